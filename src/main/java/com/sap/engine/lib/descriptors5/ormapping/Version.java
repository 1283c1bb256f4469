/*
 * Holds a name, a Column and a temporal string, all nullable and set independently, and compares
 * instances by value. equals checks the three fields in turn, matching two nulls but not a null
 * against a value, and leaves the column check to Column.equals. hashCode sums the same fields'
 * hashes, adding 0 for a null. It stays consistent with equals as long as Column's own equals and
 * hashCode agree.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class Version implements Serializable, Cloneable, IdenticObject {

  private String name;

  private Column column;

  private String temporal;

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /**
   * Stores the reference as given, so later changes to that Column show up in this object's equals
   * and hashCode.
   */
  public void setColumn(Column column) {
    this.column = column;
  }

  public Column getColumn() {
    return column;
  }

  public void setTemporal(String temporal) {
    this.temporal = temporal;
  }

  public String getTemporal() {
    return temporal;
  }

  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof Version)) {
      return false;
    }
    Version typed = (Version) object;
    if (this.name != null) {
      if (typed.name == null) {
        return false;
      }
      if (!this.name.equals(typed.name)) {
        return false;
      }
    } else if (typed.name != null) {
      return false;
    }
    if (this.column != null) {
      if (typed.column == null) {
        return false;
      }
      if (!this.column.equals(typed.column)) {
        return false;
      }
    } else if (typed.column != null) {
      return false;
    }
    if (this.temporal != null) {
      if (typed.temporal == null) {
        return false;
      }
      if (!this.temporal.equals(typed.temporal)) {
        return false;
      }
    } else if (typed.temporal != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int hash = 0;
    if (this.name != null) {
      hash += this.name.hashCode();
    }
    if (this.column != null) {
      hash += this.column.hashCode();
    }
    if (this.temporal != null) {
      hash += this.temporal.hashCode();
    }
    return hash;
  }

  // Identity-based id, independent of the value-based hashCode above
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
