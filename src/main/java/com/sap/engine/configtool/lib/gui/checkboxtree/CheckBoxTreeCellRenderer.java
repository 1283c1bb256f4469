package com.sap.engine.configtool.lib.gui.checkboxtree;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/**
 * <code>CheckBoxTreeCellRenderer</code> is an implementation of {@link javax.swing.tree.TreeCellRenderer} that uses
 * a <code>JLabel</code> component to render checkbox tree nodes.
 *
 */

public class CheckBoxTreeCellRenderer extends JLabel implements TreeCellRenderer {

    /**
     * Opaque is required, or the selection background set below is never painted.
     */
    CheckBoxTreeCellRenderer() {
        setOpaque(true);
    }

    /**
     * The same label instance is reused for every row, so each property must be set on every call.
     */
    public Component getTreeCellRendererComponent(JTree tree, Object value,
                                                  boolean isSelected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // Get the user object (CheckBoxTreeNodeInfo)
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
        CheckBoxTreeNodeInfo userObject = (CheckBoxTreeNodeInfo)node.getUserObject();

        // Configure this label for the node and return it
        this.setIcon(userObject.getIcon());
        // toString returns the node name.
        this.setText(userObject.toString());
        this.setBackground(isSelected ? UIManager.getColor("Tree.selectionBackground") : UIManager.getColor("Tree.textBackground"));
        this.setForeground(isSelected ? UIManager.getColor("Tree.selectionForeground") : UIManager.getColor("Tree.textForeground"));
        return this;
    }
}
