package com.sap.engine.services.dc.event;

import java.io.Serializable;

/**
 * Event sent to ClusterListeners when the cluster is restarted during an operation. The user object and the action are kept by DCEvent (for its text only);
 * visitors get it through visit(ClusterEvent).
 */
public class ClusterEvent extends DCEvent {

	private static final long serialVersionUID = 1L;

	public ClusterEvent(Serializable userObject, Serializable action) {
		super(userObject, action);
	}

	public void accept(DCEventVisitor visitor) {
		visitor.visit(this);
	}

}
