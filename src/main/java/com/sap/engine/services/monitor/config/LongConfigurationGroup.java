/*
 * A performance-monitor configuration group that passes every constructor argument, the caller's
 * unit included, unchanged to its parent. It adds no fields or behaviour of its own.
 */
package com.sap.engine.services.monitor.config;

public class LongConfigurationGroup extends PerformanceMonitorConfigurationGroup {

	public LongConfigurationGroup (String globalConfigurationGroupName,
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
