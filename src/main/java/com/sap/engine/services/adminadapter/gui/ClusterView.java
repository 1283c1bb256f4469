/*
 * Builds the admin GUI's tabbed cluster view. The "Cluster" tab holds a JTree over an
 * MBeanTreeModel whose root is the static mainRoot MBeanTreeNode. The "Global Configuration" tab
 * holds dispatcher and server JTrees made of DefaultMutableTreeNodes, each with Kernel and
 * Services groups filled with GlobalDescriptor nodes. connectPerformed installs the root, builds
 * the empty global groups and starts ClusterViewClosure4; clusterUpdatePerformed routes numeric
 * ClusterEvent types to handlers that change service or manager descriptors and ask AdminManager
 * to refresh its property tables. Lookups treat MBeanTreeNode type 1 as a cluster element, 2 as a
 * kernel node holding a Vector of ManagerNodeDescriptor, 3 as a service, and 6 as a group.
 * Selection is saved and cleared when a tree's tab is hidden and restored when it is shown again.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.lib.util.HashMapIntObject;
import com.sap.engine.lib.util.HashMapObjectInt;
import com.sap.engine.lib.util.PrimitiveTypeDataStructure;
import com.sap.engine.lib.util.concurrent.CountDown;
import com.sap.engine.services.adminadapter.descriptor.ClusterDescriptor;
import com.sap.engine.services.adminadapter.descriptor.ClusterElementNodeDescriptor;
import com.sap.engine.services.adminadapter.descriptor.GlobalDescriptor;
import com.sap.engine.services.adminadapter.descriptor.ManagerNodeDescriptor;
import com.sap.engine.services.adminadapter.descriptor.ServiceNodeDescriptor;
import com.sap.engine.services.adminadapter.gui.event.ClusterEvent;
import com.sap.engine.services.adminadapter.gui.node.GlobalTreeRenderer;
import com.sap.engine.services.adminadapter.gui.node.TreeRenderer;
import com.sap.engine.services.adminadapter.impl.MBeanTreeNodeImpl;
import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.tc.logging.Location;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.Set;
import java.util.SortedMap;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.management.ObjectName;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tabbed view with the cluster tree and the global dispatcher and server configuration trees.
 */
public final class ClusterView extends AbstractView {

  /**
   * Panel for the "Cluster" tab; the change listener compares it with the selected component to
   * tell which top-level tab is showing.
   */
  private JPanel localView;
  /**
   * Nested tabs for the global trees: index 0 is the dispatcher tree and index 1 the server tree,
   * and every index check in this class relies on that order.
   */
  private JTabbedPane globalViewTabbedPane;
  private JPanel dispatcherPanel;
  private JPanel serverPanel;  
  private JTree dispatcherTree;
  private JTree serverTree;
  /**
   * Fixed roots of the global trees; they outlive each connection, so only their children are
   * removed and rebuilt.
   */
  private DefaultMutableTreeNode dispatcherTreeRoot;
  private DefaultMutableTreeNode serverTreeRoot;
  private JScrollPane dispatcherScrollPane;
  private JScrollPane serverScrollPane;
  /**
   * Receives this view in the constructor and gets the element maps, hard references and table
   * refresh requests that this class computes.
   */
  private final AdminManager manager;
  /**
   * Package-private so that helper classes in this package can reach the cluster tree.
   */
  JTree clusterTree;
  private JScrollPane scroll;
  /**
   * Static, so every instance and the static populateGlobalProperties share one root; null means
   * no MBeans are loaded, and the selection listeners and clusterUpdatePerformed do nothing in
   * that state.
   */
  static MBeanTreeNode mainRoot;
  /**
   * Created empty in initView and given its root only in connectPerformed; all later add and
   * remove notifications go through it.
   */
  MBeanTreeModel mBeanTreeModel;
  //renderer
  private TreeRenderer treeRenderer;
  //preserve the selected paths
  private TreePath lastSelectionLocalPath;
  /**
   * Saved selections for the global trees while their tab is hidden; a null value clears the
   * selection when it is restored.
   */
  private TreePath lastSelectionDispatcherTreePath;
  private TreePath lastSelectionServerTreePath;
  
  /**
   * Static markers set by populateGlobalProperties once it has handled a dispatcher or a server
   * subtree; while either is false, service display-name mappings are still recorded.
   * resetElementsInfo sets both back to false.
   */
  private static boolean dispatcherServiceNamesInitialized = false;
  private static boolean serverServiceNamesInitialized = false;
  
  /**
   * Trace location used for all logging in this class, including the static methods.
   */
  static final Location location = Location.getLocation(ClusterView.class);

  /**
   * initView runs before manager.setView, so the manager is handed a view whose trees, listeners
   * and model already exist.
   */
  ClusterView(AdminManager manager) {
    super();
    this.manager = manager;
    initView();
    manager.setView(this);
  }

  /**
   * Builds the components only; the cluster tree gets its model, renderer and visible root later,
   * in connectPerformed.
   */
  private void initView() {
    //create main tabbed pane with icons
    localView = new JPanel();
    localView.setLayout(new BorderLayout());    
    //add tree
    clusterTree = new JTree();    
    // A JTree shows tooltips only after it is registered with the shared ToolTipManager.
    ToolTipManager.sharedInstance().registerComponent(clusterTree);
    scroll = new JScrollPane(clusterTree);
    localView.add(scroll, BorderLayout.CENTER);
    
    dispatcherPanel = new JPanel();
    serverPanel = new JPanel();
    globalViewTabbedPane = new JTabbedPane();

    // The root labels are plain strings; createGlobalTrees and the update handlers find the groups
    // below them by the "Kernel" and "Services" labels, not by these.
    dispatcherTreeRoot = new DefaultMutableTreeNode("Dispatcher");
    serverTreeRoot = new DefaultMutableTreeNode("Server");

    dispatcherTree = new JTree(dispatcherTreeRoot);
    dispatcherTree.setCellRenderer(new GlobalTreeRenderer());
    // Single selection, so getSelectionPath gives the one node whose state is saved and restored
    // on tab changes.
    dispatcherTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    serverTree = new JTree(serverTreeRoot);
    serverTree.setCellRenderer(new GlobalTreeRenderer());
    serverTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    dispatcherPanel.setLayout(new BorderLayout());
    serverPanel.setLayout(new BorderLayout());

    dispatcherScrollPane = new JScrollPane(dispatcherTree);
    serverScrollPane = new JScrollPane(serverTree);

    dispatcherPanel.add(dispatcherScrollPane, BorderLayout.CENTER);
    serverPanel.add(serverScrollPane, BorderLayout.CENTER);

    // Tab order fixes the meaning of getSelectedIndex: 0 means dispatcher and 1 means server.
    globalViewTabbedPane.addTab("Dispatcher", ImageHolder.dispatcherIcon, dispatcherPanel, "Global Dispatcher Configuration"); 
    globalViewTabbedPane.addTab("Server", ImageHolder.serverIcon, serverPanel, "Global Server Configuration");   
    
    // "Cluster" is registered first and "Global Configuration" second; the listener below compares
    // against these two components.
    add("Cluster", localView);      
    add("Global Configuration", globalViewTabbedPane);      
     
    // When the top-level tab changes, the tree being hidden has its selection saved and cleared,
    // and the tree being shown gets its saved path back. Only the visible tree then holds a
    // selection, so listeners added through addTreeSelectionListener get a selection event for the
    // tree the user now sees.
    addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {              
        if (mainRoot != null) {
          if (getSelectedComponent() == localView) {
            // Only the global tree on the currently chosen inner tab can hold a selection, so that
            // is the only one saved here.
            if(globalViewTabbedPane.getSelectedIndex() == 0) {
              lastSelectionDispatcherTreePath = dispatcherTree.getSelectionPath();
              dispatcherTree.getSelectionModel().setSelectionPath(null);
            } else if(globalViewTabbedPane.getSelectedIndex() == 1) {
              lastSelectionServerTreePath = serverTree.getSelectionPath();
              serverTree.getSelectionModel().setSelectionPath(null);
            }
            // Restoring a null path leaves the cluster tree without a selection.
            clusterTree.getSelectionModel().setSelectionPath(lastSelectionLocalPath);
          } else if (getSelectedComponent() == globalViewTabbedPane && mainRoot != null) {          
            // Moving to the global tab: save the cluster selection, clear it, and restore the
            // selection of the inner tab that is showing.
            lastSelectionLocalPath = clusterTree.getSelectionPath();
            clusterTree.setSelectionPath(null);            
            if(globalViewTabbedPane.getSelectedIndex() == 0) {              
              dispatcherTree.getSelectionModel().setSelectionPath(lastSelectionDispatcherTreePath);
            } else if(globalViewTabbedPane.getSelectedIndex() == 1) {              
              serverTree.getSelectionModel().setSelectionPath(lastSelectionServerTreePath);
            }            
          }                    
        }   
      }          
    });
    
    // Switching between the dispatcher and server inner tabs hands the selection over in the same
    // way: save and clear the tree being left, restore the one being shown.
    globalViewTabbedPane.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        if (mainRoot != null) {
          if(globalViewTabbedPane.getSelectedIndex() == 0) {      
            lastSelectionServerTreePath = serverTree.getSelectionPath();
            serverTree.getSelectionModel().setSelectionPath(null);
            // setSelectionPath with a saved null clears the selection.
            dispatcherTree.setSelectionPath(lastSelectionDispatcherTreePath);
          } else if (globalViewTabbedPane.getSelectedIndex() == 1) {              
            lastSelectionDispatcherTreePath = dispatcherTree.getSelectionPath();
            dispatcherTree.getSelectionModel().setSelectionPath(null);
            serverTree.setSelectionPath(lastSelectionServerTreePath);
          }  
        }
      }
     });
    
    // The model stays unattached until connectPerformed calls init with the root and sets it on
    // the tree.
    mBeanTreeModel = new MBeanTreeModel();
    treeRenderer = new TreeRenderer();
    // Single selection lets showContextMenuAction act on exactly one node.
    clusterTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    final JPopupMenu popupMenu = new JPopupMenu();
    // The shared popup menu is passed in empty; the listener receives both the view and the menu.
    clusterTree.addMouseListener(new ClusterViewClosure3(this, popupMenu));

    // Installed at NORTH of this view, around the cluster tree.
    new TreeSearcher().installOn(clusterTree, this, BorderLayout.NORTH);
  }
  
  /**
   * Returns local kernel descriptors of the specified components if they are running on one or more elements of the cluster.
   * @param clusterIDs  the IDs of the desired cluster elements
   * @param componentType  the type of the desired component (manager or service)
   * @param componentManagementName  the management name of the desired component
   * @return cluster elements' IDs mapped to the descriptors of the desired component in such a table that if a component is running
   * on more cluster elements, there will be mappings for each of them, otherwise the returned table will not contain the component's ID.
   */
  public synchronized HashMapIntObject getLocalDescriptors(int[] clusterIDs, byte componentType, String componentManagementName) {
    // mainRoot must be set. Each direct child whose user object is a ClusterElementNodeDescriptor
    // is checked against clusterIDs, and each matching element gets at most one entry. Elements
    // where the component is not found get no entry.
    HashMapIntObject result = new HashMapIntObject();
    Vector successors = mainRoot.getSuccessors();

    // iterate over all cluster nodes
    for (int i = 0; i < successors.size(); i++) {
      MBeanTreeNode clusterNodeMBeanTreeNode = (MBeanTreeNode) successors.elementAt(i);
      Object userObject = clusterNodeMBeanTreeNode.getUserObject();
      if (userObject instanceof ClusterElementNodeDescriptor) {        
        ClusterElementNodeDescriptor clusterElementNodeDescriptor = (ClusterElementNodeDescriptor) userObject;
        // The descriptor id must be a decimal integer; otherwise parseInt throws
        // NumberFormatException.
        int currentClusterID = Integer.parseInt(clusterElementNodeDescriptor.getId());

        // the component is searched only if the current cluster ID matches one of the requested IDs
        int j = 0;
        // Linear scan of clusterIDs. The j < length test comes before indexing, and j == length
        // ends the scan. Example with clusterIDs {5, 7}: element 7 fails at j=0 and matches at
        // j=1; element 9 fails at j=0 and j=1, reaches j=2 and stops without searching.
        search:
        while (true) {
          // On a match, the element's groups are searched once. "break search" leaves the labelled
          // loop on the first hit, and the plain break below leaves it when nothing matched.
          if (j < clusterIDs.length && clusterIDs[j] == currentClusterID) {
            // iterate over current cluster's successors to find the kernel or services root MBeanTreeNode
            for (int t = 0; t < clusterNodeMBeanTreeNode.getSuccessors().size(); t++) {
              MBeanTreeNode groupMBeanTreeNode = (MBeanTreeNode) clusterNodeMBeanTreeNode.getSuccessors().elementAt(t);
              // Manager lookup (componentType 0): a type 2 group keeps its ManagerNodeDescriptors
              // as a Vector in its user object, compared by manager name.
              if (componentType == 0 && groupMBeanTreeNode.getType() == 2) {
                Vector managerNodeDescriptors = (Vector) groupMBeanTreeNode.getUserObject();
                for (int l = 0; l < managerNodeDescriptors.size(); l++) {
                  ManagerNodeDescriptor managerNodeDescriptor = (ManagerNodeDescriptor) managerNodeDescriptors.elementAt(l);
                  if (managerNodeDescriptor.getManagerName().equals(componentManagementName)) {
                    result.put(currentClusterID, managerNodeDescriptor);
                    break search;
                  }
                }
              } else if (componentType == 1 && groupMBeanTreeNode.getType() == 6
                  && groupMBeanTreeNode.getPath().indexOf("$GROUP_Services") != -1) {
                // Service lookup (componentType 1): only type 6 groups whose path contains
                // "$GROUP_Services" are searched, and their direct children are compared by
                // service name.
                for (int k = 0; k < groupMBeanTreeNode.getSuccessors().size(); k++) {
                  MBeanTreeNode serviceMBeanTreeNode = (MBeanTreeNode) groupMBeanTreeNode.getSuccessors().elementAt(k);
                  ServiceNodeDescriptor serviceNodeDescriptor = (ServiceNodeDescriptor) serviceMBeanTreeNode.getUserObject();
                  if (serviceNodeDescriptor.getServiceDescriptor().getName().equals(componentManagementName)) {
                    result.put(currentClusterID, serviceNodeDescriptor);
                    break search;
                  }
                }
              }
            }
            // The requested ID matched but the component was not found, so this element gets no
            // entry and the scan stops.
            break;
          }
          // Every requested ID has been tried without a match.
          if (j == clusterIDs.length) {
            break;
          }
          j++;
        }
      }
    }

    return result;
  }
  
  /**
   * Returns three structures in a fixed order that initElementsInfo casts by index: [0] cluster ID
   * to a Set of service names, [1] dispatcher display name to ID, [2] server display name to ID.
   * Only direct type 1 children of mainRoot are visited.
   */
  private PrimitiveTypeDataStructure[] initLocalInfo(String[] rootServiceNames) {
    HashMapIntObject clusterNodeServiceReferences = new HashMapIntObject(); 
    HashMapObjectInt dispatcherElements = new HashMapObjectInt();
    HashMapObjectInt serverElements = new HashMapObjectInt();

    // initialize service's hard references for every cluster node
    for (int i = 0; i < mainRoot.getSuccessors().size(); i++) {
      MBeanTreeNode mBeanTreeNode = (MBeanTreeNode) mainRoot.getSuccessors().elementAt(i);      

      if (mBeanTreeNode.getType() == 1) {        
        // The ID comes from the manipulation name here, while getLocalDescriptors reads it from
        // the descriptor id. It must parse as an int.
        int clusterID = Integer.parseInt(mBeanTreeNode.getManipulationName());
        String clusterNodeDisplayName = mBeanTreeNode.getDescriptiveName();

        Set references = new HashSet();
        // collect the references of the root services
        for (int t = 0; t < rootServiceNames.length; t++) {
          // get service node
          MBeanTreeNode serviceMBeanTreeNode = getServiceMBeanTreeNode(clusterID, rootServiceNames[t]);
          // add service hard references
          Set hardReferences = getHardReferences(clusterID, serviceMBeanTreeNode);
          // getHardReferences always returns a set, possibly empty. A root service missing from
          // this element adds nothing here, but its own name is still added on the next line.
          references.addAll(hardReferences);
          // add service itself
          references.add(rootServiceNames[t]);
        }
        clusterNodeServiceReferences.put(clusterID, references);
        // obtain cluster node type
        ClusterElementNodeDescriptor clusterElementNodeDescriptor = (ClusterElementNodeDescriptor)mBeanTreeNode.getUserObject();
        String nodeType = clusterElementNodeDescriptor.getType();
        // check if cluster element node is dispatcher or server

        if ("Dispatcher".equals(nodeType)) {
          // Display names are the keys, so two elements with the same display name and type leave
          // only the later ID. Elements of any other type go into neither map.
          dispatcherElements.put(clusterNodeDisplayName, clusterID);
        } else if ("Server".equals(nodeType)) {
          serverElements.put(clusterNodeDisplayName, clusterID);
        }
      }
    }

    return new PrimitiveTypeDataStructure[]{clusterNodeServiceReferences, dispatcherElements, serverElements};
  }

  /**
   * Used when the connection yields no root. Clearing the flags makes populateGlobalProperties
   * record service name mappings again on the next connect.
   */
  private void resetElementsInfo() {
    manager.setClusterElements(null, null);
    dispatcherServiceNamesInitialized = false;
    serverServiceNamesInitialized = false;
  }
  
  /**
   * Collects the names of the services this service hard-references, directly or through other
   * hard references on the same cluster element. A null node or descriptor yields an empty set.
   * Example: a references b with (2, 12) and b references c with (2, 12), so a gives {b, c}; an
   * entry with any other pair is skipped and not followed.
   */
  private Set getHardReferences(int clusterID, MBeanTreeNode mBeanTreeNode) {
    Set hardServiceReferences = new HashSet();
    if (mBeanTreeNode != null) {
      ServiceNodeDescriptor serviceNodeDescriptor = (ServiceNodeDescriptor) mBeanTreeNode.getUserObject();
      if (serviceNodeDescriptor != null) {
        
        // Each reference row holds the name at [0] and two numeric codes at [1] and [2] that must
        // parse as bytes, otherwise NumberFormatException is thrown.
        String[][] serviceReferences = serviceNodeDescriptor.getServiceDescriptor().getReferences();
        for (int i = 0; i < serviceReferences.length; i++) {
          if (Byte.parseByte(serviceReferences[i][1]) == 2 && Byte.parseByte(serviceReferences[i][2]) == 12) {
            // found hard reference
            hardServiceReferences.add(serviceReferences[i][0]);
            // Recurses into the referenced service on the same element; if that service is not in
            // the tree, the lookup yields null and the recursion returns an empty set.
            Set childReferences = getHardReferences(clusterID, getServiceMBeanTreeNode(clusterID, serviceReferences[i][0]));
            if (childReferences != null) {
              hardServiceReferences.addAll(childReferences);
            }
          }
        }

        return hardServiceReferences;
      }
    }

    return hardServiceReferences;
  }
  
  final void initElementsInfo() {
    // The three root services are fixed. Their hard-reference closures plus themselves become the
    // per-element sets given to the manager.
    PrimitiveTypeDataStructure[] localInfo = initLocalInfo(new String[] {"adminadapter", "p4", "security"});

    // The indices match the order fixed by initLocalInfo's return array.
    manager.setHardServiceReferences((HashMapIntObject)localInfo[0]);
    manager.setClusterElements((HashMapObjectInt) localInfo[1], (HashMapObjectInt) localInfo[2]);

    location.logT(100, "Essential services' hard references initialized.");
  }
  
  /**
   * Maps a node type to its context actions: 0 gets expand and collapse, 1 gets shutdown and
   * reboot, 3 gets start and stop service. Any other type gets an empty array, which
   * showContextMenuAction handles.
   */
  final Action[] getApplicableActionsForNode(MBeanTreeNode node) {
    ArrayList list = new ArrayList();

    switch (node.getType()) {
      case 0:
        list.add(manager.getActionExpand());
        list.add(manager.getActionCollapse());
        break;
      case 1:
        list.add(manager.getActionShutdown());
        list.add(manager.getActionReboot());
        break;
      case 3:
        list.add(manager.getActionStartService());
        list.add(manager.getActionStopService());
        break;
    }

    return (Action[]) list.toArray(new Action[list.size()]);
  }
  
  /**
   * Entry point after login. The root is stored statically before the model's init so that later
   * handlers see it. A null root empties and hides every tree and resets the selection and element
   * state. Otherwise the global groups are built and the cluster subtrees are loaded from
   * ClusterViewClosure4.
   */
  public void connectPerformed(final MBeanTreeNode mainRootNode, final InfiniteTaskItem loginTask) {
    mainRoot = mainRootNode;    
    mBeanTreeModel.init(mainRoot);
    // The model's init runs first so the tree reads the new root when the model is attached.
    clusterTree.setModel(mBeanTreeModel);
    
    ((MBeanTreeModel) clusterTree.getModel()).fireStructureChanged();   
    //if there are no mbeans, clear the trees and the last selected paths
    if (mainRoot == null) {
      // With no root the cluster tree shows nothing; the cell renderer is left as it was.
      clusterTree.setRootVisible(false);

      //clear global trees
      clearGlobalTrees(); 
      // The fixed "Dispatcher" and "Server" root nodes remain and are only hidden.
      dispatcherTree.setRootVisible(false);
      serverTree.setRootVisible(false);

      repaint();
      // Saved paths point into the old trees, so they are dropped to keep a tab switch from
      // restoring them.
      lastSelectionLocalPath = null;
      lastSelectionDispatcherTreePath = null;
      lastSelectionServerTreePath = null;
      // clear elements info
      resetElementsInfo();
    } else {
      //paint icons on renderer        
      clusterTree.setCellRenderer(treeRenderer);
      clusterTree.setRootVisible(true);
      // Adds new Kernel and Services nodes without removing old ones, so the global roots must be
      // empty, as they are after construction or after a connect with a null root.
      prepareGlobalTrees();
      dispatcherTree.setRootVisible(true);
      serverTree.setRootVisible(true);
      
      //expand the tree roots
      clusterTree.expandRow(0);
      // Row 0 is the root once it is visible; expanding it shows its first level.
      dispatcherTree.expandRow(0);
      serverTree.expandRow(0);
      //set tree root as selected
      clusterTree.setSelectionRow(0);
      // Selecting the roots fires selection events to listeners registered through
      // addTreeSelectionListener.
      dispatcherTree.setSelectionRow(0);
      serverTree.setSelectionRow(0);
      clusterTree.requestFocus();
      repaint();

      // asychronously add nodes to the cluster tree
      addClusterNodeTrees(loginTask);
    }
  }
  
  private void clearGlobalTrees() {
    clearGlobalTree(dispatcherTree);
    clearGlobalTree(serverTree);
  }
  
  /**
   * Removes children one at a time through the model, always at index 0, so the tree gets a
   * removal event for each child and the loop ends when the root has none left.
   */
  private void clearGlobalTree(JTree tree) {
    DefaultTreeModel treeModel = (DefaultTreeModel) tree.getModel();
    DefaultMutableTreeNode treeRoot = (DefaultMutableTreeNode) treeModel.getRoot();

    while (treeRoot.getChildCount() > 0) {
      treeModel.removeNodeFromParent((MutableTreeNode) treeRoot.getChildAt(0));
    }
  }
  
  private void prepareGlobalTrees() {
    prepareGlobalTree(dispatcherTree);
    prepareGlobalTree(serverTree);
  }     
  
  /**
   * Kernel goes at index 0 and Services at index 1. createGlobalTrees and the global update
   * handlers find these groups by their string labels.
   */
  private void prepareGlobalTree(JTree tree) {
    DefaultTreeModel treeModel = (DefaultTreeModel) tree.getModel();
    DefaultMutableTreeNode treeRoot = (DefaultMutableTreeNode) treeModel.getRoot();

    DefaultMutableTreeNode kernel = new DefaultMutableTreeNode("Kernel");
    
    treeModel.insertNodeInto(kernel, treeRoot, 0);
    treeModel.insertNodeInto(new DefaultMutableTreeNode("Services"), treeRoot, 1);
  }

  /**
   * The CountDown starts at the number of direct children of mainRoot. It is handed with the login
   * task and the start time to ClusterViewClosure4, which is started on its own.
   */
  private void addClusterNodeTrees(InfiniteTaskItem loginTask) {    
    long time = System.currentTimeMillis();
    Vector clusterChildren = mainRoot.getSuccessors();    
    CountDown countdown = new CountDown(clusterChildren.size());
    new ClusterViewClosure4(this, clusterChildren, countdown, loginTask, time).start();
  }
  
  /**
   * One GlobalDescriptor node per manager, in the key order of the descriptor's map. The map goes
   * from manager name to that manager's property sheet map. Both name arguments are the manager
   * name; byte 0 marks a manager and byte 1 the dispatcher side, matching the codes passed to
   * updateGlobalComponentPropertiesTable.
   */
  private void addGlobalDispatcherManagerProperties(DefaultMutableTreeNode dispatcherKernelRoot) {
    ClusterDescriptor clusterDescriptor = (ClusterDescriptor)mainRoot.getUserObject();
    DefaultTreeModel dispatcherTreeModel = (DefaultTreeModel) dispatcherTree.getModel();

    Map globalDispatcherManagerPropertySheets = clusterDescriptor.getGlobalDispatcherManagerPropertySheets();

    int i = 0;
    for (Iterator iterator = globalDispatcherManagerPropertySheets.keySet().iterator(); iterator.hasNext();) {
      String managerName = (String) iterator.next();
      Map propertySheets = (Map) globalDispatcherManagerPropertySheets.get(managerName);
      // The same propertySheets map object is handed to the descriptor.
      GlobalDescriptor globalDescriptor = new GlobalDescriptor(managerName, managerName, (byte) 0, (byte) 1, propertySheets);

      DefaultMutableTreeNode managerNode = new DefaultMutableTreeNode(globalDescriptor);
      // i counts up from 0, so each node is appended after the previous one.
      dispatcherTreeModel.insertNodeInto(managerNode, dispatcherKernelRoot, i++);
    }
  }
  
  /**
   * Iterates the name map, which goes from service name to management name, and looks up the
   * property sheets by management name. A name with no sheets gets a descriptor holding null. Byte
   * 1 marks a service and byte 1 the dispatcher side. Entries keep the map's own order, unlike the
   * server services.
   */
  private void addGlobalDispatcherServiceProperties(DefaultMutableTreeNode dispatcherServicesRoot) {
    ClusterDescriptor clusterDescriptor = (ClusterDescriptor)mainRoot.getUserObject();
    DefaultTreeModel dispatcherTreeModel = (DefaultTreeModel) dispatcherTree.getModel();

    Map globalDispatcherServicePropertySheets =  clusterDescriptor.getGlobalDispatcherServicePropertySheets();
    Map globalDispatcherServiceNames = clusterDescriptor.getGlobalDispatcherServiceNames();

    int i = 0;
    for (Iterator iterator = globalDispatcherServiceNames.keySet().iterator(); iterator.hasNext();) {
      String serviceName = (String) iterator.next();
      String serviceManagementName = (String) globalDispatcherServiceNames.get(serviceName);

      Map propertySheets = (Map) globalDispatcherServicePropertySheets.get(serviceManagementName);

      GlobalDescriptor globalDescriptor = new GlobalDescriptor(serviceName, serviceManagementName, (byte) 1, (byte) 1, propertySheets);

      DefaultMutableTreeNode serviceNode = new DefaultMutableTreeNode(globalDescriptor);
      dispatcherTreeModel.insertNodeInto(serviceNode, dispatcherServicesRoot, i++);         
    }    
  }
  
  /**
   * Same as the dispatcher manager case but on the server tree; byte 2 marks the server side.
   */
  private void addGlobalServerManagerProperties(DefaultMutableTreeNode serverKernelRoot) {
    ClusterDescriptor clusterDescriptor = (ClusterDescriptor)mainRoot.getUserObject();    
    DefaultTreeModel serverTreeModel = (DefaultTreeModel) serverTree.getModel();

    Map globalServerManagerPropertySheets = clusterDescriptor.getGlobalServerManagerPropertySheets();

    int i = 0;
    for (Iterator iterator = globalServerManagerPropertySheets.keySet().iterator(); iterator.hasNext();) {
      String managerName = (String) iterator.next();
      Map propertySheets = (Map) globalServerManagerPropertySheets.get(managerName);
      GlobalDescriptor globalDescriptor = new GlobalDescriptor(managerName, managerName, (byte) 0, (byte) 2, propertySheets);

      DefaultMutableTreeNode managerNode = new DefaultMutableTreeNode(globalDescriptor);
      serverTreeModel.insertNodeInto(managerNode, serverKernelRoot, i++);
    }
  }
  
  /**
   * Server services are listed in case-insensitive order of their names through
   * sortCaseInsensitive. Byte 1 marks a service and byte 2 the server side.
   */
  private void addGlobalServerServiceProperties(DefaultMutableTreeNode serverServicesRoot) {
    ClusterDescriptor clusterDescriptor = (ClusterDescriptor)mainRoot.getUserObject();
    DefaultTreeModel serverTreeModel = (DefaultTreeModel) serverTree.getModel();
    Map globalServerServicePropertySheets = clusterDescriptor.getGlobalServerServicePropertySheets();
    // Only the name map is re-sorted; the sheet map is still looked up by management name.
    Map globalServerServiceNames = sortCaseInsensitive(clusterDescriptor.getGlobalServerServiceNames());
    
    int i = 0;

    for (Iterator iterator = globalServerServiceNames.keySet().iterator(); iterator.hasNext();) {
      String serviceName = (String) iterator.next();
      String serviceManagementName = (String) globalServerServiceNames.get(serviceName);

      Map propertySheets = (Map) globalServerServicePropertySheets.get(serviceManagementName);

      GlobalDescriptor globalDescriptor = new GlobalDescriptor(serviceName, serviceManagementName, (byte) 1, (byte) 2, propertySheets);

      DefaultMutableTreeNode serviceNode = new DefaultMutableTreeNode(globalDescriptor);
      serverTreeModel.insertNodeInto(serviceNode, serverServicesRoot, i++);           
    }    

  }
  
  /**
   * Fills the Kernel and Services groups of both global trees from mainRoot's ClusterDescriptor.
   * It must run after prepareGlobalTrees, because it finds the groups by label and adds nothing if
   * they are missing. Each scan stops once both groups have been found, so any extra groups with
   * the same label stay untouched.
   */
  final void createGlobalTrees() {
    int childrenCount = 0;
    for (int i = 0; (i < dispatcherTreeRoot.getChildCount()) && (childrenCount < 2); i++) {
       DefaultMutableTreeNode defaultMutableTreeNode = (DefaultMutableTreeNode) dispatcherTreeRoot.getChildAt(i);
        if ("Kernel".equals(defaultMutableTreeNode.getUserObject())) {
          addGlobalDispatcherManagerProperties(defaultMutableTreeNode);
          childrenCount++;
        } else if ("Services".equals(defaultMutableTreeNode.getUserObject())) {
          addGlobalDispatcherServiceProperties(defaultMutableTreeNode);
          childrenCount++;
        }
    }
    // The counter is reset so the server scan also stops after finding its two groups.
    childrenCount = 0;
    for (int i = 0; (i < serverTreeRoot.getChildCount()) && (childrenCount < 2); i++) {
      DefaultMutableTreeNode defaultMutableTreeNode = (DefaultMutableTreeNode) serverTreeRoot.getChildAt(i);
      if ("Kernel".equals(defaultMutableTreeNode.getUserObject())) {
        addGlobalServerManagerProperties(defaultMutableTreeNode);
        childrenCount++;
      } else if ("Services".equals(defaultMutableTreeNode.getUserObject())) {        
        addGlobalServerServiceProperties(defaultMutableTreeNode);
        childrenCount++;
      }
    }   
  }


  // Called when a cluster node sub-tree is received
  public static void populateGlobalProperties(MBeanTreeNode clusterNodeSubTree) {
    // Both maps stay null unless the element type is "Dispatcher" or "Server". mainRoot must
    // already hold the ClusterDescriptor, and the subtree must contain a kernel group and a
    // services group, since the roots lookup returns null otherwise.
    Map managerPropertySheets = null;
    Map servicePropertySheets = null;

    ClusterDescriptor clusterDescriptor = (ClusterDescriptor)mainRoot.getUserObject();

    // Determine what type the current cluster node is - Dispatcher or Server
    ClusterElementNodeDescriptor clusterNodeUserObject = (ClusterElementNodeDescriptor)clusterNodeSubTree.getUserObject();

    // 1 means dispatcher and 2 means server, the same codes passed to addServiceNameMapping.
    byte clusterNodeType = -1;

    if ("Dispatcher".equals(clusterNodeUserObject.getType())) {
      managerPropertySheets = clusterDescriptor.getGlobalDispatcherManagerPropertySheets();
      servicePropertySheets = clusterDescriptor.getGlobalDispatcherServicePropertySheets();
      clusterNodeType = 1;
    }
    else if ("Server".equals(clusterNodeUserObject.getType())) {
      managerPropertySheets = clusterDescriptor.getGlobalServerManagerPropertySheets();
      servicePropertySheets = clusterDescriptor.getGlobalServerServicePropertySheets();
      clusterNodeType = 2;
    }
    MBeanTreeNode[]kernelAndServicesRoots = getKernelAndServicesRoots(clusterNodeSubTree);
    // Each manager descriptor receives the global sheet stored under its manager name, or null if
    // there is none.
    Vector managerNodeDescriptors = (Vector)kernelAndServicesRoots[0].getUserObject();
    for (int i = 0; i < managerNodeDescriptors.size(); i++) {
      ManagerNodeDescriptor managerNodeDescriptor = (ManagerNodeDescriptor)managerNodeDescriptors.elementAt(i);
      String managerName = managerNodeDescriptor.getManagerName();
      Map globalPropertySheet = (Map)managerPropertySheets.get(managerName);
      managerNodeDescriptor.initGlobalProperties(globalPropertySheet);
    }
    for (int i = 0; i<kernelAndServicesRoots[1].getSuccessors().size(); i++) {
      MBeanTreeNode serviceMBeanTreeNode = (MBeanTreeNode)kernelAndServicesRoots[1].getSuccessors().elementAt(i);
      ServiceNodeDescriptor serviceNodeDescriptor = (ServiceNodeDescriptor)serviceMBeanTreeNode.getUserObject();      
      String serviceName = serviceNodeDescriptor.getServiceDescriptor().getName();
      // Service sheets are looked up by service name, the same key used for the global service
      // nodes.
      Map globalPropertySheet = (Map)servicePropertySheets.get(serviceName);
      serviceNodeDescriptor.initGlobalProperties(globalPropertySheet);            
      // Mappings are recorded while either flag is still false. Example: the first dispatcher and
      // a second dispatcher both record (server still false), the first server records and sets
      // the server flag, and a later dispatcher records nothing.
      if (!serverServiceNamesInitialized || !dispatcherServiceNamesInitialized) {
        String serviceDisplayName = serviceNodeDescriptor.getServiceDescriptor().getDisplayName();
        clusterDescriptor.addServiceNameMapping(clusterNodeType, serviceDisplayName, serviceName);
      }
    }
    // The flag is set only after all of this element's services are handled.
    if(clusterNodeType == 1) {
      dispatcherServiceNamesInitialized = true;
    } else if (clusterNodeType == 2) {
      serverServiceNamesInitialized = true;
    }
  }

  /**
    * This is used to search in the tree for the nodes under which there are
    * "Kernel" and "Services" beans.
    * @param clusterNodeRoot is a node under which will be the searching
    * @return an array of two elements which are the "Kernel" and the "Services" one.
    */
  private static MBeanTreeNode[] getKernelAndServicesRoots(MBeanTreeNode clusterNodeRoot) {
    // Scans only direct children. It returns as soon as both a type 2 kernel node and a type 6
    // node with "$GROUP_Services" in its path have been seen, whichever comes first. If either is
    // missing it returns null.
    MBeanTreeNode kernelRoot = null;
    MBeanTreeNode servicesRoot = null;

    for (int i = 0; i<clusterNodeRoot.getSuccessors().size(); i++) {
      MBeanTreeNode child = (MBeanTreeNode)clusterNodeRoot.getSuccessors().elementAt(i);
      if (child.getType() == 2) {
          kernelRoot = child;
          if (servicesRoot != null) {
            return new MBeanTreeNode[]{kernelRoot, servicesRoot};
          }
      }
      else if (child.getType() == 6 && child.getPath().indexOf("$GROUP_Services") != -1) {
          servicesRoot = child;
          if (kernelRoot != null) {
            return new MBeanTreeNode[]{kernelRoot, servicesRoot};
          }
      }
    }

    return null;
  }
  
  /**
   * Inserts or replaces the node in mainRoot's subtree and reports a change at its position under
   * the parent. The path excludes the node itself, so the returned value is the node's parent. If
   * the path does not start at mainRoot, the whole structure is refreshed instead.
   */
  private MBeanTreeNode changeInTree(MBeanTreeNode mBeanTreeNode) {
    MBeanTreeNode actualNode = mainRoot.addInSubTree(mBeanTreeNode);
    // The position is taken from the node as actually stored, which may be a different object from
    // the one passed in.
    int position = actualNode.getParent().getSuccessors().indexOf(actualNode);

    TreePath treePath = getPathTo(actualNode, false);
    if (treePath.getPathCount() > 0 && treePath.getPathComponent(0) == mainRoot) {
        mBeanTreeModel.fireChildChanged(treePath, position, mBeanTreeNode);
    } else {
        mBeanTreeModel.fireStructureChanged();
    }

    return (MBeanTreeNode)treePath.getPathComponent(treePath.getPathCount() - 1);
  }
  
  /**
   * Like changeInTree but reports an insertion. Here the position is looked up with the passed-in
   * node rather than the stored one.
   */
  private MBeanTreeNode addInTree(MBeanTreeNode mBeanTreeNode) {
    MBeanTreeNode actualNode = mainRoot.addInSubTree(mBeanTreeNode);
    int position = actualNode.getParent().getSuccessors().indexOf(mBeanTreeNode);

    TreePath treePath = getPathTo(actualNode, false);
    if (treePath.getPathCount() > 0 && treePath.getPathComponent(0) == mainRoot) {
        mBeanTreeModel.fireChildAdded(treePath, position, mBeanTreeNode);
    }
    else {
        mBeanTreeModel.fireStructureChanged();
    }

    return (MBeanTreeNode)treePath.getPathComponent(treePath.getPathCount() - 1);
  }
  
  /**
   * removeFromSubTree returns the former parent. The path includes that parent, so its whole
   * subtree is refreshed.
   */
  private void removeFromTree(MBeanTreeNode mBeanTreeNode) {
    MBeanTreeNode parentMBeanTreeNode = mainRoot.removeFromSubTree(mBeanTreeNode);

    TreePath treePath = getPathTo(parentMBeanTreeNode, true);
    if (treePath.getPathComponent(0) == mainRoot) {
        mBeanTreeModel.fireTreeStructureChanged(treePath);
    }
    else {
        mBeanTreeModel.fireStructureChanged();
    }
  }
  
  /**
   * Builds a root-first path by prepending each ancestor. Example: for R → C → S, getPathTo(S,
   * false) is [R, C] and getPathTo(S, true) is [R, C, S]. A node with no parent gives an empty
   * array when includeLastNode is false.
   */
  private TreePath getPathTo(MBeanTreeNode mBeanTreeNode, boolean includeLastNode) {
    MBeanTreeNode parentMBeanTreeNode = mBeanTreeNode;
    Vector v = new Vector();
    if (includeLastNode)
        v.addElement(mBeanTreeNode);

    while (parentMBeanTreeNode.getParent() != null) {
        parentMBeanTreeNode = parentMBeanTreeNode.getParent();
        v.insertElementAt(parentMBeanTreeNode, 0);
    }

    return new TreePath(v.toArray());
  }
  
  /**
   * Adds the extra MBeans from the remote administrator, skipping any whose ObjectName is already
   * in mainRoot's subtree, and refreshes the whole model after each addition. mainRoot must be an
   * MBeanTreeNodeImpl for the lookup.
   */
  final void addAdditionalMBeans() {
    try {
      Vector additionalMBeans = ClusterTreeGenerator.convenienceAdministrator.getAdditionalMBeans();
      if (additionalMBeans != null) {
        for (int i = 0; i < additionalMBeans.size(); i++) {
          MBeanTreeNode mBeanTreeNode = (MBeanTreeNode) additionalMBeans.elementAt(i);
          if (((MBeanTreeNodeImpl) mainRoot).getFromSubTree(mBeanTreeNode.getObjectName()) == null) {
            mainRoot.addInSubTree(mBeanTreeNode);
            mBeanTreeModel.fireStructureChanged();
          }
        }
      }
    } catch (RemoteException re) {
      // A RemoteException is logged and not rethrown; MBeans added before it stay in the tree.
      location.traceThrowableT(100, "Exception occurred while retrieving additional MBeans", re);
    }
  }

  public void disconnectPerformed() {
  }

  /**
   * Affects only the cluster tree; the global trees keep their selections.
   */
  public void clearSelection() {
    clusterTree.getSelectionModel().clearSelection();
  }

  /**
   * Acts on the tree that is showing: the cluster tree, or else the global tree of the chosen
   * inner tab. The whole tree below the root is expanded and focus moves to it.
   */
  public void expandTree() {
    JTree tree = null;
    if (getSelectedComponent() == localView) {
      tree = clusterTree;
    } else if (globalViewTabbedPane.getSelectedIndex() == 0) {
      tree = dispatcherTree;
    } else if (globalViewTabbedPane.getSelectedIndex() == 1){
      tree = serverTree;
    }

    Object root = tree.getModel().getRoot();
    if (root != null) {
      traverseTree(tree, tree.getModel(), root, new TreePath(root), true);
    }

    tree.grabFocus();
  }

  public void collapseTree() {
    JTree tree = null;
    if (getSelectedComponent() == localView) {
      tree = clusterTree;
    } else if(globalViewTabbedPane.getSelectedIndex() == 0) {
      tree = dispatcherTree;
    } else if (globalViewTabbedPane.getSelectedIndex() == 1){
      tree = serverTree;
    }

    // After everything is collapsed, row 0 is expanded again so the root's first level stays
    // visible.
    TreeModel model = tree.getModel();
    Object root = model.getRoot();
    if (root != null) {
      traverseTree(tree, model, root, new TreePath(root), false);
      tree.expandRow(0);
    }

    tree.grabFocus();
  }

  void showContextMenuAction() {    
    // Works on the cluster tree's selection only; with nothing selected, or with a selected object
    // that is not an MBeanTreeNode, no dialog is shown.
    TreePath path = clusterTree.getSelectionPath();
    if (path == null)
        return;

    Object lastPathComponent = path.getLastPathComponent();
    if (!(lastPathComponent instanceof MBeanTreeNode))
        return;

    final MBeanTreeNode mBeanTreeNode = (MBeanTreeNode) lastPathComponent;
    final Action[] actions = getApplicableActionsForNode(mBeanTreeNode);
    Object[] objects;
    // With no actions the dialog lists a single message item, and the actions.length check below
    // keeps that choice from being run.
    if (actions.length == 0) {
      objects = new Object[]{"[No actions are applicable for this node]"};
    } else {
      objects = actions;
    }

    // The dialog returns the chosen index into objects, or -1 when nothing was chosen.
    final int x = XOptionPane.showListDialog(scroll, mBeanTreeNode.getDescriptiveName(), objects, 0);
    if (x != -1 && (actions.length != 0)) {
      // Enablement is checked when the choice is made, and the action runs later on the event
      // thread. The event carries id 2000 and the action's own command key.
      if (actions[x].isEnabled()) {
        SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            actions[x].actionPerformed(new ActionEvent(ClusterView.this, 2000, (String) actions[x].getValue(Action.ACTION_COMMAND_KEY)));
          }
        });
      }
    }
  }

  /**
   * Expands or collapses every node below the given path, depth first.
   */
  private static void traverseTree(JTree tree, TreeModel model, Object node, TreePath path, boolean doExpand) {
    try {
      // Children are handled before their parent. When collapsing, this leaves the inner nodes
      // collapsed once the parent is expanded again. Each call catches its own exceptions and only
      // logs the message, so a failure under one child does not stop its siblings.
      int nChildren = model.getChildCount(node);
      if (nChildren > 0) {
        Object child;
        for (int i = 0; i < nChildren; i++) {
          child = model.getChild(node, i);
          traverseTree(tree, model, child, path.pathByAddingChild(child), doExpand);
        }
      }

      if (doExpand) {
        tree.expandPath(path);
      } else {
        tree.collapsePath(path);
      }
    } catch (Exception e) {
      location.logT(100, e.getMessage());
    }
  }

  /**
   * The same listener is added to all three trees, so it must tell trees apart by the event
   * source. The selection handover on tab changes makes the visible tree the one that reports a
   * selection.
   */
  public void addTreeSelectionListener(TreeSelectionListener l) {
    clusterTree.addTreeSelectionListener(l);
    dispatcherTree.addTreeSelectionListener(l);
    serverTree.addTreeSelectionListener(l);
  }

  /**
   * Routes on the event type, and the type decides what getInfo holds: Properties for 40, 41, 43,
   * 44, 50, 51, 53 and 54, String[] for the delete types 42, 45, 52 and 55, and an MBeanTreeNode
   * for 20 and 21. Type 0 carries a service status instead. Unknown types change nothing, but the
   * tree is still repainted.
   */
  public void clusterUpdatePerformed(ClusterEvent event) {
    // Events that arrive before a root is loaded, or after it is cleared, are dropped.
    if (mainRoot == null) {
      return;
    }

    if (event.getType() == 0) {      
      updateServiceStatus(event.getClusterID(), event.getName(), event.getServiceStatus());
    } else if (event.getType() == 20) {
      addMBean((MBeanTreeNode)event.getInfo());
    } else if (event.getType() == 21) {
      removeMBean((MBeanTreeNode)event.getInfo());
    } else if (event.getType() == 40){
      updateRuntimeServiceProperties(event.getClusterID(), event.getName(), (Properties) event.getInfo());
    } else if (event.getType() == 41) {
      updateGlobalCustomServiceProperties(event.getClusterID(), event.getName(), (Properties) event.getInfo());
    } else if (event.getType() == 42) {      
      deleteGlobalCustomServiceProperties(event.getClusterID(), event.getName(), (String[]) event.getInfo());
    } else if (event.getType() == 44) {
      updateLocalCustomServiceProperties(event.getClusterID(), event.getName(), (Properties) event.getInfo());
    } else if (event.getType() == 45) {
      deleteLocalCustomServiceProperties(event.getClusterID(), event.getName(), (String[]) event.getInfo());
    }
    else if (event.getType() == 43){
      updateLocalDefaultServiceProperties(event.getClusterID(), event.getName(), (Properties) event.getInfo());
    } else if (event.getType() == 50){
      updateRuntimeManagerProperties(event.getClusterID(), event.getName(), (Properties) event.getInfo());
    } else if (event.getType() == 51) {
      updateGlobalCustomManagerProperties(event.getClusterID(), event.getName(), (Properties) event.getInfo());
    } else if (event.getType() == 52) {      
      deleteGlobalCustomManagerProperties(event.getClusterID(), event.getName(), (String[]) event.getInfo());
    } else if (event.getType() == 54) {
      updateLocalCustomManagerProperties(event.getClusterID(), event.getName(), (Properties) event.getInfo());
    } else if (event.getType() == 55) {
      deleteLocalCustomManagerProperties(event.getClusterID(), event.getName(), (String[]) event.getInfo());
    } else if (event.getType() == 53){
      updateLocalDefaultManagerProperties(event.getClusterID(), event.getName(), (Properties) event.getInfo());
    }
    clusterTree.repaint();
  }

  /**
   * The service must exist on that element. The runtime properties are replaced on its descriptor,
   * and the manager refreshes its service property table.
   */
  private synchronized void updateRuntimeServiceProperties(int clusterID, String serviceName, Properties newProperties) {
    MBeanTreeNode mBeanTreeNode = getServiceMBeanTreeNode(clusterID, serviceName);
    ((ServiceNodeDescriptor) mBeanTreeNode.getUserObject()).setRuntimeProperties(newProperties);
    manager.updateServicePropertiesTable(clusterID, serviceName);
    location.logT(300, "Properties of service " + serviceName + " updated.");
    AdminConfig.category.logT(300, location, "Properties of service " + serviceName + " updated.");
  }

  /**
   * A global custom change applies to every element of the same type as the sender. Each such
   * element's service descriptor is updated, then the matching GlobalDescriptor in the dispatcher
   * or server global tree, then each key's GlobalPropertySheet. Every key in newProperties must
   * already have a sheet in that service's sheet map.
   */
  private synchronized void updateGlobalCustomServiceProperties(int clusterIDOfEventBroadcaster, String serviceName, Properties newProperties) {
    /* The tree in which the selected service will be updated */
    DefaultMutableTreeNode globalTreeRoot = null;
    /* Determine if the selected cluster node is a dispatcher or a server */
    String clusterNodeType = null;
    /* Get all cluster node mbeans */
    Set clusterNodeMBeans = getClusterNodeMBeanTreeNodes(mainRoot);
    /* Get cluster node which broadcasted the event */
    MBeanTreeNode clusterNodeMBeanTreeNode = getClusterNodeMBeanTreeNode(mainRoot, String.valueOf(clusterIDOfEventBroadcaster));
    /* Get its userObject which will tell us its type */
    ClusterElementNodeDescriptor clusterElementNodeDescriptor = (ClusterElementNodeDescriptor)clusterNodeMBeanTreeNode.getUserObject();    
    /* Now we have the type of the cluster node on which the event has been broadcasted and from which the event has arrived */
    clusterNodeType = clusterElementNodeDescriptor.getType();
    /* Iterate over all cluster nodes and update the service with the provided values */
    for (Iterator iterator = clusterNodeMBeans.iterator(); iterator.hasNext();) {
      /* Get each one */
      MBeanTreeNode clusterNodeMBean = (MBeanTreeNode)iterator.next();
      /* Get each one's userobject - for the local custom values */
      ClusterElementNodeDescriptor clusterElementNode = (ClusterElementNodeDescriptor)clusterNodeMBean.getUserObject();
      /* Was it a dispatcher or a server? */
      if (clusterElementNode.getType().equals(clusterNodeType)) {
        // The service must be present on every element of that type, since the lookup result is
        // used without a null check.
        MBeanTreeNode serviceMBeanTreeNode = getServiceNodeFromClusterNode(clusterNodeMBean, serviceName);
        ServiceNodeDescriptor serviceNodeDescriptor = (ServiceNodeDescriptor)serviceMBeanTreeNode.getUserObject();
        serviceNodeDescriptor.updateGlobalCustomProperties(newProperties);
      }
    }//for

    /* Now update the global tree */
    byte objectType = -1;
    /* This will be needed for component and object */
    ClusterDescriptor clusterDescriptor = (ClusterDescriptor)mainRoot.getUserObject();
    /* This is needed for lookup */
    Map globalServicePropertySheets = null;

    // The sender's type picks the global tree and sheet map; objectType 1 is dispatcher and 2 is
    // server.
    if ("Dispatcher".equals(clusterNodeType)) {
      globalTreeRoot = dispatcherTreeRoot;
      objectType = 1;
      globalServicePropertySheets = clusterDescriptor.getGlobalDispatcherServicePropertySheets();
    }
    else if ("Server".equals(clusterNodeType)) {
      globalTreeRoot = serverTreeRoot;
      objectType = 2;
      globalServicePropertySheets = clusterDescriptor.getGlobalServerServicePropertySheets();
    }

    // Only the first "Services" group is searched, and only the first descriptor whose management
    // name matches is updated.
    for (int i = 0; i < globalTreeRoot.getChildCount(); i++) {
      DefaultMutableTreeNode defaultMutableTreeNode = (DefaultMutableTreeNode)globalTreeRoot.getChildAt(i);
      if ("Services".equals(defaultMutableTreeNode.getUserObject())) {
        /* Iterate and update in the table */
        for (int k = 0; k<defaultMutableTreeNode.getChildCount(); k++) {
          DefaultMutableTreeNode serviceMutableTreeNode = (DefaultMutableTreeNode)defaultMutableTreeNode.getChildAt(k);
          GlobalDescriptor globalDescriptor = (GlobalDescriptor)serviceMutableTreeNode.getUserObject();
          /* Check if the names match */
          if (globalDescriptor.getComponentManagementName().equals(serviceName)) {
            globalDescriptor.updateGlobalCustomProperties(newProperties);                       
            
            // The second argument, 1, marks a service, so the manager refreshes the global service
            // table.
            manager.updateGlobalComponentPropertiesTable(objectType, (byte) 1, serviceName);                     
            break;
          }//if
        }//for
        /* Exit the big search for loop */
        break;
      }//if
    }//for
    /* Now put the same properties in the property sheets */
    Map servicePropertySheets = (Map)globalServicePropertySheets.get(serviceName);
    // Each key's sheet takes the new global custom value, so the sheets and the descriptors stay
    // in step.
    for (Iterator propsIterator = newProperties.keySet().iterator(); propsIterator.hasNext();) {
      String key = (String)propsIterator.next();
      String value = newProperties.getProperty(key);
      GlobalPropertySheet propertySheet = (GlobalPropertySheet)servicePropertySheets.get(key);
      propertySheet.setGlobalCustomValue(value);
    }
    location.logT(300, "Global custom properties of service " + serviceName + " updated.");
    AdminConfig.category.logT(300, location, "Global custom properties of service " + serviceName + " updated.");
  }

  /**
   * Mirrors updateGlobalCustomServiceProperties but removes keys: from each same-type element's
   * service, from the matching GlobalDescriptor, and, by setting a null value, from each key's
   * sheet. Every key to delete must have a sheet in that service's map.
   */
  private synchronized void deleteGlobalCustomServiceProperties(int clusterIDOfEventBroadcaster, String serviceName, String[] globalCustomKeysToDelete) {
    /* The tree in which the selected service will be updated */
    DefaultMutableTreeNode globalTreeRoot = null;
    /* Determine if the selected cluster node is a dispatcher or a server */
    String clusterNodeType = null;
    /* Get all cluster node mbeans */
    Set clusterNodeMBeans = getClusterNodeMBeanTreeNodes(mainRoot);
    /* Get cluster node which broadcasted the event */
    MBeanTreeNode clusterNodeMBeanTreeNode = getClusterNodeMBeanTreeNode(mainRoot, String.valueOf(clusterIDOfEventBroadcaster));
    /* Get its userObject which will tell us its type */
    ClusterElementNodeDescriptor clusterElementNodeDescriptor = (ClusterElementNodeDescriptor)clusterNodeMBeanTreeNode.getUserObject();
    /* Now we have the type of the cluster node on which the event has been broadcasted and from which the event has arrived */
    clusterNodeType = clusterElementNodeDescriptor.getType();
    /* Iterate over all cluster nodes and update the service with the provided values */
    for (Iterator iterator = clusterNodeMBeans.iterator(); iterator.hasNext();) {
      /* Get each one */
      MBeanTreeNode clusterNodeMBean = (MBeanTreeNode)iterator.next();
      /* Get each one's userobject - for the local custom values */
      ClusterElementNodeDescriptor clusterElementNode = (ClusterElementNodeDescriptor)clusterNodeMBean.getUserObject();
      /* Was it a dispatcher or a server? */
      if (clusterElementNode.getType().equals(clusterNodeType)) {
        // Like the update path, this relies on the service being present on every element of the
        // sender's type.
        MBeanTreeNode serviceMBeanTreeNode = getServiceNodeFromClusterNode(clusterNodeMBean, serviceName);
        ServiceNodeDescriptor serviceNodeDescriptor = (ServiceNodeDescriptor)serviceMBeanTreeNode.getUserObject();
        serviceNodeDescriptor.deleteGlobalCustomProperties(globalCustomKeysToDelete);
      }
    }//for

    /* Now update the global tree */
    byte objectType = -1;
    /* This will be needed for component and object */
    ClusterDescriptor clusterDescriptor = (ClusterDescriptor)mainRoot.getUserObject();
    /* This is needed for lookup */
    Map globalServicePropertySheets = null;
    // The sender's type picks the global tree and sheet map, with objectType 1 for dispatcher and
    // 2 for server, as in the update path.
    if ("Dispatcher".equals(clusterNodeType)) {
      globalTreeRoot = dispatcherTreeRoot;
      objectType = 1;
      globalServicePropertySheets = clusterDescriptor.getGlobalDispatcherServicePropertySheets();
    }
    else if ("Server".equals(clusterNodeType)) {
      globalTreeRoot = serverTreeRoot;
      objectType = 2;
      globalServicePropertySheets = clusterDescriptor.getGlobalServerServicePropertySheets();
    }

    for (int i = 0; i<globalTreeRoot.getChildCount(); i++) {
      DefaultMutableTreeNode defaultMutableTreeNode = (DefaultMutableTreeNode)globalTreeRoot.getChildAt(i);
      if ("Services".equals(defaultMutableTreeNode.getUserObject())) {
        /* Iterate and update in the table */
        for (int k = 0; k<defaultMutableTreeNode.getChildCount(); k++) {
          DefaultMutableTreeNode serviceMutableTreeNode = (DefaultMutableTreeNode)defaultMutableTreeNode.getChildAt(k);
          GlobalDescriptor globalDescriptor = (GlobalDescriptor)serviceMutableTreeNode.getUserObject();
          /* Check if the names match */
          if (globalDescriptor.getComponentManagementName().equals(serviceName)) {
            globalDescriptor.deleteGlobalCustomProperties(globalCustomKeysToDelete);
            /* Now the updates are in both places */
            manager.updateGlobalComponentPropertiesTable(objectType, (byte) 1, serviceName);
            break;
          }//if
        }//for
        /* Exit the big search for loop */
        break;
      }//if
    }//for
    /* Now put the same properties in the property sheets */
    Map servicePropertySheets = (Map)globalServicePropertySheets.get(serviceName);
    for (int i = 0; i<globalCustomKeysToDelete.length; i++) {
      String key = globalCustomKeysToDelete[i];
      GlobalPropertySheet propertySheet = (GlobalPropertySheet)servicePropertySheets.get(key);
      // A null global custom value removes the override while keeping the sheet in the map.
      propertySheet.setGlobalCustomValue(null);
    }   
    location.logT(300, "Global properties of service " + serviceName + " updated.");
    AdminConfig.category.logT(300, location, "Global properties of service " + serviceName + " updated.");
  }

  /**
   * Only the descriptor on this one element changes; unlike the local default handler, no property
   * table is refreshed.
   */
  private synchronized void updateLocalCustomServiceProperties(int clusterID, String serviceName, Properties newProperties) {
    MBeanTreeNode mBeanTreeNode = getServiceMBeanTreeNode(clusterID, serviceName);
    ((ServiceNodeDescriptor) mBeanTreeNode.getUserObject()).updateLocalCustomProperties(newProperties);
  }

  private synchronized void deleteLocalCustomServiceProperties(int clusterID, String serviceName, String[] localCustomKeysToDelete) {
    MBeanTreeNode mBeanTreeNode = getServiceMBeanTreeNode(clusterID, serviceName);
    ((ServiceNodeDescriptor) mBeanTreeNode.getUserObject()).deleteLocalCustomProperties(localCustomKeysToDelete);
  }

  /**
   * Local default values change only this element's descriptor, and the manager's service table is
   * refreshed afterwards.
   */
  private synchronized void updateLocalDefaultServiceProperties(int clusterID, String serviceName, Properties newProperties) {
    MBeanTreeNode mBeanTreeNode = getServiceMBeanTreeNode(clusterID, serviceName);
    ((ServiceNodeDescriptor) mBeanTreeNode.getUserObject()).updateLocalDefaultProperties(newProperties);
    manager.updateServicePropertiesTable(clusterID, serviceName);
  }

  /**
   * The manager is found through the element's first kernel node, and it must exist there.
   */
  private synchronized void updateRuntimeManagerProperties(int clusterID, String managerName, Properties newProperties) {
    ManagerNodeDescriptor managerNodeDescriptor = getManagerNodeDescriptor(clusterID, managerName);
    managerNodeDescriptor.setRuntimeProperties(newProperties);
    manager.updateManagerPropertiesTable(clusterID, managerName);
    location.logT(300, "Properties of manager " + managerName + " updated.");
    AdminConfig.category.logT(300, location, "Properties of manager " + managerName + " updated.");
  }

  /**
   * Same flow as the global custom service update, but for a manager. Every element of the
   * sender's type updates its manager descriptor, then the GlobalDescriptor under the "Kernel"
   * group, then each key's sheet. Byte 0 tells the manager's table refresh that a manager changed.
   */
  private synchronized void updateGlobalCustomManagerProperties(int clusterIDOfEventBroadcaster, String managerName, Properties newProperties) {
    /* The tree in which the selected manager will be updated */
    DefaultMutableTreeNode globalTreeRoot = null;
    /* Determine if the selected cluster node is a dispatcher or a server */
    String clusterNodeType = null;
    /* Get all cluster node mbeans */
    Set clusterNodeMBeans = getClusterNodeMBeanTreeNodes(mainRoot);
    /* Get cluster node which broadcasted the event */
    MBeanTreeNode clusterNodeMBeanTreeNode = getClusterNodeMBeanTreeNode(mainRoot, String.valueOf(clusterIDOfEventBroadcaster));
    /* Get its userObject which will tell us its type */
    ClusterElementNodeDescriptor clusterElementNodeDescriptor = (ClusterElementNodeDescriptor)clusterNodeMBeanTreeNode.getUserObject();
    /* Now we have the type of the cluster node on which the event has been broadcasted and from which the event has arrived */
    clusterNodeType = clusterElementNodeDescriptor.getType();
    /* Iterate over all cluster nodes and update the manager with the provided values */
    for (Iterator iterator = clusterNodeMBeans.iterator(); iterator.hasNext();) {
      /* Get each one */
      MBeanTreeNode clusterNodeMBean = (MBeanTreeNode)iterator.next();
      /* Get each one's userobject - for the local custom values */
      ClusterElementNodeDescriptor clusterElementNode = (ClusterElementNodeDescriptor)clusterNodeMBean.getUserObject();
      /* Was it a dispatcher or a server? */
      if (clusterElementNode.getType().equals(clusterNodeType)) {
        // Looks only at direct kernel children of each element; a missing manager would give null
        // here.
        ManagerNodeDescriptor managerNodeDescriptor = getManagerNodeFromClusterNode(clusterNodeMBean, managerName);
        managerNodeDescriptor.updateGlobalCustomProperties(newProperties);
      }//if
    }//for

    /* Now update the global tree */
    byte objectType = -1;
    /* This will be needed for component and object */
    ClusterDescriptor clusterDescriptor = (ClusterDescriptor)mainRoot.getUserObject();
    /* This is needed for lookup */
    Map globalManagerPropertySheets = null;
    // The sender's type picks the global tree and manager sheet map, with objectType 1 for
    // dispatcher and 2 for server.
    if ("Dispatcher".equals(clusterNodeType)) {
      globalTreeRoot = dispatcherTreeRoot;
      objectType = 1;
      globalManagerPropertySheets = clusterDescriptor.getGlobalDispatcherManagerPropertySheets();
    }
    else if ("Server".equals(clusterNodeType)) {
      globalTreeRoot = serverTreeRoot;
      objectType = 2;
      globalManagerPropertySheets = clusterDescriptor.getGlobalServerManagerPropertySheets();
    }

    for (int i = 0; i<globalTreeRoot.getChildCount(); i++) {
      DefaultMutableTreeNode defaultMutableTreeNode = (DefaultMutableTreeNode)globalTreeRoot.getChildAt(i);      
      if ("Kernel".equals(defaultMutableTreeNode.getUserObject())) {
        /* Iterate and update in the table */
        for (int k = 0; k<defaultMutableTreeNode.getChildCount(); k++) {
          DefaultMutableTreeNode managerMutableTreeNode = (DefaultMutableTreeNode)defaultMutableTreeNode.getChildAt(k);
          GlobalDescriptor globalDescriptor = (GlobalDescriptor)managerMutableTreeNode.getUserObject();
          /* Check if the names match */
          if (globalDescriptor.getComponentManagementName().equals(managerName)) {
            globalDescriptor.updateGlobalCustomProperties(newProperties);
            /* Now the updates are in both places */
            manager.updateGlobalComponentPropertiesTable(objectType, (byte) 0, managerName);
            break;
          }//if
        }//for
        /* Exit the big search for loop */
        break;
      }//if
    }//for
    /* Now put the same properties in the property sheets */
    Map managerPropertySheets = (Map)globalManagerPropertySheets.get(managerName);
    // Every key in newProperties must already have a sheet for this manager.
    for (Iterator propsIterator = newProperties.keySet().iterator(); propsIterator.hasNext();) {
      String key = (String)propsIterator.next();
      String value = newProperties.getProperty(key);
      GlobalPropertySheet propertySheet = (GlobalPropertySheet)managerPropertySheets.get(key);
      propertySheet.setGlobalCustomValue(value);
    }//for
    location.logT(300, "Global properties of manager " + managerName + " updated.");
    AdminConfig.category.logT(300, location, "Global properties of manager " + managerName + " updated.");
  }

  /**
   * Manager form of the global custom delete: the keys are removed from each same-type element,
   * from the GlobalDescriptor under "Kernel", and from the sheets by setting null values.
   */
  private synchronized void deleteGlobalCustomManagerProperties(int clusterIDOfEventBroadcaster, String managerName, String[] globalCustomKeysToDelete) {
    /* The tree in which the selected manager will be updated */
    DefaultMutableTreeNode globalTreeRoot = null;
    /* Determine if the selected cluster node is a dispatcher or a server */
    String clusterNodeType = null;
    /* Get all cluster node mbeans */
    Set clusterNodeMBeans = getClusterNodeMBeanTreeNodes(mainRoot);
    /* Get cluster node which broadcasted the event */
    MBeanTreeNode clusterNodeMBeanTreeNode = getClusterNodeMBeanTreeNode(mainRoot, String.valueOf(clusterIDOfEventBroadcaster));
    /* Get its userObject which will tell us its type */
    ClusterElementNodeDescriptor clusterElementNodeDescriptor = (ClusterElementNodeDescriptor)clusterNodeMBeanTreeNode.getUserObject();
    /* Now we have the type of the cluster node on which the event has been broadcasted and from which the event has arrived */
    clusterNodeType = clusterElementNodeDescriptor.getType();
    /* Iterate over all cluster nodes and update the manager with the provided values */
    for (Iterator iterator = clusterNodeMBeans.iterator(); iterator.hasNext();) {
      /* Get each one */
      MBeanTreeNode clusterNodeMBean = (MBeanTreeNode)iterator.next();
      /* Get each one's userobject - for the local custom values */
      ClusterElementNodeDescriptor clusterElementNode = (ClusterElementNodeDescriptor)clusterNodeMBean.getUserObject();
      /* Was it a dispatcher or a server? */
      if (clusterElementNode.getType().equals(clusterNodeType)) {
        ManagerNodeDescriptor managerNodeDescriptor = getManagerNodeFromClusterNode(clusterNodeMBean, managerName);
        managerNodeDescriptor.deleteGlobalCustomProperties(globalCustomKeysToDelete);
      }//if
    }//for

    /* Now update the global tree */
    byte objectType = -1;
    /* This will be needed for component and object */
    ClusterDescriptor clusterDescriptor = (ClusterDescriptor)mainRoot.getUserObject();
    /* This is needed for lookup */
    Map globalManagerPropertySheets = null;
    if ("Dispatcher".equals(clusterNodeType)) {
      globalTreeRoot = dispatcherTreeRoot;
      objectType = 1;
      globalManagerPropertySheets = clusterDescriptor.getGlobalDispatcherManagerPropertySheets();
    }
    else if ("Server".equals(clusterNodeType)) {
      globalTreeRoot = serverTreeRoot;
      objectType = 2;
      globalManagerPropertySheets = clusterDescriptor.getGlobalServerManagerPropertySheets();
    }

    for (int i = 0; i<globalTreeRoot.getChildCount(); i++) {
      DefaultMutableTreeNode defaultMutableTreeNode = (DefaultMutableTreeNode)globalTreeRoot.getChildAt(i);
      if ("Kernel".equals(defaultMutableTreeNode.getUserObject())) {
        /* Iterate and update in the table */
        for (int k = 0; k<defaultMutableTreeNode.getChildCount(); k++) {
          DefaultMutableTreeNode managerMutableTreeNode = (DefaultMutableTreeNode)defaultMutableTreeNode.getChildAt(k);
          GlobalDescriptor globalDescriptor = (GlobalDescriptor)managerMutableTreeNode.getUserObject();
          /* Check if the names match */
          if (globalDescriptor.getComponentManagementName().equals(managerName)) {
            globalDescriptor.deleteGlobalCustomProperties(globalCustomKeysToDelete);
            /* Now the updates are in both places */
            manager.updateGlobalComponentPropertiesTable(objectType, (byte) 0, managerName);
            break;
          }//if
        }//for
        /* Exit the big search for loop */
        break;
      }//if
    }//for
    /* Now put the same properties in the property sheets */
    Map managerPropertySheets = (Map)globalManagerPropertySheets.get(managerName);
    // Every key to delete must have a sheet for this manager.
    for (int i = 0; i < globalCustomKeysToDelete.length; i++) {
      String key = globalCustomKeysToDelete[i];
      GlobalPropertySheet propertySheet = (GlobalPropertySheet)managerPropertySheets.get(key);
      propertySheet.setGlobalCustomValue(null);
    }//for   
    location.logT(300, "Global properties of manager " + managerName + " updated.");
    AdminConfig.category.logT(300, location, "Global properties of manager " + managerName + " updated.");
  }

  /**
   * Changes only this element's manager descriptor; no table refresh follows.
   */
  private synchronized void updateLocalCustomManagerProperties(int clusterID, String managerName, Properties newProperties) {
    ManagerNodeDescriptor managerNodeDescriptor = getManagerNodeDescriptor(clusterID, managerName);
    managerNodeDescriptor.updateLocalCustomProperties(newProperties);
  }

  private synchronized void deleteLocalCustomManagerProperties(int clusterID, String managerName, String[] localCustomKeysToDelete) {
    ManagerNodeDescriptor managerNodeDescriptor = getManagerNodeDescriptor(clusterID, managerName);
    managerNodeDescriptor.deleteLocalCustomProperties(localCustomKeysToDelete);
  }

  /**
   * As with services, a local default change triggers a refresh of the manager property table.
   */
  private synchronized void updateLocalDefaultManagerProperties(int clusterID, String managerName, Properties newProperties) {
    ManagerNodeDescriptor managerNodeDescriptor = getManagerNodeDescriptor(clusterID, managerName);
    managerNodeDescriptor.updateLocalDefaultProperties(newProperties);
    manager.updateManagerPropertiesTable(clusterID, managerName);
  }

  /**
   * Searches only the element's direct type 2 children, unlike getKernelNodeFromClusterNode, which
   * descends. Returns null when the manager name is not found.
   */
  private ManagerNodeDescriptor getManagerNodeFromClusterNode(MBeanTreeNode clusterNodeMBeanTreeNode, String managerName) {
    Vector successors = clusterNodeMBeanTreeNode.getSuccessors();

    for (int i = 0; i < successors.size(); i++) {
      MBeanTreeNode mBeanTreeNode = (MBeanTreeNode)successors.elementAt(i);
      if (mBeanTreeNode.getType() == 2) {
        Vector managerNodeDescriptors = (Vector)mBeanTreeNode.getUserObject();
        for (int t = 0; t < managerNodeDescriptors.size(); t++) {
          ManagerNodeDescriptor managerNodeDescriptor = (ManagerNodeDescriptor)managerNodeDescriptors.elementAt(t);
          if (managerNodeDescriptor.getManagerName().equals(managerName)) {
            return managerNodeDescriptor;
          } //if
        }//for
      } //if
    } //for

    return null;
  }

  /**
   * Holds mainRoot's monitor, not this view's, while it changes the tree. A cluster element node
   * (type 1) first gets its global sheets through populateGlobalProperties, so its descriptors are
   * filled before they become visible. The position comes from the stored node, but the event
   * reports the passed-in node.
   */
  protected void addMBean(MBeanTreeNode newMBeanTreeNode) {
    synchronized (mainRoot) {
      if (newMBeanTreeNode.getType() == 1) {
        populateGlobalProperties(newMBeanTreeNode);
      }
      MBeanTreeNode actualNode = mainRoot.addInSubTree(newMBeanTreeNode);
      // The index is read after insertion, so it is the node's actual place among its siblings.
      int position = actualNode.getParent().getSuccessors().indexOf(actualNode);
      TreePath treePath = getPathTo(actualNode, false);
      mBeanTreeModel.fireChildAdded(treePath, position, newMBeanTreeNode);        
    }
    location.logT(300, "MBean " + newMBeanTreeNode.getDescriptiveName() + " added.");
    AdminConfig.category.logT(300, location, "MBean " + newMBeanTreeNode.getDescriptiveName() + " added.");
  }

  /**
   * The event's node is used only for its ObjectName. The stored node, found in mainRoot's
   * subtree, supplies the parent and the index. If it is not found or has no parent, nothing is
   * removed, but the removal is still logged.
   */
  protected void removeMBean(MBeanTreeNode removedMBeanTreeNode) {
    synchronized (mainRoot) {
      /* We need the original removed MBeanTreeNode due to the _parent_ field */
      MBeanTreeNode originalNodeToRemove =  ((MBeanTreeNodeImpl)ClusterView.mainRoot).getFromSubTree(removedMBeanTreeNode.getObjectName());
      if (originalNodeToRemove != null) {
        MBeanTreeNode parentNode = originalNodeToRemove.getParent();
        if (parentNode != null) {
          // The index must be read before removal; afterwards indexOf would return -1.
          int removalIndex = parentNode.getSuccessors().indexOf(originalNodeToRemove);
          /* Remove the node from the main root's sub-tree */
          mainRoot.removeFromSubTree(removedMBeanTreeNode);
          // The path ends at the former parent, which is where the removed child is reported.
          TreePath treePath = getPathTo(parentNode, true);
          mBeanTreeModel.fireChildRemoved(treePath, removalIndex, originalNodeToRemove);
        }
      }
    }
    location.logT(300, "MBean " + removedMBeanTreeNode.getDescriptiveName() + " removed.");
    AdminConfig.category.logT(300, location, "MBean " + removedMBeanTreeNode.getDescriptiveName() + " removed.");
  }

  /**
   * Fetches the full subtree for this element from the remote administrator by path and
   * ObjectName, adds it under mainRoot and refreshes from the root. A RemoteException only prints
   * a stack trace, and the tree is left unchanged.
   */
  private void addClusterNodeMBean(MBeanTreeNode newMBeanTreeNode) {
    // first update the mainRoot structure with the subTree corresponding to the cluster node
    // just the path and the object name should be used
    String adminPath = newMBeanTreeNode.getPath();
    ObjectName objectName = newMBeanTreeNode.getObjectName();
    try {
      MBeanTreeNode nodeToAdd = ClusterTreeGenerator.convenienceAdministrator.getClusterNodeSubTree(adminPath, objectName);
      mainRoot.addInSubTree(nodeToAdd);
      mBeanTreeModel.fireTreeStructureChanged(new TreePath(new Object[]{mainRoot}));
      // repaint the cluster tree
      clusterTree.repaint();
    } catch (RemoteException re) {
      re.printStackTrace();
    }
  }

  /**
   * Finds the stored subtree by its admin path and reads its index before removal. The removal
   * event is then reported with a path of mainRoot followed by the removed node.
   */
  private void removeClusterNodeMBean(MBeanTreeNode removedMBeanTreeNode) {
    // remove the subTree as a whole
    MBeanTreeNode mBeanTreeNodeToRemove= findMBeanInTree(removedMBeanTreeNode.getPath());
    int childIndex = getIndexOfMBean(mainRoot, mBeanTreeNodeToRemove);
    // Now refresh the mainRoot structure and the tree
    mainRoot.removeFromSubTree(mBeanTreeNodeToRemove);

    mBeanTreeModel.fireChildRemoved(new TreePath(new Object[]{mainRoot, mBeanTreeNodeToRemove}), childIndex, mBeanTreeNodeToRemove);
  }

  /**
   * Removes the node and refreshes the whole model rather than sending a targeted removal event.
   */
  private void removeUnknownMBeanNode(MBeanTreeNode mBeanTreeNode) {
    mainRoot.removeFromSubTree(mBeanTreeNode);
    mBeanTreeModel.fireStructureChanged();    
    clusterTree.repaint();
  }

  private int getIndexOfMBean(MBeanTreeNode parent, MBeanTreeNode child) {
    return parent.getSuccessors().indexOf(child);
  }

  // return the searched node if found, otherwise null
  private MBeanTreeNode findMBeanInTree(String adminPath) {
    // Paths are split on "/". The first segment must equal mainRoot's path without its first
    // character, and each later segment names a child by descriptive name. Example: if mainRoot's
    // path is "/R", then "/R/N1/G" starts at R, then moves to child N1, then to N1's child G. An
    // empty path returns null.
    StringTokenizer pathTokenizer = new StringTokenizer(adminPath, "/");
    MBeanTreeNode mBeanTreeNode = mainRoot;
    String nextToken;

    try {
      nextToken = pathTokenizer.nextToken();
    } catch (NoSuchElementException nsee) {
      return null;
    }

    if(!mainRoot.getPath().substring(1).equals(nextToken)) return null;
    // traverse down to the searched node
    while (pathTokenizer.hasMoreTokens()) {
      nextToken = pathTokenizer.nextToken();
      mBeanTreeNode = getChild(mBeanTreeNode, nextToken);
    }

    return mBeanTreeNode;
  }

  /**
   * Returns the first direct child whose descriptive name equals the given name, or null.
   */
  private MBeanTreeNode getChild(MBeanTreeNode parent, String nameOfChild) {
    for (int i = 0; i < parent.getSuccessors().size(); i++) {
      if (((MBeanTreeNode) parent.getSuccessors().elementAt(i)).getDescriptiveName().equals(nameOfChild)) {
        return (MBeanTreeNode) parent.getSuccessors().elementAt(i);
      }
    }

    return null;
  }

  /**
   * An unknown service is ignored without logging. Any status is stored on the descriptor; 5 is
   * logged as started, and every other value as stopped.
   */
  private void updateServiceStatus(int clusterID, String serviceName, int newStatus) {
    MBeanTreeNode mBeanTreeNode = getServiceMBeanTreeNode(clusterID, serviceName);

    if (mBeanTreeNode != null) {
      ((ServiceNodeDescriptor) mBeanTreeNode.getUserObject()).getServiceDescriptor().setStatus((byte) newStatus);
      // Status 5 also reloads the runtime properties from the remote administrator and refreshes
      // the table. If that call fails, the error is logged and the started message still follows.
      if(newStatus == 5) {
        try {
          Properties properties = ClusterTreeGenerator.serviceAdministrator.getServiceProperties(clusterID, serviceName);
          ((ServiceNodeDescriptor) mBeanTreeNode.getUserObject()).setRuntimeProperties(properties);
          manager.updateServicePropertiesTable(clusterID, serviceName);
        } catch (RemoteException re) {
          location.traceThrowableT(100, "Error while trying to retrieve properties of service " + serviceName, re);
          AdminConfig.category.logT(400, location, "Error while trying to retrieve properties of service " + serviceName + ": " + re.getMessage());
        }
        location.logT(300, "Service " + serviceName + " started.");
        AdminConfig.category.logT(300, location, "Service " + serviceName + " started.");
      }
      else {
        location.logT(300, "Service " + serviceName + " stopped.");
        AdminConfig.category.logT(300, location, "Service " + serviceName + " stopped.");
      }
    }
  }

  /**
   * Depth-first search of the element's subtree. Each child is tested before its descendants, and
   * the first type 2 node found is returned, or null if there is none.
   */
  private MBeanTreeNode getKernelNodeFromClusterNode(MBeanTreeNode clusterNodeMBeanTreeNode) {
    for (int i = 0; i < clusterNodeMBeanTreeNode.getSuccessors().size(); i++) {
      MBeanTreeNode mBeanTreeNode = (MBeanTreeNode) clusterNodeMBeanTreeNode.getSuccessors().elementAt(i);
      if (mBeanTreeNode.getType() == 2) {
        return mBeanTreeNode;
      }
      MBeanTreeNode childMBeanTreeNode = getKernelNodeFromClusterNode(mBeanTreeNode);
      if (childMBeanTreeNode != null) {
        return childMBeanTreeNode;
      }
    }

    return null;
  }

  /**
   * The element is matched by its descriptor id against String.valueOf(clusterID), then its first
   * kernel node is scanned by manager name. Returns null when the name is not present.
   */
  private ManagerNodeDescriptor getManagerNodeDescriptor(int clusterID, String managerName) {
    MBeanTreeNode clusterNodeMBeanTreeNode  = getClusterNodeMBeanTreeNode(ClusterView.mainRoot, String.valueOf(clusterID));
    MBeanTreeNode kernelMBeanTreeNode = getKernelNodeFromClusterNode(clusterNodeMBeanTreeNode);

    Vector managerNodeDescriptors = (Vector)kernelMBeanTreeNode.getUserObject();
    for (int i = 0; i < managerNodeDescriptors.size(); i++) {
      if (((ManagerNodeDescriptor)managerNodeDescriptors.elementAt(i)).getManagerName().equals(managerName)) {
        return (ManagerNodeDescriptor)managerNodeDescriptors.elementAt(i);
      }
    }

    return null;
  }

  /**
   * Depth-first like the kernel search. It returns the first type 3 node whose service name
   * matches, testing each child before descending into it.
   */
  private MBeanTreeNode getServiceNodeFromClusterNode(MBeanTreeNode clusterNodeMBeanTreeNode, String serviceName) {
    for (int i = 0; i < clusterNodeMBeanTreeNode.getSuccessors().size(); i++) {
      MBeanTreeNode mBeanTreeNode = (MBeanTreeNode) clusterNodeMBeanTreeNode.getSuccessors().elementAt(i);
      if (mBeanTreeNode.getType() == 3) {
        ServiceNodeDescriptor serviceNodeDescriptor = (ServiceNodeDescriptor) mBeanTreeNode.getUserObject();
        if (serviceNodeDescriptor.getServiceDescriptor().getName().equals(serviceName)) {
          return mBeanTreeNode;
        }
      }
      MBeanTreeNode childMBeanTreeNode = getServiceNodeFromClusterNode(mBeanTreeNode, serviceName);
      if (childMBeanTreeNode != null) {
        return childMBeanTreeNode;
      }
    }

    return null;
  }

  /**
   * Collects only direct type 1 children of the given root, with no recursion. Being a HashSet, it
   * is iterated in no fixed order.
   */
  private Set getClusterNodeMBeanTreeNodes(MBeanTreeNode rootMBeanTreeNode) {
    Set mBeanTreeNodes = new HashSet();

    for (int i = 0; i < rootMBeanTreeNode.getSuccessors().size(); i++) {
      MBeanTreeNode mBeanTreeNode = (MBeanTreeNode) rootMBeanTreeNode.getSuccessors().elementAt(i);
      if (mBeanTreeNode.getType() == 1) {
        // found Cluster Node MBeanTreeNode
        mBeanTreeNodes.add(mBeanTreeNode);
      }
    }

    return mBeanTreeNodes;
  }

  /**
   * Recursive search for a type 1 node whose descriptor id equals the string. The id is compared
   * as text, so "07" does not match the 7 passed by callers.
   */
  private MBeanTreeNode getClusterNodeMBeanTreeNode(MBeanTreeNode rootMBeanTreeNode, String clusterID) {
    // iterate over cluster elements
    for (int i = 0; i < rootMBeanTreeNode.getSuccessors().size(); i++) {
      MBeanTreeNode mBeanTreeNode = (MBeanTreeNode) rootMBeanTreeNode.getSuccessors().elementAt(i);

      if (mBeanTreeNode.getType() == 1) {
        // check if cluster identifier match
        if (((ClusterElementNodeDescriptor)mBeanTreeNode.getUserObject()).getId().equals(clusterID)) {
          return mBeanTreeNode;
        }
      }
      MBeanTreeNode childMBeanTreeNode = getClusterNodeMBeanTreeNode(mBeanTreeNode, clusterID);
      if (childMBeanTreeNode != null) {
        return childMBeanTreeNode;
      }
    }

    return null;
  }

  /**
   * Combines the element lookup and the service lookup for the common (clusterID, service name)
   * case.
   */
  private MBeanTreeNode getServiceMBeanTreeNode(int clusterID, String serviceName) {
    MBeanTreeNode clusterNodeMBeanTreeNode = getClusterNodeMBeanTreeNode(ClusterView.mainRoot, String.valueOf(clusterID));
    return getServiceNodeFromClusterNode(clusterNodeMBeanTreeNode, serviceName);
  }

  /**
   * A group counts as unknown when its type is 6 and its path contains none of the three markers.
   * The third marker has no leading "$".
   */
  private boolean isUnknownGroupMBean(MBeanTreeNode mBeanTreeNode) {
    return mBeanTreeNode.getType() == 6 
				&& mBeanTreeNode.getPath().indexOf("$GROUP_Services") == -1                                  
        && mBeanTreeNode.getPath().indexOf("$GROUP_Interfaces") == -1
        && mBeanTreeNode.getPath().indexOf("GROUP_Libraries") == -1;
  }

  /**
   * Type -1 nodes count as unknown, along with unknown groups.
   */
  private boolean isUnknownMBeanOrGroup(MBeanTreeNode mBeanTreeNode) {
    return mBeanTreeNode.getType() == -1 || isUnknownGroupMBean(mBeanTreeNode);
  }

  public void enableServiceButtons(boolean enabled) {
    manager.enableServiceButtons(enabled);
  }
  /**
   * Keys must be Strings and are ordered ignoring case, so "b", "A", "c" come out as "A", "b",
   * "c". Keys that differ only in case compare equal and collapse into one entry holding the value
   * put last.
   */
  private SortedMap sortCaseInsensitive(Map map) {
    SortedMap sortedMap = new TreeMap(new Comparator() {
      public int compare(Object o1, Object o2) {
        String s1 = (String)o1;
        String s2 = (String)o2;
        return s1.compareToIgnoreCase(s2);
      }
    });    
    sortedMap.putAll(map);
    return sortedMap;
  }
}
