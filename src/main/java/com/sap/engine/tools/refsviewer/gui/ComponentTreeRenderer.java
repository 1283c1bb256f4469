/*
 * Draws each node of the component tree as a single reused, opaque JLabel. The text comes from the
 * node's user object, the icon from the node's depth, and colours from the UIManager selection or
 * text keys. Depth 0 gets the cluster icon, depth 1 the dispatcher or server icon, and depths 2 to
 * 6 the group, service, archive, package and class icons. Deeper nodes get no icon.
 */
package com.sap.engine.tools.refsviewer.gui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

public class ComponentTreeRenderer extends JLabel implements TreeCellRenderer 
{
	
	public ComponentTreeRenderer() 
	{
		setOpaque(true);
	}
	
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		// Requires every tree value to be a DefaultMutableTreeNode; other node types fail this
		// cast.
		DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode)value;
		
		int level = dmtn.getLevel();
		Object node = dmtn.getUserObject();
		this.setText(node.toString());
		
		// The user object must be a String, otherwise this cast throws ClassCastException.
		String tmpString = (String) node;
		if(level == 0)
		{
			this.setIcon(ImageHolder.clusterIcon);
		}
		else if(level == 1)
		{
			// Only the exact text "Dispatcher" gets the dispatcher icon; any other level-1 node
			// gets the server icon.
			if(tmpString.equals("Dispatcher"))
			{
				this.setIcon(ImageHolder.dispatcherIcon);
			}
			else
			{
				this.setIcon(ImageHolder.serverIcon);
			}
		}
		else if(level == 2)
		{
			this.setIcon(ImageHolder.serviceGroupIcon);
		}
		else if(level == 3)
		{
			this.setIcon(ImageHolder.serviceIcon);
		}
		else if(level == 4)
		{
			this.setIcon(ImageHolder.archiveIcon);
		}
		else if(level == 5)
		{
			this.setIcon(ImageHolder.packageIcon);
		}
		else if(level == 6)
		{
			this.setIcon(ImageHolder.classIcon);
		}
		else
		{
			this.setIcon(null);
		}
		

		// The same label is returned for every cell, so both colours are reset on each call to
		// avoid carrying over the previous cell's state.
		setBackground(sel ? UIManager.getColor("Tree.selectionBackground") : UIManager.getColor("Tree.textBackground"));
		setForeground(sel ? UIManager.getColor("Tree.selectionForeground") : UIManager.getColor("Tree.textForeground"));
		return this;
	}
	

	public Dimension getPreferredSize() 
	{
		Dimension retDimension = super.getPreferredSize();
		if (retDimension != null) 
		{
			// Adds 10 pixels to the label's preferred width, e.g. 120x18 becomes 130x18; height is
			// unchanged.
			retDimension = new Dimension(retDimension.width + 10, retDimension.height);
		}
		return retDimension;
	}
}
