/*
 * Sets a quality-rate monitor's total and false try counts in one call.
 */
package com.sap.engine.services.monitor.mbeans;

public interface IQualityRateMonitor {

	public void resetTries(long tries, long falseTries);
}
