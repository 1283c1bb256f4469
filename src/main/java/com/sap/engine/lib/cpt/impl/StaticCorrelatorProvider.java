package com.sap.engine.lib.cpt.impl;

import com.sap.engine.lib.cpt.CPTCorrelator;
import com.sap.engine.lib.cpt.CPTException;

/**
 * A static correlator contains static data that is set once and returned
 * as the current correlator.
 * 
 */

public class StaticCorrelatorProvider extends CPTCorrelatorProvider {

	private CPTCorrelator correlator;

	public StaticCorrelatorProvider(int type)
		throws CPTException {
			super(type);
	}

	/**
	 * Returns null until createCorrelator has been called.
	 */
	public synchronized CPTCorrelator currentCorrelator() {
		return correlator;
	}

	/**
	 * Replaces any earlier correlator; the field is written without the lock that
	 * currentCorrelator takes.
	 */
	public void createCorrelator(int flags, byte[] data) {
		correlator = new CPTCorrelator(getCorrelatorDefinition(), flags, data);
	}
}
