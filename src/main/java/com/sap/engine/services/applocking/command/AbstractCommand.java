/*
 * Base class for the application locking shell commands. It holds the application frame that
 * subclasses use to reach the runtime and puts every command in the "applocking" group. It also
 * builds the help text from the description and usage that each subclass supplies.
 * displayException prints errors in the same format for all commands.
 */
package com.sap.engine.services.applocking.command;

import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.applocking.AppLockingApplicationFrame;
import com.sap.engine.services.applocking.AppLockingRuntimeInterface;
import com.sap.exception.standard.SAPIllegalArgumentException;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class AbstractCommand implements Command {
	
	protected static final Util UTIL = new Util();
	private static String GROUP = "applocking";
 	private AppLockingApplicationFrame _appLockingApplicationFrame;
 
	public AbstractCommand(AppLockingApplicationFrame appLockingApplicationFrame) {
		super();
		_appLockingApplicationFrame = appLockingApplicationFrame;
	}
 

 	protected AppLockingApplicationFrame getLockingFrame() {
		return _appLockingApplicationFrame;
	}
 

  	/**
  	 * Fetched from the frame on every call rather than kept in a field, so this can throw
  	 * TechnicalLockException each time.
  	 */
  	protected AppLockingRuntimeInterface getLockingRuntime() throws com.sap.engine.frame.core.locking.TechnicalLockException {
		return _appLockingApplicationFrame.getRuntimeInterface();
	}



	abstract public java.lang.String getName();
	
	
        
	abstract public void exec(Environment env, InputStream in, OutputStream out, String[] args );
 
    
	abstract public java.lang.String getUsage();

 
	abstract public java.lang.String getDescription();

 
	/**
	 * Produces a leading newline, the description, another newline, then the usage.
	 */
	public java.lang.String getHelpMessage() {
		return "\n" + getDescription() + "\n" + getUsage();
	}

    public java.lang.String getGroup() {
        return GROUP;
    }
 
	public java.lang.String[] getSupportedShellProviderNames() {
		// Only the shell provider named "ZalmeFenShell" is listed.
		return new String[]{"ZalmeFenShell"};
	}
  
	protected void displayException(PrintStream out, Exception exc) {
		out.println("Error:");
		
		// Lock, technical lock and argument errors print only their message plus a pointer to the
		// log. Any other exception also prints its full stack trace. Both branches end with an
		// empty line.
		if (exc instanceof LockException || exc instanceof SAPIllegalArgumentException || exc instanceof TechnicalLockException) {
			// rely on logging
			out.println(exc.getMessage());
			out.println("See log for details" + "\n");
		} else {
			out.println(exc.getMessage() + "\n");
			exc.printStackTrace(out);
			out.println();
		}
	}
}
