package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * The operations cascaded along a relationship.
 */
public class CascadeType implements Serializable, Cloneable, IdenticObject {

  private EmptyType cascadeAll;

  public void setCascadeAll(EmptyType value) {
    this.cascadeAll = value;
  }

  public EmptyType getCascadeAll() {
    return cascadeAll;
  }

  private EmptyType cascadePersist;

  public void setCascadePersist(EmptyType value) {
    this.cascadePersist = value;
  }

  public EmptyType getCascadePersist() {
    return cascadePersist;
  }

  private EmptyType cascadeMerge;

  public void setCascadeMerge(EmptyType value) {
    this.cascadeMerge = value;
  }

  public EmptyType getCascadeMerge() {
    return cascadeMerge;
  }

  private EmptyType cascadeRemove;

  public void setCascadeRemove(EmptyType value) {
    this.cascadeRemove = value;
  }

  public EmptyType getCascadeRemove() {
    return cascadeRemove;
  }

  private EmptyType cascadeRefresh;

  public void setCascadeRefresh(EmptyType value) {
    this.cascadeRefresh = value;
  }

  public EmptyType getCascadeRefresh() {
    return cascadeRefresh;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof CascadeType)) return false;
    CascadeType typed = (CascadeType) object;
    if (cascadeAll != null) {
      if (!cascadeAll.equals(typed.cascadeAll)) return false;
    } else if (typed.cascadeAll != null) return false;
    if (cascadePersist != null) {
      if (!cascadePersist.equals(typed.cascadePersist)) return false;
    } else if (typed.cascadePersist != null) return false;
    if (cascadeMerge != null) {
      if (!cascadeMerge.equals(typed.cascadeMerge)) return false;
    } else if (typed.cascadeMerge != null) return false;
    if (cascadeRemove != null) {
      if (!cascadeRemove.equals(typed.cascadeRemove)) return false;
    } else if (typed.cascadeRemove != null) return false;
    if (cascadeRefresh != null) {
      if (!cascadeRefresh.equals(typed.cascadeRefresh)) return false;
    } else if (typed.cascadeRefresh != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (cascadeAll != null) result += cascadeAll.hashCode();
    if (cascadePersist != null) result += cascadePersist.hashCode();
    if (cascadeMerge != null) result += cascadeMerge.hashCode();
    if (cascadeRemove != null) result += cascadeRemove.hashCode();
    if (cascadeRefresh != null) result += cascadeRefresh.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
