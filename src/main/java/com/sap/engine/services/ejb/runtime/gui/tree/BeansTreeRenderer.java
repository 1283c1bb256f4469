package com.sap.engine.services.ejb.runtime.gui.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Cell renderer of the beans tree: each node of the tree is drawn with the name and the icon it
 * supplies itself (root, application, jar or bean).
 */
public class BeansTreeRenderer extends DefaultTreeCellRenderer {

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
    if (value instanceof AbstractNode) {
      AbstractNode node = (AbstractNode) value;
      setText(node.getName());
      setIcon(node.getIcon());
    }
    return this;
  }
}
