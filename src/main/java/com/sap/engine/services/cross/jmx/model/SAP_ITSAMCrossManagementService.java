package com.sap.engine.services.cross.jmx.model;

import com.sap.engine.interfaces.cross.jmx.model.compositedata.SAP_ITSAMCrossServiceCommunicationProtocol;
import com.sap.engine.interfaces.cross.jmx.model.compositedata.SAP_ITSAMCrossServiceRemoteConnection;

/**
 * Aggregates cross-service data across the cluster by querying the per-node MBeans registered
 * under the SAP_ITSAMCrossManagementServicePerNode type.
 */
public interface SAP_ITSAMCrossManagementService {

  /**
  Indicates the base name of the instance. A user-friendly name, used as part of a label 
  for the instance service.
   */
  public String getElementName();
  
  /**
Caption is an optional label for the service that describes the specific service
   */
  public String getCaption();
  
  /**
  Description is an optional detailed description of the service.
   */
  public String getDescription();
  
  public SAP_ITSAMCrossServiceCommunicationProtocol[] GetComunicationProtocolsForClusterNode(String ClusterNodeId);
  public SAP_ITSAMCrossServiceCommunicationProtocol[] GetComunicationProtocolsForInstance(String InstanceName);
  public SAP_ITSAMCrossServiceCommunicationProtocol[] GetComunicationProtocolsForCluster();
  
  /**
   * The Ger prefix is part of the method names as they are declared and must match in
   * implementations.
   */
  public SAP_ITSAMCrossServiceRemoteConnection[] GerRemoteConnectionsForClusterNode (String ClusterNodeId);
  public SAP_ITSAMCrossServiceRemoteConnection[] GerRemoteConnectionsForInstance (String InstanceName);
  public SAP_ITSAMCrossServiceRemoteConnection[] GerRemoteConnectionsForCluster ();
  
}
