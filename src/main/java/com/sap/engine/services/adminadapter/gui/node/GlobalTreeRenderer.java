package com.sap.engine.services.adminadapter.gui.node;

import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.services.adminadapter.descriptor.GlobalDescriptor;
import com.sap.engine.services.adminadapter.gui.ImageHolder;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renderer for the nodes in the global dispatcher and server trees: the "Dispatcher" or
 * "Server" root, its "Kernel" and "Services" groups, and the managers and services below them,
 * which carry a GlobalDescriptor.
 */
public final class GlobalTreeRenderer
	extends DefaultTreeCellRenderer {

	public GlobalTreeRenderer() {
		LookAndFeelHandler.add(this);
	}

	public Component getTreeCellRendererComponent(JTree theTree,
												  Object theValue,
												  boolean isSelected,
												  boolean isExpanded,
												  boolean isLeaf,
												  int row,
												  boolean focused) {
		super.getTreeCellRendererComponent(theTree, theValue, isSelected, isExpanded, isLeaf, row, focused);
		setToolTipText(null);
		Object userObject = (theValue instanceof DefaultMutableTreeNode) ? ((DefaultMutableTreeNode) theValue).getUserObject() : theValue;
		if (userObject instanceof GlobalDescriptor) {
			GlobalDescriptor globalDescriptor = (GlobalDescriptor) userObject;
			setText(globalDescriptor.getComponentName());
			setIcon(globalDescriptor.getComponentType() == GlobalDescriptor.KERNEL_COMPONENT ? ImageHolder.managerIcon : ImageHolder.aServiceIcon);
		} else if ("Dispatcher".equals(userObject)) {
			setIcon(ImageHolder.dispatcherIcon);
		} else if ("Server".equals(userObject)) {
			setIcon(ImageHolder.serverIcon);
		} else if ("Kernel".equals(userObject)) {
			setIcon(ImageHolder.managersGrIcon);
		} else if ("Services".equals(userObject)) {
			setIcon(ImageHolder.servicesGrIcon);
		}
		return this;
	}

	public void updateUI() {
		super.updateUI();
		setLeafIcon(UIManager.getIcon("Tree.leafIcon"));
		setClosedIcon(UIManager.getIcon("Tree.closedIcon"));
		setOpenIcon(UIManager.getIcon("Tree.openIcon"));
		setTextSelectionColor(UIManager.getColor("Tree.selectionForeground"));
		setTextNonSelectionColor(UIManager.getColor("Tree.textForeground"));
		setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
		setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));
		setBorderSelectionColor(UIManager.getColor("Tree.selectionBorderColor"));
	}
}
