/*
 * A performance-monitor configuration group that passes every constructor argument, the caller's
 * unit included, unchanged to its parent. Unlike the percentage and frequency groups, its unit is
 * chosen by the caller.
 */
package com.sap.engine.services.monitor.config;

public class DurationConfigurationGroup extends PerformanceMonitorConfigurationGroup {

	public DurationConfigurationGroup (String globalConfigurationGroupName,
								   Description description,
								   DataCollection dataCollection,
								   Thresholds thresholds,
								   History history,
								   String unit,
								   int alertRelevantValueType,
								   String owner,
			  					   boolean customized) {

		super (globalConfigurationGroupName,
			   description,
			   dataCollection,
			   thresholds,
			   history,
			   unit,
			   alertRelevantValueType,
			   owner,
			   customized);

	}

}
