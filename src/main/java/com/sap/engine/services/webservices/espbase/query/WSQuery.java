/*
 * Searches web service metadata. It finds interfaces that match a search configuration, and finds
 * endpoints for a given interface, passed either as an object or as a port type name. It also
 * wraps a WSDL URL in a WSDLObject. The searches declare exceptions for time outs, trimmed
 * responses, missing objects, and IO or technical failures.
 */
package com.sap.engine.services.webservices.espbase.query;

import com.sap.engine.services.webservices.espbase.query.exceptions.ObjectNotExistsException;
import com.sap.engine.services.webservices.espbase.query.exceptions.TechnicalException;
import com.sap.engine.services.webservices.espbase.query.exceptions.TimeOutException;
import com.sap.engine.services.webservices.espbase.query.exceptions.TrimmedResponseException;

import java.io.IOException;

import javax.xml.namespace.QName;

public interface WSQuery {
    public WSInterface[] findWSInterfaces(SearchConfig searchCriteria) 
        throws TimeOutException, TrimmedResponseException, IOException, TechnicalException;

    public WSEndpoint[] findWSEndpoints(WSInterface portTypeObject,
       SearchConfig configuration) throws TimeOutException, TrimmedResponseException, IOException, 
       NullPointerException, ObjectNotExistsException, TechnicalException;
    
    public WSEndpoint[] findWSEndpoints(QName portTypeName, SearchConfig configuration) 
        throws TimeOutException, TrimmedResponseException, IOException, 
        NullPointerException, ObjectNotExistsException, TechnicalException;

    public WSDLObject createWSDLObject(String wsdlUrl);
    
}
