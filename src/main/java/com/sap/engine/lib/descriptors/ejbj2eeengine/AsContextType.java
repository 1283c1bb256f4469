/*
 * Holds three optional string settings, the authentication method, realm and required flag, with
 * value-based equality. equals and hashCode both treat a null field as a distinct value, while
 * get__ID gives an identity-based key.
 */
package com.sap.engine.lib.descriptors.ejbj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class AsContextType implements java.io.Serializable, Cloneable, IdenticObject {

  /**
   * Each of the three fields may stay null; the constructor sets none of them.
   */
  private String _f_AuthMethod;
  private String _f_Realm;
  private String _f_Required;


  /**
   * Creates a new instance of the AsContextType type.
   */
  public AsContextType() {

  }

  public void setAuthMethod(String _AuthMethod) {
    _f_AuthMethod = _AuthMethod;
  }

  public String getAuthMethod() {
    return _f_AuthMethod;
  }

  public void setRealm(String _Realm) {
    _f_Realm = _Realm;
  }

  public String getRealm() {
    return _f_Realm;
  }

  public void setRequired(String _Required) {
    _f_Required = _Required;
  }

  public String getRequired() {
    return _f_Required;
  }


  /**
   * Two objects are equal when every field is null in both or equal as strings in both; a subclass
   * instance can compare equal.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof AsContextType)) {
      return false;
    }
    AsContextType o = (AsContextType)object;
    if (_f_AuthMethod != null) {
      if (o._f_AuthMethod == null) {
        return false;
      }
      if (!_f_AuthMethod.equals(o._f_AuthMethod)) {
        return false;
      }
    } else {
      if (o._f_AuthMethod != null) {
        return false;
      }
    }
    if (_f_Realm != null) {
      if (o._f_Realm == null) {
        return false;
      }
      if (!_f_Realm.equals(o._f_Realm)) {
        return false;
      }
    } else {
      if (o._f_Realm != null) {
        return false;
      }
    }
    if (_f_Required != null) {
      if (o._f_Required == null) {
        return false;
      }
      if (!_f_Required.equals(o._f_Required)) {
        return false;
      }
    } else {
      if (o._f_Required != null) {
        return false;
      }
    }
    return true;
  }

  /**
   * Sums the string hashes and adds 0 for a null field: AuthMethod "a" with Realm and Required
   * null gives 97. Swapping values between fields keeps the sum, so such objects collide while
   * being unequal.
   */
  public int hashCode() {
    int hashCode = 0;
    if (_f_AuthMethod != null) {
      hashCode += _f_AuthMethod.hashCode();
    }
    if (_f_Realm != null) {
      hashCode += _f_Realm.hashCode();
    }
    if (_f_Required != null) {
      hashCode += _f_Required.hashCode();
    }
    return hashCode;
  }

  /**
   * Uses Object.hashCode, not the overridden one, so two equal objects usually get different IDs.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
