package com.sap.engine.lib.descriptors.ws04vi;

/**
 * Wrapper around a single DefaultValueState; it has no superclass state, so equality depends only
 * on that field.
 */
public class FieldReferenceDefaultValue implements java.io.Serializable, Cloneable {
	private DefaultValueState _f_DefaultValue;
  public void setDefaultValue(DefaultValueState _DefaultValue) {
		_f_DefaultValue = _DefaultValue;
  }
  public DefaultValueState getDefaultValue() {
		return _f_DefaultValue;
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
		
    // Without a superclass check, null and foreign types must be rejected here.
    if (object == null) {
      return false;
    }
    
    
    if (!(object instanceof FieldReferenceDefaultValue)) {
      return false;
    }
    FieldReferenceDefaultValue typed = (FieldReferenceDefaultValue)object;
    if (_f_DefaultValue != null) {
      if (typed._f_DefaultValue == null) {
        return false;
      }
      if (!_f_DefaultValue.equals(typed._f_DefaultValue)) {
        return false;
      }
    } else if (typed._f_DefaultValue != null) {
      return false;
    }
    
	  
		return true;
   }
   
   public int hashCode() {
     
     // Starts at zero, so an empty wrapper hashes to 0.
     int result = 0;
     
     if (_f_DefaultValue != null) {
       result += _f_DefaultValue.hashCode();
     }
     
     
     return result;
   }
   
}
