package com.sap.engine.services.adminadapter.interfaces;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

/**
 * This is an RMI remote interface, so every method declares RemoteException and its parameters and
 * results must be serializable.
 */
public interface ClusterAdministrator extends java.rmi.Remote {

	/**
	 * Returns information about the cluster.
	 * 
	 * @return a Properties collection describing the cluster
	 */
	public Properties getClusterInfo() throws RemoteException;

	/**
	 * Returns an info node
	 * 
	 * @param clusterID
	 *            clusterID of the node for which to return an info node
	 * 
	 * @return an info node describing the specified cluster node
	 */
	public Properties getNodeInfo(int clusterID) throws RemoteException;

	/**
	 * The method asks for a reboot of the specified node.
 	 * 
 	 * @param clusterID clusterID of the node to reboot
	 */
	public void rebootNode(int clusterID) throws RemoteException;

	/**
	 * The method asks for shutdown of a specified cluster node.
	 * 
	 * @param clusterID clusterID of the node to shutdown
	 */
	public void shutdownNode(int clusterID) throws RemoteException;

	/**
	 * Returns the type of a cluster node specified by the clusterID
	 * 
	 * @param clusterID
	 *            clusterID of the node for which to return a type
	 * 
	 * @return the type of the node
	 */
	public String getType(int clusterID) throws RemoteException;

	/**
	 * Restarts the whole cluster.
	 */
	public void rebootCluster() throws RemoteException;

	/**
	 * Shuts down the whole cluster.
	 */
	public void shutdownCluster() throws RemoteException;
}
