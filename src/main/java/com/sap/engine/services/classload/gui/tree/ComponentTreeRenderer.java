/*
 * Draws every tree cell with one reusable opaque label that shows the node's short name and type
 * icon, coloured with the look-and-feel's selection or text colours depending on whether the row
 * is selected.
 */
package com.sap.engine.services.classload.gui.tree;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

public class ComponentTreeRenderer extends JLabel implements TreeCellRenderer {

  public ComponentTreeRenderer() {
    // The background colour set per cell is painted only when the label is opaque.
    setOpaque(true);
  }

  public Component getTreeCellRendererComponent(JTree tree,
                                                Object value,
                                                boolean sel,
                                                boolean expanded,
                                                boolean leaf,
                                                int row,
                                                boolean hasFocus) {

    // Every value must be a ComponentTreeNode; any other value throws ClassCastException.
    ComponentTreeNode treeNode = (ComponentTreeNode) value;
    setText(treeNode.toString());
    setIcon(treeNode.getIcon());

    setBackground(sel ? UIManager.getColor("Tree.selectionBackground") : UIManager.getColor("Tree.textBackground"));
    setForeground(sel ? UIManager.getColor("Tree.selectionForeground") : UIManager.getColor("Tree.textForeground"));

    // The same label is returned for every cell, so each call fully resets its text, icon and
    // colours.
    return this;
  }
}
