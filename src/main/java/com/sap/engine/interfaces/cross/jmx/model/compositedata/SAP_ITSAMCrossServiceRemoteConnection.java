/*
 * Describes one remote connection for a JMX model: address, port, protocol name and connection ID,
 * the calls made over it, and the caption, description and element name. The eight-argument
 * constructor sets every field except the instance ID. The instance ID can only be filled by
 * setInstanceID, so it is null until that call. The calls are held as an array of
 * SAP_ITSAMCrossServiceConnectionCall objects, and no setter exists for any field but the instance
 * ID.
 */
package com.sap.engine.interfaces.cross.jmx.model.compositedata;

public class SAP_ITSAMCrossServiceRemoteConnection {

  /**
   * The list of data members in this class.
   */
  private String IPAddress = null;
  private String InstanceID = null;
  private String PortNumber = null;
  private String CommunicationProtocolName = null;
  private String ConnectionID = null;
  /**
   * Stored by reference: the array given to the constructor is the same object that
   * getCallsPerConnection returns, so element changes made by either side are seen by both.
   */
  private SAP_ITSAMCrossServiceConnectionCall CallsPerConnection[] = null;
  private String Caption = null;
  private String Description = null;
  private String ElementName = null;

  public SAP_ITSAMCrossServiceRemoteConnection() 
  {
  }

  public SAP_ITSAMCrossServiceRemoteConnection(String _IPAddress, String _PortNumber, String _CommunicationProtocolName, String _ConnectionID, 
    SAP_ITSAMCrossServiceConnectionCall _CallsPerConnection[], String _Caption, String _Description, String _ElementName)
  {
    IPAddress = _IPAddress;
    PortNumber = _PortNumber;
    CommunicationProtocolName = _CommunicationProtocolName;
    ConnectionID = _ConnectionID;
    CallsPerConnection = _CallsPerConnection;
    Caption = _Caption;
    Description = _Description;
    ElementName = _ElementName;
  }

  public String getIPAddress() {
    return IPAddress;
  }

  public String getInstanceID() {
    return InstanceID;
  }

  public void setInstanceID(String _InstanceID) {
    this.InstanceID = _InstanceID;
  }

  public String getPortNumber() {
    return PortNumber;
  }

  public String getCommunicationProtocolName() {
    return CommunicationProtocolName;
  }

  public String getConnectionID() {
    return ConnectionID;
  }

  public SAP_ITSAMCrossServiceConnectionCall[] getCallsPerConnection() {
    return CallsPerConnection;
  }

  public String getCaption() {
    return Caption;
  }

  public String getDescription() {
    return Description;
  }

  public String getElementName() {
    return ElementName;
  }
}
