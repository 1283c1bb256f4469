/*
 * Four named grades for classing statistic types, one of them UNKNOWN.
 */
package com.sap.engine.services.accounting.measurement.statistic;

import java.io.Serializable;

public enum AStatisticTypeGrade implements Serializable
{
	LIGHT, HEAVY_LOCAL, HEAVY_GLOBAL, UNKNOWN
}
