/*
 * A performance-monitor configuration group for values given as percentages. It passes every
 * constructor argument on to its parent, except that the unit is always its own DATA_UNIT.
 */
package com.sap.engine.services.monitor.config;

public class AvailabilityConfigurationGroup extends PerformanceMonitorConfigurationGroup {

	public static final String DATA_UNIT = "%";

	public AvailabilityConfigurationGroup (String globalConfigurationGroupName,
								   Description description,
								   DataCollection dataCollection,
								   Thresholds thresholds,
								   History history,
								   String unit,
								   int alertRelevantValueType,
								   String owner,
								   boolean customized) {

		// The caller's unit argument is not passed on, so getUnit() on this group returns "%"
		// whatever was supplied.
		super (globalConfigurationGroupName,
			   description,
			   dataCollection,
			   thresholds,
			   history,
			   AvailabilityConfigurationGroup.DATA_UNIT,
			   alertRelevantValueType,
			   owner,
			   customized);

	}

}
