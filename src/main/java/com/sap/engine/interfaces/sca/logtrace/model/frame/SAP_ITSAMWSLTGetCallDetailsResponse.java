/*
 * Wraps one call-details object together with a result code and an error message. Only their
 * setters change ResultCode and ErrorMessage; the constructor leaves them at 0 and null.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

public class SAP_ITSAMWSLTGetCallDetailsResponse {
    
    public SAP_ITSAMWSLTGetCallDetailsResponse() {}
    public SAP_ITSAMWSLTGetCallDetailsResponse(SAP_ITSAMWSLTCallDetails CallDetails) { super(); this.CallDetails=CallDetails; }
    
    /**
     * This field is null after the no-argument constructor, so check getCallDetails before reading
     * from it.
     */
    private SAP_ITSAMWSLTCallDetails CallDetails;
    private int ResultCode = 0;
    private String ErrorMessage = null;
    
    public SAP_ITSAMWSLTCallDetails getCallDetails() { return CallDetails; }
    public int getResultCode() { return ResultCode; }
    public void setResultCode(int ResultCode) { this.ResultCode=ResultCode; }
    public String getErrorMessage() { return ErrorMessage; }
    public void setErrorMessage(String ErrorMessage) { this.ErrorMessage=ErrorMessage; }
    
}
