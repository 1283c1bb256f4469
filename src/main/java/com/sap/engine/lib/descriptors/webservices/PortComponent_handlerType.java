package com.sap.engine.lib.descriptors.webservices;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A handler of a port: its name, class, initialization parameters, SOAP headers and roles.
 */
public class PortComponent_handlerType implements Serializable, Cloneable, IdenticObject {

  private ArrayList description = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setDescription(com.sap.engine.lib.descriptors.j2ee.DescriptionType[] value) {
    this.description.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) this.description.add(value[i]);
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

  private ArrayList displayName = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setDisplayName(com.sap.engine.lib.descriptors.j2ee.DisplayNameType[] value) {
    this.displayName.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) this.displayName.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public com.sap.engine.lib.descriptors.j2ee.DisplayNameType[] getDisplayName() {
    com.sap.engine.lib.descriptors.j2ee.DisplayNameType[] result = new com.sap.engine.lib.descriptors.j2ee.DisplayNameType[displayName.size()];
    displayName.toArray(result);
    return result;
  }

  private ArrayList icon = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setIcon(com.sap.engine.lib.descriptors.j2ee.IconType[] value) {
    this.icon.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) this.icon.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public com.sap.engine.lib.descriptors.j2ee.IconType[] getIcon() {
    com.sap.engine.lib.descriptors.j2ee.IconType[] result = new com.sap.engine.lib.descriptors.j2ee.IconType[icon.size()];
    icon.toArray(result);
    return result;
  }

  private com.sap.engine.lib.descriptors.j2ee.String handlerName;

  public void setHandlerName(com.sap.engine.lib.descriptors.j2ee.String value) {
    this.handlerName = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.String getHandlerName() {
    return handlerName;
  }

  private com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType handlerClass;

  public void setHandlerClass(com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType value) {
    this.handlerClass = value;
  }

  public com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType getHandlerClass() {
    return handlerClass;
  }

  private ArrayList initParam = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setInitParam(com.sap.engine.lib.descriptors.j2ee.ParamValueType[] value) {
    this.initParam.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) this.initParam.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public com.sap.engine.lib.descriptors.j2ee.ParamValueType[] getInitParam() {
    com.sap.engine.lib.descriptors.j2ee.ParamValueType[] result = new com.sap.engine.lib.descriptors.j2ee.ParamValueType[initParam.size()];
    initParam.toArray(result);
    return result;
  }

  private ArrayList soapHeader = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setSoapHeader(com.sap.engine.lib.descriptors.j2ee.XsdQNameType[] value) {
    this.soapHeader.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) this.soapHeader.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public com.sap.engine.lib.descriptors.j2ee.XsdQNameType[] getSoapHeader() {
    com.sap.engine.lib.descriptors.j2ee.XsdQNameType[] result = new com.sap.engine.lib.descriptors.j2ee.XsdQNameType[soapHeader.size()];
    soapHeader.toArray(result);
    return result;
  }

  private ArrayList soapRole = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setSoapRole(com.sap.engine.lib.descriptors.j2ee.String[] value) {
    this.soapRole.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) this.soapRole.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public com.sap.engine.lib.descriptors.j2ee.String[] getSoapRole() {
    com.sap.engine.lib.descriptors.j2ee.String[] result = new com.sap.engine.lib.descriptors.j2ee.String[soapRole.size()];
    soapRole.toArray(result);
    return result;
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
    if (!(object instanceof PortComponent_handlerType)) return false;
    PortComponent_handlerType typed = (PortComponent_handlerType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (!java.util.Arrays.equals(getDisplayName(), typed.getDisplayName())) return false;
    if (!java.util.Arrays.equals(getIcon(), typed.getIcon())) return false;
    if (handlerName != null) {
      if (!handlerName.equals(typed.handlerName)) return false;
    } else if (typed.handlerName != null) return false;
    if (handlerClass != null) {
      if (!handlerClass.equals(typed.handlerClass)) return false;
    } else if (typed.handlerClass != null) return false;
    if (!java.util.Arrays.equals(getInitParam(), typed.getInitParam())) return false;
    if (!java.util.Arrays.equals(getSoapHeader(), typed.getSoapHeader())) return false;
    if (!java.util.Arrays.equals(getSoapRole(), typed.getSoapRole())) return false;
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
    for (int i = 0; i < displayName.size(); i++) result += displayName.get(i).hashCode();
    for (int i = 0; i < icon.size(); i++) result += icon.get(i).hashCode();
    if (handlerName != null) result += handlerName.hashCode();
    if (handlerClass != null) result += handlerClass.hashCode();
    for (int i = 0; i < initParam.size(); i++) result += initParam.get(i).hashCode();
    for (int i = 0; i < soapHeader.size(); i++) result += soapHeader.get(i).hashCode();
    for (int i = 0; i < soapRole.size(); i++) result += soapRole.get(i).hashCode();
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
