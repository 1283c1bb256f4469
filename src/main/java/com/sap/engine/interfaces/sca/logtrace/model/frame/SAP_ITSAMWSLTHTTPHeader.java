/*
 * Holds one HTTP header as a name/value pair plus the common descriptive strings. There are no
 * setters, so the values are fixed at construction.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

public class SAP_ITSAMWSLTHTTPHeader {
    
    public SAP_ITSAMWSLTHTTPHeader() {}
    /**
     * Stores the arguments unchanged. Nothing here checks for duplicate names, so the same header
     * name can appear in several instances of one array.
     */
    public SAP_ITSAMWSLTHTTPHeader(String Name,String Value,String MethodParametersId,String Caption,String Description,String ElementName) { super(); this.Name=Name; this.Value=Value; this.MethodParametersId=MethodParametersId; this.Caption=Caption; this.Description=Description; this.ElementName=ElementName; }
    
    private String Name = null;
    private String Value = null;
    private String MethodParametersId = null;
    private String Caption = null;
    private String Description = null;
    private String ElementName = null;
    
    public String getName() { return Name; }
    public String getValue() { return Value; }
    public String getMethodParametersId() { return MethodParametersId; }
    public String getCaption() { return Caption; }
    public String getDescription() { return Description; }
    public String getElementName() { return ElementName; }
    
}
