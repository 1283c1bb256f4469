/*
 * Checked exception for badly formatted entries; the no-argument constructor supplies a default
 * message.
 */
package com.sap.engine.tools.library;

public class FormatException extends Exception {

	public FormatException() {
		super("Invalid entry format!");
	}

	public FormatException(String msg) {
		super(msg);
	}

}
