/*
 * Builds and runs a Swing panel for managing the users and groups of one user store: a user/group
 * tree on the left, and a properties panel with a column of action buttons on the right. prepare
 * must run first to build the components, and show then supplies the remote factory and loads the
 * store chosen in UserStoreControl. The resolved store, user context and group context go into
 * public static fields that the action classes read directly. Tree and list selection events are
 * passed to every registered ActionControl, and each store's tree root is cached in UMHash under
 * the store name.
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
	 * Static, so all panel instances and the action classes share one current store; loading a
	 * store in any panel replaces it for all of them.
	 */
	public static RemoteUserStore userStore = null;

	public static RemoteUserContext userContext = null;

	public static RemoteGroupContext groupContext = null;

	private GroupAction groupAction = null;
	private ManageStoresAction manageStoresAction = null;
	private NewGroupAction newGroupAction = null;
	private NewUserAction newUserAction = null;
	private RefreshAction refreshAction = null;
	private RemoveAction removeAction = null;
	private UngroupAction ungroupAction = null;

	Frame frame = null;

	private UserTreePanel tree = null;

	/**
	 * Key into UMHash for the cached tree root; it is only assigned in onSelectedStoreChanged,
	 * when the control reports a selected store.
	 */
	public static String selectedStore = null;

	/**
	 * Every ActionControl here is told about each selection change, in insertion order; prepare
	 * adds seven and addActionControl appends more.
	 */
	public Vector actionControls = new Vector();

	public UsersControlPanel(UserStoreControl control) {
		this.control = control;
	}

	public UserStoreControl getControl() {
		return control;
	}

	public void prepare() {
		try {
			// factory stays null until show is called, so when prepare runs first the contexts are
			// left as they were and the tree is filled later by onSelectedStoreChanged.
			if (control.getSelectedStore() != null && factory != null) {
				userStore = factory.getUserStore(control.getSelectedStore());
				userContext = userStore.getUserContext();
				groupContext = userStore.getGroupContext();
			}

			frame = control.getFrame();
			JPanel userControl = new JPanel();
			userControl.setLayout(new BorderLayout());

			// Each action is registered in actionControls as well as being kept in its own field,
			// so the selection listeners below reach it.
			groupAction = new GroupAction(this);
			this.actionControls.addElement(groupAction);

			manageStoresAction = new ManageStoresAction(this);
			this.actionControls.addElement(manageStoresAction);

			newGroupAction = new NewGroupAction(this);
			this.actionControls.addElement(newGroupAction);

			newUserAction = new NewUserAction(this);
			this.actionControls.addElement(newUserAction);

			refreshAction = new RefreshAction(this);
			this.actionControls.addElement(refreshAction);

			removeAction = new RemoveAction(this);
			this.actionControls.addElement(removeAction);

			ungroupAction = new UngroupAction(this);
			this.actionControls.addElement(ungroupAction);

			JPanel pane = new JPanel(new GridBagLayout());

			// Rows 0 to 4 hold the editing buttons; rows 5 and 6 are empty. Refresh and Manage
			// Stores sit in rows 7 and 8, each with weighty 0.1, so the spare height is split
			// between them. Refresh is anchored north and Manage Stores south, which leaves Manage
			// Stores at the bottom with a gap above it.
			pane.add(newUserAction.getButton(), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
			pane.add(newGroupAction.getButton(), new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
			pane.add(removeAction.getButton(), new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
			pane.add(ungroupAction.getButton(), new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
			pane.add(groupAction.getButton(), new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
			pane.add(refreshAction.getButton(), new GridBagConstraints(0, 7, 1, 1, 0.0, 0.1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
			pane.add(manageStoresAction.getButton(), new GridBagConstraints(0, 8, 1, 1, 0.0, 0.1, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

			userControl.add(pane, BorderLayout.EAST);

			JPanel userPropertiesPanel = new UserPropertiesPanel(this);
			userControl.add(userPropertiesPanel, BorderLayout.CENTER);

			tree = new UserTreePanel();
			tree.setFrame(frame);
			tree.addTreeSelectionListener(this);
			tree.addListSelectionListener(this);
			// The tree is only filled when a user context was resolved above; otherwise it stays
			// empty until a store is loaded.
			if (userContext != null) {
				try {
					tree.init(userContext, groupContext);
				} catch (RemoteException re) {
					// A remote failure while filling the tree is reported, but layout continues so
					// the panel is still shown.
					ExceptionHandler.error("Unable to initialize user tree!", re);
				}
			}

			JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			splitPane.setLeftComponent(tree);
			splitPane.setRightComponent(userControl);
			splitPane.setOneTouchExpandable(true);
			splitPane.setDividerLocation(200);

			this.setLayout(new BorderLayout());
			this.add(splitPane, BorderLayout.CENTER);
		} catch (Exception e) {
			// Any other failure is reported here, and the panel may be left only partly built.
			ExceptionHandler.error("Unable to set up user control panel!", e);
		}
	}

	public void show(RemoteUserStoreFactory factory) {
		// The factory has to be stored before onSelectedStoreChanged runs, because that method
		// fetches the store through it.
		this.factory = factory;
		this.onSelectedStoreChanged();
	}

	public void onSelectedStoreChanged() {
		// Nothing can be loaded before prepare has created the tree.
		if (this.tree == null) {
			return;
		}
		try {
			// With no store selected, the static store and contexts keep the values of the
			// previous store.
			if (this.control.getSelectedStore() != null) {
				selectedStore = this.control.getSelectedStore();
				userStore = factory.getUserStore(selectedStore);
				userContext = userStore.getUserContext();
				groupContext = userStore.getGroupContext();
				// Looked up before the refresh so that refresh receives the cached root; on the
				// first visit to a store this is null.
				GroupTreeNode root = UMHash.getRoot(selectedStore);
				try {
					this.tree.init(userContext, groupContext);
				} catch (RemoteException re) {
					ExceptionHandler.error("Unable to set up user control for the selected user store!", re);
				}
				this.tree.setInitialized(false);
				this.tree.refresh(root);

				// First visit to this store: the root the tree just built is cached, so later
				// store switches and tree selections reuse it.
				if (root == null) {
					root = this.tree.getRoot();
					UMHash.addRoot(selectedStore, root);
				}
				// Only these three actions are updated directly here; the others catch up on the
				// next selection event.
				this.newGroupAction.onSelectionChange(root);
				this.groupAction.onSelectionChange(root);
				this.ungroupAction.onSelectionChange(root);
			}
		} catch (Exception e) {
			ExceptionHandler.error("Unable to set up user control for the selected user store!", e);
		}
	}

	public void refreshUsersTree() {
		// Rebuilds the tree with no cached root, then replaces this store's cache entry with the
		// fresh root, so later tree events see the new structure.
		this.tree.refresh(null);
		UMHash.addRoot(selectedStore, this.tree.getRoot());
	}

	/**
	 * Returns the name of the selected user (RemoteUserStoreInfo) or group (RemoteGroupInfo). It
	 * returns null when nothing is selected, when the selection is of another type, or when
	 * reading it throws; a throw is only logged at debug level.
	 */
	public String getSelectedUser() {
		try {
			if (this.tree.getSelectedUser() != null) {
				if (this.tree.getSelectedUser() instanceof RemoteUserStoreInfo) {
					return ((RemoteUserStoreInfo) this.tree.getSelectedUser()).getName();
				} else if (this.tree.getSelectedUser() instanceof RemoteGroupInfo) {
					return ((RemoteGroupInfo) this.tree.getSelectedUser()).getName();
				}
				return null;
			}
			return null;
		} catch (Exception e) {
			ExceptionHandler.debug("Unable to get selected user from user tree panel!", e);
			return null;
		}
	}

	public boolean hasSelectedUserParent() {
		return this.tree.hasSelectedUserParent();
	}

	/**
	 * Returns null when the selection has no parent group or when the lookup throws.
	 */
	public String getSelectedUserParent() {
		try {
			if (this.tree.hasSelectedUserParent()) {
				return this.tree.getSelectedUserParent().getName();
			}
			return null;
		} catch (Exception e) {
			ExceptionHandler.debug("Unable to get selected user parent from user tree panel!", e);
			return null;
		}
	}

	/**
	 * True only for users; a selected group gives false, which callers use to choose between user
	 * and group operations.
	 */
	public boolean isUserSelected() {
		if (this.tree.getSelectedUser() != null) {
			return (this.tree.getSelectedUser() instanceof RemoteUserStoreInfo);
		}
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
	 */
	public void valueChanged(TreeSelectionEvent e) {
		// Every action receives the root cached for the current store, which is null if none has
		// been stored yet.
		GroupTreeNode root = UMHash.getRoot(selectedStore);
		for (int i = 0; i < this.actionControls.size(); i++) {
			((ActionControl) this.actionControls.elementAt(i)).onSelectionChange(root);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
	 */
	public void valueChanged(ListSelectionEvent e) {
		// Intermediate events during a drag are skipped, so actions react once to the final list
		// selection; unlike tree events, these do not pass the cached root.
		if (e.getValueIsAdjusting()) {
			return;
		}
		for (int i = 0; i < this.actionControls.size(); i++) {
			((ActionControl) this.actionControls.elementAt(i)).onSelectionChange("");
		}
	}

	public RemoteUserStoreFactory getRuntimeInterface() {
		return this.factory;
	}

	public void addActionControl(ActionControl control) {
		// Controls added here receive later selection events after the seven built-in actions.
		this.actionControls.addElement(control);
	}

}
