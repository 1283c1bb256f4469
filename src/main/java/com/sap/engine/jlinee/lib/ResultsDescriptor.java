package com.sap.engine.jlinee.lib;

/**
 * Contains all errors and warnings that occured during the test execution.
 */
public interface ResultsDescriptor {

	/**
	 * Returns error messages and their descriptions.
	 * 
	 * @return JLinEEResult[] an array of errors or null if no errors occurred
	 */
	public JLinEEResult[] getErrors();

	/**
	 * Returns warnings messages and their descriptions.
	 * 
	 * @return JLinEEResult[] an array of warnings or null if no warnings
	 *         occurred
	 */
	public JLinEEResult[] getWarnings();

	/**
	 * Returns all messages in a formatted way.
	 */
	public String getAllMessages();

	/**
	 * Has this ResultsDescriptor instance errors?
	 */
	public boolean hasErrors();
	
	/**
	 * The ApplicationInfo the results were produced for.
	 */
	public ApplicationInfo getAppInfo();

}
