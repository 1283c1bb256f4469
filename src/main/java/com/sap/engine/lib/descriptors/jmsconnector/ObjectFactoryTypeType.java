/*
 * Describes one object factory as a serializable bean: a factory name, a class name, a user name,
 * a password, a library name and an ordered list of PropertyType entries. The five strings are
 * plain set/get pairs. The property list uses the same clear-then-copy array exchange as the other
 * beans here, dropping null entries. equals compares all six fields, hashCode sums their hashes,
 * and get__ID is identity-based.
 */
package com.sap.engine.lib.descriptors.jmsconnector;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Bean class for complex type "ObjectFactoryTypeType"
 */
public class ObjectFactoryTypeType implements Serializable, IdenticObject {

  /**
   * All strings start null and the property list starts empty.
   */
  public ObjectFactoryTypeType() {
  }

  private String _f_ObjectFactoryName;
  
  public void setObjectFactoryName(String _ObjectFactoryName) {
    _f_ObjectFactoryName = _ObjectFactoryName;
  }

  public String getObjectFactoryName() {
    return _f_ObjectFactoryName;
  }

  
  private String _f_ClassName;
  
  public void setClassName(String _ClassName) {
    _f_ClassName = _ClassName;
  }

  public String getClassName() {
    return _f_ClassName;
  }

  
  private ArrayList _f_Property = new ArrayList();
  
  /**
   * Clears the list first, then keeps each non-null entry in order; for example {p, null} stores
   * only p, and a null array leaves no properties.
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
   * Returns a new array each call, empty rather than null when nothing is stored; the PropertyType
   * objects inside are the stored ones, not copies.
   */
  public PropertyType [] getProperty() {
  	PropertyType [] result = new PropertyType[_f_Property.size()];
  	_f_Property.toArray(result);
    return result;
  }
  
  
  private String _f_UserName;
  
  public void setUserName(String _UserName) {
    _f_UserName = _UserName;
  }

  public String getUserName() {
    return _f_UserName;
  }

  
  private String _f_Password;
  
  /**
   * The password is stored as given and takes part in equals and hashCode like every other field.
   */
  public void setPassword(String _Password) {
    _f_Password = _Password;
  }

  public String getPassword() {
    return _f_Password;
  }

  
  private String _f_LibraryName;
  
  public void setLibraryName(String _LibraryName) {
    _f_LibraryName = _LibraryName;
  }

  public String getLibraryName() {
    return _f_LibraryName;
  }

  
  /**
   * True only when all five strings match pairwise (null equals only null) and the property lists
   * are equal element by element in the same order; any single differing field, including the
   * password, makes the result false.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof ObjectFactoryTypeType)) {
      return false;
    }
    ObjectFactoryTypeType typed = (ObjectFactoryTypeType)object;
  
    if (_f_ObjectFactoryName != null) {
      if (typed._f_ObjectFactoryName == null) {
        return false;
      }
      if (!_f_ObjectFactoryName.equals(typed._f_ObjectFactoryName)) {
        return false;
      }
    } else {
      if (typed._f_ObjectFactoryName != null) {
        return false;
      }
    }
    if (_f_ClassName != null) {
      if (typed._f_ClassName == null) {
        return false;
      }
      if (!_f_ClassName.equals(typed._f_ClassName)) {
        return false;
      }
    } else {
      if (typed._f_ClassName != null) {
        return false;
      }
    }
    // Both arrays come from getProperty, so they are non-null and free of nulls; the check comes
    // down to equal lengths followed by PropertyType.equals at each index.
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
    if (_f_UserName != null) {
      if (typed._f_UserName == null) {
        return false;
      }
      if (!_f_UserName.equals(typed._f_UserName)) {
        return false;
      }
    } else {
      if (typed._f_UserName != null) {
        return false;
      }
    }
    if (_f_Password != null) {
      if (typed._f_Password == null) {
        return false;
      }
      if (!_f_Password.equals(typed._f_Password)) {
        return false;
      }
    } else {
      if (typed._f_Password != null) {
        return false;
      }
    }
    if (_f_LibraryName != null) {
      if (typed._f_LibraryName == null) {
        return false;
      }
      if (!_f_LibraryName.equals(typed._f_LibraryName)) {
        return false;
      }
    } else {
      if (typed._f_LibraryName != null) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Sums the hashes of the non-null strings and of each property, starting at 0. For example, with
   * only the factory name set to "a", the result is 97. The sum ignores property order, which
   * still agrees with equals.
   */
  public int hashCode() {
    int result = 0;
    if (_f_ObjectFactoryName != null) {
      result = result + _f_ObjectFactoryName.hashCode();
    }
    if (_f_ClassName != null) {
      result = result + _f_ClassName.hashCode();
    }
    PropertyType [] _f_Property1 = getProperty();
    if (_f_Property1 != null) {
      for (int i = 0; i < _f_Property1.length; i++) {
        if (_f_Property1[i] != null) {
          result = result + _f_Property1[i].hashCode();
        }
      }
    }
    if (_f_UserName != null) {
      result = result + _f_UserName.hashCode();
    }
    if (_f_Password != null) {
      result = result + _f_Password.hashCode();
    }
    if (_f_LibraryName != null) {
      result = result + _f_LibraryName.hashCode();
    }
    return result;
  }
  
  //methods from IdenticObject
  public String get__ID() {
    // Uses Object's identity hash via super rather than the field sum, so the ID does not follow
    // changes to the fields.
    return String.valueOf(super.hashCode());
  }

}
