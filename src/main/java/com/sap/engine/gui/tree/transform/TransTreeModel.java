/*
 * A DefaultTreeModel that adds nothing but a constructor taking a DefaultMutableTreeNode root.
 */
package com.sap.engine.gui.tree.transform;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class TransTreeModel extends DefaultTreeModel{
	public TransTreeModel(DefaultMutableTreeNode root){
		super(root);
	}
}
