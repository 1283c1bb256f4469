/*
 * Adds to the control model JMX ObjectName arrays naming related J2EE processes and OS processes.
 */
package com.sap.engine.admin.management.system.mbean;

import com.sap.engine.admin.model.system.SAPControl;

import javax.management.ObjectName;

public interface SAPControlMBean extends SAPControl
{
	ObjectName[] getSAPJ2EEProcesses();
	ObjectName[] getOSProcesses();
}
