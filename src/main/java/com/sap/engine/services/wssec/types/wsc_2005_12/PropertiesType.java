package com.sap.engine.services.wssec.types.wsc_2005_12;

/**
 * Holds the properties of a derived key token: its child elements in document order.
 */
public class PropertiesType implements java.io.Serializable {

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
    if (!(obj instanceof PropertiesType)) {
      return false;
    }
    PropertiesType other = (PropertiesType) obj;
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
    for (int i = 0; i < any.size(); i++) {
      result += any.get(i).toString().hashCode();
    }
    return result;
  }
}
