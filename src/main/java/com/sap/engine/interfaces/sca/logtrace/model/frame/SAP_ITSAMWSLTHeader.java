/*
 * Holds one named header value for a call's details, with a DisplayName next to the Name. The
 * constructor order differs from the HTTP header type: Description comes before DisplayName and
 * MethodParametersId, and Caption follows them.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

public class SAP_ITSAMWSLTHeader {
    
    public SAP_ITSAMWSLTHeader() {}
    /**
     * The order is Name, Value, Description, DisplayName, MethodParametersId, Caption,
     * ElementName. All are Strings, so swapping two of them still compiles.
     */
    public SAP_ITSAMWSLTHeader(String Name,String Value,String Description,String DisplayName,String MethodParametersId,String Caption,String ElementName) { super(); this.Name=Name; this.Value=Value; this.Description=Description; this.DisplayName=DisplayName; this.MethodParametersId=MethodParametersId; this.Caption=Caption; this.ElementName=ElementName; }
    
    private String Name = null;
    private String Value = null;
    private String Description = null;
    private String DisplayName = null;
    private String MethodParametersId = null;
    private String Caption = null;
    private String ElementName = null;
    
    public String getName() { return Name; }
    public String getValue() { return Value; }
    public String getDescription() { return Description; }
    public String getDisplayName() { return DisplayName; }
    public String getMethodParametersId() { return MethodParametersId; }
    public String getCaption() { return Caption; }
    public String getElementName() { return ElementName; }
    
}
