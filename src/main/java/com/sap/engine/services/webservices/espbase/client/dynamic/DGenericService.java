package com.sap.engine.services.webservices.espbase.client.dynamic;

import com.sap.engine.services.webservices.jaxrpc.encoding.ExtendedTypeMapping;

import javax.xml.namespace.QName;

/**
 * Entry point to a dynamically loaded service, exposing its interfaces by QName together with the
 * type mapping they share.
 */
public interface DGenericService {
  /**
   * Gets QNames of underlying interfaces
   *
   * @return array with interface names
   */
  QName[] getInterfaces();

  /**
   * Gets Metadata of underlying service
   *
   * @return Metadata of underlying service
   */
  ExtendedTypeMapping getTypeMetadata();

  /**
   * Gets dynamic definition of the interface
   *
   * @return dynamic definition of the interface
   */
  DInterface getInterfaceMetadata(QName interfaceQName);
}
