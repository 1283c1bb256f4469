/*
 * Models a named attribute with a namespace and a list of values of any type, compared by value.
 * setAttributeValue copies the values into an internal list and discards nulls, and
 * getAttributeValue hands them back as a new Object array. equals requires the superclass
 * comparison to succeed, then matches name, namespace and values in order, treating two null
 * strings as equal. hashCode sums the superclass hash with the hashes of the non-null parts.
 */
package com.sap.engine.services.wssec.types.saml;

import java.io.Serializable;
import java.util.ArrayList;

public class AttributeType extends AttributeDesignatorType implements Serializable {

  private String attributeName;

  public void setAttributeName(String attributeName) {
    this.attributeName = attributeName;
  }

  public String getAttributeName() {
    return this.attributeName;
  }

  private String attributeNamespace;

  public void setAttributeNamespace(String attributeNamespace) {
    this.attributeNamespace = attributeNamespace;
  }

  public String getAttributeNamespace() {
    return this.attributeNamespace;
  }

  /**
   * Holds the values in insertion order; entries are never null because the setter filters them
   * out.
   */
  private ArrayList attributeValueList = new ArrayList();

  /**
   * Clears previous values before copying, so passing null or an empty array removes all values;
   * {"x", null, "y"} becomes ["x", "y"].
   */
  public void setAttributeValue(Object[] attributeValue) {
    attributeValueList.clear();
    if (attributeValue != null) {
      for (int i = 0; i < attributeValue.length; i++) {
        if (attributeValue[i] != null) {
          attributeValueList.add(attributeValue[i]);
        }
      }
    }
  }

  /**
   * Returns a new array on each call; its element type is Object, so callers must cast each value.
   */
  public Object[] getAttributeValue() {
    Object[] asd = new Object[attributeValueList.size()];
    attributeValueList.toArray(asd);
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

    if (!(object instanceof AttributeType)) {
      return false;
    }
    AttributeType typedObject = (AttributeType) object;

    // Name and namespace follow the same rule: both null counts as a match, one null does not,
    // otherwise String.equals decides, case-sensitively.
    if (this.attributeName != null) {
      if (typedObject.attributeName == null) {
        return false;
      }
      if (!this.attributeName.equals(typedObject.attributeName)) {
        return false;
      }
    } else if (typedObject.attributeName != null) {
      return false;
    }

    if (this.attributeNamespace != null) {
      if (typedObject.attributeNamespace == null) {
        return false;
      }
      if (!this.attributeNamespace.equals(typedObject.attributeNamespace)) {
        return false;
      }
    } else if (typedObject.attributeNamespace != null) {
      return false;
    }

    Object[] array1 = this.getAttributeValue();
    Object[] array2 = typedObject.getAttributeValue();
    if (array1 != null) {
      if (array2 == null) {
        return false;
      }
      if (array1.length != array2.length) {
        return false;
      }
      for (int i = 0; i < array1.length; i++) {
        if (array1[i] != null) {
          if (array2[i] == null) {
            return false;
          }
          // Values are compared with their own equals, so values of a class that keeps identity
          // equality match only when they are the same instance.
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
   * Sums rather than mixes the parts, so swapping name and namespace gives the same hash; that is
   * allowed because equals still tells them apart.
   */
  public int hashCode() {
    int hashCode = super.hashCode();

    if (this.attributeName != null) {
      hashCode = hashCode + this.attributeName.hashCode();
    }

    if (this.attributeNamespace != null) {
      hashCode = hashCode + this.attributeNamespace.hashCode();
    }

    Object[] array = this.getAttributeValue();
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
