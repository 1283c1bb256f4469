/*
 * Holds an ordered list of column names and compares instances by that list. setColumnName
 * replaces the list and getColumnName copies it out. Both equals and hashCode read the list only
 * through getColumnName.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class UniqueConstraint implements Serializable, Cloneable, IdenticObject {

  private ArrayList columnNames = new ArrayList();

  /**
   * Replaces rather than appends. A null array empties the list, and null names are dropped, so
   * [a, null] stores one name.
   */
  public void setColumnName(String[] columnName) {
    columnNames.clear();
    if (columnName != null) {
      for (int i = 0; i < columnName.length; i++) {
        if (columnName[i] != null) {
          columnNames.add(columnName[i]);
        }
      }
    }
  }

  /**
   * Returns a fresh exact-size array on each call and never null. A caller changing the array
   * leaves the stored list untouched.
   */
  public String[] getColumnName() {
    String[] result = new String[columnNames.size()];
    columnNames.toArray(result);
    return result;
  }

  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof UniqueConstraint)) {
      return false;
    }
    UniqueConstraint typed = (UniqueConstraint) object;
    String[] columnNames1 = getColumnName();
    String[] columnNames2 = typed.getColumnName();
    if (columnNames1 != null) {
      if (columnNames2 == null) {
        return false;
      }
      if (columnNames1.length != columnNames2.length) {
        return false;
      }
      // Order counts: [a, b] and [b, a] differ here, though hashCode sums to the same value for
      // both.
      for (int i = 0; i < columnNames1.length; i++) {
        if (columnNames1[i] != null) {
          if (columnNames2[i] == null) {
            return false;
          }
          if (!columnNames1[i].equals(columnNames2[i])) {
            return false;
          }
        } else if (columnNames2[i] != null) {
          return false;
        }
      }
    } else if (columnNames2 != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int hash = 0;
    String[] columnNames1 = getColumnName();
    if (columnNames1 != null) {
      for (int i = 0; i < columnNames1.length; i++) {
        if (columnNames1[i] != null) {
          hash += columnNames1[i].hashCode();
        }
      }
    }
    return hash;
  }

  // Identity-based id, independent of the value-based hashCode above
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
