/*
 * Collects the filter values for a trace search in one mutable holder. Most criteria have a getter
 * and a setter, while NettoTime and the four descriptive attributes can be given only through the
 * five-argument constructor. A criterion left null, or NettoTime left 0, is simply unset here;
 * what an unset field means is decided by whoever reads the object. Arrays and dates are kept as
 * the references passed in, so later changes the caller makes to those objects show through the
 * getters.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

import java.util.Date;

public class SAP_ITSAMWSLTSearchCriteria {
  private String AppServer;
  private String SAPClient;
  private String MessageID;
  private String WSRMSeqID;
  private String SOAPSeqId;
  private String TraceKey;
  private String TracePattern;
  /**
   * From and To are independent. Nothing here checks that From comes before To or that either one
   * is set, so a reversed or one-sided range passes through unchanged.
   */
  private Date From;
  private Date To;
  private String User;
  private String WSRole;
  /**
   * The array is stored by reference, not copied. A caller that refills it after calling the
   * setter changes these criteria as well.
   */
  private String[] InterfaceDefinitionNames;
  private String CallStatus;
  private String ErrorType;
  private String ErrorArea;
  /**
   * NettoTime has no setter, and the no-argument constructor leaves it 0, which cannot be told
   * apart from an explicit zero.
   */
  private int NettoTime;
  private String ConnectivityType;
  private SAP_ITSAMWSLTQName[] InterfaceQNames;
  private String MethodParametersId;
  private String Caption;
  private String Description;
  private String ElementName;

  /**
   * InterfaceQNames is not assigned here, but it still starts null, as every object field does in
   * Java.
   */
  public SAP_ITSAMWSLTSearchCriteria() {
    AppServer = null;
    SAPClient = null;
    MessageID = null;
    WSRMSeqID = null;
    SOAPSeqId = null;
    TraceKey = null;
    TracePattern = null;
    From = null;
    To = null;
    User = null;
    WSRole = null;
    InterfaceDefinitionNames = null;
    CallStatus = null;
    ErrorType = null;
    ErrorArea = null;
    NettoTime = 0;
    ConnectivityType = null;
    MethodParametersId = null;
    Caption = null;
    Description = null;
    ElementName = null;
  }

  // Constructor for attributes without setters
  public SAP_ITSAMWSLTSearchCriteria(int NettoTime, String MethodParametersId, String Caption, String Description, String ElementName) {
    this.NettoTime = NettoTime;
    this.MethodParametersId = MethodParametersId;
    this.Caption = Caption;
    this.Description = Description;
    this.ElementName = ElementName;
  }

  public String getAppServer() {
    return AppServer;
  }

  public void setAppServer(String AppServer) {
    this.AppServer = AppServer;
  }

  public String getSAPClient() {
    return SAPClient;
  }

  public void setSAPClient(String SAPClient) {
    this.SAPClient = SAPClient;
  }

  public String getMessageID() {
    return MessageID;
  }

  public void setMessageID(String MessageID) {
    this.MessageID = MessageID;
  }

  public String getWSRMSeqID() {
    return WSRMSeqID;
  }

  public void setWSRMSeqID(String WSRMSeqID) {
    this.WSRMSeqID = WSRMSeqID;
  }

  public String getSOAPSeqId() {
    return SOAPSeqId;
  }

  public void setSOAPSeqId(String SOAPSeqId) {
    this.SOAPSeqId = SOAPSeqId;
  }

  public String getTraceKey() {
    return TraceKey;
  }

  public void setTraceKey(String TraceKey) {
    this.TraceKey = TraceKey;
  }

  public String getTracePattern() {
    return TracePattern;
  }

  public void setTracePattern(String TracePattern) {
    this.TracePattern = TracePattern;
  }

  public Date getFrom() {
    return From;
  }

  public void setFrom(Date From) {
    this.From = From;
  }

  public Date getTo() {
    return To;
  }

  public void setTo(Date To) {
    this.To = To;
  }

  public String getUser() {
    return User;
  }

  public void setUser(String User) {
    this.User = User;
  }

  public String getWSRole() {
    return WSRole;
  }

  public void setWSRole(String WSRole) {
    this.WSRole = WSRole;
  }

  public String[] getInterfaceDefinitionNames() {
    return InterfaceDefinitionNames;
  }

  /**
   * Null and empty arrays are accepted alike, with no check.
   */
  public void setInterfaceDefinitionNames(String[] InterfaceDefinitionNames) {
    this.InterfaceDefinitionNames = InterfaceDefinitionNames;
  }

  public String getCallStatus() {
    return CallStatus;
  }

  public void setCallStatus(String CallStatus) {
    this.CallStatus = CallStatus;
  }

  public String getErrorType() {
    return ErrorType;
  }

  public void setErrorType(String ErrorType) {
    this.ErrorType = ErrorType;
  }

  public String getErrorArea() {
    return ErrorArea;
  }

  public void setErrorArea(String ErrorArea) {
    this.ErrorArea = ErrorArea;
  }

  public int getNettoTime() {
    return NettoTime;
  }

  public String getConnectivityType() {
    return ConnectivityType;
  }

  public void setConnectivityType(String ConnectivityType) {
    this.ConnectivityType = ConnectivityType;
  }

  public SAP_ITSAMWSLTQName[] getInterfaceQNames() {
    return InterfaceQNames;
  }

  /**
   * The elements are not checked either, so the array may hold null entries or QNames whose
   * Namespace and Localpart were never set.
   */
  public void setInterfaceQNames(SAP_ITSAMWSLTQName[] InterfaceQNames) {
    this.InterfaceQNames = InterfaceQNames;
  }

  public String getMethodParametersId() {
    return MethodParametersId;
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
