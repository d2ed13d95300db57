/*
 * Writes typed values to a binary output in call order. The tests read them back in that same
 * order with the matching OpenByteBuffer reads, after close has ended the output.
 */
package io;

import java.io.IOException;

public interface SaveByteBuffer {
	public void close() throws IOException;
	public void saveInt(int number) throws IOException;
	public void saveChar(char character) throws IOException;
	public void saveLong(long tick) throws IOException;
	public void saveString(String string) throws IOException;
	public void saveBool(boolean bool) throws IOException;
	public void saveFloat(float fl) throws IOException;
	public void saveByte(byte[] bytes) throws IOException;
	public void saveDouble(double val_double) throws IOException;
}
