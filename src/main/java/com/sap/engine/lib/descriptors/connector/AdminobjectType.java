/*
 * Holds one admin object entry of a connector descriptor: a string id, an interface class
 * reference, an implementing class reference and an ordered list of config properties. The list is
 * kept in an ArrayList that callers reach only as arrays, through a setter that refills it and a
 * getter that copies it out. equals compares all four values, and hashCode combines the same four.
 */
package com.sap.engine.lib.descriptors.connector;

import com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType;

import java.io.Serializable;

public class AdminobjectType implements Serializable, Cloneable
												, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject
												{

  private String id;

  public void setId(String _id) {
    id = _id;
  }

  public String getId() {
    return id;
  }


  private FullyQualifiedClassType adminobjectInterface;

  public void setAdminobjectInterface(FullyQualifiedClassType _adminobjectInterface) {
    adminobjectInterface = _adminobjectInterface;
  }

  public FullyQualifiedClassType getAdminobjectInterface() {
    return adminobjectInterface;
  }


  private FullyQualifiedClassType adminobjectClass;

  public void setAdminobjectClass(FullyQualifiedClassType _adminobjectClass) {
    adminobjectClass = _adminobjectClass;
  }

  public FullyQualifiedClassType getAdminobjectClass() {
    return adminobjectClass;
  }


  /**
   * Starts empty and is never null, and it holds no nulls because the setter skips them.
   */
  private java.util.ArrayList configProperty = new java.util.ArrayList();

  /**
   * Clears the list before adding, so passing null or an empty array empties it. Passing [p, null,
   * q] stores two properties.
   */
  public void setConfigProperty(ConfigPropertyType[] _configProperty) {
    configProperty.clear();
    if (_configProperty==null)
      return;
    else
    for (int i=0; i<_configProperty.length; i++) {
      if (_configProperty[i]==null)
        continue;
      configProperty.add(_configProperty[i]);
    }
  }

  /**
   * Each call returns a fresh array sized to the list, so callers cannot change the stored list
   * through it.
   */
  public ConfigPropertyType[] getConfigProperty() {
    ConfigPropertyType[] r__Array = new ConfigPropertyType[configProperty.size()];
    configProperty.toArray(r__Array);
    return r__Array;
  }


  /**
   * The id and the two class references each match only when both sides are null or when equals
   * holds between them. The property arrays must then have the same length and match element by
   * element in order.
   */
  public boolean equals(Object compObj) {
    if (compObj==null)
      return false;
    if (!(compObj instanceof AdminobjectType))
      return false;

    AdminobjectType tst_Object=(AdminobjectType)compObj;

    if (id!=null) {
      if (tst_Object.id==null)
        return false;
      if (!id.equals(tst_Object.id))
        return false;
    } else if (tst_Object.id!=null)
      return false;

    if (adminobjectInterface!=null) {
      if (tst_Object.adminobjectInterface==null)
        return false;
      if (!adminobjectInterface.equals(tst_Object.adminobjectInterface))
        return false;
    } else if (tst_Object.adminobjectInterface!=null)
      return false;

    if (adminobjectClass!=null) {
      if (tst_Object.adminobjectClass==null)
        return false;
      if (!adminobjectClass.equals(tst_Object.adminobjectClass))
        return false;
    } else if (tst_Object.adminobjectClass!=null)
      return false;

    ConfigPropertyType[] m_Arr=getConfigProperty();
    ConfigPropertyType[] t_Arr=tst_Object.getConfigProperty();
    if (m_Arr!=null) {
      if (t_Arr==null)
        return false;
      if (m_Arr.length!=t_Arr.length)
        return false;
      for (int i=0; i<m_Arr.length; i++) {
        if (m_Arr[i]!=null) {
          if (t_Arr[i]==null)
            return false;
          if (!m_Arr[i].equals(t_Arr[i]))
            return false;
        } else if (t_Arr[i]!=null)
          return false;
      }
    } else if (t_Arr!=null)
      return false;

    return true;
  }

  /**
   * Adds the hash of each non-null value, with int overflow wrapping. Because the sum ignores
   * element order, it stays consistent with the order-sensitive equals.
   */
  public int hashCode() {
    int iCode=0;
    if (id!=null)
      iCode+=id.hashCode();
    if (adminobjectInterface!=null)
      iCode+=adminobjectInterface.hashCode();
    if (adminobjectClass!=null)
      iCode+=adminobjectClass.hashCode();

    ConfigPropertyType[] m_Arr=getConfigProperty();
    if (m_Arr!=null)
      for (int i=0; i<m_Arr.length; i++)
        if (m_Arr[i]!=null)
          iCode+=m_Arr[i].hashCode();
    return iCode;
  }

  /**
   * Uses Object's identity hash, so the result can differ between entries that equals reports as
   * equal.
   */
  public String get__ID() {
    return ""+super.hashCode();
  }

}
