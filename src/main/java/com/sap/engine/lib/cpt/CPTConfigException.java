/*
 * Signals an invalid CPT configuration, thrown by CPTFactory's configuration checks.
 */
package com.sap.engine.lib.cpt;

public class CPTConfigException extends CPTException {

	public CPTConfigException(String message) {
		super(message);
	}
	
	public CPTConfigException(String message, Throwable root) {
		super(message, root);
	}
}
