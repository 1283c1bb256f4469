/*
 * Holds one config property entry of a connector descriptor: a string id, an ordered list of
 * descriptions, and a name, a type and a value object. Descriptions are stored in an ArrayList and
 * exposed only as arrays, through a setter that replaces the list and a getter that copies it out.
 * The name and type fields use their own subclasses, whose equals and hashCode also take their own
 * ids into account, so those ids affect how this class compares too.
 */
package com.sap.engine.lib.descriptors.connector;

import com.sap.engine.lib.descriptors.j2ee.DescriptionType;
import com.sap.engine.lib.descriptors.j2ee.XsdStringType;

import java.io.Serializable;

public class ConfigPropertyType implements Serializable, Cloneable
												, com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject
												{

  private String id;

  public void setId(String _id) {
    id = _id;
  }

  public String getId() {
    return id;
  }


  /**
   * Starts empty and is never null. Only the setter fills it, and it skips null elements, so the
   * list holds no nulls.
   */
  private java.util.ArrayList description = new java.util.ArrayList();

  /**
   * Each call replaces the previous contents rather than adding to them. A null array clears the
   * list, and [d, null, e] stores two descriptions.
   */
  public void setDescription(DescriptionType[] _description) {
    description.clear();
    if (_description==null)
      return;
    else
    for (int i=0; i<_description.length; i++) {
      if (_description[i]==null)
        continue;
      description.add(_description[i]);
    }
  }

  /**
   * Returns a new array sized to the list on each call. Changing that array leaves the list
   * unchanged, but its elements are shared with the list.
   */
  public DescriptionType[] getDescription() {
    DescriptionType[] r__Array = new DescriptionType[description.size()];
    description.toArray(r__Array);
    return r__Array;
  }


  private ConfigPropertyNameType configPropertyName;

  public void setConfigPropertyName(ConfigPropertyNameType _configPropertyName) {
    configPropertyName = _configPropertyName;
  }

  public ConfigPropertyNameType getConfigPropertyName() {
    return configPropertyName;
  }


  private ConfigPropertyTypeType configPropertyType;

  public void setConfigPropertyType(ConfigPropertyTypeType _configPropertyType) {
    configPropertyType = _configPropertyType;
  }

  public ConfigPropertyTypeType getConfigPropertyType() {
    return configPropertyType;
  }


  private XsdStringType configPropertyValue;

  public void setConfigPropertyValue(XsdStringType _configPropertyValue) {
    configPropertyValue = _configPropertyValue;
  }

  public XsdStringType getConfigPropertyValue() {
    return configPropertyValue;
  }


  /**
   * Checks the id, then the descriptions in order, then the name, type and value, and returns
   * false at the first mismatch. Two null values count as a match.
   */
  public boolean equals(Object compObj) {
    if (compObj==null)
      return false;
    if (!(compObj instanceof ConfigPropertyType))
      return false;

    ConfigPropertyType tst_Object=(ConfigPropertyType)compObj;

    if (id!=null) {
      if (tst_Object.id==null)
        return false;
      if (!id.equals(tst_Object.id))
        return false;
    } else if (tst_Object.id!=null)
      return false;

    // Both arrays are fresh copies from the getter, so the check reads stored data without
    // changing it. They must have the same length and equal elements at each index.
    DescriptionType[] m_Arr=getDescription();
    DescriptionType[] t_Arr=tst_Object.getDescription();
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

    if (configPropertyName!=null) {
      if (tst_Object.configPropertyName==null)
        return false;
      if (!configPropertyName.equals(tst_Object.configPropertyName))
        return false;
    } else if (tst_Object.configPropertyName!=null)
      return false;

    if (configPropertyType!=null) {
      if (tst_Object.configPropertyType==null)
        return false;
      if (!configPropertyType.equals(tst_Object.configPropertyType))
        return false;
    } else if (tst_Object.configPropertyType!=null)
      return false;

    if (configPropertyValue!=null) {
      if (tst_Object.configPropertyValue==null)
        return false;
      if (!configPropertyValue.equals(tst_Object.configPropertyValue))
        return false;
    } else if (tst_Object.configPropertyValue!=null)
      return false;

    return true;
  }

  /**
   * Sums the hashes of the non-null values, with int overflow wrapping. Since the sum is
   * order-independent and equals is order-sensitive, any two entries that equals accepts still get
   * the same hash.
   */
  public int hashCode() {
    int iCode=0;
    if (id!=null)
      iCode+=id.hashCode();

    DescriptionType[] m_Arr=getDescription();
    if (m_Arr!=null)
      for (int i=0; i<m_Arr.length; i++)
        if (m_Arr[i]!=null)
          iCode+=m_Arr[i].hashCode();
    if (configPropertyName!=null)
      iCode+=configPropertyName.hashCode();
    if (configPropertyType!=null)
      iCode+=configPropertyType.hashCode();
    if (configPropertyValue!=null)
      iCode+=configPropertyValue.hashCode();

    return iCode;
  }

  /**
   * Comes from Object's identity hash, so it differs between separate instances even when equals
   * holds.
   */
  public String get__ID() {
    return ""+super.hashCode();
  }

}
