package com.sap.engine.lib.descriptors.ws04vi;

public class EndpointReferenceState extends DevelopmentObjectState implements java.io.Serializable, Cloneable {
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
		
     // The superclass state is compared before Name, so two references with the same name and
     // different inherited state are unequal.
     if (!super.equals(object)) {
       return false;
     }
     
    if (object == null) {
      return false;
    }
    
    
    // Subclass instances pass this test too, so equality is decided on Name and the inherited
    // state.
    if (!(object instanceof EndpointReferenceState)) {
      return false;
    }
    EndpointReferenceState typed = (EndpointReferenceState)object;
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
     
     // Starts from the superclass hash so that it stays consistent with the equals chain; a null
     // Name adds nothing.
     int result = super.hashCode();
     
     if (_a_Name != null) {
       result += _a_Name.hashCode();
     }
     
     
     return result;
   }
   
}
