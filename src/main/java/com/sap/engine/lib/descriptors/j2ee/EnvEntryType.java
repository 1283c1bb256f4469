package com.sap.engine.lib.descriptors.j2ee;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An environment entry: its name, Java type and value.
 */
public class EnvEntryType implements Serializable, Cloneable, IdenticObject {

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

  private JndiNameType envEntryName;

  public void setEnvEntryName(JndiNameType value) {
    this.envEntryName = value;
  }

  public JndiNameType getEnvEntryName() {
    return envEntryName;
  }

  private EnvEntryTypeValuesType envEntryType;

  public void setEnvEntryType(EnvEntryTypeValuesType value) {
    this.envEntryType = value;
  }

  public EnvEntryTypeValuesType getEnvEntryType() {
    return envEntryType;
  }

  private XsdStringType envEntryValue;

  public void setEnvEntryValue(XsdStringType value) {
    this.envEntryValue = value;
  }

  public XsdStringType getEnvEntryValue() {
    return envEntryValue;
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
    if (!(object instanceof EnvEntryType)) return false;
    EnvEntryType typed = (EnvEntryType) object;
    if (!java.util.Arrays.equals(getDescription(), typed.getDescription())) return false;
    if (envEntryName != null) {
      if (!envEntryName.equals(typed.envEntryName)) return false;
    } else if (typed.envEntryName != null) return false;
    if (envEntryType != null) {
      if (!envEntryType.equals(typed.envEntryType)) return false;
    } else if (typed.envEntryType != null) return false;
    if (envEntryValue != null) {
      if (!envEntryValue.equals(typed.envEntryValue)) return false;
    } else if (typed.envEntryValue != null) return false;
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
    if (envEntryName != null) result += envEntryName.hashCode();
    if (envEntryType != null) result += envEntryType.hashCode();
    if (envEntryValue != null) result += envEntryValue.hashCode();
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
