package com.sap.engine.services.orpersistence.log;

/**
 * Trace facade; callers check isPath() before building path messages.
 */
public interface Trace {

	/**
	 * Is the path debugging level activated.
	 * 
	 * @return Is the path debugging level activated.
	 */
	public boolean isPath();

	/**
	 * Path debugging type.
	 * 
	 * @param category The category of this path.
	 * @param message The message.
	 */
	public void path(String category, String message);

}
