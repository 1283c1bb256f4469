package com.sap.engine.services.wssec.types.wssp_2005_12;

/**
 * Holds the request template of an issued token assertion: its child elements in document order and its TrustVersion attribute.
 */
public class RequestSecurityTokenTemplateType implements java.io.Serializable {

  private String trustVersion;

  public void setTrustVersion(String value) {
    trustVersion = value;
  }

  public String getTrustVersion() {
    return trustVersion;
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
    if (!(obj instanceof RequestSecurityTokenTemplateType)) {
      return false;
    }
    RequestSecurityTokenTemplateType other = (RequestSecurityTokenTemplateType) obj;
    if (trustVersion == null ? other.trustVersion != null : !trustVersion.equals(other.trustVersion)) {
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
    if (trustVersion != null) {
      result += trustVersion.hashCode();
    }
    for (int i = 0; i < any.size(); i++) {
      result += any.get(i).toString().hashCode();
    }
    return result;
  }
}
