/*
 * A template-monitor configuration group with no settings of its own; every argument goes to its
 * parent. The cache and pool groups extend it to add attribute semantics.
 */
package com.sap.engine.services.monitor.config;

public class ObjectMonitorConfigurationGroup extends TemplateMonitorConfigurationGroup { //monitor to monitor a simple object

	public ObjectMonitorConfigurationGroup (String globalConfigurationGroupName,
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
