/*
 * Pairs a nullable name with an ordered list of AttributeOverride entries. The setter replaces the
 * whole list and discards null entries, and the getter hands out a fresh array. equals requires
 * equal names and equal overrides in the same order, compared through AttributeOverride.equals.
 * hashCode adds the name hash to the override hashes, so equal instances hash alike.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class Embedded implements Serializable, Cloneable, IdenticObject {

  private String name;

  public void setName(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  private ArrayList attributeOverrides = new ArrayList();

  /**
   * Clearing first makes each call a full replacement. Passing null empties the list, and {x,
   * null} stores just [x].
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
   * Always returns a new array sized to the list, empty rather than null when nothing is stored;
   * writing into it does not alter this object.
   */
  public AttributeOverride[] getAttributeOverride() {
    AttributeOverride[] result = new AttributeOverride[attributeOverrides.size()];
    attributeOverrides.toArray(result);
    return result;
  }

  /**
   * Compares the name first, then the override arrays by length and then index by index; the first
   * difference returns false.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof Embedded)) {
      return false;
    }
    Embedded typed = (Embedded) object;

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
   * For name "id" with no overrides the result is "id".hashCode(), which is 105*31+100 = 3355.
   * Override hashes are then added on top, and overflow wraps silently.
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
   * Based on Object.hashCode via super, so it tracks object identity, not the name or the
   * overrides.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
