/*
 * Adds JMX ObjectName links to the instance model: single entries for host and control, plus
 * arrays of cluster nodes, J2EE processes, OS processes and services.
 */
package com.sap.engine.admin.management.system.mbean;

import com.sap.engine.admin.model.system.SAPJ2EEInstance;

import javax.management.ObjectName;

public interface SAPJ2EEInstanceMBean extends SAPJ2EEInstance
{
	ObjectName getSAPHost();
	ObjectName[] getSAPJ2EEClusterNodes();
	
	ObjectName[] getSAPJ2EEProcesses();
	ObjectName[] getOSProcesses();
	ObjectName[] getSAPJ2EEServices();

	ObjectName getSAPControl();
}
