package com.sap.engine.services.webservices.espbase.client.dynamic.configuration;

import com.sap.engine.services.webservices.espbase.configuration.BindingData;
import com.sap.engine.services.webservices.espbase.wsdl.Definitions;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

/**
 * This <code>DIIServiceRefConfigContext</code> interface defines a set of methods that are used
 * for obtaining all necessary configuration data for WS Client.
 */
public interface DIIServiceRefConfigContext {
  /**
   * Gets the URL of the WSDL for the service described by this <code>DIIServiceRefConfigContext</code>.
   *
   * @return the WSDL URL.
   */
  public String getWSDLUrl();

  /**
   * Returns the WSDL Definitions of the service described by this <code>DIIServiceRefConfigContext</code>.
   *
   * @return the WSDL definitions.
   */
  public Definitions getDefinitions();

  /**
   * Selects a <code>BindingData</code> from the given Binding Data Objects.
   *
   * @param bindingData - all available Binding Data Objects.
   * @return the selected <code>BindingData</code>.
   */
  public BindingData selectBindingData(BindingData[] bindingData) throws ServiceException;

  /**
   * Returns the interface name of the service described by this <code>DIIServiceRefConfigContext</code>.
   *
   * @return the interface name.
   */
  public QName getInterfaceName() throws ServiceException;
}
