/*
 * Holds an optional id and an ordered list of JavaTypeType entries. setMethodParam replaces the
 * whole list and skips null elements, and getMethodParam copies the list into a new array. equals
 * compares the id and the list by position, while hashCode adds up their hashes.
 */
package com.sap.engine.lib.descriptors5.ejb;

import java.io.Serializable;
import java.util.ArrayList;

public class MethodParamsType implements Serializable {
  public MethodParamsType() {
  }

  private static final long serialVersionUID = 6493630502050222574L;
  private String id;
  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  /**
   * Holds only the non-null elements from the most recent setMethodParam call, in their given
   * order.
   */
  private ArrayList methodParams = new ArrayList();

  /**
   * Clears the list before refilling it, so each call replaces the previous contents; for example
   * [x, null, y] stores [x, y], and a null array leaves the list empty.
   */
  public void setMethodParam(com.sap.engine.lib.descriptors5.javaee.JavaTypeType[] methodParam) {
    methodParams.clear();
    if (methodParam != null) {
      for (int i = 0; i < methodParam.length; i++) {
        if (methodParam[i] != null) {
          methodParams.add(methodParam[i]);
        }
      }
    }
  }

  /**
   * Never returns null; with no stored parameters the result is a zero-length array.
   */
  public com.sap.engine.lib.descriptors5.javaee.JavaTypeType[] getMethodParam() {
    com.sap.engine.lib.descriptors5.javaee.JavaTypeType[] result = new com.sap.engine.lib.descriptors5.javaee.JavaTypeType[methodParams.size()];
    methodParams.toArray(result);
    return result;
  }

  /**
   * Parameter order matters: lists with the same elements in a different order are unequal, and so
   * are lists of different lengths.
   */
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (!(o instanceof MethodParamsType)) {
      return false;
    }
    MethodParamsType c = (MethodParamsType) o;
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
    com.sap.engine.lib.descriptors5.javaee.JavaTypeType[] t1 = this.getMethodParam();
    com.sap.engine.lib.descriptors5.javaee.JavaTypeType[] t2 = c.getMethodParam();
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
    return true;
  }

  /**
   * Ignores order because hashes are only summed; for example [x, y] and [y, x] give the same
   * result while equals tells them apart.
   */
  public int hashCode() {
    int result = 0;
    if (this.id != null) {
      result += this.id.hashCode();
    }
    com.sap.engine.lib.descriptors5.javaee.JavaTypeType[] t1 = this.getMethodParam();
    if (t1 != null) {
      for (int i = 0; i < t1.length; i++) {
        if (t1[i] != null) {
          result += t1[i].hashCode();
        }
      }
    }
    return result;
  }
}
