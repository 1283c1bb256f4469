package com.sap.engine.services.iiop.jmx.model;

import com.sap.engine.interfaces.cross.jmx.model.compositedata.SAP_ITSAMCrossServiceRemoteObject;

/**
 * Cluster-wide management view of the IIOP service. It collects remote-object data from the
 * per-node MBeans.
 */
public interface SAP_ITSAMIiopManagementService {
    
    /**
     *  @return Name of the communication program that exports/imports remote objects over networks. Valid value is "IIOP"
     */
    String getCommunicationProtocolName();
    
    /**
     * The element name, caption and description have no fixed value here; the implementation
     * returns null for all three.
     */
    String getElementName();
      
    String getCaption();

    String getDescription();
    
    /**
     *  Provides information about exported remote objects in cluster node identified with the clusterNodeID passed as parameter
     * 
     *  @param  clusterNodeID  java.lang.String - The identifier of the cluster node
     *  
     *  @return Array of SAP_ITSAMCrossServiceRemoteObject instances containing information about exported remote objects
     */
    SAP_ITSAMCrossServiceRemoteObject[] GetRemoteObjectsForClusterNode(String clusterNodeID);
     
    /**
     *  Provides information about exported remote objects in J2EE server identified with the instanceID passed as parameter
     * 
     *  @param  instanceID   java.lang.String - The identifier of J2EE instance
     *  
     *  @return Array of SAP_ITSAMCrossServiceRemoteObject instances containing information about exported remote objects
     */
    SAP_ITSAMCrossServiceRemoteObject[] GetRemoteObjectsForInstance(String instanceID);
    
    /**
     * Provides information about exported remote objects in cluster
     * 
     * @return Array of SAP_ITSAMCrossServiceRemoteObject instancescontaining information about exported remote objects
     */
    SAP_ITSAMCrossServiceRemoteObject[] GetRemoteObjectsForCluster();
}
