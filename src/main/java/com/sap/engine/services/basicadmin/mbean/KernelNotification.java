package com.sap.engine.services.basicadmin.mbean;

import com.sap.jmx.ObjectNameFactory;

import java.util.Properties;

import javax.management.Notification;
import javax.management.ObjectName;

/**
 * A change of a manager's properties, sent by the kernel MBean of a node (KernelManagement): the
 * manager, and the properties or keys of the change its type names. The node's cluster id is taken
 * from the source's name when the notification is made, so it stays when a forwarder puts its own
 * name as the source of a copy.
 */
public class KernelNotification extends Notification {

  private String manager;
  private int clusterId;
  private Properties runtimeProperties;
  private Properties globalCustomProperties;
  private String[] globalCustomDeletedKeys;
  private Properties localDefaultManagerProperties;
  private Properties localCustomManagerProperties;
  private String[] localCustomDeletedKeys;

  public KernelNotification(String type, Object source, long sequenceNumber) {
    super(type, source, sequenceNumber);
    clusterId = clusterId(source);
  }

  /** A copy with the same type, source, sequence number, time, message, user data and contents. */
  public KernelNotification(KernelNotification notification) {
    super(notification.getType(), notification.getSource(), notification.getSequenceNumber(), notification.getTimeStamp(), notification.getMessage());
    setUserData(notification.getUserData());
    manager = notification.manager;
    clusterId = notification.clusterId;
    runtimeProperties = notification.runtimeProperties;
    globalCustomProperties = notification.globalCustomProperties;
    globalCustomDeletedKeys = notification.globalCustomDeletedKeys;
    localDefaultManagerProperties = notification.localDefaultManagerProperties;
    localCustomManagerProperties = notification.localCustomManagerProperties;
    localCustomDeletedKeys = notification.localCustomDeletedKeys;
  }

  /** The id of the node in the source's name, or -1 when it names none. */
  static int clusterId(Object source) {
    if (source instanceof ObjectName) {
      try {
        return Integer.parseInt(ObjectNameFactory.getClusterNode((ObjectName) source));
      } catch (NumberFormatException e) {
        // no node id in the name
      }
    }
    return -1;
  }

  public int getClusterId() {
    return clusterId;
  }

  public String getManager() {
    return manager;
  }

  public void setManager(String manager) {
    this.manager = manager;
  }

  public Properties getRuntimeProperties() {
    return runtimeProperties;
  }

  public void setRuntimeProperties(Properties runtimeProperties) {
    this.runtimeProperties = runtimeProperties;
  }

  public Properties getGlobalCustomProperties() {
    return globalCustomProperties;
  }

  public void setGlobalCustomProperties(Properties globalCustomProperties) {
    this.globalCustomProperties = globalCustomProperties;
  }

  public String[] getGlobalCustomDeletedKeys() {
    return globalCustomDeletedKeys;
  }

  public void setGlobalCustomDeletedKeys(String[] globalCustomDeletedKeys) {
    this.globalCustomDeletedKeys = globalCustomDeletedKeys;
  }

  public Properties getLocalDefaultManagerProperties() {
    return localDefaultManagerProperties;
  }

  public void setLocalDefaultManagerProperties(Properties localDefaultManagerProperties) {
    this.localDefaultManagerProperties = localDefaultManagerProperties;
  }

  public Properties getLocalCustomManagerProperties() {
    return localCustomManagerProperties;
  }

  public void setLocalCustomManagerProperties(Properties localCustomManagerProperties) {
    this.localCustomManagerProperties = localCustomManagerProperties;
  }

  public String[] getLocalCustomDeletedKeys() {
    return localCustomDeletedKeys;
  }

  public void setLocalCustomDeletedKeys(String[] localCustomDeletedKeys) {
    this.localCustomDeletedKeys = localCustomDeletedKeys;
  }
}
