/*
 * Serializable holder for a single QName, with equality and hashing based on that value alone.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types.p1;

import java.io.Serializable;

import javax.xml.namespace.QName;

public class AttributedQName implements Serializable {

  static final long serialVersionUID = -1892390817947418814L;
  private QName _f__value;

  public AttributedQName() {
    super();
  }

  public void set_value(QName __value) {
    _f__value= __value;

  }

  public QName get_value() {
    return _f__value;

  }

  /**
   * Equal when both values are null or QName.equals matches them; a null value never equals a
   * non-null one.
   */
  public boolean equals(Object object) {
    if (object == null) return false;
    if (!(object instanceof AttributedQName)) return false;
    AttributedQName typed = (AttributedQName)object;
    if (this._f__value != null) {
      if (typed._f__value == null) return false;
      if (!this._f__value.equals(typed._f__value)) return false;
    } else {
      if (typed._f__value != null) return false;

    }

    return true;
  }


  /**
   * A null value hashes to 0, which agrees with equals treating two nulls as equal.
   */
  public int hashCode() {
    int result = 0;
    if (this._f__value != null) {
      result += this._f__value.hashCode(); // for _value:QName
    }
    return result;
  }


}
