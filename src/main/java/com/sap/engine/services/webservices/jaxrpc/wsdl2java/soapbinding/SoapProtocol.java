/*
 * Declares the request, response and fault hooks that a protocol applies to a ClientSOAPMessage,
 * each given a PropertyContext, returning a boolean and able to throw ClientProtocolException, on
 * top of the AbstractProtocol contract.
 */
package com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.AbstractProtocol;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ClientProtocolException;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext;

public interface SoapProtocol extends AbstractProtocol {
	
	public boolean handleRequest(ClientSOAPMessage request,PropertyContext sContext) throws ClientProtocolException;
	public boolean handleResponse(ClientSOAPMessage response,PropertyContext sContext) throws ClientProtocolException;
	public boolean handleFault(ClientSOAPMessage request,PropertyContext sContext) throws ClientProtocolException;
}
