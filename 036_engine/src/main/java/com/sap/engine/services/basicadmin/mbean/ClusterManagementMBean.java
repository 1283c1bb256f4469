package com.sap.engine.services.basicadmin.mbean;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.basicadmin.exception.InstanceManagementException;

import java.io.IOException;
import java.util.Map;
import java.util.Properties;

/**
 * 
 * Provides methods for cluster management.
 * 
 */
public interface ClusterManagementMBean {

	/**
	 * Allows obtaining cluster global info.
	 * 
	 * @return Properties holding cluster global info;
	 * 
	 */
	public Properties getInfo();

	/**
	 * Allows providing cluster's global properties.
	 * 
	 * <pre>
	 * getGlobalProperties()[0] - global dispatcher properties
	 * getGlobalProperties()[1] - global server properties
	 * </pre>
	 * 
	 * @return Map[][] holding global properties.
	 * @throws ConfigurationException
	 * @throws IOException
	 */
	public Map[][] getGlobalProperties() throws ConfigurationException,
			IOException;

	/**
	 * Allows obtaining a list of all instances in the cluster.
	 * 
	 * @return String[] holding the names of all instances in the cluster.
	 * @throws InstanceManagementException
	 */
	public String[] getInstanceNames() throws InstanceManagementException;

	/**
	 * Allows obtaining all instance infos.
	 * 
	 * @return Properties[] holding all instance infos.
	 * @throws InstanceManagementException
	 */
	public Properties[] getAllInstanceInfos() throws InstanceManagementException;

	/**
	 * Allows obtain all info for a specified instance name.
	 * 
	 * @param instName
	 * @return Properties holding all needed info for obtained instance.
	 * @throws InstanceManagementException
	 */
	public Properties getInstanceInfo(String instName)
			throws InstanceManagementException;

	/**
	 * Allows obtaining the node ids of the server nodes in the instance.
	 * 
	 * @param instanceName
	 * @return String[] of clusterIds for all server processes on the specified
	 *         instance.
	 * @throws InstanceManagementException
	 */
	public String[] getInstanceNodeIDs(String instanceName)
			throws InstanceManagementException;

}
