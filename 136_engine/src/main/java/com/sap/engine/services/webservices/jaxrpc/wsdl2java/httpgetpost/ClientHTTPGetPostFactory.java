/*
 * Supplies client transport bindings: each newInstance call builds and returns a new
 * HttpGetPostBinding as the ClientFeatureProvider.
 */
package com.sap.engine.services.webservices.jaxrpc.wsdl2java.httpgetpost;

import com.sap.engine.interfaces.webservices.client.ClientFeatureProvider;
import com.sap.engine.interfaces.webservices.runtime.component.ClientTransportBindingFactory;

public class ClientHTTPGetPostFactory implements ClientTransportBindingFactory {

  public ClientHTTPGetPostFactory() {
  }

  public ClientFeatureProvider newInstance() {
    return new HttpGetPostBinding();
  }
}
