package com.sap.engine.services.webservices.espbase.client.dynamic.configuration;

import com.sap.engine.services.webservices.espbase.configuration.BindingData;
import com.sap.engine.services.webservices.espbase.wsdl.Definitions;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

/**
 * This <code>DIIConfigurationContext</code> interface defines a set of methods that are used
 * for obtaining all necessary configuration data for WS Client.
 */
public interface DIIConfigurationContext {
  /**
   * Gets the URL of the WSDL for the service described by this <code>DIIConfigurationContext</code>.
   *
   * @return the WSDL URL.
   */
  public String getWSDLUrl();
  /**
   * Returns the WSDL Definitions of the service described by this <code>DIIConfigurationContext</code>.
   *
   * @return the WSDL definitions.
   */
  public Definitions getDefinitions();
  /**
   * Selects the <code>BindingData</code> with the given <code>bindingDataID</code> from the
   * given Binding Data Objects.
   *
   * @param bindingData - all available Binding Data Objects.
   * @param bindingDataID - the ID of the selected Binding Data.
   * @return the <code>BindingData</code> with the given ID.
   */
  public BindingData selectBindingData(BindingData[] bindingData, String bindingDataID) throws ServiceException;
  /**
   * Returns the interface name of the service described by this <code>DIIConfigurationContext</code>.
   *
   * @return the interface name.
   */
  public QName getInterfaceName() throws ServiceException;
}
