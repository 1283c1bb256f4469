/*
 * Turns a click on a tree cell into a change of the node's check state instead of real text
 * editing. Each edit request moves the node to its next status. Rules then push the new status
 * down to all descendants and up to every ancestor, and the method returns a label that shows the
 * new state.
 */
package com.sap.engine.services.adminadapter.gui;

import java.awt.Component;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;

public class ExportConfigurationTreeCellEditor extends AbstractCellEditor implements TreeCellEditor {
	/**
	 * Returns null because the status change is already applied to the node info inside
	 * getTreeCellEditorComponent.
	 */
	public Object getCellEditorValue() {
		return null;
	}

	public Component getTreeCellEditorComponent(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row) {
		JLabel result = new JLabel();
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		ExportConfigurationTreeNodeInfo info = (ExportConfigurationTreeNodeInfo) node.getUserObject();

		// Before a CUSTOM node is switched away, the status of every node in its subtree is saved,
		// so that cycling back to CUSTOM can restore the mixed selection.
		if (info.getStatus() == ExportConfigurationTreeNodeInfo.CUSTOM) {
			rememberCustoms(node);
		}
		// The status cycles ALL→NOONE→CUSTOM→ALL when hasCustom is set, and ALL↔NOONE otherwise.
		byte status = info.getNextStatus();
		info.setStatus(status);		
		result.setIcon(info.getIcon());
		result.setText(info.toString());
		result.setBackground(isSelected ? UIManager.getColor("Tree.selectionBackground") : UIManager.getColor("Tree.textBackground"));
		result.setForeground(isSelected ? UIManager.getColor("Tree.selectionForeground") : UIManager.getColor("Tree.textForeground"));
		
		// Children are updated before parents so that calcParent compares against the children's
		// new statuses.
		calcChildren(node, status);
		calcParent(node, status);
		tree.repaint();
		return result;
	}

	
	/**
	 * ALL or NOONE is forced onto every descendant. CUSTOM instead restores each node's saved
	 * lastCustomStatus across the subtree.
	 */
	private void calcChildren(DefaultMutableTreeNode node, byte status) {
		if (status != ExportConfigurationTreeNodeInfo.CUSTOM) {
			Enumeration children = node.children();
			while (children.hasMoreElements()) {
				DefaultMutableTreeNode child = (DefaultMutableTreeNode) children.nextElement();
				((ExportConfigurationTreeNodeInfo) child.getUserObject()).setStatus(status);
				calcChildren(child, status);
			}
		} else {
			getFromLastCustom(node);
		}
	}

	/**
	 * Walks up to the root. A CUSTOM child makes every ancestor CUSTOM. Otherwise a parent takes
	 * the shared status when all its children match, and becomes CUSTOM with hasCustom set when
	 * they differ. For example, setting one of two ALL children to NOONE makes their parent
	 * CUSTOM.
	 */
	private void calcParent(DefaultMutableTreeNode node, byte status) {		
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
		if (parent == null) {
			return;
		}
		ExportConfigurationTreeNodeInfo info = (ExportConfigurationTreeNodeInfo) parent.getUserObject();
		if (status == ExportConfigurationTreeNodeInfo.CUSTOM) {
			info.setStatus(ExportConfigurationTreeNodeInfo.CUSTOM);
			info.setHasCustom(true);
			calcParent(parent, ExportConfigurationTreeNodeInfo.CUSTOM);
		} else {
			Enumeration children = parent.children();
			while (children.hasMoreElements()) {
				ExportConfigurationTreeNodeInfo childInfo=(ExportConfigurationTreeNodeInfo) ((DefaultMutableTreeNode) children.nextElement()).getUserObject();
				if (childInfo.getStatus() != status) {
					info.setStatus(ExportConfigurationTreeNodeInfo.CUSTOM);
					info.setHasCustom(true);
					calcParent(parent, status);
					return;
				}
			}
			info.setStatus(status);
			info.setHasCustom(false);			
			calcParent(parent, status);
		}
	}

	/**
	 * Saves each node's current status as lastCustomStatus. hasCustom is set only on nodes that
	 * are themselves CUSTOM.
	 */
	private void rememberCustoms(DefaultMutableTreeNode node) {
		ExportConfigurationTreeNodeInfo info = (ExportConfigurationTreeNodeInfo) node.getUserObject();
		byte status = info.getStatus();
		info.setLastCustomStatus(status);
		info.setHasCustom(status == ExportConfigurationTreeNodeInfo.CUSTOM);
		Enumeration children = node.children();
		while (children.hasMoreElements()) {
			rememberCustoms((DefaultMutableTreeNode) children.nextElement());
		}
	}

	private void getFromLastCustom(DefaultMutableTreeNode node) {
		ExportConfigurationTreeNodeInfo info = (ExportConfigurationTreeNodeInfo) node.getUserObject();
		info.setStatus(info.getLastCustomStatus());
		Enumeration children = node.children();
		while (children.hasMoreElements()) {
			getFromLastCustom((DefaultMutableTreeNode) children.nextElement());
		}
	}
}
