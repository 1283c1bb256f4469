/*
 * Stand-in for the exception of the same name of the remote agent client (the agent that reads
 * files and runs commands on managed hosts); see ProxyFactory.
 */
package com.sap.sup.admin.remote.exception;

public class RemoteFileException extends Exception {

	private static final long serialVersionUID = 1L;

	public RemoteFileException(String message) {
		super(message);
	}
}
