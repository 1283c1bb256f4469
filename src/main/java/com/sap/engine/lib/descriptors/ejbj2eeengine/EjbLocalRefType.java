/*
 * Maps one local EJB reference name to a JNDI name, with equality and hash over both strings.
 * get__ID provides an identity-based key separate from that value equality.
 */
package com.sap.engine.lib.descriptors.ejbj2eeengine;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

public class EjbLocalRefType implements java.io.Serializable, Cloneable, IdenticObject {

  private String _f_EjbRefName;
  private String _f_JndiName;


  /**
   * Creates a new instance of the EjbLocalRefType type.
   */
  public EjbLocalRefType() {

  }

  public void setEjbRefName(String _EjbRefName) {
    _f_EjbRefName = _EjbRefName;
  }

  public String getEjbRefName() {
    return _f_EjbRefName;
  }

  public void setJndiName(String _JndiName) {
    _f_JndiName = _JndiName;
  }

  public String getJndiName() {
    return _f_JndiName;
  }


  /**
   * Null equals null field by field; otherwise String.equals decides, and the first mismatch
   * returns false.
   */
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof EjbLocalRefType)) {
      return false;
    }
    EjbLocalRefType o = (EjbLocalRefType)object;
    if (_f_EjbRefName != null) {
      if (o._f_EjbRefName == null) {
        return false;
      }
      if (!_f_EjbRefName.equals(o._f_EjbRefName)) {
        return false;
      }
    } else {
      if (o._f_EjbRefName != null) {
        return false;
      }
    }
    if (_f_JndiName != null) {
      if (o._f_JndiName == null) {
        return false;
      }
      if (!_f_JndiName.equals(o._f_JndiName)) {
        return false;
      }
    } else {
      if (o._f_JndiName != null) {
        return false;
      }
    }
    return true;
  }

  /**
   * A null field adds 0; EjbRefName "a" with JndiName "b" gives 97 + 98 = 195, as does the reverse
   * pairing.
   */
  public int hashCode() {
    int hashCode = 0;
    if (_f_EjbRefName != null) {
      hashCode += _f_EjbRefName.hashCode();
    }
    if (_f_JndiName != null) {
      hashCode += _f_JndiName.hashCode();
    }
    return hashCode;
  }

  /**
   * Uses Object.hashCode, so it differs between two equal instances.
   */
  public String get__ID() {
    return String.valueOf(super.hashCode());
  }

}
