package com.sap.engine.lib.cpt.impl;

import com.sap.engine.lib.cpt.CPTMetricDefinition;
import com.sap.engine.lib.cpt.CPTRecord;

/**
 * This is an abstract class MetricProvider defining a Metric Provider that defines
 * and processes default metrics by adding them to records. 
 * Deriving classes must implement the process method.
 * 
 */
public abstract class CPTDefaultMetricProvider extends CPTMetricProvider {

	public CPTDefaultMetricProvider(CPTMetricDefinition def) {
		super(def);
	}

	/**
	 * Called per record so the subclass can attach its default metrics, typically through
	 * defineMetric.
	 */
	public abstract void process(CPTRecord rec);

}
