/*
 * Holds one activation spec entry of a connector descriptor: a string id, a class reference and an
 * ordered list of required config properties. The list lives in an ArrayList that the array setter
 * refills and the array getter copies out. equals and hashCode both read the list through that
 * getter, so they see the same values callers do.
 */
package com.sap.engine.lib.descriptors.connector;

import com.sap.engine.lib.descriptors.j2ee.FullyQualifiedClassType;

import java.io.Serializable;

public class ActivationspecType implements Serializable, Cloneable
												, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject
												{

  private String id;

  public void setId(String _id) {
    id = _id;
  }

  public String getId() {
    return id;
  }


  private FullyQualifiedClassType activationspecClass;

  public void setActivationspecClass(FullyQualifiedClassType _activationspecClass) {
    activationspecClass = _activationspecClass;
  }

  public FullyQualifiedClassType getActivationspecClass() {
    return activationspecClass;
  }


  /**
   * Starts empty and is never null. Only the setter fills it, so it holds
   * RequiredConfigPropertyType objects and no nulls.
   */
  private java.util.ArrayList requiredConfigProperty = new java.util.ArrayList();

  /**
   * Replaces the whole list rather than appending. Because it clears first, a null argument leaves
   * the list empty, and null elements are dropped, so [a, null, b] is stored as [a, b].
   */
  public void setRequiredConfigProperty(RequiredConfigPropertyType[] _requiredConfigProperty) {
    requiredConfigProperty.clear();
    if (_requiredConfigProperty==null)
      return;
    else
    for (int i=0; i<_requiredConfigProperty.length; i++) {
      if (_requiredConfigProperty[i]==null)
        continue;
      requiredConfigProperty.add(_requiredConfigProperty[i]);
    }
  }

  public RequiredConfigPropertyType[] getRequiredConfigProperty() {
    // A new array of exactly the list size is built on each call, so writing into the returned
    // array leaves the list unchanged, though its elements are the same objects.
    RequiredConfigPropertyType[] r__Array = new RequiredConfigPropertyType[requiredConfigProperty.size()];
    requiredConfigProperty.toArray(r__Array);
    return r__Array;
  }


  public boolean equals(Object compObj) {
    if (compObj==null)
      return false;
    if (!(compObj instanceof ActivationspecType))
      return false;

    ActivationspecType tst_Object=(ActivationspecType)compObj;

    if (id!=null) {
      if (tst_Object.id==null)
        return false;
      if (!id.equals(tst_Object.id))
        return false;
    } else if (tst_Object.id!=null)
      return false;

    if (activationspecClass!=null) {
      if (tst_Object.activationspecClass==null)
        return false;
      if (!activationspecClass.equals(tst_Object.activationspecClass))
        return false;
    } else if (tst_Object.activationspecClass!=null)
      return false;

    // Elements are compared position by position, so the same properties in a different order make
    // the entries unequal.
    RequiredConfigPropertyType[] m_Arr=getRequiredConfigProperty();
    RequiredConfigPropertyType[] t_Arr=tst_Object.getRequiredConfigProperty();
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
   * Sums the hashes of the non-null values and lets int overflow wrap. A sum does not depend on
   * element order, so any two entries that equals accepts also get the same hash.
   */
  public int hashCode() {
    int iCode=0;
    if (id!=null)
      iCode+=id.hashCode();
    if (activationspecClass!=null)
      iCode+=activationspecClass.hashCode();

    RequiredConfigPropertyType[] m_Arr=getRequiredConfigProperty();
    if (m_Arr!=null)
      for (int i=0; i<m_Arr.length; i++)
        if (m_Arr[i]!=null)
          iCode+=m_Arr[i].hashCode();
    return iCode;
  }

  /**
   * Built from Object's identity hash, so two entries that equals accepts still give different
   * strings.
   */
  public String get__ID() {
    return ""+super.hashCode();
  }

}
