/*
 * Implements the payload provider interface with methods that each return null for any input. The
 * getters return the literal null, and so does getPayload.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

public class SAP_ITSAMWSLTPayloadProviderJava_Impl implements SAP_ITSAMWSLTPayloadProviderJava{
    
    public SAP_ITSAMWSLTPayloadProviderJava_Impl() {}
    
    private String SystemCreationClassName = null;
    private String SystemName = null;
    private String CreationClassName = null;
    private String Name = null;
    private String Caption = null;
    private String Description = null;
    private String ElementName = null;
    
    public String getSystemCreationClassName() { return null; }
    public String getSystemName() { return null; }
    public String getCreationClassName() { return null; }
    public String getName() { return null; }
    public String getCaption() { return null; }
    public String getDescription() { return null; }
    public String getElementName() { return null; }
    
    /**
     * Returns null for every id, including null or empty ones, so a caller must check the result
     * before using it.
     */
    public SAP_ITSAMWSLTPayloadResponse getPayload(String id) { return null; }
        
}
