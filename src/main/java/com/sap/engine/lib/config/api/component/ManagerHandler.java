/*
 * Declares access to manager configuration by name: properties and an AdditionalConfiguration,
 * both opened with a readOnly flag. It also lists manager names and gives one last-change time
 * shared by all managers. Listener registration is inherited from CfgListenerHandler.
 */
package com.sap.engine.lib.config.api.component;

import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;

public interface ManagerHandler extends CfgListenerHandler {

  public ComponentProperties getProperties(String name, boolean readOnly)
      throws NameNotFoundException, ClusterConfigurationException;

  public AdditionalConfiguration getAdditionalConfiguration(String managerName, boolean readOnly)
      throws NameNotFoundException, ClusterConfigurationException;

  public String[] listManagerNames()
      throws ClusterConfigurationException;

  public long getManagersLastChangeTime()
      throws ClusterConfigurationException;

}
