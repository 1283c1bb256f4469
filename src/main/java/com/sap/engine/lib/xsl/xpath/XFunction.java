package com.sap.engine.lib.xsl.xpath;

import com.sap.engine.lib.xsl.xpath.xobjects.XObject;

/**
 * A function of the XPath function library (also the operators, which are called as functions
 * of two arguments). The arguments are evaluated before the call.
 */
public interface XFunction {

  /**
   * Computes the function's value from its evaluated arguments in the given context.
   */
  public XObject execute(XObject[] args, XPathContext context) throws XPathException;

  /**
   * Tells whether the function accepts these arguments (their number and types).
   */
  public boolean confirmArgumentTypes(XObject[] args);

  /**
   * The name the function is called by in an expression.
   */
  public String getFunctionName();

}
