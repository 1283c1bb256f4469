/*
 * Holds exactly one of four endpoint reference kinds: AbapFunctionModuleReference,
 * ClassEndpointReference, EjbEndpointReference or ParEndpointReference. The int selector records
 * which field is live. Each setter clears any other choice before storing its value, each getter
 * returns null unless its own choice is selected, and getContent returns whichever value is live
 * as a plain Object. Equality and hashing look only at the selector and the selected field.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class VirtualInterfaceEndpointReference implements Serializable, Cloneable {

  // Number of the choice currently held (1-4), 0 when none is set
  private int _c_validField = 0;
  /**
   * At most one of these four fields is non-null at a time, because switching to a different
   * choice runs unsetContent on the previous one.
   */
  private AbapFunctionModuleReferenceState _f_AbapFunctionModuleReference;
  private ClassEndpointReferenceState _f_ClassEndpointReference;
  private EjbEndpointReferenceState _f_EjbEndpointReference;
  private ParEndpointReferenceState _f_ParEndpointReference;

  public void setAbapFunctionModuleReference(AbapFunctionModuleReferenceState value) {
    // When another choice is selected, it is cleared first; setting the same choice again, or
    // setting from empty, just overwrites. A null value still marks choice 1 as selected, so
    // isSetAbapFunctionModuleReference then returns true while the getter returns null.
    if ((_c_validField != 0) && (_c_validField != 1)) {
      unsetContent();
    }
    _f_AbapFunctionModuleReference = value;
    _c_validField = 1;
  }

  public AbapFunctionModuleReferenceState getAbapFunctionModuleReference() {
    // Returns null when any other choice, or no choice, is selected.
    if (_c_validField != 1) {
      return null;
    }
    return _f_AbapFunctionModuleReference;
  }

  public boolean isSetAbapFunctionModuleReference() {
    return (_c_validField == 1);
  }

  public void setClassEndpointReference(ClassEndpointReferenceState value) {
    if ((_c_validField != 0) && (_c_validField != 2)) {
      unsetContent();
    }
    _f_ClassEndpointReference = value;
    _c_validField = 2;
  }

  public ClassEndpointReferenceState getClassEndpointReference() {
    if (_c_validField != 2) {
      return null;
    }
    return _f_ClassEndpointReference;
  }

  public boolean isSetClassEndpointReference() {
    return (_c_validField == 2);
  }

  public void setEjbEndpointReference(EjbEndpointReferenceState value) {
    if ((_c_validField != 0) && (_c_validField != 3)) {
      unsetContent();
    }
    _f_EjbEndpointReference = value;
    _c_validField = 3;
  }

  public EjbEndpointReferenceState getEjbEndpointReference() {
    if (_c_validField != 3) {
      return null;
    }
    return _f_EjbEndpointReference;
  }

  public boolean isSetEjbEndpointReference() {
    return (_c_validField == 3);
  }

  public void setParEndpointReference(ParEndpointReferenceState value) {
    if ((_c_validField != 0) && (_c_validField != 4)) {
      unsetContent();
    }
    _f_ParEndpointReference = value;
    _c_validField = 4;
  }

  public ParEndpointReferenceState getParEndpointReference() {
    if (_c_validField != 4) {
      return null;
    }
    return _f_ParEndpointReference;
  }

  public boolean isSetParEndpointReference() {
    return (_c_validField == 4);
  }

  /**
   * The case numbers mirror the selector values that the four setters assign; 0, or any other
   * value, falls through to null.
   */
  public Object getContent() {
    switch (_c_validField) {
      case 1: 
        return _f_AbapFunctionModuleReference;
      case 2: 
        return _f_ClassEndpointReference;
      case 3: 
        return _f_EjbEndpointReference;
      case 4: 
        return _f_ParEndpointReference;
    }
    return null;
  }

  public boolean isSetContent() {
    return (_c_validField != 0);
  }

  /**
   * Only the field for the current selector is nulled, which is enough because the setters keep
   * every other field null; when nothing is selected, the method just leaves the selector at 0.
   */
  public void unsetContent() {
    switch (_c_validField) {
      case 1: 
        _f_AbapFunctionModuleReference = null;
        break;
      case 2: 
        _f_ClassEndpointReference = null;
        break;
      case 3: 
        _f_EjbEndpointReference = null;
        break;
      case 4: 
        _f_ParEndpointReference = null;
        break;
    }
    _c_validField = 0;
  }

  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof VirtualInterfaceEndpointReference)) {
      return false;
    }
    VirtualInterfaceEndpointReference other = (VirtualInterfaceEndpointReference) obj;
    // Different selectors mean different choices, so an empty object never equals one that holds a
    // reference, even a null reference.
    if (_c_validField != other._c_validField) {
      return false;
    }
    // Only the selected field is compared; with selector 0 no case runs, so two empty objects are
    // equal.
    switch (_c_validField) {
      case 1: 
        if (_f_AbapFunctionModuleReference != null) {
          if (other._f_AbapFunctionModuleReference == null) {
            return false;
          }
          if (!_f_AbapFunctionModuleReference.equals(other._f_AbapFunctionModuleReference)) {
            return false;
          }
        }
        else if (other._f_AbapFunctionModuleReference != null) {
          return false;
        }
        break;
      case 2: 
        if (_f_ClassEndpointReference != null) {
          if (other._f_ClassEndpointReference == null) {
            return false;
          }
          if (!_f_ClassEndpointReference.equals(other._f_ClassEndpointReference)) {
            return false;
          }
        }
        else if (other._f_ClassEndpointReference != null) {
          return false;
        }
        break;
      case 3: 
        if (_f_EjbEndpointReference != null) {
          if (other._f_EjbEndpointReference == null) {
            return false;
          }
          if (!_f_EjbEndpointReference.equals(other._f_EjbEndpointReference)) {
            return false;
          }
        }
        else if (other._f_EjbEndpointReference != null) {
          return false;
        }
        break;
      case 4: 
        if (_f_ParEndpointReference != null) {
          if (other._f_ParEndpointReference == null) {
            return false;
          }
          if (!_f_ParEndpointReference.equals(other._f_ParEndpointReference)) {
            return false;
          }
        }
        else if (other._f_ParEndpointReference != null) {
          return false;
        }
        break;
    }
    return true;
  }

  public int hashCode() {
    int result = 0;
    // An empty object, or one whose selected value is null, hashes to 0.
    switch (_c_validField) {
      case 1: 
        if (_f_AbapFunctionModuleReference != null) {
          result = result + _f_AbapFunctionModuleReference.hashCode();
        }
        // Multiplying by the selector separates choices whose values have the same hash: a class
        // reference hashing to 7 gives 14, while an EJB reference hashing to 7 gives 21.
        result = result * _c_validField;
        break;
      case 2: 
        if (_f_ClassEndpointReference != null) {
          result = result + _f_ClassEndpointReference.hashCode();
        }
        result = result * _c_validField;
        break;
      case 3: 
        if (_f_EjbEndpointReference != null) {
          result = result + _f_EjbEndpointReference.hashCode();
        }
        result = result * _c_validField;
        break;
      case 4: 
        if (_f_ParEndpointReference != null) {
          result = result + _f_ParEndpointReference.hashCode();
        }
        result = result * _c_validField;
        break;
    }
    return result;
  }

}
