/*
 * Implements a pipe with a BufferedFileOutputStream that spills to the named file, plus the input
 * stream it creates. getOutputStream has to be called before getInputStream, since the reader is
 * taken from the writer.
 */
package com.sap.engine.services.shell.processor.managers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PipeBufferedFileStreams implements Pipe {

    protected File file;
    protected int bufSize;
    protected BufferedFileInputStream in;
    protected BufferedFileOutputStream out;

    public PipeBufferedFileStreams(String fileName, int bufSize) {
	this.file = new File(fileName);
	this.bufSize = bufSize;
    }

    public InputStream getInputStream() throws IOException {
	if (in == null) {
	    in = out.getInputStream();
	}
	return in;
    }

    public OutputStream getOutputStream() throws IOException {
	if (out == null) {
	    out = new BufferedFileOutputStream(file, bufSize);
	}
	return out;
    }

    /**
     * Closes both streams and deletes the spill file if one was written.
     */
    public void destroy() throws IOException {
	in.close();
	out.close();
	if (file.exists()) {
	    file.delete();
	}
    }
}
