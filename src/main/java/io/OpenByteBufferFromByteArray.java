/*
 * Reads the same big-endian binary format from an in-memory byte array, decoding numbers by
 * shifting bytes instead of through ByteBuffer. A single cursor, pos, advances through next for
 * every byte consumed, so reads must follow the order in which the data was written; initReading
 * rewinds it to the start. A string is an int count followed by either one byte per character or
 * two-byte characters, as chosen by bytesPerChar at construction. The version stays null until
 * readVersion or setVersion sets it.
 */
package io;

import java.io.IOException;
import java.nio.ByteBuffer;

import parvusUtils.Version;

public class OpenByteBufferFromByteArray implements OpenByteBuffer {
    private byte[] bytes;
    private int pos;
    private Version fileVersion;
    private int bytesPerChar;
    public OpenByteBufferFromByteArray(byte[] data,int bytesPerChar) {
        this.bytesPerChar=bytesPerChar;
        bytes=data;
        fileVersion=null;
        pos=0;
    }

    @Deprecated
    public OpenByteBufferFromByteArray(byte[] data){
        bytesPerChar=1;
        bytes=data;
        fileVersion=null;
        pos=0;
    }

    public void readVersion(OpenByteBuffer obb, int digits) throws IOException {
        int d1 = 0;
        int d2 = 0;
        int d3 = 0;
        d1 = obb.readInt();
        if (digits > 1) {
            d2 = obb.readInt();
        }
        if (digits > 2) {
            d3 = obb.readInt();
        }
        switch (digits) {
            case 1:
                fileVersion = new Version(d1);
                break;
            case 2:
                fileVersion = new Version(d1, d2);
                break;
            case 3:
                fileVersion = new Version(d1, d2, d3);
                break;
            default:
                throw new RuntimeException("" + digits);
        }
    }

    public void setVersion(Version version){
        this.fileVersion=version;
    }

    public Version fileVersion() {
        return fileVersion;
    }

    public void initReading(){
        pos=0;
    }

    /**
     * Reading past the end of the array throws ArrayIndexOutOfBoundsException from the array
     * access.
     */
    private byte next(){
        pos++;
        return bytes[pos-1];
    }

    public boolean readBool() {
        if (next()==1){
            return true;
        }else{
            return false;
        }
    }

    public double readDouble() throws IOException {
        return Double.longBitsToDouble(readLong());
    }

    /**
     * Java evaluates the operands left to right, so the first byte read becomes the high byte; the
     * bytes 00 00 01 02 give 258.
     */
    public int readInt() {
        return ((0xff & next()) << 24) | ((0xff & next()) << 16) |
        ((0xff & next()) << 8) | ((0xff & next()) << 0);
    }

    public long readLong() {
        return ((long)(0xff & next()) << 56) | ((long)(0xff & next()) << 48)
                | ((long)(0xff & next()) << 40) | ((long)(0xff & next()) << 32)
                | ((long)(0xff & next()) << 24) | ((long)(0xff & next()) << 16)
                | ((long)(0xff & next()) << 8) | ((long)(0xff & next()) << 0);
    }

    public void readByte(byte[] bytes) {
        for (int i=0;i<bytes.length;i++){
            bytes[i]=next();
        }
    }

    public float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }

    public char readChar() {
        return (char) (((0xff & next()) << 8) | ((0xff & next()) << 0));
    }

    public String readString() {
        int n=readInt();
        byte bytes2[]=new byte[bytesPerChar*n];
        readByte(bytes2);
        // With one byte per character, the bytes are decoded with the platform default charset;
        // otherwise each pair of bytes is read as one big-endian char.
        if (bytesPerChar==1){
            return new String(bytes2);
        }else{
            ByteBuffer bb = ByteBuffer.wrap(bytes2);
            bb.rewind();
            String s = "";
            for (int i = 0; i < n; i++) {
                s += bb.getChar();
            }
            return s;
        }
    }

    public void readKontrola(String string) throws IOException {
        if (readString().compareTo(string) != 0) {
            throw new IOException(string);
        }
    }

    public void close() {
    }

    /**
     * True once the cursor reaches the array length, so an empty array is at its end from the
     * start.
     */
    public boolean eof() {
        if (pos>=bytes.length){
            return true;
        }else{
            return false;
        }
    }
}
