package com.sap.engine.core.service630.container;

import com.sap.engine.core.Framework;
import com.sap.engine.core.Manager;
import com.sap.engine.frame.NestedProperties;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.container.monitor.DescriptorContainer;
import com.sap.engine.frame.core.monitor.CoreMonitor;
import com.sap.engine.frame.state.ManagementInterface;

import java.util.Properties;
import java.util.Set;

/**
 * The kernel as the services' core context shows it: its version and run mode, its managers with
 * their runtime properties (answered and changed by the managers themselves), their stored
 * global and local properties (kept by the persistent container under cfg/kernel and
 * ID<cluster id>/kernel), the kernel's persistent entries, and its shutdown.
 */
public class CoreMonitorImpl implements CoreMonitor {

  private final AbstractServiceContainer container;

  public CoreMonitorImpl(AbstractServiceContainer container) {
    this.container = container;
  }

  private PersistentContainer persistent() {
    return container.getMemoryContainer().getPersistentContainer();
  }

  private static Manager manager(String managerName) {
    Manager manager = Framework.getManager(managerName);
    if (manager == null) {
      throw new IllegalArgumentException("No manager " + managerName);
    }
    return manager;
  }

  public String getCoreVersion() {
    return Framework.getFramework().getVersion();
  }

  /**
   * The first part of the version (major.minor.server.changelist.build).
   */
  public String getCoreMajorVersion() {
    String version = getCoreVersion();
    int dot = version.indexOf('.');
    return dot < 0 ? version : version.substring(0, dot);
  }

  public byte getRuntimeMode() {
    return Framework.getRuntimeMode();
  }

  public byte getRuntimeAction() {
    return Framework.getRuntimeAction();
  }

  public String[] getAllManagers() {
    return Framework.listOnlyManagers();
  }

  public ManagementInterface getManagementInterface(String managerName) {
    return manager(managerName).getManagementInterface();
  }

  public DescriptorContainer getDescriptorContainer() {
    try {
      return new PersistentHelper("kernel", null, container);
    } catch (Exception e) {
      throw new IllegalStateException("The kernel's persistent entries are not reachable", e);
    }
  }

  public Properties getManagerProperties(String managerName) {
    return manager(managerName).getCurrentProperties();
  }

  /**
   * Hands the properties to the manager and, where it takes them, stores them as the node's own.
   */
  public boolean setManagerProperties(String managerName, Properties properties) {
    Manager manager = manager(managerName);
    Properties current = manager.getCurrentProperties();
    if (!manager.setProperties(properties)) {
      return false;
    }
    persistent().storeManagersProps(managerName, current, properties);
    return true;
  }

  public String getManagerProperty(String managerName, String key) {
    return manager(managerName).getCurrentProperty(key);
  }

  public boolean setManagerProperty(String managerName, String key, String value) {
    Properties properties = new Properties();
    properties.setProperty(key, value);
    return setManagerProperties(managerName, properties);
  }

  public Properties getManagerRuntimeProperties(String managerName) {
    return manager(managerName).getCurrentProperties();
  }

  public String getManagerRuntimeProperty(String managerName, String key) {
    return manager(managerName).getCurrentProperty(key);
  }

  public void updateManagerProperties(String managerName, NestedProperties properties) {
    manager(managerName).updateProperties(properties);
  }

  public boolean notifyManagerPropertiesChange(String managerName, Properties properties) throws ServiceException {
    manager(managerName).updateProperties(properties);
    return true;
  }

  public Properties getManagerGlobalDefaultProperties(String managerName) throws ServiceException {
    return persistent().getManagerGlobalProperties(managerName, true);
  }

  public Properties getManagerGlobalCustomProperties(String managerName) throws ServiceException {
    return persistent().getManagerGlobalProperties(managerName, false);
  }

  public void setManagerGlobalCustomProperties(String managerName, Properties properties) throws ServiceException {
    setManagerGlobalCustomProperties(managerName, properties, getGlobalSecuredPropertiesKeys(managerName));
  }

  public void setManagerGlobalCustomProperties(String managerName, Properties properties, Set securedKeys) throws ServiceException {
    persistent().storeManagerGlobalProperties(managerName, properties, false, securedKeys);
  }

  public Set[] restoreGlobalProperties(String managerName, String[] keys) throws ServiceException {
    return persistent().restoreManagerGlobalProperties(managerName, keys);
  }

  public Properties getManagerLocalDefaultProperties(String managerName) throws ServiceException {
    return persistent().getManagerLocalProperties(managerName, true);
  }

  public Properties getManagerLocalCustomProperties(String managerName) throws ServiceException {
    return persistent().getManagerLocalProperties(managerName, false);
  }

  public void setManagerLocalDefaultProperties(String managerName, Properties properties) throws ServiceException {
    setManagerLocalDefaultProperties(managerName, properties, getLocalSecuredPropertiesKeys(managerName));
  }

  public void setManagerLocalDefaultProperties(String managerName, Properties properties, Set securedKeys) throws ServiceException {
    persistent().storeManagerLocalProperties(managerName, properties, true, securedKeys);
  }

  public void setManagerLocalCustomProperties(String managerName, Properties properties) throws ServiceException {
    setManagerLocalCustomProperties(managerName, properties, getLocalSecuredPropertiesKeys(managerName));
  }

  public void setManagerLocalCustomProperties(String managerName, Properties properties, Set securedKeys) throws ServiceException {
    persistent().storeManagerLocalProperties(managerName, properties, false, securedKeys);
  }

  public Set[] restoreLocalProperties(String managerName, String[] keys) throws ServiceException {
    return persistent().restoreManagerLocalProperties(managerName, keys);
  }

  public Set getGlobalSecuredPropertiesKeys(String managerName) throws ServiceException {
    return persistent().getGlobalSecuredPropertiesKeys(managerName);
  }

  public Set getLocalSecuredPropertiesKeys(String managerName) throws ServiceException {
    return persistent().getLocalSecuredPropertiesKeys(managerName);
  }

  public void shutDown() {
    Framework.shutDown(new Properties());
  }

  public void shutDown(int exitCode) {
    Framework.shutDown(exitCode, new Properties());
  }
}
