/*
 * Carries an array of call rows and a byte Idx, set together by the constructor, plus a result
 * code and an error message that only their setters change.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

public class SAP_ITSAMWSLTGetCallListResponse {
    
    public SAP_ITSAMWSLTGetCallListResponse() {}
    public SAP_ITSAMWSLTGetCallListResponse(SAP_ITSAMWSLTCall[] Calls, byte Idx) { super(); this.Calls=Calls; this.Idx=Idx; }
    
    private SAP_ITSAMWSLTCall[] Calls;
    /**
     * A byte holds -128 to 127. The constructor argument is stored unchanged, and the field
     * defaults to 0 otherwise.
     */
    private byte Idx = 0;
    private int ResultCode = 0;
    private String ErrorMessage = null;
    
    public SAP_ITSAMWSLTCall[] getCalls() { return Calls; }
    public byte getIdx() { return Idx; }
    public int getResultCode() { return ResultCode; }
    public void setResultCode(int ResultCode) { this.ResultCode=ResultCode; }
    public String getErrorMessage() { return ErrorMessage; }
    public void setErrorMessage(String ErrorMessage) { this.ErrorMessage=ErrorMessage; }
    
}
