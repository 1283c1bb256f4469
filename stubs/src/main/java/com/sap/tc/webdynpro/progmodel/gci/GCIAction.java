/*
 * Stand-in for the web UI framework host (not rebuilt): the controller side that generated
 * components run against. No rendering engine.
 */
package com.sap.tc.webdynpro.progmodel.gci;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;

import java.util.Map;

/** An action of a controller. Firing it runs the handler it names in that controller. */
public class GCIAction implements IWDAction {

	private final GCIController controller;
	private final String name;
	private final GCIActionEventHandlerEnum handler;
	private String text;
	private boolean enabled = true;

	GCIAction(GCIController controller, String name, GCIActionEventHandlerEnum handler, String text) {
		this.controller = controller;
		this.name = name;
		this.handler = handler;
		this.text = text;
	}

	public String getName() {
		return name;
	}

	public String getText() {
		return text;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public GCIActionEventHandlerEnum getEventHandler() {
		return handler;
	}

	/**
	 * Fires the action as a user's click would: the handler gets an event named after the action
	 * with the given parameters. A disabled action does nothing.
	 */
	public Object fire(Map parameters) {
		if (!enabled) {
			return null;
		}
		return controller.invokeEventHandler(handler.getHandlerName(), new GCICustomEvent(name, parameters));
	}
}
