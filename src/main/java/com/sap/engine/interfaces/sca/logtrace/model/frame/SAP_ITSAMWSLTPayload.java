/*
 * Pairs a request message and a response message with an ExpireTS date and the common descriptive
 * strings. Each message is a message-details object with headers and a body. Nothing is computed
 * here: the constructor stores the values and the getters read them back.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

import java.util.Date;

public class SAP_ITSAMWSLTPayload {
    
    public SAP_ITSAMWSLTPayload() {}
    public SAP_ITSAMWSLTPayload(Date ExpireTS,SAP_ITSAMWSLTMsgDetails RequestMessage,SAP_ITSAMWSLTMsgDetails ResponseMessage,String MethodParametersId,String Caption,String Description,String ElementName) { super(); this.ExpireTS=ExpireTS; this.RequestMessage=RequestMessage; this.ResponseMessage=ResponseMessage; this.MethodParametersId=MethodParametersId; this.Caption=Caption; this.Description=Description; this.ElementName=ElementName; }
    
    /**
     * Stored and returned as the same mutable Date object.
     */
    private Date ExpireTS = null;
    /**
     * Either message may be null, since the constructor accepts any reference; check it before
     * reading headers or body.
     */
    private SAP_ITSAMWSLTMsgDetails RequestMessage;
    private SAP_ITSAMWSLTMsgDetails ResponseMessage;
    private String MethodParametersId = null;
    private String Caption = null;
    private String Description = null;
    private String ElementName = null;
    
    public Date getExpireTS() { return ExpireTS; }
    public SAP_ITSAMWSLTMsgDetails getRequestMessage() { return RequestMessage; }
    public SAP_ITSAMWSLTMsgDetails getResponseMessage() { return ResponseMessage; }
    public String getMethodParametersId() { return MethodParametersId; }
    public String getCaption() { return Caption; }
    public String getDescription() { return Description; }
    public String getElementName() { return ElementName; }
    
}
