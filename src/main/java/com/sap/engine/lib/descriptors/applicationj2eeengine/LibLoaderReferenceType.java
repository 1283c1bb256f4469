/*
 * Wraps a single LibLoaderReferenceTargetType and gives the wrapper value semantics. equals
 * delegates to the target's own equals, and hashCode reuses the target's hash. Two wrappers
 * therefore match when their targets match or both are null, while get__ID stays per instance.
 */
package com.sap.engine.lib.descriptors.applicationj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class LibLoaderReferenceType implements Serializable, Cloneable, IdenticObject {

  /**
   * Identity-based id from Object's hash, independent of the value-based hashCode.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

  /**
   * Gets the value of the referenceTargetType property.
   */
  public LibLoaderReferenceTargetType getReferenceTargetType() {
    return referenceTarget;
  }

  /**
   * Sets the value of the referenceTargetType property.
   */
  public void setReferenceTargetType(LibLoaderReferenceTargetType llrtt) {
   referenceTarget = llrtt;
  }

  private LibLoaderReferenceTargetType referenceTarget;

  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (!(o instanceof LibLoaderReferenceType)) {
      return false;
    }
    LibLoaderReferenceType toCompare = (LibLoaderReferenceType) o;
    // Both sides are read through the getter; two null targets count as equal, and one null
    // against a non-null target does not.
    LibLoaderReferenceTargetType targ1 = getReferenceTargetType();
    LibLoaderReferenceTargetType targ2 = toCompare.getReferenceTargetType();
    if (targ1 != null) {
      if (targ2 == null) {
        return false;
      }
      if (!targ1.equals(targ2)) {
        return false;
      }
    } else {
      if (targ2 != null) {
        return false;
      }
    }
    return true;
  }

  public int hashCode() {
    // A null target gives 0; otherwise the result is exactly the target's hashCode, consistent
    // with equals.
    int ret = 0;
    if (referenceTarget != null) {
      ret += referenceTarget.hashCode();
    }
    return ret;
  }

}
