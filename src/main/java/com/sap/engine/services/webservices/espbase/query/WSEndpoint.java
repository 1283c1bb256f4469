package com.sap.engine.services.webservices.espbase.query;

import com.sap.engine.services.webservices.espbase.query.exceptions.TechnicalException;

import java.io.IOException;

import javax.xml.namespace.QName;

/**
 * One concrete access point: a WSDL binding exposed by a port of a service.
 */
public interface WSEndpoint {

    /**
     * Returns WSDL object describing the Web service binding.
     * 
     * 
     * Web services binding is described in the &lt;binding&gt; element of any WSDL file.
     * 
     * 
     * @return an object describing the web service binding.
     */
    WSDLObject getBindingWSDL();

    /**
     * Returns the URL where the service can be accessed.
     * 
     * @return The URL where the service can be accessed.
     */
    String getEndpointURL();
    
    /**
     * Returns the name of the WSDL binding
     * The name of the WSDL binding is the Qualified name of the binding element.
     * @return the name of the WSDL binding.
     */
    QName getBindingName();
    
    /**
     * Returns the name of the WSDL port.
     * @return the name of the WSDL port.
     */
    String getPortName();
    
    /**
     * Returns the qualified name of the service that the endpoint belongs to.
     * <p>
     * An endpoint belongs to a service if the port inside the service refrences its binding.
     * @return qualified name of the service that the endpoint belongs to.
     */
    QName getServiceName();

	/**
	 * Returns the object describing the abstract interface of the web service
	 * that the endpoint implements.
	 * 
	 * @return the object describing the abstract interface of the web service
	 * that the endpoint implements.
	 * 
	 * @throws IOException
	 * @throws TechnicalException
	 */
	WSInterface getWSInterface() throws IOException, TechnicalException;
    
}
