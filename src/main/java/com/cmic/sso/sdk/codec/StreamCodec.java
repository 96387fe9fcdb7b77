/*
 * Drives a block-by-block conversion from an input stream to an output stream. Subclasses supply
 * the header, block, block-end and tail output, and the block sizes. transform wraps the input in
 * a PushbackInputStream so those hooks can read ahead and push bytes back. It asks getBlockSize
 * for each round, cuts that size into chunks of getBlockLength, and repeats until writeBlock
 * throws StreamEndException, after which writeTail runs once. encode sends a string through the
 * same path in memory.
 */
package com.cmic.sso.sdk.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;

public abstract class StreamCodec {
    /**
     * Largest chunk passed to writeBlock in one call; transform cuts each round into chunks of
     * this size plus one remainder.
     */
    public abstract int getBlockLength();

    public abstract int getTailLength();

    public void writeBlockEnd(PushbackInputStream pushbackInputStream, OutputStream outputStream) {
    }

    /**
     * The default throws at once, so transform on a subclass that keeps this version writes only
     * the header and the tail.
     */
    public void writeBlock(PushbackInputStream pushbackInputStream, OutputStream outputStream, int length) throws IOException {
        throw new StreamEndException();
    }

    /**
     * By default each round asks for getTailLength bytes.
     */
    public int getBlockSize(PushbackInputStream pushbackInputStream, OutputStream outputStream) {
        return getTailLength();
    }

    public void writeTail(PushbackInputStream pushbackInputStream, OutputStream outputStream) {
    }

    public void writeHeader(PushbackInputStream pushbackInputStream, OutputStream outputStream) {
    }

    /**
     * Reads one byte at a time until length bytes arrive or the input ends. It returns -1 only
     * when the very first read hits the end, otherwise the count read, so a count below length
     * means the input ended midway.
     */
    public int readBytes(InputStream inputStream, byte[] buffer, int offset, int length) throws IOException {
        for (int count = 0; count < length; count++) {
            int read = inputStream.read();
            if (read == -1) {
                if (count == 0) {
                    return -1;
                }
                return count;
            }
            buffer[offset + count] = (byte) read;
        }
        return length;
    }

    public void transform(InputStream inputStream, OutputStream outputStream) throws IOException {
        PushbackInputStream pushbackInputStream = new PushbackInputStream(inputStream);
        writeHeader(pushbackInputStream, outputStream);
        // Blocks are processed until writeBlock signals the end of the input.
        while (true) {
            try {
                int blockSize = getBlockSize(pushbackInputStream, outputStream);
                int written = 0;
                // Example with block length 3 and block size 8: the loop writes 3 and 3, and the
                // else branch writes 8 - 6 = 2. With size 6, the loop writes 3 and the equality
                // branch writes the final 3.
                while (getBlockLength() + written < blockSize) {
                    writeBlock(pushbackInputStream, outputStream, getBlockLength());
                    written += getBlockLength();
                }
                if (getBlockLength() + written == blockSize) {
                    writeBlock(pushbackInputStream, outputStream, getBlockLength());
                } else {
                    writeBlock(pushbackInputStream, outputStream, blockSize - written);
                }
                writeBlockEnd(pushbackInputStream, outputStream);
            } catch (StreamEndException endOfStream) {
                writeTail(pushbackInputStream, outputStream);
                return;
            }
        }
    }

    public byte[] encode(String text) throws IOException {
        byte[] bytes = new byte[text.length()];
        // This String.getBytes overload keeps only the low 8 bits of each char, so characters
        // above U+00FF do not come through unchanged.
        text.getBytes(0, text.length(), bytes, 0);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        transform(byteArrayInputStream, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
}
