package com.sap.engine.session.mbeans.cleanup;

/**
 * Description: Interface that provides the cleanup method.
 * 
 */

public interface CleanUp {

	/**
	 * @return number of clean sessions - >0 - successful op, else - not
	 */
	int cleanUpDB();
}
