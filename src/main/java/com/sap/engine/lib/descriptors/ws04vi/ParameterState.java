/*
 * Describes a parameter over MappableItemState. It adds name and mapped-name attributes, optional
 * and exposed flags, and four optional nested holders: default value, field references, mapped
 * type reference and SOAP extension parameter. equals first runs the MappableItemState comparison,
 * then checks its own attributes and elements in turn, returning false at the first mismatch.
 * hashCode starts from the superclass hash and adds a share for each part that is present. The
 * nested holders carry their own equals and hashCode, and these methods delegate to them.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class ParameterState extends MappableItemState implements Serializable, Cloneable {
  
  // attribute(s)
  
  private String nameMappedTo;
  public void setNameMappedTo(String nameMappedTo) {
    this.nameMappedTo = nameMappedTo;
  }
  public String getNameMappedTo() {
    return nameMappedTo;
  }
  
  /**
   * The flags are primitives, so unlike the object fields they are never null, and equals compares
   * them directly.
   */
  private boolean isOptional = false;
  public void setIsOptional(boolean isOptional) {
    this.isOptional = isOptional;
  }
  public boolean isIsOptional() {
    return isOptional;
  }
  
  private String name;
  public void setName(String name) {
    this.name = name;
  }
  public String getName() {
    return name;
  }
  
  private boolean isExposed = true;
  public void setIsExposed(boolean isExposed) {
    this.isExposed = isExposed;
  }
  public boolean isIsExposed() {
    return isExposed;
  }
  
  // element(s)
  
  private ParameterDefaultValue parameterDefaultValue;
  public void setParameterDefaultValue(ParameterDefaultValue parameterDefaultValue) {
    this.parameterDefaultValue = parameterDefaultValue;
  }
  public ParameterDefaultValue getParameterDefaultValue() {
    return parameterDefaultValue;
  }
  
  private ParameterFieldReferences parameterFieldReferences;
  public void setParameterFieldReferences(ParameterFieldReferences parameterFieldReferences) {
    this.parameterFieldReferences = parameterFieldReferences;
  }
  public ParameterFieldReferences getParameterFieldReferences() {
    return parameterFieldReferences;
  }
  
  private ParameterMappedTypeReference parameterMappedTypeReference;
  public void setParameterMappedTypeReference(ParameterMappedTypeReference parameterMappedTypeReference) {
    this.parameterMappedTypeReference = parameterMappedTypeReference;
  }
  public ParameterMappedTypeReference getParameterMappedTypeReference() {
    return parameterMappedTypeReference;
  }
  
  private ParameterSoapExtensionParameter parameterSoapExtensionParameter;
  public void setParameterSoapExtensionParameter(ParameterSoapExtensionParameter parameterSoapExtensionParameter) {
    this.parameterSoapExtensionParameter = parameterSoapExtensionParameter;
  }
  public ParameterSoapExtensionParameter getParameterSoapExtensionParameter() {
    return parameterSoapExtensionParameter;
  }
  
  
  /**
   * @see Object#equals(Object)
   */ 
  public boolean equals(Object other){
    // The superclass comparison comes first, so the MappableItemState part must match before any
    // field below is examined.
    if(!super.equals(other)) return false;
    if(other == null) return false;
  
    if(!(other instanceof ParameterState)) return false;
    ParameterState tmp = (ParameterState) other;
    
    // check attributes
    // attribute('nameMappedTo')
    if(nameMappedTo != null) {
      if(tmp.nameMappedTo == null) return false;
      if(!nameMappedTo.equals(tmp.nameMappedTo)) return false;
    } else if(tmp.nameMappedTo != null) {
      return false;
    }
    // attribute('isOptional')
    if(this.isOptional != tmp.isOptional) return false;
    // attribute('name')
    if(name != null) {
      if(tmp.name == null) return false;
      if(!name.equals(tmp.name)) return false;
    } else if(tmp.name != null) {
      return false;
    }
    // attribute('isExposed')
    if(this.isExposed != tmp.isExposed) return false;
    
    // check elements
    // element 'parameterDefaultValue'
    if(parameterDefaultValue != null) {
      // Nested holders are compared with their own equals, so two parameters holding separate but
      // equal ParameterDefaultValue objects still match.
      if(tmp.parameterDefaultValue == null) return false;
      if(!parameterDefaultValue.equals(tmp.parameterDefaultValue)) return false;
    } else if(tmp.parameterDefaultValue != null) {
      return false;
    }
    // element 'parameterFieldReferences'
    if(parameterFieldReferences != null) {
      if(tmp.parameterFieldReferences == null) return false;
      if(!parameterFieldReferences.equals(tmp.parameterFieldReferences)) return false;
    } else if(tmp.parameterFieldReferences != null) {
      return false;
    }
    // element 'parameterMappedTypeReference'
    if(parameterMappedTypeReference != null) {
      if(tmp.parameterMappedTypeReference == null) return false;
      if(!parameterMappedTypeReference.equals(tmp.parameterMappedTypeReference)) return false;
    } else if(tmp.parameterMappedTypeReference != null) {
      return false;
    }
    // element 'parameterSoapExtensionParameter'
    if(parameterSoapExtensionParameter != null) {
      if(tmp.parameterSoapExtensionParameter == null) return false;
      if(!parameterSoapExtensionParameter.equals(tmp.parameterSoapExtensionParameter)) return false;
    } else if(tmp.parameterSoapExtensionParameter != null) {
      return false;
    }
    return true;
  }
  
  /**
   * @see Object#hashCode()
   */
  public int hashCode(){
    int code = super.hashCode();
    if(nameMappedTo != null) code += nameMappedTo.hashCode();
    // Each true flag adds 1 and each false flag adds nothing. With the defaults (not optional,
    // exposed) the flags contribute 1; an optional, exposed parameter contributes 2.
    if(isOptional) code += 1;
    if(name != null) code += name.hashCode();
    if(isExposed) code += 1;
    if(parameterDefaultValue != null) code += parameterDefaultValue.hashCode();
    // ParameterFieldReferences hashes as a sum over its entries, so reordering them leaves this
    // code unchanged even though equals then fails.
    if(parameterFieldReferences != null) code += parameterFieldReferences.hashCode();
    if(parameterMappedTypeReference != null) code += parameterMappedTypeReference.hashCode();
    if(parameterSoapExtensionParameter != null) code += parameterSoapExtensionParameter.hashCode();
    return code;
  }
}
