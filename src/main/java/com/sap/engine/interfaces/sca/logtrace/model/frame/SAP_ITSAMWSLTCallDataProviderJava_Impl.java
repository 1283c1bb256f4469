/*
 * Implements the call-data provider interface with methods that each return null, whatever
 * arguments they receive. Every getter returns the literal null, and so does each query. Callers
 * must therefore handle a null list, a null details object and null arrays.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

import java.util.Date;

public class SAP_ITSAMWSLTCallDataProviderJava_Impl implements SAP_ITSAMWSLTCallDataProviderJava{
    
    public SAP_ITSAMWSLTCallDataProviderJava_Impl() {}
    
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
     * Returns null, not an empty response, so calling getCalls on the result would throw a
     * NullPointerException.
     */
    public SAP_ITSAMWSLTGetCallListResponse getCallList(SAP_ITSAMLocale locale, SAP_ITSAMWSLTSearchCriteria searchCriteria) { return null; }
    public SAP_ITSAMWSLTGetCallDetailsResponse getCallDetails(SAP_ITSAMLocale locale, String id, byte idx, String[] states, byte[] loglevels, byte[] tracelevels) { return null; }
    /**
     * Returns null instead of an empty array, so a for-each loop over the result would throw a
     * NullPointerException.
     */
    public SAP_ITSAMWSLTClients4UserResponse[] getClients4User() { return null; }
    public SAP_ITSAMWSLTTraceAttributesResponse[] getTraceAttributes(Date from, Date to, String TracePattern) { return null; }
        
}
