/*
 * Holds the state of a converted type reference: the original type as text, a name and a wrapper
 * around a SOAP extension converted-type ref, on top of the state
 * AbstractConvertedTypeReferenceState keeps. The getters and setters pass values through unchanged
 * and accept null. Equality is the parent's comparison followed by a null-aware, field-by-field
 * match of the three fields here. hashCode starts from the parent's hash and adds each non-null
 * field's hash, keeping equal objects on equal hashes.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class ConvertedTypeReferenceState extends AbstractConvertedTypeReferenceState implements Serializable, Cloneable {
  
  private String originalType;
  
  private String name;
  
  /**
   * Compared through the wrapper's own equals, which looks only at the state it holds.
   */
  private ConvertedTypeReferenceSoapExtensionConvertedTypeRef convertedTypeReferenceSoapExtensionConvertedTypeRef;

  
  public void setOriginalType(String originalType) {
    this.originalType = originalType;
  }
  
  
  public String getOriginalType() {
    return originalType;
  }

  
  public void setName(String name) {
    this.name = name;
  }

  
  public String getName() {
    return name;
  }


  public void setConvertedTypeReferenceSoapExtensionConvertedTypeRef(ConvertedTypeReferenceSoapExtensionConvertedTypeRef convertedTypeReferenceSoapExtensionConvertedTypeRef) {
    this.convertedTypeReferenceSoapExtensionConvertedTypeRef = convertedTypeReferenceSoapExtensionConvertedTypeRef;
  }

  
  public ConvertedTypeReferenceSoapExtensionConvertedTypeRef getConvertedTypeReferenceSoapExtensionConvertedTypeRef() {
    return convertedTypeReferenceSoapExtensionConvertedTypeRef;
  }

  
  /**
   * Returns false as soon as the parent's check fails, before the null and type tests below run;
   * past those, each field must be null on both sides or equal by value.
   */
  public boolean equals(Object object) {
  	if (!super.equals(object)) {
  	  return false;
  	}
    
    if (object == null) {
      return false;
    }
    
    if (!(object instanceof ConvertedTypeReferenceState)) {
      return false;
    }
    
    ConvertedTypeReferenceState typed = (ConvertedTypeReferenceState) object;

    if (this.originalType != null) {
      if (typed.originalType == null) {
        return false;
      }
      
      if (!this.originalType.equals(typed.originalType)) {
        return false;
      }
    } else {
      if (typed.originalType != null) {
        return false;
      }
    }
    
    if (this.name != null) {
      if (typed.name == null) {
      	return false;
      }
      
      if (!this.name.equals(typed.name)) {
    	return false;
      }
    } else {
      if (typed.name != null) {
    	return false;
      }
    }
    
    if (this.convertedTypeReferenceSoapExtensionConvertedTypeRef != null) {
      if (typed.convertedTypeReferenceSoapExtensionConvertedTypeRef == null) {
        return false;
      }
      
      if (!this.convertedTypeReferenceSoapExtensionConvertedTypeRef.equals(typed.convertedTypeReferenceSoapExtensionConvertedTypeRef)) {
        return false;
      }
    } else {
      if (typed.convertedTypeReferenceSoapExtensionConvertedTypeRef != null) {
        return false;
      }
    }   
    
    return true;
  }
  
  /**
   * Field hashes are added to the parent's result regardless of which field they come from. Two
   * objects that differ only by swapping the strings in originalType and name get the same hash,
   * while equals tells them apart.
   */
  public int hashCode() {
  	int result = super.hashCode();
  	
    if (this.originalType != null) {
      result += this.originalType.hashCode();
    }
    
    if (this.name != null) {
      result += this.name.hashCode();
    }

    if (this.convertedTypeReferenceSoapExtensionConvertedTypeRef != null) {
      result += this.convertedTypeReferenceSoapExtensionConvertedTypeRef.hashCode();
    }
    
  	return result;
  }
}
