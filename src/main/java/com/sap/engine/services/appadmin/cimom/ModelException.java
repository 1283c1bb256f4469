/*
 * Unchecked exception without a message; ModelEntityKey throws it for unusable object names.
 */
package com.sap.engine.services.appadmin.cimom;

public class ModelException extends RuntimeException {
	
	public ModelException() {
		super();
	}

}
