/*
 * Hands out file-backed pipes for one process and destroys them together. Each pipe gets a file
 * name built from the process ID, a running count and a suffix. reset closes every pipe, deletes
 * its file and restarts the count.
 */
package com.sap.engine.services.shell.processor.managers;

import com.sap.engine.interfaces.shell.Environment;

import java.io.IOException;
import java.util.Vector;

public class PipeManager {

    public static final int BUFFER_SIZE = 1024;
    private String tempFilesName = "temp.tmp";
    private long processID;
    private int pipesCount = 0;
    private Vector pipes = new Vector();

    public PipeManager(long processID) {
	this.processID = processID;
    }

    public PipeManager(long processID, String tempFilesName) {
	this.processID = processID;
	this.tempFilesName = tempFilesName;
    }

    public void setTempFilesName(String tempFilesName) {
	this.tempFilesName = tempFilesName;
    }

    public Pipe getPipe(Environment env) {
	pipesCount++;
	// For process 7, the third pipe and the default suffix, this gives "73temp.tmp".
	String name = processID + "" + pipesCount + tempFilesName;
	Pipe res = new PipeBufferedFileStreams(name, BUFFER_SIZE);
	pipes.addElement(res);
	return res;
    }

    public void reset() throws IOException {
	if (!pipes.isEmpty()) {
	    for (int i = 0; i < pipes.size(); i++) {
		((Pipe) pipes.elementAt(i)).destroy();
	    }
	    pipesCount = 0;
	    pipes.removeAllElements();
	}
    }

}
