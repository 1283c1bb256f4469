/*
 * Describes the inbound side of a resource adapter: the message listeners it supports and a
 * message endpoint factory implementation type. The one-argument constructor sets only the
 * listeners, so the type stays null until its setter is called. clone and equals work over both
 * fields and delegate to MessageListener for each listener.
 */
package com.sap.engine.services.connector.jca15.deploy.descriptors;

import com.sap.engine.services.deploy.ear.common.EqualUtils;

import java.io.Serializable;

public class InboundResourceAdapterDescriptor implements Serializable {

  /**
   * May be null; the getter and setter pass this array itself without copying.
   */
  private MessageListener[] messageListeners = null;
  private String messageEndPointFactoryImplType = null;

  public InboundResourceAdapterDescriptor() {
  }//InboundResourceAdapterDescriptor()

  public InboundResourceAdapterDescriptor(
    MessageListener[] messageListeners
  ) {
    setMessageListeners(messageListeners);
  }//InboundResourceAdapterDescriptor

  public MessageListener[] getMessageListeners() {
    return messageListeners;
  }//getMessageListeners()

  public void setMessageListeners(MessageListener[] messageListeners) {
    this.messageListeners = messageListeners;
  }//setMessageListeners()

  public String getMessageEndPointFactoryImplType() {
    return messageEndPointFactoryImplType;
  }

  public void setMessageEndPointFactoryImplType(String messageEndPointFactoryImplType) {
    this.messageEndPointFactoryImplType = messageEndPointFactoryImplType;
  }

  /**
   * Deep copy: a new listener array whose entries are each copied with MessageListener.clone (null
   * entries stay null), and a new String for the factory type.
   */
  public Object clone() {
    InboundResourceAdapterDescriptor cloning = new InboundResourceAdapterDescriptor();
    if (messageListeners != null) {
      cloning.messageListeners = new MessageListener[messageListeners.length];
      for (int i = 0; i < messageListeners.length; i++) {
        cloning.messageListeners[i] = (messageListeners[i] == null ? null : (MessageListener) messageListeners[i].clone());
      }//for
    } else {
      cloning.messageListeners = null;
    }//else
    cloning.messageEndPointFactoryImplType = (messageEndPointFactoryImplType == null ? null : new String(messageEndPointFactoryImplType));
    return cloning;
  }//clone()

  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }//if
    if (object == null) {
      return false;
    }//if
    if (!(object instanceof InboundResourceAdapterDescriptor)) {
      return false;
    }//if
    InboundResourceAdapterDescriptor temp = (InboundResourceAdapterDescriptor) object;
    // Listener arrays are compared first through EqualUtils.equalUnOrderedArrays; the factory type
    // then uses the same null-safe check as the other descriptors, where null matches only null.
    if (!EqualUtils.equalUnOrderedArrays(temp.messageListeners, this.messageListeners)) {
      return false;
    }//if
    if (temp.messageEndPointFactoryImplType != null) {
      if (!temp.messageEndPointFactoryImplType.equals(this.messageEndPointFactoryImplType)) {
        return false;
      }//if
    } else if (this.messageEndPointFactoryImplType != null) {
      return false;
    }//else if
    return true;
  }//equals()

  public int hashCode() {
    return super.hashCode();
  }

}//InboundResourceAdapterDescriptor
