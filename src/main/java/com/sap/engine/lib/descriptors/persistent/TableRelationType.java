package com.sap.engine.lib.descriptors.persistent;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * How a relationship between two beans is stored: in a help table or through foreign keys.
 */
public class TableRelationType implements Serializable, Cloneable, IdenticObject {

  private String helpTable;

  public void setHelpTable(String value) {
    this.helpTable = value;
  }

  public String getHelpTable() {
    return helpTable;
  }

  private ArrayList tableRelationshipRole = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setTableRelationshipRole(TableRelationshipRoleType[] value) {
    this.tableRelationshipRole.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) this.tableRelationshipRole.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public TableRelationshipRoleType[] getTableRelationshipRole() {
    TableRelationshipRoleType[] result = new TableRelationshipRoleType[tableRelationshipRole.size()];
    tableRelationshipRole.toArray(result);
    return result;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof TableRelationType)) return false;
    TableRelationType typed = (TableRelationType) object;
    if (helpTable != null) {
      if (!helpTable.equals(typed.helpTable)) return false;
    } else if (typed.helpTable != null) return false;
    if (!java.util.Arrays.equals(getTableRelationshipRole(), typed.getTableRelationshipRole())) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (helpTable != null) result += helpTable.hashCode();
    for (int i = 0; i < tableRelationshipRole.size(); i++) result += tableRelationshipRole.get(i).hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
