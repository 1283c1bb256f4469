/*
 * Builds the user manager view: a split pane with the user and group tree on the left, and the
 * action buttons plus a properties panel on the right. It keeps the action buttons in step with
 * the tree selection. prepare must run first, because it creates the tree and the actions. show
 * then stores the factory, and onSelectedStoreChanged loads the selected store into static fields
 * that the actions read directly. Tree roots are cached per store name in UMHash, and every
 * selection event is forwarded to each registered ActionControl.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement;

import com.sap.engine.services.security.gui.ExceptionHandler;
import com.sap.engine.services.security.gui.userstore.UserStoreControl;
import com.sap.engine.services.security.gui.userstore.usermanagement.tree.GroupTreeNode;
import com.sap.engine.services.security.gui.userstore.usermanagement.tree.UserTreePanel;
import com.sap.engine.services.security.remote.RemoteGroupContext;
import com.sap.engine.services.security.remote.RemoteGroupInfo;
import com.sap.engine.services.security.remote.RemoteUserContext;
import com.sap.engine.services.security.remote.RemoteUserStore;
import com.sap.engine.services.security.remote.RemoteUserStoreFactory;
import com.sap.engine.services.security.remote.RemoteUserStoreInfo;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.rmi.RemoteException;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class UsersControlPanel extends JPanel implements TreeSelectionListener, ListSelectionListener {

	private UserStoreControl control = null;
	private RemoteUserStoreFactory factory = null;

	/**
	 * These fields are static, so all panels and the action classes share one current store and
	 * its user and group contexts; onSelectedStoreChanged replaces them.
	 */
	public static RemoteUserStore userStore = null;
	public static RemoteUserContext userContext = null;
	public static RemoteGroupContext groupContext = null;

	private GroupAction groupAction = null;
	private ManageStoresAction manageStoresAction = null;
	private NewGroupAction newGroupAction = null;
	private NewUserAction newUserAction = null;
	private PasswordFilterAction passwordFilterAction = null;
	private RefreshAction refreshAction = null;
	private RemoveAction removeAction = null;
	private UngroupAction ungroupAction = null;
	
	Frame frame = null;
	private UserTreePanel tree = null;

	/**
	 * The key under which the current store's tree root is cached in UMHash.
	 */
	public static String selectedStore = null;

	/**
	 * Every ActionControl in this vector is notified, in insertion order, when the tree or list
	 * selection changes.
	 */
	public Vector actionControls = new Vector();

	/**
	 * Creates user manager panel owned by the given user store control.
	 */
	public UsersControlPanel(UserStoreControl _control) {
		control = _control;
	}

	/**
	 * @return User store control that owns the specified users control panel.
	 */
	public UserStoreControl getControl() {
		return control;
	}

	public void prepare() {
		try {
			// The factory is set only by show, so when prepare runs before show this branch is
			// skipped and the contexts are loaded later by onSelectedStoreChanged.
			if (control.getSelectedStore() != null && factory != null) {
				userStore = factory.getUserStore(control.getSelectedStore());
				userContext = userStore.getUserContext();
				groupContext = userStore.getGroupContext();
			}

			frame = control.getFrame();

			JPanel userControl = new JPanel();
			userControl.setLayout(new BorderLayout());

			// Each action is also registered in actionControls so that both valueChanged methods
			// reach it.
			groupAction = new GroupAction(this);
			actionControls.addElement(groupAction);

			manageStoresAction = new ManageStoresAction(this);
			actionControls.addElement(manageStoresAction);

			newGroupAction = new NewGroupAction(this);
			actionControls.addElement(newGroupAction);

			newUserAction = new NewUserAction(this);
			actionControls.addElement(newUserAction);

			passwordFilterAction = new PasswordFilterAction(this);
			actionControls.addElement(passwordFilterAction);

			refreshAction = new RefreshAction(this);
			actionControls.addElement(refreshAction);

			removeAction = new RemoveAction(this);
			actionControls.addElement(removeAction);

			ungroupAction = new UngroupAction(this);
			actionControls.addElement(ungroupAction);

			// user management panel - begin
			JPanel pane = new JPanel(new GridBagLayout());

			pane.add(newUserAction.getButton(), new GridBagConstraints(0, 0, 1, 1, 0, 0
					,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

			pane.add(newGroupAction.getButton(), new GridBagConstraints(0, 1, 1, 1, 0, 0
					,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

			pane.add(removeAction.getButton(), new GridBagConstraints(0, 2, 1, 1, 0, 0
					,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

			pane.add(ungroupAction.getButton(), new GridBagConstraints(0, 3, 1, 1, 0, 0
					,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

			pane.add(groupAction.getButton(), new GridBagConstraints(0, 4, 1, 1, 0, 0
					,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

			pane.add(passwordFilterAction.getButton(), new GridBagConstraints(0, 5, 1, 1, 0, 0
					,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

			// Refresh and Manage Stores share the extra height through their 0.1 weights. Their
			// NORTH and SOUTH anchors push Refresh to the top of its cell and Manage Stores to the
			// bottom of its cell.
			pane.add(refreshAction.getButton(), new GridBagConstraints(0, 7, 1, 1, 0, 0.1
					,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

			pane.add(manageStoresAction.getButton(), new GridBagConstraints(0, 8, 1, 1, 0, 0.1
					,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

			userControl.add(pane, BorderLayout.EAST);

			JPanel propertiesPane = new UserPropertiesPanel(this);
			userControl.add(propertiesPane, BorderLayout.CENTER);

			// user management panel - end

			tree = new UserTreePanel();
			tree.setFrame(frame);
			tree.addTreeSelectionListener(this);
			tree.addListSelectionListener(this);

			// The tree is initialised here only if a context was already loaded; otherwise
			// onSelectedStoreChanged initialises it.
			if (userContext != null) {
				try {
					tree.init(userContext, groupContext);
				} catch (RemoteException re) {
					ExceptionHandler.error("Unable to initialize user tree!", re);
				}
			}

			JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			splitPane.setLeftComponent(tree);
			splitPane.setRightComponent(userControl);
			splitPane.setOneTouchExpandable(true);
			splitPane.setDividerLocation(200);

			setLayout(new BorderLayout());
			add(splitPane, BorderLayout.CENTER);
		} catch (Exception e) {
			// Any failure while building the panel is only reported, so the panel may be left
			// partly assembled.
			ExceptionHandler.error("Unable to set up user control panel!", e);
		}
	}

	/**
	 * Initializes user manager on registry selection change.
	 * Sets up user store interface for the selected user store in the passed runtime factory object.
	 * Locates the root node in user-store mapping for the selected user store. 
	 */
	public void show(RemoteUserStoreFactory factory) {
		// Must be called after prepare, because onSelectedStoreChanged uses the tree and actions
		// that prepare creates.
		this.factory = factory;
		onSelectedStoreChanged();
	}

	/**
	 * Reloads the user store contexts and the user tree for the currently selected user store.
	 */
	public void onSelectedStoreChanged() {
		try {
			// Without a selected store, nothing is reloaded and the previous static contexts stay
			// in place.
			if (control.getSelectedStore() != null) {
				selectedStore = control.getSelectedStore();
				userStore = factory.getUserStore(selectedStore);
				userContext = userStore.getUserContext();
				groupContext = userStore.getGroupContext();
				
				// getRoot returns the cached root for this store, or null on the first visit. In
				// that case the tree's own root is cached after the refresh.
				GroupTreeNode root = UMHash.getRoot(selectedStore);
				try {
					tree.init(userContext, groupContext);
				} catch (RemoteException re) {
					ExceptionHandler.error("Unable to set up user control for the selected user store!", re);
				}
				tree.setInitialized(false);
				tree.refresh(root);
				if (root == null) {
					root = tree.getRoot();
					UMHash.addRoot(selectedStore, root);
				}
				// Only these three actions receive the new root here; the others update on the
				// next selection event.
				newGroupAction.onSelectionChange(root);
				groupAction.onSelectionChange(root);
				ungroupAction.onSelectionChange(root);
			}
		} catch (Exception e) {
			ExceptionHandler.error("Unable to set up user control for the selected user store!", e);
		}
	}

	/**
	 * Refresh user tree.
	 */
	public void refreshUsersTree() {
		// Refreshes without a cached root, then caches the resulting root under the current store
		// name.
		tree.refresh(null);
		UMHash.addRoot(selectedStore, tree.getRoot());
	}

	/**
	 * @return Name of currently selected user or user group.
	 */
	public String getSelectedUser() {
		// Users and groups are both named through getName. Any other node type, no selection or an
		// exception yields null, which the actions treat as nothing selected.
		try {
			if (tree.getSelectedUser() != null) {
				if (tree.getSelectedUser() instanceof RemoteUserStoreInfo) {
					return ((RemoteUserStoreInfo) tree.getSelectedUser()).getName();
				} else if (tree.getSelectedUser() instanceof RemoteGroupInfo) {
					return ((RemoteGroupInfo) tree.getSelectedUser()).getName();
				} else {
					return null;
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			ExceptionHandler.debug("Unable to get selected user from user tree panel!", e);
			return null;
		}
	}

	/**
	 * @return True if the currently selected tree node has a grouping.
	 */
	public boolean hasSelectedUserParent() {
		return tree.hasSelectedUserParent();
	}

	/**
	 * @return Name of currently selected user group parent or user grouping parent.
	 */
	public String getSelectedUserParent() {
		// Returns null when there is no parent or when reading it throws, so UngroupAction then
		// does nothing.
		try {
			if (tree.hasSelectedUserParent()) {
				return tree.getSelectedUserParent().getName();
			} else {
				return null;
			}
		} catch (Exception e) {
			ExceptionHandler.debug("Unable to get selected user parent from user tree panel!", e);
			return null;
		}
	}

	/**
	 * @return True if currently selected element is user. False if currently selected element is user group.
	 */
	public boolean isUserSelected() {
		// Returns false both when nothing is selected and when a group is selected; call
		// getSelectedUser to tell the two cases apart.
		if (tree.getSelectedUser() != null) {
			return tree.getSelectedUser() instanceof RemoteUserStoreInfo;
		} else {
			return false;
		}
	}

	/**
	 * Called whenever the value of the selection changes in tree.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		// Passes the cached root of the current store, which stays null until that store has been
		// loaded and cached.
		GroupTreeNode root = UMHash.getRoot(selectedStore);
		for (int i = 0; i < actionControls.size(); i++) {
			((ActionControl) actionControls.elementAt(i)).onSelectionChange(root);
		}
	}

	/**
	 * Called whenever the value of the selection changes in table.
	 */
	public void valueChanged(ListSelectionEvent e) {
		// Ignores intermediate events while the selection is still being adjusted, then passes an
		// empty string to each control in place of a root.
		if (!e.getValueIsAdjusting()) {
			for (int i = 0; i < actionControls.size(); i++) {
				((ActionControl) actionControls.elementAt(i)).onSelectionChange("");
			}
		} else {
			return;
		}
	}

	/**
	 * @return User store Runtime.
	 */
	public RemoteUserStoreFactory getRuntimeInterface() {
		return factory;
	}

	/**
	 * Add action control for the specified action
	 * @param control action control
	 */
	public void addActionControl(ActionControl control) {
		// Controls added here receive selection events but are not placed in the button panel.
		actionControls.addElement(control);
	}
}
