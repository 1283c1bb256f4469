/*
 * Collects written bytes in a fixed in-memory buffer and spills them to a file whenever the buffer
 * is full. The data goes to a paired BufferedFileInputStream. The reader from getInputStream sees
 * data only after close, because close is the only caller of initStream.
 */
package com.sap.engine.services.shell.processor.managers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This class cannot be used separately but in conjunction with
 * BufferedFileInputStream
 */

public class BufferedFileOutputStream extends OutputStream {

    protected byte[] buffer;
    protected File file;
    protected FileOutputStream fileOutput;
    protected BufferedFileInputStream is;
    protected boolean isClose = false;
    protected int bufcount = 0;

    public BufferedFileOutputStream(File file, int bufSize) {
	this.file = file;
	if (bufSize > 0) {
	    this.buffer = new byte[bufSize];
	} else {
	    this.buffer = new byte[0];
	}
    }

    public BufferedFileInputStream getInputStream() {
	if (is == null) {
	    this.is = new BufferedFileInputStream(file);
	}
	return is;
    }

    /**
     * Example with bufSize 4 and six writes: the fifth write sends all four buffered bytes to the
     * file and restarts the buffer with itself, so after close the reader gets the file, then
     * buffer bytes 0 and 1.
     */
    public void write(int b) throws IOException {
	int bufavailable = buffer.length - bufcount;
	if (bufavailable <= 0) {
	    if (fileOutput == null) {
		try {
		    fileOutput = new FileOutputStream(file);
		} catch (Exception ex) {
		    throw new IOException(ex.getMessage());
		}
	    }
	    // With a zero-size buffer every byte goes straight to the file.
	    if (buffer.length == 0) {
		fileOutput.write(b);
	    } else {
		fileOutput.write(buffer);
		buffer[0] = (byte) b;
		bufcount = 1;
	    }
	} else {
	    buffer[bufcount] = (byte) b;
	    bufcount++;
	}
    }

    public void close() throws IOException {
	if (!isClose) {
	    isClose = true;
	    super.close();
	    if (fileOutput != null) {
		fileOutput.close();
	    }
	    if (is != null) {
		is.initStream(bufcount, buffer, fileOutput != null);
	    }
	}
    }
}
