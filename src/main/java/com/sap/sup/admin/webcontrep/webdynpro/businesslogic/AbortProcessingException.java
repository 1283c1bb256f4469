/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package com.sap.sup.admin.webcontrep.webdynpro.businesslogic;

public class AbortProcessingException extends Exception {

	/**
	 * Constructor with message parameter.
	 */
	public AbortProcessingException(String msg){
		super(msg);
	}
	
}
