/*
 * Base for memory statistics, giving them a beginMeasureOfNewThread that does nothing, so no new
 * start reading is taken.
 */
package com.sap.engine.services.accounting.measurement.statistic.memory;

import com.sap.engine.services.accounting.measurement.statistic.AStatisticImpl;

abstract class AMemoryStatisticImpl  extends AStatisticImpl{

	/**
	 * Serialization version unique identifier.
	 */
	private static final long serialVersionUID = 0l;


	public void beginMeasureOfNewThread() {
		// NOOP
	}
}
