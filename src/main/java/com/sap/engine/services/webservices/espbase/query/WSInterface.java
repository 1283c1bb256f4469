package com.sap.engine.services.webservices.espbase.query;

import javax.xml.namespace.QName;

/**
 * Abstract service interface, normally a WSDL port type.
 */
public interface WSInterface {

	/**
	 * Returns qualified name of the web service interface.
	 * 
	 * <p>
	 * If the interface is described by a port type, name of the interface
	 * element is the WSDL port type qualified name.
	 * 
	 * @return qualified name of the service interface.
	 */
	QName getName();
	
	/**
	 * Returns the WSDL object describing the abstract web service port type.
	 * 
	 * @return WSDL object describing the abstract web service port type.
	 */
	WSDLObject getPortTypeWSDL();
	
}
