package com.sap.engine.lib.xsl.xpath.xobjects;

import com.sap.engine.lib.xml.parser.helpers.CharArray;
import com.sap.engine.lib.xsl.xpath.DTM;

import java.util.ArrayList;

/**
 * Makes the values of XPath expressions, reusing those given back with XObject.close.
 */
public class XFactory {

  private ArrayList booleans = new ArrayList();
  private ArrayList numbers = new ArrayList();
  private ArrayList strings = new ArrayList();
  private ArrayList nodeSets = new ArrayList();

  private static Object take(ArrayList pool) {
    return pool.isEmpty() ? null : pool.remove(pool.size() - 1);
  }

  public XBoolean getXBoolean(boolean value) {
    XBoolean x = (XBoolean) take(booleans);
    if (x == null) {
      x = new XBoolean();
      x.factory = this;
    }
    x.value = value;
    return x;
  }

  public XNumber getXNumber(double value) {
    XNumber x = (XNumber) take(numbers);
    if (x == null) {
      x = new XNumber();
      x.factory = this;
    }
    x.value = value;
    return x;
  }

  public XString getXString(CharArray value) {
    XString x = (XString) take(strings);
    if (x == null) {
      x = new XString();
      x.factory = this;
    }
    x.value.set(value);
    return x;
  }

  public XString getXString(String value) {
    return getXString(new CharArray(value));
  }

  public XString getXStringEmpty() {
    return getXString((CharArray) null);
  }

  /**
   * A node-set holding one node.
   */
  public XNodeSet getXNodeSet(DTM dtm, int node) {
    XNodeSet x = (XNodeSet) take(nodeSets);
    if (x == null) {
      x = new XNodeSet();
      x.factory = this;
    }
    x.dtm = dtm;
    x.count = 0;
    x.add(node);
    return x;
  }

  /**
   * Takes back a value no longer used, to be handed out again.
   */
  void release(XObject x) {
    switch (x.getType()) {
      case XBoolean.TYPE: booleans.add(x); break;
      case XNumber.TYPE: numbers.add(x); break;
      case XString.TYPE: strings.add(x); break;
      case XNodeSet.TYPE: nodeSets.add(x); break;
    }
  }

}
