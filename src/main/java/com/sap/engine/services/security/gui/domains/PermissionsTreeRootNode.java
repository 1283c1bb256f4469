package com.sap.engine.services.security.gui.domains;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Class is used from the permissions trees to build a permissions branch.
 */
public class PermissionsTreeRootNode 
  extends DefaultMutableTreeNode{
  // the root node's name
  private String name = null;
  
  /**
   * Constructs a node with the given name.
   */
  PermissionsTreeRootNode(String n) {
    // strip unnecessary spaces
    name = n.trim();
  }

  /**
   * Gets the node's name.
   */
  public String toString(){
    // Shown as the tree label for the root.
    return name;
  }
}
