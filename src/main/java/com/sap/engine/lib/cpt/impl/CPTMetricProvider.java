/*
 * Base class for metric providers. It holds one metric definition, and its defineMetric overloads
 * build a CPTMetric for a record and attach it to that record. Only the slot that matches the
 * value's type is filled; the other slots get 0, 0.0 or null.
 */
package com.sap.engine.lib.cpt.impl;

import com.sap.engine.lib.cpt.CPTMetric;
import com.sap.engine.lib.cpt.CPTMetricDefinition;
import com.sap.engine.lib.cpt.CPTRecord;

/**
 * This class defines shared functionality for all MetricProviders. 
 * 
 */

class CPTMetricProvider {

	private CPTMetricDefinition definition;

	public CPTMetricProvider(CPTMetricDefinition def) {
		definition = def;
	}

	protected CPTMetric defineMetric(CPTRecord rec, long value) {
		CPTMetric result = new CPTMetric(definition, rec, value, 0d, null);
		rec.addMetric(result);
		return result;
	}

	protected CPTMetric defineMetric(CPTRecord rec, double value) {
		CPTMetric result = new CPTMetric(definition, rec, 0L, value, null);
		rec.addMetric(result);
		return result;
	}

	protected CPTMetric defineMetric(CPTRecord rec, String value) {
		CPTMetric result = new CPTMetric(definition, rec, 0L, 0d, value);
		rec.addMetric(result);
		return result;
	}
}
