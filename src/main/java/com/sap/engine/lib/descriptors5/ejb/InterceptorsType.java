/*
 * Holds an optional id, an ordered list of description entries and an ordered list of interceptor
 * entries as a serializable value object. Each array setter replaces its whole list and drops null
 * elements. Each getter builds a new array from the list, so a caller may change the returned
 * array without touching the stored state. equals and hashCode both cover the id and the two
 * lists.
 */
package com.sap.engine.lib.descriptors5.ejb;

import java.io.Serializable;
import java.util.ArrayList;

public class InterceptorsType implements Serializable {
  public InterceptorsType() {
  }

  private static final long serialVersionUID = 3152860717133299652L;
  private String id;
  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  /**
   * Filled only by setDescription, which never adds null, so every stored element is non-null.
   */
  private ArrayList descriptions = new ArrayList();

  /**
   * Replaces the list rather than appending to it, and a null array just leaves it empty; for
   * example [a, null, b] stores [a, b], so getDescription then returns a length of 2.
   */
  public void setDescription(com.sap.engine.lib.descriptors5.javaee.DescriptionType[] description) {
    descriptions.clear();
    if (description != null) {
      for (int i = 0; i < description.length; i++) {
        if (description[i] != null) {
          descriptions.add(description[i]);
        }
      }
    }
  }

  /**
   * Never returns null: an empty list gives a zero-length array, and a new array is built on each
   * call.
   */
  public com.sap.engine.lib.descriptors5.javaee.DescriptionType[] getDescription() {
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] result = new com.sap.engine.lib.descriptors5.javaee.DescriptionType[descriptions.size()];
    descriptions.toArray(result);
    return result;
  }

  /**
   * Holds only the non-null InterceptorType elements passed to setInterceptor, in their given
   * order.
   */
  private ArrayList interceptors = new ArrayList();

  public void setInterceptor(InterceptorType[] interceptor) {
    interceptors.clear();
    if (interceptor != null) {
      for (int i = 0; i < interceptor.length; i++) {
        if (interceptor[i] != null) {
          interceptors.add(interceptor[i]);
        }
      }
    }
  }

  /**
   * Returns a new array sized to the list on each call, so a caller can change it without
   * affecting this object.
   */
  public InterceptorType[] getInterceptor() {
    InterceptorType[] result = new InterceptorType[interceptors.size()];
    interceptors.toArray(result);
    return result;
  }

  /**
   * Compares id, then descriptions, then interceptors. The getters never return null, so each
   * array check comes down to equal length plus equals at each index, in order; [a, b] and [b, a]
   * are therefore unequal.
   */
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (!(o instanceof InterceptorsType)) {
      return false;
    }
    InterceptorsType c = (InterceptorsType) o;
    if (this.id != null) {
      if (c.id == null) {
        return false;
      } else if (!this.id.equals(c.id)) {
        return false;
      }
    } else {
      if (c.id != null) {
        return false;
      }
    }
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] t1 = this.getDescription();
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] t2 = c.getDescription();
    if (t1 != null) {
      if (t2 == null) {
        return false;
      }
      if (t1.length != t2.length) {
        return false;
      }
      for (int i = 0; i < t1.length; i++) {
        if (t1[i] != null) {
          if (t2[i] == null) {
            return false;
          }
          if (!t1[i].equals(t2[i])) {
            return false;
          }
        } else {
          if (t2[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (t2 != null) {
        return false;
      }
    }
    InterceptorType[] t3 = this.getInterceptor();
    InterceptorType[] t4 = c.getInterceptor();
    if (t3 != null) {
      if (t4 == null) {
        return false;
      }
      if (t3.length != t4.length) {
        return false;
      }
      for (int i = 0; i < t3.length; i++) {
        if (t3[i] != null) {
          if (t4[i] == null) {
            return false;
          }
          if (!t3[i].equals(t4[i])) {
            return false;
          }
        } else {
          if (t4[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (t4 != null) {
        return false;
      }
    }
    return true;
  }

  /**
   * Adds up the hash codes with no weighting by position, so [a, b] and [b, a] hash the same even
   * though equals tells them apart.
   */
  public int hashCode() {
    int result = 0;
    if (this.id != null) {
      result += this.id.hashCode();
    }
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] t1 = this.getDescription();
    if (t1 != null) {
      for (int i = 0; i < t1.length; i++) {
        if (t1[i] != null) {
          result += t1[i].hashCode();
        }
      }
    }
    InterceptorType[] t2 = this.getInterceptor();
    if (t2 != null) {
      for (int i = 0; i < t2.length; i++) {
        if (t2[i] != null) {
          result += t2[i].hashCode();
        }
      }
    }
    return result;
  }
}
