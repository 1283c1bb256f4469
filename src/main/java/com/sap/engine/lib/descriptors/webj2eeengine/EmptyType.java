/*
 * Stands for an element with no content, so every instance equals every other instance.
 */
package com.sap.engine.lib.descriptors.webj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class EmptyType implements Serializable, Cloneable, IdenticObject {
  public boolean equals(Object object) {
    if (object == null)
      return false; 
    if (!(object instanceof EmptyType))
      return false; 
    EmptyType typed = (EmptyType)object;
    return true;
  }
  
  /**
   * A constant hash, which agrees with equals always being true between instances.
   */
  public int hashCode() {
    return 0;
  }
  
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
