package com.sap.sup.admin.fileversreport.util;

import com.sap.sup.admin.fileversreport.util.resource.ComponentResource;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeElement;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Tools methods for the file samples NWDI development.
 *
 */
public final class Utils {

  private Utils() {}

  

  /**
   * Updates the icons on the tree nodes of the specfied tree and children nodes.
   * Deleted nodes get the delete icon only if they are displayed.
   * 
   * @param tree the tree to update
   * @param includeDeleted indicate if to consider the deleted nodes
   */
  public static final void initTreeForDisplay(TreeNode tree, boolean includeDeleted) {
    // Reset the formatedBy flag to be able to use it by the next formating.
    tree.setFormatedBy(0);
    // Only nodes of type 8 get a status or history icon; status must be non-null for them.
    // updateTreeIcon leaves a node alone when its icon is already set to something other than
    // Folder.gif or File.gif.
    if ((tree.getType() == 8)) {
      if (tree.getStatus().equals("D")) {
        // Only delete icon if deleted node not hidden
        if (includeDeleted) {
          updateTreeIcon(tree, 0);
        }
      } // if
      else if (tree.hasHistory()) {
        updateTreeIcon(tree, 1);
      }
    }

    // Update the children icons
    // Get the tree's children
    if (tree.hasChildren()) {
      Enumeration children = tree.children();
      while (children.hasMoreElements()) {
        TreeNode child = (TreeNode) children.nextElement();
        Utils.initTreeForDisplay(child, includeDeleted);
      }
    }
  }

  /**
   * Returns the file icon for the given file status.
   * 
   * @param status file status code
   * @return icon associated to the file status code
   */
  public static final String getStatusIcon(String status) {
    String iconPath = "~sapicons/s_anydoc.GIF"; // default icon

    // status must not be null; unknown codes keep the default icon.
    if (status.equals("I")) {
      iconPath = "File.gif";
    } else if (status.equals("A")) {
      iconPath = "FileAdd.gif";
    } else if (status.equals("M")) {
      iconPath = "FileModify.gif";
    } else if (status.equals("D")) {
      iconPath = "FileDelete.gif";
    }
    return iconPath;
  }

  /**
   * Returns the tooltip associated to the file status code icon.
   * 
   * @param status file status code
   * @return the tooltip associated to the file status code
   */
  public static final String getStatusIconTooltip(String status) {
    String tooltip = ComponentResource.getText("file_icon_tooltip"); // default tooltip

    // status must not be null; "I" and unknown codes both get the default tooltip.
    if (status.equals("I")) {
      tooltip = ComponentResource.getText("file_icon_tooltip");
    } else if (status.equals("A")) {
      tooltip = ComponentResource.getText("file_icon_added_tooltip");
    } else if (status.equals("M")) {
      tooltip = ComponentResource.getText("file_icon_updated_tooltip");
    } else if (status.equals("D")) {
      tooltip = ComponentResource.getText("file_icon_deleted_tooltip");
    }
    return tooltip;
  }

  /**
   * Builds a concatenated path from the given tree node to the root node.
   * 
   * @param node
   *          the tree node to generate the path from
   * @return the generated path
   */
  public static final String getPath(TreeNode node) {
    // Recursion from the node up to the root, e.g. root "L", child "A", grandchild "B" gives
    // "L/A/B" with no leading slash.
    String path = node.getNodeName();
    if (!node.isRoot()) {
      path = Utils.getPath(node.getParent()) + "/" + path;
    }
    return path;
  }

  /**
   * Returns the multi-selected elements of the given node, or null if none is selected.
   * IWDNode.getSelectedElement does not cover multi-selection, so every index is
   * checked until the node throws past its last element.
   */
  public static final IWDNodeElement[] getSelectedNodes(IWDNode node) {
    List selectedNodeElementsList = new ArrayList();
    IWDNodeElement[] selectedNodeElements = null;
    try {
      // The loop ends only through the exception that isMultiSelected or getElementAt raises past
      // the last index; any other exception inside also ends the scan silently.
      for (int i = 0;;i++) {
        // Throws an exception when i > node size
        if (node.isMultiSelected(i)) {
          selectedNodeElementsList.add(node.getElementAt(i));
        }
      }
    } catch (Exception e) {
      // exit loop to:
      // - return "selectedNodeElements" ONLY if not 0 elements
    }
    // Callers get null, not an empty array, when nothing is selected.
    if (selectedNodeElementsList.size() > 0) {
      selectedNodeElements = new IWDNodeElement[selectedNodeElementsList.size()];
      System.arraycopy(selectedNodeElementsList.toArray(), 0, selectedNodeElements, 0,
          selectedNodeElementsList.size());
    }
    return selectedNodeElements;
  }
  
  /**
   * Returns the path of the specified tree node.
   * 
   * @param treeNode The tree node.
   * @return The path of the tree node.
   */
  public static final String getNodePath(TreeNode treeNode) {
    StringBuffer path = new StringBuffer();
    // Unlike getPath this puts a slash in front of every name, e.g. "/L/A/B".
    do {
      path.insert(0, "/" + treeNode.getNodeName());
    } while ((treeNode = treeNode.getParent()) != null);
    return path.toString();
  }
    
  /**
   * Compares the specified two subtrees and marks the differences on them.<br>
   * Any change in a node between the two subtrees (i.e. updated, added or deleted node) or in its attributes, 
   * Results in marking the full tree paths containing that node.
   * 
   * @param tree1 The first subtree to compare to the second one.
   * @param tree2 The second subtree to compare to the first one.
   * @return true if the subtrees are identical.
   */
  public static final boolean compareSubTree(TreeNode tree1, TreeNode tree2) {

     // The paths are the keys for matching nodes between the two trees, so both must be rebuilt
     // before the comparison.
     buildTreePath(tree1);
     buildTreePath(tree2);
     return compareTree(tree1, tree2);
  }
  
  /**
	 * Builds the hierarchical path for each node in the tree.
	 * @param tree
	 */
	public static void buildTreePath(TreeNode tree) {
	    // The counter map is shared across the whole tree, so repeated type 5 or 8 nodes under one
	    // path get indexes 0, 1, 2 in the order they are visited.
	    Map indexedMap = new HashMap();

	    buildTreePath(tree, indexedMap, new StringBuffer());
	}
	
	/**
	 * Builds the hierarchical path for each node in the tree.
	 * @param tree
	 */
	private static void buildTreePath(TreeNode tree, Map indexedMap, StringBuffer path) {
	   switch (tree.getType()) {
	    case 1 :
          // The root path uses a fixed name, so two trees with different landscape names still
          // match on their paths.
          path.append("/" + "LANDSCAPE");
          tree.setPath(path.toString());
	        break;
	       
	    case 5 :
	    case 8 :
	        path.append("/" + tree.getNodeName());

	        // The same node can appear more than once under one path;
	        // adding an index distinguishes these nodes.
	        path.append("/" + getElementId(path.toString(), indexedMap)); 
	        
	        tree.setPath(path.toString());
	        break;
	        
	    // Type 7 nodes need a non-null attributes list; if several attributes have the store name,
	    // the last one wins, and with none the path ends in "/".
	    case 7 :
	         String value = "";
	         
	         // Get the store-name value in the attributes list. 
	         for(Iterator  attributes = tree.getAttributes().iterator(); attributes.hasNext();)
	         {
	          Attribute attribute = (Attribute) attributes.next();
	           if (attribute.getName().equals(ComponentResource.getText("config_store_name2")))
	           {
	             value = attribute.getValue();
	           }
	         }
	    
	         // Appending node and the store-name values to the hierachy.
	           path.append("/"+ tree.getNodeName() + "/" + value );

	           tree.setPath(path.toString());
	         break;
	         
	         
	    default :
	        path.append("/" + tree.getNodeName());
	        tree.setPath(path.toString());
	    }

      // Set the paths for node children
      if (tree.hasChildren()) {
          Enumeration children = tree.children();
          while (children.hasMoreElements()) {
              // Set the children paths
              buildTreePath((TreeNode) children.nextElement(), indexedMap, new StringBuffer(path.toString()));
          }
      }
	}
  
  /**
   * This method compares the two subtrees one node at a time,
   * using a hash index table which stores all the first subtree nodes.
   * Every node that differs (updated, added or deleted) is marked with an icon
   * and expanded together with its parents.
   * 
   * @param tree1 the first subtree
   * @param tree2 the second subtree
   * @return true if the subtrees are identical.
   */
  public static final boolean compareTree(TreeNode tree1, TreeNode tree2) {
    boolean identical;
    
    Map index = new HashMap();
    identical = true;
    
    // set the formated by value
    tree1.setFormatedBy(1);
    tree2.setFormatedBy(1);
    
    // Building the index table from the first tree
    buildTreeIndex(tree1,index);
    // Comparing the index table with the second tree
    boolean updated = compareTreeWithIndex(tree2,index);
    identical = !updated;

    // Check from the index variable if some nodes are deleted
    for(Iterator nodes = index.values().iterator(); nodes.hasNext();)
    {
      TreeNode node = (TreeNode) nodes.next();
      identical = false;
      
      // Highlighting the deleted branches
      updateTreeIcon(node, 0);
      expandTree(node);
    }
    
    return identical;
  }
  
  /**
   * This private method is just a recursive method that crawl through the tree and compare
   * the children arrays.
   * 
   * @param tree the Tree to compare with the index table
   * @param index the index table
   * @return true if something changed in the tree.
   */
  private static boolean compareTreeWithIndex(TreeNode tree, Map index) {

    boolean updated = false;
    
    // The second tree being searched
    String searchedTree = tree.getPath();
    
    // Contains the node from the index table from the searchTree key
    TreeNode tree2  = (TreeNode) index.get(searchedTree);  
    
    
    // Does it exists on the first tree ?
    if (tree2 == null)
    {
      // The node is not existing on the first tree. So it is marked as added.
      updateTreeIcon(tree, 2);
      expandTree(tree);
      updated = true;
    }
    else
    {
      // Nodes are different in case of different names or attributes
      // So both are marked as updated
      if (!tree.equals(tree2))
      {
        updateTreeIcon(tree, 1);
        updateTreeIcon(tree2, 1);
        expandTree(tree);
        expandTree(tree2);
        updated = true;
      }
           
      // The node is no more pending
      index.remove(searchedTree);
    }
    
    // Crawl through the tree children elements and do the comparison between them
    if (tree.hasChildren())
    {
      // Get all nodes off the tree
      Enumeration children = tree.children();
      while (children.hasMoreElements())
      { 
        
        boolean updated2 = compareTreeWithIndex((TreeNode)(children.nextElement()),index);
        if(updated2)
        {
          updated = true;
        }
      }
      
    }
    
    return updated;
  }
  
  /**
   * Expands the given node and all its ancestors.
   * 
   * @param tree the tree to expand
   */
  public static void expandTree(TreeNode tree) {
    if (tree != null) {
      tree.setExpanded(true);
      if (tree.hasParent()) {
        expandTree(tree.getParent());
      }
    }
  }
  
  /**
   * Updates the icon of a node with the given status and optinally updates the parents icon 
   * with the parent status (only if it has no icon or a default one).
   * @param tree - the tree to update
   * @param status - the tree status
   * @param markParents - marks also parents 
   */
  public static void updateTreeIcon(TreeNode tree, int status,
      boolean markParents) {
    // Set the icon according to the node state if the node is
    // not already set with one of the known icons : i.e Folder or File icon

    final String iconPrefix = "";
    
    // Only a node with no icon or a plain Folder/File icon is changed, so the first mark wins
    // until resetTreeToDefaultIcon runs. Parent marking stops climbing at the first ancestor that
    // keeps its icon.
    if (tree.getIcon() != null && !tree.getIcon().equals(iconPrefix + "Folder.gif") && !tree.getIcon().equals(iconPrefix + "File.gif")) 
    {
      return;
    }
    
    switch (status) {
    case 0 :
      if (tree.hasChildren()) {
        tree.setIcon( iconPrefix + "FolderDelete.gif");
      } else {
        tree.setIcon( iconPrefix + "FileDelete.gif");
      }
      break;
    case 1 :
      if (tree.hasChildren()) {
        tree.setIcon( iconPrefix + "FolderModify.gif");
      } else {
        tree.setIcon( iconPrefix + "FileModify.gif");
      }
      break;
    case 2 :
      if (tree.hasChildren()) {
        tree.setIcon( iconPrefix + "FolderAdd.gif");
      } else {
        tree.setIcon( iconPrefix + "FileAdd.gif");
      }
      break;
    case 3 :
        if (tree.hasChildren()) {
          tree.setIcon( iconPrefix + "FolderSearch.gif");
        } else {
          tree.setIcon( iconPrefix + "FileSearch.gif");
        }
        break;
    case 4 :
          tree.setIcon( iconPrefix + "FolderLink.gif");
          break;
        default :
            break;
    }
    
    // Mark the node and the parent with the given icon
        if(markParents) {
            // Ancestors always get the link icon, whatever status the node itself had.
            status = 4;
            if (tree.hasParent()) {
              updateTreeIcon(tree.getParent(), status, markParents);
            }
        }
  }
  
  /**
   * Updates the icon of a node with the given status and updates parents 
   * with the parent status (if it hasn't an icon).
   * @param tree
   * @param status
   */
  public static void updateTreeIcon(TreeNode tree, int status) {
      updateTreeIcon(tree, status, true);
  }

  /**
   * Construct a Map table from the original tree.
   * 
   * @param tree tree used to build the index
   * @param index index used to store tree nodes by their path
   */
  private static void buildTreeIndex(TreeNode tree, Map index) {
    // Inserting the node in the table hash
    TreeNode oldTree = (TreeNode) index.put(tree.getPath(), tree);
    // The node path is used as key in index table
    // Using unique key names, otherwise a duplicate will occur which is considered a sign of data inconsistency
    if(oldTree != null) {
    	throw new RuntimeException("Duplicates found while building the tree index table: " +
    			"\nTree path:" + tree.getPath() +
    			"\n" + "Old node name:" + oldTree.getNodeName() +
    			"\n" + "New node name:" + tree.getNodeName());
    }
      
    // Crawl through the tree children elements and childrens recursively
    if (tree.hasChildren())
    {
      // Get all nodes off the tree
      Enumeration children = tree.children();
      while (children.hasMoreElements())
      {
        buildTreeIndex((TreeNode)(children.nextElement()),index);
      }
    } 
  }

  /**
   * Searchs in the given tree for the given search string.
   * 
   * @param tree
   * @param search
   */
  public static int searchInTree(TreeNode tree, String search) {
    int matchFound = 0;
    // The lowercase search text is passed to the children, so it is converted again at each level
    // with the same result. Node names must be non-null.
    search = search.toLowerCase();
    if (tree.getNodeName().toLowerCase().indexOf(search) != -1) {
      updateTreeIcon(tree, 3, false);
      expandTree(tree);
      matchFound++;
    } else if (tree.hasAttributes()) {
      for (Iterator attributes = tree.getAttributes().iterator(); attributes.hasNext();) {
        Attribute attribute = (Attribute) attributes.next();

       /**
        * The attribute value is included in the comparison, not only the attribute name.
        */
        if ((attribute.getName() != null && attribute.getName().toLowerCase().indexOf(search) != -1) 
                       || 
            (attribute.getValue() != null && attribute.getValue().toLowerCase().indexOf(search) != -1)) 
        {
          updateTreeIcon(tree, 3, false);
          expandTree(tree);
          matchFound++;
        }
      }
    }

    // Crawl through the tree children elements and do the comparison between them
    if (tree.hasChildren()) {
      // Get all nodes off the tree
      Enumeration children = tree.children();
      while (children.hasMoreElements()) {
        matchFound += searchInTree((TreeNode) children.nextElement(), search);
      }

    }
    return matchFound;
  } // searchInTree

  /**
   * Returns 0 on the first call for a path and one more than the last value on each later call.
   */
  private static Integer getElementId(String element, Map indexedMap) {
      Integer id = (Integer)indexedMap.get(element);          
      if (id == null) {
          id = new Integer(0);
      }
      else {
          id = new Integer(id.intValue() + 1);
      }
      indexedMap.put(element, id);
      
      return id;
  }
  
  /**
   * Removes all the icons set on the tree structure for searching or comparison 
   * and replace with default ones.
   * 
   * @param tree
   */
  public static final void resetTreeToDefaultIcon(TreeNode tree) {
    // Set the default icons
    if (tree.hasChildren()) {
      tree.setIcon("Folder.gif");
    } else  {
      tree.setIcon("File.gif");
    }
    // Crawl through the tree children elements
    if (tree.hasChildren())
    {
      // Get all nodes off the tree
      Enumeration children = tree.children();
      while (children.hasMoreElements())
      {
        resetTreeToDefaultIcon((TreeNode)(children.nextElement()));
      }
    }
  } // resetTreeToDefaultIcon()

  /**
   * Resets the expand value of each tree node to be only maxLevel startting by level 0 (landscape).
   *
   * @param tree the root node
   * @param maxLevel the maximum level to expand
   */
  public static final void resetTreeToDefaultExtendValue(TreeNode tree, int maxLevel) {
    expandTreeLevel(tree, 0, maxLevel);
  }

  /**
   * Resets the expand value of each tree node to be only 4 levels startting by level 0 (landscape).
   *
   * @param tree the root node
   */
  public static final void resetTreeToDefaultExtendValue(TreeNode tree) {
    final int defaultExpandLevel = 4;

    expandTreeLevel(tree, 0, defaultExpandLevel);
  }

  /**
   * Expands the nodes above the desired level and collapses all the others.
   * @param tree - the current node
   */
  private static void expandTreeLevel( TreeNode tree, int currentLevel, int desiredLevel) {

    // tree must not be null
    if(currentLevel >= desiredLevel) {
      tree.setExpanded(false);
    } else {
      tree.setExpanded(true);
    }

    if (tree.hasChildren()) {
      Enumeration children = tree.children();
      while (children.hasMoreElements()) {
        expandTreeLevel((TreeNode) children.nextElement(), currentLevel + 1, desiredLevel);
      }
    }
  }

  /**
   * Returns the root node of the specified tree.
   * 
   * @param tree - a node in the tree
   * @return the root node of this node
   */
  public static final TreeNode getRootNode(TreeNode tree) {
    while (tree.getParent() != null) {
      tree = tree.getParent();
    }
    return tree;
  }

  /**
   * Returns the given text prefixed with the tooltip of the given icon.
   * 
   * @param aText
   * @param anIcon
   * @return the tooltip text
   */
  public static final String getTreeIconTooltip(StringBuffer aText, String anIcon) {
    // Icons with no tooltip key, like FolderLink.gif or the defaults, return the text with no
    // prefix.
    StringBuffer tooltip = new StringBuffer();
    
    if ("FolderModify.gif".equals(anIcon)) {
        tooltip.append (ComponentResource.getText( "folder_updated_icon_tooltip"));
        tooltip.append (" ");
    }
    else if ("FileModify.gif".equals(anIcon)) {
    	tooltip.append  ( ComponentResource.getText( "node_updated_icon_tooltip"));
    	tooltip.append (" ");
    }
    else if ("FolderDelete.gif".equals(anIcon)){
        tooltip.append  (ComponentResource.getText( "folder_deleted_icon_tooltip"));
        tooltip.append (" ");
    }
    else if ("FileDelete.gif".equals(anIcon)){
        tooltip.append  (ComponentResource.getText("node_deleted_icon_tooltip"));
        tooltip.append (" ");
    }
    else if ("FolderAdd.gif".equals(anIcon)){
        tooltip.append  (ComponentResource.getText( "folder_added_icon_tooltip"));
        tooltip.append (" ");
    }
    else if ("FileAdd.gif".equals(anIcon)){
        tooltip.append  (ComponentResource.getText("node_added_icon_tooltip"));
        tooltip.append (" ");
    }
    else if ("FolderSearch.gif".equals(anIcon)){
        tooltip.append  (ComponentResource.getText("folder_found_icon_tooltip"));
        tooltip.append (" ");
    }
    else if ("FileSearch.gif".equals(anIcon)){
        tooltip.append  (ComponentResource.getText( "node_found_icon_tooltip"));
        tooltip.append (" ");
  }

  
  tooltip.append(aText);
  return tooltip.toString();
  
  }
} // Utils
