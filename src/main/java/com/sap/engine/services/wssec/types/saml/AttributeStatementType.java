/*
 * Holds an attribute statement: an optional subject plus an ordered list of attributes, compared
 * by value. Setting the attributes replaces the whole list and drops null entries, and reading
 * them yields a fresh array. equals first defers to the superclass, then compares the subject and
 * then the attributes position by position. hashCode adds the superclass hash to the hashes of the
 * subject and each attribute.
 */
package com.sap.engine.services.wssec.types.saml;

import java.io.Serializable;
import java.util.ArrayList;

public class AttributeStatementType extends SubjectStatementAbstractType implements Serializable {

  private SubjectType subject;

  public void setSubject(SubjectType subject) {
    this.subject = subject;
  }

  public SubjectType getSubject() {
    return this.subject;
  }

  /**
   * Backing store for getAttribute and setAttribute; holds only non-null AttributeType entries, in
   * the order they were set.
   */
  private ArrayList attributeList = new ArrayList();

  /**
   * Replaces rather than appends: the old contents are cleared first, so a null argument leaves
   * the list empty. For example {a, null, b} is stored as [a, b].
   */
  public void setAttribute(AttributeType[] attribute) {
    attributeList.clear();
    if (attribute != null) {
      for (int i = 0; i < attribute.length; i++) {
        if (attribute[i] != null) {
          attributeList.add(attribute[i]);
        }
      }
    }
  }

  /**
   * Copies into a new array sized to the list, so callers can change the result without affecting
   * this object; an empty list gives a zero-length array.
   */
  public AttributeType[] getAttribute() {
    AttributeType[] asd = new AttributeType[attributeList.size()];
    attributeList.toArray(asd);
    return asd;
  }

  public boolean equals(Object object) {
    boolean isEquals = super.equals(object);
    if (!isEquals) {
      return isEquals;
    }

    if (object == null) {
      return false;
    }

    if (!(object instanceof AttributeStatementType)) {
      return false;
    }
    AttributeStatementType typedObject = (AttributeStatementType) object;

    if (this.subject != null) {
      if (typedObject.subject == null) {
        return false;
      }
      if (!this.subject.equals(typedObject.subject)) {
        return false;
      }
    } else if (typedObject.subject != null) {
      return false;
    }

    AttributeType[] array1 = this.getAttribute();
    AttributeType[] array2 = typedObject.getAttribute();
    if (array1 != null) {
      if (array2 == null) {
        return false;
      }
      if (array1.length != array2.length) {
        return false;
      }
      // Comparison is by position, so the same attributes in a different order make the objects
      // unequal.
      for (int i = 0; i < array1.length; i++) {
        if (array1[i] != null) {
          if (array2[i] == null) {
            return false;
          }
          if (!array1[i].equals(array2[i])) {
            return false;
          }
        } else if (array2[i] != null) {
          return false;
        }
      }
    } else if (array2 != null) {
      return false;
    }

    return true;
  }

  /**
   * Uses plain int addition, which wraps on overflow; a null subject adds nothing. Because the sum
   * ignores order it stays consistent with equals, which is stricter.
   */
  public int hashCode() {
    int hashCode = super.hashCode();

    if (this.subject != null) {
      hashCode = hashCode + this.subject.hashCode();
    }

    AttributeType[] array = this.getAttribute();
    if (array != null) {
      for (int i = 0; i < array.length; i++) {
        if (array[i] != null) {
          hashCode = hashCode + array[i].hashCode();
        }
      }
    }

    return hashCode;
  }

}
