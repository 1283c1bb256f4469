/*
 * Declares the entry point for JVM parameters. It hands out two MemoryParameters views and two
 * ExtendedParameters views, validates a VM start against two Properties sets, and applies or
 * discards changes.
 */
package com.sap.engine.lib.config.api.jvm;

import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;

import java.util.Properties;

public interface JVMParametersHandler {

  public MemoryParameters getMemoryParametersHandler()
      throws ClusterConfigurationException;

  public MemoryParameters getMemoryParametersHandlerAlt()
      throws ClusterConfigurationException;

  /**
   * The system and additional handlers are ExtendedParameters, so unlike the memory handlers they
   * can add and remove parameters.
   */
  public ExtendedParameters getSystemParametersHandler()
      throws ClusterConfigurationException;

  public ExtendedParameters getAdditionalParametersHandler()
      throws ClusterConfigurationException;

  public void validateVMStart(Properties properties, Properties exitingNodeJava)
      throws ClusterConfigurationException;

  public void applyChanges()
      throws ClusterConfigurationException;

  public void discardChanges()
      throws ClusterConfigurationException;

}
