/*
 * Wraps one optional SoapExtensionVIState child and takes its equality and hashing from that
 * child.
 */
package com.sap.engine.lib.descriptors.ws04vi;

import java.io.Serializable;

public class VirtualInterfaceSoapExtensionVI implements Serializable, Cloneable {

  private SoapExtensionVIState _f_SoapExtensionVI;

  public void setSoapExtensionVI(SoapExtensionVIState value) {
    _f_SoapExtensionVI = value;
  }

  public SoapExtensionVIState getSoapExtensionVI() {
    return _f_SoapExtensionVI;
  }

  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (!(obj instanceof VirtualInterfaceSoapExtensionVI)) {
      return false;
    }
    VirtualInterfaceSoapExtensionVI other = (VirtualInterfaceSoapExtensionVI) obj;
    if (_f_SoapExtensionVI != null) {
      if (other._f_SoapExtensionVI == null) {
        return false;
      }
      if (!_f_SoapExtensionVI.equals(other._f_SoapExtensionVI)) {
        return false;
      }
    }
    else if (other._f_SoapExtensionVI != null) {
      return false;
    }
    return true;
  }

  /**
   * An unset child hashes to 0, and a set child contributes its own hash unchanged, so the wrapper
   * hashes the same as its content.
   */
  public int hashCode() {
    int result = 0;
    if (_f_SoapExtensionVI != null) {
      result = result + _f_SoapExtensionVI.hashCode();
    }
    return result;
  }

}
