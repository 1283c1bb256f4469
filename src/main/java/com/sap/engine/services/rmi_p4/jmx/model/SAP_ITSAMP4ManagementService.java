/*
 * Contract for a P4 management view: descriptive name fields plus three queries returning remote
 * objects by cluster node, by instance, or for the whole cluster.
 */
package com.sap.engine.services.rmi_p4.jmx.model;

import com.sap.engine.interfaces.cross.jmx.model.compositedata.SAP_ITSAMCrossServiceRemoteObject;

public interface SAP_ITSAMP4ManagementService {

 public String getCommunicationProtocolName();
 public String getElementName();
 public String getCaption();
 public String getDescription();

 public SAP_ITSAMCrossServiceRemoteObject[] GetRemoteObjectsForClusterNode(String ClusterNodeId);
 public SAP_ITSAMCrossServiceRemoteObject[] GetRemoteObjectsForInstance(String InstanceName);
 public SAP_ITSAMCrossServiceRemoteObject[] GetRemoteObjectsForCluster();

}
