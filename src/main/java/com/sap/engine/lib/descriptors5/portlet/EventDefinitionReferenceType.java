package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Refers to an event definition by its qualified or local name.
 */
public class EventDefinitionReferenceType implements Serializable, Cloneable, IdenticObject {

  private javax.xml.namespace.QName qname;

  public void setQname(javax.xml.namespace.QName value) {
    this.qname = value;
  }

  public javax.xml.namespace.QName getQname() {
    return qname;
  }

  private String name;

  public void setName(String value) {
    this.name = value;
  }

  public String getName() {
    return name;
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
    if (!(object instanceof EventDefinitionReferenceType)) return false;
    EventDefinitionReferenceType typed = (EventDefinitionReferenceType) object;
    if (qname != null) {
      if (!qname.equals(typed.qname)) return false;
    } else if (typed.qname != null) return false;
    if (name != null) {
      if (!name.equals(typed.name)) return false;
    } else if (typed.name != null) return false;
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
    if (qname != null) result += qname.hashCode();
    if (name != null) result += name.hashCode();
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
