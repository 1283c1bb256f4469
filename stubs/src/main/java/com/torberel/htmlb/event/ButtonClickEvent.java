/*
 * Stand-in for the HTML business controls library (a host UI framework, not rebuilt): the
 * controls keep what they are given; there is no rendering engine.
 */
package com.torberel.htmlb.event;

public class ButtonClickEvent extends Event {

	public ButtonClickEvent(String componentName, String action) {
		super(componentName, action);
	}
}
