package com.sap.engine.lib.descriptors.j2ee;

/**
 * An element without content, whose presence is its meaning; it has an optional id.
 */
public class EmptyType implements java.io.Serializable {

  private java.lang.String id;

  public void setId(java.lang.String id) {
    this.id = id;
  }

  public java.lang.String getId() {
    return id;
  }

  /**
   * Equal when the ids are both null or equal.
   */
  public boolean equals(Object object) {
    if (!(object instanceof EmptyType)) return false;
    EmptyType typed = (EmptyType) object;
    return id == null ? typed.id == null : id.equals(typed.id);
  }

  public int hashCode() {
    return id == null ? 0 : id.hashCode();
  }
}
