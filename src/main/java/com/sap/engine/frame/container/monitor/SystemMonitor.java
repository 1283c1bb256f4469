package com.sap.engine.frame.container.monitor;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Read access to the service container: its services, libraries and interfaces, and the
 * configuration files of the cluster.
 */
public interface SystemMonitor {

  /**
   * @return the type of the container (server or dispatcher)
   */
  public byte getContainerType();

  /**
   * @return the state of the container
   */
  public byte getContainerState();

  public ServiceMonitor[] getServices();

  public LibraryMonitor[] getLibraries();

  public InterfaceMonitor[] getInterfaces();

  /**
   * @return the service, or <code>null</code> if there is none with that name
   */
  public ServiceMonitor getService(String name);

  public LibraryMonitor getLibrary(String name);

  public InterfaceMonitor getInterface(String name);

  /**
   * @return the service, library or interface with that name (looked up in this order), or
   *         <code>null</code> if there is none
   */
  public ComponentMonitor getComponent(String name);

  /**
   * @return the components whose persistent descriptor entries hold a file with that name
   */
  public ComponentMonitor[] getComponentDescriptorsContainingFile(String fileName) throws ServiceException;

  /**
   * @return the names of the configuration files of the cluster
   */
  public String[] getConfigurationFilesList() throws ConfigurationException;

  public InputStream getConfigurationFile(String name) throws ConfigurationException, IOException;

  public Map[] getGlobalDispatcherProperties() throws ConfigurationException, IOException;

  public Map[] getGlobalServerProperties() throws ConfigurationException, IOException;
}
