/*
 * Holds one activation configuration property: an optional Id attribute plus a name and a value,
 * each an XsdStringType. Plain setters and getters store and return the references as given.
 * equals and hashCode compare by value over all three fields, while get__ID gives a per-instance
 * string that does not follow that value equality.
 */
package com.sap.engine.lib.descriptors.ejb;

import com.sap.engine.lib.descriptors.j2ee.XsdStringType;
import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

public class ActivationConfigPropertyType implements  Serializable , Cloneable, IdenticObject {

  private String _a_Id;

  private XsdStringType _f_ActivationConfigPropertyName;
  private XsdStringType _f_ActivationConfigPropertyValue;


  public void setId(String _Id) {
    this._a_Id = _Id;
  }
  public String getId() {
    return this._a_Id;
  }


  public void setActivationConfigPropertyName(XsdStringType _ActivationConfigPropertyName) {
    this._f_ActivationConfigPropertyName = _ActivationConfigPropertyName;
  }
  public XsdStringType getActivationConfigPropertyName() {
    return _f_ActivationConfigPropertyName;
  }


  public void setActivationConfigPropertyValue(XsdStringType _ActivationConfigPropertyValue) {
    this._f_ActivationConfigPropertyValue = _ActivationConfigPropertyValue;
  }
  public XsdStringType getActivationConfigPropertyValue() {
    return _f_ActivationConfigPropertyValue;
  }


  /**
   * Two instances are equal only when Id, name and value each match: both null, or both non-null
   * and equal by their own equals.
   */
  public boolean equals(Object o) {
    if (o == null) return false;
    if (!(o instanceof ActivationConfigPropertyType)) return false;
    ActivationConfigPropertyType c = (ActivationConfigPropertyType) o;

    if (_a_Id != null) {
      if (c._a_Id == null) return false;
      if(!_a_Id.equals( c._a_Id)) return false;
    }
    else if (c._a_Id != null) return false;



    if (_f_ActivationConfigPropertyName != null) {
      if (c._f_ActivationConfigPropertyName == null) return false;
      if(!_f_ActivationConfigPropertyName.equals( c._f_ActivationConfigPropertyName)) return false;
    }
    else if (c._f_ActivationConfigPropertyName != null) return false;

    if (_f_ActivationConfigPropertyValue != null) {
      if (c._f_ActivationConfigPropertyValue == null) return false;
      if(!_f_ActivationConfigPropertyValue.equals( c._f_ActivationConfigPropertyValue)) return false;
    }
    else if (c._f_ActivationConfigPropertyValue != null) return false;

    return true;
  }
  /**
   * Sums the hash codes of the non-null fields, with a null field adding nothing, so equal
   * instances get equal sums. For example, with only Id set to "a" the result is 97; int overflow
   * just wraps.
   */
  public int hashCode() {
    int result=0;

    if ( this._a_Id != null) result += this._a_Id.hashCode();

    if ( this._f_ActivationConfigPropertyName != null) result += this._f_ActivationConfigPropertyName.hashCode();

    if ( this._f_ActivationConfigPropertyValue != null) result += this._f_ActivationConfigPropertyValue.hashCode();
    return result;
  }

  /**
   * super is Object here, so this is the identity hash as decimal text; two instances that are
   * equal by equals usually get different strings.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
