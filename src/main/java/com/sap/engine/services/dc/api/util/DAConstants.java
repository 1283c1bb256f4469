package com.sap.engine.services.dc.api.util;

/**
 * Text constants of the deploy API's log messages.
 */
public final class DAConstants {

	public static final String EOL = System.getProperty("line.separator", "\n");

	public static final String EOL_SINGLE_INDENT = EOL + "\t";

	public static final String EOL_INDENT = EOL + "\t\t";

	private DAConstants() {
	}
}
