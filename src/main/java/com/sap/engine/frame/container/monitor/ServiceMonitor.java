package com.sap.engine.frame.container.monitor;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.runtime.RuntimeConfiguration;
import com.sap.engine.frame.state.ManagementInterface;

import java.util.Properties;
import java.util.Set;

/**
 * Read and administrative access to a service of the service container: its state, its startup
 * mode and its properties (global and local, default and custom).
 */
public interface ServiceMonitor extends ComponentMonitor {

  public boolean isCore();

  public byte getStartupMode();

  public byte getExtendedStartupMode();

  public void setStartupMode(byte startupMode) throws ServiceException;

  public byte getStartupState();

  public byte getInternalStatus();

  public void start() throws ServiceException;

  public void stop() throws ServiceException;

  public String getApplicationFrameClassName();

  public String getCommunicationFrameClassName();

  public String getRuntimeControlClassName();

  public ManagementInterface getManagementInterface();

  public RuntimeConfiguration getRuntimeConfiguration();

  public Properties getProperties();

  public String getProperty(String key);

  public boolean setProperties(Properties properties) throws ServiceException;

  public boolean setProperty(String key, String value) throws ServiceException;

  public boolean notifyPropertiesChange(Properties properties) throws ServiceException;

  public Properties getGlobalDefaultProperties() throws ServiceException;

  public Properties getGlobalCustomProperties() throws ServiceException;

  public void setGlobalCustomProperties(Properties properties) throws ServiceException;

  public void setGlobalCustomProperties(Properties properties, Set securedKeys) throws ServiceException;

  public Set[] restoreGlobalProperties(String[] keys) throws ServiceException;

  public Properties getLocalDefaultProperties() throws ServiceException;

  public Properties getLocalCustomProperties() throws ServiceException;

  public void setLocalDefaultProperties(Properties properties) throws ServiceException;

  public void setLocalDefaultProperties(Properties properties, Set securedKeys) throws ServiceException;

  public void setLocalCustomProperties(Properties properties) throws ServiceException;

  public void setLocalCustomProperties(Properties properties, Set securedKeys) throws ServiceException;

  public Set[] restoreLocalProperties(String[] keys) throws ServiceException;

  public Set getGlobalSecuredPropertiesKeys();

  public Set getLocalSecuredPropertiesKeys();
}
