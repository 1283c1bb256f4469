/*
 * Provides a one-argument function named identity that returns its argument object unchanged, with
 * no conversion and no use of the context.
 */
package com.sap.engine.lib.xsl.xpath.functions;

import com.sap.engine.lib.xsl.xpath.XFunction;
import com.sap.engine.lib.xsl.xpath.XPathContext;
import com.sap.engine.lib.xsl.xpath.XPathException;
import com.sap.engine.lib.xsl.xpath.xobjects.XObject;

public final class XFIdentity implements XFunction {

  public XObject execute(XObject[] args, XPathContext context) throws XPathException {
    // The same object is returned, not a copy.
    return args[0];
  }


  public boolean confirmArgumentTypes(XObject[] args) {
    return args.length == 1;
  }


  public String getFunctionName() {
    return "identity";
  }

}
