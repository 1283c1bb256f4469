package com.sap.engine.services.ejb.runtime;

import com.sap.engine.interfaces.ejb.monitor.EJBRuntimeChanges;

import java.io.Serializable;

/**
 * Holds runtime edits for one bean, identified by jar and bean name; -1 in the int fields and null
 * in the strings mean the value was not set.
 */
public class EJBRuntimeChangesImpl implements EJBRuntimeChanges, Serializable {

  private String jarName = null;
  private String beanName = null;

  private String description = null;
  private String displayName = null;
  private String jndiName = null;
  private int containerSize = -1;
  /**
   * Three states: 0 not set, 1 reentrant, 2 not reentrant, as set by setReentrance.
   */
  private byte reentrance = 0;
  private int sessionTimeout = -1;
  private int statefulTimeout = -1;
  private int lruLimit = -1;
  private String connectionFactoryName = null;
  private String messageSelector = null;
  private String acknowledgeMode = null;
  private String subscriptionDurability = null;
  private String destinationType = null;
  private String destinationName = null;

  /**
   * Transient, so after serialization this is false even if a display name was set; it also
   * records setDisplayName(null), which the null field alone cannot.
   */
  public transient boolean changedDisplayName = false;

  public EJBRuntimeChangesImpl(String _jarName, String _beanName) {
    jarName = _jarName;
    beanName = _beanName;
  }

  public String getJarName() {
    return jarName;
  }

  public String getBeanName() {
    return beanName;
  }

  public void setDescription(String _description) {
    description = _description;
  }

  public String getDescription() {
    return description;
  }

  public void setDisplayName(String _displayName) {
    // Marks the change even for null, so clearing the display name can be told apart from never
    // setting it.
    changedDisplayName = true;
    displayName = _displayName;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setJndiName(String _jndiName) {
    jndiName = _jndiName;
  }

  public String getJndiName() {
    return jndiName;
  }

  public void setContainerSize(int size) {
    containerSize = size;
  }

  public int getContainerSize() {
    return containerSize;
  }

  public void setReentrance(boolean _reentrance) {
    if (_reentrance)
      reentrance = 1;
    else
      reentrance = 2;
  }

  public byte getReentrance() {
    return reentrance;
  }

  public void setSessionTimeout(int timeout) {
    sessionTimeout = timeout;
  }

  public int getSessionTimeout() {
    return sessionTimeout;
  }

  public void setStatefulTimeout(int timeout) {
    statefulTimeout = timeout;
  }

  public int getStatefulTimeout() {
    return statefulTimeout;
  }

  public void setConnectionFactoryName(String _connectionFactoryName) {
    connectionFactoryName = _connectionFactoryName;
  }

  public String getConnectionFactoryName() {
    return connectionFactoryName;
  }

  public void setMessageSelector(String _messageSelector) {
    messageSelector = _messageSelector;
  }

  public String getMessageSelector() {
    return messageSelector;
  }

  public void setAcknowledgeMode(String _acknowledgeMode) {
    acknowledgeMode = _acknowledgeMode;
  }

  public String getAcknowledgeMode() {
    return acknowledgeMode;
  }

  public void setSubscriptionDurability(String _subscriptionDurability) {
    subscriptionDurability = _subscriptionDurability;
  }

  public String getSubscriptionDurability() {
    return subscriptionDurability;
  }

  public void setDestinationType(String _destinationType) {
    destinationType = _destinationType;
  }

  public String getDestinationType() {
    return destinationType;
  }

  public void setDestinationName(String _destinationName) {
    destinationName = _destinationName;
  }

  public String getDestinationName() {
    return destinationName;
  }

  public int getLruLimit() {
    return lruLimit;
  }

  public void setLruLimit(int limit) {
    lruLimit = limit;
  }
}
