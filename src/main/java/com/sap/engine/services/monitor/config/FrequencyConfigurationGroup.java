package com.sap.engine.services.monitor.config;

/**
 * A performance-monitor configuration group for per-second rates. It passes every constructor
 * argument on to its parent, except that the unit is always its own DATA_UNIT.
 */
public class FrequencyConfigurationGroup extends PerformanceMonitorConfigurationGroup {

	public static final String DATA_UNIT = "1/s";

	public FrequencyConfigurationGroup (String globalConfigurationGroupName,
								   Description description,
								   DataCollection dataCollection,
								   Thresholds thresholds,
								   History history,
								   String unit,
								   int alertRelevantValueType,
								   String owner,
			  					   boolean customized) {

		// The caller's unit argument is not passed on, so getUnit() on this group returns "1/s"
		// whatever was supplied.
		super (globalConfigurationGroupName,
			   description,
			   dataCollection,
			   thresholds,
			   history,
			   FrequencyConfigurationGroup.DATA_UNIT,
			   alertRelevantValueType,
			   owner,
			   customized);

	}

}
