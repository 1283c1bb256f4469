package com.sap.engine.lib.xsl.xpath.functions;

import com.sap.engine.lib.xsl.xpath.XFunction;
import com.sap.engine.lib.xsl.xpath.XPathContext;
import com.sap.engine.lib.xsl.xpath.XPathException;
import com.sap.engine.lib.xsl.xpath.xobjects.XNodeSet;
import com.sap.engine.lib.xsl.xpath.xobjects.XObject;
import com.sap.engine.lib.xsl.xslt.QName;

public final class XFNamespaceUri implements XFunction {

  public boolean confirmArgumentTypes(XObject[] args) {
    return args.length <= 1;
  }


  public XObject execute(XObject[] args, XPathContext context) throws XPathException {
    if (args.length == 0) {
      return getNameSpaceURI(context.node, context);
    } else {
      XNodeSet ns = args[0].toXNodeSet();
      if (ns.isEmpty()) {
        return context.getXFactCurrent().getXStringEmpty();
      } else {
        return getNameSpaceURI(ns.firstInDocumentOrder(), context);
      }
    }
  }


  /**
   * Returns an XString of the namespace URI or an empty string.
   *
   * @param node index of the node in the DTM
   * @param xpc  context
   *
   * @return the namespace URI of the given node or an empty
   *         string in case the node has no name
   */
  private static XObject getNameSpaceURI(final int node, final XPathContext xpc) {
    final QName name = xpc.dtm.name[node];
    return (name == null
            ? xpc.getXFactCurrent().getXStringEmpty()
            : xpc.getXFactCurrent().getXString(name.uri)
           );
  }

  
  public String getFunctionName() {
    return "namespace-uri";
  }

}
