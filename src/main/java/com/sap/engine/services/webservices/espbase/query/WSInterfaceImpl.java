/*
 * Names a web service interface and supplies its port type WSDL, either given directly or built
 * from a URL and resolver on first request. The getter is synchronized, so all callers share one
 * WSDLObject and its cached parse.
 */
package com.sap.engine.services.webservices.espbase.query;

import javax.xml.namespace.QName;

import org.xml.sax.EntityResolver;

class WSInterfaceImpl implements WSInterface {

	private QName qName;
	
	private String portTypeWsdl;
	
	private EntityResolver metaDataResolver;
	
	private WSDLObject wsdlObject;
	
	public WSInterfaceImpl(QName qName, String portTypeWsdl, EntityResolver metaDataResolver) {
		this.qName = qName;
		this.portTypeWsdl = portTypeWsdl;
		this.metaDataResolver = metaDataResolver;
	}

	public WSInterfaceImpl(QName qName, WSDLObject wsdlObject) {
		this.qName = qName;
		this.wsdlObject = wsdlObject;
	}
	
	public QName getName() {
		return qName;		
	}
	
	public synchronized WSDLObject getPortTypeWSDL() {
		if (wsdlObject == null) {
			wsdlObject = new WSDLObject(portTypeWsdl, metaDataResolver);
		}
		return wsdlObject;
	}
	
}
