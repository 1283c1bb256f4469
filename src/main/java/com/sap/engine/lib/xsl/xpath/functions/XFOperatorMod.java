/*
 * Implements the XPath mod operator by converting both arguments to numbers and taking a
 * truncating remainder.
 */
package com.sap.engine.lib.xsl.xpath.functions;

import com.sap.engine.lib.xsl.xpath.XFunction;
import com.sap.engine.lib.xsl.xpath.XPathContext;
import com.sap.engine.lib.xsl.xpath.XPathException;
import com.sap.engine.lib.xsl.xpath.xobjects.XNumber;
import com.sap.engine.lib.xsl.xpath.xobjects.XObject;

public final class XFOperatorMod implements XFunction {

  /**
   * Computes the remainder of dividing the first argument by the second;
   * the result takes the sign of the dividend.
   */
  public XObject execute(XObject[] arg, XPathContext ctx) throws XPathException {
    XNumber xa = arg[0].toXNumber();
    XNumber xb = arg[1].toXNumber();
    try {
      final double a = xa.getValue();
      final double b = xb.getValue();
      // Works on magnitudes and then restores the dividend's sign: for -7 mod 3, n is 7,
      // floor(7/3)*3 is 6, giving -1; a zero divisor makes the result NaN.
      final int sign = a < 0d ? -1 : 1;
      final double n = Math.abs(a);
      final double mod = Math.abs(b);
      return ctx.getXFactCurrent().getXNumber(sign*(n - Math.floor(n / mod)*mod));
    } finally {
      // Only numbers newly made by toXNumber are closed; an argument returned as itself is left
      // open.
      if (xa != arg[0]) xa.close();
      if (xb != arg[1]) xb.close();
    }
  }

  public boolean confirmArgumentTypes(XObject[] arg) {
    return arg.length == 2;
  }

  public String getFunctionName() {
    return "mod";
  }
}
