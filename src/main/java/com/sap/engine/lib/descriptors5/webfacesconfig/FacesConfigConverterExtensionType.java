/*
 * Holds an optional id plus an ordered list of arbitrary SOAP elements for a converter extension.
 * The setter keeps only the non-null elements, and the getter returns a fresh array copy. Equality
 * and hashing compare the elements by their string form, and get__ID is identity-based.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.soap.SOAPElement;

public class FacesConfigConverterExtensionType implements Serializable, IdenticObject {

  /**
   * Identity.
   */
  private String _a_Id;

  public void setId(String _Id) {
    _a_Id = _Id;
  }

  public String getId() {
    return _a_Id;
  }

  /**
   * Holds non-null SOAPElement references in the order they were set.
   */
  private ArrayList _f__any = new ArrayList();

  /**
   * Replaces the list. A null array clears it, and null slots are dropped.
   */
  public void set_any(SOAPElement[] __any) {
    _f__any.clear();
    if (__any != null) {
      for(int i = 0; i < __any.length; i++) {
        if (__any[i] != null) {
          _f__any.add(__any[i]);
        }
      }
    }
  }

  public SOAPElement[] get_any() {
    SOAPElement[] result = new SOAPElement[_f__any.size()];
    _f__any.toArray(result);
    return result;
  }

  public boolean equals(java.lang.Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof FacesConfigConverterExtensionType)) {
      return false;
    }
    FacesConfigConverterExtensionType typed = (FacesConfigConverterExtensionType)object;
    if (_a_Id != null) {
      if (typed._a_Id == null) {
        return false;
      }
      if (!_a_Id.equals(typed._a_Id)) {
        return false;
      }
    }
    else {
      if (typed._a_Id != null) {
        return false;
      }
    }
    SOAPElement[] _f__any1 = get_any();
    SOAPElement[] _f__any2 = typed.get_any();
    if (_f__any1 != null) {
      if (_f__any2 == null) {
        return false;
      }
      if (_f__any1.length != _f__any2.length) {
        return false;
      }
      for(int i = 0; i < _f__any1.length; i++) {
        if (_f__any1[i] != null) {
          if (_f__any2[i] == null) {
            return false;
          }
          // Elements are compared by their toString() output rather than by SOAPElement equality,
          // so separate element objects that print the same text count as equal.
          if (!_f__any1[i].toString().equals(_f__any2[i].toString())) {
            return false;
          }
        }
        else {
          if (_f__any2[i] != null) {
            return false;
          }
        }
      }
    }
    else {
      if (_f__any2 != null) {
        return false;
      }
    }
    return true;
  }

  /**
   * Sums the id hash and the toString() hashes. This matches the way equals compares elements, and
   * the order of elements does not affect the result.
   */
  public int hashCode() {
    int result = 0;
    if (_a_Id != null) {
      result += _a_Id.hashCode();
    }
    SOAPElement[] _f__any1 = get_any();
    if (_f__any1 != null) {
      for(int i = 0; i < _f__any1.length; i++) {
        if (_f__any1[i] != null) {
          result += _f__any1[i].toString().hashCode();
        }
      }
    }
    return result;
  }

  /**
   * Uses the identity hash of Object, so the result is independent of the id and the elements.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
