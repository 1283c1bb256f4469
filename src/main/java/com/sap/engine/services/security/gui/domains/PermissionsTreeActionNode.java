package com.sap.engine.services.security.gui.domains;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Class is used from the permissions trees to build a permissions branch.
 */
public class PermissionsTreeActionNode 
  extends DefaultMutableTreeNode {
  /**
   * Trimmed so lookups in expandTree match values that came with padding.
   */
  private String name = null;
  
  
  /**
   * Constructs a node with the given name.
   */
  PermissionsTreeActionNode(String n) {
    // strip unnecessary spaces
    name = n.trim();
  }
  
  /**
   * Gets the node's name.
   */
  public String toString() {
    return name;
  }
}
