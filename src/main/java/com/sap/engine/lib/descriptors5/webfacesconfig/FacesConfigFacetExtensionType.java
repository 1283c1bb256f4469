/*
 * Holds an optional id string and an ordered list of SOAP elements, and gives them value equality.
 * The setter copies the non-null entries of a given array into the list, and the getter hands back
 * a fresh array of them. equals and hashCode both read through that getter and compare elements by
 * their toString text rather than by object identity.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class FacesConfigFacetExtensionType implements java.io.Serializable, IdenticObject {

  private java.lang.String id;

  public void setId(java.lang.String id) { 
       this.id = id;
  }

  
  public java.lang.String getId() { 
  
       return this.id;
  }

  /**
   * Backing list for the elements. It starts empty rather than null and holds only non-null
   * entries, since set_any drops nulls.
   */
  private java.util.ArrayList any = new java.util.ArrayList();

  /**
   * Replaces the whole list. A null argument leaves it empty, and an input of [a, null, b] ends up
   * as [a, b].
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
  
    // Sized exactly to the list, so toArray fills this array in place. The caller gets a new array
    // on each call, and writing into it does not change the stored list.
    javax.xml.soap.SOAPElement[] array = new javax.xml.soap.SOAPElement[this.any.size()];
    any.toArray(array);

    return array; 
  }

  public boolean equals(Object obj) {
    if (obj == null)
      return false; 

    if (!(obj instanceof FacesConfigFacetExtensionType)) {
      return false; 
    } 

      FacesConfigFacetExtensionType objCast = (FacesConfigFacetExtensionType)obj;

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

          // Elements count as equal when their toString output matches, so two distinct element
          // objects with the same text compare equal.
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

  /**
   * Sums the id hash and the toString hash of each element, which matches the text-based
   * comparison in equals. Because addition ignores order, reordered elements give the same sum.
   */
  public int hashCode() {
    int total = 0;

    if (id != null) { 
      total += id.hashCode(); 
    }

    javax.xml.soap.SOAPElement[] _any = this.get_any();

    if (_any != null) {
      for (int i = 0; i < _any.length; i++) {
        if (_any[i] != null) { total += _any[i].toString().hashCode(); }
      }
    }

    return total;
  }
  

  /**
   * Returns Object's identity hash as a decimal string, so it differs between instances that
   * equals treats as equal.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }
}
