package com.sap.engine.lib.descriptors.connector;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The inbound side of the resource adapter: its message adapter.
 */
public class InboundResourceadapterType implements Serializable, Cloneable, IdenticObject {

  private MessageadapterType messageadapter;

  public void setMessageadapter(MessageadapterType value) {
    this.messageadapter = value;
  }

  public MessageadapterType getMessageadapter() {
    return messageadapter;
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
    if (!(object instanceof InboundResourceadapterType)) return false;
    InboundResourceadapterType typed = (InboundResourceadapterType) object;
    if (messageadapter != null) {
      if (!messageadapter.equals(typed.messageadapter)) return false;
    } else if (typed.messageadapter != null) return false;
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
    if (messageadapter != null) result += messageadapter.hashCode();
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
