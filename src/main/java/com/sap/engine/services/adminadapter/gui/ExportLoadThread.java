/*
 * Builds the export tree in the background from the remote cluster administrator. It adds two
 * global nodes (dispatcher and server defaults), then one node per cluster element holding its log
 * files and its configuration files. Each node built moves the dialog's progress bar forward.
 * begin is called at the end even after a RemoteException, so the dialog leaves its loading view.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.services.log_configurator.admin.LogConfiguratorManagementInterface;

import java.rmi.RemoteException;

import javax.swing.tree.DefaultMutableTreeNode;

public class ExportLoadThread extends Thread {
	private ExportConfigurationDialog dlg;

	public ExportLoadThread(ExportConfigurationDialog dlg) {
		this.dlg = dlg;
	}

	public void run() {
		try {
			// A RemoteException from this or any later administrator call skips the rest, reports
			// the error and goes on to begin.
			int[] clusterIds = ClusterTreeGenerator.convenienceAdministrator.getClusterNodeIds();
			String[] configurationFiles;
			try {
				configurationFiles = ClusterTreeGenerator.convenienceAdministrator.getConfigurationFilesList();
			} catch (Exception e) {
				dlg.log("ERROR: Can't get configuration files; " + e.getMessage());
				configurationFiles = new String[0];
			}
			// There are 2n+2 steps: one for each global node, plus one per element in each of the
			// two loops below. For example, 3 elements give a maximum of 8.
			dlg.setProgressArea(0, (clusterIds.length << 1) + 2); 
			// Slots 0 and 1 are for the two global nodes; element i goes into slot i+2.
			DefaultMutableTreeNode[] clusterNodes = new DefaultMutableTreeNode[clusterIds.length + 2];
			// With a null file list, no configuration nodes are built. Slots 0 and 1 then stay
			// null, and only slots from 2 onward are added to root later.
			if (configurationFiles != null) {
				clusterNodes[0] = new DefaultMutableTreeNode(new ExportConfigurationTreeNodeInfo(ExportConfigurationDialog.NODE_DEFAULT_DISPATCHER)); // Default dispatcher config
				addDefaultConfigurationNodes("cluster_data/dispatcher/", configurationFiles, clusterNodes[0]);
				dlg.root.add(clusterNodes[0]);
				dlg.incProgress(1);

				clusterNodes[1] = new DefaultMutableTreeNode(new ExportConfigurationTreeNodeInfo(ExportConfigurationDialog.NODE_DEFAULT_SERVER)); // Default server config
				addDefaultConfigurationNodes("cluster_data/server/", configurationFiles, clusterNodes[1]);
				dlg.root.add(clusterNodes[1]);
				dlg.incProgress(1);
			}
			// This loop only builds each element node and its logs. The second loop adds the
			// configuration subtree and attaches the node to root, so elements appear after the
			// globals, in id order.
			for (int i = 0; i < clusterIds.length; i++) {
				clusterNodes[i + 2] = new DefaultMutableTreeNode(new ExportConfigurationTreeNodeInfo(ClusterTreeGenerator.convenienceAdministrator.getClusterNodeName(clusterIds[i])));
				addAllLogs(clusterNodes[i + 2], clusterIds[i]);
				dlg.incProgress(1);
			}

			for (int i = 2; i < clusterNodes.length; i++) {
				if (configurationFiles != null) {
					// The path prefix comes from the element's type: type 2 uses the server path.
					// For example, element 5 of type 2 gets "cluster_data/server/ID5/". The index
					// i-2 maps back into clusterIds.
					DefaultMutableTreeNode config = new DefaultMutableTreeNode(new ExportConfigurationTreeNodeInfo(ExportConfigurationDialog.NODE_NAME_CONFIGURATION));
					// node type 2 is a server node
					addConfigurationLeafs(
						((ClusterTreeGenerator.convenienceAdministrator.getClusterNodeType(clusterIds[i - 2]) == 2) ? "cluster_data/server/ID" : "cluster_data/dispatcher/ID")
							+ clusterIds[i - 2] + '/',
						configurationFiles,
						config);
					clusterNodes[i].add(config);
				}
				dlg.root.add(clusterNodes[i]);
				dlg.incProgress(1);
			}			
		} catch (RemoteException e) {
			dlg.printError("Error when initializing configuration tree: " + e.getMessage());
		}
		dlg.begin();
	}

	/**
	 * Builds a configuration node with cfg, descriptors and persistent children. Each child is
	 * filled with the files under prefix+name+"/", for example "cluster_data/dispatcher/cfg/".
	 */
	private void addDefaultConfigurationNodes(
		String configurationPrefix,
		String[] configurationFiles,
		DefaultMutableTreeNode node) {
		DefaultMutableTreeNode config = new DefaultMutableTreeNode(new ExportConfigurationTreeNodeInfo(ExportConfigurationDialog.NODE_NAME_CONFIGURATION));
		DefaultMutableTreeNode cfgNode = new DefaultMutableTreeNode(new ExportConfigurationTreeNodeInfo(ExportConfigurationDialog.NODE_NAME_CFG));
		addConfigurationLeafs(configurationPrefix + ExportConfigurationDialog.NODE_NAME_CFG + '/', configurationFiles, cfgNode);
		config.add(cfgNode);

		DefaultMutableTreeNode descriptorsNode = new DefaultMutableTreeNode(new ExportConfigurationTreeNodeInfo(ExportConfigurationDialog.NODE_NAME_DESCRIPTORS));
		addConfigurationLeafs(configurationPrefix + ExportConfigurationDialog.NODE_NAME_DESCRIPTORS + '/', configurationFiles, descriptorsNode);
		config.add(descriptorsNode);

		DefaultMutableTreeNode persistentNode = new DefaultMutableTreeNode(new ExportConfigurationTreeNodeInfo(ExportConfigurationDialog.NODE_NAME_PERSISTENT));
		addConfigurationLeafs(configurationPrefix + ExportConfigurationDialog.NODE_NAME_PERSISTENT + '/', configurationFiles, persistentNode);
		config.add(persistentNode);

		node.add(config);
	}

	/**
	 * Assumes matching paths sit next to each other in the list. It skips to the first match and
	 * adds leaves until the first non-match. Each leaf is labelled with the path minus the prefix,
	 * so "cluster_data/server/cfg/a.xml" becomes "a.xml".
	 */
	private void addConfigurationLeafs(String configurationPrefix, String[] configurationFiles, DefaultMutableTreeNode node) {
		int i;
		for (i = 0; i < configurationFiles.length; i++) {
			if (configurationFiles[i].startsWith(configurationPrefix)) {
				break;
			}
		}
		for (; i < configurationFiles.length; i++) {
			if (!configurationFiles[i].startsWith(configurationPrefix)) {
				break;
			}
			node.add(new DefaultMutableTreeNode(new ExportConfigurationTreeNodeInfo(configurationFiles[i].substring(configurationPrefix.length()))));
		}
	}

	private void addAllLogs(DefaultMutableTreeNode root, int clusterId) {
		try {
			// Gets a proxy to that element's "log_configurator" service. The interface class is
			// looked up once and kept in the static field.
			LogConfiguratorManagementInterface logInterface =
				(LogConfiguratorManagementInterface) ClusterTreeGenerator.managementInterfaceProxyFactory.generateManagementInterfaceProxy(
					clusterId,
					"log_configurator",
					logConfiguratorManagementInterfaceClass == null
						? (logConfiguratorManagementInterfaceClass = classForName("com.sap.engine.services.log_configurator.admin.LogConfiguratorManagementInterface"))
						: logConfiguratorManagementInterfaceClass);
			// With no proxy, the element gets no logs node.
			if (logInterface == null) {
				return;
			}
			LogDestinationDescriptor[] destination = logInterface.getCurrentConfiguration().getLogDestinations();
			String fileName;
			DefaultMutableTreeNode logs = new DefaultMutableTreeNode(new ExportConfigurationTreeNodeInfo(ExportConfigurationDialog.NODE_NAME_LOGS));
			// The default traces entry always comes first, followed by one leaf per destination
			// that has a non-null pattern.
			logs.add(new DefaultMutableTreeNode(new ExportConfigurationTreeNodeInfo(ExportConfigurationDialog.NODE_NAME_DEFAULT_TRACES))); //Default traces
			for (int i = 0; i < destination.length; i++) {
				fileName = destination[i].getPattern();

				if (fileName != null) {
					logs.add(new DefaultMutableTreeNode(new ExportConfigurationTreeNodeInfo(fileName)));
				}
			}
			root.add(logs);

		} catch (Exception e) {
			// A failure is reported for this element only; loading continues with the next one.
			dlg.printError("Can't get log configuration of cluster element " + clusterId + ": " + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError, an Error that addAllLogs' catch of
	 * Exception does not handle.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Caches the resolved interface class across all loader threads.
	 */
	static Class logConfiguratorManagementInterfaceClass;
}
