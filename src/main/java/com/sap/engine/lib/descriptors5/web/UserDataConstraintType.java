/*
 * Holds one user-data-constraint entry made of an optional Id, a list of descriptions and one
 * transport guarantee, each set and read through plain accessors. The descriptions sit in an
 * internal list that the array setter rebuilds and the getter copies out, so callers never hold
 * the list itself. equals and hashCode compare field values, while get__ID gives an identity-based
 * string that differs between equal instances.
 */
package com.sap.engine.lib.descriptors5.web;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class UserDataConstraintType implements Serializable, IdenticObject {
  
  private String _a_Id;

  public void setId(String _Id) {
    _a_Id = _Id;
  }

  public String getId() {
    return _a_Id;
  }

  /**
   * Never null, and it holds only non-null DescriptionType entries, in the order they were passed
   * to setDescription.
   */
  private java.util.ArrayList _f_Description = new java.util.ArrayList();

  private com.sap.engine.lib.descriptors5.web.TransportGuaranteeType _f_TransportGuarantee;

  public void setDescription(com.sap.engine.lib.descriptors5.javaee.DescriptionType[] _Description) {
    // Clearing first makes each call a full replacement. A null array leaves the list empty, and
    // null entries are skipped, so {d1, null, d2} is stored as two items.
    _f_Description.clear();
    if (_Description == null) {
      return;
    }
    for (int i = 0; i < _Description.length; i++) {
      if (_Description[i] != null) {
        _f_Description.add(_Description[i]);
      }
    }
  }

  public com.sap.engine.lib.descriptors5.javaee.DescriptionType[] getDescription() {
    // The array is sized to the list, so toArray fills this array and returns it. Each call gives
    // a fresh array, though its elements are the stored objects.
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] result = new com.sap.engine.lib.descriptors5.javaee.DescriptionType[_f_Description.size()];
    _f_Description.toArray(result);
    return result;
  }

  public void setTransportGuarantee(com.sap.engine.lib.descriptors5.web.TransportGuaranteeType _TransportGuarantee) {
    _f_TransportGuarantee = _TransportGuarantee;
  }

  public com.sap.engine.lib.descriptors5.web.TransportGuaranteeType getTransportGuarantee() {
    return _f_TransportGuarantee;
  }

  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof com.sap.engine.lib.descriptors5.web.UserDataConstraintType)) {
      return false;
    }
    com.sap.engine.lib.descriptors5.web.UserDataConstraintType typed = (com.sap.engine.lib.descriptors5.web.UserDataConstraintType)object;
    if (_a_Id != null) {
      if (typed._a_Id == null) {
        return false;
      }
      if (!_a_Id.equals(typed._a_Id)) {
        return false;
      }
    }
    else if (typed._a_Id != null) {
      return false;
    }
    // Descriptions are compared by position, so the same items in another order make the two
    // objects unequal.
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] _f_Description1 = getDescription();
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] _f_Description2 = typed.getDescription();
    if (_f_Description1 != null) {
      if (_f_Description2 == null) {
        return false;
      }
      if (_f_Description1.length != _f_Description2.length) {
        return false;
      }
      for (int i1 = 0; i1 < _f_Description1.length; i1++) {
        if (_f_Description1[i1] != null) {
          if (_f_Description2[i1] == null) {
            return false;
          }
          if (!_f_Description1[i1].equals(_f_Description2[i1])) {
            return false;
          }
        }
        else if (_f_Description2[i1] != null) {
          return false;
        }
      }
    }
    else if (_f_Description2 != null) {
      return false;
    }
    if (_f_TransportGuarantee != null) {
      if (typed._f_TransportGuarantee == null) {
        return false;
      }
      if (!_f_TransportGuarantee.equals(typed._f_TransportGuarantee)) {
        return false;
      }
    }
    else if (typed._f_TransportGuarantee != null) {
      return false;
    }
    return true;
  }

  /**
   * Sums the hash codes of the Id, each description and the transport guarantee, so equal objects
   * get equal sums. Unlike equals, the sum does not depend on the order of the descriptions.
   */
  public int hashCode() {
    int result = 0;
    if (_a_Id != null) {
      result += _a_Id.hashCode();
    }
    com.sap.engine.lib.descriptors5.javaee.DescriptionType[] _f_Description1 = getDescription();
    if (_f_Description1 != null) {
      for (int i1 = 0; i1 < _f_Description1.length; i1++) {
        if (_f_Description1[i1] != null) {
          result += _f_Description1[i1].hashCode();
        }
      }
    }
    if (_f_TransportGuarantee != null) {
      result += _f_TransportGuarantee.hashCode();
    }
    return result;
  }

  public String get__ID() {
    // Uses Object's identity hash rather than the value-based hashCode above, so two equal
    // instances usually report different IDs.
    return String.valueOf(super.hashCode());
  }

}
