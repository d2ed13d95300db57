/*
 * Writes the binary format that OpenByteBufferFile reads back, each value big-endian through a
 * fresh ByteBuffer on each call. init must be called before any save, and close forces the data to
 * the storage device before closing the channel.
 */
package io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class SaveByteBufferFile implements SaveByteBuffer{
    private FileChannel writeChannel=null;

    public void init(FileChannel writeChannel){
        this.writeChannel=writeChannel;
    }

    public void init(File file) throws FileNotFoundException {
        writeChannel=(new FileOutputStream(file)).getChannel();
    }

    public void close() throws IOException {
        writeChannel.force(true);
        writeChannel.close();
    }

    public void saveInt(int number) throws IOException {
        ByteBuffer bb=ByteBuffer.allocate(4);
        bb.putInt(number);
        bb.rewind();
        writeChannel.write(bb);
    }

    public void saveChar(char character) throws IOException {
        ByteBuffer bb=ByteBuffer.allocate(2);
        bb.putChar(character);
        bb.rewind();
        writeChannel.write(bb);
    }

    public void saveLong(long tick) throws IOException {
        ByteBuffer bb=ByteBuffer.allocate(8);
        bb.putLong(tick);
        bb.rewind();
        writeChannel.write(bb);
    }

    /**
     * Writes the length as an int, then two bytes per char; for example "ab" becomes 00 00 00 02
     * 00 61 00 62.
     */
    public void saveString(String string) throws IOException {
        saveInt(string.length());
        ByteBuffer buf = ByteBuffer.allocate(2*string.length());
        // Putting through the char view leaves buf's own position at 0, so the whole buffer is
        // written without a rewind.
        buf.asCharBuffer().put(string);
        writeChannel.write(buf);
    }

    public void saveBool(boolean bool) throws IOException {
        ByteBuffer buf=ByteBuffer.allocate(1);
        // Writes 1 for true and 0 for false, matching readers that treat only 1 as true.
        buf.put(bool?(byte)1:(byte)0);
        buf.rewind();
        writeChannel.write(buf);
    }

    public void saveFloat(float fl) throws IOException {
        ByteBuffer buf=ByteBuffer.allocate(4);
        buf.putFloat(fl);
        buf.rewind();
        writeChannel.write(buf);
    }

    public void saveByte(byte[] bytes) throws IOException {
        ByteBuffer buf=ByteBuffer.allocate(bytes.length);
        buf.put(bytes);
        buf.rewind();
        writeChannel.write(buf);
    }

    public void saveDouble(double val_double) throws IOException {
        ByteBuffer buf=ByteBuffer.allocate(8);
        buf.putDouble(val_double);
        buf.rewind();
        writeChannel.write(buf);
    }

}
