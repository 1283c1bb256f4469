/*
 * Static helpers that mark, compare, search, expand and label a tree of TreeNode objects and read
 * selections from a Web Dynpro context node. To compare two trees, compareSubTree first has
 * buildTreePath give each node a path string with sibling counters. compareTree then indexes the
 * first tree by path and walks the second, removing each path it matches; any paths left over
 * belong only to the first tree. Nodes share two flags, expanded and hasAMDChild, which the index,
 * compare and search walks clear and then set again on changed nodes and their ancestors. Icons
 * set through updateTreeIcon stay in place until resetTreeToDefaultIcon restores the default ones.
 */
package com.sap.sup.admin.configreport.util;

import com.sap.sup.admin.configreport.util.resource.ComponentResource;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeElement;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class Utils {

	private Utils() { }

	/**
	 * Walks the tree depth-first. A type 8 node with status "D" gets the deleted icon only when
	 * displayDeleted is true; any other type 8 node gets the updated icon if it has history. Both
	 * calls also mark ancestors with link icons. When displayConfigStoreWithNoAlias is false, a
	 * type 7 node without an "alias" attribute returns early, so its subtree is not visited.
	 */
	public static final void initTreeForDisplay(TreeNode tree, boolean displayDeleted, boolean displayConfigStoreWithNoAlias) {
  	  	if (tree.getType() == 8) {
  	  		if (tree.getStatus().equals("D")) {
  	  			if (displayDeleted) {
  	  				Utils.updateTreeIcon(tree, 0);
  	  			}
				}
  	  		else {
  	  			if (tree.hasHistory()) {
  	  				Utils.updateTreeIcon(tree, 1);
  	  			}
  	  		}
  	  	} else if (tree.getType()==7){
  	  		if (!displayConfigStoreWithNoAlias){
  	  			if (tree.getAttributeWithName("alias")==null)
  	  				return;
  	  		}
  	  	}
  	  	if (tree.hasChildren()) {
  	  		Enumeration children = tree.children();
  	  		while (children.hasMoreElements()) {
  	  			initTreeForDisplay((TreeNode)children.nextElement(), displayDeleted, displayConfigStoreWithNoAlias);
  	  		}
  	  	}
	}

	/**
	 * Maps a one-letter status to an icon file: "I", "A", "M" and "D" each have their own file,
	 * and any other value keeps the generic document icon. A null status throws, because equals is
	 * called on it.
	 */
	public static final String getStatusIcon(String status){

		String iconPath = "~sapicons/s_anydoc.GIF"; //$NON-NLS-1$
    	if (status.equals("I")) { //$NON-NLS-1$
      		iconPath = "File.gif"; //$NON-NLS-1$
    	} else if (status.equals("A")) { //$NON-NLS-1$
      		iconPath = "FileAdd.gif"; //$NON-NLS-1$
    	} else if (status.equals("M")) { //$NON-NLS-1$
      		iconPath = "FileModify.gif"; //$NON-NLS-1$
    	} else if (status.equals("D")) { //$NON-NLS-1$
      		iconPath = "FileDelete.gif"; //$NON-NLS-1$
    	}

    	return iconPath;
  
    }

	/**
	 * Uses the same status mapping for tooltip resource text; "I" and unknown statuses both give
	 * file_icon_tooltip. A null status throws.
	 */
	public static final String getStatusIconTooltip(String status){

		String tooltip = ComponentResource.getText("file_icon_tooltip"); //$NON-NLS-1$
    	if (status.equals("I")) { //$NON-NLS-1$
      		tooltip = ComponentResource.getText("file_icon_tooltip"); //$NON-NLS-1$
    	} else if (status.equals("A")) { //$NON-NLS-1$
      		tooltip = ComponentResource.getText("file_icon_added_tooltip"); //$NON-NLS-1$
    	} else if (status.equals("M")) { //$NON-NLS-1$
      		tooltip = ComponentResource.getText("file_icon_updated_tooltip"); //$NON-NLS-1$
    	} else if (status.equals("D")) { //$NON-NLS-1$
      		tooltip = ComponentResource.getText("file_icon_deleted_tooltip"); //$NON-NLS-1$
    	}

    	return tooltip;
  
    }

	/**
	 * Recurses up to the root and joins names with "/", with no leading slash. For example, root
	 * "A", child "B" and grandchild "C" give "A/B/C".
	 */
	public static final String getPath(TreeNode node){

    	String path = node.getNodeName();
    	if (!node.isRoot()) {
      		path = getPath(node.getParent()) + "/" + path; //$NON-NLS-1$
    	}

    	return path;
  
    }

	/**
	 * Checks each index for multi-selection. Returns null rather than an empty array when nothing
	 * is selected, so callers must test for null.
	 */
	public static final IWDNodeElement[] getSelectedNodes(IWDNode node){

  		List selectedNodeElementsList = new ArrayList();
  		IWDNodeElement[] selectedNodeElements = null;
  		int size = node.size();

  		for(int i=0;i<size;i++) {
  			if (node.isMultiSelected(i)) {
  				selectedNodeElementsList.add(node.getElementAt(i));
  			}
  		}

  		if (selectedNodeElementsList.size()>0) {
  			selectedNodeElements = new IWDNodeElement[selectedNodeElementsList.size()];
  			System.arraycopy(selectedNodeElementsList.toArray(),0, selectedNodeElements, 0, selectedNodeElementsList.size());
  		}

   		return selectedNodeElements;
  
	}

	/**
	 * Works iteratively, placing "/" before every name including the root's, so the same chain
	 * gives "/A/B/C". The loop ends when getParent returns null.
	 */
	public static final String getNodePath(TreeNode treeNode) {
  	  	StringBuffer path = new StringBuffer();

  	  	do {
  	  		path.insert(0, "/" + treeNode.getNodeName()); //$NON-NLS-1$
  	  	} while ((treeNode = treeNode.getParent())!=null);

  	  	return path.toString();
	}

	/**
	 * Rebuilds the paths of both trees first, because compareTree matches nodes only by getPath.
	 * Only node types up to 8 are compared.
	 */
	public static final boolean compareSubTree(TreeNode tree1, TreeNode tree2){
		Utils.buildTreePath(tree1);
		Utils.buildTreePath(tree2);
		return compareTree(tree1, tree2, 8);
	}

	/**
	 * Creates a new counter map on each call, so numbering starts at 0 for every tree and two
	 * trees built the same way get matching paths.
	 */
	public static void buildTreePath(TreeNode tree){
  	  	Map indexedMap = new HashMap();
  	  	Utils.buildTreePath(tree, indexedMap, new StringBuffer(),new StringBuffer());
	}

	/**
	 * Sets a technical path and a readable display path on the node, then recurses. Each child
	 * gets its own copies of both buffers, so one sibling's appends never leak into the path of
	 * the next.
	 */
	private static void buildTreePath(TreeNode tree, Map indexedMap, StringBuffer previousPath, StringBuffer prevDisplayPath){
  	  	Integer Id = null;

    	/* Build path of the current node and the display path*/
  	  	switch (tree.getType()) {
  	    	// Type 1 adds a fixed "/LANDSCAPE" segment and leaves the display path as it came in,
  	    	// which is empty at the top level.
  	    	case 1:
  	    		previousPath.append("/LANDSCAPE"); //$NON-NLS-1$
				tree.setPath(previousPath.toString());
				tree.setDisplayPath(prevDisplayPath.toString());
		  	    break;
  	    	case 2:
  	    		// For types 2 to 5, the id comes from a counter keyed by the parent's path before
  	    		// this name is added, so it counts all numbered children of that parent. For
  	    		// example, children "X" then "Y" under "/LANDSCAPE" get "/LANDSCAPE/X/0" and
  	    		// "/LANDSCAPE/Y/1".
  	    		Id = Utils.getElementId(previousPath.toString(), indexedMap);
				previousPath.append("/" + tree.getNodeName()); //$NON-NLS-1$
	    		previousPath.append("/" + Id); //$NON-NLS-1$
  	    		tree.setPath(previousPath.toString());
				// Type 2 adds nothing to the display path.
				tree.setDisplayPath(prevDisplayPath.toString());
		  	    break;
  	    	case 3:
  	    		Id = Utils.getElementId(previousPath.toString(), indexedMap);
				previousPath.append("/" + tree.getNodeName()); //$NON-NLS-1$
	    		previousPath.append("/" + Id); //$NON-NLS-1$
  	    		tree.setPath(previousPath.toString());
  	    		// Type 3 starts the display text with its bare name and no arrow.
  	    		prevDisplayPath.append(tree.getNodeName());
				tree.setDisplayPath(prevDisplayPath.toString());
		  	    break;
  	    	case 4:
  	    		Id = Utils.getElementId(previousPath.toString(), indexedMap);
				previousPath.append("/" + tree.getNodeName()); //$NON-NLS-1$
	    		previousPath.append("/" + Id); //$NON-NLS-1$
  	    		tree.setPath(previousPath.toString());
  	    		prevDisplayPath.append(" -> " + tree.getNodeName()); //$NON-NLS-1$
				tree.setDisplayPath(prevDisplayPath.toString());
		  	    break;
  	    	case 5:
  	    		Id = Utils.getElementId(previousPath.toString(), indexedMap);
				previousPath.append("/" + tree.getNodeName()); //$NON-NLS-1$
	    		previousPath.append("/" + Id); //$NON-NLS-1$
  	    		tree.setPath(previousPath.toString());
  	    		// Type 5 shows its display name rather than its node name.
  	    		prevDisplayPath.append(" -> " + tree.getDisplayNodeName()); //$NON-NLS-1$
				tree.setDisplayPath(prevDisplayPath.toString());
		  	    break;
  	    	case 8:
				// Type 8 adds its name before taking the id, so the counter key includes that name
				// and numbers same-named siblings only. Two "P" children get ".../P/0" and
				// ".../P/1", while a sibling "Q" gets ".../Q/0".
				previousPath.append("/" + tree.getNodeName()); //$NON-NLS-1$
				previousPath.append("/" + Utils.getElementId(previousPath.toString(), indexedMap)); //$NON-NLS-1$
	    		tree.setPath(previousPath.toString());
  	    		prevDisplayPath.append(" -> " + tree.getNodeName()); //$NON-NLS-1$
				tree.setDisplayPath(prevDisplayPath.toString());
		  	    break;
  	    	case 7:
  	    		// Type 7 is identified by its "name" attribute instead of a counter. If the
  	    		// attribute is missing, string concatenation adds the text "null".
  	    		String value = tree.getAttributeWithName("name"); //$NON-NLS-1$
				previousPath.append("/" + tree.getNodeName() + "/" + value ); //$NON-NLS-1$ //$NON-NLS-2$
  	    		prevDisplayPath.append(" -> " + tree.getNodeName()+ " " + value); //$NON-NLS-1$ //$NON-NLS-2$
	    		tree.setPath(previousPath.toString());
  	    		tree.setDisplayPath(prevDisplayPath.toString());
		  	    break;
				default:
					// Other types add only their name with no id, so same-named siblings of these
					// types get equal paths, and buildTreeIndex then throws.
					previousPath.append("/" + tree.getNodeName()); //$NON-NLS-1$
					tree.setPath(previousPath.toString());
					prevDisplayPath.append(" -> " + tree.getNodeName()); //$NON-NLS-1$
					tree.setDisplayPath(prevDisplayPath.toString());
  	  	}

  	  	if (tree.hasChildren()){
  	  		Enumeration children = tree.children();
  	  		while (children.hasMoreElements()) {
  	  			Utils.buildTreePath((TreeNode)children.nextElement(), indexedMap, new StringBuffer(previousPath.toString()), new StringBuffer(prevDisplayPath.toString()));
  	  		}
  	  	}
	}

	/**
	 * Returns true only when no tree2 node was missing or different and no tree1 path was left
	 * unmatched. Both trees must already have their paths built.
	 */
	public static final boolean compareTree(TreeNode tree1, TreeNode tree2, int type){

  	  	Map index = new HashMap();
  	  	boolean identical = true;
  	  	boolean updated = false;
  
  	  	buildTreeIndex(tree1, index, type);
  
  	  	updated = compareTreeWithIndex(tree2, index, type);
  	  	identical = !updated;
  	  	// Entries still in the index exist only in tree1, so each is marked new and shown by
  	  	// expanding its ancestors.
  	  	Iterator nodes = index.values().iterator();
  	  	while(nodes.hasNext()){
  	  		TreeNode node = (TreeNode)nodes.next();
  	  		identical = false;
  	  	  	updateTreeIcon(node, 2, false);
  	  	  	expandTree(node);
  	  	}

  	  return identical;
	}

	/**
	 * Clears the node's flags, then looks up its path. A missing path marks the node new. A node
	 * that is present but not equal is marked by deletion status: a "D" side gets the deleted icon
	 * and the other side the new icon; otherwise both get the updated icon and both are expanded.
	 * Returns whether this node or any descendant changed.
	 */
	private static boolean compareTreeWithIndex(TreeNode tree, Map index, int type){

  	  	// Nodes above the type limit are not looked up, and neither is their subtree; the call
  	  	// returns true for them, which the parent counts as a change.
  	  	if (tree.getType() > type) {
  	  		return true;
  		}
  
  	  	TreeNode tree2 = (TreeNode)index.get(tree.getPath());
  	  	boolean updated=false;
  	    // Flags are cleared here because buildTreeIndex cleared them only on tree1.
  	    tree.setAMDChild(false);
  	    tree.setExpanded(false);
  
  	  	if(tree2==null) {
  	  		updateTreeIcon(tree, 2, false);
  	    	expandTree(tree);
  	  		updated=true;
  	  	} else  if (!tree.equals(tree2)){
  	  		if ("D".equals(tree.getStatus())){
  	  			updateTreeIcon(tree, 0, false);
    	  		updateTreeIcon(tree2, 2, false);
  	  		} else if ("D".equals(tree2.getStatus())){
  	  			updateTreeIcon(tree, 2, false);
  	  			updateTreeIcon(tree2, 0, false);
    	    } else{
    	  		updateTreeIcon(tree, 1, false);
    	  		updateTreeIcon(tree2, 1, false);
    	    }
    	  	expandTree(tree);
    	  	expandTree(tree2);
    	  	updated=true;
	  	}

  	  	// Removing the matched path keeps compareTree from treating the node as present only in
  	  	// tree1.
  	  	index.remove(tree.getPath());

  	  	if (tree.hasChildren()){
  	  		Enumeration children = tree.children();
  	  		while (children.hasMoreElements()){
  	  			// Every child is visited even after a change is found, so every differing node is
  	  			// marked. Each changed child sets the change flag on both matched parents.
  	  			boolean updated2 = compareTreeWithIndex((TreeNode) children.nextElement(), index, type);
  	  			if (updated2) {
  	  				updated = true;
  	  				tree.setAMDChild(true);
  	  				if(tree2!=null) {
               	 	    tree2.setAMDChild(true);
  	  				}
  	  			}
  	  		}

             // Unload the children of an unchanged type 7 node
  	  		if(!updated && tree.getType()==7) {
             	tree.removeAllChildren();
  	  		    tree.setChildrenLoaded(false);
             	tree.setExpanded(false);
  	  		}

  	  	}

  	  return updated;
	}

	/**
	 * Expands the node and each ancestor up to the root so the node becomes visible. A null node
	 * is ignored.
	 */
	public static void expandTree(TreeNode tree){
  	  	if (tree!=null) {
  	  		tree.setExpanded(true);
  	  		if (tree.hasParent()){
  	  			expandTree(tree.getParent());
  	  		}
  	  	}
	}

	/**
	 * Works in the other direction from expandTree: it collapses the node and its whole subtree.
	 */
	public static void collapseTree(TreeNode tree){
  	  	if (tree!=null) {
  	  		tree.setExpanded(false);
  	  		if (tree.hasChildren()){
  	  			Enumeration children = tree.children();
  	  			while (children.hasMoreElements()){
  	  				collapseTree((TreeNode)children.nextElement());
  	  			}
  	  		}
  	  	}
	}

	/**
	 * Changes the icon only when it is null or one of the default Folder, File or Db icons, so a
	 * status icon already set is never overwritten. Nodes with children get a Db or Folder variant
	 * depending on isDbStored, and leaves get the File variant. Link has no File variant. Any
	 * other status code leaves the icon unchanged, but the call still propagates to the parent.
	 */
	public static void updateTreeIcon(TreeNode tree, int status, boolean propagateToParent){

  	  	if ( (tree.getIcon()==null) || (tree.getIcon().equals("Folder.gif")) || (tree.getIcon().equals("File.gif")) || (tree.getIcon().equals("Db.gif")) ) { //$NON-NLS-1$ //$NON-NLS-2$
  	  		switch (status) {
  	  			case 0: // Deleted
  	  				if (tree.hasChildren()) {
  	  					if (tree.isDbStored()){
  	  						tree.setIcon("DbDelete.gif"); //$NON-NLS-1$
  	  					} else {
  	  						tree.setIcon("FolderDelete.gif"); //$NON-NLS-1$
  	  					}
  	  				} else {
  	  					tree.setIcon("FileDelete.gif"); //$NON-NLS-1$
  	  				}
  	  				// Deleted, updated and new set the parent's change flag; find and link do not.
  	  				if (tree.hasParent()) {
  	  					tree.getParent().setAMDChild(true);
  	  				}
  	  				break;
  	  			case 1: // Updated
  	  				if (tree.hasChildren()) {
  	  					if (tree.isDbStored()){
  	  						tree.setIcon("DbModify.gif"); //$NON-NLS-1$
  	  					} else {
  	  						tree.setIcon("FolderModify.gif"); //$NON-NLS-1$
  	  					}
  	  				} else {
  	  					tree.setIcon("FileModify.gif"); //$NON-NLS-1$
  	  				}
  	  				if (tree.hasParent()) {
  	  					tree.getParent().setAMDChild(true);
  	  				}
  	  				break;
  	  			case 2: // New
  	  				if (tree.hasChildren()) {
  	  					if (tree.isDbStored()){
  	  						tree.setIcon("DbAdd.gif"); //$NON-NLS-1$
  	  					} else {
  	  						tree.setIcon("FolderAdd.gif"); //$NON-NLS-1$
  	  					}
  	  				} else {
  	  					tree.setIcon("FileAdd.gif"); //$NON-NLS-1$
  	  				}
  	  				if (tree.hasParent()) {
  	  					tree.getParent().setAMDChild(true);
  	  				}
  	  				break;
  	  			case 3: // Find
  	  				if (tree.hasChildren()) {
  	  					if (tree.isDbStored()){
  	  						tree.setIcon("DbSearch.gif"); //$NON-NLS-1$
  	  					} else {
  	  						tree.setIcon("FolderSearch.gif"); //$NON-NLS-1$
  	  					}
  	  				} else {
  	  					tree.setIcon("FileSearch.gif"); //$NON-NLS-1$
  	  				}
  	  				break;
  	  			case 4: // Link
  	  				if (tree.isDbStored()){
  	  					tree.setIcon("DbLink.gif"); //$NON-NLS-1$
  	  				} else {
  	  					tree.setIcon("FolderLink.gif"); //$NON-NLS-1$
  	  				}
  	  				break;
  	  		}
  	  		// Propagation gives each ancestor the link icon. Because the icon check wraps this
  	  		// block, the climb stops at the first ancestor that already shows a non-default icon.
  	  		if (propagateToParent) {
  	  			if (tree.hasParent()){
  	  				Utils.updateTreeIcon(tree.getParent(), 4, propagateToParent);
  	  			}
  	  		}
  	  	}
	}

	/**
	 * This overload always propagates link icons to the ancestors.
	 */
	public static void updateTreeIcon(TreeNode tree, int status){
  	  	Utils.updateTreeIcon(tree, status, true);
	}

	/**
	 * Skips a node above the type limit together with its whole subtree, and clears the flags on
	 * every node it indexes. A duplicate path throws a RuntimeException naming both nodes, leaving
	 * the index partly filled.
	 */
	private static void buildTreeIndex(TreeNode tree, Map index, int type){
  	  	if (tree.getType() > type) {
  	  		return;
  	  	}
  	    tree.setAMDChild(false);
  	    tree.setExpanded(false);
  	  	TreeNode oldTree = (TreeNode)index.put(tree.getPath(), tree);
  	  	if (oldTree!=null){
  	  		throw new RuntimeException("Duplicates found while building the tree index table: \nTree path:"+ tree.getPath() +"\n"+
  	  				"Old node name:"+ oldTree.getNodeName() +"\n" +
  	  				"New node name:"+ tree.getNodeName()); //$NON-NLS-1$
  	  	}
  	  	if (tree.hasChildren()){
  	  		Enumeration children = tree.children();
  	  		while (children.hasMoreElements()){
  	  			buildTreeIndex((TreeNode)children.nextElement(), index, type);
  	  		}
  	  	}
	}

	/**
	 * Matches search against lowercased names and attribute names and values, so search must
	 * already be lowercase to match. Returns the number of matches in the subtree. A name match
	 * counts once; otherwise each matching attribute counts, so two matching attributes add 2.
	 * Hidden deleted nodes, and hidden type 7 nodes without a non-empty "Alias", return 0 without
	 * visiting their children.
	 */
	public static int searchInTree(TreeNode tree, String search, boolean displayDeleted, boolean displayWithoutAlias){

  	  	int matchFound=0;
  	    // The flag is cleared before the skip checks, so skipped nodes are cleared as well.
  	    tree.setAMDChild(false);
  	  	if (!displayDeleted && "D".equals(tree.getStatus())) {
  	  		return 0;
  	  	}
  	  	if(!displayWithoutAlias && tree.getType() == 7){
			String alias = tree.getAttributeWithName("Alias"); //$NON-NLS-1$
			if(alias==null || alias.length()==0)
				return 0;
	  	}
  	  	if (tree.getNodeName().toLowerCase().indexOf(search) != -1){
  	  		Utils.updateTreeIcon(tree, 3, false);
  	  		if(tree.hasParent()) {
				tree.getParent().setAMDChild(true);
  	  		}
  	  		Utils.expandTree(tree);
  	  		matchFound++;
  	  	} else if (tree.hasAttributes()) {
  	  		Iterator attributes = tree.getAttributes().iterator();
  	  		while(attributes.hasNext()) {
  	  			Attribute attribute = (Attribute)attributes.next();
  	  			if((attribute.getName()!=null && attribute.getName().toLowerCase().indexOf(search) != -1) || 
  	  					((attribute.getValue()!=null && attribute.getValue().toLowerCase().indexOf(search) != -1))) {
  	  				Utils.updateTreeIcon(tree, 3, false);
  	  				if(tree.hasParent()) {
						tree.getParent().setAMDChild(true);
      	  			}
  	  				Utils.expandTree(tree);
  	  				matchFound++;
  	  			}
  	  		}
  	  	}

  	  	if (tree.hasChildren()) {
  	  		Enumeration children = tree.children();
  	  		while (children.hasMoreElements()){
  	  			matchFound += searchInTree((TreeNode) children.nextElement(), search, displayDeleted, displayWithoutAlias);
  	  		}
  	    	// After its children are searched, a node with a flagged child passes the flag to its
  	    	// parent, so the chain reaches the root.
  	    	if (tree.hasAMDChild()&& tree.hasParent()) {
				tree.getParent().setAMDChild(true);
  	    	}
  	  	}

  	  	return matchFound;
	}

	/**
	 * Keeps one counter per key, starting at 0 and increasing by one on each call. Three calls
	 * with the same key return 0, 1 and 2.
	 */
	private static Integer getElementId(String element, Map indexedMap) {

  	  	Integer id = (Integer) indexedMap.get(element);
  	  	if (id==null) {
  	  		id = new Integer(0);
  	  	} else {
  	  		id = new Integer(id.intValue()+1);
  	  	}
  	  	indexedMap.put(element, id);

  	  	return id;
	}

	/**
	 * Sets icons without checking the current one, so every status icon is cleared. A leaf whose
	 * children have been loaded gets File; any other node, including one whose children are not
	 * loaded, gets Db or Folder and has its children reset.
	 */
	public static final void resetTreeToDefaultIcon(TreeNode tree) {
  	  	if ((!tree.hasChildren()) && tree.getChildrenLoaded()) {
  	  		tree.setIcon("File.gif"); //$NON-NLS-1$
  	  	} else {
  	  		if (tree.isDbStored()){
  	  			tree.setIcon("Db.gif"); //$NON-NLS-1$
  	  		} else {
  	  			tree.setIcon("Folder.gif"); //$NON-NLS-1$
  	  		}
  	  		if (tree.hasChildren()) {
  	  			Enumeration children = tree.children();
  	  			while (children.hasMoreElements()) {
  	  				resetTreeToDefaultIcon((TreeNode) children.nextElement());
  	  			}
  	  		}
  	  	}
	}

	/**
	 * The root is level 0, and nodes with a depth below max are expanded while deeper ones are
	 * collapsed.
	 */
	public static final void resetTreeToDefaultExtendValue(TreeNode tree, int max) {
  	  	expandTreeLevel(tree, 0, max);
	}

	public static final void resetTreeToDefaultExtendValue(TreeNode tree) {
  	  	// With the default of 4, depths 0 to 3 are expanded and depth 4 and below are collapsed.
  	  	expandTreeLevel(tree, 0, 4);
	}

	private static void expandTreeLevel(TreeNode tree, int level, int max) {
  	  	if (level < max) {
  	  		tree.setExpanded(true);
  	  	} else {
  	  		tree.setExpanded(false);
  	  	}
  	  	if (tree.hasChildren()) {
  	  		Enumeration children = tree.children();
  	  		while (children.hasMoreElements()) {
  	  			expandTreeLevel((TreeNode)children.nextElement(), level + 1, max);
  	  		}
  	  	}
	}

	/**
	 * Sets the change flag to true on every node that has children and to false on every leaf in
	 * the subtree.
	 */
	public static void resetAMDChildValue(TreeNode tree) {
  	  	if (tree.hasChildren()) {
            tree.setAMDChild(true);
  	  		Enumeration children = tree.children();
  	  		while (children.hasMoreElements()) {
  	  			resetAMDChildValue((TreeNode)children.nextElement());
  	  		}
  	  	}
  	  	else {
            tree.setAMDChild(false);
  	  	}
  	}

	/**
	 * Climbs parents until getParent returns null.
	 */
	public final static TreeNode getRootNode(TreeNode tree) {
  	  	while (tree.getParent() != null) {
  	  		tree = tree.getParent();
  	  	}
  	  	return tree;
	}

	/**
	 * Copies aText into a new buffer and, for the status icons, adds the matching resource text in
	 * parentheses. For example, "Cfg" with FileAdd.gif gives "Cfg (" plus the added text plus ")".
	 * Default icons, link icons and unknown names return the text unchanged.
	 */
	public static final String getTreeIconTooltip(StringBuffer aText, String anIcon) {
  	  	StringBuffer tooltip = new StringBuffer();
  	  	tooltip.append(aText);

  	  	if ("FolderModify.gif".equals(anIcon)) { //$NON-NLS-1$ // FolderModify

			tooltip.append(" (");   //$NON-NLS-1$
			tooltip.append(ComponentResource.getText("folder_updated_icon_tooltip")); //$NON-NLS-1$
  	  		tooltip.append(")"); //$NON-NLS-1$
  	  	} else if ("DbModify.gif".equals(anIcon)) { //$NON-NLS-1$ // DbModify
			tooltip.append(" (");   //$NON-NLS-1$
			tooltip.append(ComponentResource.getText("db_updated_icon_tooltip")); //$NON-NLS-1$
  	  		tooltip.append(")"); //$NON-NLS-1$
  	  	} else if ("FileModify.gif".equals(anIcon)) { //$NON-NLS-1$ // FileModify
			tooltip.append(" (");   //$NON-NLS-1$
			tooltip.append(ComponentResource.getText("node_updated_icon_tooltip")); //$NON-NLS-1$
  	  		tooltip.append(")"); //$NON-NLS-1$
  	  	} else if ("FolderDelete.gif".equals(anIcon)) { //$NON-NLS-1$ // FolderDelete
			tooltip.append(" (");   //$NON-NLS-1$
			tooltip.append(ComponentResource.getText("folder_deleted_icon_tooltip")); //$NON-NLS-1$
  	  		tooltip.append(")"); //$NON-NLS-1$
  	  	} else if ("DbDelete.gif".equals(anIcon)) { //$NON-NLS-1$ // DbDelete
			tooltip.append(" (");   //$NON-NLS-1$
			tooltip.append(ComponentResource.getText("db_deleted_icon_tooltip")); //$NON-NLS-1$
  	  		tooltip.append(")"); //$NON-NLS-1$
  	  	} else if ("FileDelete.gif".equals(anIcon)) { //$NON-NLS-1$ // FileDelete
			tooltip.append(" (");   //$NON-NLS-1$
			tooltip.append(ComponentResource.getText("node_deleted_icon_tooltip")); //$NON-NLS-1$
			tooltip.append(")");  //$NON-NLS-1$
    	} else if ("FolderAdd.gif".equals(anIcon)) { // FolderAdd //$NON-NLS-1$
			tooltip.append(" (");   //$NON-NLS-1$
			tooltip.append(ComponentResource.getText("folder_added_icon_tooltip")); //$NON-NLS-1$
  	  		tooltip.append(")"); //$NON-NLS-1$
    	} else if ("DbAdd.gif".equals(anIcon)) { // DbAdd //$NON-NLS-1$
			tooltip.append(" (");   //$NON-NLS-1$
			tooltip.append(ComponentResource.getText("db_added_icon_tooltip")); //$NON-NLS-1$
			tooltip.append(")");  //$NON-NLS-1$
    	} else if ("FileAdd.gif".equals(anIcon)) { // FileAdd //$NON-NLS-1$
			tooltip.append(" (");   //$NON-NLS-1$
			tooltip.append(ComponentResource.getText("node_added_icon_tooltip")); //$NON-NLS-1$
			tooltip.append(")");  //$NON-NLS-1$
		} else if ("FolderSearch.gif".equals(anIcon)) { // FolderSearch //$NON-NLS-1$
			tooltip.append(" (");   //$NON-NLS-1$
			tooltip.append(ComponentResource.getText("folder_found_icon_tooltip")); //$NON-NLS-1$
			tooltip.append(")");  //$NON-NLS-1$
		} else if ("DbSearch.gif".equals(anIcon)) { // DbSearch //$NON-NLS-1$
			tooltip.append(" (");   //$NON-NLS-1$
			tooltip.append(ComponentResource.getText("db_found_icon_tooltip")); //$NON-NLS-1$
			tooltip.append(")");  //$NON-NLS-1$
		} else if ("FileSearch.gif".equals(anIcon)) { // FileSearch //$NON-NLS-1$
			tooltip.append(" (");   //$NON-NLS-1$
			tooltip.append(ComponentResource.getText("node_found_icon_tooltip")); //$NON-NLS-1$
			tooltip.append(")");  //$NON-NLS-1$
		}

  	  	return tooltip.toString();
	}

	/**
	 * Reads the parent of a type 8 node or the type 7 node itself, and returns the value of the
	 * first attribute whose name is exactly "Name". Returns an empty string for a null node, other
	 * types or no such attribute.
	 */
	public static final String getParentConfigStore(TreeNode tree){
		String temp = new String(""); //$NON-NLS-1$
		TreeNode parent = null;
		if(tree != null) {
			if(tree.getType()==8){
				parent = tree.getParent();
			} else if(tree.getType()==7) {
				parent = tree;
			}
			if(parent!=null && parent.hasAttributes()){
				Attribute attribute;
				for(Iterator itAttribute=parent.getAttributes().iterator();itAttribute.hasNext();){
					attribute = (Attribute)itAttribute.next();
					String name = attribute.getName();
					if(name!=null && name.compareTo("Name")==0){ //$NON-NLS-1$
						temp=attribute.getValue();
						break;
					}
				}
			}
		}
		return temp;
	}


	/**
	 * Searches depth-first, node before children, for the first node of the same type as
	 * searchedNode. Types 1 to 3 match on type alone; other types also need equal ids compared
	 * with compareTo. Returns null if nothing matches.
	 */
	public static final TreeNode searchSubNode(TreeNode node, TreeNode searchedNode){
		TreeNode retNode=null;
		if (node.getType() == searchedNode.getType()){
			switch(node.getType()){
			case 1 :
			case 2 :
			case 3 :
				retNode = node;
				break;
			default :
				if (searchedNode.getId().compareTo(node.getId()) == 0)
					retNode = node;
			}
		}
		if (retNode == null && node.hasChildren()) {
			for (Enumeration children = node.children(); children.hasMoreElements();) {
				retNode =  searchSubNode((TreeNode)children.nextElement(), searchedNode);
				if (retNode != null)
					break;
			}
		}
		return retNode;
	}

	/**
	 * Keeps the text up to and including the first slash, then "...", then the text from the last
	 * slash on. For example, "a/b/c/d" gives "a/.../d". A name with zero or one slash is returned
	 * unchanged.
	 */
	public static String reduceConfigStoreName(String name){

		String reducedName = new String("");  //$NON-NLS-1$
		int pos1= name.indexOf("/"); //$NON-NLS-1$
		int pos2= name.lastIndexOf("/");  //$NON-NLS-1$
		if (pos1 == pos2)
			reducedName = name;
		else{
			reducedName = name.substring(0,pos1+1);
			reducedName = reducedName + "..."; //$NON-NLS-1$
			reducedName = reducedName + name.substring(pos2,name.length());
		}

        return reducedName;

    }

	/**
	 * Type 7 is always a leaf. Type 6 is a leaf when no child qualifies: with displayWithoutAlias
	 * any child qualifies, otherwise only a child with a non-null "Alias" attribute does, so a
	 * type 6 node with no children is a leaf. Other types are never leaves.
	 */
	public static boolean getTreeIsLeaf(TreeNode aNode, boolean displayWithoutAlias){

		if(aNode.getType()==7) {
			return true;
		} else if(aNode.getType()==6) {
			boolean child_found = false;
			Enumeration children = aNode.children();
			while (children.hasMoreElements()){
				TreeNode child = (TreeNode) children.nextElement();
				String alias = child.getAttributeWithName("Alias"); //$NON-NLS-1$
				if ((displayWithoutAlias)||(!displayWithoutAlias&&alias!=null)){
					child_found = true;
					break;
				}
			}
	        return !child_found;
		} else {
          return false;
		}
	}

	/**
	 * Gives the same status to the node and all its descendants without propagating to parents.
	 * Each node is still subject to the default-icon check.
	 */
	public static void updateTreeIconToLeaf(TreeNode tree, int status){
  	  	if (tree!=null) {
  	  		updateTreeIcon(tree, status, false) ;
  	  		Enumeration children = tree.children();
  	  		if (children!=null){
  	  			while(children.hasMoreElements()){
  	  				updateTreeIconToLeaf((TreeNode)children.nextElement(), status);
  	  			}
  	  		}
  	  	}
	}

    /**
     * Descends until it reaches type 7 nodes and does not go below them. Where hasVisibleChildren
     * is false, it drops the children of that node and marks them unloaded and collapsed. Nodes of
     * other types are only recursed through.
     */
    public static void deleteNotNeeded(TreeNode tree){
      if (tree!=null) {
        if (tree.getType() == 7) {
          if( !tree.hasVisibleChildren()) {
            tree.removeAllChildren();
            tree.setChildrenLoaded(false);
            tree.setExpanded(false);
          }
        } else {
          Enumeration children = tree.children();
          if (children!=null){
            while(children.hasMoreElements()){
              deleteNotNeeded((TreeNode)children.nextElement());
            }
          }
        }
      }
    }
}
