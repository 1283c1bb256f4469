/*
 * Supplies the client transport binding: each newInstance call returns a new MimeHttpBinding as
 * the ClientFeatureProvider.
 */
package com.sap.engine.services.webservices.jaxrpc.wsdl2java.soapbinding;

import com.sap.engine.interfaces.webservices.client.ClientFeatureProvider;
import com.sap.engine.interfaces.webservices.runtime.component.ClientTransportBindingFactory;

public class ClientSOAPHTTPFactory implements ClientTransportBindingFactory{
	 
    public ClientFeatureProvider newInstance(){
        return new MimeHttpBinding();
    }

}
