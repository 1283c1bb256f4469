package com.sap.engine.services.webservices.additions.soaphttp;

import com.sap.engine.interfaces.webservices.runtime.TransportBinding;
import com.sap.engine.interfaces.webservices.runtime.component.TransportBindingFactory;

/**
 * Factory for creation MIME/SOAP transport bindings.
 * 
 */
public class MIMEFactory implements TransportBindingFactory {

  /**
   * A public no-argument constructor is kept so the factory can be created by reflection.
   */
  public MIMEFactory() {
    super();
  }

  /**
   * Returns new MIME/SOAP Transport binding.
   */
  public TransportBinding newInstance() {
    return new MIMEHTTPTransportBinding();
  }

}
