/*
 * Declares access to the stored data of server components grouped by a byte type. It covers
 * listing names, checking availability, reaching persistent and descriptor entry containers, and
 * reading properties, deployment info and display names. It also covers searching file entries and
 * a per-service migration version. Listener registration comes from CfgListenerHandler. Lookups of
 * one named component declare NameNotFoundException alongside ClusterConfigurationException.
 */
package com.sap.engine.lib.config.api.component;

import com.sap.engine.lib.config.api.exceptions.ClusterConfigurationException;
import com.sap.engine.lib.config.api.exceptions.NameNotFoundException;

import java.io.InputStream;

/**
 * Provides methods for getting container properties for any service component.
 * Also allows adding or removing of configuration change listeners.
 */
public interface ComponentHandler extends CfgListenerHandler {

  public final static byte TYPE_SERVICE = 11;
  /**
   * Derived from TYPE_SERVICE so the three codes stay distinct: 11, 21 and 31. These are byte
   * values of the same type as the type parameters below.
   */
  public final static byte TYPE_LIBRARY = TYPE_SERVICE + 10;
  public final static byte TYPE_INTERFACE = TYPE_SERVICE + 20;

  public String[] listComponentNames(byte type)
      throws ClusterConfigurationException;

  public PersistentEntryContainer getServicePersistentContainer(String serviceName)
      throws NameNotFoundException, ClusterConfigurationException;

  /**
   * Unlike getServicePersistentContainer, which takes only a service name, this lookup also needs
   * the component type.
   */
  public PersistentEntryContainer getDescriptorContainer(String componentName, byte type)
      throws NameNotFoundException, ClusterConfigurationException;

  public boolean isComponentConfigurationAvailable(String name, byte type)
      throws ClusterConfigurationException;

  public ComponentProperties getServiceProperties(String name, boolean moduleLevelOnly)
      throws NameNotFoundException, ClusterConfigurationException;

  public InputStream getDeploymentInfo(String serviceName, byte type)
      throws NameNotFoundException, ClusterConfigurationException;

  public String getComponentDisplayName(String name, byte type)
      throws NameNotFoundException, ClusterConfigurationException;

  /**
   * Stores an int version for a service, which getServiceMigrationVersion reads back. Neither
   * method declares NameNotFoundException.
   */
  public void setServiceMigrationVersion(String serviceName, int version)
      throws ClusterConfigurationException;

  public int getServiceMigrationVersion(String serviceName)
      throws ClusterConfigurationException;

  public String[] searchFileEntries(String serviceName, byte type)
      throws ClusterConfigurationException;

}
