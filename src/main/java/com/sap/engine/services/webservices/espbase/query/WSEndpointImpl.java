/*
 * Holds the data for one web service endpoint: binding name, endpoint URL, port name, owning
 * service name and the interface it implements. The two constructors differ in how the binding
 * WSDL is supplied. One takes a URL plus resolver, from which getBindingWSDL builds a WSDLObject
 * on its first call; the other takes a ready WSDLObject. Building that WSDLObject does not parse
 * anything; parsing happens only through WSDLObject.getParsedWSDL.
 */
package com.sap.engine.services.webservices.espbase.query;

import com.sap.engine.services.webservices.espbase.query.exceptions.TechnicalException;

import java.io.IOException;

import javax.xml.namespace.QName;

import org.xml.sax.EntityResolver;

class WSEndpointImpl implements WSEndpoint {

	private String bindingWsdlUrl;
	
	private EntityResolver metaDataResolver;
	
	private WSDLObject bindingWSDL;
	
    private QName bindingName;
    
    private String endpointURL;
 
    private String portName;
    
    private QName serviceName;
    
    private WSInterface wsInterface;
    
    
    /**
     * Use this form when only the binding WSDL location is known. No WSDLObject is built for an
     * endpoint whose binding is never requested.
     */
    public WSEndpointImpl(
        QName bindingName,
        String endpointURL,
        String bindingWsdlUrl,
        EntityResolver metaDataResolver,
        String portName,
        QName serviceName,
        WSInterface wsInterface) {
        
        this.bindingName = bindingName;
        this.endpointURL = endpointURL;
        this.metaDataResolver = metaDataResolver;
        this.portName = portName;
        this.serviceName = serviceName;
        this.bindingWsdlUrl = bindingWsdlUrl;
        this.wsInterface = wsInterface;
    }
        
    /**
     * With a ready WSDLObject, the URL and resolver fields stay null, and getBindingWSDL returns
     * the given object without reading them.
     */
    public WSEndpointImpl(
        QName bindingName,
        WSDLObject bindingWSDL,
        String endpointURL,
        String portName,
        QName serviceName,
        WSInterface wsInterface) {
                
            this.bindingName = bindingName;
            this.bindingWSDL = bindingWSDL;
            this.endpointURL = endpointURL;
            this.portName = portName;
            this.serviceName = serviceName;
            this.wsInterface = wsInterface;
        }
    

    /* (non-Javadoc)
     * @see com.sap.engine.services.webservices.espbase.query.WSEndpoint#getBindingName()
     */
    public QName getBindingName() {
        return bindingName;
    }
    

    /* (non-Javadoc)
     * @see com.sap.engine.services.webservices.espbase.query.WSEndpoint#getBindingWSDL()
     */
    public synchronized WSDLObject getBindingWSDL() {
    	// The method is synchronized, so two threads asking at the same time share one WSDLObject
    	// and therefore one cached parse.
    	if (bindingWSDL == null) {
    		bindingWSDL = new WSDLObject(bindingWsdlUrl, metaDataResolver);
    	}
    	
        return bindingWSDL;
    }

    /* (non-Javadoc)
     * @see com.sap.engine.services.webservices.espbase.query.WSEndpoint#getEndpointURL()
     */
    public String getEndpointURL() {
        return endpointURL;
    }
    
    /* (non-Javadoc)
     * @see com.sap.engine.services.webservices.espbase.query.WSEndpoint#getPortName()
     */
    public String getPortName() {
        return portName;
    }
    
    /* (non-Javadoc)
     * @see com.sap.engine.services.webservices.espbase.query.WSEndpoint#getServiceName()
     */
    public QName getServiceName() {
        return serviceName;
    }

	/* (non-Javadoc)
	 * @see com.sap.engine.services.webservices.espbase.query.WSEndpoint#getWSInterface()
	 */
	public WSInterface getWSInterface() throws IOException, TechnicalException {
		// Returns the interface given at construction as it is; this method does no IO itself.
		return wsInterface;
	}

}
