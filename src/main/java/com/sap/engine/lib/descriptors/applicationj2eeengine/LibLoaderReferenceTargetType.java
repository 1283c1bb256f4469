/*
 * Holds one library-loader reference target: a logical library name, a target kind and a provider
 * name, each a plain settable field with no validation. equals and hashCode compare all three
 * fields by value, and a null field matches only another null. get__ID is per object instead, so
 * two equal instances still get different ids.
 */
package com.sap.engine.lib.descriptors.applicationj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class LibLoaderReferenceTargetType implements Serializable, Cloneable, IdenticObject {

  /**
   * Uses Object's identity hash through super.hashCode(), not the value-based hashCode below, so
   * the id differs between equal but distinct instances.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

  
  private String value;
/**
 * A logical name of the library to be referenced.
 */
  public void set_value(String val) {
    value = val;
  }
/**
 * A logical name of the library to be referenced.
 */
  public String get_value() {
    return value;
  }


  private LibLoaderTargetType targetType;
  public void setTargetType(LibLoaderTargetType tt) {
    targetType = tt;
  }
  public LibLoaderTargetType getTargetType() {
    return targetType;
  }

  private String providerName;
  public void setProviderName(String pN) {
    providerName = pN;
  }
  public String getProviderName() {
    return providerName;
  }


  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (!(o instanceof LibLoaderReferenceTargetType)) {
      return false;
    }
    LibLoaderReferenceTargetType toCompare = (LibLoaderReferenceTargetType) o;
    // Each field is compared null-safely: both null counts as a match, exactly one null is a
    // mismatch, otherwise String or LibLoaderTargetType equals decides.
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

  public int hashCode() {
    // Adds the field hashes and counts null fields as 0, which agrees with equals because equal
    // fields give equal sums. For example, with only value "x" set the result is "x".hashCode(),
    // which is 120.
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
