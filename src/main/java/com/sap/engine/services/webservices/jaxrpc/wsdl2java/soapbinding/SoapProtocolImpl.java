/*
 * Bridges the generic AbstractMessage hooks to the SOAP-typed ones. Each generic handler checks
 * the runtime type: it passes a ClientSOAPMessage through, unwraps a ClientMimeMessage to its SOAP
 * message with getSOAPMessage, and rejects any other type with ClientProtocolException. Subclasses
 * supply the SOAP-typed handlers plus init, feature and name methods.
 */
package com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.AbstractMessage;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ClientProtocolException;
import com.sap.engine.services.webservices.jaxrpc.wsdl2java.PropertyContext;

public abstract class SoapProtocolImpl implements SoapProtocol {
	
	/**
	 * The cast gives the argument the static type ClientSOAPMessage, so overload resolution picks
	 * the abstract SOAP handler and this method does not call itself again.
	 */
	public boolean handleRequest(	AbstractMessage request,PropertyContext sContext) throws ClientProtocolException{
		if(request instanceof ClientSOAPMessage){
			return  this.handleRequest((ClientSOAPMessage)request,sContext);
		}else if(request instanceof ClientMimeMessage){
			// A MIME message is handled only through its SOAP part, by the same SOAP handler.
			return this.handleRequest(((ClientMimeMessage)request).getSOAPMessage(),sContext);
		}
		// A null message fails both instanceof checks, so it also ends here.
		throw new ClientProtocolException("Only SOAP Messages are accepted by SOAP Protocol !");
	}
	public boolean handleResponse(AbstractMessage response,PropertyContext sContext) throws ClientProtocolException{
		if(response instanceof ClientSOAPMessage){
			return  this.handleResponse((ClientSOAPMessage)response,sContext);
		}else if(response instanceof ClientMimeMessage){
			return this.handleResponse(((ClientMimeMessage)response).getSOAPMessage(),sContext);
		}
		throw new ClientProtocolException("Only SOAP Messages are accepted by SOAP Protocol !");
	}
	/**
	 * Fault handling follows the same three-way dispatch as requests and responses.
	 */
	public boolean handleFault(AbstractMessage msg,PropertyContext sContext) throws ClientProtocolException{
		if(msg instanceof ClientSOAPMessage){
			return  this.handleFault((ClientSOAPMessage)msg,sContext);
		}else if(msg instanceof ClientMimeMessage){
			return this.handleFault(((ClientMimeMessage)msg).getSOAPMessage(),sContext);
		}
		throw new ClientProtocolException("Only SOAP Messages are accepted by SOAP Protocol !");
	}
	
	public abstract     boolean handleFault(ClientSOAPMessage msg,PropertyContext sContext) throws ClientProtocolException;
	public abstract     boolean handleResponse(ClientSOAPMessage response,PropertyContext sContext) throws ClientProtocolException;
	public abstract     boolean handleRequest(ClientSOAPMessage request,PropertyContext sContext) throws ClientProtocolException;
	public abstract     void init(PropertyContext sContext) throws ClientProtocolException;
	public abstract     String[] getFeatures();
	public abstract     boolean isFeatureImplemented(String s,PropertyContext sContext);
	public abstract     String getName();


}
