/*
 * Renders the configuration tree. For each row whose value is a BaseTreeNode, the node first puts
 * its own icons into this renderer, and then the standard DefaultTreeCellRenderer draws the row
 * with them. One renderer instance serves every row, so icons set for one node stay in place until
 * another node replaces them.
 */
package com.sap.engine.services.configuration.gui;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * This is the renderer for the configuration tree.
 */
public class BaseTreeCellRenderer extends DefaultTreeCellRenderer
{
    Icon ICON_CONFIGURATION = new ImageIcon(BaseTreeCellRenderer.class.getResource("images/configuration.gif"));
    Icon ICON_CONFIGURATION_READALL = new ImageIcon(BaseTreeCellRenderer.class.getResource("images/configuration_readall.gif"));
    Icon ICON_CONFIGURATION_CACHEON = new ImageIcon(BaseTreeCellRenderer.class.getResource("images/configuration_cacheon.gif"));
    Icon ICON_CONFIGURATION_READALL_CACHEON = new ImageIcon(BaseTreeCellRenderer.class.getResource("images/configuration_readall_cacheon.gif"));

    Icon ICON_PROPERTYSHEET = new ImageIcon(BaseTreeCellRenderer.class.getResource("images/configuration.gif"));

	/**
	 * Lets tree nodes of type <code>BaseTreeNode</code> set their own icons
	 * before the standard rendering is done.
	 */
	public Component getTreeCellRendererComponent
		(
		JTree p_Tree,
		Object p_Value,
		boolean p_Selected,
		boolean p_Expanded,
		boolean p_Leaf,
		int p_Row,
		boolean p_HasFocus
		)
	{
		if (p_Value instanceof BaseTreeNode)
		{
		    ((BaseTreeNode)p_Value).setIcons(this);
		}

		// The standard renderer picks the leaf icon for leaf rows, the open icon for expanded rows
		// and the closed icon otherwise, so the icons a node sets only show on the kinds of row
		// they were set for.
		return super.getTreeCellRendererComponent(p_Tree, p_Value, p_Selected, p_Expanded, p_Leaf, p_Row, p_HasFocus);
       }
}
