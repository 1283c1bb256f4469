package com.sap.engine.lib.descriptors.jmsconnector;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * A destination kept by another JMS provider, reached through a link connection factory.
 */
public class ExternalDestinationTypeType implements Serializable, Cloneable, IdenticObject {

  private String linkConnectionFactory;

  public void setLinkConnectionFactory(String value) {
    this.linkConnectionFactory = value;
  }

  public String getLinkConnectionFactory() {
    return linkConnectionFactory;
  }

  private String linkDestination;

  public void setLinkDestination(String value) {
    this.linkDestination = value;
  }

  public String getLinkDestination() {
    return linkDestination;
  }

  private String userName;

  public void setUserName(String value) {
    this.userName = value;
  }

  public String getUserName() {
    return userName;
  }

  private String password;

  public void setPassword(String value) {
    this.password = value;
  }

  public String getPassword() {
    return password;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof ExternalDestinationTypeType)) return false;
    ExternalDestinationTypeType typed = (ExternalDestinationTypeType) object;
    if (linkConnectionFactory != null) {
      if (!linkConnectionFactory.equals(typed.linkConnectionFactory)) return false;
    } else if (typed.linkConnectionFactory != null) return false;
    if (linkDestination != null) {
      if (!linkDestination.equals(typed.linkDestination)) return false;
    } else if (typed.linkDestination != null) return false;
    if (userName != null) {
      if (!userName.equals(typed.userName)) return false;
    } else if (typed.userName != null) return false;
    if (password != null) {
      if (!password.equals(typed.password)) return false;
    } else if (typed.password != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (linkConnectionFactory != null) result += linkConnectionFactory.hashCode();
    if (linkDestination != null) result += linkDestination.hashCode();
    if (userName != null) result += userName.hashCode();
    if (password != null) result += password.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
