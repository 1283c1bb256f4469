package com.sap.engine.lib.descriptors.applicationj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * How the application is started: its start-up mode.
 */
public class StartUpType implements Serializable, Cloneable, IdenticObject {

  private Mode mode;

  public void setMode(Mode value) {
    this.mode = value;
  }

  public Mode getMode() {
    return mode;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof StartUpType)) return false;
    StartUpType typed = (StartUpType) object;
    if (mode != null) {
      if (!mode.equals(typed.mode)) return false;
    } else if (typed.mode != null) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    if (mode != null) result += mode.hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
