/*
 * Shows principals as a tree inside a scroll pane that allows only one node to be selected at a
 * time. The no-argument constructor builds the tree, its model and a root node labelled "root",
 * and logs any failure instead of throwing it. The two-argument constructor then calls the
 * abstract setUsers so that a subclass can hang group and user nodes under that root. clear
 * empties the tree again, and selection listeners are passed straight to the inner JTree.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import com.sap.engine.services.connector.ConnectorServiceFrame;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.Border;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public abstract class PrincipalsPanel extends JPanel {
	
	protected JTree principals = null;
	protected JScrollPane principalsScrollPane = null;
	/**
	 * Created in init and set as the model's root; group nodes are attached under it, and clear
	 * strips them off again.
	 */
	protected DefaultMutableTreeNode root = null;
	protected DefaultTreeModel principalsModel = null;
	protected Border titledBorder = null;
	
	public PrincipalsPanel() {
		try {
			init();
		} catch (Exception ex) {
			ConnectorServiceFrame.logException(ex);
		}
	}
	
	public PrincipalsPanel(String[] groups, String[][] users) {
		// this() must run first so that init has created principals, principalsModel and root
		// before setUsers writes into them.
		this();
		setUsers(groups, users);
	}
	
	private void init() throws Exception {
		this.setLayout(new GridBagLayout());
		
		principals = new JTree();
		principalsScrollPane = new JScrollPane(principals, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		principals.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// This cast holds because a JTree built with no arguments uses a DefaultTreeModel.
		principalsModel = (DefaultTreeModel) principals.getModel();
		
		root = new DefaultMutableTreeNode("root");
		principalsModel.setRoot(root);
		
		this.add(principalsScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5,5, 5), 0, 0));
	}
	
	public void setTitle(String title) {
		// Each call builds a new etched titled border and replaces the previous one. The title
		// string is passed to GuiSettings.getResourceString as both arguments.
		titledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), GuiSettings.getResourceString(title, title));
		this.setBorder(titledBorder);
	}
	
	public void clear() {
		// This removes child components of the JTree and all group and user nodes under root.
		principals.removeAll();
		root.removeAllChildren();
		// Without reload the tree view would not learn that the nodes under root are gone, and
		// would keep drawing them.
		principalsModel.reload();
	}
	protected abstract void setUsers(String[] groups, String[][] users);
	
	/**
	 * Does nothing here, and isCorrect below always returns true; a subclass can override either
	 * method.
	 */
	public void commitChange() {}
    
    public boolean isCorrect() {
        return true;
    }
	
	public void addTreeSelectionListener(TreeSelectionListener l) {
		principals.addTreeSelectionListener(l);
	}

}
