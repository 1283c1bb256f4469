/*
 * Declares the read operations a call-data source offers: seven descriptive string properties,
 * plus queries for a call list filtered by search criteria, the details of one call, an array of
 * client responses, and trace attributes for a time range and trace pattern.
 */
package com.sap.engine.interfaces.sca.logtrace.model.frame;

import java.util.Date;

public interface SAP_ITSAMWSLTCallDataProviderJava {
    
    public String getSystemCreationClassName();
    public String getSystemName();
    public String getCreationClassName();
    public String getName();
    public String getCaption();
    public String getDescription();
    public String getElementName();
    
    public SAP_ITSAMWSLTGetCallListResponse getCallList(SAP_ITSAMLocale locale, SAP_ITSAMWSLTSearchCriteria searchCriteria);
    /**
     * idx and each entry of the byte arrays are signed bytes, so callers can only pass values from
     * -128 to 127.
     */
    public SAP_ITSAMWSLTGetCallDetailsResponse getCallDetails(SAP_ITSAMLocale locale, String id, byte idx, String[] states, byte[] loglevels, byte[] tracelevels);
    public SAP_ITSAMWSLTClients4UserResponse[] getClients4User();
    public SAP_ITSAMWSLTTraceAttributesResponse[] getTraceAttributes(Date from, Date to, String TracePattern);
        
}
