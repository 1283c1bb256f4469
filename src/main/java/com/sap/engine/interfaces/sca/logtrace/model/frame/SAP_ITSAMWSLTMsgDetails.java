/*
 * Holds one captured HTTP message, made of its header array and raw body bytes, with the common
 * descriptive strings.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

public class SAP_ITSAMWSLTMsgDetails {
    
    public SAP_ITSAMWSLTMsgDetails() {}
    /**
     * Keeps HTTPBody as the given array reference, so later writes to that array by the caller
     * change this message's body.
     */
    public SAP_ITSAMWSLTMsgDetails(SAP_ITSAMWSLTHTTPHeader[] HTTPHeaders,byte[] HTTPBody,String MethodParametersId,String Caption,String Description,String ElementName) { super(); this.HTTPHeaders=HTTPHeaders; this.HTTPBody=HTTPBody; this.MethodParametersId=MethodParametersId; this.Caption=Caption; this.Description=Description; this.ElementName=ElementName; }
    
    private SAP_ITSAMWSLTHTTPHeader[] HTTPHeaders;
    private byte[] HTTPBody = null;
    private String MethodParametersId = null;
    private String Caption = null;
    private String Description = null;
    private String ElementName = null;
    
    public SAP_ITSAMWSLTHTTPHeader[] getHTTPHeaders() { return HTTPHeaders; }
    /**
     * Returns the internal array, which is null after the no-argument constructor. The bytes carry
     * no character set, so decoding them is up to the caller.
     */
    public byte[] getHTTPBody() { return HTTPBody; }
    public String getMethodParametersId() { return MethodParametersId; }
    public String getCaption() { return Caption; }
    public String getDescription() { return Description; }
    public String getElementName() { return ElementName; }
    
}
