/*
 * Declares one JVM parameter: its name, several renderings of its value, a description, origin
 * flags, a path, and enable and disable switches.
 */
package com.sap.engine.lib.config.api.jvm;

import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;

public interface JVMParameter {

  public String getName();

  public String getValue();

  public String getValueSubstituted();

  public String getCalculatedValue();

  public String getFormattedValue();

  /**
   * Only setValue, resetToDefault, the description accessors, disable and enable declare
   * ClusterConfigurationException. None of the value getters do.
   */
  public void setValue(String value)
      throws ClusterConfigurationException;

  public void resetToDefault()
      throws ClusterConfigurationException;

  public String getDescription()
      throws ClusterConfigurationException;

  public void setDescription(String description)
      throws ClusterConfigurationException;

  public boolean isLocal();

  public boolean isInheritedFromVmOsLevel();

  public String getPath();

  public void disable()
      throws ClusterConfigurationException;

  public void enable()
      throws ClusterConfigurationException;

  public boolean isEnabled();

  /**
   * Takes a second JVMParameter, so the returned path relates two parameters.
   */
  public String getPathTo(JVMParameter jvmParameter);

}
