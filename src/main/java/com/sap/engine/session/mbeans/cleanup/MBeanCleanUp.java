package com.sap.engine.session.mbeans.cleanup;

/**
 * Description: Holds the current cleanup implementation and delegates
 * cleanup calls to it.
 * 
 */

public class MBeanCleanUp {

	/**
	 * Variable referring to the current cleanUp implementation.
	 */
	private static CleanUp cleanUp;

	/**
	 * Sets cleanup implementation.
	 * 
	 * @param cleanUpImpl
	 *            cleanup implementation.
	 */
	public static void setCleanUp(CleanUp cleanUpImpl) {
		cleanUp = cleanUpImpl;
	}

	/**
	 * Invokes singleton cleanup implementation.
	 * @return   <code>CleanUp</code> implementation success code
	 */
	public static int cleanDB() {
		// Throws NullPointerException if setCleanUp was never called. The result is greater than 0
		// on success.
		return cleanUp.cleanUpDB();
	}
}
