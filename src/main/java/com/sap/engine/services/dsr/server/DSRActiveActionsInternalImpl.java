/*
 * Exposes the DSR contexts that the handler currently holds as the list of active actions,
 * returning null when built without a handler.
 */
package com.sap.engine.services.dsr.server;

import com.sap.engine.services.dsr.DSRHandler;
import com.sap.jdsr.statistics.DSRActiveAction;
import com.sap.jdsr.statistics.DSRActiveActionsInternal;

public class DSRActiveActionsInternalImpl implements DSRActiveActionsInternal {
	private DSRHandler dsrHandler = null;

	/**
	 * constructor
	 * 
	 * @param handler
	 */
	public DSRActiveActionsInternalImpl(DSRHandler handler) {
		this.dsrHandler = handler;
	}

	/**
	 * getCurrentActiveActions - return all registered actions
	 */
	public DSRActiveAction[] getCurrentActiveActions() {
		if (dsrHandler == null)
			return null;

		return dsrHandler.getDSRContexts();
	}
}
