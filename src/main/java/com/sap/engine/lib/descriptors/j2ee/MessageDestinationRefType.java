package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A reference to a message destination: its name in the environment, destination type, usage and the destination it links to.
 */
public class MessageDestinationRefType implements Serializable, Cloneable, IdenticObject {

  private ArrayList description = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setDescription(DescriptionType[] value) {
    description.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) description.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public DescriptionType[] getDescription() {
    DescriptionType[] result = new DescriptionType[description.size()];
    description.toArray(result);
    return result;
  }

  private JndiNameType messageDestinationRefName;

  public void setMessageDestinationRefName(JndiNameType value) {
    this.messageDestinationRefName = value;
  }

  public JndiNameType getMessageDestinationRefName() {
    return messageDestinationRefName;
  }

  private MessageDestinationTypeType messageDestinationType;

  public void setMessageDestinationType(MessageDestinationTypeType value) {
    this.messageDestinationType = value;
  }

  public MessageDestinationTypeType getMessageDestinationType() {
    return messageDestinationType;
  }

  private MessageDestinationUsageType messageDestinationUsage;

  public void setMessageDestinationUsage(MessageDestinationUsageType value) {
    this.messageDestinationUsage = value;
  }

  public MessageDestinationUsageType getMessageDestinationUsage() {
    return messageDestinationUsage;
  }

  private MessageDestinationLinkType messageDestinationLink;

  public void setMessageDestinationLink(MessageDestinationLinkType value) {
    this.messageDestinationLink = value;
  }

  public MessageDestinationLinkType getMessageDestinationLink() {
    return messageDestinationLink;
  }

  private java.lang.String id;

  public void setId(java.lang.String value) {
    this.id = value;
  }

  public java.lang.String getId() {
    return id;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof MessageDestinationRefType)) return false;
    MessageDestinationRefType typed = (MessageDestinationRefType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (messageDestinationRefName != null) {
      if (!messageDestinationRefName.equals(typed.messageDestinationRefName)) return false;
    } else if (typed.messageDestinationRefName != null) return false;
    if (messageDestinationType != null) {
      if (!messageDestinationType.equals(typed.messageDestinationType)) return false;
    } else if (typed.messageDestinationType != null) return false;
    if (messageDestinationUsage != null) {
      if (!messageDestinationUsage.equals(typed.messageDestinationUsage)) return false;
    } else if (typed.messageDestinationUsage != null) return false;
    if (messageDestinationLink != null) {
      if (!messageDestinationLink.equals(typed.messageDestinationLink)) return false;
    } else if (typed.messageDestinationLink != null) return false;
    if (id != null) {
      if (!id.equals(typed.id)) return false;
    } else if (typed.id != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    for (int i = 0; i < description.size(); i++) result += description.get(i).hashCode();
    if (messageDestinationRefName != null) result += messageDestinationRefName.hashCode();
    if (messageDestinationType != null) result += messageDestinationType.hashCode();
    if (messageDestinationUsage != null) result += messageDestinationUsage.hashCode();
    if (messageDestinationLink != null) result += messageDestinationLink.hashCode();
    if (id != null) result += id.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
