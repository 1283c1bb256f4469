package com.sap.engine.lib.descriptors.applicationj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Library reference made of a hard or weak type, a prepend flag and a target. All three take part
 * in equality.
 */
public class ReferenceType implements Serializable, Cloneable, IdenticObject {

  /**
   * Identity-based ID, not tied to equals.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

  
/**
 * A reference type.
 */
  private ReferenceTypeAttribute referenceType;
/**
 * A reference type.
 */
  public void setReferenceType(ReferenceTypeAttribute _ReferenceType) {
    this.referenceType = _ReferenceType;
  }
/**
 * A reference type.
 */
  public ReferenceTypeAttribute getReferenceType() {
    return referenceType;
  }

/**
 * The prepend attribute requests prepending current library in front of all other libraries. The default value is false (appending).
 */
  private boolean prepend = false;
/**
 * The prepend attribute requests prepending current library in front of all other libraries. The default value is false (appending).
 */
  public void setPrepend(boolean _Prepend) {
    this.prepend = _Prepend;
  }
/**
 * The prepend attribute requests prepending current library in front of all other libraries. The default value is false (appending).
 */
  public boolean isPrepend() {
    return prepend;
  }


/**
 * The referenced target.
 */
  private ReferenceTargetType referenceTarget;
/**
 * The referenced target.
 */
  public void setReferenceTarget(ReferenceTargetType _ReferenceTarget) {
    this.referenceTarget = _ReferenceTarget;
  }
/**
 * The referenced target.
 */
  public ReferenceTargetType getReferenceTarget() {
    return referenceTarget;
  }

  /**
   * The prepend flag must match as well. Two references that differ only in prepend are unequal.
   */
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (!(o instanceof ReferenceType)) {
      return false;
    }
    ReferenceType toCompare = (ReferenceType) o;
    if (referenceType != null) {
      if (toCompare.referenceType == null) {
        return false;
      }
      if (!referenceType.equals(toCompare.referenceType)) {
        return false;
      }
    } else {
      if (toCompare.referenceType != null) {
        return false;
      }
    }
    if (prepend != toCompare.prepend) {
      return false;
    }
    if (referenceTarget != null) {
      if (toCompare.referenceTarget == null) {
        return false;
      }
      if (!referenceTarget.equals(toCompare.referenceTarget)) {
        return false;
      }
    } else {
      if (toCompare.referenceTarget != null) {
        return false;
      }
    }
    return true;
  }

  /**
   * Adds 1 when prepend is true, so the hash follows the flag that equals compares.
   */
  public int hashCode() {
    int ret = 0;
    if (referenceType != null) {
      ret += referenceType.hashCode();
    }
    if (prepend) ret += 1;
    if (referenceTarget != null) {
      ret += referenceTarget.hashCode();
    }
    return ret;
  }

}
