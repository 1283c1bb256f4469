package com.sap.engine.services.wsrm.generated.ns200502.types.p1;

import java.io.Serializable;

import javax.xml.namespace.QName;

/**
 * The addressing service name of an endpoint reference: the service's QName, with the PortName
 * attribute.
 */
public class ServiceNameType implements Serializable {

  private QName _f__value;
  private String _a_PortName;

  public void set_value(QName __value) {
    _f__value = __value;
  }

  public QName get_value() {
    return _f__value;
  }

  public void setPortName(String _PortName) {
    _a_PortName = _PortName;
  }

  public String getPortName() {
    return _a_PortName;
  }

  /**
   * Both the value and the PortName attribute must match; two nulls count as equal.
   */
  public boolean equals(Object object) {
    if (object == null) return false;
    if (!(object instanceof ServiceNameType)) return false;
    ServiceNameType typed = (ServiceNameType) object;
    if (this._f__value != null) {
      if (!this._f__value.equals(typed._f__value)) return false;
    } else if (typed._f__value != null) return false;
    if (this._a_PortName != null) {
      if (!this._a_PortName.equals(typed._a_PortName)) return false;
    } else if (typed._a_PortName != null) return false;
    return true;
  }

  public int hashCode() {
    int result = 0;
    if (this._f__value != null) result += this._f__value.hashCode();
    if (this._a_PortName != null) result += this._a_PortName.hashCode();
    return result;
  }
}
