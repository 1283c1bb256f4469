/*
 * Units in which a statistic's value is reported; every statistic type carries one.
 */
package com.sap.engine.services.accounting.measurement.statistic;

import java.io.Serializable;

public enum AMetric implements Serializable 
{
	NANOSECONDS, MILLISECONDS, MICROSECONDS, SECONDS, BYTES, KILOBYTES,
	MEGABYTES, COUNT
}
