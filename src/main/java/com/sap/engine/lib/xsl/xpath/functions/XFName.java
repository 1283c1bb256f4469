/*
 * Implements XPath name(): returns the raw name of the context node when called without arguments,
 * or of a node-set argument's first node in document order. Names are looked up in the DTM's name
 * array by node index. A null name, an empty rawname or an empty node-set yields the empty string.
 */
package com.sap.engine.lib.xsl.xpath.functions;

import com.sap.engine.lib.xsl.xpath.XFunction;
import com.sap.engine.lib.xsl.xpath.XPathContext;
import com.sap.engine.lib.xsl.xpath.XPathException;
import com.sap.engine.lib.xsl.xpath.xobjects.XNodeSet;
import com.sap.engine.lib.xsl.xpath.xobjects.XObject;

public final class XFName implements XFunction {

  public boolean confirmArgumentTypes(XObject[] args) {
    // type 4 is a node-set
    return args.length == 0 || (args.length == 1 && args[0].getType() == 4);
  }


  public XObject execute(XObject[] args, XPathContext context) throws XPathException {
    if (args.length == 0) {
      // Both the null check and the empty-rawname check lead to the same empty string.
      if (context.dtm.name[context.node] != null && context.dtm.name[context.node].rawname.length() != 0) {
        return context.getXFactCurrent().getXString(context.dtm.name[context.node].rawname);
      } else {
        return context.getXFactCurrent().getXStringEmpty();
      }
    } else {
      XNodeSet ns = args[0].toXNodeSet();
      if (ns.isEmpty()) {
        return context.getXFactCurrent().getXStringEmpty();
      } else {
        // The node earliest in the document is chosen, not the first one stored in the set.
        int n = ns.firstInDocumentOrder();
        if (context.dtm.name[n] != null && context.dtm.name[n].rawname.length() != 0) {
          return context.getXFactCurrent().getXString(context.dtm.name[n].rawname);
        } else {
          return context.getXFactCurrent().getXStringEmpty();
        }
      }
    }
  }


  public String getFunctionName() {
    return "name";
  }

}
