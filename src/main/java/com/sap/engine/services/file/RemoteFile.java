/*
 * Pairs a local File with a FileData endpoint and copies bytes between them. Upload streams the
 * local file to the endpoint in chunks of bufferSize, and download pulls chunks from the endpoint
 * until it returns null. Both methods are synchronized, so transfers on one instance run one at a
 * time, and each closes both sides in finally.
 */
package com.sap.engine.services.file;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class RemoteFile implements Serializable {

    static final long serialVersionUID = 2087149178522781984L;
    private File local;
    private FileData remote;
    private int bufferSize;

    public RemoteFile(File local, FileData remote) {
        this.local = local;
        this.remote = remote;
        // The default 16384-byte chunk is used only by upload to read the local file; the
        // endpoint's own buffer size is set separately through setRemoteBufferSize.
        this.bufferSize = 16384;
    }

    public synchronized void upload() throws IOException {
        RandomAccessFile localRAFile = null;
        try {
            localRAFile = new RandomAccessFile(local, "r");
            localRAFile.seek(0);
            remote.openWrite();
            byte[] buffer = new byte[bufferSize];
            int read = localRAFile.read(buffer);
            while (read != -1) {
                // A short read passes on only the bytes read, so for a 40000-byte file with a
                // 16384 buffer the last chunk is 7232 bytes.
                remote.write(buffer, 0, read);
                read = localRAFile.read(buffer);
            }
        } finally {
            if (remote != null) {
                remote.closeWrite();
            }
            if (localRAFile != null) {
                localRAFile.close();
            }
        }
    }

    public synchronized void download() throws IOException {
        // Missing parent directories are created first so that opening a new path in "rw" mode
        // does not fail.
        if ((local.getParentFile() != null) && (!local.getParentFile().exists())) {
            local.getParentFile().mkdirs();
        }
        RandomAccessFile localRAFile = null;
        try {
            localRAFile = new RandomAccessFile(local, "rw");
            localRAFile.seek(0);
            remote.openRead();

            byte[] buffer = remote.read();
            while (buffer != null) {
                localRAFile.write(buffer);
                buffer = remote.read();
            }

            // Truncates the file to the bytes just written, so an existing longer file does not
            // keep stale trailing data.
            localRAFile.setLength(localRAFile.getFilePointer());
        } finally {
            if (remote != null) {
                remote.closeRead();
            }
            if (localRAFile != null) {
                localRAFile.close();
            }
        }
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public int getRemoteBufferSize() {
        return remote.getBufferSize();
    }

    public void setRemoteBufferSize(int bufferSize) {
        remote.setBufferSize(bufferSize);
    }
}
