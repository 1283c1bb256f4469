/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb.event;

/** An event a control of the previous page sent: the control and the action it names. */
public class Event {

	private final String componentName;
	private final String action;

	public Event(String componentName, String action) {
		this.componentName = componentName;
		this.action = action;
	}

	public String getComponentName() {
		return componentName;
	}

	public String getAction() {
		return action;
	}
}
