package com.sap.engine.interfaces.messaging.spi.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;

/**
 *  The rendered bytes of a message as a transport sends or stores them (the MSG_BYTES column).
 *  It is built from a byte array or read from a stream; with lazy reading the stream is kept
 *  and read on the first access to the bytes.
 */
public class TransportBody implements Serializable, Cloneable {

    private static final long serialVersionUID = 42L;

    private byte[] bytes;

    private transient InputStream lazyStream;

    private int size;

    /**
     * Creates an empty body.
     */
    public TransportBody() {
        this(new byte[0]);
    }

    public TransportBody(byte[] bytes) {
        this.bytes = bytes;
        this.size = bytes == null ? 0 : bytes.length;
    }

    /**
     * Reads the whole stream.
     */
    public TransportBody(InputStream in) throws IOException {
        this(readAll(in, -1));
    }

    /**
     * Reads length bytes of the stream.
     */
    public TransportBody(InputStream in, int length) throws IOException {
        this(readAll(in, length));
    }

    /**
     * Keeps the stream, to read length bytes of it on the first access, where lazyRead is set;
     * else reads them now.
     */
    public TransportBody(InputStream in, int length, boolean lazyRead) throws IOException {
        if (lazyRead) {
            this.lazyStream = in;
            this.size = length;
        } else {
            this.bytes = readAll(in, length);
            this.size = bytes.length;
        }
    }

    private static byte[] readAll(InputStream in, int length) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(length > 0 ? length : 1024);
        byte[] buf = new byte[4096];
        int left = length < 0 ? Integer.MAX_VALUE : length;
        int n;
        while (left > 0 && (n = in.read(buf, 0, Math.min(buf.length, left))) != -1) {
            out.write(buf, 0, n);
            left -= n;
        }
        return out.toByteArray();
    }

    private synchronized byte[] bytes() {
        if (bytes == null && lazyStream != null) {
            try {
                bytes = readAll(lazyStream, size);
            } catch (IOException e) {
                throw new UncheckedIOException("Reading the transport body failed", e);
            }
            lazyStream = null;
        }
        return bytes == null ? new byte[0] : bytes;
    }

    /**
     * Returns the bytes; with lazy reading this reads the stream first (an UncheckedIOException
     * where that fails).
     */
    public byte[] toByteArray() {
        return bytes();
    }

    /**
     * Returns a stream over the bytes.
     */
    public InputStream getInputStream() {
        return new ByteArrayInputStream(bytes());
    }

    /**
     * Returns the number of bytes.
     */
    public int getSize() {
        return size;
    }

    /**
     * Drops the bytes held, to free memory once they are stored.
     */
    public synchronized void clearBytes() {
        bytes = null;
        lazyStream = null;
    }
    /**
     * Writes the bytes to the stream.
     */
    public void writeTo(java.io.OutputStream out) throws IOException {
        out.write(bytes());
    }

    /**
     * Returns a copy sharing the bytes (they are not changed in place); a lazy body is read first.
     */
    public Object clone() {
        bytes();
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.toString());
        }
    }
}
