/*
 * Implements the XPath or operator for two arguments, converting each to a boolean and returning
 * their disjunction.
 */
package com.sap.engine.lib.xsl.xpath.functions;

import com.sap.engine.lib.xsl.xpath.XFunction;
import com.sap.engine.lib.xsl.xpath.XPathContext;
import com.sap.engine.lib.xsl.xpath.XPathException;
import com.sap.engine.lib.xsl.xpath.xobjects.XObject;

public final class XFOperatorOr implements XFunction {

  public XObject execute(XObject[] args, XPathContext context) throws XPathException {
    // With || the second toXBoolean call is skipped when the first value is true.
    return context.getXFactCurrent().getXBoolean(args[0].toXBoolean().getValue() || args[1].toXBoolean().getValue());
  }


  public boolean confirmArgumentTypes(XObject[] args) {
    return args.length == 2;
  }


  public String getFunctionName() {
    return "or";
  }
}
