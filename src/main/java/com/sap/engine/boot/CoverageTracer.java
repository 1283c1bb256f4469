package com.sap.engine.boot;

import com.sap.engine.boot.coverage.Node;

/**
 * Utility class to provide help for code coverage.
 * 
 */
public class CoverageTracer {

  /**
   * The index comes from the injected call. Locking the node serializes concurrent increments.
   */
  public static void methodStart(int index) {
    Node node = ModificationFactory.nodes.get(index);
    synchronized(node) {
      node.increase();  
    }
  }
}
