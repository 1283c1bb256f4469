package com.sap.engine.lib.descriptors.applicationj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The additional modules of the application, each with the containers that deploy it.
 */
public class ModulesAdditionalType implements Serializable, Cloneable, IdenticObject {

  private ArrayList module = new ArrayList();

  /**
   * Replaces the list; a null array empties it and null elements are dropped.
   */
  public void setModule(ModuleType[] value) {
    module.clear();
    if (value != null) {
      for (int i = 0; i < value.length; i++) {
        if (value[i] != null) module.add(value[i]);
      }
    }
  }

  /**
   * A new array on each call, never null.
   */
  public ModuleType[] getModule() {
    ModuleType[] result = new ModuleType[module.size()];
    module.toArray(result);
    return result;
  }

  /**
   * Equal when every field matches; lists are compared element by element in order.
   */
  public boolean equals(Object object) {
    if (!(object instanceof ModulesAdditionalType)) return false;
    ModulesAdditionalType typed = (ModulesAdditionalType) object;
    if (!java.util.Arrays.equals(getModule(), typed.getModule())) return false;
    return true;
  }

  /**
   * Sum of the field hashes, a null field adding 0.
   */
  public int hashCode() {
    int result = 0;
    for (int i = 0; i < module.size(); i++) result += module.get(i).hashCode();
    return result;
  }

  /**
   * The identity hash of this object as text.
   */
  public java.lang.String get__ID() {
    return java.lang.String.valueOf(super.hashCode());
  }
}
