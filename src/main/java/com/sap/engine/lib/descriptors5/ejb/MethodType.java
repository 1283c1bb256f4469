/*
 * Groups an optional id, an ordered description list and four single-valued parts: an ejb name, an
 * interface value, a method name and a parameter list. The description setter replaces its list
 * and drops nulls, and its getter returns a new array. The single-valued setters store the given
 * reference as is. equals compares every field in a fixed order, and hashCode adds up the hashes
 * of all non-null parts.
 */
package com.sap.engine.lib.descriptors5.ejb;

import java.io.Serializable;
import java.util.ArrayList;

public class MethodType implements Serializable {
  public MethodType() {
  }

  private static final long serialVersionUID = -742515614232854334L;
  private String id;
  public void setId(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  /**
   * Filled only by setDescription, which never adds null, and kept in the given order.
   */
  private ArrayList descriptions = new ArrayList();

  /**
   * Clears the list before adding the new elements; for example [a, null, b] stores [a, b], and
   * null stores nothing.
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
   * Never returns null; a new array is built on each call, so changing it leaves this object
   * untouched.
   */
  public com.sap.engine.lib.descriptors5.javaee.DescriptionType[] getDescription() {
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] result = new com.sap.engine.lib.descriptors5.javaee.DescriptionType[descriptions.size()];
    descriptions.toArray(result);
    return result;
  }

  /**
   * May be null. The stored reference is the caller's own object, so later changes to that object
   * are seen by equals and hashCode here.
   */
  private EjbNameType ejbName;

  public void setEjbName(EjbNameType ejbName) {
    this.ejbName = ejbName;
  }

  public EjbNameType getEjbName() {
    return ejbName;
  }

  /**
   * May be null; its equality also takes in the superclass string comparison.
   */
  private MethodIntfType methodIntf;

  public void setMethodIntf(MethodIntfType methodIntf) {
    this.methodIntf = methodIntf;
  }

  public MethodIntfType getMethodIntf() {
    return methodIntf;
  }

  /**
   * May be null; its equality also takes in the superclass string comparison.
   */
  private MethodNameType methodName;

  public void setMethodName(MethodNameType methodName) {
    this.methodName = methodName;
  }

  public MethodNameType getMethodName() {
    return methodName;
  }

  /**
   * May be null; compared by its own id and its ordered parameter list.
   */
  private MethodParamsType methodParams;

  public void setMethodParams(MethodParamsType methodParams) {
    this.methodParams = methodParams;
  }

  public MethodParamsType getMethodParams() {
    return methodParams;
  }

  /**
   * Compares id, descriptions, ejbName, methodIntf, methodName and methodParams in that order and
   * returns false at the first difference. For each single-valued field, two nulls count as equal,
   * and null against non-null does not. Descriptions must match in length and by position.
   */
  public boolean equals(Object o) {
    if (o == null) {
      return false;
    }
    if (!(o instanceof MethodType)) {
      return false;
    }
    MethodType c = (MethodType) o;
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
    if (this.ejbName != null) {
      if (c.ejbName == null) {
        return false;
      } else if (!this.ejbName.equals(c.ejbName)) {
        return false;
      }
    } else {
      if (c.ejbName != null) {
        return false;
      }
    }
    if (this.methodIntf != null) {
      if (c.methodIntf == null) {
        return false;
      } else if (!this.methodIntf.equals(c.methodIntf)) {
        return false;
      }
    } else {
      if (c.methodIntf != null) {
        return false;
      }
    }
    if (this.methodName != null) {
      if (c.methodName == null) {
        return false;
      } else if (!this.methodName.equals(c.methodName)) {
        return false;
      }
    } else {
      if (c.methodName != null) {
        return false;
      }
    }
    if (this.methodParams != null) {
      if (c.methodParams == null) {
        return false;
      } else if (!this.methodParams.equals(c.methodParams)) {
        return false;
      }
    } else {
      if (c.methodParams != null) {
        return false;
      }
    }
    return true;
  }

  /**
   * Null fields add nothing. For example, an object whose only content is one description with
   * hash 7 hashes to 7, and so does any other object holding only that description.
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
    if (this.ejbName != null) {
      result += this.ejbName.hashCode();
    }
    if (this.methodIntf != null) {
      result += this.methodIntf.hashCode();
    }
    if (this.methodName != null) {
      result += this.methodName.hashCode();
    }
    if (this.methodParams != null) {
      result += this.methodParams.hashCode();
    }
    return result;
  }
}
