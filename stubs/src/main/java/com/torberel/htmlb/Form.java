/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb;

/** A form: its controls are sent to the action URL. */
public class Form extends Container {

	private String action;

	public void setAction(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}
}
