// Stand-in for the logging library's Formatter (outside code no registry serves): turns a record
// into the text a log writes.
package com.sap.tc.logging;

public abstract class Formatter {

	private final String formatterName = getClass().getName();

	public abstract String format(LogRecord record);

	/** The text a new file of a log starts with; none by default. */
	String getHeader() {
		return "";
	}

	public String getFormatterName() {
		return formatterName;
	}
}
