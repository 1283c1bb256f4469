package com.sap.engine.services.webservices.espbase.client.dynamic.configuration;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

/**
 * Used for creation of <code>DIIConfigurationContext</code> objects.
 */
public class DIIContextFactory {
  /**
   * The creator every factory method delegates to; it must be assigned before either method is
   * called, since neither checks it for null.
   */
  protected static DIIContextCreator contextCreator;

  /**
   * Creates a <code>DIIConfigurationContext</code> according
   * to the specified parameters.
   *
   * @param applicationName - the name of application
   * @param serviceReferenceID - the name locating the service reference
   * @return the <code>DIIConfigurationContext</code> that represents all configuration
   *         data necessary for the WS Client.
   */
  public static DIIConfigurationContext createDIIConfigurationsContext(String applicationName,
                                                                      String serviceReferenceID)
                                                                      throws ServiceException
  {
    // Service reference lookup: the application name is passed as the container name and the
    // reference ID as the client view name.
    return contextCreator.createDIIServiceRefConfigContext(applicationName, serviceReferenceID);
  }
  
  /**
   * Creates a <code>DIIConfigurationContext</code> according
   * to the specified parameters.
   *
   * @param destinationName - the name locating the destination
   * @param interfaceName - the name of the interface
   * @return the <code>DIIConfigurationContext</code> that represents all configuration
   *         data necessary for the WS Client.
   */
  public static DIIConfigurationContext createDIIConfigurationsContext(String destinationName, QName interfaceName)
                                                                      throws ServiceException
  {
    // Destination lookup: the destination name is passed as the system alias, so the same string
    // locates the destination reference.
    return contextCreator.createDIIDestinationsContext(destinationName, interfaceName);
  }
}
