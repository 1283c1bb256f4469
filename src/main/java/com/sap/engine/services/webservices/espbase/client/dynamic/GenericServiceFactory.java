package com.sap.engine.services.webservices.espbase.client.dynamic;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

/**
 * Creates generic (dynamic) services of the web services client runtime; the runtime binds it in
 * the naming under "wsclients/GenericServiceFactory". A service is made from a service reference
 * of a deployed application, from a logical metadata target with the interface name, or from the
 * URL of a WSDL.
 */
public interface GenericServiceFactory {

  DGenericService createService(String applicationName, String serviceRefId) throws ServiceException;

  DGenericService createService(String lmtName, QName interfaceName) throws ServiceException;

  DGenericService createService(String wsdlUrl) throws ServiceException;
}
