package com.sap.engine.system.naming.provider;

/**
 * Logging callbacks; the two checks let callers skip building messages when the level is off.
 */
public interface LogHelper {
	
	/**
	 * Checks whether to log with severities <code>PATH</code> and below.
	 */
	public boolean toLogPathInLocation();

	/**
	 * Checks whether to log with severities <code>INFO</code> and below.
	 */
	public boolean toLogInfoInLocation();
	
	/**
	 * Logs a throwable caught in an exception handling block.
	 * @param t
	 */
	public void logCatching(Throwable t);
	
	/**
	 * Logs System-Based activities in Path and below.
	 * @param message
	 */
	public void logStringInPath(String message);
	
	/**
	 * Logs a message with severity Info.
	 * @param message
	 */
	public void logStringInInfo(String message);
	
}
