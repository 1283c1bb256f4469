/*
 * Event carrying a container name and a message besides its source. The fields are public, so
 * subclasses can write them directly as well as through the setters. getSourceName returns the
 * container name, not the EventObject source.
 */
package com.sap.engine.services.deploy.container;

import java.util.EventObject;

public class ProgressEvent extends EventObject {

    static final long serialVersionUID = 4536746282975969521L;

    public String containerName;

    public String message;

    public ProgressEvent(Object source, String container, String message) {
	super(source);
	this.containerName = container;
	this.message = message;
    }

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
