/*
 * Declares a payload source with seven descriptive string properties and one lookup, getPayload,
 * that returns a payload response for a given id string.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

public interface SAP_ITSAMWSLTPayloadProviderJava {
    
    public String getSystemCreationClassName();
    public String getSystemName();
    public String getCreationClassName();
    public String getName();
    public String getCaption();
    public String getDescription();
    public String getElementName();
    
    /**
     * The id is a plain String, so the type gives no guarantee that it is non-null or non-empty.
     */
    public SAP_ITSAMWSLTPayloadResponse getPayload(String id);
        
}
