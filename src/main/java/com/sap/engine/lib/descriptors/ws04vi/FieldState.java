package com.sap.engine.lib.descriptors.ws04vi;

public class FieldState extends DevelopmentObjectState implements java.io.Serializable, Cloneable {
	private java.lang.String _a_FieldName;
  public void setFieldName(java.lang.String _FieldName) {
		_a_FieldName = _FieldName;
  }
  public java.lang.String getFieldName() {
		return _a_FieldName;
  }
	private java.lang.String _a_Name;
  public void setName(java.lang.String _Name) {
		_a_Name = _Name;
  }
  public java.lang.String getName() {
		return _a_Name;
  }
	private FieldTypeReference _f_FieldTypeReference;
  public void setFieldTypeReference(FieldTypeReference _FieldTypeReference) {
		_f_FieldTypeReference = _FieldTypeReference;
  }
  public FieldTypeReference getFieldTypeReference() {
		return _f_FieldTypeReference;
  }
	
	/**
   * Compares this object with the given one field by field.
   *
   * @param object an object to be compared.
   * @return true if the Object parameter has the same content as the current Object.
   * If the Object parameter is null or it is not instance of the same class as this object
   * returns false.
	 */
   public boolean equals(Object object) {
		
     // Inherited DevelopmentObjectState fields must match before FieldName, Name and
     // FieldTypeReference are compared.
     if (!super.equals(object)) {
       return false;
     }
     
    if (object == null) {
      return false;
    }
    
    
    if (!(object instanceof FieldState)) {
      return false;
    }
    FieldState typed = (FieldState)object;
    // FieldName and Name are separate fields and each is compared on its own.
    if (_a_FieldName != null) {
      if (typed._a_FieldName == null) {
        return false;
      }
      if (!_a_FieldName.equals(typed._a_FieldName)) {
        return false;
      }
    } else if (typed._a_FieldName != null) {
      return false;
    }
    
    if (_a_Name != null) {
      if (typed._a_Name == null) {
        return false;
      }
      if (!_a_Name.equals(typed._a_Name)) {
        return false;
      }
    } else if (typed._a_Name != null) {
      return false;
    }
    
    if (_f_FieldTypeReference != null) {
      if (typed._f_FieldTypeReference == null) {
        return false;
      }
      if (!_f_FieldTypeReference.equals(typed._f_FieldTypeReference)) {
        return false;
      }
    } else if (typed._f_FieldTypeReference != null) {
      return false;
    }
	  
		return true;
   }
   
   public int hashCode() {
     
     // Summing makes the hash the same when the FieldName and Name values are swapped, even though
     // equals treats those objects as different.
     int result = super.hashCode();
     
     if (_a_FieldName != null) {
       result += _a_FieldName.hashCode();
     }
     if (_a_Name != null) {
       result += _a_Name.hashCode();
     }
     if (_f_FieldTypeReference != null) {
       result += _f_FieldTypeReference.hashCode();
     }
     
     
     return result;
   }
   
}
