/*
 * Base for serializable deploy events, dispatched through accept to a DCEventVisitor.
 */
package com.sap.engine.services.dc.event;

import java.io.Serializable;

public abstract class DCEvent implements Serializable {

	private static final long serialVersionUID = -3493109169005758873L;
	
	private final transient Object userObject;
	private final transient Object action;
	
	/**
	 * Built once in the constructor and not transient, so the description survives serialization
	 * while userObject and action come back null.
	 */
	private final String toString;
	
	DCEvent(Serializable userObject, Serializable action) {
		this.userObject = userObject;
		this.action = action;
		
		this.toString = new StringBuffer()
			.append(getClass().getName())
			.append((this.userObject != null) ? new StringBuffer(" [user object = ").append(userObject).append("]").toString() : "")
			.append((this.action != null) ? new StringBuffer(" [action = ").append(this.action).append("]").toString() : "")
		.toString();
	}

	public String toString() {
		return toString;
	}

	public abstract void accept(DCEventVisitor visitor);
	
}
