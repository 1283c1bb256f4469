/*
 * Draws each tree node as a label with the checkbox icon for its status and the node's name, using
 * the look and feel's selection or text colors. The same JLabel instance is reused for every cell.
 */
package com.sap.engine.services.adminadapter.gui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class ExportConfigurationTreeCellRenderer extends JLabel implements TreeCellRenderer {

	public ExportConfigurationTreeCellRenderer() {
		super();
		// Opaque is required, or the background colors set per cell are not painted.
		setOpaque(true);
	}


	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {

		ExportConfigurationTreeNodeInfo info = (ExportConfigurationTreeNodeInfo) ((DefaultMutableTreeNode) value).getUserObject();
		setIcon(info.getIcon());
		setText(info.toString());
		setBackground(selected ? UIManager.getColor("Tree.selectionBackground") : UIManager.getColor("Tree.textBackground"));
		setForeground(selected ? UIManager.getColor("Tree.selectionForeground") : UIManager.getColor("Tree.textForeground"));
		return this;
	}

}
