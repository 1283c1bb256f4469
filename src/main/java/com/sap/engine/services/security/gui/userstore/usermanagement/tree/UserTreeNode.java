package com.sap.engine.services.security.gui.userstore.usermanagement.tree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A user in the users tree; a leaf below the groups the user belongs to.
 */
public class UserTreeNode extends DefaultMutableTreeNode {

  private String name;

  public UserTreeNode(String name) {
    super(name, false);
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
