package com.sap.engine.lib.xsl.xpath.xobjects;

import com.sap.engine.lib.xsl.xpath.XPathException;

/**
 * A value of an XPath expression: a boolean, number, string or node-set, convertible to the other
 * kinds by the XPath conversion rules. Values are taken from an XFactory and given back to it
 * with close when no longer used.
 */
public abstract class XObject {

  /** The factory this value was taken from. */
  protected XFactory factory;

  /**
   * The kind of value: XBoolean.TYPE, XNumber.TYPE, XString.TYPE or XNodeSet.TYPE.
   */
  public abstract int getType();

  /**
   * Only a node-set is a node-set: any other value is an error.
   */
  public XNodeSet toXNodeSet() throws XPathException {
    throw new XPathException("A " + getClass().getName() + " cannot be converted to a node-set");
  }

  public abstract XNumber toXNumber();

  public abstract XBoolean toXBoolean();

  public abstract XString toXString();

  /**
   * Gives the value back to its factory, which may hand it out again.
   */
  public void close() {
    factory.release(this);
  }

}
