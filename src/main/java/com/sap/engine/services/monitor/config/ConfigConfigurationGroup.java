/*
 * A monitor configuration group with nothing of its own: every constructor argument, including the
 * data collection, goes unchanged to MonitorConfigurationGroup.
 */
package com.sap.engine.services.monitor.config;

public class ConfigConfigurationGroup extends MonitorConfigurationGroup {

	public ConfigConfigurationGroup (String globalConfigurationGroupName,
									Description description,
									DataCollection dataCollection,
									String owner,
			  						boolean customized) {

		super (globalConfigurationGroupName,
			description,
				dataCollection,
				owner,
				customized);
	
	}

}
