/*
 * Base class for writers that copy a deployment batch item and its cluster descriptor into a
 * configuration tree. updateDBI writes the item's status and optional description and time stats,
 * then descends into the cluster descriptor, its rolling info, each instance, and each instance's
 * test info and servers. Subclasses call init before a run, store any ConfigurationException in
 * the shared field instead of throwing it, and callers later rethrow it through getException.
 * getDICfg finds or creates the per-item subtree keyed by batch item ID and count.
 */
package com.sap.engine.services.dc.cm.deploy.storage.impl;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.InvalidValueException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.NoWriteAccessException;
import com.sap.engine.services.dc.cm.deploy.BatchItemId;
import com.sap.engine.services.dc.cm.deploy.DeploymentBatchItem;
import com.sap.engine.services.dc.cm.dscr.ClusterDescriptor;
import com.sap.engine.services.dc.cm.dscr.ICMInfo;
import com.sap.engine.services.dc.cm.dscr.InstanceDescriptor;
import com.sap.engine.services.dc.cm.dscr.RollingInfo;
import com.sap.engine.services.dc.cm.dscr.ServerDescriptor;
import com.sap.engine.services.dc.cm.dscr.TestInfo;
import com.sap.engine.services.dc.util.CfgUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Set;

public abstract class DBICommonPersistor {

	/**
	 * Holds the last failure of the current run, or null when none occurred.
	 */
	protected ConfigurationException configurationException;

	/**
	 * Does not clear the field, so repeated calls keep throwing until init runs.
	 */
	public void getException() throws ConfigurationException {
		if (configurationException != null)
			throw configurationException;
	}

	/**
	 * Writes the status first, then the description and time stats, and last the cluster subtree.
	 * A failure partway through leaves the earlier writes already made.
	 */
	protected void updateDBI(Configuration cfg,
			DeploymentBatchItem deplBatchItem, boolean persistTimeStats)
			throws ConfigurationException {
		cfg.modifyConfigEntry("Deployment Status", deplBatchItem
				.getDeploymentStatus().getName(), true);
		// Null and empty descriptions are both skipped, so an old stored description stays in
		// place.
		if (deplBatchItem.getDescription() != null && !"".equals(deplBatchItem.getDescription())) {
			cfg.updateFileAsStream("Description", new ByteArrayInputStream(
					deplBatchItem.getDescription().getBytes()), true);
		}
		// The caller decides whether to write time stats. When false, any existing "times" file is
		// left as it is.
		if (persistTimeStats)
			persistTimeStats(cfg, deplBatchItem);
		updateDBIClusterDesc(cfg, deplBatchItem.getClusterDescriptor());
	} // updateDBI()

	protected void persistTimeStats(Configuration dbiCfg,
			DeploymentBatchItem deplBatchItem)
			throws InconsistentReadException, NameNotFoundException,
			NoWriteAccessException, ConfigurationException {
		// The old file is removed before anything else. If the new stream is null, no "times" file
		// remains at all.
		if (dbiCfg.existsFile("times"))
			dbiCfg.deleteFile("times");
		InputStream is = deplBatchItem.serializeTimeStatisticsAsStream();
		if (is != null) {
			dbiCfg.addFileAsStream("times", is);
		}
	}

	/**
	 * Builds a two-level path: the item's ID string, then its count. For example, an ID printing
	 * as A with count 2 ends at A/2.
	 */
	protected Configuration getDICfg(BatchItemId biId, Configuration dbiParentCfg)
			throws ConfigurationException {
		Configuration dbiCfg = null;
		try {
			// The ID-level node may already exist from another count, so its duplicate-name
			// failure is treated as "open it".
			dbiCfg = dbiParentCfg.createSubConfiguration(biId.toString());

		} catch (NameAlreadyExistsException naee) {
			dbiCfg = dbiParentCfg.getSubConfiguration(biId.toString());
		}
		// This create is not caught, so an existing node for the same count makes the call fail
		// with the exception propagating.
		return dbiCfg.createSubConfiguration(biId.getIdCount() + "");
	}

	/**
	 * Called by subclasses at the start of each operation so that getException reflects only that
	 * run.
	 */
	protected void init() {
		this.configurationException = null;
	}

	private void updateDBIClusterDesc(Configuration cfg, ClusterDescriptor clusterDescriptor) throws ConfigurationException
    {
		// With no cluster descriptor, nothing under cluster_descriptor is written or removed.
		if (clusterDescriptor != null) {
			Configuration clusterCfg = CfgUtils.createSubCfg(
					"cluster_descriptor", cfg);
			clusterCfg.modifyConfigEntry("Cluster Status",
					clusterDescriptor.getClusterStatus().getName(), true);
			updateDBIRollingInfo(clusterCfg, clusterDescriptor.getRollingInfo());
			// Rolling info is written before the instances, and both go under the same
			// cluster_descriptor node.
			updateDBIInstanceDescs(clusterCfg, clusterDescriptor.getInstanceDescriptors());
		}
	} 

	private void updateDBIInstanceDescs(Configuration cfg, Set<InstanceDescriptor> instanceDescriptors) throws ConfigurationException
    {
		// A null or empty set writes nothing and removes no instances that are already stored.
		if (instanceDescriptors != null && !instanceDescriptors.isEmpty()) {
			Configuration instancesCfg = CfgUtils.createSubCfg(
					"instances", cfg);
			Iterator itr = instanceDescriptors.iterator();
			while (itr.hasNext()) {
				InstanceDescriptor instanceDesc = (InstanceDescriptor) itr.next();
				// Each instance gets a child named by its decimal ID. For example, ID 3 becomes
				// node "3".
				Integer instanceId = new Integer(instanceDesc.getInstanceID());
				Configuration instCfg = CfgUtils.createSubCfg(new Integer(instanceId
						.intValue()).toString(), instancesCfg);
				updateDBIInstanceDesc(instCfg, instanceDesc);
			}
		}
	} 

	/**
	 * Protected so that subclasses can write one instance directly into a node they opened
	 * themselves.
	 */
	protected void updateDBIInstanceDesc(Configuration instCfg, InstanceDescriptor instanceDesc) throws ConfigurationException, NameNotFoundException, NoWriteAccessException, InvalidValueException
    {
    	// ID and status are always written. The description file is written only when it is
    	// non-empty.
    	instCfg.modifyConfigEntry("InstanceId", new Integer(instanceDesc.getInstanceID()), true);
		instCfg.modifyConfigEntry("InstanceStatus", instanceDesc.getInstanceStatus().getName(), true);

		String description = instanceDesc.getDescription(); 
		if(description != null && !"".equals(description)) 
		{
			instCfg.updateFileAsStream("InstanceDescription", new ByteArrayInputStream(description.getBytes()), true);
		}
		// Test info goes before servers, but the two are written into separate child nodes.
		updateDBIInstanceTestInfo(instCfg, instanceDesc.getTestInfo());
		updateDBIInstanceNodeDescs(instCfg, instanceDesc.getServerDescriptors());
	} 

	private void updateDBIInstanceTestInfo(Configuration cfg, TestInfo testInfo) throws ConfigurationException
    {
		if (testInfo != null) {
			Configuration testInfoCfg = CfgUtils.createSubCfg("TestInfo", cfg);
			updateDBIInstanceICMInfo(testInfoCfg, testInfo.getICMInfo());
		}
	} 

	private void updateDBIInstanceNodeDescs(Configuration cfg, Set<ServerDescriptor> serverDescriptors) throws ConfigurationException
    {
		// Unlike the instances set, the servers subtree is rebuilt from scratch, so servers
		// missing from the new set disappear. A null or empty set leaves no servers node.
		if (cfg.existsSubConfiguration("servers"))
			cfg.deleteConfiguration("servers");
		if (serverDescriptors != null && !serverDescriptors.isEmpty()) {
			Configuration serversCfg = cfg.createSubConfiguration("servers");
			Iterator itr = serverDescriptors.iterator();
			while (itr.hasNext()) {
				ServerDescriptor serverDesc = (ServerDescriptor) itr.next();
				// Each server node is named by its cluster ID. Two descriptors with the same
				// cluster ID therefore write into the same node, and the later one overwrites the
				// earlier.
				Configuration serverCfg = CfgUtils.createSubCfg(new Integer(serverDesc
						.getClusterID()).toString(), serversCfg);
				serverCfg.modifyConfigEntry("ServerStatus", serverDesc
						.getItemStatus().getName(), true);
				serverCfg.modifyConfigEntry("ServerInstanceId", new Integer(
						serverDesc.getInstanceID()), true);
				serverCfg.modifyConfigEntry("ServerClusterId", new Integer(
						serverDesc.getClusterID()), true);

				String description = serverDesc.getDescription(); 
				if(description != null && !"".equals(description)) 
				{
					serverCfg.updateFileAsStream("ServerDescription",
						new ByteArrayInputStream(description.getBytes()), true);
				}
			}
		}
	} 

	/**
	 * Stores host and port under ICMInfo only when test info carries ICM data.
	 */
	private void updateDBIInstanceICMInfo(Configuration cfg, ICMInfo icmInfo)
			throws ConfigurationException {
		if (icmInfo != null) {
			Configuration icmInfoCfg = CfgUtils.createSubCfg("ICMInfo", cfg);
			icmInfoCfg.modifyConfigEntry("host", icmInfo.getHost(), true);
			icmInfoCfg.modifyConfigEntry("http_port", new Integer(icmInfo
					.getPort()), true);
		}
	} 

	/**
	 * Stores the rolling item name and type under RollingInfo. A null rolling info writes nothing.
	 */
	private void updateDBIRollingInfo(Configuration cfg, RollingInfo rollingInfo) throws ConfigurationException
    {
		if (rollingInfo != null) {
      Configuration rollingInfoCfg = CfgUtils.createSubCfg("RollingInfo", cfg);
			rollingInfoCfg.modifyConfigEntry("RollingItemName", rollingInfo.getItemName(), true);
      // The item type is a byte and is boxed as Byte for storage.
      rollingInfoCfg.modifyConfigEntry("RollingItemType", new Byte(rollingInfo.getItemType()), true);
		}
	} 
}
