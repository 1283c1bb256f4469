/*
 * Wraps either a SecurityAction or a TimerAction as a PrivilegedExceptionAction; the constructor
 * rejects any other object with IllegalArgumentException, and run calls execute on the stored
 * action and returns its result.
 */
package com.sap.engine.services.connector.jca;

import java.security.PrivilegedExceptionAction;

/**
 * Privileged action wrapping a SecurityAction or a TimerAction.
 */
public class ConnectorPrivilegedAction implements PrivilegedExceptionAction {

	private SecurityAction securityAction;
	private TimerAction timerAction;

	public ConnectorPrivilegedAction(Object action) {
		if (action instanceof SecurityAction) {
			securityAction = (SecurityAction) action;
		} else if (action instanceof TimerAction) {
			timerAction = (TimerAction) action;
		} else {
			throw new IllegalArgumentException("Unrecognized action: " + action);
		}
	}

	public Object run() throws Exception {
		if (securityAction != null) {
			return securityAction.execute();
		} else if (timerAction != null) {
			return timerAction.execute();
		}

		return null;
	}
}
