/*
 * Marks statistics-kind mining settings, adding no members beyond MiningSettings.
 */
package org.omg.cwm.analysis.datamining;

public  interface StatisticsSettings
	extends MiningSettings
{
}
