package com.sap.engine.configtool.visual.tree;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws the nodes of the cluster tree: each {@link ClusterTreeNode} with its visual name and the
 * icon of its type. Other values are drawn as the default renderer draws them.
 */
public class ClusterTreeCellRenderer extends DefaultTreeCellRenderer {

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
      boolean expanded, boolean leaf, int row, boolean hasFocus) {
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    if (value instanceof ClusterTreeNode) {
      ClusterTreeNode node = (ClusterTreeNode) value;
      if (node.getVisualName() != null) {
        setText(node.getVisualName());
      }
      Icon icon = node.getIcon();
      if (icon != null) {
        setIcon(icon);
      }
    }
    return this;
  }
}
