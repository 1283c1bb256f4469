/*
 * Links a cluster node model by JMX ObjectName to a single JVM and a single J2EE instance.
 */
package com.sap.engine.admin.management.system.mbean;

import com.sap.engine.admin.model.system.SAPJ2EEClusterNode;

import javax.management.ObjectName;

public interface SAPJ2EEClusterNodeMBean extends SAPJ2EEClusterNode
{
	ObjectName getJVM();
	ObjectName getSAPJ2EEInstance();
}
