/*
 * Holds one choice out of six kinds of line type content: a complex type reference, a converted
 * table reference, a converted type reference, a fault, an inline complex table reference or an
 * inline primitive table reference. validField records which one is selected: 0 for none, and 1 to
 * 6 in the order the setters appear. Each setter first clears any other selected alternative
 * through unsetContent, then stores its value and selects its number, so at most one of the six
 * fields holds a value at a time. The typed getters, getContent, equals and hashCode all read only
 * the field that validField names.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class TableLineType implements Serializable, Cloneable {

  /**
   * Field validField
   */
  private int validField = 0;

  /**
   * ComplexTypeReference
   */
  private ComplexTypeReferenceState complexTypeReference;

  /**
   * ConvertedTableReference
   */
  private ConvertedTableReferenceState convertedTableReference;

  /**
   * ConvertedTypeReference
   */
  private ConvertedTypeReferenceState convertedTypeReference;

  /**
   * Fault
   */
  private FaultState fault;

  /**
   * InlineComplexTableReference
   */
  private InlineComplexTableReferenceState inlineComplexTableReference;

  /**
   * InlinePrimitiveTableReference
   */
  private InlinePrimitiveTableReferenceState inlinePrimitiveTableReference;

  /**
   * @param complexTypeReference The complexTypeReference to set.
   */
  public void setComplexTypeReference(ComplexTypeReferenceState complexTypeReference) {
    // Clears the other alternative only when one is selected and it is not this one; setting the
    // same alternative again just overwrites its field. Passing null still selects alternative 1,
    // so isSetComplexTypeReference then returns true while the getter returns null.
    if ((validField != 0) && (validField != 1)) {
      unsetContent();
    }
    this.complexTypeReference = complexTypeReference;
    validField = 1;
  }
  public ComplexTypeReferenceState getComplexTypeReference() {
    // Returns null when another alternative or none is selected, so a caller needs
    // isSetComplexTypeReference to tell an unselected value from a selected null.
    if (validField != 1) {
      return null;
    }
    return complexTypeReference;
  }
  public boolean isSetComplexTypeReference() {
    return validField == 1;
  }

  /**
   * @param convertedTableReference The convertedTableReference to set.
   */
  public void setConvertedTableReference(ConvertedTableReferenceState convertedTableReference) {
    // Same pattern as the other setters: switching from any other alternative first nulls that one
    // and resets validField, and only then selects 2.
    if ((validField != 0) && (validField != 2)) {
      unsetContent();
    }
    this.convertedTableReference = convertedTableReference;
    validField = 2;
  }
  public ConvertedTableReferenceState getConvertedTableReference() {
    if (validField != 2) {
      return null;
    }
    return convertedTableReference;
  }
  public boolean isSetConvertedTableReference() {
    return validField == 2;
  }

  /**
   * @param convertedTypeReference The convertedTypeReference to set.
   */
  public void setConvertedTypeReference(ConvertedTypeReferenceState convertedTypeReference) {
    if ((validField != 0) && (validField != 3)) {
      unsetContent();
    }
    this.convertedTypeReference = convertedTypeReference;
    validField = 3;
  }
  public ConvertedTypeReferenceState getConvertedTypeReference() {
    if (validField != 3) {
      return null;
    }
    return convertedTypeReference;
  }
  public boolean isSetConvertedTypeReference() {
    return validField == 3;
  }

  /**
   * @param fault The fault to set.
   */
  public void setFault(FaultState fault) {
    // Switching to the fault, for example from alternative 2, nulls convertedTableReference before
    // validField becomes 4.
    if ((validField != 0) && (validField != 4)) {
      unsetContent();
    }
    this.fault = fault;
    validField = 4;
  }
  public FaultState getFault() {
    if (validField != 4) {
      return null;
    }
    return fault;
  }
  public boolean isSetFault() {
    return validField == 4;
  }

  /**
   * @param inlineComplexTableReference The inlineComplexTableReference to set.
   */
  public void setInlineComplexTableReference(InlineComplexTableReferenceState inlineComplexTableReference) {
    if ((validField != 0) && (validField != 5)) {
      unsetContent();
    }
    this.inlineComplexTableReference = inlineComplexTableReference;
    validField = 5;
  }
  public InlineComplexTableReferenceState getInlineComplexTableReference() {
    if (validField != 5) {
      return null;
    }
    return inlineComplexTableReference;
  }
  public boolean isSetInlineComplexTableReference() {
    return validField == 5;
  }

  /**
   * @param inlinePrimitiveTableReference The inlinePrimitiveTableReference to set.
   */
  public void setInlinePrimitiveTableReference(InlinePrimitiveTableReferenceState inlinePrimitiveTableReference) {
    if ((validField != 0) && (validField != 6)) {
      unsetContent();
    }
    this.inlinePrimitiveTableReference = inlinePrimitiveTableReference;
    validField = 6;
  }
  public InlinePrimitiveTableReferenceState getInlinePrimitiveTableReference() {
    if (validField != 6) {
      return null;
    }
    return inlinePrimitiveTableReference;
  }
  public boolean isSetInlinePrimitiveTableReference() {
    return validField == 6;
  }

  /**
   * Returns the selected alternative as a plain Object, or null when validField is 0. Callers can
   * check the isSet methods to know which type to cast to.
   */
  public Object getContent() {
    switch (validField) {
      case 1:
        return complexTypeReference;
      case 2:
        return convertedTableReference;
      case 3:
        return convertedTypeReference;
      case 4:
        return fault;
      case 5:
        return inlineComplexTableReference;
      case 6:
        return inlinePrimitiveTableReference;
    }
    return null;
  }

  /**
   * True only when an alternative is selected (validField != 0), as the other isSet methods
   * report.
   */
  public boolean isSetContent() {
    return validField != 0;
  }

  /**
   * Nulls only the field named by validField and then resets the selector to 0. Because the
   * setters never leave more than one field filled, this empties the whole choice. With nothing
   * selected, it just leaves validField at 0.
   */
  public void unsetContent() {
    switch (validField) {
      case 1:
        complexTypeReference = null;
        break;
      case 2:
        convertedTableReference = null;
        break;
      case 3:
        convertedTypeReference = null;
        break;
      case 4:
        fault = null;
        break;
      case 5:
        inlineComplexTableReference = null;
        break;
      case 6:
        inlinePrimitiveTableReference = null;
        break;
    }
    validField = 0;
  }

  /**
   * @return boolean
   * @param object
   */
  public boolean equals(Object object) {
    // Two lines are equal only when they select the same alternative and that alternative's values
    // match null-safely; the fields of unselected alternatives are not looked at.
    if (object == null) {
      return false;
    }
    if (!(object instanceof TableLineType)) {
      return false;
    }
    TableLineType typedObject = (TableLineType)object;

    // Different selectors mean different content, even when both selected values are null.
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
        if (convertedTableReference != null) {
          if (typedObject.convertedTableReference == null) {
            return false;
          }
          if (!convertedTableReference.equals(typedObject.convertedTableReference)) {
            return false;
          }
        } else {
          if (typedObject.convertedTableReference != null) {
            return false;
          }
        }
        break;
      case 3:
        if (convertedTypeReference != null) {
          if (typedObject.convertedTypeReference == null) {
            return false;
          }
          if (!convertedTypeReference.equals(typedObject.convertedTypeReference)) {
            return false;
          }
        } else {
          if (typedObject.convertedTypeReference != null) {
            return false;
          }
        }
        break;
      case 4:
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
      case 5:
        if (inlineComplexTableReference != null) {
          if (typedObject.inlineComplexTableReference == null) {
            return false;
          }
          if (!inlineComplexTableReference.equals(typedObject.inlineComplexTableReference)) {
            return false;
          }
        } else {
          if (typedObject.inlineComplexTableReference != null) {
            return false;
          }
        }
        break;
      case 6:
        if (inlinePrimitiveTableReference != null) {
          if (typedObject.inlinePrimitiveTableReference == null) {
            return false;
          }
          if (!inlinePrimitiveTableReference.equals(typedObject.inlinePrimitiveTableReference)) {
            return false;
          }
        } else {
          if (typedObject.inlinePrimitiveTableReference != null) {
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
    // Hashes only the selected field and multiplies the result by its selector, so a selected
    // fault whose hash is 10 gives 40. A line with nothing selected and a line whose selected
    // value is null both hash to 0. Equal lines select the same alternative with equal values, so
    // they hash alike as long as those value classes keep the equals and hashCode contract.
    int hashCode = 0;
    switch (validField) {
    case 1:
      if (complexTypeReference != null) {
        hashCode += complexTypeReference.hashCode();
      }
      hashCode *= validField;
      break;
    case 2:
      if (convertedTableReference != null) {
        hashCode += convertedTableReference.hashCode();
      }
      hashCode *= validField;
      break;
    case 3:
      if (convertedTypeReference != null) {
        hashCode += convertedTypeReference.hashCode();
      }
      hashCode *= validField;
      break;
    case 4:
      if (fault != null) {
        hashCode += fault.hashCode();
      }
      hashCode *= validField;
      break;
    case 5:
      if (inlineComplexTableReference != null) {
        hashCode += inlineComplexTableReference.hashCode();
      }
      hashCode *= validField;
      break;
    case 6:
      if (inlinePrimitiveTableReference != null) {
        hashCode += inlinePrimitiveTableReference.hashCode();
      }
      hashCode *= validField;
      break;
    }
    return hashCode;
  }

}
