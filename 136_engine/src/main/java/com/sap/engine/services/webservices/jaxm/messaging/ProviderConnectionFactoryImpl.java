package com.sap.engine.services.webservices.jaxm.messaging;

import java.io.Serializable;

import javax.xml.messaging.ProviderConnection;
import javax.xml.messaging.ProviderConnectionFactory;

/**
 * This class defines a factory for creating the implementation of
 * ProviderConnection interface.
 */
public class ProviderConnectionFactoryImpl extends ProviderConnectionFactory
                                                                implements Serializable {

  /**
   * Creates an instance of the implementation class for ProviderConnection
   * interface.
   */
  public ProviderConnection createConnection() {
     // Each call returns a new ProviderConnectionImpl; no instance is shared or pooled between
     // calls.
     return new ProviderConnectionImpl();
  }

}
