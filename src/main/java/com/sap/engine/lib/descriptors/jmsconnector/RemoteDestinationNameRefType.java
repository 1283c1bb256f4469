/*
 * Pairs a string value with a BindInLocalNaming flag that defaults to false. equals requires both
 * to match, and hashCode adds 1 to the value's hash when the flag is true.
 */
package com.sap.engine.lib.descriptors.jmsconnector;

import com.sap.engine.services.webservices.jaxrpc.encoding.IdenticObject;

import java.io.Serializable;

/**
 * Bean class for complex type "RemoteDestinationNameRefType"
 */
public class RemoteDestinationNameRefType implements Serializable, IdenticObject {

  public RemoteDestinationNameRefType() {
  }

  private boolean _a_BindInLocalNaming = false;
  public void setBindInLocalNaming(boolean _BindInLocalNaming) {
    _a_BindInLocalNaming = _BindInLocalNaming;
  }

  public boolean isBindInLocalNaming() {
    return _a_BindInLocalNaming;
  }

  
  private String _f__value;
  
  public void set_value(String __value) {
    _f__value = __value;
  }

  public String get_value() {
    return _f__value;
  }

  
  public boolean equals(Object object) {
    if (object == null) {
      return false;
    }
    if (!(object instanceof RemoteDestinationNameRefType)) {
      return false;
    }
    RemoteDestinationNameRefType typed = (RemoteDestinationNameRefType)object;
  
    // The primitive flag is compared directly before the nullable string.
    if (_a_BindInLocalNaming != typed._a_BindInLocalNaming) {
      return false;
    }
    if (_f__value != null) {
      if (typed._f__value == null) {
        return false;
      }
      if (!_f__value.equals(typed._f__value)) {
        return false;
      }
    } else {
      if (typed._f__value != null) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * For example, flag true with value "a" gives 1 + 97 = 98, and flag false with a null value
   * gives 0.
   */
  public int hashCode() {
    int result = 0;
    if (_a_BindInLocalNaming) {
      ++result;
    }
    if (_f__value != null) {
      result = result + _f__value.hashCode();
    }
    return result;
  }
  
  //methods from IdenticObject
  public String get__ID() {
    // Identity-based via Object's hashCode, independent of the flag and value.
    return String.valueOf(super.hashCode());
  }

}
