package com.sap.engine.services.dc.event;

import java.io.Serializable;

/**
 * Life cycle event (an application started or stopped) sent to LCEventListeners. The user object and the action are kept by DCEvent (for its text only);
 * visitors get it through visit(LCEvent).
 */
public class LCEvent extends DCEvent {

	private static final long serialVersionUID = 1L;

	public LCEvent(Serializable userObject, Serializable action) {
		super(userObject, action);
	}

	public void accept(DCEventVisitor visitor) {
		visitor.visit(this);
	}

}
