package com.sap.engine.services.security.gui.userstore.usermanagement.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Cell renderer of the users tree: a group is drawn as a folder even before its subgroups and
 * users are loaded, a user as a leaf, each with its name; the placeholder child that a group holds
 * until it is loaded has no name and shows no text.
 */
public class UserCellRenderer extends DefaultTreeCellRenderer {

  private UserTreePanel panel = null;

  public UserCellRenderer(UserTreePanel panel) {
    this.panel = panel;
  }

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    if (value instanceof GroupTreeNode) {
      String name = ((GroupTreeNode) value).getName();
      setText((name == null) ? "" : name);
      setIcon(expanded ? getOpenIcon() : getClosedIcon());
    } else if (value instanceof UserTreeNode) {
      setText(((UserTreeNode) value).getName());
      setIcon(getLeafIcon());
    }
    return this;
  }
}
