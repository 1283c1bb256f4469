/*
 * Holds one service port's protocol, port number, host name and owning instance ID, all fixed at
 * construction, and derives the remaining read-only values from them. Name and ElementName both
 * return the protocol, and Caption joins protocol and port. Only the hosting-instance association
 * uses the provider connection, resolving the instance ID each time it is read.
 */
package com.sap.engine.admin.model.itsam.system;

import com.sap.engine.services.basicadmin.model.itsam.system.provider.SAP_ITSAMSystemProviderConnection;

import javax.management.ObjectName;

public class SAP_ITSAMJ2eeIPServicePort_Impl implements SAP_ITSAMJ2eeIPServicePort {

  SAP_ITSAMSystemProviderConnection connection;

  String PortNumber = null;

  String instanceID;

  String Protocol;

  String HostName;

  /***
   * Creates a new instance of SAP_ITSAMJ2eeIPServicePort_Impl
   */
  public SAP_ITSAMJ2eeIPServicePort_Impl(SAP_ITSAMSystemProviderConnection connection, String Protocol,
      String PortNumber, String HostName, String instanceID) {
    this.connection = connection;
    this.instanceID = instanceID;
    this.Protocol = Protocol;
    this.PortNumber = PortNumber;
    this.HostName = HostName;
  }

  public String getPortNumber() {
    return PortNumber;
  }

  public String getProtocol() {
    return Protocol;
  }

  public String getHostName() {
    return HostName;
  }

  public String getCreationClassName() {
    return "SAP_ITSAMJ2eeIPServicePort";
  }

  public String getName() {
    return getProtocol();
  }

  public String getCaption() {
    // String concatenation turns nulls into "null": Protocol "HTTP" with PortNumber "50000" gives
    // "HTTP service port at 50000", and a null port gives "HTTP service port at null".
    return Protocol + " service port at " + PortNumber;
  }

  public String getDescription() {
    return null;
  }

  public String getElementName() {
    return Protocol;
  }

  public ObjectName[] getSAP_ITSAMJ2eeInstanceHostedServicePortGroupComponent() {
    return new ObjectName[] { connection.getJ2eeInstanceName(instanceID) };
  }

  public ObjectName[] getSAP_ITSAMJ2eeInstanceHostedServicePortPartComponent() {
    return null;
  }

}
