/*
 * Wraps an ordered list of EntityListener entries. The setter replaces the whole list and drops
 * null entries, and the getter copies the list into a new array. equals compares the lists element
 * by element in order through EntityListener.equals, and hashCode sums the element hashes. Two
 * wrappers holding equal listeners in the same order are therefore equal and hash alike.
 */
package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class EntityListeners implements Serializable, Cloneable, IdenticObject {

  private ArrayList entityListeners = new ArrayList();

  /**
   * A null argument or an all-null array leaves the wrapper empty; {a, null, b} keeps [a, b] in
   * that order.
   */
  public void setEntityListener(EntityListener[] entityListener) {
    entityListeners.clear();
    if (entityListener != null) {
      for (int i = 0; i < entityListener.length; i++) {
        if (entityListener[i] != null) {
          entityListeners.add(entityListener[i]);
        }
      }
    }
  }

  /**
   * Never returns null, and callers can change the returned array freely without affecting the
   * stored list.
   */
  public EntityListener[] getEntityListener() {
    EntityListener[] result = new EntityListener[entityListeners.size()];
    entityListeners.toArray(result);
    return result;
  }

  /**
   * Order-sensitive: the same listeners in a different order compare unequal, though they hash
   * alike.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof EntityListeners)) {
      return false;
    }
    EntityListeners typed = (EntityListeners) object;

    EntityListener[] entityListener1 = getEntityListener();
    EntityListener[] entityListener2 = typed.getEntityListener();
    if (entityListener1 != null) {
      if (entityListener2 == null) {
        return false;
      }
      if (entityListener1.length != entityListener2.length) {
        return false;
      }
      for (int i = 0; i < entityListener1.length; i++) {
        if (entityListener1[i] != null) {
          if (entityListener2[i] == null) {
            return false;
          }
          if (!entityListener1[i].equals(entityListener2[i])) {
            return false;
          }
        } else if (entityListener2[i] != null) {
          return false;
        }
      }
    } else if (entityListener2 != null) {
      return false;
    }

    return true;
  }

  /**
   * An empty wrapper hashes to 0, and each listener adds its own hash.
   */
  public int hashCode() {
    int result = 0;
    EntityListener[] entityListener1 = getEntityListener();
    if (entityListener1 != null) {
      for (int i = 0; i < entityListener1.length; i++) {
        if (entityListener1[i] != null) {
          result += entityListener1[i].hashCode();
        }
      }
    }
    return result;
  }
  /**
   * Identity-based, so it does not follow the listener list.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
