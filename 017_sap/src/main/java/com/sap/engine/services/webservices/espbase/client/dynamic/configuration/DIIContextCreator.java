package com.sap.engine.services.webservices.espbase.client.dynamic.configuration;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

/**
 * This interface is used for creation of <code>DIIConfigurationContext</code> objects.
 */
public interface DIIContextCreator {
  /**
   * Creates a <code>DIIConfigurationContext</code> for a service reference according
   * to the specified parameters.
   *
   * @param containerName - the name of application
   * @param nameOfWSClientView - the name locating the service reference
   * @return the <code>DIIConfigurationContext</code> that represents all configuration
   *         data necessary for the WS Client.
   */
  public DIIConfigurationContext createDIIServiceRefConfigContext(String containerName,
                                                                  String nameOfWSClientView)
                                                                  throws ServiceException;

  /**
   * Creates a <code>DIIConfigurationContext</code> for a destination according
   * to the specified parameters.
   *
   * @param systemAliasOfWSClientView - system alias locating the destination reference
   * @param interfaceName - the name of the interface
   * @return the <code>DIIConfigurationContext</code> that represents all configuration
   *         data necessary for the WS Client.
   */
  public DIIConfigurationContext createDIIDestinationsContext(
                                                     String systemAliasOfWSClientView,
                                                     QName interfaceName)
                                                     throws ServiceException;
}
