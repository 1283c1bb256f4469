/*
 * Standard MBean interface: its two getters become the RemoteConnections and ComunicationProtocols
 * attributes that the cluster-level code reads by name.
 */
package com.sap.engine.services.cross.jmx.model;

import javax.management.openmbean.CompositeData;

public interface CrossManagementMBean {
  public CompositeData[] getRemoteConnections();
  
  public CompositeData[] getComunicationProtocols();
}
