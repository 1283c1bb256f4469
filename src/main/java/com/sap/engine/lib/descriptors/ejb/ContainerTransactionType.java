package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The transaction attribute of methods.
 */
public class ContainerTransactionType implements Serializable, Cloneable, IdenticObject {

  private ArrayList description = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setDescription(com.sap.engine.lib.descriptors.j2ee.DescriptionType[] value) {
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
  public com.sap.engine.lib.descriptors.j2ee.DescriptionType[] getDescription() {
    com.sap.engine.lib.descriptors.j2ee.DescriptionType[] result = new com.sap.engine.lib.descriptors.j2ee.DescriptionType[description.size()];
    description.toArray(result);
    return result;
  }

  private ArrayList method = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setMethod(MethodType[] value) {
    method.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) method.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public MethodType[] getMethod() {
    MethodType[] result = new MethodType[method.size()];
    method.toArray(result);
    return result;
  }

  private TransAttributeType transAttribute;

  public void setTransAttribute(TransAttributeType value) {
    this.transAttribute = value;
  }

  public TransAttributeType getTransAttribute() {
    return transAttribute;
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
    if (!(object instanceof ContainerTransactionType)) return false;
    ContainerTransactionType typed = (ContainerTransactionType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (!java.util.Arrays.equals(getMethod(), typed.getMethod())) return false;
    if (transAttribute != null) {
      if (!transAttribute.equals(typed.transAttribute)) return false;
    } else if (typed.transAttribute != null) return false;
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
    for (int i = 0; i < method.size(); i++) result += method.get(i).hashCode();
    if (transAttribute != null) result += transAttribute.hashCode();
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
