/*
 * Holds an ordered list of TransformType entries. The setter replaces the list and drops nulls,
 * and the getter copies it into a new array. equals compares the entries position by position, and
 * hashCode sums their hashes.
 */
package com.sap.engine.services.wssec.types.dsig;

import java.io.Serializable;
import java.util.ArrayList;

public class TransformsType implements Serializable {

  /**
   * Never null and contains only non-null entries, since setTransform skips nulls.
   */
  private ArrayList transform = new ArrayList();

  /**
   * Clears before adding, so a null array leaves the list empty, and {a, null} stores only a.
   */
  public void setTransform(TransformType[] param) {
    transform.clear();

    if (param != null) {
      for (int i = 0; i < param.length; i++) {
        if (param[i] != null) {
          transform.add(param[i]);
        }
      }
    }
  }

  /**
   * A new array on each call; it is zero-length, never null, when the list is empty.
   */
  public TransformType[] getTransform() {
    TransformType[] result = new TransformType[transform.size()];
    transform.toArray(result);

    return result;
  }

  /**
   * Entries are compared in order, so the same transforms in a different order are unequal.
   */
  public boolean equals(Object param) {

    if (param == null) {
      return false;
    }

    if (!(param instanceof TransformsType)) {
      return false;
    }

    TransformsType localParam = (TransformsType) param;

    TransformType[] local_transform = this.getTransform();
    TransformType[] comp_transform = localParam.getTransform();

    if (local_transform != null) {
      if (comp_transform == null) {
        return false;
      }

      if (local_transform.length != comp_transform.length) {
        return false;
      }

      for (int i = 0; i < local_transform.length; i++) {
        if (local_transform[i] != null) {
          if (comp_transform[i] == null) {
            return false;
          }

          if (!local_transform[i].equals(comp_transform[i])) {
            return false;
          }
        } else {
          if (comp_transform[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (comp_transform != null) {
        return false;
      }
    }

    return true;

  }

  /**
   * The addition ignores order and wraps on overflow, and equal objects still produce equal sums.
   */
  public int hashCode() {
    int result = 0;

    TransformType[] local_transform = this.getTransform();

    if (local_transform != null) {
      for (int i = 0; i < local_transform.length; i++) {
        if (local_transform[i] != null) {
          result = result + local_transform[i].hashCode();
        }
      }
    }

    return result;
  }

}
