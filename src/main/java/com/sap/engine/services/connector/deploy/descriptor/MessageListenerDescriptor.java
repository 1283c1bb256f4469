/*
 * Combines a message listener's data from two descriptor elements. The standard
 * MessagelistenerType carries the listener type, the activation spec class and the required config
 * properties. An engine-specific element with the same simple name carries the listener name. Each
 * load method keeps its source element, and the matching loadSource method writes the current
 * fields back into it. loadSourceMessageListenerType needs a source already set by load or
 * setEmpty, while loadSourceMessageListenerTypeAdd creates its own element when none was loaded.
 * The hash uses only the listener type, which equals also compares, so equal descriptors share a
 * hash.
 */
package com.sap.engine.services.connector.deploy.descriptor;

import com.sap.engine.lib.descriptors.connector.ActivationspecType;
import com.sap.engine.lib.descriptors.connector.MessagelistenerType;
import com.sap.engine.lib.descriptors.connector.RequiredConfigPropertyType;
import com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType;
import com.sap.engine.services.connector.deploy.descriptor.parser.RaXmlParser;
import com.sap.engine.services.connector.deploy.util.EqualUtils;
import com.sap.engine.services.deploy.container.DeploymentException;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageListenerDescriptor implements Serializable{

  static final long serialVersionUID = 4524500958525518871L;
	
  private String messagelistenerType;
  private String activationspecClassName;
  
  /** @return Returns the messagelistenerType. */
  public String getMessagelistenerType() {
    return messagelistenerType;
  }
  /** @param messagelistenerType The messagelistenerType to set. */
  public void setMessagelistenerType(String messagelistenerType) {
    this.messagelistenerType = messagelistenerType;
  }
  /** @return Returns the activationspecClassName. */
  public String getActivationspecClassName() {
    return activationspecClassName;
  }
  /** @param activationspecClassName The activationspecClassName to set. */
  public void setActivationspecClassName(String activationspecClassName) {
    this.activationspecClassName = activationspecClassName;
  }
  /**
   * Holds RequiredConfigPropertyDescriptor objects built on load and compared with
   * EqualUtils.equalUnOrderedArrays in equals.
   */
  private ArrayList requiredConfigProperties = new ArrayList();
  private String messagelistenerName;
  
  MessagelistenerType sourceMessagelistenerType;
  com.sap.engine.lib.descriptors.connectorj2eeengine.MessagelistenerType sourceMessagelistenerTypeAdd;
  /** @return Returns the requiredConfigProperties. */
  public ArrayList getRequiredConfigProperties() {
    return requiredConfigProperties;
  }
  /** @param requiredConfigProperties The requiredConfigProperties to set. */
  public void setRequiredConfigProperties(ArrayList requiredConfigProperties) {
    this.requiredConfigProperties = requiredConfigProperties;
  }
  /**
   * Returns the Message listener name.
   * @return String
   */
  public String getMessageListenerName() {
    return messagelistenerName;
  }

  /**
   * Sets the message listener name.
   * @param messageLisenerName The message listener name to set
   */
  public void setMessageListenerName(String messageLisenerName) {
    this.messagelistenerName = messageLisenerName;
  }

  /**
   * Attaches the given MessagelistenerType as the source and fills it with
   * empty listener class and activation spec elements.
   * @param sourceMessagelistenerType the source MessagelistenerType
   */
  public void setEmptySourceMessageListenerType(MessagelistenerType sourceMessagelistenerType)
  {
    this.sourceMessagelistenerType = sourceMessagelistenerType;
    // Fills in empty listener class and activation spec elements, so loadSourceMessageListenerType
    // finds an activationspec to write into.
    sourceMessagelistenerType.setMessagelistenerType(
     new FullyQualifiedClassType());
    ActivationspecType activationSpec = new ActivationspecType();
    activationSpec.setActivationspecClass(new FullyQualifiedClassType());
    sourceMessagelistenerType.setActivationspec(activationSpec);
  }
  public void loadMessageListenerDescriptor(MessagelistenerType sourceMessagelistenerType) 
  throws DeploymentException
  {
    
    this.sourceMessagelistenerType = sourceMessagelistenerType;	
    // This expects the listener type and activation spec elements, with their class, to be
    // present, because they are read without null checks.
    this.setMessagelistenerType(
     sourceMessagelistenerType.getMessagelistenerType().get_value());
    
    ActivationspecType activationspecType = 
      sourceMessagelistenerType.getActivationspec();
    this.setActivationspecClassName(
     activationspecType.getActivationspecClass().get_value());
    RequiredConfigPropertyType [] requiredConfigPropertyTypes = 
      activationspecType.getRequiredConfigProperty();
    ArrayList properties = new ArrayList();
    // Each required property is wrapped in a new descriptor in source order. The whole list is
    // then replaced, so entries from an earlier load are dropped.
    for (int i = 0; i < requiredConfigPropertyTypes.length; i++)
    {
      RequiredConfigPropertyType requiredConfigPropertyType 
       = requiredConfigPropertyTypes[i];
      RequiredConfigPropertyDescriptor requiredConfigProperty =
        new RequiredConfigPropertyDescriptor();
      requiredConfigProperty.loadRequiredConfigPropertyDescriptor(requiredConfigPropertyType);
      properties.add(requiredConfigProperty);
    }
    this.setRequiredConfigProperties(properties);
  }
  
  
  /**
   * Stores the additional MessagelistenerType as source and reads the
   * message listener name from it.
   * @param sourceMessagelistenerTypeAdd the additional MessagelistenerType
   */
  public void loadMessageListenerDescriptorAdd(com.sap.engine.lib.descriptors.connectorj2eeengine.MessagelistenerType sourceMessagelistenerTypeAdd)
  {
    this.sourceMessagelistenerTypeAdd = sourceMessagelistenerTypeAdd;
    // Only the name is read from this element. Its listener type is not read here, and the one
    // from the standard element is written into it later.
    this.setMessageListenerName(sourceMessagelistenerTypeAdd.getMessagelistenerName());
  }

  /**
   * If a field was cleared, its element is removed. If it is set, the existing element is updated,
   * and a new element is created when it was removed earlier.
   */
  public MessagelistenerType loadSourceMessageListenerType()
  {
    
    if (messagelistenerType == null) {
      sourceMessagelistenerType.setMessagelistenerType(null);
    } else {
      if (sourceMessagelistenerType.getMessagelistenerType() == null) {
        sourceMessagelistenerType.setMessagelistenerType(new FullyQualifiedClassType());
      }
      sourceMessagelistenerType.getMessagelistenerType().set_value(messagelistenerType);
    }
    // The activationspec is read without a null check. A successful load or
    // setEmptySourceMessageListenerType leaves one in place.
    ActivationspecType activationspecType  = 
      sourceMessagelistenerType.getActivationspec();
    if (activationspecClassName == null) {
      activationspecType.setActivationspecClass(null);
    } else {
      if (activationspecType.getActivationspecClass() == null) {
        activationspecType.setActivationspecClass(new FullyQualifiedClassType());
      }
      activationspecType.getActivationspecClass().set_value(activationspecClassName);
    }
    // The required properties in the element are fully replaced by types built from the current
    // list, so removals in the list are reflected.
    activationspecType.setRequiredConfigProperty(
    RaXmlParser.loadRequiredConfigPropertyTypes(requiredConfigProperties));
    
    return sourceMessagelistenerType;
  }

  public com.sap.engine.lib.descriptors.connectorj2eeengine.MessagelistenerType loadSourceMessageListenerTypeAdd()
  {
    //if one of them is null - return null.
    if (messagelistenerType == null || messagelistenerName == null){
      return null;
    }
    
    // When no additional element was loaded, a new one is created and kept for later writes.
    if (sourceMessagelistenerTypeAdd == null){
      sourceMessagelistenerTypeAdd 
       = new com.sap.engine.lib.descriptors.connectorj2eeengine.MessagelistenerType();
    }
    
    sourceMessagelistenerTypeAdd.setMessagelistenerType(messagelistenerType);
    sourceMessagelistenerTypeAdd.setMessagelistenerName(messagelistenerName);
    
    return sourceMessagelistenerTypeAdd;
  }
  
   public String toString() {
    StringBuilder logData = new StringBuilder("MessageListenerDescriptor ");
    logData.append(", Hash: ").append(hashCode()).append('\n');
    logData.append(", MsgListenerName     :").append(messagelistenerName).append('\n');
    logData.append(", MsgListenerType     :").append(messagelistenerType).append('\n');
    logData.append(", ActivationSpecClass :").append(activationspecClassName);
    return logData.toString();

  }
  
  public int hashCode() {
    // Descriptors without a listener type all hash to the hash of "NULL".
    return messagelistenerType != null ? messagelistenerType.hashCode() : "NULL".hashCode();
  }

  public boolean equals(Object obj) {
    if (obj == null || !(obj instanceof MessageListenerDescriptor)) {
      return false;
    }

    MessageListenerDescriptor msgListenerDescr = (MessageListenerDescriptor) obj;
    // Fields of the other instance are read directly. The checks run from name to type to
    // activation spec class and finally to the properties.
    if (!EqualUtils.equalObjects(msgListenerDescr.messagelistenerName, messagelistenerName)) return false;
    if (!EqualUtils.equalObjects(msgListenerDescr.messagelistenerType, messagelistenerType)) return false;
    if (!EqualUtils.equalObjects(msgListenerDescr.activationspecClassName, activationspecClassName)) return false;

    if (!EqualUtils.equalUnOrderedArrays(msgListenerDescr.requiredConfigProperties, this.requiredConfigProperties)) {
      return false;
    }
    
    return true;
  }
}
