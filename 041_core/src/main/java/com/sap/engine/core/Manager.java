/*
 * Contract the framework drives for each kernel manager: init receives its properties file plus
 * the engine version, loadAdditional runs after every init succeeded, and shutDown runs in reverse
 * load order.
 */
package com.sap.engine.core;

import com.sap.engine.frame.state.ManagementInterface;

import java.util.Properties;

public interface Manager {
  public boolean init(Properties properties);

  public void loadAdditional();

  public boolean setProperty(String name, String value)
    throws IllegalArgumentException;

  public boolean setProperties(Properties properties)
    throws IllegalArgumentException;

  public String getCurrentProperty(String name);

  public void shutDown(Properties properties);

  public Properties getCurrentProperties();

  public byte getStatus();

  public String getDebugInfo(int level);

  public ManagementInterface getManagementInterface();

}
