package com.sap.engine.services.shell.processor.managers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * When creating objects of this class use initStream always otherwise read
 * returns -1. The method initStream has three params: 1. used bytes in the
 * byte[] buffer 2. the buffer 3. whether data is temporarily written in file
 */

public class BufferedFileInputStream extends InputStream {

    byte[] buffer;
    File file;
    protected FileInputStream fileInput;
    protected int bufRead = 0;
    protected int bufCount = 0;
    protected boolean isFile = false;

    public BufferedFileInputStream(File file) {
	this.file = file;
    }

    /**
     * Called by BufferedFileOutputStream.close; the file part is read first, then count bytes of
     * buffer.
     */
    public void initStream(int count, byte[] buffer, boolean isFile) {
	this.buffer = buffer;
	this.bufCount = count;
	this.isFile = isFile;
	if (isFile) {
	    try {
		this.fileInput = new FileInputStream(file);
	    } catch (IOException ioe) {
		// If the file cannot be opened only the in-memory bytes are returned.
		this.isFile = false;
	    }
	}
    }

    public synchronized int read() throws IOException {
	int ch;
	if (isFile) {
	    ch = fileInput.read();
	    if (ch != -1) {
		return ch;
	    }
	    // Once the file is exhausted reading falls through to the buffer tail.
	    isFile = false;
	}

	if (bufRead >= bufCount) {
	    return -1;
	}
	// Masked so bytes read as 0..255 and only end of data gives -1.
	ch = buffer[bufRead] & 0xFF;
	bufRead++;
	return ch;
    }

    public void close() throws IOException {
	super.close();
	if (fileInput != null) {
	    fileInput.close();
	}
    }
}
