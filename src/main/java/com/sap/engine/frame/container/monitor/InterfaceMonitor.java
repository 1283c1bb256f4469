package com.sap.engine.frame.container.monitor;

/**
 * Read access to an interface of the service container.
 */
public interface InterfaceMonitor extends ComponentMonitor {

  /**
   * Names of interfaces that are also known with the suffix "_api"; entry i of INTERFACE_NAMES
   * corresponds to entry i of INTERFACE_NAMES_API.
   */
  public static final String[] INTERFACE_NAMES = {"security", "keystore"};

  /**
   * The "_api" names of INTERFACE_NAMES.
   */
  public static final String[] INTERFACE_NAMES_API = {"security_api", "keystore_api"};

  /**
   * @return the name of the service that provides the interface
   */
  public String getProvidingServiceName();
}
