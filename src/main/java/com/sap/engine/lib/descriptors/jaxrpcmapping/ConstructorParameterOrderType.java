/*
 * Holds an ordered list of element names plus an optional id string. The list lives in an
 * ArrayList and leaves the object only as a new array. The setter clears the list before copying
 * in the non-null names. equals compares the id first and then the name arrays position by
 * position. hashCode sums the hash codes of the same values. get__ID gives an identity-based
 * string for the object.
 */
package com.sap.engine.lib.descriptors.jaxrpcmapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

public class ConstructorParameterOrderType implements Serializable, Cloneable, IdenticObject {
  
  public ConstructorParameterOrderType() {
  }
  
  private String _a_Id;
  
  public void setId(String _Id) {
    _a_Id = _Id;
  }
  
  public String getId() {
    return _a_Id;
  }
  
  /**
   * Never holds null entries, because the setter skips them.
   */
  private ArrayList _f_ElementName = new ArrayList();
  
  public void setElementName(com.sap.engine.lib.descriptors.j2ee.String[] _ElementName) {
    // Clearing first means each call replaces the whole list instead of adding to it. A null array
    // leaves the list empty.
    _f_ElementName.clear();
    if (_ElementName != null) {
      for (int i = 0; i < _ElementName.length; i++) {
        if (_ElementName[i] != null) {
          // Null elements are dropped, so an input of [a, null, b] is stored as [a, b] and shifts
          // later positions.
          _f_ElementName.add(_ElementName[i]);
        }
      }
    }
  }
  
  public com.sap.engine.lib.descriptors.j2ee.String[] getElementName() {
    // Copies into a new array sized to the list, so callers cannot change the stored list through
    // the result.
    com.sap.engine.lib.descriptors.j2ee.String[] result = new com.sap.engine.lib.descriptors.j2ee.String[_f_ElementName.size()];
    _f_ElementName.toArray(result);
    return result;
  }
  
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof ConstructorParameterOrderType)) {
      return false;
    }
    
    ConstructorParameterOrderType typed = (ConstructorParameterOrderType) object;
    
    if (_a_Id != null) {
      if (typed._a_Id == null) {
        return false;
      }
      if (!_a_Id.equals(typed._a_Id)) {
        return false;
      }
    } else if (typed._a_Id != null) {
      return false;
    }
    
    // Order matters here: [a, b] and [b, a] are not equal.
    com.sap.engine.lib.descriptors.j2ee.String[] _f_ElementName1 = getElementName();
    com.sap.engine.lib.descriptors.j2ee.String[] _f_ElementName2 = typed.getElementName();
    if (_f_ElementName1 != null) {
      if (_f_ElementName2 == null) {
        return false;
      } else {
        if (_f_ElementName1.length != _f_ElementName2.length) {
          return false;
        }
        for (int i1 = 0; i1 < _f_ElementName1.length; i1++) {
          if (_f_ElementName1[i1] != null) {
            if (_f_ElementName2[i1] == null) {
              return false;
            }
            if (!_f_ElementName1[i1].equals(_f_ElementName2[i1])) {
              return false;
            }
          } else if (_f_ElementName2[i1] != null) {
            return false;
          }
        }
        
      }
    } else if (_f_ElementName2 != null) {
      return false;
    }
    return true;
  }
  
  /**
   * Adds the hash codes with no position weighting, so [a, b] and [b, a] get the same hash while
   * equals tells them apart. Objects that are equal always get equal hashes.
   */
  public int hashCode() {
    int result = 0;
    
    if (_a_Id != null) {
      result += _a_Id.hashCode();
    }
    
    com.sap.engine.lib.descriptors.j2ee.String[] _f_ElementName1 = getElementName();
    if (_f_ElementName1 != null) {
      for (int i1 = 0; i1 < _f_ElementName1.length; i1++) {
        if (_f_ElementName1[i1] != null) {
          result += _f_ElementName1[i1].hashCode();
        }
      }
      
    }
    return result;
  }
  
  public String get__ID() {
    // Uses Object's identity hash, so two objects that are equal by value usually get different
    // ids.
    return String.valueOf(super.hashCode());
  }
  
}
