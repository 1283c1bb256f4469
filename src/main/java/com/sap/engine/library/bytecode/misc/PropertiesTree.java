package com.sap.engine.library.bytecode.misc;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values stored at paths of labels. A value put at a path holds for that path and every
 * path below it, unless one of those sets the name again; it does not hold above or beside it.
 */
public final class PropertiesTree {
  private final Node root = new Node();

  public PropertiesTree() {
  }

  /**
   * Sets the value of the name at the path (the root for an empty path).
   */
  public void put(String[] path, String name, Object value) {
    Node node = root;
    for (int i = 0; i < path.length; i++) {
      node = node.child(path[i], true);
    }
    node.values.put(name, value);
  }

  /**
   * The value of the name set at the path or at the nearest path above it; null if set nowhere on
   * the way.
   */
  public Object get(String[] path, String name) {
    Object value = root.values.get(name);
    Node node = root;
    for (int i = 0; i < path.length && node != null; i++) {
      node = node.child(path[i], false);
      if (node != null && node.values.containsKey(name)) {
        value = node.values.get(name);
      }
    }
    return value;
  }

  private static final class Node {
    final Map values = new HashMap();
    final Map children = new HashMap();

    Node child(String label, boolean create) {
      Node child = (Node) children.get(label);
      if (child == null && create) {
        child = new Node();
        children.put(label, child);
      }
      return child;
    }
  }
}
