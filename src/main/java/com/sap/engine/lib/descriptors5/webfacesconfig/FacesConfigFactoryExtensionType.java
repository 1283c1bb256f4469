/*
 * Carries an optional id string plus an ordered list of SOAP elements, and defines value equality
 * over them. set_any replaces the list with the non-null entries of an array, and get_any copies
 * the list into a new array. equals and hashCode read the list through get_any and judge elements
 * by their toString text.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class FacesConfigFactoryExtensionType implements java.io.Serializable, IdenticObject {

  private java.lang.String id;

  public void setId(java.lang.String id) { 
       this.id = id;
  }

  
  public java.lang.String getId() { 
  
       return this.id;
  }

  /**
   * Starts empty and only ever receives non-null elements from set_any.
   */
  private java.util.ArrayList any = new java.util.ArrayList();

  /**
   * Clears first, so calling with null or an empty array leaves no elements. Nulls inside the
   * array are skipped.
   */
  public void set_any(javax.xml.soap.SOAPElement[] any) { 
     this.any.clear();

    if (any != null) {
      for (int i = 0; i < any.length; i++) {
        if (any[i] != null) {
          this.any.add(any[i]);
        } 
      } 
    } 
  }

  public javax.xml.soap.SOAPElement[] get_any() { 
  
    // Uses an exactly sized array, which toArray fills in place, so callers get a copy of the list
    // rather than the list itself.
    javax.xml.soap.SOAPElement[] array = new javax.xml.soap.SOAPElement[this.any.size()];
    any.toArray(array);

    return array; 
  }

  public boolean equals(Object obj) {
    if (obj == null)
      return false; 

    if (!(obj instanceof FacesConfigFactoryExtensionType)) {
      return false; 
    } 

      FacesConfigFactoryExtensionType objCast = (FacesConfigFactoryExtensionType)obj;

    if (id != null) {
      if (objCast.id == null) {
        return false; 
      } 

      if (!id.equals(objCast.id)) {
        return false; 
      } 
    } 
    else if (objCast.id != null) {
      return false; 
    } 

    javax.xml.soap.SOAPElement[] thisArray = this.get_any();

    javax.xml.soap.SOAPElement[] objArray = objCast.get_any();

    if (thisArray != null) {
      if (objArray == null) 
        return false; 

      if (thisArray.length != objArray.length)
        return false; 

      for (int i = 0; i < thisArray.length; i++) {
        if (thisArray[i] != null) {
          if (objArray[i] == null) 
            return false; 

          // Compares by text: element objects that differ but print the same are equal. Order
          // matters, so [x, y] does not equal [y, x].
          if (!thisArray[i].toString().equals(objArray[i].toString()))
            return false; 
        } 
        else if (objArray[i] != null) 
          return false; 
      } 
    } 
    else if (objArray != null) 
      return false; 

    return true;
  }

  public int hashCode() {
    int total = 0;

    if (id != null) { 
      total += id.hashCode(); 
    }

    javax.xml.soap.SOAPElement[] _any = this.get_any();

    if (_any != null) {
      for (int i = 0; i < _any.length; i++) {
        // Hashes the element text, consistent with the equals test above. An object with no id and
        // no elements hashes to 0.
        if (_any[i] != null) { total += _any[i].toString().hashCode(); }
      }
    }

    return total;
  }
  

  /**
   * Returns Object's identity hash as a string, which is unaffected by the id or the elements.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
