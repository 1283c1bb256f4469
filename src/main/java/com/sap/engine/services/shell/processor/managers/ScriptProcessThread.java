/*
 * Runs a script file through a Shell on its own thread, either in the background or as a
 * foreground job that a caller can wait for. startThread opens the file named by the process name
 * and starts the thread. When the script ends or destroy is called, the manager entry is removed.
 * A background run then frees the shell; otherwise the script stream is closed. waitFor and wakeUp
 * share isRunning and isWait under this object's lock.
 */
package com.sap.engine.services.shell.processor.managers;

import com.sap.engine.services.shell.processor.InterpreterException;
import com.sap.engine.services.shell.processor.Shell;
import com.sap.engine.services.shell.processor.environment.EnvironmentImpl;
import com.sap.engine.services.shell.processor.environment.ProcessManager;
import com.sap.engine.services.shell.processor.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * This class implements script processes (in background or not).
 */

public class ScriptProcessThread extends Thread implements ProcessThread {

    private String scriptName;
    private String ID;
    private ProcessManager manager;
    private EnvironmentImpl enviorment;
    private Date date = new Date();
    private Shell shell;
    private boolean isBackground = false;
    private boolean isRunning = true;
    private boolean isWait = false;
    private InputStream is;

    public ScriptProcessThread(EnvironmentImpl env, boolean isBackground) {
	this.enviorment = env;
	this.isBackground = isBackground;
    }

    public void setManager(ProcessManager m) {
	manager = m;
    }

    public void setProcessName(String processName) {
	scriptName = processName;
    }

    public void setID(String processID) {
	ID = processID;
    }

    public String getID() {
	return ID;
    }

    public void startThread() throws InterpreterException {
	try {
	    is = new FileInputStream(scriptName);
	    shell = new Shell(is, enviorment);
	} catch (Exception ex) {
	    throw new InterpreterException("shell_14", new Object[] { ex
		    .getMessage() }, ex);
	}
	start();
    }

    /**
     * Checking isRunning under the lock keeps a caller from waiting forever when the script has
     * already finished. Background runs never block here.
     */
    public synchronized void waitFor() {
	if (isBackground || (!isRunning)) {
	    return;
	}
	isWait = true;
	try {
	    wait();
	} catch (InterruptedException iEx) {
	    iEx.printStackTrace();
	}
    }

    /**
     * The finally block cleans up and wakes any waiter even when work throws.
     */
    public void run() {
	try {
	    shell.work();
	} finally {
	    manager.processFinished(ID);
	    if (isBackground) {
		shell.free();
	    } else {
		try {
		    is.close();
		} catch (IOException ex) {
		}
	    }
	    wakeUp();
	}
    }

    protected synchronized void wakeUp() {
	isRunning = false;
	if (!isBackground && isWait) {
	    notify();
	}
    }

    public void destroy() {
	stop();
	if (isBackground) {
	    shell.free();
	} else {
	    try {
		is.close();
	    } catch (IOException ex) {
	    }
	}
	wakeUp();
	manager.processFinished(this.getID());
    }

    /**
     * Only the last path part is shown, so "scripts/a.sc" becomes "a.sc" when the separator is
     * "/".
     */
    public String toString() {
	int index = scriptName.lastIndexOf(File.separator);
	String name = scriptName;
	if (index >= 0) {
	    name = name.substring(index + 1);
	}

	return Util.showProcess(ID, name) + " " + date.toString();
    }
}
