package com.sap.engine.library.bytecode.gui.cfviewer;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws an IconedTreeNode with its own icon; nodes without an icon keep the default tree icons.
 */
final class IconedTreeCellRenderer extends DefaultTreeCellRenderer {

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                boolean leaf, int row, boolean hasFocus) {
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    if (value instanceof IconedTreeNode && ((IconedTreeNode) value).getIcon() != null) {
      setIcon(((IconedTreeNode) value).getIcon());
    }
    return this;
  }
}
