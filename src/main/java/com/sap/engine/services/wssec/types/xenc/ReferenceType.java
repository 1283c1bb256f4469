package com.sap.engine.services.wssec.types.xenc;

/**
 * Holds a data or key reference of an xenc ReferenceList: its child elements in document order and its URI attribute.
 */
public class ReferenceType implements java.io.Serializable {

  private String uri;

  public void setURI(String value) {
    uri = value;
  }

  public String getURI() {
    return uri;
  }

  private java.util.ArrayList any = new java.util.ArrayList();

  public void set_any(org.w3c.dom.Element[] _any) {
    any.clear();
    if (_any != null) {
      for (int i = 0; i < _any.length; i++) {
        if (_any[i] != null) {
          any.add(_any[i]);
        }
      }
    }
  }

  public org.w3c.dom.Element[] get_any() {
    return (org.w3c.dom.Element[]) any.toArray(new org.w3c.dom.Element[any.size()]);
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof ReferenceType)) {
      return false;
    }
    ReferenceType other = (ReferenceType) obj;
    if (uri == null ? other.uri != null : !uri.equals(other.uri)) {
      return false;
    }
    org.w3c.dom.Element[] thisAny = get_any();
    org.w3c.dom.Element[] otherAny = other.get_any();
    if (thisAny.length != otherAny.length) {
      return false;
    }
    for (int i = 0; i < thisAny.length; i++) {
      if (!thisAny[i].toString().equals(otherAny[i].toString())) {
        return false;
      }
    }
    return true;
  }

  public int hashCode() {
    int result = 0;
    if (uri != null) {
      result += uri.hashCode();
    }
    for (int i = 0; i < any.size(); i++) {
      result += any.get(i).toString().hashCode();
    }
    return result;
  }
}
