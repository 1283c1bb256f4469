package com.sap.engine.lib.xml.dom;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The element nodes of a node list, in their order; text, comments and processing instructions
 * are left out. Taken when the list is made.
 */
public final class ElementOnlyNodeListImpl implements NodeList {

  private final List elements = new ArrayList();

  public ElementOnlyNodeListImpl(NodeList list) {
    for (int i = 0, n = list.getLength(); i < n; i++) {
      Node node = list.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE) {
        elements.add(node);
      }
    }
  }

  public Node item(int index) {
    return (index < 0 || index >= elements.size()) ? null : (Node) elements.get(index);
  }

  public int getLength() {
    return elements.size();
  }
}
