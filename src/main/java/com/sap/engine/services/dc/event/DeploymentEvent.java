package com.sap.engine.services.dc.event;

import java.io.Serializable;

/**
 * Event sent to DeploymentListeners while items are deployed. The user object and the action are kept by DCEvent (for its text only);
 * visitors get it through visit(DeploymentEvent).
 */
public class DeploymentEvent extends DCEvent {

	private static final long serialVersionUID = 1L;

	public DeploymentEvent(Serializable userObject, Serializable action) {
		super(userObject, action);
	}

	public void accept(DCEventVisitor visitor) {
		visitor.visit(this);
	}

}
