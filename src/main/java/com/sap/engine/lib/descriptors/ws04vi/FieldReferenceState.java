/*
 * Holds a name and two optional nested parts on top of the state inherited from
 * DevelopmentObjectState: a wrapper around a default value and a wrapper around a list of further
 * field references. Setters store the given reference as it is. Equality and hashing recurse
 * through the nesting. The sub-fields wrapper compares its FieldReferenceState entries one by one
 * in order, so two trees match only if every level matches, and the hash is a sum over the whole
 * tree.
 */
package com.sap.engine.lib.descriptors.ws04vi;

public class FieldReferenceState extends DevelopmentObjectState implements java.io.Serializable, Cloneable {
	private java.lang.String _a_Name;
  public void setName(java.lang.String _Name) {
		_a_Name = _Name;
  }
  public java.lang.String getName() {
		return _a_Name;
  }
	private FieldReferenceDefaultValue _f_FieldReferenceDefaultValue;
  public void setFieldReferenceDefaultValue(FieldReferenceDefaultValue _FieldReferenceDefaultValue) {
		_f_FieldReferenceDefaultValue = _FieldReferenceDefaultValue;
  }
  public FieldReferenceDefaultValue getFieldReferenceDefaultValue() {
		return _f_FieldReferenceDefaultValue;
  }
	private FieldReferenceSubFields _f_FieldReferenceSubFields;
  public void setFieldReferenceSubFields(FieldReferenceSubFields _FieldReferenceSubFields) {
		_f_FieldReferenceSubFields = _FieldReferenceSubFields;
  }
  public FieldReferenceSubFields getFieldReferenceSubFields() {
		return _f_FieldReferenceSubFields;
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
		
     // Inherited fields are compared first, and a mismatch there returns before the null and type
     // checks below.
     if (!super.equals(object)) {
       return false;
     }
     
    if (object == null) {
      return false;
    }
    
    
    if (!(object instanceof FieldReferenceState)) {
      return false;
    }
    FieldReferenceState typed = (FieldReferenceState)object;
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
    
    // Delegates to FieldReferenceDefaultValue.equals, which in turn compares the wrapped
    // DefaultValueState with the same null-safe pattern.
    if (_f_FieldReferenceDefaultValue != null) {
      if (typed._f_FieldReferenceDefaultValue == null) {
        return false;
      }
      if (!_f_FieldReferenceDefaultValue.equals(typed._f_FieldReferenceDefaultValue)) {
        return false;
      }
    } else if (typed._f_FieldReferenceDefaultValue != null) {
      return false;
    }
    
    // Delegates to FieldReferenceSubFields.equals, which needs the same number of entries and
    // equal entries at each index, so the same children in another order do not match.
    if (_f_FieldReferenceSubFields != null) {
      if (typed._f_FieldReferenceSubFields == null) {
        return false;
      }
      if (!_f_FieldReferenceSubFields.equals(typed._f_FieldReferenceSubFields)) {
        return false;
      }
    } else if (typed._f_FieldReferenceSubFields != null) {
      return false;
    }
	  
		return true;
   }
   
   public int hashCode() {
     
     // Sums the inherited hash and each non-null part. The sub-fields hash is itself a sum over
     // its entries, so reordering children leaves it unchanged even though equals would then
     // return false.
     int result = super.hashCode();
     
     if (_a_Name != null) {
       result += _a_Name.hashCode();
     }
     if (_f_FieldReferenceDefaultValue != null) {
       result += _f_FieldReferenceDefaultValue.hashCode();
     }
     if (_f_FieldReferenceSubFields != null) {
       result += _f_FieldReferenceSubFields.hashCode();
     }
     
     
     return result;
   }
   
}
