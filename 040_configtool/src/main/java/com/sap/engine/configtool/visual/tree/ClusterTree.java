/*
 * Keeps a single-selection Swing tree in step with the loaded configuration data. A hidden root
 * node holds up to three kinds of top-level branch: the cluster data (global elements, then
 * instances with their elements, managers and services), the secure store and the UME
 * configuration. Each updateTree overload first removes its own branch and then rebuilds it
 * through a DefaultTreeModel, so open views are told of each change. Later edits
 * (addSortedElementNode, removeElementNode) find an instance by its node name under the
 * cluster-data node, so they only work after cluster data has been loaded.
 */
package com.sap.engine.configtool.visual.tree;

import com.sap.engine.configtool.ClusterData;
import com.sap.engine.configtool.ClusterElement;
import com.sap.engine.configtool.Instance;
import com.sap.engine.configtool.Manager;
import com.sap.engine.configtool.SecStoreData;
import com.sap.engine.configtool.Service;
import com.sap.engine.configtool.UMEConfigData;
import com.sap.engine.configtool.lib.gui.tree.Tree;

import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 *
 * Represents the cluster tree.
 *
 *
 */

public class ClusterTree extends Tree {

  /**
   * Hidden root whose children are the top-level branches; it stays the same object for the life
   * of the tree.
   */
  private RootNode root;
  /**
   * Current cluster-data branch; stays null until cluster data is first loaded.
   */
  private ClusterDataNode clusterDataNode;
  private DefaultTreeModel model;
  /**
   * Names of the global dispatcher and server, recorded during loading so that addSorted can leave
   * nodes with these names where they are.
   */
  private String globalDispName;
  private String globalServerName;

  /**
   * Cell renderer, selection mode and model are set before any data arrives, so an empty tree is
   * shown until an updateTree call.
   */
  public ClusterTree() {
    setCellRenderer(new ClusterTreeCellRenderer());
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

    root = new RootNode();
    model = new DefaultTreeModel(root);
    setModel(model);
    setShowsRootHandles(true);
    setEditable(false);
    setRootVisible(false);
  }

  public void updateTree(ClusterData clData) {

    // Removes every root child except the secure store node, so an existing UME node is dropped
    // here as well.
    clearClusterData();
    if (clData != null) {
      clusterDataNode = new ClusterDataNode();
      // Appended after any secure store node that was kept, so the cluster branch can end up below
      // it.
      model.insertNodeInto(clusterDataNode, root, root.getChildCount());

      ClusterElement globalDispatcher = clData.getGlobalDispatcher();
      if (globalDispatcher != null) {
        globalDispName = globalDispatcher.getName();
        addGlobalElementNode(globalDispatcher, clusterDataNode);
      }

      ClusterElement globalServer = clData.getGlobalServer();
      if (globalServer != null) {
        globalServerName = globalServer.getName();
        addGlobalElementNode(globalServer, clusterDataNode);
      }

      TreeMap instances = clData.getInstances();
      if (instances != null) {
        addInstances(clData.getInstances(), clusterDataNode);
      }
      // With the root hidden, row 0 is the first child of the root, and that row is expanded.
      expandRow(0);
    }
    // Resetting the root makes DefaultTreeModel report a structure change for the whole tree,
    // which also covers the removals made with removeFromParent, since those send no model events.
    model.setRoot(root);
  }

  /**
   * Only the secure store branch is replaced; the cluster data and UME nodes stay as they are.
   */
  public void updateTree(SecStoreData ssData) {

    clearSecStoreData();
    if (ssData != null) {
      addSecureStoreNode(ssData, root);
    }
  }

  /**
   * Removes every UME node and then adds exactly one new one; the umeData argument is not used to
   * build it.
   */
  public void updateTree(UMEConfigData umeData) {

    //remove the UME config node (if any)
    for (int i=root.getChildCount()-1; i >= 0; i--) {
      AbstractNode node = (AbstractNode) root.getChildAt(i);
      if (node instanceof UMEConfigNode) {
        node.removeFromParent();
        node = null;
      }
    }
    model.setRoot(root);

    // add the UME config node
    addUMEConfigNode();
  }


  /**
   * Appends a UME node every time it is called; it does not check for one already present.
   */
  public void addUMEConfigNode() {
    UMEConfigNode node = new UMEConfigNode();
    model.insertNodeInto(node, root, root.getChildCount());
    expandRow(0);
    model.setRoot(root);
  }

  private void clearClusterData() {
    for (int i=root.getChildCount()-1; i >= 0; i--) {
      AbstractNode node = (AbstractNode) root.getChildAt(i);
      if (node instanceof SecStoreNode) {
        continue;
      }
      node.removeFromParent();
      node = null;
    }
    model.setRoot(root);
  }

  private void clearSecStoreData() {
    for (int i=root.getChildCount()-1; i >= 0; i--) {
      AbstractNode node = (AbstractNode) root.getChildAt(i);
      if (node instanceof SecStoreNode) {
        node.removeFromParent();
        node = null;
      }
    }
    model.setRoot(root);
  }

  /**
   * The label is built from the element name, e.g. "Global dispatcher configuration" for an
   * element named "dispatcher". Global nodes get no instance prefix and cannot be removed.
   */
  private void addGlobalElementNode(ClusterElement element, AbstractNode parentNode) {
    ElementNode elementNode = new ElementNode(element, "Global "+element.getName()+" configuration", null, false);
    model.insertNodeInto(elementNode, parentNode, parentNode.getChildCount());
    addServicesManagersNodes(element, false, elementNode);
  }

  /**
   * Instances are added in the TreeMap's key order; entries with null values are skipped.
   */
  private void addInstances(TreeMap instances, AbstractNode parentNode) {
    Iterator instancesNames = instances.keySet().iterator();
    while (instancesNames.hasNext()) {
      String instanceName = (String) instancesNames.next();
      Instance instanceElements = (Instance) instances.get(instanceName);
      if (instanceElements != null) {
        addInstanceNode(instanceElements, parentNode);
      }
    }
  }

  private void addInstanceNode(Instance instance, AbstractNode parentNode) {
    InstanceNode instanceNode  = new InstanceNode(instance);
    model.insertNodeInto(instanceNode, parentNode, parentNode.getChildCount());
    addElements(instance, instance.getInstancePrefix(), instanceNode);
  }

  private void addElements(Instance instance, String instancePrefix, AbstractNode parentNode) {
    TreeMap elements = instance.getInstanceElements();
    if (elements != null) {
      Iterator elementNames = elements.keySet().iterator();
      while (elementNames.hasNext()) {
        ClusterElement element = (ClusterElement) elements.get(elementNames.next());
        addElementNode(element, instancePrefix, parentNode);
      }
    } else return;
  }

  /**
   * Only elements of type exactly "server" are marked removable, and the node and its managers and
   * services subtrees inherit that flag; e.g. type "server", name "s1" gives the label
   * "server_s1".
   */
  private void addElementNode(ClusterElement element, String instancePrefix, AbstractNode parentNode) {

    boolean isRemovable = false;
    if (element.getType().equals("server")) {
      isRemovable = true;
    }
    ElementNode elementNode  = new ElementNode(element, element.getType()+"_"+element.getName(), instancePrefix, isRemovable);
    model.insertNodeInto(elementNode, parentNode, parentNode.getChildCount());
    addServicesManagersNodes(element, isRemovable, elementNode);
  }



  /**
   * Managers and services branches are inserted at the front of parentNode, managers at index 0
   * and services right after them. An empty or null map adds no branch.
   */
  private void addServicesManagersNodes(ClusterElement element, boolean isRemovable, AbstractNode parentNode) {

    String elementType = element.getType();
    String elementName = element.getName();
    // The prefix is read from the parent node, so global elements pass null and instance elements
    // pass their instance's prefix.
    String instancePrefix = parentNode.getInstancePrefix();
    //managers
    TreeMap managers = element.getManagers();
    if (managers != null && managers.size()>0) {
      ManagersNode managersNode  = new ManagersNode(instancePrefix, isRemovable);
      managersNode.setElementName(elementName);
      model.insertNodeInto(managersNode, parentNode, 0);

      Iterator managerNames = managers.keySet().iterator();
      while (managerNames.hasNext()) {
        String managerName = (String)managerNames.next();
        ManagerNode managerNode = new ManagerNode((Manager)managers.get(managerName), elementType, elementName ,instancePrefix, isRemovable);
        model.insertNodeInto(managerNode, managersNode, managersNode.getChildCount());
      }
    }
    //services
    TreeMap services = element.getServices();
    if (services != null && services.size()>0) {
      ServicesNode servicesNode  = new ServicesNode(instancePrefix, isRemovable);
      servicesNode.setElementName(elementName);
      // If there are no managers, services go in at index 0 instead.
      model.insertNodeInto(servicesNode, parentNode, (managers != null && managers.size()>0) ? 1 : 0);

      Iterator serviceNames = services.keySet().iterator();
      while (serviceNames.hasNext()) {
        String serviceName = (String)serviceNames.next();
        ServiceNode serviceNode = new ServiceNode((Service)services.get(serviceName), elementType, elementName , instancePrefix, isRemovable);
        model.insertNodeInto(serviceNode, servicesNode, servicesNode.getChildCount());
      }
    }
  }

  /**
   * instanceName must equal the instance node's name, i.e. "instance_" followed by its prefix. The
   * new element is always removable, and its subtree is built after it has been placed.
   */
  public void addSortedElementNode(String instanceName, ClusterElement element) {
    AbstractNode parentNode = getNode(clusterDataNode, instanceName);

    ElementNode childNode  = new ElementNode(element, element.getType()+"_"+element.getName(), parentNode.getInstancePrefix(), true);
    childNode.setElementName(element.getName());
    addSorted(parentNode, childNode);
    addServicesManagersNodes(element, true, childNode);
  }

  /**
   * Scans children in order and stops at the first one whose name equals nodeName.
   */
  private AbstractNode getNode(AbstractNode parentNode, String nodeName) {
    AbstractNode result = null;
    int childCount = parentNode.getChildCount();
    for (int i=0; i<childCount; i++) {
      result = (AbstractNode)parentNode.getChildAt(i);
      String currentChildName = result.getName();
      if (currentChildName.equals(nodeName)) break;
    }
    return result;
  }

  /**
   * Inserts before the first child that is not named like a global element and whose name sorts
   * after the new one. For example, with children "dispatcher_d1" and "server_s2", the new
   * "server_s3" compares greater than both, so i becomes 2 and the node is appended.
   */
  private void addSorted(AbstractNode parentNode, AbstractNode childNode ) {
    int childCount = parentNode.getChildCount();
    int i;
    for (i=0; i<childCount; i++) {
      AbstractNode currentChild = (AbstractNode)parentNode.getChildAt(i);
      String currentChildName = currentChild.getName();
      if (!currentChildName.equals(globalDispName) &&
          !currentChildName.equals(globalServerName) &&
           (currentChildName.compareTo(childNode.getName())>0)) break;
    }
    model.insertNodeInto(childNode, parentNode, i);
  }

  /**
   * The match is on the whole name or the part after the type prefix, so the name "s1" matches
   * "server_s1" but not "server_s10". If nothing matches, nothing is removed.
   */
  public void removeElementNode(String parentName, String name) {
    AbstractNode currentChild = null;
    AbstractNode parentNode = getNode(clusterDataNode, parentName);
    int childCount = parentNode.getChildCount();
    for (int i=0; i<childCount; i++) {
      AbstractNode child = (AbstractNode)parentNode.getChildAt(i);
      String currentChildName = child.getName();
      if (currentChildName.equals(name) || currentChildName.endsWith("_"+name)) {
        currentChild = child;
        break;
      }
    }
    // removeNodeFromParent sends a removal event, so no root reset is needed here.
    if (currentChild != null) model.removeNodeFromParent(currentChild);
  }

  /**
   * The node is added only when the secure store file properties are present; the root is reset
   * either way.
   */
  private void addSecureStoreNode(SecStoreData ssData, AbstractNode root) {
    Properties ssProperties = ssData.getSecStoreFileProperties();
    if (ssProperties != null) {
      SecStoreNode ssNode  = new SecStoreNode();
      model.insertNodeInto(ssNode, root, root.getChildCount());
      expandRow(0);
    }
    model.setRoot(root);
  }

  /**
   * getPath returns the nodes from the root down to the cluster-data node, and that chain is
   * expanded; nothing happens before cluster data is loaded.
   */
  public void expandClusterData() {
    if (clusterDataNode != null) {
      TreeNode path[] = clusterDataNode.getPath();
      if (path != null) {
        expandPath(new TreePath(path));
      }
    }
  }

}
