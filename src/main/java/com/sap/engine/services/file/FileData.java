package com.sap.engine.services.file;

import java.io.IOException;
import java.rmi.Remote;

/**
 * A file on the server that a RemoteFile reads and writes in chunks.
 */
public interface FileData extends Remote {

    public void write(byte[] buffer, int offset, int length) throws IOException;

    /**
     * Returns the next chunk of at most getBufferSize() bytes, or null at the end of the file.
     */
    public byte[] read() throws IOException;

    public void openRead() throws IOException;

    public void openWrite() throws IOException;

    public void closeRead() throws IOException;

    public void closeWrite() throws IOException;

    public int getBufferSize();

    public void setBufferSize(int bufferSize);
}
