/*
 * Holds either a complex type reference or a fault, never both, with validField as the selector: 0
 * for none, 1 for the complex type reference and 2 for the fault. Setting one alternative first
 * clears the other through unsetContent. The typed getters, getContent, equals and hashCode read
 * only the selected field.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class TypeOriginal implements Serializable, Cloneable {

  /**
   * Field validField
   */
  private int validField = 0;

  /**
   * ComplexTypeReference
   */
  private ComplexTypeReferenceState complexTypeReference;

  /**
   * Fault
   */
  private FaultState fault;

  /**
   * @param complexTypeReference The complexTypeReference to set.
   */
  public void setComplexTypeReference(ComplexTypeReferenceState complexTypeReference) {
    // Nulls the fault and resets the selector only when the fault is currently selected.
    // Alternative 1 is then selected even if the value passed is null.
    if ((validField != 0) && (validField != 1)) {
      unsetContent();
    }
    this.complexTypeReference = complexTypeReference;
    validField = 1;
  }
  public ComplexTypeReferenceState getComplexTypeReference() {
    if (validField != 1) {
      return null;
    }
    return complexTypeReference;
  }
  public boolean isSetComplexTypeReference() {
    return validField == 1;
  }

  /**
   * @param fault The fault to set.
   */
  public void setFault(FaultState fault) {
    if ((validField != 0) && (validField != 2)) {
      unsetContent();
    }
    this.fault = fault;
    validField = 2;
  }
  public FaultState getFault() {
    // Returns null unless the fault is selected; isSetFault tells a selected null apart from
    // nothing selected.
    if (validField != 2) {
      return null;
    }
    return fault;
  }
  public boolean isSetFault() {
    return validField == 2;
  }

  public Object getContent() {
    switch (validField) {
      case 1:
        return complexTypeReference;
      case 2:
        return fault;
    }
    return null;
  }

  /**
   * True only when an alternative is selected.
   */
  public boolean isSetContent() {
    return validField != 0;
  }

  /**
   * Nulls the selected field and sets the selector back to 0, after which getContent returns null
   * and every isSet method returns false.
   */
  public void unsetContent() {
    switch (validField) {
      case 1:
        complexTypeReference = null;
        break;
      case 2:
        fault = null;
        break;
    }
    validField = 0;
  }

  /**
   * @return boolean
   * @param object
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof TypeOriginal)) {
      return false;
    }
    TypeOriginal typedObject = (TypeOriginal)object;

    // A complex type reference and a fault never compare equal, and neither equals an empty
    // instance, because the selectors must match first.
    if (validField != typedObject.validField) {
      return false;
    }
    switch (validField) {
      case 1:
        if (complexTypeReference != null) {
          if (typedObject.complexTypeReference == null) {
            return false;
          }
          if (!complexTypeReference.equals(typedObject.complexTypeReference)) {
            return false;
          }
        } else {
          if (typedObject.complexTypeReference != null) {
            return false;
          }
        }
        break;
      case 2:
        if (fault != null) {
          if (typedObject.fault == null) {
            return false;
          }
          if (!fault.equals(typedObject.fault)) {
            return false;
          }
        } else {
          if (typedObject.fault != null) {
            return false;
          }
        }
        break;
    }
    return true;
  }

  /**
   * @return int
   */
  public int hashCode() {
    // Multiplies the selected value's hash by the selector, so a fault with hash 7 gives 14 while
    // a complex type reference with hash 7 gives 7. Nothing selected gives 0.
    int hashCode = 0;
    switch (validField) {
    case 1:
      if (complexTypeReference != null) {
        hashCode += complexTypeReference.hashCode();
      }
      hashCode *= validField;
      break;
    case 2:
      if (fault != null) {
        hashCode += fault.hashCode();
      }
      hashCode *= validField;
      break;
    }
    return hashCode;
  }

}
