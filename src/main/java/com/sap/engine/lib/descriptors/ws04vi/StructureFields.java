package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The Structure.Fields element: the ordered fields of a structure.
 */
public class StructureFields implements Serializable, Cloneable {

  private ArrayList field = new ArrayList();

  /**
   * Replaces the whole list; a null array empties it and null elements are dropped.
   */
  public void setField(FieldState[] value) {
    field.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) {
          field.add(value[i]);
        }
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public FieldState[] getField() {
    FieldState[] result = new FieldState[field.size()];
    field.toArray(result);
    return result;
  }

  /**
   * Field by field; two nulls count as equal.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof StructureFields)) {
      return false;
    }
    StructureFields typed = (StructureFields) object;
    if (!this.field.equals(typed.field)) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = 0;
    result += field.hashCode();
    return result;
  }

}
