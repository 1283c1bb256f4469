package com.sap.engine.lib.descriptors5.portlet;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An event the portlets of the application may send or receive: its name, aliases and payload type.
 */
public class EventDefinitionType implements Serializable, Cloneable, IdenticObject {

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

  private ArrayList alias = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setAlias(javax.xml.namespace.QName[] value) {
    alias.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) alias.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public javax.xml.namespace.QName[] getAlias() {
    javax.xml.namespace.QName[] result = new javax.xml.namespace.QName[alias.size()];
    alias.toArray(result);
    return result;
  }

  private String valueType;

  public void setValueType(String value) {
    this.valueType = value;
  }

  public String getValueType() {
    return valueType;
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
    if (!(object instanceof EventDefinitionType)) return false;
    EventDefinitionType typed = (EventDefinitionType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (qname != null) {
      if (!qname.equals(typed.qname)) return false;
    } else if (typed.qname != null) return false;
    if (name != null) {
      if (!name.equals(typed.name)) return false;
    } else if (typed.name != null) return false;
    if (!java.util.Arrays.equals(getAlias(), typed.getAlias())) return false;
    if (valueType != null) {
      if (!valueType.equals(typed.valueType)) return false;
    } else if (typed.valueType != null) return false;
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
    if (qname != null) result += qname.hashCode();
    if (name != null) result += name.hashCode();
    for (int i = 0; i < alias.size(); i++) result += alias.get(i).hashCode();
    if (valueType != null) result += valueType.hashCode();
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
