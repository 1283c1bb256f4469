package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * inheritance
 */
public class Inheritance implements Serializable, Cloneable, IdenticObject {


/**
 * holds strategy
 */
  private String strategy;


/**
 * Sets strategy
 *
 * @param strategy
 */
  public void setStrategy(String strategy) {
    this. strategy = strategy;
  }


/**
 * Gets strategy
 *
 * @return strategy
 */
  public String getStrategy() {
    return this.strategy;
  }


/**
 * Compares this instance with the specified object
 *
 * @param obj
 * @return true
          if the specified object has the same field values
 * @return false
          otherwise.
 */
  public boolean equals(Object obj) {
    // Equality depends only on strategy; null matches only null.
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof Inheritance)) {
      return false;
    }
    Inheritance cs = (Inheritance)obj;
    if (strategy != null) {
      if (cs.strategy == null) {
        return false;
      }
      if (!strategy.equals(cs.strategy)) {
        return false;
      }
    } else if (cs.strategy != null ) {
      return false;
    }
    return true;
  }


/**
 * Gets the hash code for this instance.
 *
 * @return hash code for this instance.
 */
  public int hashCode() {
    // The hash equals the strategy string's hash, or 0 when strategy is null.
    int hc = 0;
    if (strategy != null) {
      hc = hc + strategy.hashCode();
    }
    return hc;
  }


/**
 * Gets identity for this instance.
 *
 * @return identity for this instance.
 */
  public String get__ID() {
    // The ID comes from Object's identity hash, so equal instances still carry different IDs.
    return String.valueOf(super.hashCode());
  }


}
// end of Inheritance
