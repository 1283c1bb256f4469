package com.sap.engine.lib.xsl.xpath.xobjects;

import java.math.BigDecimal;

/**
 * An XPath number (a double).
 */
public class XNumber extends XObject {

  public static final int TYPE = 2;

  double value;

  public int getType() {
    return TYPE;
  }

  public double getValue() {
    return value;
  }

  public XNumber toXNumber() {
    return this;
  }

  /**
   * Zero and NaN are false, any other number true.
   */
  public XBoolean toXBoolean() {
    return factory.getXBoolean(value != 0 && !Double.isNaN(value));
  }

  public XString toXString() {
    return factory.getXString(toString());
  }

  /**
   * The XPath string of the number: NaN, Infinity, -Infinity, an integer without a decimal
   * point, or a decimal without exponent and without trailing zeros.
   */
  public String toString() {
    if (Double.isNaN(value)) {
      return "NaN";
    }
    if (Double.isInfinite(value)) {
      return value > 0 ? "Infinity" : "-Infinity";
    }
    if (value == 0) {
      return "0";
    }
    return new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
  }

}
