/*
 * Runnable that starts a shell, optionally after a JAAS login, and notifies threads waiting on the
 * wrapper when it finishes. run holds the wrapper's monitor throughout, logs in, creates a default
 * Shell from the properties unless one was set, runs it with join, and then calls notifyAll.
 */
package com.sap.engine.services.shell.processor;

import com.sap.engine.services.shell.processor.environment.EnvConstants;

import java.util.Properties;

import javax.security.auth.login.LoginContext;
import javax.security.auth.login.LoginException;

public class ShellWrapper implements Runnable {
	
	private Properties props;
	private LoginContext login = null;
	private Shell shell = null;
	
	public ShellWrapper(Properties props) {
		this.props = props;				
	}
	
	public ShellWrapper(Properties props, LoginContext login) {
		this(props);
		this.login = login;
	}
	
	public void setShell(Shell shell) {
		this.shell = shell;
	}
	
	public Shell getShell() {
		return shell;
	}
	
	public void run() {
		synchronized(this) {
			try {
				if (login != null) {
					login.login();
				}
				
				// An injected shell is used as it is, so the properties apply only to a shell
				// created here.
				if (shell == null) {
					shell = new Shell();
					shell.setProperties(props);
				}
				
				shell.join();								
			} catch (LoginException le) {
				// A failed login skips the shell but still reaches notifyAll.
				EnvConstants.STD_OUT.println("could not login: " + le.getMessage());
			}
			notifyAll();
		}
	}
}
