package com.sap.engine.services.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The server side of a RemoteFile: the file it is read from or written to.
 */
public class FileDataImpl implements FileData {

    private File file;
    private int bufferSize = 16384;
    private FileInputStream in;
    private FileOutputStream out;

    public FileDataImpl(File file) {
        this.file = file;
    }

    public synchronized void openWrite() throws IOException {
        if ((file.getParentFile() != null) && (!file.getParentFile().exists())) {
            file.getParentFile().mkdirs();
        }
        out = new FileOutputStream(file);
    }

    public synchronized void write(byte[] buffer, int offset, int length) throws IOException {
        out.write(buffer, offset, length);
    }

    public synchronized void closeWrite() throws IOException {
        if (out != null) {
            out.close();
            out = null;
        }
    }

    public synchronized void openRead() throws IOException {
        in = new FileInputStream(file);
    }

    public synchronized byte[] read() throws IOException {
        byte[] buffer = new byte[bufferSize];
        int read = in.read(buffer);
        if (read == -1) {
            return null;
        }
        if (read < bufferSize) {
            byte[] chunk = new byte[read];
            System.arraycopy(buffer, 0, chunk, 0, read);
            return chunk;
        }
        return buffer;
    }

    public synchronized void closeRead() throws IOException {
        if (in != null) {
            in.close();
            in = null;
        }
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }
}
