package com.sap.engine.library.monitor.gui.tree;

import com.sap.engine.library.monitor.IMonitorNode;
import com.sap.engine.library.monitor.mapping.MappingTreeNode;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows a mapped tree node by its name, coloured by the highest colour of its subtree.
 */
public class TreeRenderer extends DefaultTreeCellRenderer {

  private static final long serialVersionUID = 1L;

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
      boolean expanded, boolean leaf, int row, boolean hasFocus) {
    super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
    if (value instanceof MappingTreeNode) {
      MappingTreeNode node = (MappingTreeNode) value;
      setText(node.getName());
      switch (node.getColorRecursive()) {
        case IMonitorNode.S_COLOR_GREEN:
          setForeground(new Color(0, 128, 0));
          break;
        case IMonitorNode.S_COLOR_YELLOW:
          setForeground(new Color(160, 120, 0));
          break;
        case IMonitorNode.S_COLOR_RED:
          setForeground(Color.RED);
          break;
      }
    }
    return this;
  }
}
