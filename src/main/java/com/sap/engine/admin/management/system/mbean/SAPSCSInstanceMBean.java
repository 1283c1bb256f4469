/*
 * Adds to the SCS instance model single JMX ObjectName links to its host, message server and
 * enqueue server.
 */
package com.sap.engine.admin.management.system.mbean;

import com.sap.engine.admin.model.system.SAPSCSInstance;

import javax.management.ObjectName;

public interface SAPSCSInstanceMBean extends SAPSCSInstance
{
	ObjectName getSAPHost();
	ObjectName getSAPMessageServer();
	ObjectName getSAPEnqueueServer();
}
