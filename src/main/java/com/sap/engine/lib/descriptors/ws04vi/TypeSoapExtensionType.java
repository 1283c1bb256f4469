/*
 * Wraps a single optional SoapExtensionTypeState so it can be held as one element of a type
 * description. Its equality and hashing are based on the value it holds, and a missing child
 * counts as a state of its own.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class TypeSoapExtensionType implements Serializable, Cloneable {

  private SoapExtensionTypeState _f_SoapExtensionType;

  public void setSoapExtensionType(SoapExtensionTypeState value) {
    _f_SoapExtensionType = value;
  }

  public SoapExtensionTypeState getSoapExtensionType() {
    return _f_SoapExtensionType;
  }

  /**
   * Two wrappers are equal when both children are null or when the children's own equals says they
   * match; a null child never matches a non-null one.
   */
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof TypeSoapExtensionType)) {
      return false;
    }
    TypeSoapExtensionType other = (TypeSoapExtensionType) obj;
    if (_f_SoapExtensionType != null) {
      if (other._f_SoapExtensionType == null) {
        return false;
      }
      if (!_f_SoapExtensionType.equals(other._f_SoapExtensionType)) {
        return false;
      }
    }
    else if (other._f_SoapExtensionType != null) {
      return false;
    }
    return true;
  }

  public int hashCode() {
    int result = 0;
    if (_f_SoapExtensionType != null) {
      result = result + _f_SoapExtensionType.hashCode();
    }
    return result;
  }

}
