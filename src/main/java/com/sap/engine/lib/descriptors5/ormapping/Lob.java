package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * lob
 */
public class Lob implements Serializable, Cloneable, IdenticObject {




/**
 * Compares this instance with the specified object
 *
 * @param obj
 * @return true
          if the specified object is a Lob
 * @return false
          otherwise.
 */
  public boolean equals(Object obj) {
    // Lob has no fields, so any two Lob instances are equal.
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof Lob)) {
      return false;
    }
    Lob cs = (Lob)obj;

    return true;
  }


/**
 * Gets the hash code for this instance.
 *
 * @return hash code for this instance.
 */
  public int hashCode() {
    // Every Lob hashes to 0, matching the rule that all instances are equal.
    int hc = 0;

    return hc;
  }


/**
 * Gets identity for this instance.
 *
 * @return identity for this instance.
 */
  public String get__ID() {
    // Even though all Lobs are equal, each one gets its own identity-based ID.
    return String.valueOf(super.hashCode());
  }


}
// end of Lob
