package com.sap.engine.lib.descriptors5.webservices;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A handler: its name, class, initialization parameters, SOAP headers and roles, and the ports it serves.
 */
public class ServiceRef_handlerType implements Serializable, Cloneable, IdenticObject {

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

  private ArrayList displayName = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setDisplayName(DisplayNameType[] value) {
    displayName.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) displayName.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public DisplayNameType[] getDisplayName() {
    DisplayNameType[] result = new DisplayNameType[displayName.size()];
    displayName.toArray(result);
    return result;
  }

  private ArrayList icon = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setIcon(IconType[] value) {
    icon.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) icon.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public IconType[] getIcon() {
    IconType[] result = new IconType[icon.size()];
    icon.toArray(result);
    return result;
  }

  private String handlerName;

  public void setHandlerName(String value) {
    this.handlerName = value;
  }

  public String getHandlerName() {
    return handlerName;
  }

  private FullyQualifiedClassType handlerClass;

  public void setHandlerClass(FullyQualifiedClassType value) {
    this.handlerClass = value;
  }

  public FullyQualifiedClassType getHandlerClass() {
    return handlerClass;
  }

  private ArrayList initParam = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setInitParam(ParamValueType[] value) {
    initParam.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) initParam.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public ParamValueType[] getInitParam() {
    ParamValueType[] result = new ParamValueType[initParam.size()];
    initParam.toArray(result);
    return result;
  }

  private ArrayList soapHeader = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setSoapHeader(XsdQNameType[] value) {
    soapHeader.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) soapHeader.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public XsdQNameType[] getSoapHeader() {
    XsdQNameType[] result = new XsdQNameType[soapHeader.size()];
    soapHeader.toArray(result);
    return result;
  }

  private ArrayList soapRole = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setSoapRole(String[] value) {
    soapRole.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) soapRole.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public String[] getSoapRole() {
    String[] result = new String[soapRole.size()];
    soapRole.toArray(result);
    return result;
  }

  private ArrayList portName = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setPortName(String[] value) {
    portName.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) portName.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public String[] getPortName() {
    String[] result = new String[portName.size()];
    portName.toArray(result);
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
    if (!(object instanceof ServiceRef_handlerType)) return false;
    ServiceRef_handlerType typed = (ServiceRef_handlerType) object;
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
    if (!java.util.Arrays.equals(getPortName(), typed.getPortName())) return false;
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
    for (int i = 0; i < portName.size(); i++) result += portName.get(i).hashCode();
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
