/*
 * Runs an operating-system command as a child process and tracks it until it exits. After the
 * manager sets name and ID, startThread launches the command. This thread then waits for the
 * process and removes its entry from the manager. destroy kills the process and removes the entry
 * at once.
 */
package com.sap.engine.services.shell.processor.managers;

import com.sap.engine.services.shell.processor.InterpreterException;
import com.sap.engine.services.shell.processor.environment.ProcessManager;
import com.sap.engine.services.shell.processor.util.Util;

import java.util.Date;

/**
 * This class implements the native processes. These processes are invoked with
 * Runtime.exec method.
 */
public class NativeProcessThread extends Thread implements ProcessThread {

    private String commandName;
    private String ID;
    private ProcessManager manager;
    private Process process;
    private Date date;

    public void setManager(ProcessManager m) {
	manager = m;
    }

    public void setProcessName(String processName) {
	commandName = processName;
    }

    public void setID(String processID) {
	ID = processID;
    }

    public String getID() {
	return ID;
    }

    /**
     * The start time is taken before exec so toString has a date. If exec fails, the entry is
     * dropped and the error is wrapped under key shell_14 without starting the thread.
     */
    public void startThread() throws InterpreterException {
	try {
	    date = new Date();
	    process = Runtime.getRuntime().exec(commandName);
	} catch (Exception ex) {
	    manager.processFinished(ID);
	    throw new InterpreterException("shell_14", new Object[] { ex
		    .getMessage() }, ex);
	}
	super.start();
    }

    public void run() {
	try {
	    waitFor();
	} catch (Exception ex) {
	}
	manager.processFinished(ID);
    }

    public void waitFor() throws InterruptedException {
	process.waitFor();
    }

    public Process getProcess() {
	return process;
    }

    public void destroy() {
	process.destroy();
	manager.processFinished(ID);
    }

    public String toString() {
	return Util.showProcess(ID, commandName) + " " + date.toString();

    }
}
