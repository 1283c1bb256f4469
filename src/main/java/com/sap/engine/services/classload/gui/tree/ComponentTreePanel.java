/*
 * Swing panel that shows the components reported by the owning ClassloadRuntimeView as a tree: a
 * root with up to five grouping nodes, each holding that kind's components ordered by label,
 * ignoring case. refreshTree rebuilds the tree from the view's current ComponentInfo array,
 * reusing the same grouping node objects. Resource children are added lazily, the first time a
 * component is selected or expanded, and selecting a component also asks the view to draw it.
 * expandComponent searches the grouping nodes that refreshTree filled, so it finds nothing before
 * a refresh.
 */
package com.sap.engine.services.classload.gui.tree;

import com.sap.engine.frame.core.load.gui.ComponentInfo;
import com.sap.engine.frame.core.load.gui.ItemInfo;
import com.sap.engine.services.classload.gui.ClassloadRuntimeView;

import java.awt.BorderLayout;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ComponentTreePanel extends JPanel implements TreeSelectionListener {

  /**
   * Snapshot taken by the last refreshTree and read only inside that method.
   */
  private ComponentInfo[] loaderWrappers;
  private ClassloadRuntimeView mainPanel;
  private DefaultTreeModel treeModel;
  private JTree tree;

  /**
   * Created once and reused across refreshes; only the ones that end up with children are attached
   * under the root.
   */
  private ComponentTreeNode interfacesNode;
  private ComponentTreeNode librariesNode;
  private ComponentTreeNode servicesNode;
  private ComponentTreeNode commonNode;
  private ComponentTreeNode applicationsNode;
  private ComponentTreeNode rootNode;

  public ComponentTreePanel(ClassloadRuntimeView classLoadingPanel) {
    super(new BorderLayout());

    mainPanel = classLoadingPanel;

    interfacesNode = new ComponentTreeNode(ComponentTreeNode.ROOT_INTERFACE_STRING, ComponentTreeNode.ROOT_INTERFACE);
    librariesNode = new ComponentTreeNode(ComponentTreeNode.ROOT_LIBRARIES_STRING, ComponentTreeNode.ROOT_LIBRARY);
    servicesNode = new ComponentTreeNode(ComponentTreeNode.ROOT_SERVICES_STRING, ComponentTreeNode.ROOT_SERVICE);
    commonNode = new ComponentTreeNode(ComponentTreeNode.ROOT_COMMON_STRING, ComponentTreeNode.ROOT_COMMON);
    applicationsNode = new ComponentTreeNode(ComponentTreeNode.ROOT_APPLICATIONS_STRING, ComponentTreeNode.ROOT_APPLICATION);
    rootNode = new ComponentTreeNode(ComponentTreeNode.ROOT_STRING, ComponentTreeNode.ROOT);

    // The model is built once; refreshTree replaces the children and then resets the root.
    treeModel = new DefaultTreeModel(rootNode);


    tree = new JTree(treeModel);
    tree.setCellRenderer(new ComponentTreeRenderer());
    // Single selection, so valueChanged handles one path at a time.
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.setShowsRootHandles(false);
    tree.setRootVisible(true);
    tree.setEditable(false);
    tree.addTreeSelectionListener(this);
    JScrollPane sp = new JScrollPane(tree);
    add(sp, BorderLayout.CENTER);
  }

  public void refreshTree() {
    tree.removeAll();

    // Emptying every grouping node first keeps a refresh from stacking duplicates; clearing the
    // root also drops groups that became empty.
    rootNode.removeAllChildren();
    interfacesNode.removeAllChildren();
    librariesNode.removeAllChildren();
    servicesNode.removeAllChildren();
    commonNode.removeAllChildren();
    applicationsNode.removeAllChildren();

    loaderWrappers = mainPanel.getComponentsInfo();

    ComponentInfo componentInfo;

    ComponentTreeNode newNode = null;
    ComponentTreeNode parentNode = null;

    for (int i = 0; i < loaderWrappers.length; i++) {
      componentInfo = loaderWrappers[i];

      newNode = null;

      // type 5 is a common loader, shown under a generated name
      if (componentInfo.getComponentType() != 5) {
        newNode = new ComponentTreeNode(componentInfo);
      } else {
        String commonName = mainPanel.getFakeName(componentInfo.getFullName());
        newNode = new ComponentTreeNode(commonName, commonName, componentInfo);
      }

      parentNode = getLogicalParent(componentInfo.getComponentType());

      insertSortedNode(parentNode, newNode);
    }

    // Groups are attached in a fixed order (interfaces, libraries, services, commons,
    // applications), and empty ones are left out, so the root may show fewer than five.
    if (interfacesNode.getChildCount() != 0)
      rootNode.add(interfacesNode);
    if (librariesNode.getChildCount() != 0)
      rootNode.add(librariesNode);
    if (servicesNode.getChildCount() != 0)
      rootNode.add(servicesNode);
    if (commonNode.getChildCount() != 0)
      rootNode.add(commonNode);
    if (applicationsNode.getChildCount() != 0)
      rootNode.add(applicationsNode);

    // Setting the root again makes the model fire a structure change, so the JTree redraws the
    // nodes added above without model events.
    treeModel.setRoot(rootNode);
  }

  public void valueChanged(TreeSelectionEvent event) {

    // Null when the selection is cleared; there is nothing to show then.
    if (event.getNewLeadSelectionPath() == null) {
      return;
    }

    TreePath path = event.getPath();

    ComponentTreeNode componentTreeNode = (ComponentTreeNode) path.getLastPathComponent();

    if (componentTreeNode.isComponentNode()) {

      // Builds the resource children if missing and returns the root, group, node path that is
      // then expanded and selected.
      TreePath treePath = addResourcesInNode(componentTreeNode);

      tree.expandPath(treePath);

      tree.setSelectionPath(treePath);

      mainPanel.drawComponent(componentTreeNode);

    } else if (componentTreeNode.isResource()) {
      // Resource nodes, including the "Loader not initialized" placeholder, pop up their full
      // name; grouping and container nodes do nothing.
      mainPanel.popUpMessage(componentTreeNode.getFullName(), "Resource full name");
    }
  }


  /**
   * Collapses the tree, then looks under the given node's group for the child whose label equals
   * its short name, and expands, selects and scrolls to it. The argument only supplies the
   * ComponentInfo and name, so it need not be a node of this tree; with no match the tree stays
   * collapsed.
   */
  public void expandComponent(ComponentTreeNode componentTreeNode) {

    collapseTree();

    ComponentTreeNode tmpNode = null;

    int childsCount = 0;

    ComponentInfo componentInfo = componentTreeNode.getComponentInfo();
    TreePath treePath = null;

    tmpNode = getLogicalParent(componentInfo.getComponentType());

    if (tmpNode != null) {
      childsCount = treeModel.getChildCount(tmpNode);
      ComponentTreeNode child = null;
      for (int j = 0; j < childsCount; j++) {

        child = (ComponentTreeNode) treeModel.getChild(tmpNode, j);

        // Exact, case-sensitive match; the first child with an equal label wins.
        if (child.toString().equals(componentTreeNode.getShortName())) {

          treePath = addResourcesInNode(child);

          tree.expandPath(treePath);

          tree.setSelectionPath(treePath);

          // Scrolls by path, so the target is the child's row in the whole tree.
          tree.scrollPathToVisible(treePath);

          return;
        }
      }
    }
  }


  /**
   * Fills a component node's children only once, so a node that already has children is left alone
   * and repeated selections add no duplicates. The three-step path holds because component nodes
   * sit directly under a grouping node.
   */
  private TreePath addResourcesInNode(ComponentTreeNode componentTreeNode) {

    if (componentTreeNode.getChildCount() == 0) {

      ComponentInfo wrapper = componentTreeNode.getComponentInfo();

      if (wrapper != null) {

        if (!wrapper.isInitialized()) {
          // The placeholder is typed 11, so it shows the other-resource icon and counts as a
          // resource when clicked.
          componentTreeNode.add(new ComponentTreeNode("Loader not initialized ! ", (byte) 11));
        } else {

          ItemInfo[] resources2 = wrapper.getParsedResources();
          if (resources2 != null) {
            for (int j = 0; j < resources2.length; j++) {
              // Null entries in the resource array are skipped.
              if (resources2[j] != null) {
                componentTreeNode.add(new ComponentTreeNode(resources2[j].getFullName(),
                        resources2[j].getShortName(), resources2[j].getType()));
              }
            }
          }

          // Common loaders also get a Contains node, inserted at index 0 ahead of the resources.
          if (wrapper.getComponentType() == 5)
            addSubloadersInCommonNode(componentTreeNode);

        }
      }
    }

    TreePath treePath = new TreePath(new Object[]{rootNode, componentTreeNode.getParent(), componentTreeNode});

    return treePath;
  }


  private void addSubloadersInCommonNode(ComponentTreeNode componentTreeNode) {

    ComponentInfo wrapper = componentTreeNode.getComponentInfo();

    ComponentTreeNode commonContainer = new ComponentTreeNode(ComponentTreeNode.COMMON_CONTAINER_STRING, ComponentTreeNode.COMMON_CONTAINER);

    // the short name of a common loader lists its subloaders separated by ';'
    StringTokenizer tokenizer = new StringTokenizer(wrapper.getShortName(), ";", false);

    while (tokenizer.hasMoreTokens()) {
      String nextToken = tokenizer.nextToken();

      // Each token becomes a leaf sorted by label; the tokenizer skips consecutive ';', so empty
      // names never appear.
      insertSortedNode(commonContainer, new ComponentTreeNode(nextToken, ComponentTreeNode.COMMON_CONTAINER_ITEM));

    }

    // Inserting through the model notifies a tree that is already displayed.
    treeModel.insertNodeInto(commonContainer, componentTreeNode, 0);
  }


  // component types: 1 interface, 2 library, 3 service, 4 application, 5 common
  private ComponentTreeNode getLogicalParent(byte componentType) {

    if (componentType == 1)
      return interfacesNode;
    else if (componentType == 2)
      return librariesNode;
    else if (componentType == 3)
      return servicesNode;
    else if (componentType == 5)
      return commonNode;
    else if (componentType == 4)
      return applicationsNode;

    // Any other code has no group.
    return null;
  }


  /**
   * Inserts before the first child whose label compares greater, ignoring case, so a node with an
   * equal label goes after the existing ones; adding "beta" to [Alpha, Gamma] lands at index 1.
   * With no greater child it appends through add, which fires no model event.
   */
  private void insertSortedNode(ComponentTreeNode parentNode, ComponentTreeNode newNode) {

    int childCount = parentNode.getChildCount();
    ComponentTreeNode child;

    for (int i = 0; i < childCount; i++) {
      child = (ComponentTreeNode) treeModel.getChild(parentNode, i);

      if (child.toString().compareToIgnoreCase(newNode.toString()) > 0) {
        treeModel.insertNodeInto(newNode, parentNode, i);

        return;
      }
    }

    parentNode.add(newNode);
  }


  /**
   * Selects the root row, then walks rows from the bottom up and collapses each one. The row count
   * is read again on each step because collapsing shrinks it, and the index is clamped to stay in
   * range. Starting at rowCount-2 and stopping above 0 leaves the last row and the root alone;
   * with 7 rows, rows 5 down to 1 are collapsed.
   */
  private void collapseTree() {
    tree.setSelectionRow(0);

    int currentRowCount = tree.getRowCount() - 2;
    int maxCount = currentRowCount;

    for (int commonComponentPosition = maxCount; commonComponentPosition > 0; commonComponentPosition--) {

      maxCount = tree.getRowCount() - 2;

      if (maxCount < commonComponentPosition)
        commonComponentPosition = maxCount;

      tree.collapseRow(commonComponentPosition);

    }
  }

  /**
   * Numbered from the count of common nodes already attached, plus one; with two present this
   * returns "common@ 3".
   */
  public String getNextFakeName() {
    return "common@ " + (commonNode.getChildCount() + 1);
  }
}
