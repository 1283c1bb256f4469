package com.sap.engine.services.shell.processor.environment;

import com.sap.engine.services.shell.processor.InterpreterException;
import com.sap.engine.services.shell.processor.Shell;
import com.sap.engine.services.shell.processor.managers.NativeProcessThread;
import com.sap.engine.services.shell.processor.managers.PipeManager;
import com.sap.engine.services.shell.processor.managers.ProcessThread;
import com.sap.engine.services.shell.processor.managers.ScriptProcessThread;
import com.sap.engine.services.shell.processor.managers.ShellProcessThread;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class manages the user processes. There is one shared instance of this
 * class, which is used to control the threads that are running.
 */

public class ProcessManager {

    /**
     * Process type codes accepted by createProcess; any other value makes it return null without
     * consuming a thread.
     */
    public static final int NATIVE = 0;
    public static final int SCRIPT = 1;
    public static final int SCRIPT_BACKGROUND = 2;
    public static final int SHELL = 3;
    public static final int SHELL_WAIT = 4;

    /**
     * Maps the decimal process ID string to its ProcessThread; entries are removed by
     * processFinished.
     */
    protected Hashtable threads = new Hashtable();

    protected long processID = 0;

    private ProcessManager() {
	super();
    }

    private static ProcessManager instance;

    /**
     * Returns the single instance of this class
     */
    public static synchronized ProcessManager sharedInstance() {
	if (instance == null) {
	    instance = new ProcessManager();
	}
	return instance;
    }

    /**
     * This method create new process
     * 
     * @param processName -
     *                the name of process
     * @param processType -
     *                the type of process (NATIVE, SCRIPT, SCRIPT_BACKGROUND,
     *                SHELL, SHELL_WAIT)
     * @param env -
     *                the environment of the process
     * @param shell -
     *                the shell objects if we start new shell
     */
    public ProcessThread createProcess(String processName, int processType,
	    EnvironmentImpl env, Shell shell) throws InterpreterException {
	// The ID is taken before the switch, so an unknown type still consumes an ID.
	long processID = getNewID();
	ProcessThread pt = null;
	switch (processType) {
	case NATIVE:
	    pt = new NativeProcessThread();
	    break;
	case SCRIPT:
	    pt = new ScriptProcessThread(env, false);
	    break;
	case SCRIPT_BACKGROUND:
	    // Background scripts and shells get their own PipeManager, whose temp file names are
	    // prefixed with this process ID.
	    env.setPipeManager(new PipeManager(processID));
	    pt = new ScriptProcessThread(env, true);
	    break;
	case SHELL:
	    env.setPipeManager(new PipeManager(processID));
	    pt = new ShellProcessThread(shell);
	    break;
	case SHELL_WAIT:
	    env.setPipeManager(new PipeManager(processID));
	    pt = new ShellProcessThread(shell, true);
	    break;
	default:
	    return null;
	}
	pt.setManager(this);
	pt.setProcessName(processName);
	pt.setID(String.valueOf(processID));
	// Registered before startThread, so a thread that fails or finishes at once can still remove
	// itself through processFinished.
	threads.put(String.valueOf(processID), pt);
	// For SHELL_WAIT this call blocks until the shell ends; for NATIVE a failed exec throws after
	// the entry was removed.
	pt.startThread();
	return pt;
    }

    /**
     * Synchronized so concurrent createProcess calls never share an ID; IDs start at 0 and
     * increase by one.
     */
    private synchronized long getNewID() {
	return processID++;
    }

    /**
     * This method kill one process
     * 
     * @param processID -
     *                the ID of process as String
     */
    public synchronized void killProcess(String processID) {
	// An unknown ID is ignored.
	ProcessThread pt = (ProcessThread) threads.get(processID);
	if (pt != null) {
	    pt.destroy();
	}
    }

    /**
     * This method kill all process that is managed
     */
    public synchronized void killAll() {
	ProcessThread pt;
	// destroy calls back into processFinished, which removes from threads while this enumeration
	// is open; the lock is reentrant so it does not block.
	for (Enumeration en = threads.keys(); en.hasMoreElements();) {
	    pt = (ProcessThread) threads.get(en.nextElement());
	    if (pt != null) {
		pt.destroy();
	    }
	}
    }

    /**
     * This method remove the process from the managing list
     * 
     * @param processID -
     *                the ID of process as String
     */
    public synchronized void processFinished(String processID) {
	threads.remove(processID);
    }

    /**
     * This method return all running process
     * 
     * @return String[] -
     *             the array of running process
     */
    public synchronized String[] getAllProcess() {
	// The array is sized before the loop; a null entry would leave trailing slots null.
	int size = threads.size();
	String[] res = new String[size];
	Enumeration en = threads.keys();
	int i = 0;
	while (en.hasMoreElements()) {
	    ProcessThread pt = (ProcessThread) threads.get((String) en
		    .nextElement());
	    if (pt != null) {
		res[i] = pt.toString();
		i++;
	    }
	}
	return res;
    }

    /**
     * This method show all running process to the output stream
     * 
     * @param os -
     *                the OutputStream object where all processes will be
     *                showed
     */
    public synchronized void showAllProcess(OutputStream os) {
	PrintWriter pw = new PrintWriter(os, true);
	Enumeration en = threads.keys();
	while (en.hasMoreElements()) {
	    ProcessThread pt = (ProcessThread) threads.get((String) en
		    .nextElement());
	    if (pt != null) {
		pw.println(pt.toString());
	    }
	}
	// Flush failures are ignored, so listing never throws.
	try {
	    os.flush();
	} catch (Exception ex) {
	}

    }
}
