/*
 * Holds nine properties of an elementary type on top of the state inherited from TypeState. Each
 * property has a plain setter and getter that store and return the reference as given, with no
 * checks. Equality and hashing both start from the inherited result and then take in every one of
 * the nine fields, so two instances match only when the superclass agrees and each pair of fields
 * matches. Object fields treat null as a value of its own, while the two primitive flags start out
 * false.
 */
package com.sap.engine.lib.descriptors.ws04vi;

public class ElementaryState extends TypeState implements java.io.Serializable, Cloneable {
	private java.lang.String _a_Name;
  public void setName(java.lang.String _Name) {
		_a_Name = _Name;
  }
  public java.lang.String getName() {
		return _a_Name;
  }
	private java.math.BigInteger _a_Length;
  public void setLength(java.math.BigInteger _Length) {
		_a_Length = _Length;
  }
  public java.math.BigInteger getLength() {
		return _a_Length;
  }
	/**
	 * Compared in equals through ElementaryTypeKinds.equals, which matches on the wrapped string,
	 * so a separately built instance with the same value equals the shared constant.
	 */
	private ElementaryTypeKinds _a_Kind;
  public void setKind(ElementaryTypeKinds _Kind) {
		_a_Kind = _Kind;
  }
  public ElementaryTypeKinds getKind() {
		return _a_Kind;
  }
	private boolean _a_IsInterface = false;
  public void setIsInterface(boolean _IsInterface) {
		_a_IsInterface = _IsInterface;
  }
  public boolean isIsInterface() {
		return _a_IsInterface;
  }
	private java.lang.String _a_BuiltInType;
  public void setBuiltInType(java.lang.String _BuiltInType) {
		_a_BuiltInType = _BuiltInType;
  }
  public java.lang.String getBuiltInType() {
		return _a_BuiltInType;
  }
	private java.math.BigInteger _a_Decimals;
  public void setDecimals(java.math.BigInteger _Decimals) {
		_a_Decimals = _Decimals;
  }
  public java.math.BigInteger getDecimals() {
		return _a_Decimals;
  }
	private boolean _a_IsAbstract = false;
  public void setIsAbstract(boolean _IsAbstract) {
		_a_IsAbstract = _IsAbstract;
  }
  public boolean isIsAbstract() {
		return _a_IsAbstract;
  }
	/**
	 * Unlike the two primitive flags, this wrapper has three states: null when never set, TRUE and
	 * FALSE, and equals treats null as distinct from both.
	 */
	private java.lang.Boolean _a_Signed;
  public void setSigned(java.lang.Boolean _Signed) {
		_a_Signed = _Signed;
  }
  public java.lang.Boolean getSigned() {
		return _a_Signed;
  }
	private java.lang.String _a_ParentTypeName;
  public void setParentTypeName(java.lang.String _ParentTypeName) {
		_a_ParentTypeName = _ParentTypeName;
  }
  public java.lang.String getParentTypeName() {
		return _a_ParentTypeName;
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
		
     // The inherited comparison runs first, so a mismatch in TypeState's fields ends the check
     // before any field of this class is read.
     if (!super.equals(object)) {
       return false;
     }
     
    if (object == null) {
      return false;
    }
    
    
    // This is an instanceof test, not an exact class match, so an instance of a subclass can pass
    // and be compared on these fields.
    if (!(object instanceof ElementaryState)) {
      return false;
    }
    ElementaryState typed = (ElementaryState)object;
    // Every object field follows the same pattern: both null is a match, exactly one null is a
    // mismatch, and otherwise the value's own equals decides.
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
    
    if (_a_Length != null) {
      if (typed._a_Length == null) {
        return false;
      }
      if (!_a_Length.equals(typed._a_Length)) {
        return false;
      }
    } else if (typed._a_Length != null) {
      return false;
    }
    
    if (_a_Kind != null) {
      if (typed._a_Kind == null) {
        return false;
      }
      if (!_a_Kind.equals(typed._a_Kind)) {
        return false;
      }
    } else if (typed._a_Kind != null) {
      return false;
    }
    
    // Primitive flags are compared directly because they cannot be null.
    if (_a_IsInterface != typed._a_IsInterface) {
      return false;
    }
    if (_a_BuiltInType != null) {
      if (typed._a_BuiltInType == null) {
        return false;
      }
      if (!_a_BuiltInType.equals(typed._a_BuiltInType)) {
        return false;
      }
    } else if (typed._a_BuiltInType != null) {
      return false;
    }
    
    if (_a_Decimals != null) {
      if (typed._a_Decimals == null) {
        return false;
      }
      if (!_a_Decimals.equals(typed._a_Decimals)) {
        return false;
      }
    } else if (typed._a_Decimals != null) {
      return false;
    }
    
    if (_a_IsAbstract != typed._a_IsAbstract) {
      return false;
    }
    if (_a_Signed != null) {
      if (typed._a_Signed == null) {
        return false;
      }
      if (!_a_Signed.equals(typed._a_Signed)) {
        return false;
      }
    } else if (typed._a_Signed != null) {
      return false;
    }
    
    if (_a_ParentTypeName != null) {
      if (typed._a_ParentTypeName == null) {
        return false;
      }
      if (!_a_ParentTypeName.equals(typed._a_ParentTypeName)) {
        return false;
      }
    } else if (typed._a_ParentTypeName != null) {
      return false;
    }
	  
		return true;
   }
   
   public int hashCode() {
     
     // Sums the inherited hash with the hash of each non-null field, and null fields add nothing.
     // The int sum wraps on overflow. Each term comes from a field that equals also compares, so
     // equal objects give equal sums.
     int result = super.hashCode();
     
     if (_a_Name != null) {
       result += _a_Name.hashCode();
     }
     if (_a_Length != null) {
       result += _a_Length.hashCode();
     }
     if (_a_Kind != null) {
       result += _a_Kind.hashCode();
     }
     // A true flag adds 1, so both flags true adds 2. Interface-only and abstract-only give the
     // same sum, and equals then tells them apart.
     if (_a_IsInterface) {
       result++;
     }
     if (_a_BuiltInType != null) {
       result += _a_BuiltInType.hashCode();
     }
     if (_a_Decimals != null) {
       result += _a_Decimals.hashCode();
     }
     if (_a_IsAbstract) {
       result++;
     }
     if (_a_Signed != null) {
       result += _a_Signed.hashCode();
     }
     if (_a_ParentTypeName != null) {
       result += _a_ParentTypeName.hashCode();
     }
     
     
     return result;
   }
   
}
