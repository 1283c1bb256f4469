/*
 * Carries a text message tagged with a container name, plus the source object held by EventObject;
 * both fields are public and can be changed after construction.
 */
package com.sap.engine.services.deploy.container;

import java.util.EventObject;

public class ProgressEvent extends EventObject {

	public String containerName;
	public String message;

	public ProgressEvent(Object source, String container, String message) {
		super(source);
		this.containerName = container;
		this.message = message;
	}

	/**
	 * Returns the container name, not the source object EventObject keeps.
	 */
	public String getSourceName() {
		return containerName;
	}

	public void setSourceName(String containerName) {
		this.containerName = containerName;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
