/*
 * Lists the node operations a management client can call, which ClusterNodeManagement carries out
 * through node monitors and the startup framework.
 */
package com.sap.engine.services.basicadmin.mbean;

import java.util.Properties;

public interface ClusterNodeManagementMBean {

	public void reboot();

	public void shutdown();

	public Properties getInfo();

	public String getType();

	public Properties getSystemProperties();

	public String[] getVmParameters();

	public String getProfileParameter(String name);

	public long getProcessId();

	public String getInstanceName();
}
