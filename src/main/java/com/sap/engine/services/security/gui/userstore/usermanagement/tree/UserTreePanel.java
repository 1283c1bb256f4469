/*
 * A Swing panel for browsing a remote user store, with an outer tabbed pane holding "Search" at
 * index 0 and "Tree" at index 1. On the search tab, Users and Groups sub-tabs build a SearchFilter
 * from text fields and run it through the remote user or group context. The resulting names go
 * into one shared SortedList, and each sub-tab's results and result state are cached so switching
 * sub-tabs restores them. The tree tab loads group and user nodes lazily, fetching a group's
 * children once when it is first selected. An init method must supply the contexts before any
 * search or tree load, and stateChanged refreshes each tab lazily when it is shown.
 */
package com.sap.engine.services.security.gui.userstore.usermanagement.tree;

import com.sap.engine.interfaces.security.userstore.context.SearchFilter;
import com.sap.engine.services.security.gui.userstore.usermanagement.ParentsDialog;
import com.sap.engine.services.security.gui.util.SortedList;
import com.sap.engine.services.security.remote.RemoteGroupContext;
import com.sap.engine.services.security.remote.RemoteGroupInfo;
import com.sap.engine.services.security.remote.RemoteIterator;
import com.sap.engine.services.security.remote.RemoteSecurity;
import com.sap.engine.services.security.remote.RemoteUserContext;
import com.sap.engine.services.security.remote.RemoteUserStore;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class represents the User Tree panel the User browser is
 * organized around.
 */
public class UserTreePanel extends JPanel implements TreeSelectionListener, ActionListener, ListSelectionListener, ChangeListener, KeyListener {

  /**
   * Action command strings set on the Search and Reset buttons; actionPerformed compares against
   * them to pick searchAction or resetAction.
   */
  private final String SEARCH_ACTION_COMMAND = "SEARCH_ACTION_COMMAND";
  private final String RESET_ACTION_COMMAND = "RESET_ACTION_COMMAND";

  /**
   * Owner for the ParentsDialog and the message dialogs; set through setFrame, and
   * showMessageDialog shows nothing while it is null.
   */
  protected Frame frame = null;

  /**
   * Outer tabs drawn at the bottom: index 0 is Search and index 1 is Tree; getSelectedUsers and
   * the error path in stateChanged rely on these indexes.
   */
  private JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);
  /**
   * Sub-tabs of the search page: index 0 is Users and index 1 is Groups; every search, refresh and
   * getter branch chooses by this index.
   */
  private JTabbedPane searchTabbedPane = new JTabbedPane();

  private JPanel searchComponent = new JPanel();
  private JPanel userTreeComponent = new JPanel();

  protected JTree tree = new JTree();

  /**
   * Root of the lazily loaded tree; null after init until refreshTree or refresh builds one.
   */
  protected GroupTreeNode root;

  /**
   * When a flag is false, valueChanged clears selections of that node kind, and the setter
   * disables the matching search sub-tab.
   */
  private boolean areUsersVisible = true;
  private boolean areGroupsVisible = true;

  /**
   * groupContext may be null; group loading and group searches are then skipped. userContext is
   * checked for null in init.
   */
  private RemoteUserContext userContext = null;
  private RemoteGroupContext groupContext = null;

  private static String usersString = "Users";
  private static String groupsString = "Groups";

  /**
   * Single result list shared by both search sub-tabs; its contents are swapped between
   * usersListData and groupsListData.
   */
  private SortedList list = new SortedList();
  private JTextField userNamePatternField = new JTextField();

  private JTextField userMaxCountField = new JTextField();

  private JCheckBox checkLockedUsers = new JCheckBox(" Locked Users");
  private JTextField groupNamePatternField = new JTextField();
  private JTextField groupChildgroupPatternField = new JTextField();

  private JTextField groupChilduserPatternField = new JTextField();

  private JTextField groupMaxCountField = new JTextField();

  private JButton searchBtn = new JButton("Search");
  private JButton resetBtn = new JButton("Reset");

  /**
   * Last results of each sub-tab, kept so a sub-tab switch or a refresh that does not rerun the
   * search can redisplay them without a remote call.
   */
  private ArrayList usersListData = new ArrayList(0);
  private ArrayList groupsListData = new ArrayList(0);

  private JLabel searchStateBar = new JLabel();
  /**
   * State of the last search as returned by RemoteIterator.getState; -1 means no search yet or a
   * reset, which setsearchState shows as a blank label.
   */
  private int userSearchState = -1;
  private int groupSearchState = -1;

  /**
   * isTreeInitialized and isSearchRefreshed record whether each tab is current; refresh clears the
   * flag of the tab not shown so stateChanged reloads it on the next switch. isInitializing
   * suppresses the error dialog while setInitialized drives the tabs.
   */
  private boolean isTreeInitialized = false;
  private boolean isSearchRefreshed = false;
  private boolean isInitializing = false;

  /**
   * Constructor
   *
   */
  public UserTreePanel() {

    // Builds the UI only; no remote context is set here, so an init method must run before the
    // tree or search is used.
    JScrollPane scroll = new JScrollPane();
    userTreeComponent.setLayout(new BorderLayout());

    userTreeComponent.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), " User Tree "));
    userTreeComponent.add(scroll, BorderLayout.CENTER);
    scroll.getViewport().add(tree, null);

    // Single selection keeps every getter working on one TreePath; the renderer receives this
    // panel, and the panel listens to selections to load groups lazily.
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.setCellRenderer(new UserCellRenderer(this));
    tree.addTreeSelectionListener(this);
    tree.setShowsRootHandles(true);

    searchComponent.setLayout(new GridBagLayout());

    JPanel buttonsPanel = new JPanel(new GridBagLayout());
    buttonsPanel.add(searchBtn, new GridBagConstraints(0, 0, 1, 1, 1, 0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 0, 5), 0, 0));
    buttonsPanel.add(resetBtn, new GridBagConstraints(1, 0, 1, 1, 1, 0,
        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 0, 0), 0, 0));

    // Both buttons report to actionPerformed and are told apart by their action command.
    searchBtn.setActionCommand(SEARCH_ACTION_COMMAND);
    searchBtn.addActionListener(this);

    resetBtn.setActionCommand(RESET_ACTION_COMMAND);
    resetBtn.addActionListener(this);

    JPanel userSearchComponent = new JPanel(new GridBagLayout());
    userSearchComponent.add(new JLabel("Name: "), new GridBagConstraints(0, 0, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 5, 0, 5), 0, 0));
    userSearchComponent.add(userNamePatternField, new GridBagConstraints(1, 0, 1, 1, 1, 0,
        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 0, 5), 0, 0));
    userSearchComponent.add(new JLabel("Display: "), new GridBagConstraints(0, 1, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 5, 0, 5), 0, 0));
    userSearchComponent.add(userMaxCountField, new GridBagConstraints(1, 1, 1, 1, 1, 0,
        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 0, 5), 0, 0));
    userSearchComponent.add(checkLockedUsers, new GridBagConstraints(0, 2, 2, 1, 0.1, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 0, 5, 5), 0, 0));

    JPanel groupSearchComponent = new JPanel(new GridBagLayout());
    groupSearchComponent.add(new JLabel("Name: "), new GridBagConstraints(0, 0, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 5, 0, 5), 0, 0));
    groupSearchComponent.add(groupNamePatternField, new GridBagConstraints(1, 0, 1, 1, 1, 0,
        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 0, 5), 0, 0));
    groupSearchComponent.add(new JLabel("Child Group: "), new GridBagConstraints(0, 1, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 5, 0, 5), 0, 0));
    groupSearchComponent.add(groupChildgroupPatternField, new GridBagConstraints(1, 1, 1, 1, 1, 0,
        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 0, 5), 0, 0));
    groupSearchComponent.add(new JLabel("Child User: "), new GridBagConstraints(0, 2, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 5, 0, 5), 0, 0));
    groupSearchComponent.add(groupChilduserPatternField, new GridBagConstraints(1, 2, 1, 1, 1, 0,
        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 0, 5), 0, 0));
    groupSearchComponent.add(new JLabel("Display: "), new GridBagConstraints(0, 3, 1, 1, 0, 0,
        GridBagConstraints.WEST, GridBagConstraints.NONE,
        new Insets(5, 5, 5, 5), 0, 0));
    groupSearchComponent.add(groupMaxCountField, new GridBagConstraints(1, 3, 1, 1, 1, 0,
        GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 5, 5), 0, 0));

    searchTabbedPane.addTab(usersString, userSearchComponent);
    searchTabbedPane.addTab(groupsString, groupSearchComponent);

    // Sub-tab switches also go to stateChanged, which swaps the shared list to the chosen
    // sub-tab's cached results.
    searchTabbedPane.addChangeListener(this);

    JPanel listPanel = new JPanel(new BorderLayout());
    listPanel.setBorder(BorderFactory.createEtchedBorder());
    listPanel.add(new JScrollPane(list), BorderLayout.CENTER);
    listPanel.add(searchStateBar, BorderLayout.SOUTH);
    // Starts the state bar blank with the default tooltip.
    setsearchState(-1);

    searchComponent.add(searchTabbedPane, new GridBagConstraints(0, 0, 1, 1, 0.1, 0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
        new Insets(0, 5, 0, 5), 0, 0));
    searchComponent.add(buttonsPanel, new GridBagConstraints(0, 1, 1, 1, 0.1, 0,
        GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 0, 0));
    searchComponent.add(listPanel, new GridBagConstraints(0, 2, 1, 2, 0.1, 0.1,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(5, 5, 5, 5), 0, 0));

    searchComponent.setPreferredSize(new Dimension(180, 400));

    // This tab order fixes Search at index 0 and Tree at index 1.
    tabbedPane.addTab("Search", searchComponent);
    tabbedPane.addTab("Tree", userTreeComponent);
    tabbedPane.addChangeListener(this);

    this.setLayout(new BorderLayout());
    this.add(tabbedPane, BorderLayout.CENTER);

    // Enter in any search field reaches keyPressed, which runs the search that field belongs to.
    userNamePatternField.addKeyListener(this);
    userMaxCountField.addKeyListener(this);
    groupNamePatternField.addKeyListener(this);
    groupChildgroupPatternField.addKeyListener(this);
    groupChilduserPatternField.addKeyListener(this);
    groupMaxCountField.addKeyListener(this);

    userMaxCountField.setToolTipText("Here specify the maximum number of results to be displayed.");
    groupChildgroupPatternField.setToolTipText("<html><font size=3>Here specify the name of a sub-contained group for the searched group.<br>Note that wildcards are interpreted as literals.</html>");
    groupChilduserPatternField.setToolTipText("<html><font size=3>Here specify the name of a user contained in the searched group.<br>Note that wildcards are interpreted as literals.</html>");
    groupMaxCountField.setToolTipText("Here specify the maximum number of results to be displayed.");

    // One selected name at a time, matching the single-value getters below.
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  /**
   * Constructor taking a reference to the remote security, for invoking methods from the user management
   * or group management interfaces(classes) through.
   *
   * @param security - reference to the remote security
   * @throws RemoteException
   */
  public UserTreePanel(RemoteSecurity security) throws RemoteException {
    this();
    init(security);
  }

  /**
   * Constructor taking a reference to a remote user store as a parameter.
   *
   * @param userStore - a reference to a remote user store
   * @throws RemoteException
   */
  public UserTreePanel(RemoteUserStore userStore) throws RemoteException {
    this();
    init(userStore);
  }

  /**
   * Constructor taking user and group context instances.
   *
   * @param userContext the user context instance to be used by this panel, must not be null
   * @param groupContext the group context instance to be used by this panel
   * @throws RemoteException
   */
  public UserTreePanel(RemoteUserContext userContext, RemoteGroupContext groupContext) throws RemoteException {
    this();
    init(userContext, groupContext);
  }

  /**
   * Setting the reference used for invoking methods from the user management
   * or group management interfaces(classes) through.
   *
   * @param security - reference to the remote security
   * @throws RemoteException
   */
  public void init(RemoteSecurity security) throws RemoteException {
    // Resolves the active user store and delegates, so every init path ends in the context-based
    // init.
    init(security.getRemoteUserStoreFactory().getActiveUserStore());
  }

  /**
   * Initialize the remote user store, for invoking methods from the user management
   * or group management interfaces(classes) through.
   *
   * @param userStore - a reference to a remote user store
   * @throws RemoteException
   */
  public void init(RemoteUserStore userStore) throws RemoteException {
    init(userStore.getUserContext(), userStore.getGroupContext());
  }

  /**
   * Initialize the user and group context instances, for invoking methods from the user management
   * or group management interfaces(classes) through.
   *
   * @param userContext the user context instance to be used by this panel, must not be null
   * @param groupContext the group context instance to be used by this panel
   * @throws RemoteException
   * @throws NullPointerException if the user context instance is null
   */
  public void init(RemoteUserContext userContext, RemoteGroupContext groupContext) throws RemoteException {
    if (userContext == null) {
      throw new NullPointerException("User context must not be null!");
    }
    this.userContext = userContext;
    this.groupContext = groupContext;
    // Dropping the root makes the next refreshTree start from a new empty root for the new
    // contexts instead of reusing nodes loaded from the old ones.
    root = null;
  }

  /**
   * Add a listener for tree-selection events.
   *
   * @param listener TreeSelectionListener
   */
  public void addTreeSelectionListener(TreeSelectionListener listener) {
    tree.addTreeSelectionListener(listener);
  }

  /**
   * @param e TreeSelectionEvent
   */
  public void valueChanged(TreeSelectionEvent e) {
    // Selecting a group node is what loads its children; initTree returns at once when the node is
    // already initialized. A hidden group is loaded before its selection is cleared, so its
    // children still appear although the group cannot stay selected.
    TreePath selection = tree.getSelectionPath();
    if (selection != null) {
      if (selection.getLastPathComponent() instanceof UserTreeNode && !areUsersVisible) {
        tree.clearSelection();
      } else if (selection.getLastPathComponent() instanceof GroupTreeNode) {
        GroupTreeNode groupNode = (GroupTreeNode) selection.getLastPathComponent();
        initTree(groupNode, groupNode == root);
        if (!areGroupsVisible) {
          tree.clearSelection();
        }
      }
    }
  }

  /**
   * Add a listener for user-selection from the Search panel.
   *
   * @param listener ListSelectionListener
   */
  public void addListSelectionListener(ListSelectionListener listener) {
    list.addListSelectionListener(listener);
  }

  /**
   * @param e ListSelectionEvent
   */
  public void valueChanged(ListSelectionEvent e) {

  }

  /**
   * Returns the currently selected user or group
   * information object.
   *
   * @return RemoteUserInfo or RemoteGroupInfo
   */
  public Object getSelectedUser() {

    // On the Tree tab the last path component's type decides between user and group info; on the
    // Search tab the sub-tab index decides, since the list holds only names.
    if (tabbedPane.getSelectedComponent() == userTreeComponent) {

      TreePath selection = tree.getSelectionPath();
      if (selection != null) {

        try {
          if (selection.getLastPathComponent() instanceof UserTreeNode) {
            return userContext.getUserInfo(((UserTreeNode) selection.getLastPathComponent()).getName());
          } else if (selection.getLastPathComponent() instanceof GroupTreeNode) {
            return groupContext.getGroupInfo(((GroupTreeNode) selection.getLastPathComponent()).getName());
          }
        } catch (Exception e) {
        }
      }

    } else {
      String nodeName = (String) list.getSelectedValue();
      if (nodeName != null) {
        if (searchTabbedPane.getSelectedIndex() == 0) {
          try {
            return userContext.getUserInfo(nodeName);
          } catch (Exception e) {
          }
        } else {
          try {
            return groupContext.getGroupInfo(nodeName);
          } catch (Exception e) {
          }
        }
      }
    }
    // Reached when nothing is selected, when the node is of neither type, or when a remote call
    // threw.
    return null;
  }

  /**
   * Returns a parent group of the selected user or group
   * information object.
   *
   * @return RemoteGroupInfo
   */
  public RemoteGroupInfo getSelectedUserParent() {

    // The search list shows no hierarchy, so here the parent is picked by the user: every parent
    // group name of the selected item is collected and offered in a ParentsDialog.
    if (tabbedPane.getSelectedComponent() != userTreeComponent) {

      String nodeName = (String) list.getSelectedValue();
      RemoteIterator parents = null;
      try {
        if (searchTabbedPane.getSelectedIndex() == 0) {
          parents = userContext.getUserInfo(nodeName).getParentGroups();
        } else {
          parents = groupContext.getGroupInfo(nodeName).getParentGroups();
        }

        ParentsDialog dialog = null;
        ArrayList listData = new ArrayList();
        // Drains the remote iterator into a local list before the dialog is built.
        while (parents.hasNext()) {
          listData.add(parents.next());
        }

        dialog = new ParentsDialog(frame, listData);
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);

        // Only a confirmed choice is resolved through groupContext; otherwise, or on any
        // exception, the method returns null.
        if (dialog.isConfirmed()) {
          return groupContext.getGroupInfo(dialog.getSelectedParent());
        }

      } catch (Exception e) {
      }

    } else {
      TreePath selection = tree.getSelectionPath();
      if (selection != null) {
        try {

          // The parent is the second-to-last path component. Example: path [root, admins, jdoe]
          // has count 3, so position 1 picks admins; a one-component path gives -1 and returns
          // null.
          int position = selection.getPathCount() - 2;
          if (position >= 0)
            return groupContext.getGroupInfo(((GroupTreeNode) selection.getPathComponent(position)).getName());
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    return null;
  }

  /**
   * Returns true if the selected user or group
   * has a parent group.
   *
   * @return boolean
   */
  public boolean hasSelectedUserParent() {

    // On the Tree tab this is decided by path length alone, without a remote call; any path of two
    // or more components counts as having a parent.
    if (tabbedPane.getSelectedComponent() == userTreeComponent) {

      TreePath selection = tree.getSelectionPath();
      if (selection != null) {
        int position = selection.getPathCount() - 2;
        if (position >= 0) {
          return true;
        } else {
          return false;
        }
      }

    } else {
      // On the Search tab it asks whether the remote parent iterator has a first element; any
      // exception yields false.
      String nodeName = (String) list.getSelectedValue();
      if (searchTabbedPane.getSelectedIndex() == 0) {
        try {
          return userContext.getUserInfo(nodeName).getParentGroups().hasNext();
        } catch (Exception e) {
        }
      } else {
        try {
          return groupContext.getGroupInfo(nodeName).getParentGroups().hasNext();
        } catch (Exception e) {
        }
      }
    }

    return false;
  }

  /**
   * Returns the currently selected user or group information objects.
   *
   * @return Object[] of RemoteUserInfo or RemoteGroupInfo objects
   */
  public Object[] getSelectedUsers() {

    // Index 1 is the Tree tab. Arrays hold at most one element because tree and list are both
    // single-selection; an empty array means no selection or a failed call.
    if (tabbedPane.getSelectedIndex() == 1) {

      TreePath selection = tree.getSelectionPath();
      if (selection != null) {

        try {
          if (selection.getLastPathComponent() instanceof UserTreeNode) {
            return new Object[]{
                userContext.getUserInfo(((UserTreeNode) selection.getLastPathComponent()).getName())
            };
          } else if (selection.getLastPathComponent() instanceof GroupTreeNode) {
            return new Object[]{
                groupContext.getGroupInfo(((GroupTreeNode) selection.getLastPathComponent()).getName())
            };
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      return new Object[0];

    } else {
      String nodeName = (String) list.getSelectedValue();
      if (searchTabbedPane.getSelectedIndex() == 0) {
        try {
          return new Object[]{
              userContext.getUserInfo(nodeName)
          };
        } catch (Exception e) {
        }
      } else {
        try {
          return new Object[]{
              groupContext.getGroupInfo(nodeName)
          };
        } catch (Exception e) {
        }
      }
    }

    return new Object[0];
  }

  /**
   * Create the child nodes for a designated group node
   * and marks it as initialized.
   */
  protected void initTree(GroupTreeNode node, boolean isRoot) {
    try {
      // Nodes load only once; later selections return here without remote calls, so a full reload
      // needs a new root node.
      if (node.initialized()) {
        return;
      }

      Iterator childrenGroups = null;
      Iterator childrenUsers = null;
      Exception exception = null;
      // An empty name marks the root, which has no group info; for other nodes a null group info
      // skips the rebuild, yet the node is still marked initialized below.
      RemoteGroupInfo nodeGroupInfo = (node.getName().equals("")) ? null : groupContext.getGroupInfo(node.getName());

      if (node.getName().equals("") || nodeGroupInfo != null) {
        // Removes existing children, including the placeholder added when this node was created,
        // before the real ones go in.
        node.removeAllChildren();

        if (node.getName().equals("")) {
          // Without a group context the root shows only root users.
          if (groupContext != null) {
            childrenGroups = groupContext.listRootGroups();
          }
          childrenUsers = userContext.listRootUsers();
        } else {
          childrenGroups = nodeGroupInfo.getChildGroups();
          childrenUsers = nodeGroupInfo.getUsersInGroup();
        }

        while ((childrenGroups != null) && (childrenGroups.hasNext()) && (groupContext != null)) {
          GroupTreeNode tempNode = null;
          Object child = childrenGroups.next();
          try {
            tempNode = new GroupTreeNode((String) child);
            // Each new group gets a placeholder child so the tree draws an expand handle before
            // its real children are fetched; initTree replaces it when the group is selected.
            tempNode.add(new GroupTreeNode(null));
            node.insertSortedNode(tempNode, -1);
          } catch (Exception e) {
            // A failing child is skipped and its error kept; only the last error is printed after
            // the loops, so one bad entry does not stop the rest.
            exception = e;
          }
        }

        // fromIndex is the position just past the last child, that is, the number of group
        // children, and is passed to insertSortedNode for users. Example: three groups give last
        // index 2 and fromIndex 3; with no children getLastChild throws NoSuchElementException and
        // fromIndex is -1.
        int fromIndex = -1;
        try {
          fromIndex = node.getIndex(node.getLastChild()) + 1;
        } catch (NoSuchElementException nse) {
          fromIndex = -1;
        }

        while ((childrenUsers != null) && (childrenUsers.hasNext())) {
          UserTreeNode tempNode = null;
          String child = (String) childrenUsers.next();
          try {
            tempNode = new UserTreeNode(child);
            node.insertSortedNode(tempNode, fromIndex);
          } catch (Exception e) {
            exception = e;
          }
        }
        ((DefaultTreeModel) tree.getModel()).nodeStructureChanged(node);
      }
      // Set even when the group info was null or some children failed, so this node is not fetched
      // again until it is replaced.
      node.setInitialized();

      if (exception != null) {
        System.err.println("Exception during  the visualization of the subtree of group " + node.getName());
        System.err.println(exception);
      }

    } catch (Exception e) {
      // A remote failure before setInitialized leaves the node uninitialized, so a later selection
      // tries again.
      System.err.println(e);
      e.printStackTrace();
    }

    tree.validate();
  }

  /**
   * Refresh child nodes for a designated group node
   * and marks it as initialized.
   */
  public void refreshTree() {
    // Reuses the current root; an already initialized root returns early from initTree, so this
    // only re-installs it unless init or refresh cleared or replaced it.
    refreshTree(getRoot());
  }

  /**
   * Refresh child nodes for a designated group node
   * and marks it as initialized.
   */
  private void refreshTree(GroupTreeNode root) {
    try {
      // With null a fresh root is created. The root is loaded before it is set on the model and is
      // then hidden, so its groups and users form the first visible level.
      if (root == null) {
        this.root = new GroupTreeNode();
      } else {
        this.root = root;
      }

      initTree(this.root, true);
      ((DefaultTreeModel) tree.getModel()).setRoot(this.root);
      tree.setRootVisible(false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns the root node of the current tree
   * the panel is used for.
   *
   * @return GroupTreeNode
   */
  public GroupTreeNode getRoot() {
    return root;
  }

  public boolean areUsersVisible() {
    return areUsersVisible;
  }

  public void setUsersVisible(boolean flag) {
    areUsersVisible = flag;
    // The selected sub-tab is moved first so it does not stay on the tab being disabled;
    // setSelectedIndex fires stateChanged, which swaps the list contents.
    if (!areUsersVisible) {
      searchTabbedPane.setSelectedIndex(1);
      searchTabbedPane.setEnabledAt(0, false);
    } else {
      searchTabbedPane.setSelectedIndex(0);
      searchTabbedPane.setEnabledAt(0, true);
    }
  }

  public void setGroupsVisible(boolean flag) {
    areGroupsVisible = flag;
    // Mirrors setUsersVisible for the Groups sub-tab; enabling also selects it.
    if (!areGroupsVisible) {
      searchTabbedPane.setSelectedIndex(0);
      searchTabbedPane.setEnabledAt(1, false);
    } else {
      searchTabbedPane.setSelectedIndex(1);
      searchTabbedPane.setEnabledAt(1, true);
    }
  }

  public void clearSelection() {
    tree.clearSelection();
    list.clearSelection();
  }

  /**
   * Empties the tree in place by removing the model root's children and reloading the model; the
   * root node itself is kept.
   */
  public void clear() {
    ((DefaultMutableTreeNode) tree.getModel().getRoot()).removeAllChildren();
    ((DefaultTreeModel) tree.getModel()).reload();
  }

  /**
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e) {
    String command = e.getActionCommand();
    if (command.equals(SEARCH_ACTION_COMMAND)) {
      searchAction();
    } else if (command.equals(RESET_ACTION_COMMAND)) {
      resetAction();
    }
  }

  private void searchAction() {
    // Dispatches by sub-tab index: 0 searches users, anything else groups.
    if (searchTabbedPane.getSelectedIndex() == 0) {
      searchUsersAction();
    } else {
      searchGroupsAction();
    }
  }

  private void searchUsersAction() {
    searchStateBar.setText("Searching...");

    // A filter is taken from the context for each search.
    SearchFilter searchFilter = userContext.getSearchFilter();

    String searchValue = null;
    byte filterSize = 0;

    if (userNamePatternField.getText().length() > 0) {
      searchValue = userNamePatternField.getText();
      // Mode 0 is passed for a name without an asterisk, 1 when it contains one.
      searchFilter.setSearchAttribute("user.name", searchValue, (searchValue.indexOf("*") == -1) ? 0 : 1);
      filterSize++;
    }
    // With no name given, "*" in mode 1 matches every name, so filterSize is at least 1 from here
    // on.
    if (filterSize == 0) {
      searchFilter.setSearchAttribute("user.name", "*", 1);
      filterSize++;
    }
    if (checkLockedUsers.isSelected()) {
      // The locked-only restriction is a second attribute, passed with mode -1.
      searchFilter.setSearchAttribute("user.locked", "true", -1);
      filterSize++;
    }

    int searchResultSize = -1;
    // The display limit applies only when the name is the single filter attribute; with the locked
    // box checked it stays -1 and the field shows "all". Examples: "50" gives 50; "0" or "-3"
    // gives 0 and "all"; "abc" throws NumberFormatException, keeping -1 and writing "all".
    if (filterSize == 1) {
      try {
        searchResultSize = new Integer(userMaxCountField.getText()).intValue();
        if (searchResultSize <= 0) {
          searchResultSize = 0;
          userMaxCountField.setText("all");
        }
      } catch (NumberFormatException e) {
        userMaxCountField.setText("all");
      }
    } else {
      userMaxCountField.setText("all");
    }

    // Locks the criteria and the Search button until resetAction; the refresh methods take a
    // non-editable name field as the sign that a search is in effect and should be rerun.
    userNamePatternField.setEditable(false);
    userMaxCountField.setEditable(false);
    checkLockedUsers.setEnabled(false);

    searchBtn.setEnabled(false);

    searchFilter.setMaxSearchResultSize(searchResultSize);

    try {
      // All results are drained into a new list before display, then the iterator's state goes to
      // the status bar; on RemoteException the old list stays and the bar keeps "Searching...".
      RemoteIterator resultIterator = userContext.searchUsers(searchFilter);

      usersListData = new ArrayList();
      while (resultIterator.hasNext()) {
        usersListData.add(resultIterator.next());
      }

      list.setListData(usersListData, null);

      userSearchState = resultIterator.getState();
      setsearchState(userSearchState);

    } catch (RemoteException re) {
      re.printStackTrace();
    }
  }

  /**
   * List groups from a Search panel criteria.
   */
  private void searchGroupsAction() {

    // Without a group context the whole action does nothing and the fields stay editable.
    if (groupContext != null) {
      searchStateBar.setText("Searching...");

      SearchFilter searchFilter = groupContext.getSearchFilter();

      String searchValue = null;
      byte filterSize = 0;

      // Each non-empty field adds one attribute, with the same asterisk rule as the user search:
      // mode 0 without "*", 1 with it.
      if (groupNamePatternField.getText().length() > 0) {
        searchValue = groupNamePatternField.getText();
        searchFilter.setSearchAttribute("group.name", searchValue, (searchValue.indexOf("*") == -1) ? 0 : 1);
        filterSize++;
      }
      if (groupChildgroupPatternField.getText().length() > 0) {
        searchValue = groupChildgroupPatternField.getText();
        searchFilter.setSearchAttribute("group.childgroup", searchValue, (searchValue.indexOf("*") == -1) ? 0 : 1);
        filterSize++;
      }
      if (groupChilduserPatternField.getText().length() > 0) {
        searchValue = groupChilduserPatternField.getText();
        searchFilter.setSearchAttribute("group.childuser", searchValue, (searchValue.indexOf("*") == -1) ? 0 : 1);
        filterSize++;
      }
      if (filterSize == 0) {
        searchFilter.setSearchAttribute("group.name", "*", 1);
        filterSize++;
      }

      int searchResultSize = -1;
      // Same limit rule as for users. Example: name "adm*" with display "10" gives limit 10;
      // adding a child user "jdoe" makes filterSize 2, so the limit stays -1 and the field shows
      // "all".
      if (filterSize == 1) {
        try {
          searchResultSize = new Integer(groupMaxCountField.getText()).intValue();
          if (searchResultSize <= 0) {
            searchResultSize = 0;
            groupMaxCountField.setText("all");
          }
        } catch (NumberFormatException e) {
          groupMaxCountField.setText("all");
        }
      } else {
        groupMaxCountField.setText("all");
      }

      // Criteria stay locked until reset, as in the user search.
      groupNamePatternField.setEditable(false);
      groupChildgroupPatternField.setEditable(false);
      groupChilduserPatternField.setEditable(false);
      groupMaxCountField.setEditable(false);

      searchBtn.setEnabled(false);

      searchFilter.setMaxSearchResultSize(searchResultSize);

      try {
        RemoteIterator resultIterator = groupContext.searchGroups(searchFilter);

        groupsListData = new ArrayList();
        while (resultIterator.hasNext()) {
          groupsListData.add(resultIterator.next());
        }

        list.setListData(groupsListData, null);

        groupSearchState = resultIterator.getState();
        setsearchState(groupSearchState);

      } catch (RemoteException re) {
        re.printStackTrace();
      }
    }
  }

  private void resetAction() {

    // Resets only the selected sub-tab; the other keeps its locked criteria and cached results.
    if (searchTabbedPane.getSelectedIndex() == 0) {
      userNamePatternField.setEditable(true);
      userNamePatternField.requestFocus();
      // "all" is the placeholder a search writes, so it is cleared; a number typed earlier is
      // kept.
      if (userMaxCountField.getText().equals("all")) {
        userMaxCountField.setText("");
      }
      userMaxCountField.setEditable(true);
      checkLockedUsers.setEnabled(true);

      // Empties the cache and sets state -1 so the bar goes blank.
      usersListData = new ArrayList(0);
      list.setListData(usersListData, null);
      userSearchState = -1;
      setsearchState(userSearchState);

    } else {
      groupNamePatternField.setEditable(true);
      groupNamePatternField.requestFocus();
      groupChildgroupPatternField.setEditable(true);
      groupChilduserPatternField.setEditable(true);
      if (groupMaxCountField.getText().equals("all")) {
        groupMaxCountField.setText("");
      }
      groupMaxCountField.setEditable(true);

      groupsListData = new ArrayList(0);
      list.setListData(groupsListData, null);
      groupSearchState = -1;
      setsearchState(groupSearchState);
    }

    // The button is shared by both sub-tabs, so it is re-enabled whichever was reset.
    searchBtn.setEnabled(true);
  }

  public void setFrame(Frame frame) {
    this.frame = frame;
  }

  public void showMessageDialog(String message, String title, int messageType) {
    // Without a frame no dialog is shown.
    if (frame != null) {
      JOptionPane.showMessageDialog(frame, message, title, messageType);
    }
  }

  public void refresh(Object root) {
    // Replaces the root with the given node, or with a new one for null; an argument that is not a
    // GroupTreeNode throws ClassCastException.
    if (root == null) {
      this.root = new GroupTreeNode();
    } else {
      this.root = (GroupTreeNode) root;
    }

    // Only the visible tab is reloaded; the other tab's flag is cleared so stateChanged reloads it
    // when it is next shown.
    if (tabbedPane.getSelectedComponent() == searchComponent) {
      if (searchTabbedPane.getSelectedIndex() == 0) {
        refreshSearchUsers();
      } else {
        refreshSearchGroups();
      }
      isTreeInitialized = false;
    } else {
      refreshTree((GroupTreeNode) root);
      isSearchRefreshed = false;
    }
  }

  /**
   * Reruns the last search only when one is in effect, shown by the locked name field; while the
   * field is editable it just redisplays the cached list and enables Search.
   */
  private void refreshSearchUsers() {
    SearchFilter searchFilter = userContext.getSearchFilter();

    String searchValue = null;
    byte filterSize = 0;
    if (userNamePatternField.getText().length() > 0) {
      searchValue = userNamePatternField.getText();
      searchFilter.setSearchAttribute("user.name", searchValue, (searchValue.indexOf("*") == -1) ? 0 : 1);
      filterSize++;
    }

    if (userNamePatternField.isEditable()) {
      list.setListData(usersListData, null);
      searchBtn.setEnabled(true);
      return;
    } else {
      if (filterSize == 0) {
        searchFilter.setSearchAttribute("user.name", "*", 1);
        filterSize++;
      }
      // Unlike searchUsersAction, the locked attribute does not add to filterSize here, and the
      // limit is parsed whatever the filter count.
      if (checkLockedUsers.isSelected()) {
        searchFilter.setSearchAttribute("user.locked", "true", -1);
      }
    }

    // After a search the field holds a number or "all"; "all" fails to parse and leaves the limit
    // at -1.
    int searchResultSize = -1;
    try {
      searchResultSize = new Integer(userMaxCountField.getText()).intValue();
    } catch (NumberFormatException e) {
    }
    searchFilter.setMaxSearchResultSize(searchResultSize);

    try {
      // Same drain and state update as in searchUsersAction.
      RemoteIterator resultIterator = userContext.searchUsers(searchFilter);

      usersListData = new ArrayList();
      while (resultIterator.hasNext()) {
        usersListData.add(resultIterator.next());
      }

      list.setListData(usersListData, null);

      userSearchState = resultIterator.getState();
      setsearchState(userSearchState);
    } catch (RemoteException re) {
      re.printStackTrace();
    }
  }

  private void refreshSearchGroups() {

    // Same rule as refreshSearchUsers: nothing without a group context, and a rerun only when the
    // name field is locked.
    if (groupContext != null) {
      SearchFilter searchFilter = groupContext.getSearchFilter();

      String searchValue = null;
      byte filterSize = 0;
      if (groupNamePatternField.getText().length() > 0) {
        searchValue = groupNamePatternField.getText();
        searchFilter.setSearchAttribute("group.name", searchValue, (searchValue.indexOf("*") == -1) ? 0 : 1);
        filterSize++;
      }
      if (groupChildgroupPatternField.getText().length() > 0) {
        searchValue = groupChildgroupPatternField.getText();
        searchFilter.setSearchAttribute("group.childgroup", searchValue, (searchValue.indexOf("*") == -1) ? 0 : 1);
        filterSize++;
      }
      if (groupChilduserPatternField.getText().length() > 0) {
        searchValue = groupChilduserPatternField.getText();
        searchFilter.setSearchAttribute("group.childuser", searchValue, (searchValue.indexOf("*") == -1) ? 0 : 1);
        filterSize++;
      }

      if (groupNamePatternField.isEditable()) {
        list.setListData(groupsListData, null);
        searchBtn.setEnabled(true);
        return;
      } else {
        if (filterSize == 0) {
          searchFilter.setSearchAttribute("group.name", "*", 1);
          filterSize++;
        }
      }

      // The limit is parsed without the single-attribute check; "all" or any other non-number
      // leaves -1.
      int searchResultSize = -1;
      try {
        searchResultSize = new Integer(groupMaxCountField.getText()).intValue();
      } catch (NumberFormatException e) {
      }
      searchFilter.setMaxSearchResultSize(searchResultSize);

      try {
        RemoteIterator resultIterator = groupContext.searchGroups(searchFilter);

        groupsListData = new ArrayList();
        while (resultIterator.hasNext()) {
          groupsListData.add(resultIterator.next());
        }

        list.setListData(groupsListData, null);

        groupSearchState = resultIterator.getState();
        setsearchState(groupSearchState);
      } catch (RemoteException re) {
        re.printStackTrace();
      }
    }
  }

  public void stateChanged(ChangeEvent e) {
    // Fires for both tabbed panes, so a sub-tab switch on the search page also arrives here and
    // restores that sub-tab's cached list, state and button.
    if (tabbedPane.getSelectedComponent() == searchComponent) {
      try {
        // Leaving the tree clears its selection, so only the visible view keeps one.
        tree.clearSelection();

        // After the first visit a switch only redisplays caches; on the first visit, and after
        // refresh ran on the Tree tab, the current sub-tab's search is rerun.
        if (isSearchRefreshed) {

          if (searchTabbedPane.getSelectedIndex() == 0) {
            list.setListData(usersListData, null);
            setsearchState(userSearchState);
            // Search is enabled only when the sub-tab's criteria are not locked by an earlier
            // search.
            searchBtn.setEnabled(userNamePatternField.isEditable());
          } else {
            list.setListData(groupsListData, null);
            setsearchState(groupSearchState);
            searchBtn.setEnabled(groupNamePatternField.isEditable());
          }

        } else {
          if (searchTabbedPane.getSelectedIndex() == 0) {
            refreshSearchUsers();
          } else {
            refreshSearchGroups();
          }
          // Set only when the refresh did not throw, so a failure is retried on the next visit.
          isSearchRefreshed = true;
        }
      } catch (Exception exception) {
        if (!isInitializing) {
          exception.printStackTrace();
          JOptionPane.showMessageDialog(
              this,
              "Errors prevent Search panel from operating. See logs!",
              "Search Panel:", JOptionPane.ERROR_MESSAGE);
        }

        // On any error the panel falls back to the Tree tab at index 1; that fires stateChanged
        // again, which builds the tree if it is not yet initialized.
        tabbedPane.setSelectedIndex(1);
      }
    } else {
      list.clearSelection();
      // The tree is built on the first visit and again after a refresh that ran while the Search
      // tab was shown.
      if (!isTreeInitialized) {
        refreshTree();
        isTreeInitialized = true;
      }
    }
  }

  public void setInitialized(boolean initialized) {
    try {
      // Resets the Groups sub-tab and then the Users sub-tab, so both start editable and empty
      // with Users selected. The tab selections fire stateChanged; isInitializing keeps errors
      // from opening a dialog, and finally clears it even if a reset throws.
      isInitializing = true;

      // Passing false makes the next switch to the Tree tab rebuild the tree.
      isTreeInitialized = initialized;

      tabbedPane.setSelectedComponent(searchComponent);

      searchTabbedPane.setSelectedIndex(1);
      resetAction();

      searchTabbedPane.setSelectedIndex(0);
      resetAction();
    } finally {
      isInitializing = false;
    }
  }

  private void setsearchState(int state) {
    // Codes 0, 1, 2, 4 and 8 come from RemoteIterator.getState and each gets a name and an
    // explaining tooltip; any other value, including -1, shows a blank label with the default
    // tooltip.
    switch (state) {
      case 0: {
        searchStateBar.setText("SEARCH_RESULT_OK");
        searchStateBar.setToolTipText("<html><font size=3>The search was done successfully<br>and the search result contains all<br>and only all matching objects.</html>");
        break;
      }
      case 1: {
        searchStateBar.setText("SEARCH_RESULT_INCOMPLETE");
        searchStateBar.setToolTipText("<html><font size=3>The search result is not complete because of an error<br>during execution of the search request. Some matching<br>objects will therefore not be part of the search result,<br>but the result does not contain any non-matching objects.</html>");
        break;
      }
      case 2: {
        searchStateBar.setText("SEARCH_RESULT_UNDEFINED");
        searchStateBar.setToolTipText("<html><font size=3>The search result is undefined because<br>it contains objects, which do not correctly<br>match the search criteria.</html>");
        break;
      }
      case 4: {
        searchStateBar.setText("SIZE_LIMIT_EXCEEDED");
        searchStateBar.setToolTipText("<html><font size=3>A size limit exceeded. All objects in the search result<br>match the search criteria, but not all matching objects are<br>returned. The size limit may have been defined either in the search<br>request (client) or in the persistency layer itself (server).</html>");
        break;
      }
      case 8: {
        searchStateBar.setText("TIME_LIMIT_EXCEEDED");
        searchStateBar.setToolTipText("<html><font size=3>A time limit exceeded. All objects in the search result<br>match the search criteria, but not all matching objects are<br>returned. The time limit may have been defined either in the search<br>request (client) or in the persistency layer itself (server).</html>");
        break;
      }
      default: {
        searchStateBar.setText(" ");
        searchStateBar.setToolTipText("The state of the search result will be displayed here.");
        break;
      }
    }
  }

  public void keyPressed(KeyEvent e) {
    // Enter runs the search of the sub-tab the focused field belongs to, calling the search method
    // directly instead of going through actionPerformed and the selected sub-tab index.
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      if (e.getSource() == userNamePatternField ||
          e.getSource() == userMaxCountField) {
        searchUsersAction();
      } else if (e.getSource() == groupNamePatternField ||
          e.getSource() == groupChildgroupPatternField ||
          e.getSource() == groupChilduserPatternField ||
          e.getSource() == groupMaxCountField) {
        searchGroupsAction();
      }
    }
  }

  public void keyReleased(KeyEvent e) {
  }

  public void keyTyped(KeyEvent e) {
  }
}
