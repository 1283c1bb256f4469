/*
 * Stores a nullable name and an ordered list of AttributeOverride entries. The setter rebuilds the
 * list without null entries, and the getter returns a copy as a new array. Equality needs the same
 * name plus equal overrides at the same positions, and the hash is the name hash plus each
 * override's hash, so equal instances hash alike.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class EmbeddedId implements Serializable, Cloneable, IdenticObject {

  private String name;

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  private ArrayList attributeOverrides = new ArrayList();

  /**
   * Any earlier contents are dropped first. A null argument leaves the list empty, and null slots
   * in the argument are skipped rather than stored.
   */
  public void setAttributeOverride(AttributeOverride[] attributeOverride) {
    attributeOverrides.clear();
    if (attributeOverride != null) {
      for (int i = 0; i < attributeOverride.length; i++) {
        if (attributeOverride[i] != null) {
          attributeOverrides.add(attributeOverride[i]);
        }
      }
    }
  }

  /**
   * The result is never null and is independent of the stored list, so callers can modify it
   * without side effects here.
   */
  public AttributeOverride[] getAttributeOverride() {
    AttributeOverride[] result = new AttributeOverride[attributeOverrides.size()];
    attributeOverrides.toArray(result);
    return result;
  }

  /**
   * Returns false as soon as the names differ, then checks the override count, then each override
   * in order.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof EmbeddedId)) {
      return false;
    }
    EmbeddedId typed = (EmbeddedId) object;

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

    AttributeOverride[] attributeOverride1 = getAttributeOverride();
    AttributeOverride[] attributeOverride2 = typed.getAttributeOverride();
    if (attributeOverride1 != null) {
      if (attributeOverride2 == null) {
        return false;
      }
      if (attributeOverride1.length != attributeOverride2.length) {
        return false;
      }
      for (int i = 0; i < attributeOverride1.length; i++) {
        if (attributeOverride1[i] != null) {
          if (attributeOverride2[i] == null) {
            return false;
          }
          if (!attributeOverride1[i].equals(attributeOverride2[i])) {
            return false;
          }
        } else if (attributeOverride2[i] != null) {
          return false;
        }
      }
    } else if (attributeOverride2 != null) {
      return false;
    }

    return true;
  }

  /**
   * For name "pk" and no overrides this yields 112*31+107 = 3579. Each non-null override adds its
   * own hash to that value.
   */
  public int hashCode() {
    int result = 0;
    if (this.name != null) {
      result += this.name.hashCode();
    }
    AttributeOverride[] attributeOverride1 = getAttributeOverride();
    if (attributeOverride1 != null) {
      for (int i = 0; i < attributeOverride1.length; i++) {
        if (attributeOverride1[i] != null) {
          result += attributeOverride1[i].hashCode();
        }
      }
    }
    return result;
  }
  /**
   * Derived from identity via Object.hashCode, independent of the name and the overrides.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
