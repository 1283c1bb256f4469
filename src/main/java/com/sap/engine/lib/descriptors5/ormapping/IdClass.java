package com.sap.engine.lib.descriptors5.ormapping;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * id-class
 */
public class IdClass implements Serializable, Cloneable, IdenticObject {


/**
 * holds classElement
 */
  private String classElement;


/**
 * Sets classElement
 *
 * @param classElement
 */
  public void setClassElement(String classElement) {
    this. classElement = classElement;
  }


/**
 * Gets classElement
 *
 * @return classElement
 */
  public String getClassElement() {
    return this.classElement;
  }


/**
 * Compares this instance with the specified object
 *
 * @param obj
 * @return true
          if the specified object has the same field values
 * @return false
          otherwise.
 */
  public boolean equals(Object obj) {
    // The single field decides equality; two instances with a null classElement are equal.
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof IdClass)) {
      return false;
    }
    IdClass cs = (IdClass)obj;
    if (classElement != null) {
      if (cs.classElement == null) {
        return false;
      }
      if (!classElement.equals(cs.classElement)) {
        return false;
      }
    } else if (cs.classElement != null ) {
      return false;
    }
    return true;
  }


/**
 * Gets the hash code for this instance.
 *
 * @return hash code for this instance.
 */
  public int hashCode() {
    // With one field the hash is that field's String hash, or 0 when it is null.
    int hc = 0;
    if (classElement != null) {
      hc = hc + classElement.hashCode();
    }
    return hc;
  }


/**
 * Gets identity for this instance.
 *
 * @return identity for this instance.
 */
  public String get__ID() {
    // This uses the identity hash from Object, not the value hash above.
    return String.valueOf(super.hashCode());
  }


}
// end of IdClass
