/*
 * Declares a remote administration interface for the cluster, its nodes, their services and
 * managers, the MBean tree, and configuration archives. Nodes are addressed by int ids, which
 * getClusterNodeIds lists and the per-node methods take as their first argument. Service and
 * manager properties can be read whole as Properties or one key at a time, and written the same
 * two ways with a boolean result. The configuration-file and archive methods at the end declare no
 * RemoteException, unlike the rest.
 */
package com.sap.engine.services.adminadapter.interfaces;

import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.util.Properties;
import java.util.Vector;

import javax.management.ObjectName;

public interface ConvenienceEngineAdministrator extends java.rmi.Remote {

    public String getClusterName()
      throws java.rmi.RemoteException;

    /**
     * Ids returned here are the values the node-id parameters below expect; getClusterNodeName and
     * getClusterNodeType map one such id to its name and its byte type code.
     */
    public int[] getClusterNodeIds()
      throws java.rmi.RemoteException;

    public String[] getClusterNodeNames()
      throws java.rmi.RemoteException;

    public MBeanTreeNode getTopOfTree()
        throws java.rmi.RemoteException;

    /**
     * Returns the subtree for one cluster node, chosen by the domain string together with the
     * node's ObjectName, whereas getTopOfTree takes no selector.
     */
    public MBeanTreeNode getClusterNodeSubTree(String domain, ObjectName nodeName)
        throws java.rmi.RemoteException;

    public Vector getAdditionalMBeans() throws java.rmi.RemoteException;

    public int getProviderClusterNodeID()
      throws java.rmi.RemoteException;

    public byte getClusterNodeType(int clusterNodeID)
      throws java.rmi.RemoteException;

    public java.lang.String getClusterNodeName(int clusterNodeID)
      throws java.rmi.RemoteException;

    public void shutdownClusterNode(int cluster_node_id)
      throws java.rmi.RemoteException;

    public void rebootClusterNode(int cluster_node_id)
      throws java.rmi.RemoteException;

    public String[] getAllServices(int node_id)
      throws java.rmi.RemoteException;

    public void stopService(int node_id, String name_of_service)
      throws java.rmi.RemoteException;

    public void startService(int node_id, String name_of_service)
      throws java.rmi.RemoteException;

    public Properties getServiceProperties(int node_id, String name_of_service)
      throws java.rmi.RemoteException;

    public String getServiceProperty(int node_id, String name_of_service, String property_name)
      throws java.rmi.RemoteException;

    /**
     * Both set methods report their outcome as a boolean, so a caller checks the return value
     * rather than relying on an exception other than RemoteException.
     */
    public boolean setServiceProperties(int node_id, String name_of_service, Properties props)
      throws java.rmi.RemoteException;

    public boolean setServiceProperty(int node_id, String name_of_service, String name_of_property, String new_value)
      throws java.rmi.RemoteException;

    public String[] getAllManagers(int node_id)
      throws java.rmi.RemoteException;

    public Properties getManagerProperties(int node_id, String name_of_mgr)
      throws java.rmi.RemoteException;

    public boolean setManagerProperties(int node_id, String name_of_mgr, Properties props)
      throws java.rmi.RemoteException;

    public String getManagerProperty(int node_id, String name_of_mgr, String property_name)
      throws java.rmi.RemoteException;

    public boolean setManagerProperty(int node_id, String name_of_mgr, String name_of_property, String new_value)
      throws java.rmi.RemoteException;

    public MBeanTreeNode getSimpleRootMBeanTreeNode()
      throws java.rmi.RemoteException;

    public String[] getConfigurationFilesList()
      throws ConfigurationException;
    
    /**
     * Takes a path and a two-dimensional array of configuration ids and returns a String; each of
     * the next three methods takes such an archive name.
     */
    public String archiveConfiguration( String archPath, String[][] configIds );
    
    public long getFileSize( String archName );
    
    /**
     * Takes a start offset as long and a length as int, so a caller can fetch an archive of
     * getFileSize bytes piece by piece, e.g. a 10,000-byte file in 4,096-byte reads at offsets 0,
     * 4096 and 8192, with a last length of 1,808.
     */
    public byte[] readFromFile( String archName, long offset, int length );
    
    public void deleteArchive( String archName );
}
