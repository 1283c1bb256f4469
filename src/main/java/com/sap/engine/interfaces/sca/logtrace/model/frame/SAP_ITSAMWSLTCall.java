/*
 * Holds one traced web service call as a row of a call list: who made it, on which client and
 * server, when, in which role and interface, its trace and message identifiers, its status and
 * error details, and its processing time. Most fields are set once by the all-argument constructor
 * and read back through getters. InterfaceQName and ConnectivityType are the only fields with
 * setters, and no constructor takes them, so they stay null until set afterwards. The no-argument
 * constructor leaves every reference field null and NettoTime at 0.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

import java.util.Date;

public class SAP_ITSAMWSLTCall {
    
    public SAP_ITSAMWSLTCall() {}
    /**
     * Assigns each argument to the field of the same name and stores it as given. Null strings
     * stay null, and the Date is kept by reference rather than copied. Many parameters are
     * adjacent Strings, so passing two of them in the wrong order still compiles.
     */
    public SAP_ITSAMWSLTCall(String Id,String User,String SAPClient,String AppServer,Date TimeStamp,String WSRole,String InterfaceDefinitionName,String ApplicationComponent,String SoftwareComponent,String TraceKey,String TracePattern,String ReqMsgID,String RespMsgID,String WSRMSeqID,String SOAPSeqId,String CallStatus,String ErrorType,String ErrorArea,String IsPreScheduling,String CommunicationPattern,int NettoTime,String MethodParametersId,String Caption,String Description,String ElementName) { super(); this.Id=Id; this.User=User; this.SAPClient=SAPClient; this.AppServer=AppServer; this.TimeStamp=TimeStamp; this.WSRole=WSRole; this.InterfaceDefinitionName=InterfaceDefinitionName; this.ApplicationComponent=ApplicationComponent; this.SoftwareComponent=SoftwareComponent; this.TraceKey=TraceKey; this.TracePattern=TracePattern; this.ReqMsgID=ReqMsgID; this.RespMsgID=RespMsgID; this.WSRMSeqID=WSRMSeqID; this.SOAPSeqId=SOAPSeqId; this.CallStatus=CallStatus; this.ErrorType=ErrorType; this.ErrorArea=ErrorArea; this.IsPreScheduling=IsPreScheduling; this.CommunicationPattern=CommunicationPattern; this.NettoTime=NettoTime; this.MethodParametersId=MethodParametersId; this.Caption=Caption; this.Description=Description; this.ElementName=ElementName; }
    
    private String Id = null;
    private String User = null;
    private String SAPClient = null;
    private String AppServer = null;
    /**
     * getTimeStamp returns this same mutable Date, so a caller that changes it also changes the
     * call's timestamp.
     */
    private Date TimeStamp = null;
    private String WSRole = null;
    private String InterfaceDefinitionName = null;
    private String ApplicationComponent = null;
    private String SoftwareComponent = null;
    private String TraceKey = null;
    private String TracePattern = null;
    private String ReqMsgID = null;
    private String RespMsgID = null;
    private String WSRMSeqID = null;
    /**
     * Neither constructor sets this field; it stays null until setInterfaceQName is called.
     */
    private SAP_ITSAMWSLTQName InterfaceQName;
    private String SOAPSeqId = null;
    /**
     * Neither constructor sets this field; it stays null until setConnectivityType is called.
     */
    private String ConnectivityType = null;
    private String CallStatus = null;
    private String ErrorType = null;
    private String ErrorArea = null;
    /**
     * This is a String rather than a boolean, so any text, including null, can be stored and read
     * back unchanged.
     */
    private String IsPreScheduling = null;
    private String CommunicationPattern = null;
    /**
     * As a primitive int it defaults to 0 rather than null, so after the no-argument constructor
     * an unset time cannot be told apart from a time of 0.
     */
    private int NettoTime = 0;
    private String MethodParametersId = null;
    private String Caption = null;
    private String Description = null;
    private String ElementName = null;
    
    public String getId() { return Id; }
    public String getUser() { return User; }
    public String getSAPClient() { return SAPClient; }
    public String getAppServer() { return AppServer; }
    public Date getTimeStamp() { return TimeStamp; }
    public String getWSRole() { return WSRole; }
    public String getInterfaceDefinitionName() { return InterfaceDefinitionName; }
    public String getApplicationComponent() { return ApplicationComponent; }
    public String getSoftwareComponent() { return SoftwareComponent; }
    public String getTraceKey() { return TraceKey; }
    public String getTracePattern() { return TracePattern; }
    public String getReqMsgID() { return ReqMsgID; }
    public String getRespMsgID() { return RespMsgID; }
    public String getWSRMSeqID() { return WSRMSeqID; }
    public SAP_ITSAMWSLTQName getInterfaceQName() { return InterfaceQName; }
    /**
     * Stores the reference as given, null included; this setter is the only way to fill
     * InterfaceQName.
     */
    public void setInterfaceQName(SAP_ITSAMWSLTQName InterfaceQName) { this.InterfaceQName=InterfaceQName; }
    public String getSOAPSeqId() { return SOAPSeqId; }
    public String getConnectivityType() { return ConnectivityType; }
    public void setConnectivityType(String ConnectivityType) { this.ConnectivityType=ConnectivityType; }
    public String getCallStatus() { return CallStatus; }
    public String getErrorType() { return ErrorType; }
    public String getErrorArea() { return ErrorArea; }
    public String getIsPreScheduling() { return IsPreScheduling; }
    public String getCommunicationPattern() { return CommunicationPattern; }
    public int getNettoTime() { return NettoTime; }
    public String getMethodParametersId() { return MethodParametersId; }
    public String getCaption() { return Caption; }
    public String getDescription() { return Description; }
    public String getElementName() { return ElementName; }
    
}
