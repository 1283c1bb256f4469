package com.sap.engine.frame.core.monitor;

import com.sap.engine.frame.NestedProperties;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.monitor.DescriptorContainer;
import com.sap.engine.frame.state.ManagementInterface;

import java.util.Properties;
import java.util.Set;

/**
 * Read and administrative access to the kernel: its version and runtime mode, its managers and
 * their properties (global and local, default and custom), and its shutdown.
 */
public interface CoreMonitor {

  public String getCoreVersion();

  public String getCoreMajorVersion();

  /**
   * @return the runtime mode the kernel was started in
   */
  public byte getRuntimeMode();

  /**
   * @return the action the kernel performs in its runtime mode
   */
  public byte getRuntimeAction();

  /**
   * @return the names of the kernel's managers
   */
  public String[] getAllManagers();

  public ManagementInterface getManagementInterface(String managerName);

  /**
   * @return the persistent entries of the kernel
   */
  public DescriptorContainer getDescriptorContainer();

  public Properties getManagerProperties(String managerName);

  public boolean setManagerProperties(String managerName, Properties properties);

  public String getManagerProperty(String managerName, String key);

  public boolean setManagerProperty(String managerName, String key, String value);

  public Properties getManagerRuntimeProperties(String managerName);

  public String getManagerRuntimeProperty(String managerName, String key);

  public void updateManagerProperties(String managerName, NestedProperties properties);

  public boolean notifyManagerPropertiesChange(String managerName, Properties properties) throws ServiceException;

  public Properties getManagerGlobalDefaultProperties(String managerName) throws ServiceException;

  public Properties getManagerGlobalCustomProperties(String managerName) throws ServiceException;

  public void setManagerGlobalCustomProperties(String managerName, Properties properties) throws ServiceException;

  public void setManagerGlobalCustomProperties(String managerName, Properties properties, Set securedKeys) throws ServiceException;

  public Set[] restoreGlobalProperties(String managerName, String[] keys) throws ServiceException;

  public Properties getManagerLocalDefaultProperties(String managerName) throws ServiceException;

  public Properties getManagerLocalCustomProperties(String managerName) throws ServiceException;

  public void setManagerLocalDefaultProperties(String managerName, Properties properties) throws ServiceException;

  public void setManagerLocalDefaultProperties(String managerName, Properties properties, Set securedKeys) throws ServiceException;

  public void setManagerLocalCustomProperties(String managerName, Properties properties) throws ServiceException;

  public void setManagerLocalCustomProperties(String managerName, Properties properties, Set securedKeys) throws ServiceException;

  public Set[] restoreLocalProperties(String managerName, String[] keys) throws ServiceException;

  public Set getGlobalSecuredPropertiesKeys(String managerName) throws ServiceException;

  public Set getLocalSecuredPropertiesKeys(String managerName) throws ServiceException;

  /**
   * Shuts the kernel down.
   */
  public void shutDown();

  /**
   * Shuts the kernel down with the given exit code.
   */
  public void shutDown(int exitCode);
}
