/*
 * Runs an already-built Shell on its own thread as a managed process. When isWait is set,
 * startThread blocks the calling thread until run finishes or destroy is called; both notify all
 * waiters. On either path the manager entry is removed, and the shell is freed and closed.
 */
package com.sap.engine.services.shell.processor.managers;

import com.sap.engine.services.shell.processor.InterpreterException;
import com.sap.engine.services.shell.processor.Shell;
import com.sap.engine.services.shell.processor.environment.EnvironmentImpl;
import com.sap.engine.services.shell.processor.environment.ProcessManager;
import com.sap.engine.services.shell.processor.util.Util;

import java.util.Date;

public class ShellProcessThread extends Thread implements ProcessThread {

    private Date date;
    private String processName;
    private String id;

    private ProcessManager manager;
    private EnvironmentImpl environment;
    private Shell shell;

    /**
     * Set for the waiting shell type; it decides whether startThread blocks.
     */
    private boolean isWait = false;

    public ShellProcessThread(Shell shell) {
	this(shell, false);
    }

    public ShellProcessThread(Shell shell, boolean isWait) {
	this.shell = shell;
	this.isWait = isWait;
    }

    public void setManager(ProcessManager m) {
	manager = m;
    }

    public void setProcessName(String processName) {
	this.processName = processName;
    }

    public void setID(String processID) {
	id = processID;
    }

    public String getID() {
	return id;
    }

    public void startThread() throws InterpreterException {
	date = new Date();
	start();
	if (isWait) {
	    synchronized (this) {
		try {
		    wait();
		} catch (InterruptedException ex) {
		}
	    }
	}
    }

    /**
     * Exceptions from work are swallowed so that cleanup and the notification always happen.
     */
    public void run() {
	try {
	    shell.work();
	} catch (Exception ex) {
	}
	manager.processFinished(id);
	shell.free();
	shell.close();
	synchronized (this) {
	    if (isWait) {
		notifyAll();
	    }
	}
    }

    /**
     * Resources are released and the entry removed before the thread is stopped, and waiters are
     * woken last.
     */
    public void destroy() {
	shell.free();
	shell.close();
	manager.processFinished(id);
	stop();
	if (isWait) {
	    synchronized (this) {
		notifyAll();
	    }
	}
    }

    public String toString() {
	return Util.showProcess(id, processName) + " " + date;
    }
}
