package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * Choice element giving the type of a structure field: at most one of the five references is
 * set at a time, tracked by validField (1 to 5 in declaration order, 0 for none).
 */
public class FieldTypeReference implements Serializable, Cloneable {

  private ComplexTypeReferenceState complexTypeReference;
  private ConvertedTableReferenceState convertedTableReference;
  private ConvertedTypeReferenceState convertedTypeReference;
  private InlineComplexTableReferenceState inlineComplexTableReference;
  private InlinePrimitiveTableReferenceState inlinePrimitiveTableReference;

  // index of the choice member currently set, 0 when none
  private int validField;

  public FieldTypeReference() {
    validField = 0;
  }

  public void setComplexTypeReference(ComplexTypeReferenceState complexTypeReference) {
    if (validField != 0 && validField != 1) {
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
    return (validField == 1);
  }

  public void setConvertedTableReference(ConvertedTableReferenceState convertedTableReference) {
    if (validField != 0 && validField != 2) {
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
    return (validField == 2);
  }

  public void setConvertedTypeReference(ConvertedTypeReferenceState convertedTypeReference) {
    if (validField != 0 && validField != 3) {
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
    return (validField == 3);
  }

  public void setInlineComplexTableReference(InlineComplexTableReferenceState inlineComplexTableReference) {
    if (validField != 0 && validField != 4) {
      unsetContent();
    }
    this.inlineComplexTableReference = inlineComplexTableReference;
    validField = 4;
  }

  public InlineComplexTableReferenceState getInlineComplexTableReference() {
    if (validField != 4) {
      return null;
    }
    return inlineComplexTableReference;
  }

  public boolean isSetInlineComplexTableReference() {
    return (validField == 4);
  }

  public void setInlinePrimitiveTableReference(InlinePrimitiveTableReferenceState inlinePrimitiveTableReference) {
    if (validField != 0 && validField != 5) {
      unsetContent();
    }
    this.inlinePrimitiveTableReference = inlinePrimitiveTableReference;
    validField = 5;
  }

  public InlinePrimitiveTableReferenceState getInlinePrimitiveTableReference() {
    if (validField != 5) {
      return null;
    }
    return inlinePrimitiveTableReference;
  }

  public boolean isSetInlinePrimitiveTableReference() {
    return (validField == 5);
  }

  /**
   * The chosen member, or null when nothing is set.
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
        return inlineComplexTableReference;
      case 5:
        return inlinePrimitiveTableReference;
    }
    return null;
  }

  public boolean isSetContent() {
    return (validField != 0);
  }

  /**
   * Clears the chosen member and resets the index to 0.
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
        inlineComplexTableReference = null;
        break;
      case 5:
        inlinePrimitiveTableReference = null;
        break;
    }
    validField = 0;
  }

  public boolean equals(Object other) {
    if (other == null) {
      return false;
    }
    if (!(other instanceof FieldTypeReference)) {
      return false;
    }
    FieldTypeReference tmp = (FieldTypeReference) other;
    if (this.validField != tmp.validField) {
      return false;
    }
    Object mine = getContent();
    Object theirs = tmp.getContent();
    return mine == null ? theirs == null : mine.equals(theirs);
  }

  public int hashCode() {
    Object content = getContent();
    return content == null ? 0 : content.hashCode() * validField;
  }

}
