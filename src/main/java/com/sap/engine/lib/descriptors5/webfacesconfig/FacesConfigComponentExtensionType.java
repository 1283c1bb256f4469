/*
 * Holds an extension element of a faces configuration component: an optional id plus an ordered
 * list of arbitrary SOAP elements. Equality and hashing compare the id and each element's string
 * form rather than element identity.
 */
package com.sap.engine.lib.descriptors5.webfacesconfig;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class FacesConfigComponentExtensionType implements java.io.Serializable, IdenticObject {

  public FacesConfigComponentExtensionType() {
  }


  private java.lang.String id;


  /**
   * Setter for id.
   */
  public void setId(java.lang.String id) {
    this.id = id;
  }


  /**
   * Getter for id.
   */
  public java.lang.String getId() {
    return this.id;
  }


  /**
   * Holds only non-null SOAPElement references, in the order passed to set_any.
   */
  private java.util.ArrayList any = new java.util.ArrayList();


  /**
   * Setter for any.
   */
  public void set_any(javax.xml.soap.SOAPElement[] any) {
    // Replaces the whole list; null input empties it, and null entries are dropped.
    this.any.clear();
    if (any != null)
      for (int i = 0; i < any.length; i++)
        if (any[i] != null)
          this.any.add(any[i]);
  }


  /**
   * Getter for any.
   */
  public javax.xml.soap.SOAPElement[] get_any() {
    // Returns a new array each call, zero-length when no elements are set.
    javax.xml.soap.SOAPElement[] anyTypeArray = new javax.xml.soap.SOAPElement[any.size()];
    any.toArray(anyTypeArray);
      return anyTypeArray;
  }


  public boolean equals(java.lang.Object object) {
    if (object == null)
      return false;
    if (!(object instanceof com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigComponentExtensionType))
      return false;

    com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigComponentExtensionType typed = (com.sap.engine.lib.descriptors5.webfacesconfig.FacesConfigComponentExtensionType) object;

    if (id != null) {
      if (typed.id == null)
        return false;
      if (!id.equals(typed.id))
        return false;
    } else {
      if (typed.id != null)
        return false;
    }

    javax.xml.soap.SOAPElement[] any1 = get_any();
    javax.xml.soap.SOAPElement[] any2 = typed.get_any();
    if (any1 != null) {
      if (any2 == null)
        return false;
      if (any1.length != any2.length)
        return false;
      for (int i = 0; i < any1.length; i++) {
        if (any1[i] != null) {
          if (any2[i] == null)
            return false;
          // Elements are matched by their toString text, not their own equals, so two distinct
          // element objects that print the same count as equal.
          if (!any1[i].toString().equals(any2[i].toString()))
            return false;
        } else {
          if (any2[i] != null)
            return false;
        }
      }
    } else {
      if (any2 != null)
        return false;
    }

    return true;
  }


  public int hashCode() {
    int hashCode = 0;

    if (id != null)
      hashCode += id.hashCode();

    javax.xml.soap.SOAPElement[] any1 = get_any();
    if (any1 != null)
      for (int i = 0; i < any1.length; i++)
        if (any1[i] != null)
          hashCode += any1[i].toString().hashCode();

    return hashCode;
  }


  /**
   * Identity hash as a string, independent of the value equality above.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
