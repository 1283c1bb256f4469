/*
 * Shows five tabbed trees whose nodes mirror remote node ids read through the management
 * interface, with a toolbar, a popup menu and keystrokes for refresh, properties and per-node
 * actions. setRoots gives each tab its root. Refreshes are queued on the main job queue, where
 * refresh0 compares each node's stored version with the remote one and, when they differ or
 * children must be loaded, copies the NodeInfo into the node and reconciles its children by id,
 * recursing downward. Selection listeners keep currentSelectedNode up to date, and that field
 * decides which actions are enabled and what they act on. The isAlive flag stops later refreshes
 * once one has failed.
 */
package com.sap.engine.services.apptracing.gui;

import com.sap.engine.library.bytecode.gui.browser.HTMLBrowserPanel;
import com.sap.engine.library.bytecode.gui.common.AbstractInternationalizedAction;
import com.sap.engine.library.bytecode.gui.common.IconLoader;
import com.sap.engine.library.bytecode.gui.common.TreeSearcher;
import com.sap.engine.library.bytecode.gui.common.XOptionsPane;
import com.sap.engine.library.bytecode.misc.GUIUtils;
import com.sap.engine.library.bytecode.misc.ResourceManager;
import com.sap.engine.services.apptracing.common.NodeInfo;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.rmi.RemoteException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Listens to its own tabbed pane, so switching tabs resyncs the selected node, refreshes the new
 * tab's root and updates action enabling.
 */
final class TreePanel extends JPanel implements ChangeListener {
    /*=========================================================================*
     * Fields
     *=========================================================================*/

    final AppTracingPanel appTracingPanel;
    /**
     * Set only when exactly one row is selected and that row is a TreeNodeImpl, otherwise null;
     * read by the actions, the popup menu and updateActionEnabling.
     */
    TreeNodeImpl currentSelectedNode = null;
    /**
     * Passed to each new TreeCellRendererImpl, so the mode survives when renderers are replaced
     * after a look-and-feel change.
     */
    boolean isCellRendererInDebugMode = false;
    /**
     * Created lazily by showModalDialog and then reused for every later dialog, with only its
     * content pane and title swapped.
     */
    private JDialog dialog = null;
    ProfilesPanel profilesPanel;
    JDialog profilesDialog;
    HTMLBrowserPanel helpPanel;
    JDialog helpDialog;
    /**
     * Cleared when a queued refresh throws; after that every queued refresh job returns at once.
     */
    private boolean isAlive = true;

    final JTabbedPane tabbedPane;
    /**
     * Index i here matches index i in TAB_TOOLTIPS, models, trees, the per-tab flag arrays in the
     * constructor and the root ids given to setRoots.
     */
    static final String[] TAB_NAMES = {"Applications",
            "Classes",
            "Invocations",
            "Objects",
            "Plugins"};

    private static final String[] TAB_TOOLTIPS = {
            "<html>A list of the deployed J2EE applications.<br>You can start, stop, " + "and bytecode-modify them from here.</html>",
            "<html>Per-classloader view of the bytecode-modified<br>classes that are currently loaded in the VM.</html>",
            "<html>The recorded method invocations,<br>sorted by thread.</html>", "<html>The \"Object browser\".<br><br>You can explore the current java object graph, <br>" + "starting from one of the objects available in other tabs<br>" + "(E.g. right click on an invocation node " + "and choose \"Browse objects\")</html>",
            "<html>Shows the list of registered bytecode-modification plugins" + ".<br><br>It may be needed in case you use the option for <br>" + "automatic plugin disabling when a certain threshold for the <br>" + "number of invocation records is exceeded.</html>"};

    private static final int N_TABS = TAB_NAMES.length;
    /**
     * Filled in the constructor with a plain "N/A" root per tab, so code checks for a TreeNodeImpl
     * root before refreshing.
     */
    DefaultTreeModel[] models;
    JTree[] trees;


    /*=========================================================================*
     * JTree Actions
     *=========================================================================*/
    final Action actionRefresh = new AbstractInternationalizedAction("REFRESH", ResourceManager.bundle) {
        // Forces a load of children for the selected node of the visible tab, or for that tab's
        // root when nothing is selected and the root is already real.
        public void actionPerformed(ActionEvent e) {
            int index = tabbedPane.getSelectedIndex();
            if (currentSelectedNode == null) {
                if (models[index].getRoot() instanceof TreeNodeImpl) {
                    refresh(models[index], trees[index], (TreeNodeImpl) models[index].getRoot(), true);
                }
            } else {
                refresh(models[index], trees[index], currentSelectedNode, true);
            }
        }
    };

    final Action actionProperties = new AbstractInternationalizedAction("PROPERTIES", ResourceManager.bundle) {
        // Returns without a selection; otherwise the remote properties call and the dialog both
        // happen in a queued job.
        public void actionPerformed(ActionEvent e) {
            final TreeNodeImpl node = currentSelectedNode;
            if (node == null) {
                return;
            }
            AppTracingJobQueueManager.getMainQueue().addJob(new Runnable() {
                public void run() {
                    String[][] p;
                    try {
                        // This runs on the job queue after the click, using the node that was
                        // selected at click time; a remote failure makes the action do nothing.
                        p = appTracingPanel.getManagementInterface().getProperties(node.getNodeId());
                    } catch (RemoteException e1) {
                        return;
                    }
                    // A null reply becomes one row with an empty key and a message, so the panel
                    // always gets data.
                    if (p == null) {
                        p = new String[][]{{"", "No properties are available for this node"}};
                    }
                    PropertiesPanel panel = new PropertiesPanel(p);
                    showModalDialog(panel, "Properties");
                }
            });
        }
    };


    private final Action actionPerformAction = new AbstractInternationalizedAction("PERFORM_ACTION", ResourceManager.bundle) {
        // Asks the server for the selected node's actions and shows them as a list; a cancelled
        // list returns -1 and nothing runs, otherwise the chosen action runs with a null event.
        public void actionPerformed(ActionEvent e) {
            Action[] actions = getActionsApplicableForTheCurrentSelectedNode();
            if (actions == null) {
                JOptionPane.showMessageDialog(TreePanel.this, "No actions available for this node", currentSelectedNode.toString(), JOptionPane.INFORMATION_MESSAGE);
            } else {
                int x = XOptionsPane.showListDialog(TreePanel.this, currentSelectedNode.toString(), actions);
                if (x != -1) {
                    actions[x].actionPerformed(null);
                }
            }
        }
    };

    private final Action actionFlipCellRendererDebugMode = new AbstractAction("flip_debug_mode") {
        public void actionPerformed(ActionEvent e) {
            // Each tree gets a fresh renderer built with the new flag, since the flag is only read
            // when a renderer is created.
            isCellRendererInDebugMode = !isCellRendererInDebugMode;
            for (int i = 0; i < TAB_NAMES.length; i++) {
                trees[i].setCellRenderer(new TreeCellRendererImpl(isCellRendererInDebugMode, appTracingPanel));
            }
        }
    };

    private final Action actionHelp = new TreePanelClosure6(this, "HELP", ResourceManager.bundle);
    private final Action actionSettings = new TreePanelClosure7(this, "SETTINGS", ResourceManager.bundle);
    private final Action actionShowVersion = new TreePanelClosure8(this, "Show version");


    /*=========================================================================*
     * Listeners
     *=========================================================================*/

    private final TreeSelectionListener expandOnSelectListener = new TreeSelectionListener() {

        // Added to a tree only while the active profile's expandOnSelect property is "1"; it
        // expands whichever path was just selected.
        public void valueChanged(TreeSelectionEvent e) {
            JTree tree = (JTree) e.getSource();
            TreePath path = tree.getSelectionPath();
            if (path != null) {
                tree.expandPath(path);
            }
        }
    };

    /*=========================================================================*
     * Constructor
     *=========================================================================*/

    /**
     * Class constructor. Creates a new instance of TreePanel
     */
    public TreePanel(final AppTracingPanel runtimeControl) {
        super(new BorderLayout());
        appTracingPanel = runtimeControl;

        // Tabs sit on the left side of the panel.
        tabbedPane = new JTabbedPane(SwingConstants.LEFT);

        trees = new JTree[N_TABS];
        models = new DefaultTreeModel[N_TABS];

        // Per-tab flags in TAB_NAMES order: Applications hides both root and handles, Classes and
        // Invocations show both, Objects and Plugins hide the root but show handles.
        final boolean[] showsRootHandles = {false, true, true, true, true};
        final boolean[] isRootVisible = {false, true, true, false, false};

        for (int i = 0; i < N_TABS; i++) {
            // The placeholder root does not allow children and stays until setRoots replaces it.
            final DefaultTreeModel model =
                    new DefaultTreeModel(new DefaultMutableTreeNode("N/A", false));
            models[i] = model;
            final JTree tree = new JTree(model);
            trees[i] = tree;
            // Inserting at index i keeps tab index equal to array index, which stateChanged,
            // expandPath and the actions rely on.
            tabbedPane.insertTab(
                    TAB_NAMES[i],
                    null,
                    new JScrollPane(trees[i]),
                    TAB_TOOLTIPS[i],
                    i);
            tree.setShowsRootHandles(showsRootHandles[i]);
            tree.setRootVisible(isRootVisible[i]);


            tree.putClientProperty("JTree.lineStyle", "Angled");
            tree.setScrollsOnExpand(false);
            tree.addTreeWillExpandListener(new TreeWillExpandListener() {
                // Expanding a TreeNodeImpl queues a refresh that forces its children to load; the
                // expansion is never vetoed, so children arrive later through model events.
                public void treeWillExpand(final TreeExpansionEvent event) throws ExpandVetoException {

                    final Object node = event.getPath().getLastPathComponent();
                    if (node instanceof TreeNodeImpl) {
                        final TreeNodeImpl x = (TreeNodeImpl) node;
                        refresh(model, tree, x, true);
                    }
                }

                public void treeWillCollapse(final TreeExpansionEvent event) throws ExpandVetoException {
                }
            });

            tree.setCellRenderer(new TreeCellRendererImpl(false, runtimeControl));
            // Each tree registers its own listener; after a look-and-feel change it gets a new
            // renderer that keeps the current debug flag.
            UIManager.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent event) {
                    if (event.getPropertyName().equals("lookAndFeel")) {
                        tree.setCellRenderer(new TreeCellRendererImpl(isCellRendererInDebugMode, runtimeControl));
                    }
                }
            });
            tree.addTreeSelectionListener(new TreeSelectionListener() {
                public void valueChanged(final TreeSelectionEvent e) {
                    // No selection or several selected rows clear currentSelectedNode, and that
                    // disables Properties and Perform Action.
                    TreePath[] paths = tree.getSelectionPaths();
                    if (paths != null && paths.length == 1) {
                        final Object lastPathComponent = paths[0].getLastPathComponent();
                        if (lastPathComponent instanceof TreeNodeImpl) {
                            currentSelectedNode = (TreeNodeImpl) lastPathComponent;
                        } else {
                            currentSelectedNode = null;
                        }
                    } else {
                        currentSelectedNode = null;
                    }
                    updateActionEnabling();
                }
            });

        }

        // Registered after all tabs exist, so inserting the tabs above does not call stateChanged
        // against half-built arrays.
        tabbedPane.addChangeListener(this);
        super.add(tabbedPane, BorderLayout.CENTER);

        JToolBar toolBar;
        toolBar = new JToolBar();
        toolBar.add(actionRefresh);
        toolBar.add(actionProperties);
        toolBar.add(actionPerformAction);
        toolBar.addSeparator();
        toolBar.add(actionSettings);
        toolBar.add(actionHelp);
        super.add(toolBar, BorderLayout.NORTH);
        repaint();

        // Nothing is selected yet, so Properties and Perform Action start disabled.
        updateActionEnabling();

        // These two actions are not on the toolbar; the accelerators make them reachable only
        // through the keystrokes registered below.
        actionFlipCellRendererDebugMode.putValue(
                Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke("ctrl D"));

        actionShowVersion.putValue(
                Action.ACCELERATOR_KEY,
                KeyStroke.getKeyStroke("ctrl shift D"));

        GUIUtils.setKeyStrokes(
                this,
                new Action[]{
                    actionRefresh,
                    actionProperties,
                    actionPerformAction,
                    actionFlipCellRendererDebugMode,
                    actionSettings,
                    actionShowVersion});

        // Pop-up menu:
        final JPopupMenu popupMenu = new JPopupMenu();

        for (int i = 0; i < N_TABS; i++) {
            final JTree tree = trees[i];
            tree.addMouseListener(new MouseAdapter() {
                public void mouseReleased(MouseEvent e) {
                    // The trigger is checked on release; a click outside any row does nothing.
                    if (e.isPopupTrigger()) {
                        final TreePath path = tree.getPathForLocation(e.getX(), e.getY());
                        if (path == null) {
                            return;
                        }
                        // Selecting the clicked row first runs the selection listener, so
                        // currentSelectedNode and the node actions listed below belong to that
                        // row.
                        tree.setSelectionPath(path);
                        // The one shared menu is rebuilt on every trigger: Refresh and Properties,
                        // then a separator and the node's remote actions only when there are any.
                        popupMenu.removeAll();
                        popupMenu.add(actionRefresh);
                        popupMenu.add(actionProperties);
                        final Action[] actions = getActionsApplicableForTheCurrentSelectedNode();
                        if (actions != null) {
                            popupMenu.addSeparator();
                            for (int i = 0; i < actions.length; i++) {
                                popupMenu.add(actions[i]);
                            }
                        }
                        popupMenu.show(tree, e.getX(), e.getY());
                    }
                }
            });

            // Each tree gets its own searcher, all installed on the shared toolbar.
            final TreeSearcher ts = new TreeSearcher();
            ts.installOn(tree, toolBar, null);

            // Expand-on-select:

            runtimeControl.getActiveProfile().addPropertyChangeListener(
                    "expandOnSelect",
                    new PropertyChangeListener() {
                        public void propertyChange(PropertyChangeEvent event) {
                            // Only the string "1" turns expand-on-select on; any other value, null
                            // included, removes the listener, and removing one that was never
                            // added is a no-op in Swing.
                            final boolean b = "1".equals(event.getNewValue());
                            if (b) {
                                tree.addTreeSelectionListener(expandOnSelectListener);
                            } else {
                                tree.removeTreeSelectionListener(expandOnSelectListener);
                            }
                        }
                    });
        }
    }

    /*=========================================================================*
     * Methods
     *=========================================================================*/

    private void updateActionEnabling() {
        // Properties needs just a selection; Perform Action also needs the node to allow actions.
        actionProperties.setEnabled(currentSelectedNode != null);
        actionPerformAction.setEnabled(currentSelectedNode != null && currentSelectedNode.isAllowingActions());
    }


    /**
     * Returns null instead of an empty array when there is no selection, the node does not allow
     * actions, the remote call fails, or the server gives null or no names; every caller treats
     * null as "no actions". Each returned action is bound to the node selected at call time.
     */
    final Action[] getActionsApplicableForTheCurrentSelectedNode() {
        if (currentSelectedNode == null) {
            return null;
        }
        if (!currentSelectedNode.isAllowingActions()) {
            return null;
        }
        final String[] actionNames;
        try {
            actionNames = appTracingPanel.getManagementInterface().getActions(currentSelectedNode.getNodeId());
        } catch (RemoteException e) {
            return null;
        }
        if (actionNames == null || actionNames.length == 0) {
            return null;
        }
        final Action[] actions = new Action[actionNames.length];
        for (int i = 0; i < actions.length; i++) {
            actions[i] = new TreeNodeActionImpl(actionNames[i], appTracingPanel, this, currentSelectedNode);
        }
        return actions;
    }

    /**
     * roots[i] goes to tab i, so rootIds needs at least N_TABS entries, or the indexing throws
     * into the error dialog below. Each tab queues a forced refresh and then a job that selects
     * and expands its first row.
     */
    void setRoots(int[] rootIds) {
        try {
            TreeNodeImpl[] roots = createNodes(rootIds);
            for (int i = N_TABS - 1; i >= 0; i--) {
                models[i].setRoot(roots[i]);
                refresh(models[i], trees[i], roots[i], true);
                final int ii = i;
                AppTracingJobQueueManager.getMainQueue().addJob(new Runnable() {
                    public void run() {
                        trees[ii].setSelectionRow(0);
                        trees[ii].expandRow(0);
                    }
                });
            }
        } catch (Exception e) {
            // Any failure, remote or from short input, is shown to the user instead of
            // propagating.
            JOptionPane.showMessageDialog(this, String.valueOf(e), "Error", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Walks the parents twice, first to count them and then to fill the array from the end; for C
     * under B under root A, nPath is 3 and the path is [A, B, C].
     */
    private static TreePath getPathToRoot(TreeNode node) {
        int nPath = 0;
        TreeNode x = node;
        while (x != null) {
            nPath++;
            x = x.getParent();
        }
        final TreeNode[] pathArray = new TreeNode[nPath];
        int i = pathArray.length - 1;
        x = node;
        while (x != null) {
            pathArray[i--] = x;
            x = x.getParent();
        }
        return new TreePath(pathArray);
    }


    /**
     * Refreshes every real root without forcing children, so only nodes whose remote version
     * changed are reloaded.
     */
    public void refresh() {
        for (int i = 0; i < N_TABS; i++) {
            if (models[i].getRoot() instanceof TreeNodeImpl) {
                refresh(models[i], trees[i], (TreeNodeImpl) models[i].getRoot(), false);
            }
        }
    }

    void refresh(
            final DefaultTreeModel model, final JTree tree,
            final TreeNodeImpl node, final boolean enforceChildren) {
        // A null node is ignored; the real work runs later in a job on the main queue.
        if (node == null) {
            return;
        }
        AppTracingJobQueueManager.getMainQueue().addJob(new Runnable() {
            public void run() {
                if (!isAlive) {
                    return;
                }
                try {
                    node.setBeingExpanded(true);
                    refresh0(model, tree, node, enforceChildren);
                    tree.repaint();

                    // When the node ends up with exactly one child, that child is expanded too,
                    // and its will-expand listener queues its own refresh, so single-child chains
                    // open one level per refresh.
                    final int nChildren = node.getChildCount();
                    if (nChildren == 1) {
                        for (int i = 0; i < nChildren; i++) {
                            final TreeNode child = node.getChildAt(i);
                            final TreePath path = getPathToRoot(child);
                            tree.expandPath(path);
                        }
                    }
                    node.setBeingExpanded(false);
                    model.nodeChanged(node);
                } catch (Exception e) {
                    // The first failure stops the panel's timer and clears isAlive, so all queued
                    // and later refreshes do nothing from then on.
                    appTracingPanel.stopTimer();
                    if (!isAlive) {
                        // Already shut down.

                        return;
                    }
                    isAlive = false;
                }
            }
        });
    }

    /**
     * Runs in the calling thread and lets RemoteException escape to the caller. It returns early
     * when the stored version equals the remote one and either children are not forced or are
     * already cached; for example, stored 7, remote 7 and enforceChildren false means no further
     * remote calls.
     */
    private void refresh0(
            final DefaultTreeModel model, final JTree tree,
            final TreeNodeImpl node, final boolean enforceChildren)
            throws RemoteException {
        final int nodeId = node.getNodeId();
        final int version = appTracingPanel.getManagementInterface().getVersion(nodeId);
        if (node.getVersion() == version &&
                (!enforceChildren || node.getChildrenAreCached())) {
            return;
        }
        // The new version is stored before the node data is copied, so a later call with the same
        // version returns early.
        node.setVersion(version);

        // Copy nodeinfo to tree node:
        final NodeInfo info = appTracingPanel.getManagementInterface().getNodeInfos(new int[]{nodeId})[0];
        final String iconName =
                info.getIconName();
        node.setIcon(iconName == null ?
                null :
                IconLoader.load(iconName));
        node.setLeaf(info.isLeaf());

        node.setText(info.getStringValue());
        node.setBeingExpanded(true);

        model.nodeChanged(node);

        // Old children are copied before any model change, because removals shift the child
        // indices.
        final int nOldChildren = node.getChildCount();
        final TreeNodeImpl[] oldChildren = new TreeNodeImpl[nOldChildren];
        final int[] oldChildIds = new int[nOldChildren];
        for (int i = 0; i < nOldChildren; i++) {
            oldChildren[i] = (TreeNodeImpl) node.getChildAt(i);
            // A child that is not a TreeNodeImpl fails the cast first, so this check only covers a
            // null child.
            if (oldChildren[i] == null)
                throw new RuntimeException();
            oldChildIds[i] = oldChildren[i].getNodeId();
        }

        int[] newChildIds = appTracingPanel.getManagementInterface().getChildren(nodeId);
        // A null reply counts as no children, so every old child is removed.
        if (newChildIds == null) {
            newChildIds = new int[0];
        }

        final int nNewChildren = newChildIds.length;
        final TreeNodeImpl[] newChildren = new TreeNodeImpl[newChildIds.length];

        final boolean[] isOldChildPreserved = new boolean[nOldChildren];
        final boolean[] isNewChildPreserved = new boolean[nNewChildren];
        final int[] childrenToQuery = new int[nNewChildren];
        final int[] childIndicesToQuery = new int[nNewChildren];
        int nChildrenToQuery = 0;

        // Match new children against the old ones:
        for (int i = 0; i < nNewChildren; i++) {
            boolean found = false;

            for (int j = 0; j < nOldChildren; j++) {
                if (newChildIds[i] == oldChildIds[j]) {
                    newChildren[i] = oldChildren[j];
                    isOldChildPreserved[j] = true;
                    isNewChildPreserved[i] = true;
                    found = true;
                    break;
                }
            }
            if (!found) {
                childrenToQuery[nChildrenToQuery] = newChildIds[i];
                childIndicesToQuery[nChildrenToQuery] = i;
                nChildrenToQuery++;
            }
        }


        //  Remove old children
        for (int i = 0; i < nOldChildren; i++) {
            if (!isOldChildPreserved[i]) {
                model.removeNodeFromParent(oldChildren[i]);
            }
        }

        // Create new nodes:
        if (nChildrenToQuery > 0) {
            // Only unknown ids are sent, in one batched createNodes call.
            final int[] childrenToQueryTrimmed = new int[nChildrenToQuery];

            System.arraycopy(childrenToQuery, 0, childrenToQueryTrimmed, 0, nChildrenToQuery);

            final TreeNodeImpl[] queriedNodes = createNodes(childrenToQueryTrimmed);
            // queriedNodes follows the order of childrenToQueryTrimmed, and childIndicesToQuery
            // puts each one back at its position in newChildIds.
            for (int i = 0; i < nChildrenToQuery; i++) {
                newChildren[childIndicesToQuery[i]] = queriedNodes[i];
            }
        }


        // Insert new nodes:
        for (int i = 0; i < nNewChildren; i++) {
            if (!isNewChildPreserved[i]) {
                // New nodes are inserted at their index in the server's list; preserved nodes are
                // not moved.
                model.insertNodeInto(newChildren[i], node, i);
            }

            // Refresh child:
            refresh0(model, tree, newChildren[i], false);
        }
        node.setBeingExpanded(false);
        model.nodeChanged(node);
    }

    /**
     * Makes a single remote call for all ids; the infos are expected in the same order and count
     * as nodeIds.
     */
    private TreeNodeImpl[] createNodes(int[] nodeIds) throws RemoteException {
        final NodeInfo[] infos = appTracingPanel.getManagementInterface().getNodeInfos(nodeIds);
        final TreeNodeImpl[] r = new TreeNodeImpl[nodeIds.length];
        for (int i = 0; i < r.length; i++) {
            r[i] = new TreeNodeImpl(nodeIds[i], infos[i]);
        }
        return r;
    }

    /**
     * path[0] is never read; path[1] must be some tab's root id and path[2] onward are child ids.
     * For {a, r, c1, c2}, the tab whose root is r is chosen and objects becomes [root, c1 node, c2
     * node]. The walk refreshes each level in the calling thread and returns without selecting
     * anything if an id is not found.
     */
    void expandPath(int[] path) throws RemoteException {
        int index = -1;


        TreeNodeImpl x = null;

        for (int i = 0; i < N_TABS; i++) {
            final Object root = models[i].getRoot();
            if (root instanceof TreeNodeImpl) {
                x = (TreeNodeImpl) root;
                int nodeId = x.getNodeId();
                if (nodeId == path[1]) {
                    index = i;
                    break;
                }
            }
        }

        if (index == -1) {
            return;
        }

        // Switching tabs here fires stateChanged, which queues a refresh of that tab's root.
        tabbedPane.setSelectedIndex(index);

        final Object[] objects = new Object[path.length - 1];
        objects[0] = x;

        for (int i = 2; i < path.length; i++) {
            refresh0(models[index], trees[index], x, true);
            final int nChildren = x.getChildCount();
            boolean childFound = false;
            for (int j = 0; j < nChildren; j++) {
                final Object child = x.getChildAt(j);
                if (child instanceof TreeNodeImpl && ((TreeNodeImpl) child).getNodeId() == path[i]) {
                    // Descend into the matching child for the next path element
                    x = (TreeNodeImpl) child;
                    childFound = true;
                    objects[i - 1] = x;
                    break;
                }
            }
            if (!childFound) {
                return;
            }
        }

        final TreePath treePath = new TreePath(objects);
        // The path is added to the selection rather than replacing it, so expandPaths can select
        // several paths in one tree.
        trees[index].addSelectionPath(treePath);
        trees[index].expandPath(treePath);
    }

    public void stateChanged(ChangeEvent e) {
        final int index = tabbedPane.getSelectedIndex();
        // Resyncs currentSelectedNode with the selection of the newly shown tab's tree.
        final TreePath selectionPath = trees[index].getSelectionPath();

        if (selectionPath == null) {
            currentSelectedNode = null;
        } else if (selectionPath.getLastPathComponent() instanceof TreeNodeImpl) {
            currentSelectedNode =
                    (TreeNodeImpl) selectionPath.getLastPathComponent();
        }
        // A placeholder root is skipped; only a TreeNodeImpl root is refreshed.
        if (models[index].getRoot() instanceof TreeNodeImpl) {
            refresh(models[index], trees[index], (TreeNodeImpl) models[index].getRoot(), true);
        }
        updateActionEnabling();
    }

    /**
     * Clears the selection in all trees first, then adds each path; a path whose root id matches
     * no tab is skipped.
     */
    void expandPaths(int[][] paths) throws RemoteException {
        for (int i = 0; i < N_TABS; i++) {
            trees[i].clearSelection();
        }
        for (int i = 0; i < paths.length; i++) {
            expandPath(paths[i]);
        }
    }

    void showModalDialog(final Container contentPane, final String title) {
        // Dialogs use the dialog queue, kept apart from the main refresh queue; a modal show
        // blocks its job until the dialog is closed, so later dialog jobs wait.
        AppTracingJobQueueManager.getDialogQueue().addJob(new Runnable() {
            public void run() {
                if (dialog == null) {
                    dialog = GUIUtils.createJDialog(TreePanel.this, null, null, true);
                }
                dialog.setContentPane(contentPane);
                dialog.setTitle(title);
                dialog.show();
            }
        });
    }
}
