/*
 * Carries an array of client entries plus a result code and an error message. The constructor sets
 * only the array, so ResultCode starts at 0 and ErrorMessage at null until the setters change
 * them.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

public class SAP_ITSAMWSLTClients4UserResponse {
    
    public SAP_ITSAMWSLTClients4UserResponse() {}
    public SAP_ITSAMWSLTClients4UserResponse(SAP_ITSAMWSLTClients4User[] Clients) { super(); this.Clients=Clients; }
    
    /**
     * Returned by reference; it is null after the no-argument constructor.
     */
    private SAP_ITSAMWSLTClients4User[] Clients;
    private int ResultCode = 0;
    private String ErrorMessage = null;
    
    public SAP_ITSAMWSLTClients4User[] getClients() { return Clients; }
    public int getResultCode() { return ResultCode; }
    public void setResultCode(int ResultCode) { this.ResultCode=ResultCode; }
    public String getErrorMessage() { return ErrorMessage; }
    public void setErrorMessage(String ErrorMessage) { this.ErrorMessage=ErrorMessage; }
    
}
