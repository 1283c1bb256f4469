/*
 * Describes one message listener that a resource adapter offers: its listener type, activation
 * spec class name, required configuration properties and name, plus the runtime
 * MessageEndpointFactory and ActivationSpec bound to it. Type, activation spec class and name are
 * required, so their setters, and the full constructor that calls them, throw
 * BaseIllegalArgumentException on null. The factory and activation spec are transient, so
 * serialization drops them. clone shares them rather than copying them, while equals still
 * compares them.
 */
package com.sap.engine.services.connector.jca15.deploy.descriptors;

import com.sap.engine.services.connector.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.deploy.ear.common.EqualUtils;

import java.io.Serializable;

import javax.resource.spi.ActivationSpec;
import javax.resource.spi.endpoint.MessageEndpointFactory;

public class MessageListener implements Serializable {

  private String messageListenerType = null;
  private String activationSpecClass = null;
  private RequiredConfigProperty[] requiredConfigProperties = null;
  /**
   * Transient runtime objects; after deserialization both are null until set again.
   */
  private transient MessageEndpointFactory messageEndpointFactory = null;
  private transient ActivationSpec activationSpec = null;
  private String messageListenerName = null;

  public MessageListener() {
  }//MessageListener()

  /**
   * Calls each setter, so a null type, activation spec class or name throws; the property array,
   * factory and activation spec may be null.
   */
  public MessageListener(
    String messageListenerType,
    String activationSpecClass,
    RequiredConfigProperty[] requiredConfigProperties,
    MessageEndpointFactory messageEndpointFactory,
    ActivationSpec activationSpec,
    String messageListenerName
  ) {
    setMessageListenerType(messageListenerType);
    setActivationSpecClass(activationSpecClass);
    setRequiredConfigProperties(requiredConfigProperties);
    setMessageEndpointFactory(messageEndpointFactory);
    setActivationSpec(activationSpec);
    setMessageListenerName(messageListenerName);
  }//MessageListener()

  public String getMessageListenerType() {
    return messageListenerType;
  }//getMessageListenerType()

  /**
   * Required; a null value is reported as messagelistener-type with code connector_0306 and the
   * previous value is kept.
   */
  public void setMessageListenerType(String messageListenerType) {
    if (messageListenerType != null) {
      this.messageListenerType = messageListenerType;
    } else {
      throw new BaseIllegalArgumentException("connector_0306", "messagelistener-type");
    }//else
  }//setMessageListenerType()

  public String getActivationSpecClass() {
    return activationSpecClass;
  }//getActivationSpecClass()

  public void setActivationSpecClass(String activationSpecClass) {
    if (activationSpecClass != null) {
      this.activationSpecClass = activationSpecClass;
    } else {
      throw new BaseIllegalArgumentException("connector_0306", "activationspec-class");
    }//else
  }//setActivationSpecClass()

  public RequiredConfigProperty[] getRequiredConfigProperties() {
    return requiredConfigProperties;
  }//getRequiredConfigProperties()

  /**
   * Stores the given array itself; getRequiredConfigProperties returns that same array.
   */
  public void setRequiredConfigProperties(RequiredConfigProperty[] requiredConfigProperties) {
    this.requiredConfigProperties = requiredConfigProperties;
  }//setRequiredConfigProperties()

  public MessageEndpointFactory getMessageEndpointFactory() {
    return messageEndpointFactory;
  }//getMessageEndpointFactory()

  public void setMessageEndpointFactory(MessageEndpointFactory messageEndpointFactory) {
    this.messageEndpointFactory = messageEndpointFactory;
  }//setMessageEndpointFactory()

  public ActivationSpec getActivationSpec() {
    return activationSpec;
  }//getActivationSpec()

  public void setActivationSpec(ActivationSpec activationSpec) {
    this.activationSpec = activationSpec;
  }//setActivationSpec()

  public String getMessageListenerName() {
    return messageListenerName;
  }//getMessageListenerName()

  /**
   * Required; a null value is reported as messagelistener-name and the field is left unchanged.
   */
  public void setMessageListenerName(String messageListenerName) {
    if (messageListenerName != null) {
      this.messageListenerName = messageListenerName;
    } else {
      throw new BaseIllegalArgumentException("connector_0306", "messagelistener-name");
    }//else
  }//setMessageListenerName()

  /**
   * Required config properties get a new array in which each non-null entry is copied with
   * RequiredConfigProperty.clone. Strings become new instances. The endpoint factory and
   * activation spec are copied by reference, so the clone and the original drive the same runtime
   * objects.
   */
  public Object clone() {
    MessageListener cloning = new MessageListener();
    cloning.messageListenerType = (messageListenerType == null ? null : new String(messageListenerType));
    cloning.activationSpecClass = (activationSpecClass == null ? null : new String(activationSpecClass));
    if (requiredConfigProperties != null) {
      cloning.requiredConfigProperties = new RequiredConfigProperty[requiredConfigProperties.length];
      for (int i = 0; i < requiredConfigProperties.length; i++) {
        cloning.requiredConfigProperties[i] = (requiredConfigProperties[i] == null ? null : (RequiredConfigProperty) requiredConfigProperties[i].clone());
      }//for
    } else {
      cloning.requiredConfigProperties = null;
    }//else
    cloning.messageEndpointFactory = this.messageEndpointFactory;
    cloning.activationSpec = this.activationSpec;
    cloning.messageListenerName = (messageListenerName == null ? null : new String(messageListenerName));
    return cloning;
  }//clone()

  /**
   * Uses the same null-safe comparison as the other descriptors: a null field matches only null,
   * otherwise the argument's field decides through its equals. It also checks the required config
   * properties, the endpoint factory and the activation spec, which hashCode ignores. Equal
   * objects therefore still hash alike, but two listeners that differ only in those fields share a
   * hash while being unequal.
   */
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }//if
    if (object == null) {
      return false;
    }//if
    if (!(object instanceof MessageListener)) {
      return false;
    }//if
    MessageListener temp = (MessageListener) object;
    if (temp.messageListenerType != null) {
      if (!temp.messageListenerType.equals(this.messageListenerType)) {
        return false;
      }//if
    } else if (this.messageListenerType != null) {
      return false;
    }//else if
    if (temp.activationSpecClass != null) {
      if (!temp.activationSpecClass.equals(this.activationSpecClass)) {
        return false;
      }//if
    } else if (this.activationSpecClass != null) {
      return false;
    }//else if
    if (!EqualUtils.equalUnOrderedArrays(temp.requiredConfigProperties, this.requiredConfigProperties)) {
      return false;
    }//if
    // The endpoint factory and activation spec are compared with their own equals, so a clone,
    // which shares the instances, matches. A deserialized copy with null here does not match an
    // original that had them set.
    if (temp.messageEndpointFactory != null) {
      if (!temp.messageEndpointFactory.equals(this.messageEndpointFactory)) {
        return false;
      }//if
    } else if (this.messageEndpointFactory != null) {
      return false;
    }//else if
    if (temp.activationSpec != null) {
      if (!temp.activationSpec.equals(this.activationSpec)) {
        return false;
      }//if
    } else if (this.activationSpec != null) {
      return false;
    }//else if
    if (temp.messageListenerName != null) {
      if (!temp.messageListenerName.equals(this.messageListenerName)) {
        return false;
      }//if
    } else if (this.messageListenerName != null) {
      return false;
    }//else if
    return true;
  }//equals()

  /**
   * Hash from the type, activation spec class and name, which equals also compares.
   */
  public int hashCode() {
    // Combines the three string hashes as 31*(31*h(type)+h(class))+h(name), using 0 for a null
    // field; for example, all three null gives 0, and a null type with class and name set hashes
    // the same as if the type contributed nothing.
    int result = (messageListenerType == null ? 0 : messageListenerType.hashCode());
    result = 31 * result + (activationSpecClass == null ? 0 : activationSpecClass.hashCode());
    result = 31 * result + (messageListenerName == null ? 0 : messageListenerName.hashCode());
    return result;
  }

}//MessageListener
