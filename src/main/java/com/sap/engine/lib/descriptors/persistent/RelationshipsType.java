package com.sap.engine.lib.descriptors.persistent;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The table relations of the beans' relationships.
 */
public class RelationshipsType implements Serializable, Cloneable, IdenticObject {

  private ArrayList tableRelation = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setTableRelation(TableRelationType[] value) {
    this.tableRelation.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) this.tableRelation.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public TableRelationType[] getTableRelation() {
    TableRelationType[] result = new TableRelationType[tableRelation.size()];
    tableRelation.toArray(result);
    return result;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof RelationshipsType)) return false;
    RelationshipsType typed = (RelationshipsType) object;
    if (!java.util.Arrays.equals(getTableRelation(), typed.getTableRelation())) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    for (int i = 0; i < tableRelation.size(); i++) result += tableRelation.get(i).hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
