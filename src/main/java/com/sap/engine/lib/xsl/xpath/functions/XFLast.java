/*
 * Implements XPath last(): with no arguments it returns context.size as a number from the
 * context's current factory.
 */
package com.sap.engine.lib.xsl.xpath.functions;

import com.sap.engine.lib.xsl.xpath.XFunction;
import com.sap.engine.lib.xsl.xpath.XPathContext;
import com.sap.engine.lib.xsl.xpath.XPathException;
import com.sap.engine.lib.xsl.xpath.xobjects.XObject;

public final class XFLast implements XFunction {

  public XObject execute(XObject[] args, XPathContext context) throws XPathException {
    // The value comes straight from context.size; nothing here computes or checks it.
    return context.getXFactCurrent().getXNumber(context.size);
  }


  public boolean confirmArgumentTypes(XObject[] args) {
    return args.length == 0;
  }


  public String getFunctionName() {
    return "last";
  }
}
