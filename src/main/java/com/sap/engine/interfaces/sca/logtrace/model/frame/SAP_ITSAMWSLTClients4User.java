/*
 * Wraps one Client value together with the descriptive strings shared by these model types. There
 * are no setters, so the values cannot change after construction.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

public class SAP_ITSAMWSLTClients4User {
    
    public SAP_ITSAMWSLTClients4User() {}
    /**
     * Stores each argument as given; null is accepted for any of them.
     */
    public SAP_ITSAMWSLTClients4User(String Client,String MethodParametersId,String Caption,String Description,String ElementName) { super(); this.Client=Client; this.MethodParametersId=MethodParametersId; this.Caption=Caption; this.Description=Description; this.ElementName=ElementName; }
    
    private String Client = null;
    private String MethodParametersId = null;
    private String Caption = null;
    private String Description = null;
    private String ElementName = null;
    
    public String getClient() { return Client; }
    public String getMethodParametersId() { return MethodParametersId; }
    public String getCaption() { return Caption; }
    public String getDescription() { return Description; }
    public String getElementName() { return ElementName; }
    
}
