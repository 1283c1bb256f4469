/*
 * Read-only view of a measurement: its numeric value and its statistic type.
 */
package com.sap.engine.services.accounting.measurement.statistic;

import java.io.Serializable;

public interface AStatistic extends Serializable
{
	public long getValue();
	
	public AStatisticType getType();
}
