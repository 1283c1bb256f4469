/*
 * Holds at most one of six parameter type reference variants as a tagged choice. Each setter first
 * clears whatever other variant is stored, through unsetContent, then stores its value and records
 * its position in validField. Each getter and isSet method reads that index, so a field's value is
 * visible only while it is the chosen one. getContent, equals and hashCode also dispatch on
 * validField and look only at the chosen field, relying on every other field being null.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

/**
 * Choice element: at most one of the six references is set at a time, tracked by validField (1 to
 * 6 in declaration order, 0 for none).
 */
public class ParameterMappedTypeReference implements Serializable, Cloneable {
  
  // element(s)
  
  private ComplexTypeReferenceState complexTypeReference;
  /**
   * Only the field whose position matches validField can be non-null; the others stay null because
   * every switch to a different member goes through unsetContent first.
   */
  private ConvertedTableReferenceState convertedTableReference;
  private ConvertedTypeReferenceState convertedTypeReference;
  private FaultState fault;
  private InlineComplexTableReferenceState inlineComplexTableReference;
  private InlinePrimitiveTableReferenceState inlinePrimitiveTableReference;
  
  // index of the choice member currently set, 0 when none
  private int validField;
  
  public ParameterMappedTypeReference() {
    validField = 0;
  }
  
  /**
   * Setting a different member first clears the current one, so a stale value never remains in
   * another field. Setting null still marks this member as chosen.
   */
  public void setComplexTypeReference(ComplexTypeReferenceState complexTypeReference) {
    // Skipped when nothing is chosen or this member already is, since then no other field holds a
    // value; setting member 1 again just overwrites the reference.
    if(validField != 0 && validField != 1) {
      unsetContent();
    }
    this.complexTypeReference = complexTypeReference;
    // Must come after the unsetContent call above, which resets the index to 0; otherwise the new
    // value would be reported as unset.
    validField = 1;
  }
  
  public ComplexTypeReferenceState getComplexTypeReference() {
    // A getter returns null whenever another member, or none, is chosen.
    if(validField != 1) { return null; }
    return complexTypeReference;
  }
  
  public boolean isSetComplexTypeReference() {
    // True even when the chosen value is null, because only the index is checked.
    return (validField == 1);
  }
  
  public void setConvertedTableReference(ConvertedTableReferenceState convertedTableReference) {
    // Same guard as the other setters, with 2 as this member's index; for example, calling this
    // while a fault (index 4) is set nulls the fault first.
    if(validField != 0 && validField != 2) {
      unsetContent();
    }
    this.convertedTableReference = convertedTableReference;
    validField = 2;
  }
  
  public ConvertedTableReferenceState getConvertedTableReference() {
    if(validField != 2) { return null; }
    return convertedTableReference;
  }
  
  public boolean isSetConvertedTableReference() {
    return (validField == 2);
  }
  
  public void setConvertedTypeReference(ConvertedTypeReferenceState convertedTypeReference) {
    if(validField != 0 && validField != 3) {
      unsetContent();
    }
    this.convertedTypeReference = convertedTypeReference;
    validField = 3;
  }
  
  public ConvertedTypeReferenceState getConvertedTypeReference() {
    if(validField != 3) { return null; }
    return convertedTypeReference;
  }
  
  public boolean isSetConvertedTypeReference() {
    return (validField == 3);
  }
  
  public void setFault(FaultState fault) {
    if(validField != 0 && validField != 4) {
      unsetContent();
    }
    this.fault = fault;
    validField = 4;
  }
  
  public FaultState getFault() {
    if(validField != 4) { return null; }
    return fault;
  }
  
  public boolean isSetFault() {
    return (validField == 4);
  }
  
  public void setInlineComplexTableReference(InlineComplexTableReferenceState inlineComplexTableReference) {
    if(validField != 0 && validField != 5) {
      unsetContent();
    }
    this.inlineComplexTableReference = inlineComplexTableReference;
    validField = 5;
  }
  
  public InlineComplexTableReferenceState getInlineComplexTableReference() {
    if(validField != 5) { return null; }
    return inlineComplexTableReference;
  }
  
  public boolean isSetInlineComplexTableReference() {
    return (validField == 5);
  }
  
  public void setInlinePrimitiveTableReference(InlinePrimitiveTableReferenceState inlinePrimitiveTableReference) {
    // Last member, index 6; it follows the same clear-then-store steps, so a later call to any
    // other setter discards this value.
    if(validField != 0 && validField != 6) {
      unsetContent();
    }
    this.inlinePrimitiveTableReference = inlinePrimitiveTableReference;
    validField = 6;
  }
  
  public InlinePrimitiveTableReferenceState getInlinePrimitiveTableReference() {
    if(validField != 6) { return null; }
    return inlinePrimitiveTableReference;
  }
  
  public boolean isSetInlinePrimitiveTableReference() {
    return (validField == 6);
  }
  
  /**
   * Returns the chosen member as Object, or null when nothing is set.
   */
  public Object getContent() {
    // Reads the chosen field without checking the others, since only it can be non-null. A chosen
    // member set to null also returns null, so isSetContent, not a null test, tells an empty
    // choice from a null one.
    switch(validField) {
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
    // Reached when validField is 0.
    return null;
  }
  
  /**
   * True when a member is chosen, that is, when validField is not 0.
   */
  public boolean isSetContent() {
    return(validField != 0);
  }
  
  /**
   * Clears only the currently chosen field and resets the index to 0; the other fields are already
   * null.
   */
  public void unsetContent() {
    // With validField 0 no case matches, so calling this on an empty instance only rewrites the
    // index.
    switch(validField) {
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
   * @see Object#equals(Object)
   */ 
  public boolean equals(Object other){
    if(other == null) return false;
  
    if(!(other instanceof ParameterMappedTypeReference)) return false;
    ParameterMappedTypeReference tmp = (ParameterMappedTypeReference) other;
    
    // check content
    if(this.validField != tmp.validField) return false;
    // The indexes are equal here, so only the one chosen field is compared; two instances with
    // nothing chosen match no case and fall through to true.
    switch(validField) {
      case 1:
        // Null-aware comparison: two null chosen values count as equal, while null against
        // non-null does not; for example, two instances both given setComplexTypeReference(null)
        // are equal.
        if(complexTypeReference != null) {
          if(tmp.complexTypeReference == null) return false;
          if(!complexTypeReference.equals(tmp.complexTypeReference)) return false;
        } else if(tmp.complexTypeReference != null) {
          return false;
        }
        break;
      case 2:
        if(convertedTableReference != null) {
          if(tmp.convertedTableReference == null) return false;
          if(!convertedTableReference.equals(tmp.convertedTableReference)) return false;
        } else if(tmp.convertedTableReference != null) {
          return false;
        }
        break;
      case 3:
        if(convertedTypeReference != null) {
          if(tmp.convertedTypeReference == null) return false;
          if(!convertedTypeReference.equals(tmp.convertedTypeReference)) return false;
        } else if(tmp.convertedTypeReference != null) {
          return false;
        }
        break;
      case 4:
        if(fault != null) {
          if(tmp.fault == null) return false;
          if(!fault.equals(tmp.fault)) return false;
        } else if(tmp.fault != null) {
          return false;
        }
        break;
      case 5:
        if(inlineComplexTableReference != null) {
          if(tmp.inlineComplexTableReference == null) return false;
          if(!inlineComplexTableReference.equals(tmp.inlineComplexTableReference)) return false;
        } else if(tmp.inlineComplexTableReference != null) {
          return false;
        }
        break;
      case 6:
        if(inlinePrimitiveTableReference != null) {
          if(tmp.inlinePrimitiveTableReference == null) return false;
          if(!inlinePrimitiveTableReference.equals(tmp.inlinePrimitiveTableReference)) return false;
        } else if(tmp.inlinePrimitiveTableReference != null) {
          return false;
        }
        break;
    }
    
    return true;
  }
  
  /**
   * @see Object#hashCode()
   */
  public int hashCode(){
    // The member hash is multiplied by its index, e.g. a value hashing to 7 gives 21 as member 3.
    // With no member, or a null chosen value, the result is 0.
    int code = 0;
    switch(validField) {
      case 1:
        if(complexTypeReference != null) code += complexTypeReference.hashCode();
        // The product wraps silently on int overflow. Different members may collide, for example
        // member 1 hashing to 6 and member 2 hashing to 3 both give 6; equals then tells them
        // apart by index.
        code *= validField;
        break;
      case 2:
        if(convertedTableReference != null) code += convertedTableReference.hashCode();
        code *= validField;
        break;
      case 3:
        if(convertedTypeReference != null) code += convertedTypeReference.hashCode();
        code *= validField;
        break;
      case 4:
        if(fault != null) code += fault.hashCode();
        code *= validField;
        break;
      case 5:
        if(inlineComplexTableReference != null) code += inlineComplexTableReference.hashCode();
        code *= validField;
        break;
      case 6:
        if(inlinePrimitiveTableReference != null) code += inlinePrimitiveTableReference.hashCode();
        code *= validField;
        break;
    }
    // Equal instances share validField and have equal chosen values, so they get the same code, as
    // the equals and hashCode contract requires.
    return code;
  }
}
