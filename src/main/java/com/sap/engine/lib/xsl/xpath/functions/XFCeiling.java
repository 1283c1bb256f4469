/*
 * Implements the XPath ceiling function: exactly one argument is converted to a number, rounded up
 * with Math.ceil and wrapped by the context's current factory.
 */
package com.sap.engine.lib.xsl.xpath.functions;

import com.sap.engine.lib.xsl.xpath.XFunction;
import com.sap.engine.lib.xsl.xpath.XPathContext;
import com.sap.engine.lib.xsl.xpath.XPathException;
import com.sap.engine.lib.xsl.xpath.xobjects.XObject;

public final class XFCeiling implements XFunction {

  public boolean confirmArgumentTypes(XObject[] args) {
    return args.length == 1;
  }


  public XObject execute(XObject[] args, XPathContext context) throws XPathException {
    // For example 2.1 gives 3.0, -2.7 gives -2.0 and NaN stays NaN.
    return context.getXFactCurrent().getXNumber(Math.ceil(args[0].toXNumber().getValue()));
  }


  public String getFunctionName() {
    return "ceiling";
  }

}
