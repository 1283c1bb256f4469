package com.sap.ip.mmr;

/**
 * Some global exception class generated for non-functional causes by any
 * repository operation. Sublass of <code>javax.resource.ResourceException</code>.
 * 
 */
public class ResourceException extends javax.resource.ResourceException {

	/**
	 * Constructor of <code>ResourceException</code>.
	 * 
	 * @param	reason string for the exception
	 * @see		javax.resource.ResourceException
	 */
	public ResourceException(String reason) {
		// Shadows javax.resource.ResourceException by simple name; inside this package the
		// unqualified name refers to this subclass.
		super(reason);
	}
	
	/**
	 * Constructor of <code>ResourceException</code>.
	 * 
	 * @param	reason message string for the exception 
	 * @param	errorCode error code string for the exception
	 * @see		javax.resource.ResourceException
	 */
	public ResourceException(String reason, String errorCode) {
		// errorCode is passed through unchanged to the superclass.
		super(reason, errorCode);
	}
}
