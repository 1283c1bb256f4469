/*
 * Session bean metadata: its business interfaces, bean type, web-service flag and optional service
 * endpoint.
 */
package com.sap.engine.services.ejb3.model;

import java.util.Set;

public interface SessionBean extends ComponentInterfacesProvider {

  Set getBusinessLocal();

  Set getBusinessRemote();

  boolean hasServiceEndpoint();

  String getServiceEndpoint() throws MissingOptionalDataException;

  BeanType getBeanType();

  boolean isWebService();
}
