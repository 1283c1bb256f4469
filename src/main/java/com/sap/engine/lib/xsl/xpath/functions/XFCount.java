/*
 * Implements XPath count: returns how many nodes its single argument holds, as a number made by
 * the context's current factory.
 */
package com.sap.engine.lib.xsl.xpath.functions;

import com.sap.engine.lib.xsl.xpath.XFunction;
import com.sap.engine.lib.xsl.xpath.XPathContext;
import com.sap.engine.lib.xsl.xpath.XPathException;
import com.sap.engine.lib.xsl.xpath.xobjects.XNodeSet;
import com.sap.engine.lib.xsl.xpath.xobjects.XObject;

public final class XFCount implements XFunction {

  public XObject execute(XObject[] args, XPathContext context) throws XPathException {
    // type 4 is a node-set, which can be counted directly
    if (args[0].getType() == 4) {
      // The cast is needed because count is read from the XNodeSet type.
      return context.getXFactCurrent().getXNumber(((XNodeSet)args[0]).count());
    } else {
      // Arguments of the other accepted type code, 6, are first converted with toXNodeSet and then
      // counted.
      return context.getXFactCurrent().getXNumber(args[0].toXNodeSet().count());
    }
  }


  public boolean confirmArgumentTypes(XObject[] args) {
    // Requires exactly one argument, with type code 4 or 6.
    return args.length == 1 && (args[0].getType() == 4 || args[0].getType() == 6);
  }


  public String getFunctionName() {
    return "count";
  }

}
