/*
 * Implements XSLT current(): it takes no arguments and returns a node-set built from context.dtm
 * and context.globalCurrentNode rather than from context.node.
 */
package com.sap.engine.lib.xsl.xpath.functions;

import com.sap.engine.lib.xsl.xpath.XFunction;
import com.sap.engine.lib.xsl.xpath.XPathContext;
import com.sap.engine.lib.xsl.xpath.XPathException;
import com.sap.engine.lib.xsl.xpath.xobjects.XObject;

public final class XFCurrent implements XFunction {

  public boolean confirmArgumentTypes(XObject[] args) {
    return args.length == 0;
  }


  public XObject execute(XObject[] args, XPathContext context) throws XPathException {
    // The args array is not read.
    return context.getXFactCurrent().getXNodeSet(context.dtm, context.globalCurrentNode);
  }


  public String getFunctionName() {
    return "current";
  }
}
