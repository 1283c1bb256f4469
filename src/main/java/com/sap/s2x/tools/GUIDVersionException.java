/*
 * Declares a checked exception with only the default constructor, so it carries no message.
 */
package com.sap.s2x.tools;

public class GUIDVersionException extends Exception {
	
	private static final long serialVersionUID = 1L;
	
}
