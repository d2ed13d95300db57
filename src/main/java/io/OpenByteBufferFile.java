/*
 * Reads the binary format from a file channel, each value big-endian as ByteBuffer uses by
 * default. A bool takes one byte, an int or float four, a long or double eight and a char two; a
 * string is an int count followed by two bytes per character. One of the init methods must be
 * called before any read, and close releases the channel. readVersion sets the version that
 * fileVersion reports.
 */
package io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import parvusUtils.Version;

public class OpenByteBufferFile implements OpenByteBuffer{
    private FileChannel readChannel=null;
    private Version fileVersion;
    /**
     * Reads one to three ints from the given buffer, which need not be this one, and builds the
     * version from them; a digits value outside 1..3 throws only after the ints have been
     * consumed.
     */
    public void readVersion(OpenByteBuffer obb,int digits) throws IOException{
        int d1=0;
        int d2=0;
        int d3=0;
        d1=obb.readInt();
        if (digits>1){
            d2=obb.readInt();
        }
        if (digits>2){
            d3=obb.readInt();
        }
        switch (digits){
            case 1:
                fileVersion=new Version(d1);
                break;
            case 2:
                fileVersion=new Version(d1, d2);
                break;
            case 3:
                fileVersion=new Version(d1, d2, d3);
                break;
            default:
                throw new RuntimeException(""+digits);
        }
    }

    public Version fileVersion(){
        return fileVersion;
    }

    /**
     * Closing twice, or before init, throws, because the first close sets the channel to null.
     */
    public void close()throws IOException{
        if (readChannel!=null){
            readChannel.close();
            readChannel=null;
        }else{
            throw new IOException("channel not opened");
        }
    }

    public void init(FileChannel readChannel) {
        this.readChannel=readChannel;
    }

    public void init(File file) throws FileNotFoundException {
        readChannel=(new FileInputStream(file)).getChannel();
    }

    /**
     * An IOException while asking for the position or size counts as end of data, so loops testing
     * eof stop instead of failing.
     */
    public boolean eof() {
        try {
            if (readChannel.position()>=readChannel.size()){
                return true;
            }else{
                return false;
            }
        } catch (IOException ex) {
            // an unreadable channel is treated as exhausted
        }
        return true;
    }

    public boolean readBool() throws IOException {
        ByteBuffer bb=ByteBuffer.allocate(1);
        readChannel.read(bb);
        bb.rewind();
        // Only the byte 1 reads as true; every other value is false.
        if (bb.get()==1){
            return true;
        }else{
            return false;
        }
    }

    public int readInt() throws IOException {
        ByteBuffer bb=ByteBuffer.allocate(4);
        readChannel.read(bb);
        bb.rewind();
        return bb.getInt();
    }

    public char readChar() throws IOException {
        ByteBuffer bb=ByteBuffer.allocate(2);
        readChannel.read(bb);
        bb.rewind();
        return bb.getChar();
    }

    public float readFloat() throws IOException {
        ByteBuffer bb=ByteBuffer.allocate(4);
        readChannel.read(bb);
        bb.rewind();
        return bb.getFloat();
    }

    public long readLong() throws IOException {
        ByteBuffer bb=ByteBuffer.allocate(8);
        readChannel.read(bb);
        bb.rewind();
        return bb.getLong();
    }

    public void readByte(byte[] bytes) throws IOException {
        ByteBuffer bb=ByteBuffer.allocate(bytes.length);
        readChannel.read(bb);
        byte b2[]=bb.array();
        for (int i=0;i<b2.length;i++){
            bytes[i]=b2[i];
        }
    }

    public double readDouble() throws IOException {
        ByteBuffer bb=ByteBuffer.allocate(8);
        readChannel.read(bb);
        bb.rewind();
        return bb.getDouble();
    }

    public String readString() throws IOException {
        int n=readInt();

        // Counts above 10000 are rejected before allocation, so a corrupt length cannot request a
        // huge buffer.
        if (n>10000){
            throw new IOException("Zly format pliku - za dlugi napis");
        }
        ByteBuffer bb=ByteBuffer.allocate(2*n);
        readChannel.read(bb);
        bb.rewind();
        String s="";
        for (int i=0;i<n;i++){
            s+=bb.getChar();
        }
        return s;
    }

    /**
     * Reads a string and requires it to equal the expected marker; a mismatch raises IOException
     * carrying the expected text, which shows the stream is out of step with the format.
     */
    public void readKontrola(String string) throws IOException {
        if (readString().compareTo(string)!=0){
            throw new IOException(string);
        }
    }
}
