package com.sap.engine.lib.xsl.xpath.xobjects;

import com.sap.engine.lib.xml.parser.helpers.CharArray;
import com.sap.engine.lib.xsl.xpath.DTM;

/**
 * An XPath node-set: nodes of one DTM, held by index. As an index is a node's place in document
 * order, the first node in document order is the smallest index.
 */
public class XNodeSet extends XObject {

  public static final int TYPE = 4;

  DTM dtm;
  int[] nodes = new int[8];
  int count;

  public int getType() {
    return TYPE;
  }

  /**
   * Adds a node unless the set holds it already.
   */
  void add(int node) {
    for (int i = 0; i < count; i++) {
      if (nodes[i] == node) return;
    }
    if (count == nodes.length) {
      int[] n = new int[count * 2];
      System.arraycopy(nodes, 0, n, 0, count);
      nodes = n;
    }
    nodes[count++] = node;
  }

  public int count() {
    return count;
  }

  public boolean isEmpty() {
    return count == 0;
  }

  public int firstInDocumentOrder() {
    int first = nodes[0];
    for (int i = 1; i < count; i++) {
      if (nodes[i] < first) first = nodes[i];
    }
    return first;
  }

  /**
   * Iterates over the nodes in the order the set holds them.
   */
  public IntArrayIterator sensitiveIterator() {
    return new IntArrayIterator(nodes, count);
  }

  /**
   * The string-value of a node of the set.
   */
  public CharArray getStringValue(int node) {
    return dtm.getStringValue(node);
  }

  public XNodeSet toXNodeSet() {
    return this;
  }

  /**
   * A node-set is true when it is not empty.
   */
  public XBoolean toXBoolean() {
    return factory.getXBoolean(count != 0);
  }

  /**
   * The string-value of the first node in document order; the empty string for an empty set.
   */
  public XString toXString() {
    if (count == 0) {
      return factory.getXStringEmpty();
    }
    return factory.getXString(dtm.getStringValue(firstInDocumentOrder()));
  }

  public XNumber toXNumber() {
    if (count == 0) {
      return factory.getXNumber(Double.NaN);
    }
    return factory.getXNumber(XString.toNumber(dtm.getStringValue(firstInDocumentOrder())));
  }

  public String toString() {
    return count == 0 ? "" : dtm.getStringValue(firstInDocumentOrder()).getString();
  }

}
