package com.sap.engine.lib.cpt.impl;

import com.sap.engine.lib.cpt.CPTMetricDefinition;
import com.sap.engine.lib.cpt.CPTRecord;

/**
 * This is an abstract class MetricProvider defining a Metric Provider that defines
 * and processes thread action metrics. 
 * Deriving classes must implement the actionStart and actionEnd methods.
 * 
 */

public abstract class CPTThreadActionMetricProvider extends CPTMetricProvider {

	public CPTThreadActionMetricProvider(CPTMetricDefinition def) {
		super(def);
	}

	/**
	 * Called when a thread action begins on the record; actionEnd is its counterpart when it
	 * finishes.
	 */
	public abstract void actionStart(CPTRecord rec);

	public abstract void actionEnd(CPTRecord rec);

}
