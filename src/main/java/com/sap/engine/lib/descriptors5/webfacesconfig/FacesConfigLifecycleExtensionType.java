/*
 * Holds an optional id and an ordered list of arbitrary SOAP elements as an extension point.
 * Elements are compared and hashed by their toString output rather than by SOAPElement.equals. As
 * a result, two separately built elements with identical toString output count as equal.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;
import java.util.ArrayList;

import javax.xml.soap.SOAPElement;

public class FacesConfigLifecycleExtensionType implements Serializable, IdenticObject {
  
  private String id;
  
  public void setId(String _value) {
    id = _value;
  }
  
  
  public String getId() {
    return id;
  }
  
  /**
   * Never null; holds only the non-null elements passed to set_any, in their original order.
   */
  private ArrayList any = new ArrayList();
  
  /**
   * Replaces the list. A null array empties it, and null entries are dropped, so an input of three
   * elements with one null stores two.
   */
  public void set_any(SOAPElement[] _values) {
    any.clear();
    if (_values != null) {
      for (int i = 0; i < _values.length; i++) {
        if (_values[i] != null) {
          any.add( _values[i]);
        }
      }
    }
  }
  
  
  /**
   * Returns a new array on each call; its elements are the same SOAPElement objects held in the
   * list.
   */
  public SOAPElement[] get_any() {
    SOAPElement[] temp = new SOAPElement[any.size()];
    any.toArray(temp);
    return temp;
  }
  
  
  public boolean equals(Object object) {
    if (object == null ) {
      return  false;
    }
    if (! (object instanceof FacesConfigLifecycleExtensionType ) ) {
      return  false;
    }
    FacesConfigLifecycleExtensionType typed = (FacesConfigLifecycleExtensionType) object;
    
    if (id != null) {
      
      if( typed.id == null) {
        return false;
      }
      if(!id.equals(typed.id)) {
        return false;
      }
    }
    else if (typed.id != null) {
      return  false;
    }
    
    SOAPElement[] any1 = get_any();
    SOAPElement[] any2 = typed.get_any();
    
    if (any1 != null) {
      if (any2 == null) {
        return false;
      }
      if(any1.length != any2.length) {
        return false;
      }
      
      // Compares toString output at each position, so element order matters.
      for (int i = 0; i < any1.length; i++) {
        if (any1[i] != null) {
          if(any2[i] == null) {
            return false;
          }
          if(!any1[i].toString().equals(any2[i].toString())) {
            return false;
          }
        }
        else if (any2[i] != null) {
          return false;
        }
      }
    } else if (any2 != null) {
      return  false;
    }
    
    return true;
  }
  
  public int hashCode() {
    
    int ret = 0;
    
    if (id != null) {
      ret += id.hashCode();
    }
    
    SOAPElement[] any1 = get_any();
    
    if (any1 != null) {
      
      for (int i = 0; i < any1.length; i++) {
        if (any1[i] != null) {
          // Hashes toString output to stay consistent with equals, which compares that same text.
          ret+=any1[i].toString().hashCode();
        }
      }
    }
    
    return ret;
  }
  
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
  
  
}
