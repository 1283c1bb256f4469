/*
 * Abstract Swing panel that shows users and groups as a single-selection tree under a placeholder
 * root, inside a scroll pane with a titled etched border. The constructor builds everything
 * through init, and the editable flag decides whether a TreeCellEditor is installed so the delete
 * check box in a row can be clicked. The protected hashtables hold lookup state alongside the tree
 * model, and clearAll empties the tree and these tables together.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import com.sap.engine.services.connector.ConnectorServiceFrame;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

public abstract class UsersPanel extends JPanel {
	/**
	 * Builds a read-only panel with no cell editor.
	 */
	public UsersPanel() {
		this(false);
	}

	public UsersPanel(boolean isEditable) {
		this.isEditable = isEditable;
		// Any failure while building is logged through ConnectorServiceFrame and swallowed, so the
		// constructor always returns, possibly with some fields still null.
		try {
			init();
		} catch (Exception e) {
			ConnectorServiceFrame.logException(e);
		}
	}

	private void init() throws Exception {
		this.setLayout(new GridBagLayout());

		// The root is a group node (isUser false) named "VIRTUAL_ROOT"; the same text is passed
		// below as the measuring renderer's label.
		root = new UserGroupTreeNode("VIRTUAL_ROOT", false);

		usersModel = new SortedTreeModel(root);
		users = new JTree(usersModel);
		// Announces a structure change starting at the root's path, with no child indices, so the
		// tree reads the model from the root.
		usersModel.fireTreeStructureChanged(usersModel, usersModel.getPathToRoot(root), null, null);

		TreeCellEditor cellEditor = null;

		// Only an editable panel gets a cell editor, and only that editor lets a click on a row's
		// delete check box start editing.
		if (isEditable) {
			this.users.setEditable(true);
			cellEditor = new TreeCellEditor();
			this.users.setCellEditor(cellEditor);
		} else {
			this.users.setEditable(false);
		}

		// This renderer serves two purposes: its preferred height fixes one row height for every
		// row, and the tree asks it for each node's own renderer panel.
		TreeCellRenderer renderer = new TreeCellRenderer(false, isEditable, false, false, "VIRTUAL_ROOT");
		users.setRowHeight((int)renderer.getPreferredSize().getHeight());
		users.setCellRenderer(renderer);
		
		usersTreeScrollPane = new JScrollPane(users,
											  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
											  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		users.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		// The placeholder root stays visible as the top row.
		users.setRootVisible(true);

		titledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), GuiSettings.getResourceString("Existing Users", "Existing Users"));
		this.setBorder(titledBorder);

		// The scroll pane fills the panel in both directions, with an 8-pixel margin on the left,
		// right and bottom but none at the top.
		this.add(usersTreeScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 8, 8, 8), 0, 0));			
	}

	public void commitChange() {
	}

	public void clear() {
		// Only drops the selection; every node stays in the tree.
		users.clearSelection();		
	}

	public void clearAll() {
		users.clearSelection();
		// Removes every child of the root, while the root itself stays.
		usersModel.removeAllChildrenFromParent((UserGroupTreeNode)usersModel.getRoot());

		directUsers.clear();
		directGroups.clear();
		userTreePaths.clear();
		groupTreePaths.clear();
		groupNodes.clear();
	}

	public boolean isCorrect() {
		// Base panel accepts any state as correct.
		return true;
	}

	public void addTreeSelectionListener(TreeSelectionListener listener) {	
		users.addTreeSelectionListener(listener);	
	}
	
	protected JTree users = null;
	protected JScrollPane usersTreeScrollPane = null;
	protected UserGroupTreeNode root = null;
	protected SortedTreeModel usersModel = null;

	protected TitledBorder titledBorder = null;
	protected boolean isEditable = false;

	protected Hashtable directUsers = new Hashtable();
	protected Hashtable directGroups = new Hashtable();
	protected Hashtable userTreePaths = new Hashtable();
	protected Hashtable groupTreePaths = new Hashtable();
	protected Hashtable groupNodes = new Hashtable();

	protected Hashtable clonedGroupNodes = new Hashtable();
	protected Hashtable clonedDirectUsers = new Hashtable();
}
