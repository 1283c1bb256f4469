package com.sap.engine.lib.xsl.xpath;

import com.sap.engine.lib.xml.parser.helpers.CharArray;
import com.sap.engine.lib.xsl.xpath.xobjects.XFactory;
import com.sap.engine.lib.xsl.xslt.QName;

import org.w3c.dom.Node;

/**
 * A document held as arrays indexed by node, in document order: node 0 is the root, an element's
 * attributes follow it, then its children. A node's index is therefore its place in document
 * order. Filled by a DTMFactory.
 */
public class DTM {

  /** The name of each node; nodes without a name (root, text, comment) have an empty name. */
  public QName[] name;
  /** The number of nodes. */
  int count;
  /** The DOM node type of each node. */
  short[] nodeType;
  /** The parent of each node (-1 for the root); an attribute's parent is its element. */
  int[] parent;
  /** The index after the last node of each node's subtree. */
  int[] end;
  /** The text of text, comment, processing instruction and attribute nodes. */
  CharArray[] value;
  private XFactory xfact = new XFactory();

  static final QName NO_NAME = new QName("", "");

  public DTM() {
    clear();
  }

  /**
   * Empties the DTM, leaving only the root.
   */
  public void clear() {
    count = 0;
    name = new QName[64];
    nodeType = new short[64];
    parent = new int[64];
    end = new int[64];
    value = new CharArray[64];
    append(Node.DOCUMENT_NODE, NO_NAME, -1, null);
  }

  /**
   * Adds a node as the last in document order and returns its index; its subtree ends with it
   * until close is called.
   */
  int append(short type, QName qname, int parentNode, CharArray text) {
    if (count == name.length) {
      int n = count * 2;
      QName[] nn = new QName[n];
      System.arraycopy(name, 0, nn, 0, count);
      name = nn;
      short[] nt = new short[n];
      System.arraycopy(nodeType, 0, nt, 0, count);
      nodeType = nt;
      int[] np = new int[n];
      System.arraycopy(parent, 0, np, 0, count);
      parent = np;
      int[] ne = new int[n];
      System.arraycopy(end, 0, ne, 0, count);
      end = ne;
      CharArray[] nv = new CharArray[n];
      System.arraycopy(value, 0, nv, 0, count);
      value = nv;
    }
    name[count] = qname;
    nodeType[count] = type;
    parent[count] = parentNode;
    value[count] = text;
    end[count] = count + 1;
    return count++;
  }

  /**
   * Ends the subtree of a node after the last node appended.
   */
  void close(int node) {
    end[node] = count;
  }

  /**
   * The context of an expression evaluated from the root of the document.
   */
  public XPathContext getInitialContext() {
    return new XPathContext(this, xfact, 0, 1);
  }

  /**
   * The XPath string-value of a node: the text of a text, attribute, comment or processing
   * instruction node; for the root and an element the text of all text nodes in its subtree, in
   * document order.
   */
  public CharArray getStringValue(int node) {
    if (nodeType[node] != Node.DOCUMENT_NODE && nodeType[node] != Node.ELEMENT_NODE) {
      return value[node];
    }
    CharArray s = new CharArray();
    for (int i = node + 1; i < end[node]; i++) {
      if (nodeType[i] == Node.TEXT_NODE) {
        s.append(value[i]);
      }
    }
    return s;
  }

  /**
   * One line per node: its index, kind and name.
   */
  public String toString() {
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < count; i++) {
      b.append(i).append(": ").append(kind(i));
      if (name[i].rawname.length() != 0) {
        b.append(' ').append(name[i].rawname);
      }
      b.append('\n');
    }
    return b.toString();
  }

  /**
   * One line per node: its index, kind, name, namespace URI, parent, the end of its subtree and
   * its text.
   */
  public String toDetailedString() {
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < count; i++) {
      b.append(i).append(": ").append(kind(i));
      b.append(" name=").append(name[i].rawname);
      b.append(" uri=").append(name[i].uri);
      b.append(" parent=").append(parent[i]);
      b.append(" end=").append(end[i]);
      if (value[i] != null) {
        b.append(" value=\"").append(value[i]).append('"');
      }
      b.append('\n');
    }
    return b.toString();
  }

  private String kind(int node) {
    switch (nodeType[node]) {
      case Node.DOCUMENT_NODE: return "root";
      case Node.ELEMENT_NODE: return "element";
      case Node.ATTRIBUTE_NODE: return "attribute";
      case Node.TEXT_NODE: return "text";
      case Node.COMMENT_NODE: return "comment";
      default: return "processing-instruction";
    }
  }

}
