package com.sap.engine.lib.descriptors.ws04vi;

public class FaultState extends ComplexTypeReferenceState implements java.io.Serializable, Cloneable {
	private java.lang.String _a_Name;
  public void setName(java.lang.String _Name) {
		_a_Name = _Name;
  }
  public java.lang.String getName() {
		return _a_Name;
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
		
     // Fields inherited from ComplexTypeReferenceState must match before Name is compared.
     if (!super.equals(object)) {
       return false;
     }
     
    if (object == null) {
      return false;
    }
    
    
    if (!(object instanceof FaultState)) {
      return false;
    }
    FaultState typed = (FaultState)object;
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
    
	  
		return true;
   }
   
   public int hashCode() {
     
     // A null Name adds nothing, so the hash equals the superclass hash in that case.
     int result = super.hashCode();
     
     if (_a_Name != null) {
       result += _a_Name.hashCode();
     }
     
     
     return result;
   }
   
}
