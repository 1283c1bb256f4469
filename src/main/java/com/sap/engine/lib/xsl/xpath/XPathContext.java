package com.sap.engine.lib.xsl.xpath;

import com.sap.engine.lib.xsl.xpath.xobjects.XFactory;

/**
 * The context an expression is evaluated in: the document (as a DTM), the context node, the
 * context size that last() returns, and the node current() returns.
 */
public class XPathContext {

  public DTM dtm;
  /** The context node, an index into the DTM. */
  public int node;
  /** The number of nodes in the context node list. */
  public int size;
  /** The node current() returns: the context node of the outermost expression. */
  public int globalCurrentNode;
  private XFactory xfact;

  public XPathContext(DTM dtm, XFactory xfact, int node, int size) {
    this.dtm = dtm;
    this.xfact = xfact;
    this.node = node;
    this.size = size;
    this.globalCurrentNode = node;
  }

  /**
   * The factory the values computed in this context are taken from.
   */
  public XFactory getXFactCurrent() {
    return xfact;
  }

}
