/*
 * Bundles a factory name reference, a destination name reference and an ordered list of
 * PropertyType entries as a serializable bean. The two references are plain strings. The property
 * list is rebuilt from an array by its setter and copied to a fresh array by its getter, and
 * equals and hashCode read it through that getter. get__ID is based on instance identity, not
 * field values.
 */
package com.sap.engine.lib.descriptors.jmsconnector;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Bean class for complex type "SafAgentLocalInfoType"
 */
public class SafAgentLocalInfoType implements Serializable, IdenticObject {

  /**
   * Both references start null and the property list starts empty.
   */
  public SafAgentLocalInfoType() {
  }

  private String _f_FactoryNameRef;
  
  public void setFactoryNameRef(String _FactoryNameRef) {
    _f_FactoryNameRef = _FactoryNameRef;
  }

  public String getFactoryNameRef() {
    return _f_FactoryNameRef;
  }

  
  private String _f_DestinationNameRef;
  
  public void setDestinationNameRef(String _DestinationNameRef) {
    _f_DestinationNameRef = _DestinationNameRef;
  }

  public String getDestinationNameRef() {
    return _f_DestinationNameRef;
  }

  
  private ArrayList _f_Property = new ArrayList();
  
  /**
   * Clears the existing entries, then copies each non-null element in order; {p, null, q} stores
   * [p, q], and a null array leaves the list empty. Elements are kept by reference.
   */
  public void setProperty(PropertyType [] _Property) {
    _f_Property.clear();
    if (_Property != null) {
      for (int i = 0; i < _Property.length; i++) {
        if (_Property[i] != null) {
          _f_Property.add(_Property[i]);
        }
      }
    }
  }
  
  /**
   * Returns a fresh, never-null array in insertion order; changing it does not change the stored
   * list.
   */
  public PropertyType [] getProperty() {
  	PropertyType [] result = new PropertyType[_f_Property.size()];
  	_f_Property.toArray(result);
    return result;
  }
  
  
  /**
   * True only when both references match (null equals only null) and the property lists have the
   * same length with equal entries at every index, so order matters.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof SafAgentLocalInfoType)) {
      return false;
    }
    SafAgentLocalInfoType typed = (SafAgentLocalInfoType)object;
  
    if (_f_FactoryNameRef != null) {
      if (typed._f_FactoryNameRef == null) {
        return false;
      }
      if (!_f_FactoryNameRef.equals(typed._f_FactoryNameRef)) {
        return false;
      }
    } else {
      if (typed._f_FactoryNameRef != null) {
        return false;
      }
    }
    if (_f_DestinationNameRef != null) {
      if (typed._f_DestinationNameRef == null) {
        return false;
      }
      if (!_f_DestinationNameRef.equals(typed._f_DestinationNameRef)) {
        return false;
      }
    } else {
      if (typed._f_DestinationNameRef != null) {
        return false;
      }
    }
    // getProperty never returns null or null entries, so this comes down to a length check and
    // then PropertyType.equals at each position.
    PropertyType [] _f_Property1 = getProperty();
    PropertyType [] _f_Property2 = typed.getProperty();
    if (_f_Property1 != null) {
      if (_f_Property2 == null) {
        return false;
      }
      if (_f_Property1.length != _f_Property2.length) {
        return false;
      }
      for (int i = 0; i < _f_Property1.length; i++) {
        if (_f_Property1[i] != null) {
          if (_f_Property2[i] == null) {
            return false;
          }
          if (!_f_Property1[i].equals(_f_Property2[i])) {
            return false;
          }
        } else {
          if (_f_Property2[i] != null) {
            return false;
          }
        }
      }
    } else {
      if (_f_Property2 != null) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Sums the hashes of the non-null references and of every property, starting at 0. For example,
   * factory ref "a" with nothing else set gives 97. The sum ignores property order, which stays
   * consistent with equals.
   */
  public int hashCode() {
    int result = 0;
    if (_f_FactoryNameRef != null) {
      result = result + _f_FactoryNameRef.hashCode();
    }
    if (_f_DestinationNameRef != null) {
      result = result + _f_DestinationNameRef.hashCode();
    }
    PropertyType [] _f_Property1 = getProperty();
    if (_f_Property1 != null) {
      for (int i = 0; i < _f_Property1.length; i++) {
        if (_f_Property1[i] != null) {
          result = result + _f_Property1[i].hashCode();
        }
      }
    }
    return result;
  }
  
  //methods from IdenticObject
  public String get__ID() {
    // Uses Object's identity hash via super, so the ID is unaffected by later setter calls.
    return String.valueOf(super.hashCode());
  }

}
