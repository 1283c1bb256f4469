package com.sap.engine.lib.xsl.xpath.xobjects;

/**
 * An XPath boolean.
 */
public class XBoolean extends XObject {

  public static final int TYPE = 1;

  boolean value;

  public int getType() {
    return TYPE;
  }

  public boolean getValue() {
    return value;
  }

  public XBoolean toXBoolean() {
    return this;
  }

  /**
   * true is 1, false is 0.
   */
  public XNumber toXNumber() {
    return factory.getXNumber(value ? 1 : 0);
  }

  public XString toXString() {
    return factory.getXString(value ? "true" : "false");
  }

  public String toString() {
    return value ? "true" : "false";
  }

}
