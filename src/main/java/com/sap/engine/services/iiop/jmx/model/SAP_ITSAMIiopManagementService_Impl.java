/*
 * Answers IIOP management queries by finding per-node IIOP MBeans in the MBean server through
 * ObjectName patterns, reading each one's RemoteObjects attribute and turning the CompositeData
 * array into remote-object instances through the wrapper. The node query reads a single MBean,
 * while the instance and cluster queries merge every matching node, stamping each object with
 * instance and node IDs before copying the collected list into an array. Any exception is logged
 * and the method returns null; in the merging queries one node's failure is logged and the
 * remaining nodes are still read.
 */
package com.sap.engine.services.iiop.jmx.model;

import com.sap.engine.interfaces.cross.jmx.model.compositedata.SAP_ITSAMCrossServiceRemoteObject;
import com.sap.engine.services.iiop.logging.LoggerConfigurator;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

public class SAP_ITSAMIiopManagementService_Impl implements SAP_ITSAMIiopManagementService {
    /**
     * MBean server given at construction, used for every query and attribute read.
     */
    private MBeanServer mbs;
    private String CommunicationProtocolName = null;                         
    private String ElementName = null;                                       
    private String Caption = null;                                          
    private String Description = null;                                      

    public SAP_ITSAMIiopManagementService_Impl(MBeanServer mbs) {
        this.mbs = mbs;
    }
    
    public String getCommunicationProtocolName() {
        return "IIOP";
    }
    
    public String getElementName() {
        return null;
    }

    public String getCaption() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public SAP_ITSAMCrossServiceRemoteObject[] GetRemoteObjectsForClusterNode(String ClusterNodeId) {
        try {
            // Matches any domain with this type key and the given node key; the trailing ",*" lets
            // the name carry other keys. The ID is concatenated unquoted, so an ID that breaks
            // ObjectName syntax makes the constructor throw, which ends in the logged null.
            ObjectName pattern = new ObjectName("*:type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeNode.SAP_ITSAMIiopManagementServicePerNode,"
                                                                                + "SAP_J2EEClusterNode=" + ClusterNodeId + ",*");
            
            Set resultSet = mbs.queryNames(pattern, null);
            ObjectName crossServerMBean = null;
            
            // With several matches only the first the set yields is used; with none the name stays
            // null, the MBean server rejects the read below, and the method logs and returns null.
            if( resultSet.size() > 0 ) {
                crossServerMBean = (ObjectName)resultSet.iterator().next();
            } 
            // Unlike the other two queries, the objects returned here get no instance or node ID
            // set.
            return SAP_ITSAMIiopManagementServiceWrapper.getSAP_ITSAMCrossServiceRemoteObjectArrForCData((CompositeData[])mbs.getAttribute(crossServerMBean, "RemoteObjects"));
        } catch (Exception e) {
            LoggerConfigurator.getLocation().errorT(e.getMessage());
        } 
        return null;
    }

    public SAP_ITSAMCrossServiceRemoteObject[] GetRemoteObjectsForInstance(String InstanceName) {
        try {
            Vector result = new Vector();
            String clusterName = null;
            ObjectName pattern = new ObjectName("*:type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeNode.SAP_ITSAMIiopManagementServicePerNode,"
                                                                                + "SAP_ITSAMJ2eeInstance.J2eeInstanceID=" + InstanceName + ",*");
            
            Set resultSet = mbs.queryNames(pattern, null);
            ObjectName crossServerMBean = null;
            
            for( Iterator iterator = resultSet.iterator( ); iterator.hasNext(); ) {
                crossServerMBean = (ObjectName)iterator.next();
                // getKeyProperty gives null when the key is absent, so the objects then get a null
                // node ID.
                clusterName = crossServerMBean.getKeyProperty("SAP_ITSAMJ2eeNode.Name");
                try {
                // Each node's objects get an empty-string instance ID and that node's name; a
                // failure here skips just this node.
                convertRemoteObjectsToVector(SAP_ITSAMIiopManagementServiceWrapper.getSAP_ITSAMCrossServiceRemoteObjectArrForCData((CompositeData[])mbs.getAttribute(crossServerMBean, "RemoteObjects")), 
                                             result, "" , clusterName);
                } catch (Exception e) {
                    LoggerConfigurator.getLocation().errorT(e.getMessage());
                }
            } 
            // With no matching MBean the result is a zero-length array rather than null.
            return convertVectorToRemoteObjects(result);
        } catch (Exception e) {
            LoggerConfigurator.getLocation().errorT(e.getMessage());
        } 
        return null;
    }
        
    public SAP_ITSAMCrossServiceRemoteObject[] GetRemoteObjectsForCluster() {  
        try {
            Vector result = new Vector();
            String instanceName = null;
            String clusterName = null;
            
            // Only the type key is fixed, so every per-node IIOP MBean in any domain matches.
            ObjectName pattern = new ObjectName("*:type=SAP_ITSAMJ2eeCluster.SAP_ITSAMJ2eeInstance.SAP_ITSAMJ2eeNode.SAP_ITSAMIiopManagementServicePerNode,*");
            
            Set resultSet = mbs.queryNames(pattern, null);
            ObjectName crossServerMBean = null;
            
            for( Iterator iterator = resultSet.iterator( ); iterator.hasNext(); ) {
                crossServerMBean = (ObjectName)iterator.next();
                clusterName = crossServerMBean.getKeyProperty("SAP_ITSAMJ2eeNode.Name");
                instanceName = crossServerMBean.getKeyProperty("SAP_ITSAMJ2eeInstance.J2eeInstanceID");
                try {
                convertRemoteObjectsToVector(SAP_ITSAMIiopManagementServiceWrapper.getSAP_ITSAMCrossServiceRemoteObjectArrForCData((CompositeData[])mbs.getAttribute(crossServerMBean, "RemoteObjects")), 
                                             result, instanceName, clusterName);
                } catch (Exception e) {
                    LoggerConfigurator.getLocation().errorT(e.getMessage());
                }
            } 
            return convertVectorToRemoteObjects(result);
        } catch (Exception e) {
            LoggerConfigurator.getLocation().errorT(e.getMessage());
        } 
        return null;
    }

    /**
     * Sets the IDs on the given objects themselves before adding them. A null array throws here,
     * which the caller's inner catch logs for that node only.
     */
    private void convertRemoteObjectsToVector(SAP_ITSAMCrossServiceRemoteObject[] protocol, Vector vector, String instanceName, String clusterName) {
        for( int i = 0; i < protocol.length; i++) {
            protocol[i].setInstanceID(instanceName);
            protocol[i].setClusterNodeID(clusterName);
            vector.add(protocol[i]);
        }
    }

    /**
     * Copies in insertion order; for example, two nodes with 2 and 3 objects give a 5-element
     * array holding the first node's objects first.
     */
    private SAP_ITSAMCrossServiceRemoteObject[] convertVectorToRemoteObjects(Vector vector) { 
        SAP_ITSAMCrossServiceRemoteObject[] result = new SAP_ITSAMCrossServiceRemoteObject[vector.size()];
        
        for( int i = 0; i < vector.size(); i++) {
            result[i] = (SAP_ITSAMCrossServiceRemoteObject)vector.elementAt(i);
            
        }
        return result;
     }
 
}
