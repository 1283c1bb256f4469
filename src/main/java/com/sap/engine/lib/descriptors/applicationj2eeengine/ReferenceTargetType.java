package com.sap.engine.lib.descriptors.applicationj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Reference target made of a target type, a provider name and a logical name value. All three take
 * part in equality.
 */
public class ReferenceTargetType implements Serializable, Cloneable, IdenticObject {

  /**
   * ID based on object identity; two equal targets still have different IDs.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

 
/**
 * Refers to the target type of the referenced logical name.
 */
  private TargetType targetType;
/**
 * Refers to the target type of the referenced logical name.
 */
  public void setTargetType(TargetType _TargetType) {
    this.targetType = _TargetType;
  }
/**
 * Refers to the target type of the referenced logical name.
 */
  public TargetType getTargetType() {
    return targetType;
  }

/*
 * Refers to the "provider-name" of the component to which this reference-target refers.
 */
  private String providerName;
/*
 * Refers to the "provider-name" of the component to which this reference-target refers.
 */
  public void setProviderName(String _ProviderName) {
    this.providerName = _ProviderName;
  }
/*
 * Refers to the "provider-name" of the component to which this reference-target refers.
 */
  public String getProviderName() {
    return providerName;
  }

   
/*
 * A logical name of the referenced library.
 */
    private String value;
/*
 * A logical name of the referenced library.
 */
    public void set_value(String __value) {
     this.value = __value;
  }
/*
 * A logical name of the referenced library.
 */
  public String get_value() {
    return value;
  }

  /**
   * Fields are checked in the order target type, provider name, value. Both null counts as a
   * match, one null as a mismatch.
   */
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (!(o instanceof ReferenceTargetType)) {
      return false;
    }
    ReferenceTargetType toCompare = (ReferenceTargetType) o;
    if (targetType != null) {
      if (toCompare.targetType == null) {
        return false;
      }
      if (!targetType.equals(toCompare.targetType)) {
        return false;
      }
    } else {
      if (toCompare.targetType != null) {
        return false;
      }
    }
    if (providerName != null) {
      if (toCompare.providerName == null) {
        return false;
      }
      if (!providerName.equals(toCompare.providerName)) {
        return false;
      }
    } else {
      if (toCompare.providerName != null) {
        return false;
      }
    }
    if (value != null) {
      if (toCompare.value == null) {
        return false;
      }
      if (!value.equals(toCompare.value)) {
        return false;
      }
    } else {
      if (toCompare.value != null) {
        return false;
      }
    }
    return true;
  }

  /**
   * Sum of the non-null field hashes; all fields null gives 0. The sum is order-insensitive, so
   * fields with swapped values collide, which is harmless for a hash.
   */
  public int hashCode() {
    int ret = 0;
    if (targetType != null) {
      ret += targetType.hashCode();
    }
    if (providerName != null) {
      ret += providerName.hashCode();
    }
    if (value != null) {
      ret += value.hashCode();
    }
    return ret;
  }


}
