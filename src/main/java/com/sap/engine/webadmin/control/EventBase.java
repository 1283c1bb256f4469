/*
 * Abstract Event that carries an int type code, set through the constructor or setType.
 */
package com.sap.engine.webadmin.control;

public abstract class EventBase implements Event {

	public EventBase() {
	}

	public EventBase(int type) {
		this.type = type;
	}

	public abstract String getEventHandlerMapping();
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	private int type;
}
