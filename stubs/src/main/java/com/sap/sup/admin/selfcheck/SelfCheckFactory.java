/*
 * Stand-in for the self check engine of the administration console (not in the tree): no engine
 * is installed, so no self check can be made.
 */
package com.sap.sup.admin.selfcheck;

import com.sap.sup.admin.selfcheck.exception.SelfCheckInitializationException;

/** Makes the self checks of the engine. */
public abstract class SelfCheckFactory {

	/** Always refused: there is no self check engine. */
	public static SelfCheckFactory newInstance() throws SelfCheckInitializationException {
		throw new SelfCheckInitializationException("No self check engine is installed");
	}

	public abstract SelfCheck newSelfCheck() throws SelfCheckInitializationException;
}
