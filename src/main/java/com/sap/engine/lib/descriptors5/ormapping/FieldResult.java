package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * field-result
 */
public class FieldResult implements Serializable, Cloneable, IdenticObject {


/**
 * holds name
 */
  private String name;


/**
 * Sets name
 *
 * @param name
 */
  public void setName(String name) {
    this. name = name;
  }


/**
 * Gets name
 *
 * @return name
 */
  public String getName() {
    return this.name;
  }


/**
 * holds column
 */
  private String column;


/**
 * Sets column
 *
 * @param column
 */
  public void setColumn(String column) {
    this. column = column;
  }


/**
 * Gets column
 *
 * @return column
 */
  public String getColumn() {
    return this.column;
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
    // Two instances are equal only when every field matches, with two nulls counting as a match;
    // the same pair of fields feeds hashCode below, so both methods must change together.
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof FieldResult)) {
      return false;
    }
    FieldResult cs = (FieldResult)obj;
    if (name != null) {
      if (cs.name == null) {
        return false;
      }
      if (!name.equals(cs.name)) {
        return false;
      }
    } else if (cs.name != null ) {
      return false;
    }
    if (column != null) {
      if (cs.column == null) {
        return false;
      }
      if (!column.equals(cs.column)) {
        return false;
      }
    } else if (cs.column != null ) {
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
    // Field hashes are summed, so swapping the values of name and column gives the same hash; an
    // instance with both fields null hashes to 0.
    int hc = 0;
    if (name != null) {
      hc = hc + name.hashCode();
    }
    if (column != null) {
      hc = hc + column.hashCode();
    }
    return hc;
  }


/**
 * Gets identity for this instance.
 *
 * @return identity for this instance.
 */
  public String get__ID() {
    // Identity comes from Object.hashCode, not the overridden hashCode, so two equal instances
    // still get different IDs.
    return String.valueOf(super.hashCode());
  }


}
// end of FieldResult
