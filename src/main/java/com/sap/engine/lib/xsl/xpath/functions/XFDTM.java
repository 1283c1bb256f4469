package com.sap.engine.lib.xsl.xpath.functions;

import com.sap.engine.lib.xsl.xpath.XFunction;
import com.sap.engine.lib.xsl.xpath.XPathContext;
import com.sap.engine.lib.xsl.xpath.XPathException;
import com.sap.engine.lib.xsl.xpath.xobjects.XObject;

/**
 * This function breaks the idea of the original functional model of the XSLT. It is NOT a XPath function but
 * a utility that allows the DTM representation to be dumped to string
 */
public final class XFDTM implements XFunction {

  public XObject execute(XObject[] args, XPathContext context) throws XPathException {
    return context.getXFactCurrent().getXString(context.dtm.toString());
  }


  public boolean confirmArgumentTypes(XObject[] args) {
    return args.length == 0;
  }


  public String getFunctionName() {
    return "dtm";
  }
}
