/*
 * Checked exception carrying only a message, for adapter failures.
 */
package com.sap.engine.services.monitor.adapter;

public class AdapterException extends Exception {

	public AdapterException(String message) {
		super(message);
	}

}
