package com.sap.engine.services.orpersistence.log;

/**
 * Logging facade; callers guard costly debug messages with isDebug().
 */
public interface Logger {

	/**
	 * Tells whether debug messages are logged. Use it
	 * when you need to combine the log entry with an if-statement, e.g.
	 * <code>if(log.isDebug()) {
	 *  log.debug(x.toStringDebug());
	 * }</code>
	 * 
	 * @return Is debug logging active.
	 */
	public boolean isDebug();

	/**
	 * Logs a message on the priority DEBUG.
	 * 
	 * @param msg The message.
	 */
	public void debug(String msg);

	/**
	 * Logs a message with a value on the priority DEBUG.
	 * 
	 * @param msg The message.
	 * @param value The value.
	 */
	public void debug(String msg, String value);

	/**
	 * Logs exception on the priority DEBUG.
	 * 
	 * @param ex The exception.
	 */
	public void debug(Throwable ex);

	/**
	 * Logs an error message with exception on the priority ERROR.
	 * 
	 * @param msg The message.
	 * @param ex The exception.
	 */
	public void error(String msg, Throwable ex);

	/**
	 * Logs an error message on the priority ERROR.
	 * 
	 * @param msg The message.
	 */
	public void error(String msg);

}
