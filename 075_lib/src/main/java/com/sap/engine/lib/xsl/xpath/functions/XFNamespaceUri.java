/*
 * Implements the XPath namespace-uri function: with no argument it reads the uri held in the dtm
 * name table for the context node, otherwise it turns the argument into a node-set and reads its
 * first node in document order.
 */
package com.sap.engine.lib.xsl.xpath.functions;

import com.sap.engine.lib.xsl.xpath.XFunction;
import com.sap.engine.lib.xsl.xpath.XPathContext;
import com.sap.engine.lib.xsl.xpath.XPathException;
import com.sap.engine.lib.xsl.xpath.xobjects.XNodeSet;
import com.sap.engine.lib.xsl.xpath.xobjects.XObject;

public final class XFNamespaceUri implements XFunction {

  public boolean confirmArgumentTypes(XObject[] arg) {
    return arg.length <= 1;
  }

  public XObject execute(XObject[] arg, XPathContext ctx) throws XPathException {
    if (arg.length == 0) return ctx.getXFactCurrent().getXString(ctx.dtm.name[ctx.node].uri);
    XNodeSet nodes = arg[0].toXNodeSet();
    // An empty node-set gives an empty string rather than a lookup.
    if (nodes.isEmpty()) return ctx.getXFactCurrent().getXStringEmpty();
    return ctx.getXFactCurrent().getXString(ctx.dtm.name[nodes.firstInDocumentOrder()].uri);
  }

  public String getFunctionName() {
    return "namespace-uri";
  }
}
