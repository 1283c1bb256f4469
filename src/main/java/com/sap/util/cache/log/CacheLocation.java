package com.sap.util.cache.log;

/**
 * Logging target with a numeric severity threshold; callers check beLogged first so costly message
 * strings are built only when they will be written.
 */
public interface CacheLocation {
	/**
	 * log message with location specified severity
	 * 
	 * @param severity
	 * @param msg
	 */
	public void logT(int severity, String msg);

	/**
	 * 
	 * is message with the specified severity logged by location (for skipping argumets construction)
	 * 
	 * @param severity
	 * @return
	 */

	public boolean beLogged(int severity);

	/**
	 * 
	 * Log exception with specified severity
	 * 
	 * @param severity
	 * @param msg
	 * @param throwable
	 */
	public void traceThrowableT(int severity, String msg, Throwable throwable);

}
