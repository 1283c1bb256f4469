package com.sap.engine.lib.descriptors5.appclientj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * A reference of the client to a component of the server: its name, type, description and JNDI name.
 */
public class ServerComponentRefType implements Serializable, Cloneable, IdenticObject {

  private String description;

  public void setDescription(String value) {
    this.description = value;
  }

  public String getDescription() {
    return description;
  }

  private String name;

  public void setName(String value) {
    this.name = value;
  }

  public String getName() {
    return name;
  }

  private String type;

  public void setType(String value) {
    this.type = value;
  }

  public String getType() {
    return type;
  }

  private String jndiName;

  public void setJndiName(String value) {
    this.jndiName = value;
  }

  public String getJndiName() {
    return jndiName;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof ServerComponentRefType)) return false;
    ServerComponentRefType typed = (ServerComponentRefType) object;
    if (description != null) {
      if (!description.equals(typed.description)) return false;
    } else if (typed.description != null) return false;
    if (name != null) {
      if (!name.equals(typed.name)) return false;
    } else if (typed.name != null) return false;
    if (type != null) {
      if (!type.equals(typed.type)) return false;
    } else if (typed.type != null) return false;
    if (jndiName != null) {
      if (!jndiName.equals(typed.jndiName)) return false;
    } else if (typed.jndiName != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (description != null) result += description.hashCode();
    if (name != null) result += name.hashCode();
    if (type != null) result += type.hashCode();
    if (jndiName != null) result += jndiName.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
