package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * generated_value
 */
public class GeneratedValue implements Serializable, Cloneable, IdenticObject {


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
 * holds generator
 */
  private String generator;


/**
 * Sets generator
 *
 * @param generator
 */
  public void setGenerator(String generator) {
    this. generator = generator;
  }


/**
 * Gets generator
 *
 * @return generator
 */
  public String getGenerator() {
    return this.generator;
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
    // Equality compares strategy and then generator, treating null as a distinct value that only
    // matches another null.
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof GeneratedValue)) {
      return false;
    }
    GeneratedValue cs = (GeneratedValue)obj;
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
    if (generator != null) {
      if (cs.generator == null) {
        return false;
      }
      if (!generator.equals(cs.generator)) {
        return false;
      }
    } else if (cs.generator != null ) {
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
    // The sum is order-blind: strategy "a" with generator "b" hashes the same as strategy "b" with
    // generator "a". Null fields add nothing.
    int hc = 0;
    if (strategy != null) {
      hc = hc + strategy.hashCode();
    }
    if (generator != null) {
      hc = hc + generator.hashCode();
    }
    return hc;
  }


/**
 * Gets identity for this instance.
 *
 * @return identity for this instance.
 */
  public String get__ID() {
    // This bypasses the value-based hashCode above, so the ID tells instances apart even when
    // equals reports them equal.
    return String.valueOf(super.hashCode());
  }


}
// end of GeneratedValue
