/*
 * Extends MemoryParameters with adding a named parameter, given a value and description, and with
 * removing one by name, which returns a String.
 */
package com.sap.engine.lib.config.api.jvm;

import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;

public interface ExtendedParameters extends MemoryParameters {

  public void addParameter(String parameterName, String parameterValue, String parameterDescription)
      throws ClusterConfigurationException;

  public String removeParameter(String parameterName)
      throws ClusterConfigurationException;

}
