/*
 * Serializable holder of one application client's main class name, client name and standard
 * descriptor, each read and written through plain accessors; the names start null and the
 * descriptor stays unset until assigned.
 */
package com.sap.engine.services.appclient;

import com.sap.engine.lib.descriptors5.appclient.ApplicationClientType;

import java.io.Serializable;

public class TinyClientData implements Serializable {
	private static final long serialVersionUID = -5374989856180081006L;
	protected ApplicationClientType stdDescr;
	
	protected String mainClassName = null;
	protected String clientName = null;
	
	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getMainClassName() {
		return mainClassName;
	}

	public void setMainClassName(String mainClassName) {
		this.mainClassName = mainClassName;
	}

	public ApplicationClientType getStdDescr() {
		return stdDescr;
	}

	public void setStdDescr(ApplicationClientType stdDescr) {
		this.stdDescr = stdDescr;
	}

	@Override
	public String toString() {
		// Builds a readable multi-line summary of the main class and client name; the descriptor
		// itself is not printed.
		StringBuilder sb = new StringBuilder();
		sb.append("ClientData:");
		sb.append("\n\t").append("Main class: ").append(getMainClassName());
		sb.append("\n\t").append("Client name: ").append(getClientName());
		sb.append("Model: ").append("some model");
		return sb.toString();
	}
}
