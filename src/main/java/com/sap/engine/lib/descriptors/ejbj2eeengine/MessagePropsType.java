package com.sap.engine.lib.descriptors.ejbj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Where a message-driven bean receives its messages: the destination and the connection factory.
 */
public class MessagePropsType implements Serializable, Cloneable, IdenticObject {

  private String destinationName;

  public void setDestinationName(String value) {
    this.destinationName = value;
  }

  public String getDestinationName() {
    return destinationName;
  }

  private String connectionFactoryName;

  public void setConnectionFactoryName(String value) {
    this.connectionFactoryName = value;
  }

  public String getConnectionFactoryName() {
    return connectionFactoryName;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof MessagePropsType)) return false;
    MessagePropsType typed = (MessagePropsType) object;
    if (destinationName != null) {
      if (!destinationName.equals(typed.destinationName)) return false;
    } else if (typed.destinationName != null) return false;
    if (connectionFactoryName != null) {
      if (!connectionFactoryName.equals(typed.connectionFactoryName)) return false;
    } else if (typed.connectionFactoryName != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (destinationName != null) result += destinationName.hashCode();
    if (connectionFactoryName != null) result += connectionFactoryName.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
