/*
 * Declares the read side of the program's binary format: primitive and string readers, the version
 * of the data being read, an end-of-data test and a marker check. The two constants hold the
 * newest format versions.
 */
package io;

import java.io.IOException;

import parvusUtils.Version;

public interface OpenByteBuffer {
    public final static Version newestVersion=new Version(2, 1, 57);
    public final static Version newestVersionMIDI=new Version(1, 1, 1);
    public Version fileVersion();
    public int readInt()throws IOException;
    public char readChar()throws IOException;
    public boolean readBool()throws IOException;
    public String readString()throws IOException;
    public float readFloat()throws IOException;
    public void readByte(byte bytes[])throws IOException;
    public long readLong()throws IOException;
    public void close()throws IOException;
    public void readKontrola(String string)throws IOException;
    public double readDouble()throws IOException;
    public boolean eof();
}
