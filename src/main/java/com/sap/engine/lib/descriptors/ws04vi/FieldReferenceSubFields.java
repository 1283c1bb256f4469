package com.sap.engine.lib.descriptors.ws04vi;

public class FieldReferenceSubFields implements java.io.Serializable, Cloneable {
	private java.util.ArrayList _f_FieldReference = new java.util.ArrayList();
  /**
   * Replaces the previous contents. Null array elements are dropped, and a null array leaves the
   * list empty.
   */
  public void setFieldReference(FieldReferenceState[] _FieldReference) {
		_f_FieldReference.clear();
    if (_FieldReference != null) {
      for (int i=0; i<_FieldReference.length; i++) {
        if (_FieldReference[i] != null) {
          _f_FieldReference.add(_FieldReference[i]);
        }
      }
    }
  }
  /**
   * Returns a new array on every call, so changes to it do not affect this object. It is never
   * null, and is empty when nothing is set.
   */
  public FieldReferenceState[] getFieldReference() {
		FieldReferenceState[] result = new FieldReferenceState[_f_FieldReference.size()];
		_f_FieldReference.toArray(result);
		return result;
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
		
    if (object == null) {
      return false;
    }
    
    
    if (!(object instanceof FieldReferenceSubFields)) {
      return false;
    }
    FieldReferenceSubFields typed = (FieldReferenceSubFields)object;
    // Neither array can be null or hold null entries, so the null branches below never fire;
    // comparison is element by element and depends on order.
    FieldReferenceState[] _f_FieldReference1 = getFieldReference();
    FieldReferenceState[] _f_FieldReference2 = typed.getFieldReference();
    if (_f_FieldReference1 != null) {
      if (_f_FieldReference2 == null) {
        return false;
      }
      if (_f_FieldReference1.length != _f_FieldReference2.length) {
        return false;
      }
      for (int i1 = 0; i1 < _f_FieldReference1.length; i1++) {
        if (_f_FieldReference1[i1] != null) {
          if (_f_FieldReference2[i1] == null) {
            return false;
          }
          if (!_f_FieldReference1[i1].equals(_f_FieldReference2[i1])) {
            return false;
          }
        } else if (_f_FieldReference2[i1] != null) {
          return false;
        }
      }
    } else if (_f_FieldReference2 != null) {
      return false;
    }
	  
		return true;
   }
   
   public int hashCode() {
     
     // Element hashes are summed, so the hash ignores order even though equals does not; this is
     // allowed because equal lists still hash the same.
     int result = 0;
     
     FieldReferenceState[] _f_FieldReference1 = getFieldReference();
     if (_f_FieldReference1 != null) {
       for (int i1 = 0; i1 < _f_FieldReference1.length; i1++) {
         if (_f_FieldReference1[i1] != null) {
           result += _f_FieldReference1[i1].hashCode();
         }
       }
     }
     
     
     return result;
   }
   
}
