package com.sap.engine.services.basicadmin.mbean;

import com.sap.jmx.ObjectNameFactory;

import java.util.Properties;

import javax.management.Notification;
import javax.management.ObjectName;

/**
 * A change of a service, sent by the service's MBean on a node (StandardServiceManagement): its
 * start, stop, startup mode or properties, as its type names. The service's name and the node's
 * cluster id are taken from the source's name when the notification is made, so they stay when a
 * forwarder puts its own name as the source of a copy.
 */
public class StandardServiceNotification extends Notification {

  private String serviceName;
  private int clusterId;
  private byte startupMode;
  private Properties runtimeProperties;
  private Properties globalCustomProperties;
  private String[] globalCustomDeletedKeys;
  private Properties localDefaultProperties;
  private Properties localCustomProperties;
  private String[] localCustomDeletedKeys;

  public StandardServiceNotification(String type, Object source, long sequenceNumber) {
    super(type, source, sequenceNumber);
    clusterId = KernelNotification.clusterId(source);
    if (source instanceof ObjectName) {
      serviceName = ObjectNameFactory.getName((ObjectName) source);
    }
  }

  /** A copy with the same type, source, sequence number, time, message, user data and contents. */
  public StandardServiceNotification(StandardServiceNotification notification) {
    super(notification.getType(), notification.getSource(), notification.getSequenceNumber(), notification.getTimeStamp(), notification.getMessage());
    setUserData(notification.getUserData());
    serviceName = notification.serviceName;
    clusterId = notification.clusterId;
    startupMode = notification.startupMode;
    runtimeProperties = notification.runtimeProperties;
    globalCustomProperties = notification.globalCustomProperties;
    globalCustomDeletedKeys = notification.globalCustomDeletedKeys;
    localDefaultProperties = notification.localDefaultProperties;
    localCustomProperties = notification.localCustomProperties;
    localCustomDeletedKeys = notification.localCustomDeletedKeys;
  }

  public int getClusterId() {
    return clusterId;
  }

  public String getServiceName() {
    return serviceName;
  }

  public byte getStartupMode() {
    return startupMode;
  }

  public void setStartupMode(byte startupMode) {
    this.startupMode = startupMode;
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

  public Properties getLocalDefaultProperties() {
    return localDefaultProperties;
  }

  public void setLocalDefaultProperties(Properties localDefaultProperties) {
    this.localDefaultProperties = localDefaultProperties;
  }

  public Properties getLocalCustomProperties() {
    return localCustomProperties;
  }

  public void setLocalCustomProperties(Properties localCustomProperties) {
    this.localCustomProperties = localCustomProperties;
  }

  public String[] getLocalCustomDeletedKeys() {
    return localCustomDeletedKeys;
  }

  public void setLocalCustomDeletedKeys(String[] localCustomDeletedKeys) {
    this.localCustomDeletedKeys = localCustomDeletedKeys;
  }
}
