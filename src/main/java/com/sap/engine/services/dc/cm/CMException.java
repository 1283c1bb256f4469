package com.sap.engine.services.dc.cm;

import com.sap.engine.services.dc.util.exception.DCBaseException;

/**
 * The failure of an operation of the component manager (deploy, undeploy,
 * locking, ...), which travels to remote callers. A message id set on it
 * goes before its message.
 */
public class CMException extends DCBaseException {

	private static final long serialVersionUID = -1822356407618440813L;

	private String messageID;

	public CMException(String message) {
		super(message);
	}

	public CMException(String message, Throwable cause) {
		super(message, cause);
	}

	public void setMessageID(String messageID) {
		this.messageID = messageID;
	}

	public String getMessage() {
		String message = super.getMessage();
		return messageID == null ? message : messageID + " " + message;
	}
}
