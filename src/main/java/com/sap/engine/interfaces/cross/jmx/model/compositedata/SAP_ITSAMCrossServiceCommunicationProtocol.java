/*
 * Holds the descriptive values of one communication protocol as plain strings for a JMX model.
 * Every field starts as null. The four-argument constructor fills the name and the three text
 * fields, but not the thread count. The thread count can only be set afterwards through
 * setThreadCount, so it stays null until a caller does so.
 */
package com.sap.engine.interfaces.cross.jmx.model.compositedata;

public class SAP_ITSAMCrossServiceCommunicationProtocol {

  /**
   * The list of data members in this class.
   */
  private String CommunicationProtocolName = null;
  private String ThreadCount = null;
  private String Caption = null;
  private String Description = null;
  private String ElementName = null;

  public SAP_ITSAMCrossServiceCommunicationProtocol() 
  {
  }

  public SAP_ITSAMCrossServiceCommunicationProtocol(String _CommunicationProtocolName, String _Caption, String _Description, String _ElementName)
  {
    CommunicationProtocolName = _CommunicationProtocolName;
    Caption = _Caption;
    Description = _Description;
    ElementName = _ElementName;
  }

  public String getCommunicationProtocolName() {
    return CommunicationProtocolName;
  }

  public String getThreadCount() {
    return ThreadCount;
  }

  public void setThreadCount(String _ThreadCount) {
    this.ThreadCount = _ThreadCount;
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
