/*
 * Wraps a stream to read fixed-width numbers in a byte order that can be changed at any time,
 * while counting every byte consumed. Multi-byte reads fill an 8-byte array that a ByteBuffer
 * wraps, and that buffer's order, set by setByteOrder, decides how getShort and getInt build the
 * value. The overridden read and skip methods add to position, so getPosition and seekTo stay
 * consistent only while every read goes through this stream. Short reads and skips become
 * EOFException in the Fully methods.
 */
package com.android.image.exif;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * Input stream that counts the bytes read and reads numbers in a settable byte order.
 */
class ByteOrderedDataInputStream extends FilterInputStream {
    /**
     * The ByteBuffer shares buffer's storage, so bytes read into buffer are visible to getShort
     * and getInt at once; it also holds the current byte order.
     */
    private final ByteBuffer byteBuffer;
    private final byte[] buffer = new byte[8];
    /**
     * Bytes consumed since this stream was created; an end-of-stream result of -1 leaves it
     * unchanged.
     */
    private int position = 0;

    protected ByteOrderedDataInputStream(InputStream in) {
        super(in);
        byteBuffer = ByteBuffer.wrap(buffer);
    }

    /**
     * Returns the number of bytes read by this stream.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Returns a string by the given number of characters.
     */
    public String readString(int numOfChars, Charset charset) throws IOException {
        byte[] strBytes = new byte[numOfChars];
        readFully(strBytes);
        return new String(strBytes, charset);
    }

    /**
     * Guarantees skipping as many bytes as specified.
     */
    public void skipFully(long n) throws IOException {
        if (skip(n) != n) {
            throw new EOFException();
        }
    }

    /**
     * Sets the byte order of this stream to the specified byte order.
     *
     * @param byteOrder the specified byte order.
     */
    public void setByteOrder(ByteOrder byteOrder) {
        byteBuffer.order(byteOrder);
    }

    /**
     * Reads len bytes of data from the input stream and stores the data into a given array.
     */
    public void readFully(byte[] buffer) throws IOException {
        readFully(buffer, 0, buffer.length);
    }

    /**
     * Reads len bytes of data from the input stream and stores the data into a given array.
     */
    public void readFully(byte[] buffer, int offset, int length) throws IOException {
        if (read(buffer, offset, length) != length) {
            throw new EOFException();
        }
    }

    /**
     * Returns the byte order of this stream.
     */
    public ByteOrder getByteOrder() {
        return byteBuffer.order();
    }

    /**
     * Skips forward to the given absolute position in the stream.
     */
    public void seekTo(long position) throws IOException {
        // Positions count from where this stream began; for example, at position 10, seekTo(16)
        // skips 6 bytes.
        long seekBytes = position - this.position;
        assert (seekBytes >= 0);
        skipFully(seekBytes);
    }

    public short readShort() throws IOException {
        readFully(buffer, 0, 2);
        ((Buffer) byteBuffer).rewind();
        // The rewind puts the buffer's read index back at 0, so each call decodes the bytes just
        // read rather than continuing along the array.
        return byteBuffer.getShort();
    }

    public int readUnsignedShort() throws IOException {
        // The mask keeps the 16 bits as a non-negative int: a short of -1 becomes 65535.
        return readShort() & 0xFFFF;
    }

    public int readInt() throws IOException {
        readFully(buffer, 0, 4);
        ((Buffer) byteBuffer).rewind();
        return byteBuffer.getInt();
    }

    public long readUnsignedInt() throws IOException {
        // Same for 32 bits with a long mask: -1 becomes 4294967295.
        return readInt() & 0xFFFFFFFFL;
    }

    @Override
    public int read() throws IOException {
        int ret = in.read();
        if (ret >= 0) {
            position++;
        }

        return ret;
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        int ret = in.read(buffer);
        if (ret >= 0) {
            position += ret;
        }

        return ret;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int ret = in.read(buffer, offset, length);
        if (ret >= 0) {
            position += ret;
        }

        return ret;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long skipped = in.skip(byteCount);
        position += (int) skipped;
        return skipped;
    }
}
