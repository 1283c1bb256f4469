package com.sap.engine.services.dc.util;

/**
 * Text constants of the Deploy Controller's messages.
 */
public final class Constants {

	public static final String EOL = System.getProperty("line.separator");
	public static final String EOL_TAB_TAB = EOL + "\t\t";

	private Constants() {
	}
}
