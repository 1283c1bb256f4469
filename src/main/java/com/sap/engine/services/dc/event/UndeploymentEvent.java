package com.sap.engine.services.dc.event;

import java.io.Serializable;

/**
 * Event sent to UndeploymentListeners while items are undeployed. The user object and the action are kept by DCEvent (for its text only);
 * visitors get it through visit(UndeploymentEvent).
 */
public class UndeploymentEvent extends DCEvent {

	private static final long serialVersionUID = 1L;

	public UndeploymentEvent(Serializable userObject, Serializable action) {
		super(userObject, action);
	}

	public void accept(DCEventVisitor visitor) {
		visitor.visit(this);
	}

}
