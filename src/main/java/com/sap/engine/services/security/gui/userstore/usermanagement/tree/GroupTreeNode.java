package com.sap.engine.services.security.gui.userstore.usermanagement.tree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A group in the users tree. Its children, the subgroups and users, are loaded on first use;
 * until then the node is not initialized. The root of the tree is a group node with the empty
 * name.
 */
public class GroupTreeNode extends DefaultMutableTreeNode {

  private String name;
  private boolean initialized = false;

  /**
   * The root node.
   */
  public GroupTreeNode() {
    this("");
  }

  public GroupTreeNode(String name) {
    super(name);
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public boolean initialized() {
    return initialized;
  }

  public void setInitialized() {
    initialized = true;
  }

  /**
   * Inserts the child among the children from fromIndex on (-1: from the first), before the
   * first one whose name sorts after its name, ignoring case.
   */
  public void insertSortedNode(DefaultMutableTreeNode child, int fromIndex) {
    String childName = String.valueOf(child.getUserObject());
    int index = (fromIndex < 0) ? 0 : Math.min(fromIndex, getChildCount());
    while (index < getChildCount()
           && String.valueOf(((DefaultMutableTreeNode) getChildAt(index)).getUserObject()).compareToIgnoreCase(childName) <= 0) {
      index++;
    }
    insert(child, index);
  }
}
