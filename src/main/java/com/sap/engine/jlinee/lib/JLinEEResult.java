package com.sap.engine.jlinee.lib;

public interface JLinEEResult {

	/**
	 * Severity codes returned by getSeverity; errors and warnings are kept apart in
	 * ResultsDescriptor.
	 */
	public static final int SEVERITY_ERROR = 1;
	public static final int SEVERITY_WARNING = 2;

	/**
	 * Returns the name of the test in which the error/warning occured.
	 */
	public String getTestName();

	/**
	 * Returns one of {@link #SEVERITY_ERROR} or {@link #SEVERITY_WARNING}.
	 */
	public int getSeverity();

	/**
	 * Returns an error message.
	 */
	public String getMessage();

	/**
	 * Returns a message key, e.g. for localization purposes.
	 */
	public String getMessageKey();

	/**
	 * Returns the name of a file relative to earfile in which an error occured.
	 */
	public String getFileName();

	/**
	 * Returns the column number in the file or -1 if not possible.
	 */
	public int getColumn();

	/**
	 * Returns the line number in the <code>fileName</code> or -1 if not
	 * possible.
	 */
	public int getLine();

	public String toString();
	
	public String getFormattedString();

}
