/*
 * Serializable holder for a single BigInteger, with equality and hashing based on that value
 * alone.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types.p1;

import java.io.Serializable;
import java.math.BigInteger;

public class ReplyAfterType implements Serializable {

  static final long serialVersionUID = -1892392851937414814L;
  private BigInteger _f__value;

  public ReplyAfterType() {
    super();
  }

  public void set_value(BigInteger __value) {
    _f__value= __value;

  }

  public BigInteger get_value() {
    return _f__value;

  }

  /**
   * BigInteger.equals compares numeric value, so two holders with the same number are equal even
   * when they hold distinct BigInteger objects.
   */
  public boolean equals(Object object) {
    if (object == null) return false;
    if (!(object instanceof ReplyAfterType)) return false;
    ReplyAfterType typed = (ReplyAfterType)object;
    if (this._f__value != null) {
      if (typed._f__value == null) return false;
      if (!this._f__value.equals(typed._f__value)) return false;
    } else {
      if (typed._f__value != null) return false;

    }

    return true;
  }


  /**
   * An unset value hashes to 0, which agrees with equals treating two null values as equal.
   */
  public int hashCode() {
    int result = 0;
    if (this._f__value != null) {
      result += this._f__value.hashCode(); // for _value:BigInteger
    }
    return result;
  }


}
