/*
 * Draws each row of the managers tree with one reused opaque label. Every tree value is expected
 * to be a DefaultMutableTreeNode whose user object is a ManagerTreeObject. The icon is chosen by
 * that object's type, the text comes from its toString, and the colours come from UIManager tree
 * keys depending on selection.
 */
package com.sap.engine.services.adminadapter.gui.node;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/**
 *   JSE server nodes tab - renderer for managers tree 
 */
public class ManagerTreeRenderer 
	extends JLabel 
	implements TreeCellRenderer {
	
	Icon rootIcon;
	Icon mngGroupIcon;	
	Icon managerIcon;
	
	public ManagerTreeRenderer() {
		super();
		// JLabel is not opaque by default, and without this the per-row background set below would
		// never be painted.
		setOpaque(true);
		
		// The root and the groups use the same image file but load it into separate icon objects;
		// images are looked up relative to this class's package.
		rootIcon = new ImageIcon(getClass().getResource("managergroup.gif"));
		mngGroupIcon  = new ImageIcon(getClass().getResource("managergroup.gif"));		
		managerIcon = new ImageIcon(getClass().getResource("manager.gif"));
	}

	public Component getTreeCellRendererComponent(JTree theTree, 
												  Object theValue, 
												  boolean theSelected, 
												  boolean theExpanded, 
												  boolean theIsLeaf, 
												  int theRow, 
												  boolean theHasFocus) {
		
		// A value that is not a DefaultMutableTreeNode holding a ManagerTreeObject ends in a
		// ClassCastException here.
		ManagerTreeObject cluster = (ManagerTreeObject)((DefaultMutableTreeNode)theValue).getUserObject();
		if (cluster.type == ManagerTreeObject.TYPE_ROOT) {
			setIcon(rootIcon);
		} else if (cluster.type == ManagerTreeObject.TYPE_NODE) {
			setIcon(managerIcon);
		} else {
		    // Reached for TYPE_GROUP and also for any other unknown type code.
		    setIcon(mngGroupIcon);
		}
		
		setText(cluster.toString());
				
		setBackground(theSelected ?
					  UIManager.getColor("Tree.selectionBackground"):
					  UIManager.getColor("Tree.textBackground"));
		setForeground(theSelected ?
					  UIManager.getColor("Tree.selectionForeground"):
					  UIManager.getColor("Tree.textForeground"));
		// The same label is returned for every row, so text, icon and colours must all be set on
		// each call or a previous row's values would show.
		return this;
	}
	
	public Dimension getPreferredSize() {
		Dimension retDimension = super.getPreferredSize();
		if (retDimension != null) {
			// Widens the preferred size by 10 pixels, leaving spare room after the text; the
			// height stays the same, and a null size is passed through untouched.
			retDimension = new Dimension(retDimension.width + 10, retDimension.height);
		}
		return retDimension;
	}
}
