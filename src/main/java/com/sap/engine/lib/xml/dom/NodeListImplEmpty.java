/*
 * A NodeList whose length is always zero and whose item returns null for any index.
 */
package com.sap.engine.lib.xml.dom;

import java.io.Serializable;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NodeListImplEmpty implements NodeList, Serializable {
  
  public NodeListImplEmpty() {
  } // ()

  public int getLength() {
    return 0;
  }

  public Node item(int i) {
    return null;
  }
} // class NodeListImplEmpty
