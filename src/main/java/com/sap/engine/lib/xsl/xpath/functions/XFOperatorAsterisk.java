/*
 * Implements XPath multiplication, registered as "*": both arguments become numbers and their
 * product is returned as a number from the context factory.
 */
package com.sap.engine.lib.xsl.xpath.functions;

import com.sap.engine.lib.xsl.xpath.XFunction;
import com.sap.engine.lib.xsl.xpath.XPathContext;
import com.sap.engine.lib.xsl.xpath.XPathException;
import com.sap.engine.lib.xsl.xpath.xobjects.XObject;

public final class XFOperatorAsterisk implements XFunction {

  public XObject execute(XObject[] args, XPathContext context) throws XPathException {
    double a = args[0].toXNumber().getValue();
    double b = args[1].toXNumber().getValue();
    // Plain double arithmetic, so 2.5 times 4 gives 10.0 and any NaN operand gives NaN.
    return context.getXFactCurrent().getXNumber(a * b);
  }


  public boolean confirmArgumentTypes(XObject[] args) {
    return args.length == 2;
  }


  public String getFunctionName() {
    return "*";
  }

}
