package com.sap.sup.admin.configreport;

import com.sap.sup.admin.configreport.util.Attribute;
import com.sap.sup.admin.configreport.util.TreeBuilder;
import com.sap.sup.admin.configreport.util.TreeNode;
import com.sap.sup.admin.configreport.util.Utils;
import com.sap.sup.admin.configreport.util.resource.ComponentResource;
import com.sap.sup.admin.configreport.wdp.IPrivateDisplayView;
import com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView;
import com.sap.sup.admin.configreport.wdp.IPrivateTreeCust;
import com.sap.sup.admin.configreport.wdp.IPublicTreeCust;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

public class TreeCust {

	private static final Location logger = Location.getLocation(TreeCust.class);

	/**
	 * @wd.name wdThis
	 * @wd.subtype wdThis
	 */
	private final IPrivateTreeCust wdThis;

	/**
	 * @wd.name wdContext
	 * @wd.description The context of the controller TreeCust
	 */
	private final IPublicTreeCust.IContextNode wdContext;

	/**
	 * @wd.name wdControllerAPI
	 * @wd.subtype wdControllerAPI
	 * @wd.description The API representation of the controller TreeCust
	 */
	private final IWDController wdControllerAPI;

	/**
	 * @wd.name wdComponentAPI
	 * @wd.subtype wdComponentAPI
	 * @wd.description The API representation of the component that includes the controller TreeCust
	 */
	private final IWDComponent wdComponentAPI;

	/*
	 * attributes of the CC tree
	 */
	String m_CCSolutionName, m_CCLandscapeName;
	TreeNode m_CCRootNode;
	Date m_CCDateTime;
	boolean m_CCDisplayDeleted;
	boolean m_CCDisplayWithoutAlias;

	/*
	 * attributes of the FV tree
	 */
	String m_FVSolutionName, m_FVLandscapeName;
	TreeNode m_FVRootNode;
	Date m_FVDateTime;
	boolean m_FVDisplayDeleted;
	boolean m_FVDisplayWithoutAlias;

	static {
		// The $Id$ keyword is expanded when the file is checked out and logged once when the class
		// loads.
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	/**
	 * This constructor is provided to allow storage of references to interfaces describing 
	 * the environment of the controller TreeCust.
	 */
	public TreeCust(IPrivateTreeCust wdThis) {
		this.wdThis = wdThis;
		wdContext = wdThis.wdGetContext();
		wdControllerAPI = wdThis.wdGetAPI();
		wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}

	/**
	 * Hook method called to initialize controller TreeCust.
	 */
	public void wdDoInit() {
	}

	/**
	 * Hook method called to clean up controller TreeCust.
	 */
	public void wdDoExit() {
	}

	/**
	 * initContextRootCCTree - initialize the nodeCCTree node.
	 */
	public void initContextRootCCTree(boolean displayDeleted, boolean displayWithoutAlias) {
		final IPublicTreeCust.ICCTreeNode rootTree = this.wdContext.nodeCCTree();
		final TreeNode rootNode = this.m_CCRootNode;

		// clean up context
		while (!rootTree.isEmpty()) {
			// Elements are always removed from index 0 until the node is empty, so the shifting
			// indices never skip an element.
			rootTree.removeElement(rootTree.getElementAt(0));
		}

		// Create and add root element
		IPublicTreeCust.ICCTreeElement firstElement = rootTree.createCCTreeElement();
		addCCNodeInfo(rootNode, firstElement);
		rootTree.addElement(firstElement);

		// add children of each node recursively
		final IPublicTreeCust.ICCTreeNode parentNode = firstElement.nodeCCNode();
		addSubCCNodes(rootNode, parentNode, displayDeleted, displayWithoutAlias);
	}

	/**
	* buildAttribute - build attributes String from class attributes
	*/
	public void buildAttribute(TreeNode treeNode, StringBuffer data, boolean NoNameForConfigStore) {
		if (treeNode.hasAttributes()) {
			final Iterator itAttribute = treeNode.getAttributes().iterator();
			while (itAttribute.hasNext()) {
				final Attribute attribute = (Attribute) itAttribute.next();
				if (attribute.getConcatType() == 'T') {
					String name = attribute.getName();
					// With NoNameForConfigStore set, the "Name" attribute of a type 7 node is left
					// out; every other attribute, and every attribute of other node types, is
					// always appended.
					if (!NoNameForConfigStore || treeNode.getType() != 7 || (name != null && name.compareTo("Name") != 0)) {
						if (name != null) {
							// Only attributes with concat type 'T' reach this point; each one is
							// written as "  name = value", or as "  value" when it has no name.
							data.append("  " + name + " = ");
						} else {
							data.append("  ");
						}
						data.append(attribute.getValue());
					}
				}
				// ignore for the moment the other attributes
			}
		}
	}

	/**
	 * initContextRootTree2 - initialize the nodeTree2 node.
	 */
	public void initContextRootTree2(TreeNode rootNode) {
		final IPublicTreeCust.ITree2Node rootTree = this.wdContext.nodeTree2();

		// clean up context
		while (!rootTree.isEmpty()) {
			rootTree.removeElement(rootTree.getElementAt(0));
		}

		// Create and add root element
		IPublicTreeCust.ITree2Element firstElement = rootTree.createTree2Element();
		addNode2Info(rootNode, firstElement);
		rootTree.addElement(firstElement);

		// Add children of each node recursively
		final IPublicTreeCust.ITree2Node parentNode = firstElement.nodeNode2();
		addSubNodes2(rootNode, parentNode);

		firstElement.setIsLoaded(true);
	}

	/**
	* addChildrenFromDualLandscape2 - add children
	*/
	public void addChildrenFromDualLandscape2(IPrivateDualLandscapeView.ITree2Element parent) {
		StringBuffer childText = new StringBuffer();
		final Enumeration childrenTree = parent.getNodeObject().children();
		while (childrenTree.hasMoreElements()) {
			// childText is cleared on each pass but never filled in this loop.
			childText.setLength(0);
			final TreeNode childTree = (TreeNode) childrenTree.nextElement();
			final IPrivateDualLandscapeView.ITree2Element child = parent.nodeNode2().createTree2Element();
			addNode2Info(childTree, child.mappedTree2Element());
			parent.nodeNode2().addElement(child);
		}
		parent.setIsLoaded(true);
	}

	/**
	* addSubCCNodes - add children of each node recursively and return the number of sub-nodes.
	*/
	public int addSubCCNodes(TreeNode parentNode, IPublicTreeCust.ICCTreeNode currentNode, boolean displayDeleted, boolean displayWithoutAlias) {
		int rc = 0;
		if (currentNode != null) {
			// defines the parent element as expanded
			if (!currentNode.isEmpty()) {
				IPublicTreeCust.ICCTreeElement currElem = (IPublicTreeCust.ICCTreeElement) currentNode.getParentElement();
				if (!currElem.getIsExpanded()) {
					currElem.setIsExpanded(true);
					currElem.setIsLoaded(true);
				}
			}

			// get the list of children
			if (parentNode.hasChildren() && parentNode.getType() < 7) {
				final boolean bExpanded = parentNode.isExpanded();
				if (bExpanded) {
					final Enumeration children = parentNode.children();
					while (children.hasMoreElements()) {
						// looking for the node in the current tree node to avoid duplicate element
						final TreeNode currentNodeInTree = (TreeNode) children.nextElement();
						// A child is shown unless it is marked deleted ("D") while deleted nodes
						// are hidden, or it is a type 7 node without an alias while such nodes are
						// hidden.
						if ((displayDeleted || currentNodeInTree.getStatus() == null || !currentNodeInTree.getStatus().equals("D"))
							  && (displayWithoutAlias || currentNodeInTree.getType() != 7
									|| currentNodeInTree.getAttributeWithName("Alias") != null)) {

							boolean found = false;
							IPublicTreeCust.ICCTreeElement currentElement = null;
							if (!currentNode.isEmpty()) {
								final int size = currentNode.size();
								for (int i = 0; i < size; i++) {
									currentElement = currentNode.getCCTreeElementAt(i);
									// Matching on the node object keeps repeated calls from adding
									// the same child twice; rc counts both children found and
									// children added.
									if (currentElement.getNodeObject().equals(currentNodeInTree)) {
										found = true;
										rc++;
										break;
									}
								}
							}
							// if the element is not in the list, add it
							if (!found) {
								currentElement = currentNode.createCCTreeElement();
								addCCNodeInfo(currentNodeInTree, currentElement);
								currentNode.addElement(currentElement);
								rc++;
							}
							// add the sub-elements is necessary
							if (currentElement != null) {
								// An element is marked expanded and loaded only when the recursion
								// returns at least one visible child, so an empty branch stays
								// collapsed.
								final int rc2 = addSubCCNodes(currentNodeInTree, currentElement.nodeCCNode(), displayDeleted, displayWithoutAlias);
								if (rc2 > 0) {
									currentElement.setIsExpanded(true);
									currentElement.setIsLoaded(true);
								} else {
									currentElement.setIsExpanded(false);
									currentElement.setIsLoaded(false);
								}
							}
						}
					}
				}
			}
		}
		return rc;
	}

	/**
	* addCCNodeInfo - Fill the information fields for the CC tree element.
	*/
	public void addCCNodeInfo(TreeNode currentNodeInTree, IPublicTreeCust.ICCTreeElement currentElement) {
		final StringBuffer temp = new StringBuffer();
		temp.append(currentNodeInTree.getNodeName());

		if (currentNodeInTree.getType() == 7) {
			temp.append(" ");
			currentElement.setConfigText(temp.toString() + Utils.reduceConfigStoreName(currentNodeInTree.getAttributeWithName("Name")));
			temp.append(currentNodeInTree.getAttributeWithName("Name"));
			temp.append(" ");
			if (currentNodeInTree.isDbStored()) {
				temp.append(ComponentResource.getText("stored_in_db"));
			} else {
				temp.append(ComponentResource.getText("stored_in_filesystem"));
			}
			currentElement.setTooltip(temp.toString());
		} else {
			buildAttribute(currentNodeInTree, temp, false);
			currentElement.setConfigText(temp.toString());
			currentElement.setTooltip(temp.toString());
		}
		// add more info
		currentElement.setNodeObject(currentNodeInTree);
		currentElement.setHasChildren(currentNodeInTree.hasChildren());
		currentElement.setAlias(currentNodeInTree.getAttributeWithName("Alias"));
		currentElement.setType(currentNodeInTree.getAttributeWithName("type"));
		currentElement.setDate(currentNodeInTree.getAttributeWithName("Date"));
		currentElement.setIsExpanded(currentNodeInTree.isExpanded());
		currentElement.setIsLoaded(currentNodeInTree.isExpanded());
		currentElement.setIconSource(currentNodeInTree.getIcon());
	}

	/**
	* addFVNodeInfo - Fill the information fields for the FV tree element.
	*/
	public void addFVNodeInfo(TreeNode currentNodeInTree, IPublicTreeCust.IFVTreeElement currentElement) {
		final StringBuffer rootText = new StringBuffer();
		rootText.append(currentNodeInTree.getNodeName());
		buildAttribute(currentNodeInTree, rootText, false);
		if (currentNodeInTree.getType() == 7) {
			currentElement.setConfigText("ConfigStore " + Utils.reduceConfigStoreName(currentNodeInTree.getAttributeWithName("Name")));
			currentElement.setTooltip("ConfigStore " + currentNodeInTree.getAttributeWithName("Name"));
		}
		// Other nodes
		else {
			currentElement.setConfigText(rootText.toString());
			currentElement.setTooltip(rootText.toString());
		}
		// add more info
		currentElement.setNodeObject(currentNodeInTree);
		currentElement.setHasChildren(currentNodeInTree.hasChildren());
		currentElement.setAlias(currentNodeInTree.getAttributeWithName("Alias"));
		currentElement.setType(currentNodeInTree.getAttributeWithName("type"));
		currentElement.setDate(currentNodeInTree.getAttributeWithName("Date"));
		currentElement.setIsExpanded(currentNodeInTree.isExpanded());
		currentElement.setIsLoaded(currentNodeInTree.isExpanded());
		currentElement.setIconSource(currentNodeInTree.getIcon());
	}

	/**
	* addSubFVNodes - add children of each node recursively and return the number of sub-nodes.
	*/
	public int addSubFVNodes(TreeNode parentNode, IPublicTreeCust.IFVTreeNode currentNode, boolean displayDeleted, boolean displayWithoutAlias) {
		int rc = 0;
		if (currentNode != null) {
			// defines the parent element as expanded
			if (!currentNode.isEmpty()) {
				IPublicTreeCust.IFVTreeElement currElem = (IPublicTreeCust.IFVTreeElement) currentNode.getParentElement();
				if (!currElem.getIsExpanded()) {
					currElem.setIsExpanded(true);
					currElem.setIsLoaded(true);
				}
			}

			// get the list of children
			if (parentNode.hasChildren() && parentNode.getType() < 7) {
				final boolean bExpanded = parentNode.isExpanded();
				if (bExpanded) {
					final Enumeration children = parentNode.children();
					while (children.hasMoreElements()) {
						// looking for the node in the current tree node to avoid duplicate element
						final TreeNode currentNodeInTree = (TreeNode) children.nextElement();
						// The visibility filter uses the display parameters, which are also passed
						// on to the recursive calls.
						if ((displayDeleted || currentNodeInTree.getStatus() == null || !currentNodeInTree.getStatus().equals("D"))
							  && (displayWithoutAlias || currentNodeInTree.getType() != 7
									|| currentNodeInTree.getAttributeWithName("Alias") != null)) {

							boolean found = false;
							IPublicTreeCust.IFVTreeElement currentElement = null;
							if (!currentNode.isEmpty()) {
								final int size = currentNode.size();
								for (int i = 0; i < size; i++) {
									currentElement = currentNode.getFVTreeElementAt(i);
									if (currentElement.getNodeObject().equals(currentNodeInTree)) {
										found = true;
										rc++;
										break;
									}
								}
							}
							// if the element is not in the list, add it
							if (!found) {
								currentElement = currentNode.createFVTreeElement();
								addFVNodeInfo(currentNodeInTree, currentElement);
								currentNode.addElement(currentElement);
								rc++;
							}
							// add the sub-elements is necessary
							if (currentElement != null) {
								final int rc2 = addSubFVNodes(currentNodeInTree, currentElement.nodeFVNode(), displayDeleted, displayWithoutAlias);
								if (rc2 > 0) {
									currentElement.setIsExpanded(true);
									currentElement.setIsLoaded(true);
								} else {
									currentElement.setIsExpanded(false);
									currentElement.setIsLoaded(false);
								}
							}
						}
					}
				}
			}
		}
		return rc;
	}

	/**
	* buildSearchTree - filter landscape tree
	*/
	public void buildSearchTree(TreeNode treeNode, String searchString, boolean displayDeleted, boolean displayWithoutAlias) {
		// The search string is lower-cased before searching; with no match the old search tree is
		// cleared instead of rebuilt.
		final int matchFound = Utils.searchInTree(treeNode, searchString.toLowerCase(), displayDeleted, displayWithoutAlias);

		this.wdContext.currentContextElement().setSearchElementFound(matchFound);

		if (matchFound > 0) {
			initContextRootSearchTree(treeNode, displayDeleted, displayWithoutAlias);
		} else {
			final IPublicTreeCust.ISearchTreeNode rootTree = this.wdContext.nodeSearchTree();
			// clean up context
			while (!rootTree.isEmpty()) {
				rootTree.removeElement(rootTree.getElementAt(0));
			}
		}
	}

	/**
	* compareSubTree - Compare two sub trees
	*/
	public boolean compareSubTree(TreeNode subNode1, TreeNode subNode2, boolean CC) {
		long time = 0;
		if (Log.beInfoT(this)) {
			Log.infoT(this, "Compare two sub-trees.");
			time = System.currentTimeMillis();
		}

		// Tree1 is compared on a clone of the cached root, with missing children loaded up to
		// subNode1; searchSubNode finds the node that matches subNode1 inside that clone.
		final TreeNode rootNode1 = loadMissingChildrenTree1(CC, subNode1);
		final TreeNode newSubNode1 = Utils.searchSubNode(rootNode1, subNode1);
		Utils.resetAMDChildValue(rootNode1);

		final TreeNode rootNode2 = Utils.getRootNode(subNode2);
		loadMissingChildren(rootNode2, CC, true);

		Utils.resetTreeToDefaultIcon(rootNode1);
		Utils.resetTreeToDefaultIcon(rootNode2);
		// Extend value 4 is set before the comparison and 5 only when the trees are identical, so
		// the display shows the result of the comparison.
		Utils.resetTreeToDefaultExtendValue(rootNode1, 4);
		Utils.resetTreeToDefaultExtendValue(rootNode2, 4);
		final boolean identical = Utils.compareSubTree(newSubNode1, subNode2);
		if (identical) {
			Utils.resetTreeToDefaultExtendValue(rootNode1, 5);
			Utils.resetTreeToDefaultExtendValue(rootNode2, 5);
		}
		initContextRootTree1(rootNode1);
		initContextRootTree2(rootNode2);
		if (Log.beInfoT(this)) {
			Log.infoT(this, "Sub-trees comparison done in " + (System.currentTimeMillis() - time) + " ms.");
		}
		return identical;
	}

	/**
	 * getDownLoadTree - export the current displayed tree in a StringBuffer
	 */
	public StringBuffer getDownLoadTree() {
		StringBuffer data = new StringBuffer();

		// get the root node of the tree
		final IPublicTreeCust.ITree1Node rootNode = this.wdContext.nodeTree1();
		if (!rootNode.isEmpty()) {
			final IPublicTreeCust.ITree1Element rootTreeElement = rootNode.currentTree1Element();
			data = getDownLoadTreeRecursiv(rootTreeElement, 0);
		}
		return data;
	}

	/**
	 * getDownLoadTree2 - export the current displayed tree in a StringBuffer
	 */
	public StringBuffer getDownLoadTree2() {
		StringBuffer data = new StringBuffer();

		// get the root node of the tree
		final IPublicTreeCust.ITree2Node rootNode = this.wdContext.nodeTree2();
		if (!rootNode.isEmpty()) {
			final IPublicTreeCust.ITree2Element rootTreeElement = rootNode.currentTree2Element();
			data = getDownLoadTreeRecursiv2(rootTreeElement, 0);
		}
		return data;
	}

	/**
	* buildCCTableTree - build CC view
	*/
	public Exception buildCCTableTree(String solutionName, String landscapeName, Date dateTime, boolean displayDeleted, boolean displayConfigStoreWithNoAlias) {
		long time = 0;
		Exception return_ex = null;

		try {
			// the landscape doesn't change
			if ((m_CCRootNode != null) && (m_CCSolutionName != null) && (m_CCLandscapeName != null) && (m_CCDateTime != null)
				  && (m_CCSolutionName.equals(solutionName)) && (m_CCLandscapeName.equals(landscapeName)) && m_CCDateTime.equals(dateTime)) {
				// change the display options, we must reformat the tree (minor cost)
				if ((m_CCDisplayDeleted != displayDeleted) || (m_CCDisplayWithoutAlias != displayConfigStoreWithNoAlias)) {
					if (Log.beInfoT(this)) {
						Log.infoT(this, "Reformat the dual tree for the solution '" + solutionName + "' and the landscape '" + landscapeName + "'.");
						time = System.currentTimeMillis();
					}
					// reset the tree icons
					Utils.resetTreeToDefaultIcon(m_CCRootNode);
					m_CCDisplayDeleted = displayDeleted;
					m_CCDisplayWithoutAlias = displayConfigStoreWithNoAlias;
					if (Log.beInfoT(this)) {
						Log.infoT(this, "Tree reformated successfully in " + (System.currentTimeMillis() - time) + " ms.");
					}
				}
			}
			// either the solution or the landscape changes, rebuild the tree from the database informaaion
			else {
				if (Log.beInfoT(this)) {
					Log.infoT(this, "Build the full tree for the solution '" + solutionName + "' and the landscape '" + landscapeName + "'.");
					time = System.currentTimeMillis();
				}
				// A new database read replaces the cached root; the CC tree keeps its own solution
				// and landscape names for its cache check.
				m_CCRootNode = TreeBuilder.buildLandscape(solutionName, landscapeName, dateTime, true);
				Utils.resetTreeToDefaultIcon(m_CCRootNode);

				m_CCSolutionName = solutionName;
				m_CCLandscapeName = landscapeName;
				m_CCDateTime = dateTime;
				m_CCDisplayDeleted = displayDeleted;
				m_CCDisplayWithoutAlias = displayConfigStoreWithNoAlias;
				if (Log.beInfoT(this)) {
					Log.infoT(this, "Tree built successfully in " + (System.currentTimeMillis() - time) + " ms.");
				}
			}
			// The extend value is reset on both paths before the context is filled, so the display
			// always starts from the same expanded state.
			Utils.resetTreeToDefaultExtendValue(m_CCRootNode, 4);
			initContextRootCCTree(displayDeleted, displayConfigStoreWithNoAlias);

		} catch (SQLException ex) {
			return_ex = ex;
			if (Log.beError("AdminConsole/ConfigurationChangeReporting")) {
				Log.error(this, "AdminConsole/ConfigurationChangeReporting", ComponentResource.getText("error_building_internal_tree"), ex);
			}
		}
		return return_ex;
	}

	/**
	 * addChildrenCCLandscape - add children of parent into the current tree
	 */
	public void addChildrenCCLandscape(IPrivateDisplayView.ICCTreeElement parent, boolean displayDeleted, boolean displayWithoutAlias) {
		final Enumeration childrenTree = parent.getNodeObject().children();
		while (childrenTree.hasMoreElements()) {
			final TreeNode childTree = (TreeNode) childrenTree.nextElement();
			// skip deleted nodes and ConfigStores without alias unless they are displayed
			if ((displayDeleted || childTree.getStatus() == null || !childTree.getStatus().equals("D"))
				  && (displayWithoutAlias || childTree.getType() != 7 || childTree.getAttributeWithName("Alias") != null)) {
				final IPrivateDisplayView.ICCTreeElement child = parent.nodeCCNode().createCCTreeElement();
				addCCNodeInfo(childTree, child.mappedCCTreeElement());
				parent.nodeCCNode().addElement(child);
			}
		}
	}

	/**
	* buildConfigStoreTxt - build TXT table view for ConfigStore .txt
	*/
	public int buildConfigStoreTxt(TreeNode parent, boolean displayDeleted, boolean CC) {
		int nb_of_lines = 0;

		// clean up context
		final IPublicTreeCust.IConfigStoreTxtNode table = this.wdContext.nodeConfigStoreTxt();

		for (int i = table.size() - 1; i > 0; i--) {
			IPublicTreeCust.IConfigStoreTxtElement tabelem = (IPublicTreeCust.IConfigStoreTxtElement) table.getElementAt(i);
			table.removeElement(tabelem);
		}
		this.wdContext.nodeConfigStoreTxt().invalidate();

		// try to load children of node
		if (!parent.getChildrenLoaded()) {
			Date dateTime = null;
			if (CC) {
				dateTime = m_CCDateTime;
			} else {
				dateTime = m_FVDateTime;
			}
			TreeBuilder.buildElements(dateTime, parent, CC);
		}

		if (parent.hasChildren()) {
			Enumeration childrenTree = parent.children();
			StringBuffer temp = new StringBuffer();

			while (childrenTree.hasMoreElements()) {
				temp.setLength(0);
				final TreeNode childTree = (TreeNode) childrenTree.nextElement();
				// Deleted entries are skipped before counting, so the returned count matches the
				// rows that were added.
				if (!displayDeleted && "D".equals(childTree.getStatus())) {
					continue;
				}
				nb_of_lines++;
				final IPublicTreeCust.IConfigStoreTxtElement child = this.wdContext
					  .nodeConfigStoreTxt().createConfigStoreTxtElement();
				buildAttribute(childTree, temp, false);
				if (temp != null) {
					int _index = temp.indexOf("=");
					// The value is everything after the first "=" of the attribute text, so a
					// value that itself holds "=" is kept whole.
					if (_index > 0) {
						child.setValue(temp.substring(_index + 1));
					}
				}
				child.setKey(childTree.getNodeName());
				child.setIconSource(Utils.getStatusIcon(childTree.getStatus()));
				child.setTreeNode(childTree);
				child.setStatusTooltip(Utils.getStatusIconTooltip(childTree.getStatus()));
				temp.setLength(0);
				temp.append(childTree.getNodeName());
				// The line number is the text after "Line" in the node name, so "Line12" gives
				// "12"; names without "Line" give an empty string.
				int _index = temp.indexOf("Line");
				if (_index >= 0) {
					child.setLineNumber(temp.substring(_index + "Line".length()));
				} else {
					child.setLineNumber("");
				}
				this.wdContext.nodeConfigStoreTxt().addElement(child);
			}
		}
		return nb_of_lines;
	}

	/**
	 * buildFVTableTree -  entry point if an action (model) is called
	 */
	public Exception buildFVTableTree(String solutionName, String landscapeName, Date dateTime, boolean displayDeleted, boolean displayConfigStoreWithNoAlias) {
		long time = 0;
		Exception return_ex = null;

		try {
			// the landscape doesn't change
			if ((m_FVRootNode != null) && (m_FVSolutionName != null) && (m_FVLandscapeName != null) && (m_FVDateTime != null) && (m_FVSolutionName.equals(solutionName)) && (m_FVLandscapeName.equals(landscapeName))
				  && (m_FVDateTime.equals(dateTime))) {
				// change the display option, we must reformat the tree
				if ((m_FVDisplayDeleted != displayDeleted) || (m_FVDisplayWithoutAlias != displayConfigStoreWithNoAlias)) {
					if (Log.beInfoT(this)) {
						Log.infoT(this, "Reformat the dual tree for the solution '" + solutionName + "' and the landscape '" + landscapeName + "'.");
						time = System.currentTimeMillis();
					}
					// reset the tree icons
					Utils.resetTreeToDefaultIcon(m_FVRootNode);
					m_FVDisplayDeleted = displayDeleted;
					m_FVDisplayWithoutAlias = displayConfigStoreWithNoAlias;
					if (Log.beInfoT(this)) {
						Log.infoT(this, "Tree reformated successfully in " + (System.currentTimeMillis() - time) + " ms.");
					}
				}
			}
			// either the solution or the landscape changes, rebuild the tree from the database informaaion
			else {
				if (Log.beInfoT(this)) {
					Log.infoT(this, "Build the full tree for the solution '" + solutionName + "' and the landscape '" + landscapeName + "'.");
					time = System.currentTimeMillis();
				}
				m_FVRootNode = TreeBuilder.buildLandscape(solutionName, landscapeName, dateTime, false);
				Utils.resetTreeToDefaultIcon(m_FVRootNode);

				m_FVSolutionName = solutionName;
				m_FVLandscapeName = landscapeName;
				m_FVDateTime = dateTime;
				m_FVDisplayDeleted = displayDeleted;
				m_FVDisplayWithoutAlias = displayConfigStoreWithNoAlias;
				if (Log.beInfoT(this)) {
					Log.infoT(this, "Tree built successfully in " + (System.currentTimeMillis() - time) + " ms.");
				}
			}
			Utils.resetTreeToDefaultExtendValue(m_FVRootNode, 5);
			initContextRootFVTree(displayDeleted, displayConfigStoreWithNoAlias);

		} catch (SQLException ex) {
			return_ex = ex;
			if (Log.beError("AdminConsole/ConfigurationChangeReporting")) {
				Log.error(this, "AdminConsole/ConfigurationChangeReporting", ComponentResource.getText("error_building_internal_tree"), ex);
			}
		}
		return return_ex;
	}

	/**
	* initContextRootSearchTree - initialize the nodeSearchTree node.
	*/
	public void initContextRootSearchTree(TreeNode treeNode, boolean displayDeleted, boolean displayWithoutAlias) {
		final IPublicTreeCust.ISearchTreeNode rootTree = this.wdContext.nodeSearchTree();

		// clean up context
		while (!rootTree.isEmpty()) {
			rootTree.removeElement(rootTree.getElementAt(0));
		}
		// Create and add root element
		IPublicTreeCust.ISearchTreeElement firstElement = rootTree.createSearchTreeElement();
		addSearchNodeInfo(treeNode, firstElement);
		rootTree.addElement(firstElement);

		// Add children of each node recursively
		final IPublicTreeCust.ISearchTreeNode parentNode = firstElement.nodeSearchNode();
		addSubSearchNodes(treeNode, parentNode, displayDeleted, displayWithoutAlias);
	}

	/**
	 * addSearchNodeInfo - Fill the information fields for the Search tree element.
	 */
	public void addSearchNodeInfo(TreeNode currentNodeInTree, IPublicTreeCust.ISearchTreeElement currentElement) {
		final StringBuffer rootText = new StringBuffer();
		rootText.append(currentNodeInTree.getNodeName());
		buildAttribute(currentNodeInTree, rootText, false);
		currentElement.setText(rootText.toString());

		// add more info
		currentElement.setNodeObject(currentNodeInTree);
		currentElement.setHasChildren(currentNodeInTree.hasVisibleChildren());
		currentElement.setIsExpanded(currentNodeInTree.isExpanded());
		currentElement.setIconSource(currentNodeInTree.getIcon());
		currentElement.setTooltip(Utils.getTreeIconTooltip(rootText, currentNodeInTree.getIcon()));
	}

	/**
	* addSubSearchNodes - add children of each node recursively and return the number of sub-nodes.
	*/
	public int addSubSearchNodes(TreeNode parentNode, IPublicTreeCust.ISearchTreeNode currentNode, boolean displayDeleted, boolean displayWithoutAlias) {
		int rc = 0;
		if (currentNode != null) {
			// defines the parent element as expanded
			if (!currentNode.isEmpty()) {
				IPublicTreeCust.ISearchTreeElement currElem = (IPublicTreeCust.ISearchTreeElement) currentNode.getParentElement();
				if (!currElem.getIsExpanded()) {
					currElem.setIsExpanded(true);
				}
			}

			// get the list of children
			if (parentNode.hasChildren()) {
				boolean bExpanded = parentNode.isExpanded();
				if (bExpanded) {
					final Enumeration children = parentNode.children();
					while (children.hasMoreElements()) {
						// looking for the node in the current tree node to avoid duplicate element
						final TreeNode currentNodeInTree = (TreeNode) children.nextElement();

						if ((displayDeleted || currentNodeInTree.getStatus() == null || !currentNodeInTree.getStatus().equals("D"))
							  && (displayWithoutAlias || currentNodeInTree.getType() != 7
									|| currentNodeInTree.getAttributeWithName("Alias") != null)) {
							boolean found = false;
							IPublicTreeCust.ISearchTreeElement currentElement = null;
							if (!currentNode.isEmpty()) {
								final int size = currentNode.size();
								for (int i = 0; i < size; i++) {
									currentElement = currentNode.getSearchTreeElementAt(i);
									if (currentElement.getNodeObject().equals(currentNodeInTree)) {
										found = true;
										rc++;
										break;
									}
								}
							}
							// sets expanded value
							bExpanded = currentNodeInTree.isExpanded();

							// if the element is not in the list, add it
							if (!found) {
								if (bExpanded) {
									currentElement = currentNode.createSearchTreeElement();
									addSearchNodeInfo(currentNodeInTree, currentElement);
									currentNode.addElement(currentElement);
									rc++;
								}
							}
							// add the sub-elements is necessary
							if (currentElement != null) {
								if (bExpanded) {
									final int rc2 = addSubSearchNodes(currentNodeInTree, currentElement.nodeSearchNode(), displayDeleted, displayWithoutAlias);
									if (rc2 > 0) {
										currentElement.setIsExpanded(true);
									} else {
										currentElement.setIsExpanded(false);
									}
								}
							}
						}
					}
				}
			}
		}
		return rc;
	}

	/**
	 * addChildrenFVLandscape - add children of parent into the current tree
	 */
	public void addChildrenFVLandscape(IPrivateDisplayView.IFVTreeElement parent, boolean displayDeleted, boolean displayWithoutAlias) {
		final Enumeration childrenTree = parent.getNodeObject().children();
		while (childrenTree.hasMoreElements()) {
			final TreeNode childTree = (TreeNode) childrenTree.nextElement();
			// skip deleted nodes and ConfigStores without alias unless they are displayed
			if ((displayDeleted || childTree.getStatus() == null || !childTree.getStatus().equals("D"))
				  && (displayWithoutAlias || childTree.getType() != 7 || childTree.getAttributeWithName("Alias") != null)) {
				final IPrivateDisplayView.IFVTreeElement child = parent.nodeFVNode().createFVTreeElement();
				addFVNodeInfo(childTree, child.mappedFVTreeElement());
				parent.nodeFVNode().addElement(child);
			}
		}
	}

	/**
	 * getDownLoadSearchTree - export the current displayed tree in a StringBuffer
	 */
	public StringBuffer getDownLoadSearchTree() {
		StringBuffer data = new StringBuffer();

		// get the root node of the tree
		final IPublicTreeCust.ISearchTreeNode rootNode = this.wdContext.nodeSearchTree();
		if (!rootNode.isEmpty()) {
			final IPublicTreeCust.ISearchTreeElement rootTreeElement = rootNode.currentSearchTreeElement();
			data = getDownLoadSearchTreeRecursiv(rootTreeElement, 0);
		}
		return data;
	}

	/**
	 * initContextRootTree1 - initialize the nodeTree1 node.
	 */
	public void initContextRootTree1(TreeNode rootNode) {
		final IPublicTreeCust.ITree1Node rootTree = this.wdContext.nodeTree1();

		// clean up context
		rootTree.invalidate();

		// Create and add root element
		IPublicTreeCust.ITree1Element firstElement = rootTree.createTree1Element();
		addNode1Info(rootNode, firstElement);
		rootTree.addElement(firstElement);

		// Add children of each node recursively
		final IPublicTreeCust.ITree1Node parentNode = firstElement.nodeNode1();
		addSubNodes1(rootNode, parentNode);

		firstElement.setIsLoaded(true);
	}

	/**
	* initContextRootFVTree - initialize the nodeFVTree node.
	*/
	public void initContextRootFVTree(boolean displayDeleted, boolean displayWithoutAlias) {
		final IPublicTreeCust.IFVTreeNode rootTree = this.wdContext.nodeFVTree();
		final TreeNode rootNode = this.m_FVRootNode;

		// clean up context
		while (!rootTree.isEmpty()) {
			rootTree.removeElement(rootTree.getElementAt(0));
		}

		// Create and add root element
		IPublicTreeCust.IFVTreeElement firstElement = rootTree.createFVTreeElement();
		addFVNodeInfo(rootNode, firstElement);
		rootTree.addElement(firstElement);

		// add children of each node recursively
		final IPublicTreeCust.IFVTreeNode parentNode = firstElement.nodeFVNode();
		addSubFVNodes(rootNode, parentNode, displayDeleted, displayWithoutAlias);
	}

	/**
	* buildTree1 - Entry point (when an action is called) - returns the exception if something goes wrong
	*/
	public Exception buildTree1(String Solution, String Landscape, Date Date1, boolean CC) {
		TreeNode clonedTree = null;

		Exception return_ex = null;

		try {
			if (CC) {
				// The tree is rebuilt with both display options on, so the comparison sees deleted
				// nodes and ConfigStores without an alias.
				if ((m_CCRootNode == null) || (Solution.compareTo(m_CCSolutionName) != 0) || (Landscape.compareTo(m_CCLandscapeName) != 0) || (Date1.compareTo(m_CCDateTime) != 0)) {
					return_ex = buildCCTableTree(Solution, Landscape, Date1, true, true);
				}
				// take the existing root node
				clonedTree = m_CCRootNode;
			} else {
				if ((m_FVRootNode == null) || (Solution.compareTo(m_FVSolutionName) != 0) || (Landscape.compareTo(m_FVLandscapeName) != 0) || (Date1.compareTo(m_FVDateTime) != 0)) {
					return_ex = buildFVTableTree(Solution, Landscape, Date1, true, true);
				}
				clonedTree = m_FVRootNode;
			}
			// Paths are built before the display is filled so the comparison table can show a path
			// for each node.
			Utils.buildTreePath(clonedTree);
			Utils.resetTreeToDefaultIcon(clonedTree);
			Utils.resetTreeToDefaultExtendValue(clonedTree, 5);
			Utils.resetAMDChildValue(clonedTree);
			initContextRootTree1(clonedTree);

		} catch (Exception e) {
			return_ex = e;
		}
		return return_ex;
	}

	/**
	* addNode1Info - Fill the information fields for the dual tree1 element.
	*/
	public void addNode1Info(TreeNode currentNodeInTree, IPublicTreeCust.ITree1Element currentElement) {
		final StringBuffer rootText = new StringBuffer();
		rootText.append(currentNodeInTree.getNodeName());
		buildAttribute(currentNodeInTree, rootText, false);
		if (currentNodeInTree.getType() == 7) {
			currentElement.setText("ConfigStore " + Utils.reduceConfigStoreName(currentNodeInTree.getAttributeWithName("Name")));
		}
		// Other nodes
		else {
			currentElement.setText(rootText.toString());
		}
		// add more info
		currentElement.setNodeObject(currentNodeInTree);
		currentElement.setIsLeaf(!currentNodeInTree.hasVisibleChildren());
		currentElement.setIsExpanded(currentNodeInTree.isExpanded());
		currentElement.setIconSource(currentNodeInTree.getIcon());
		currentElement.setTooltip(Utils.getTreeIconTooltip(rootText, currentNodeInTree.getIcon()));
	}

	/**
	* addSubNodes1 - add children of each node recursively and return the number of sub-nodes.
	*/
	public int addSubNodes1(TreeNode parentNode, IPublicTreeCust.ITree1Node currentNode) {
		int rc = 0;
		if (currentNode != null) {
			// defines the parent element as expanded
			if (!currentNode.isEmpty()) {
				IPublicTreeCust.ITree1Element currElem = (IPublicTreeCust.ITree1Element) currentNode.getParentElement();
				if (!currElem.getIsExpanded()) {
					currElem.setIsExpanded(true);
				}
			}

			// get the list of children
			if (parentNode.hasVisibleChildren()) {
				boolean bExpanded = parentNode.isExpanded();
				if (bExpanded) {
					final Enumeration children = parentNode.children();
					while (children.hasMoreElements()) {
						// looking for the node in the current tree node to avoid duplicate element
						final TreeNode currentNodeInTree = (TreeNode) children.nextElement();
						if (currentNodeInTree.getStatus() == null || !currentNodeInTree.getStatus().equals("D")) {
							boolean found = false;
							IPublicTreeCust.ITree1Element currentElement = null;
							if (!currentNode.isEmpty()) {
								final int size = currentNode.size();
								for (int i = 0; i < size; i++) {
									currentElement = currentNode.getTree1ElementAt(i);
									if (currentElement.getNodeObject().equals(currentNodeInTree)) {
										found = true;
										rc++;
										break;
									}
								}
							}
							// sets expanded value
							bExpanded = currentNodeInTree.isExpanded();

							// if the element is not in the list, add it
							if (!found && bExpanded) {
								currentElement = currentNode.createTree1Element();
								addNode1Info(currentNodeInTree, currentElement);
								currentNode.addElement(currentElement);
								rc++;
							}
							// if the element is in the list but not valid, remove it
							else if (found && !bExpanded) {
								currentNode.removeElement(currentElement);
								rc--;
							}
							// add the sub-elements if the node is expanded
							if (bExpanded) {
								// If bExpanded is true but the element was neither found nor
								// created, currentElement is null here.
								final int rc2 = addSubNodes1(currentNodeInTree, currentElement.nodeNode1());
								if (rc2 > 0) {
									currentElement.setIsExpanded(true);
									currentElement.setIsLoaded(currentNodeInTree.isExpanded());
								} else {
									currentElement.setIsExpanded(false);
								}
							}
						}
					}
				}
			}
		}
		return rc;
	}

	/**
	* buildTree2 - Entry point (when an action is called)
	*/
	public Exception buildTree2(String Solution, String Landscape, Date Date, boolean CC, boolean clone) {
		TreeNode tree2 = null;
		Exception return_ex = null;

		// need to clone the landscape
		if (clone) {
			try {
				// The clone holds copies of the nodes, so changes to tree2 do not reach the tree1
				// selection, which keeps its own paths and icons.
				tree2 = (TreeNode) this.wdContext.currentTree1Element().getNodeObject().clone();
			} catch (Exception e) {
				return_ex = e;
			}
		} else // rebuild the landscape
		{
			try {
				tree2 = TreeBuilder.buildLandscape(Solution, Landscape, Date, CC);
			} catch (SQLException ex) {
				return_ex = ex;
				if (Log.beError("AdminConsole/ConfigurationChangeReporting")) {
					Log.error(this, "AdminConsole/ConfigurationChangeReporting", ComponentResource.getText("error_building_internal_tree"), ex);
				}
			}
		}
		if (tree2 != null) {
			Utils.buildTreePath(tree2);
			Utils.resetTreeToDefaultIcon(tree2);
			Utils.resetTreeToDefaultExtendValue(tree2, 5);
			Utils.resetAMDChildValue(tree2);
			initContextRootTree2(tree2);
		}
		return return_ex;
	}

	/**
	 * addNode2Info - Fill the information fields for the dual tree2 element.
	 */
	public void addNode2Info(TreeNode currentNodeInTree, IPublicTreeCust.ITree2Element currentElement) {
		final StringBuffer rootText = new StringBuffer();
		rootText.append(currentNodeInTree.getNodeName());
		buildAttribute(currentNodeInTree, rootText, false);
		if (currentNodeInTree.getType() == 7) {
			currentElement.setText("ConfigStore " + Utils.reduceConfigStoreName(currentNodeInTree.getAttributeWithName("Name")));
		}
		// Other nodes
		else {
			currentElement.setText(rootText.toString());
		}
		// add more info
		currentElement.setNodeObject(currentNodeInTree);
		currentElement.setIsLeaf(!currentNodeInTree.hasVisibleChildren());
		currentElement.setIsExpanded(currentNodeInTree.isExpanded());
		currentElement.setIconSource(currentNodeInTree.getIcon());
		currentElement.setTooltip(Utils.getTreeIconTooltip(rootText, currentNodeInTree.getIcon()));
	}

	/**
	 * addSubNodes2 - add children of each node recursively and return the number of sub-nodes.
	 */
	public int addSubNodes2(TreeNode parentNode, IPublicTreeCust.ITree2Node currentNode) {
		int rc = 0;
		if (currentNode != null) {
			// defines the parent element as expanded
			if (!currentNode.isEmpty()) {
				IPublicTreeCust.ITree2Element currElem = (IPublicTreeCust.ITree2Element) currentNode.getParentElement();
				if (!currElem.getIsExpanded()) {
					currElem.setIsExpanded(true);
				}
			}

			// get the list of children
			if (parentNode.hasVisibleChildren()) {
				boolean bExpanded = parentNode.isExpanded();
				if (bExpanded) {
					final Enumeration children = parentNode.children();
					while (children.hasMoreElements()) {
						// looking for the node in the current tree node to avoid duplicate element
						final TreeNode currentNodeInTree = (TreeNode) children.nextElement();
						if (currentNodeInTree.getStatus() == null || !currentNodeInTree.getStatus().equals("D")) {
							boolean found = false;
							IPublicTreeCust.ITree2Element currentElement = null;
							if (!currentNode.isEmpty()) {
								final int size = currentNode.size();
								for (int i = 0; i < size; i++) {
									currentElement = currentNode.getTree2ElementAt(i);
									if (currentElement.getNodeObject().equals(currentNodeInTree)) {
										found = true;
										rc++;
										break;
									}
								}
							}
							// sets expanded value
							bExpanded = currentNodeInTree.isExpanded();

							// if the element is not in the list, add it
							if (!found && bExpanded) {
								currentElement = currentNode.createTree2Element();
								addNode2Info(currentNodeInTree, currentElement);
								currentNode.addElement(currentElement);
								rc++;
							}
							// if the element is in the list but not valid, remove it
							else if (found && !bExpanded) {
								currentNode.removeElement(currentElement);
								rc--;
							}
							// add the sub-elements if the node is expanded
							if (bExpanded) {
								final int rc2 = addSubNodes2(currentNodeInTree, currentElement.nodeNode2());
								if (rc2 > 0) {
									currentElement.setIsExpanded(true);
									currentElement.setIsLoaded(currentNodeInTree.isExpanded());
								} else {
									currentElement.setIsExpanded(false);
								}
							}
						}
					}
				}
			}
		}
		return rc;
	}

	/**
	* quickCompare - quick comparison of the nodes.
	*/
	public int quickCompare(boolean CC) {
		final TreeNode root1 = loadMissingChildrenTree1(CC, null);

		final TreeNode root2 = this.wdContext.currentTree2Element().getNodeObject();
		loadMissingChildren(root2, CC, true);
		// Paths are built only for tree2 here, since loadMissingChildrenTree1 already built them
		// for the tree1 clone.
		Utils.buildTreePath(root2);

		buildCompareTable(root1, root2, this.wdContext.nodeCompareTable());

		return this.wdContext.nodeCompareTable().size();
	}

	/**
	 * prepareCompareDownLoad
	 */
	public StringBuffer prepareCompareDownLoad() {
		final IPublicTreeCust.ICompareTableNode table = this.wdContext.nodeCompareTable();
		final StringBuffer data = new StringBuffer();

		int size = table.size();
		for (int i = 0; i < size; i++) {
			IPublicTreeCust.ICompareTableElement tabelem = (IPublicTreeCust.ICompareTableElement) table.getElementAt(i);
			data.append(tabelem.getNodeName());
			data.append("\t");
			if (tabelem.getValue1() != null) {
				data.append(tabelem.getValue1());
			}
			data.append("\t");
			// The tooltip holds the status text ("A", "D" or "M") shown between the two values in
			// each tab-separated line.
			data.append(tabelem.getTooltip());
			data.append("\t");
			if (tabelem.getValue2() != null) {
				data.append(tabelem.getValue2());
			}
			data.append("\t");
			if (tabelem.getPath1() != null) {
				data.append(tabelem.getPath1());
			}
			data.append("\t");
			if (tabelem.getPath2() != null) {
				data.append(tabelem.getPath2());
			}
			data.append("\n");
		}
		return data;
	}

	/**
	* quickCompareSubTree - compare the sub-trees, return the number of lines of the comparison table
	*/
	public int quickCompareSubTree(TreeNode node1, TreeNode node2, boolean CC) {
		final TreeNode rootNode1 = loadMissingChildrenTree1(CC, node1);
		final TreeNode newNode1 = Utils.searchSubNode(rootNode1, node1);

		final TreeNode root2 = this.wdContext.currentTree2Element().getNodeObject();
		loadMissingChildren(node2, CC, true);
		// Paths are rebuilt from the root of tree2 so node2 and its newly loaded children get
		// correct display paths.
		Utils.buildTreePath(root2);

		buildCompareTable(newNode1, node2, this.wdContext.nodeCompareTable());
		return this.wdContext.nodeCompareTable().size();
	}

	/**
	* compare - Compare two trees (full comparison)
	*/
	public boolean compare(boolean CC) {
		long time = 0;
		if (Log.beInfoT(this)) {
			Log.infoT(this, "Compare two trees.");
			time = System.currentTimeMillis();
		}

		final TreeNode root1 = loadMissingChildrenTree1(CC, null);
		final TreeNode root2 = this.wdContext.currentTree2Element().getNodeObject();

		Utils.resetAMDChildValue(root1);
		Utils.resetTreeToDefaultIcon(root1);

		loadMissingChildren(root2, CC, true);

		Utils.buildTreePath(root2);

		// The depth value 8 is handed to compareTree; compare2 uses 6 for the same call.
		final boolean identical = Utils.compareTree(root1, root2, 8);
		if (identical) {
			Utils.resetTreeToDefaultExtendValue(root1, 5);
			Utils.resetTreeToDefaultExtendValue(root2, 5);
		}
		initContextRootTree1(root1);
		initContextRootTree2(root2);

		if (Log.beInfoT(this)) {
			Log.infoT(this, "Tree comparison done in " + (System.currentTimeMillis() - time) + " ms.");
		}

		return identical;
	}

	/**
	 * buildXMLTableTree - build XML table view for ConfigStore .xml
	 */
	public void buildXMLTableTree(TreeNode ConfigStoreNode, boolean displayDeleted, boolean CC) {
		final IPublicTreeCust.IXMLTreeNode rootTree = this.wdContext.nodeXMLTree();
		// clean up context
		while (!rootTree.isEmpty()) {
			rootTree.removeElement(rootTree.getElementAt(0));
		}

		// try to load children of node
		if (!ConfigStoreNode.getChildrenLoaded()) {
			Date dateTime = null;
			if (CC) {
				dateTime = m_CCDateTime;
			} else {
				dateTime = m_FVDateTime;
			}
			TreeBuilder.buildElements(dateTime, ConfigStoreNode, CC);
		}

		if (ConfigStoreNode.hasChildren()) {
			final Enumeration children = ConfigStoreNode.children();
			while (children.hasMoreElements()) {
				final TreeNode child = (TreeNode) children.nextElement();
				final IPublicTreeCust.IXMLTreeElement element = rootTree.createXMLTreeElement();
				addXMLNodeInfo(child, element);
				rootTree.addElement(element);

				// Add children of each node recursively
				final IPublicTreeCust.IXMLTreeNode parentNode = element.nodeXMLNode();
				addSubXMLNodes(child, parentNode, displayDeleted);
			}
		}
	}

	/**
	* addXMLNodeInfo - Fill the information fields for the XML tree element.
	*/
	public void addXMLNodeInfo(TreeNode currentNodeInTree, IPublicTreeCust.IXMLTreeElement currentElement) {
		final StringBuffer rootText = new StringBuffer();
		rootText.append(currentNodeInTree.getNodeName());
		buildAttribute(currentNodeInTree, rootText, false);
		String text = rootText.toString();
		// The display text is cut to 90 characters; the tooltip keeps the full text.
		int length = 90;
		if (text.length() < length) {
			length = text.length();
		}
		currentElement.setText(rootText.toString().substring(0, length));
		currentElement.setTooltip(text);

		// add more info
		currentElement.setNodeObject(currentNodeInTree);
		currentElement.setHasChildren(currentNodeInTree.hasChildren());
		// XML elements always start expanded, so the download export includes every child that was
		// added.
		currentElement.setIsExpanded(true);
		currentElement.setIconSource(currentNodeInTree.getIcon());
	}

	/**
	* addSubXMLNodes - add children of each node recursively.
	*/
	public void addSubXMLNodes(TreeNode parentNode, IPublicTreeCust.IXMLTreeNode currentNode, boolean displayDeleted) {
		if (currentNode != null && parentNode.hasChildren()) {
			final Enumeration children = parentNode.children();

			while (children.hasMoreElements()) {
				// looking for the node in the current tree node to avoid duplicate element
				final TreeNode currentNodeInTree = (TreeNode) children.nextElement();

				if (displayDeleted || currentNodeInTree.getStatus() == null || !currentNodeInTree.getStatus().equals("D")) {
					boolean found = false;
					IPublicTreeCust.IXMLTreeElement currentElement = null;
					if (!currentNode.isEmpty()) {
						final int size = currentNode.size();
						for (int i = 0; i < size; i++) {
							currentElement = currentNode.getXMLTreeElementAt(i);
							if (currentElement.getNodeObject().equals(currentNodeInTree)) {
								found = true;
								break;
							}
						}
					}
					// if the element is not in the list, add it
					if (!found) {
						currentElement = currentNode.createXMLTreeElement();
						addXMLNodeInfo(currentNodeInTree, currentElement);
						currentNode.addElement(currentElement);
					}
					// add the sub-elements is necessary
					if (currentElement != null) {
						addSubXMLNodes(currentNodeInTree, currentElement.nodeXMLNode(), displayDeleted);
					}
				}
			}
		}
	}

	/**
	* getDownLoadCCTree - export the current displayed tree or the entire landscape in a StringBuffer
	*/
	public StringBuffer getDownLoadCCTree(boolean entireTree) {
		StringBuffer data = new StringBuffer();

		// get the root node of the tree
		IPublicTreeCust.ICCTreeNode rootNode = this.wdContext.nodeCCTree();
		if (!rootNode.isEmpty()) {
			final IPublicTreeCust.ICCTreeElement rootTreeElement = rootNode.currentCCTreeElement();
			if (entireTree) {
				data = getDownloadEntireCCTreeRec(this.m_CCRootNode, 0);
			} else {
				data = getDownLoadCCTreeRecursiv(rootTreeElement, 0);
			}
		}
		return data;
	}

	/**
	* getDownLoadFVTree - export the current displayed tree or the entire landscape in StringBuffer
	*/
	public StringBuffer getDownLoadFVTree(boolean entireTree) {
		StringBuffer data = new StringBuffer();

		// get the root node of the tree
		IPublicTreeCust.IFVTreeNode rootNode = this.wdContext.nodeFVTree();
		if (!rootNode.isEmpty()) {
			final IPublicTreeCust.IFVTreeElement rootTreeElement = rootNode.currentFVTreeElement();
			if (entireTree) {
				data = getDownloadEntireFVTreeRec(this.m_FVRootNode, 0);
			} else {
				data = getDownLoadFVTreeRecursiv(rootTreeElement, 0);
			}
		}
		return data;
	}

	/**
	* getDownLoadXMLElement - export the current selected XML element in StringBuffer
	*/
	public StringBuffer getDownLoadXMLElement() {
		StringBuffer data = new StringBuffer();

		// get the root node of the tree
		IPublicTreeCust.IXMLTreeNode rootNode = this.wdContext.nodeXMLTree();
		if (!rootNode.isEmpty()) {
			final IPublicTreeCust.IXMLTreeElement rootTreeElement = rootNode.currentXMLTreeElement();
			data = getDownLoadXMLTreeRecursiv(rootTreeElement, 0);
		}
		return data;
	}

	/**
	* getDownLoadTXTTable - export the current displayed TXT table in StringBuffer
	*/
	public StringBuffer getDownLoadTXTTable() {
		final IPublicTreeCust.IConfigStoreTxtNode table = this.wdContext.nodeConfigStoreTxt();
		final StringBuffer data = new StringBuffer();
		int size = table.size();
		for (int i = 0; i < size; i++) {
			IPublicTreeCust.IConfigStoreTxtElement tabelem = (IPublicTreeCust.IConfigStoreTxtElement) table.getElementAt(i);
			data.append(tabelem.getStatusTooltip());
			data.append("\t");
			data.append(tabelem.getKey());
			data.append("\t");
			data.append(tabelem.getValue());
			data.append("\n");
		}
		return data;
	}

	/**
	 * resetTableTree
	 */
	public void resetTableTree(boolean CC, boolean displayDeleted, boolean displayWithoutAlias) {
		if (CC) {
			Utils.resetTreeToDefaultIcon(this.m_CCRootNode);
			Utils.resetTreeToDefaultExtendValue(this.m_CCRootNode, 4);
			initContextRootCCTree(displayDeleted, displayWithoutAlias);
		} else {
			Utils.resetTreeToDefaultIcon(this.m_FVRootNode);
			Utils.resetTreeToDefaultExtendValue(this.m_FVRootNode, 4);
			initContextRootFVTree(displayDeleted, displayWithoutAlias);
		}
	}

	/**
	* addChildrenFromDualLandscape1 - add children
	*/
	public void addChildrenFromDualLandscape1(IPrivateDualLandscapeView.ITree1Element parent) {
		final TreeNode parentNode = parent.getNodeObject();

		final Enumeration childrenTree = parentNode.children();
		while (childrenTree.hasMoreElements()) {
			final TreeNode childTree = (TreeNode) childrenTree.nextElement();
			final IPrivateDualLandscapeView.ITree1Element child = parent.nodeNode1().createTree1Element();
			addNode1Info(childTree, child.mappedTree1Element());
			parent.nodeNode1().addElement(child);
		}
		parent.setIsLoaded(true);
	}

	/**
	* loadMissingChildren - load the missing children of the current landscape. node should be an ACCU.
	*/
	public void loadMissingChildren(TreeNode node, boolean CC, boolean displayWithoutAlias) {
		Date dateTime = null;
		if (CC) {
			dateTime = m_CCDateTime;
		} else {
			dateTime = m_FVDateTime;
		}
		// The date comes from the last built CC or FV tree, so loading should only be done after
		// that tree has been built.
		TreeBuilder.loadMissingChildren(node, CC, displayWithoutAlias, dateTime, null);
	}

	/**
	* loadMissingChildrenTree1 - load the missing children of the current landscape
	* Returns a clone of the FV/CC root node
	*/
	public TreeNode loadMissingChildrenTree1(boolean CC, TreeNode Node) {
		Date dateTime;
		TreeNode root;
		if (CC) {
			dateTime = m_CCDateTime;
			root = m_CCRootNode;
		} else {
			dateTime = m_FVDateTime;
			root = m_FVRootNode;
		}
		// The missing children are loaded into the cached root before it is cloned, so the cache
		// keeps the loaded data.
		TreeBuilder.loadMissingChildren(root, CC, true, dateTime, Node);
		TreeNode clonedTree = null;
		try {
			// When cloning fails the exception is swallowed and null is returned; callers then
			// receive a null root.
			clonedTree = (TreeNode) root.clone();
			Utils.buildTreePath(clonedTree);
		} catch (Exception ex) {

		}
		return clonedTree;
	}

	/**
	* compare2 - compare the selected ACCUs.
	*/
	public boolean compare2(boolean CC) {
		long time = 0;
		boolean identical = false;
		if (Log.beInfoT(this)) {
			Log.infoT(this, "Compare two trees.");
			time = System.currentTimeMillis();
		}

		final TreeNode root1 = wdContext.currentTree1Element().getNodeObject();
		final TreeNode root2 = wdContext.currentTree2Element().getNodeObject();

		Utils.resetTreeToDefaultIcon(root1);

		// When both selections are the same node object they are identical without walking the
		// tree.
		if (root1.equals(root2)) {
			identical = true;
		} else {
			Utils.resetAMDChildValue(root1);

			Utils.buildTreePath(root1);
			Utils.buildTreePath(root2);
			identical = Utils.compareTree(root1, root2, 6);

			// Children loaded on demand can show a difference the first pass missed, so any
			// difference reported here makes the whole result not identical.
			boolean identical2 = reloadCompareTree(root1, root2, CC);
			if (!identical2) {
				identical = false;
			}
		}
		if (identical) {
			Utils.resetTreeToDefaultExtendValue(root1, 5);
			Utils.resetTreeToDefaultExtendValue(root2, 5);
		}

		initContextRootTree1(root1);
		initContextRootTree2(root2);

		if (Log.beInfoT(this)) {
			Log.infoT(this, "Tree comparison done in " + (System.currentTimeMillis() - time) + " ms.");
		}
		return identical;
	}

	/**
	* buildCompareTable - build the table of comparison (compare two trees)
	*/
	private void buildCompareTable(TreeNode tree1, TreeNode tree2, IPublicTreeCust.ICompareTableNode table) {
		deleteCompareTable(table);

		Enumeration children1 = tree1.children();
		Enumeration children2 = tree2.children();

		buildCompareTableRec(children1, children2, table);
	}

	/**
	* buildCompareTableRec - Recursiv utility procedure
	*/
	private void buildCompareTableRec(Enumeration children1, Enumeration children2, IPublicTreeCust.ICompareTableNode table) {
		if (children1 != null && children2 != null) {
			/** intersect the two lists - Optimal case **/
			while (children1.hasMoreElements() && children2.hasMoreElements()) {
				/** get the two elements from the two lists - Optimal case **/
				final TreeNode child1 = (TreeNode) children1.nextElement();
				final TreeNode child2 = (TreeNode) children2.nextElement();

				/** if the node is equal **/
				if (child1.compareName(child2.getNodeName())) {
					compareNodes(child1, child2, table);
				}
				/** the two elements are NOT equal **/
				else {
					/** ==== The element is a new element in tree2 ==== **/
					boolean todo = false;
					if (children2.hasMoreElements()) {
						/** continue to walk through tree2 from child2 **/
						Vector restchildren2 = new Vector();
						// Child2 did not match child1, so tree2 is scanned forward for a node with
						// child1's name; every skipped node is kept in restchildren2 so it can be
						// reported as added afterwards.
						TreeNode lastchild2 = (TreeNode) children2.nextElement();

						while (!child1.compareName(lastchild2.getNodeName()) && children2.hasMoreElements()) {
							restchildren2.add(lastchild2);
							lastchild2 = (TreeNode) children2.nextElement();
						}

						/** if two elements are equals **/
						if (child1.compareName(lastchild2.getNodeName())) {
							/** handle the ramain elements **/
							compareNodes(null, child2, table);

							compareNodes(child1, lastchild2, table);

							/** handle the elements stored in restchildren2 **/
							Enumeration enum2 = restchildren2.elements();
							while (enum2.hasMoreElements()) {
								compareNodes(null, (TreeNode) enum2.nextElement(), table);
							}
						} else {
							/** ==== The element is a missing elements in tree2 ==== **/
							todo = true;
							compareNodes(child1, null, table);

							// No match exists in tree2; the scanned nodes, including the last one
							// read, are put back as the remaining tree2 children so the outer loop
							// still visits them.
							restchildren2.add(lastchild2);
							children2 = restchildren2.elements();
						}
					} else {
						todo = true;
						compareNodes(child1, null, table);
					}
					if (children1.hasMoreElements() && todo) {
						/** continue to walk through tree1 from child1 **/
						Vector restchildren1 = new Vector();
						TreeNode lastchild1 = (TreeNode) children1.nextElement();

						while (!child2.compareName(lastchild1.getNodeName()) && children1.hasMoreElements()) {
							restchildren1.add(lastchild1);
							lastchild1 = (TreeNode) children1.nextElement();
						}

						/** if two elements are equals **/
						if (child2.compareName(lastchild1.getNodeName())) {
							/** handle the remain elements **/
							compareNodes(lastchild1, child2, table);

							/** handle the elements stored in restchildren1 **/
							Enumeration enum1 = restchildren1.elements();
							while (enum1.hasMoreElements()) {
								compareNodes((TreeNode) enum1.nextElement(), null, table);
							}
						} else {
							/** ==== The two elements are differents ==== **/
							restchildren1.add(lastchild1);
							children1 = restchildren1.elements();
							compareNodes(child1, child2, table);
						}
					} else if (todo) {
						compareNodes(null, child2, table);
					}
				}
			}

			/** handle the remain elements of tree1 **/
			/** the tree1 is not fully treated **/
			while (children1.hasMoreElements()) {
				TreeNode child1 = (TreeNode) children1.nextElement();

				String status = child1.getStatus();
				// Deleted nodes are skipped; when the enumeration ends on a deleted node, child1
				// becomes null and compareNodes returns without adding a row.
				while (status != null && status.equals("D")) {
					if (children1.hasMoreElements()) {
						child1 = (TreeNode) children1.nextElement();
						status = child1.getStatus();
					} else {
						child1 = null;
						status = null;
					}
				}
				compareNodes(child1, null, table);
			}

			/** the tree2 is not fully treated **/
			while (children2.hasMoreElements()) {
				/** handle the remain elements of tree2 **/
				TreeNode child2 = (TreeNode) children2.nextElement();
				String status = child2.getStatus();
				while (status != null && status.equals("D")) {
					if (children2.hasMoreElements()) {
						child2 = (TreeNode) children2.nextElement();
						status = child2.getStatus();
					} else {
						child2 = null;
						status = null;
					}
				}
				compareNodes(null, child2, table);
			}
		} else if (children1 != null && children2 == null) {
			while (children1.hasMoreElements()) {
				TreeNode child1 = (TreeNode) children1.nextElement();

				String status = child1.getStatus();
				while (status != null && status.equals("D")) {
					if (children1.hasMoreElements()) {
						child1 = (TreeNode) children1.nextElement();
						status = child1.getStatus();
					} else {
						child1 = null;
						status = null;
					}
				}
				compareNodes(child1, null, table);
			}
		} else if (children1 == null && children2 != null) {
			while (children2.hasMoreElements()) {
				/** handle the remain elements of tree2 **/
				TreeNode child2 = (TreeNode) children2.nextElement();
				String status = child2.getStatus();
				while (status != null && status.equals("D")) {
					if (children2.hasMoreElements()) {
						child2 = (TreeNode) children2.nextElement();
						status = child2.getStatus();
					} else {
						child2 = null;
						status = null;
					}
				}
				compareNodes(null, child2, table);
			}
		}
	}

	/**
	* compareNodes - utility procedure for buildCompareTableRec
	*/
	private void compareNodes(TreeNode tree1, TreeNode tree2, IPublicTreeCust.ICompareTableNode table) {

		if (tree1 == null && tree2 == null) {
			return;
		}
		StringBuffer text1 = new StringBuffer();
		StringBuffer text2 = new StringBuffer();

		/** tree1 is null **/
		IPublicTreeCust.ICompareTableElement tabelem = null;
		if (tree1 == null) {
			// A node that exists only in tree2 gets an "A" row, and its whole subtree is then
			// listed as added unless it is marked deleted.
			if (!"D".equals(tree2.getStatus())) {
				tabelem = createTabelemFromTree2(tree2);
				table.addElement(tabelem);
				/** handle children of tree2 **/
				Enumeration children2 = null;
				if (tree2.hasChildren()) {
					children2 = tree2.children();
					buildCompareTableRec(null, children2, table);
				}
			}
		} else /** tree2 is null **/
		if (tree2 == null) {
			// A node that exists only in tree1 gets a "D" row, and its whole subtree is then
			// listed.
			if (!"D".equals(tree1.getStatus())) {
				tabelem = createTabelemFromTree1(tree1);
				table.addElement(tabelem);
				/** handle children of tree1 **/
				Enumeration children1 = null;
				if (tree1.hasChildren()) {
					children1 = tree1.children();
					buildCompareTableRec(children1, null, table);
				}
			}
		} else {
			/** tree1 and tree2 are different **/
			if (!tree1.equals(tree2)) {
				// When one side is marked deleted, the row is shown as added or removed instead of
				// modified.
				if ("D".equals(tree1.getStatus())) {
					tabelem = createTabelemFromTree2(tree2);
				} else // check if the node is deleted
				if ("D".equals(tree2.getStatus())) {
					tabelem = createTabelemFromTree1(tree1);
				} else {
					tabelem = this.wdContext.createCompareTableElement();
					// For node types 7 and 8 the name of the parent ConfigStore is appended, so
					// rows with the same node name under different stores can be told apart.
					if (tree2.getType() == 7 || tree2.getType() == 8) {
						tabelem.setNodeName(tree2.getNodeName() + " " + Utils.getParentConfigStore(tree2));
					} else {
						tabelem.setNodeName(tree2.getNodeName());
					}
					// Passing true drops the "Name" attribute of ConfigStore nodes, so two stores
					// that differ only in their stored name are not shown as value changes.
					buildAttribute(tree1, text1, true);
					buildAttribute(tree2, text2, true);
					tabelem.setValue1(text1.toString().trim());
					tabelem.setValue2(text2.toString().trim());
					tabelem.setPath1(tree1.getDisplayPath());
					tabelem.setPath2(tree2.getDisplayPath());
					tabelem.setType((new Integer(tree2.getType())).toString());
					tabelem.setImage(Utils.getStatusIcon("M"));
					tabelem.setTooltip(Utils.getStatusIconTooltip("M"));
				}
				table.addElement(tabelem);
			}

			Enumeration children1 = null;
			Enumeration children2 = null;
			/** handle children of tree1 and tree2 **/
			if (tree1.hasChildren()) {
				children1 = tree1.children();
			}
			if (tree2.hasChildren()) {
				children2 = tree2.children();
			}
			buildCompareTableRec(children1, children2, table);
		}
	}

	/**
	* createTabelemFromTree2 - create a table element based on tree2
	*/
	private IPublicTreeCust.ICompareTableElement createTabelemFromTree2(TreeNode tree2) {
		IPublicTreeCust.ICompareTableElement tabelem = this.wdContext.createCompareTableElement();
		StringBuffer text2 = new StringBuffer();
		if (tree2.getType() == 7 || tree2.getType() == 8) {
			tabelem.setNodeName(tree2.getNodeName() + " " + Utils.getParentConfigStore(tree2));
		} else {
			tabelem.setNodeName(tree2.getNodeName());
		}
		buildAttribute(tree2, text2, true);
		tabelem.setValue2(text2.toString().trim());
		tabelem.setPath2(tree2.getDisplayPath());
		tabelem.setType((new Integer(tree2.getType())).toString());
		tabelem.setImage(Utils.getStatusIcon("A"));
		tabelem.setTooltip(Utils.getStatusIconTooltip("A"));
		return tabelem;
	}

	/**
	* createTabelemFromTree1 - create a table element based on tree1
	*/
	private IPublicTreeCust.ICompareTableElement createTabelemFromTree1(TreeNode tree1) {
		StringBuffer text1 = new StringBuffer();
		IPublicTreeCust.ICompareTableElement tabelem = this.wdContext.createCompareTableElement();
		if (tree1.getType() == 7 || tree1.getType() == 8) {
			tabelem.setNodeName(tree1.getNodeName() + " " + Utils.getParentConfigStore(tree1));
		} else {
			tabelem.setNodeName(tree1.getNodeName());
		}
		buildAttribute(tree1, text1, true);
		tabelem.setValue1(text1.toString().trim());
		tabelem.setPath1(tree1.getDisplayPath());
		tabelem.setType((new Integer(tree1.getType())).toString());
		tabelem.setImage(Utils.getStatusIcon("D"));
		tabelem.setTooltip(Utils.getStatusIconTooltip("D"));
		return tabelem;
	}

	/**
	* deleteCompareTable - delete all lines of the compare table
	*/
	private void deleteCompareTable(IPublicTreeCust.ICompareTableNode table) {
		while (!table.isEmpty()) {
			table.removeElement(table.getElementAt(0));
		}
	}

	/**
	 * getDownloadEntireCCTreeRec - get the landscape recursively into a StringBuffer (CC mode)
	 */
	private StringBuffer getDownloadEntireCCTreeRec(TreeNode aNode, int level) {
		final StringBuffer data = new StringBuffer();
		// The lowercase "alias" key is used here, while the filters elsewhere use "Alias".
		if (this.m_CCDisplayWithoutAlias || aNode.getType() != 7 || aNode.getAttributeWithName("alias") != null) {
			final IPublicTreeCust.ICCTreeElement aTreeElement = this.wdContext.createCCTreeElement();
			addCCNodeInfo(aNode, aTreeElement);
			data.append(printCCTreeElement(aTreeElement, level));
			// The walk stops at type 7 nodes; the content of a ConfigStore is not part of this
			// export.
			if (aNode.hasChildren() && aNode.getType() != 7) {
				final Enumeration children = aNode.children();
				while (children.hasMoreElements()) {
					data.append(getDownloadEntireCCTreeRec((TreeNode) children.nextElement(), level + 1));
				}
			}
		}
		return data;
	}

	/**
	 * getDownLoadCCTreeRecursiv - get the CC tree recursively into a StringBuffer
	 */
	private StringBuffer getDownLoadCCTreeRecursiv(IPublicTreeCust.ICCTreeElement aTreeElement, int level) {
		final StringBuffer data = printCCTreeElement(aTreeElement, level);
		if (aTreeElement.getIsExpanded()) {
			int i = 0;
			try {
				IPublicTreeCust.ICCTreeElement leaf;
				// The loop ends only when the index passes the last child and an
				// IndexOutOfBoundsException is thrown; the catch below is the normal exit, not an
				// error path.
				while (true) {
					// Each child is printed one level deeper, so a node at depth 2 is prefixed
					// with two tabs in the export.
					leaf = aTreeElement.getCCNodeElementAt(i++);
					data.append(getDownLoadCCTreeRecursiv(leaf, level + 1));
				}
			} catch (IndexOutOfBoundsException ex) {
				// do nothing, it's the end of the loop here
			}
		}
		return data;
	}

	/**
	* printCCTreeElement - prints one tree element from CC tree
	*/
	private StringBuffer printCCTreeElement(IPublicTreeCust.ICCTreeElement aTreeElement, int level) {
		final StringBuffer data = new StringBuffer();
		for (int i = 0; i < level; i++) {
			data.append("\t");
		}
		data.append(aTreeElement.getTooltip());
		data.append("\t");
		data.append(aTreeElement.getType());
		data.append("\t");
		data.append(aTreeElement.getDate());
		data.append("\t");
		if (aTreeElement.getAlias() != null) {
			data.append(aTreeElement.getAlias());
		}
		data.append("\n");
		return data;
	}

	/**
	 * getDownloadEntireFVTreeRec - get the landscape recursively into a StringBuffer (FV mode)
	 */
	private StringBuffer getDownloadEntireFVTreeRec(TreeNode aNode, int level) {
		final StringBuffer data = new StringBuffer();
		if (this.m_FVDisplayWithoutAlias || aNode.getType() != 7 || aNode.getAttributeWithName("alias") != null) {
			final IPublicTreeCust.IFVTreeElement aTreeElement = this.wdContext.createFVTreeElement();
			addFVNodeInfo(aNode, aTreeElement);
			data.append(printFVTreeElement(aTreeElement, level));
			if (aNode.hasChildren() && aNode.getType() != 7) {
				final Enumeration children = aNode.children();
				while (children.hasMoreElements()) {
					data.append(getDownloadEntireFVTreeRec((TreeNode) children.nextElement(), level + 1));
				}
			}
		}
		return data;
	}

	/**
	 * getDownLoadFVTreeRecursiv - get the FV tree recursively into a StringBuffer
	 */
	private StringBuffer getDownLoadFVTreeRecursiv(IPublicTreeCust.IFVTreeElement aTreeElement, int level) {
		final StringBuffer data = printFVTreeElement(aTreeElement, level);
		if (aTreeElement.getIsExpanded()) {
			int i = 0;
			try {
				IPublicTreeCust.IFVTreeElement leaf;
				while (true) {
					leaf = aTreeElement.getFVNodeElementAt(i++);
					data.append(getDownLoadFVTreeRecursiv(leaf, level + 1));
				}
			} catch (IndexOutOfBoundsException ex) {
				// do nothing, it's the end of the loop here
			}
		}
		return data;
	}

	/**
	* printFVTreeElement - prints one tree element from FV tree
	*/
	private StringBuffer printFVTreeElement(IPublicTreeCust.IFVTreeElement aTreeElement, int level) {
		final StringBuffer data = new StringBuffer();
		for (int i = 0; i < level; i++) {
			data.append("\t");
		}
		data.append(aTreeElement.getTooltip());
		data.append("\t");
		data.append(aTreeElement.getType());
		data.append("\t");
		data.append(aTreeElement.getDate());
		data.append("\t");
		if (aTreeElement.getAlias() != null) {
			data.append(aTreeElement.getAlias());
		}
		data.append("\n");
		return data;
	}

	/**
	* getDownLoadTreeRecursiv - get the tree recursively into a StringBuffer
	*/
	private StringBuffer getDownLoadTreeRecursiv(IPublicTreeCust.ITree1Element aTreeElement, int level) {
		final StringBuffer data = new StringBuffer();
		for (int i = 0; i < level; i++) {
			data.append("\t");
		}
		data.append(aTreeElement.getTooltip());
		data.append("\n");

		if (aTreeElement.getIsExpanded()) {
			int i = 0;
			try {
				IPublicTreeCust.ITree1Element leaf;
				while (true) {
					leaf = aTreeElement.getNode1ElementAt(i++);
					data.append(getDownLoadTreeRecursiv(leaf, level + 1));
				}
			} catch (IndexOutOfBoundsException ex) {
				// do nothing, it's the end of the loop here
			}
		}
		return data;
	}

	/**
	 * getDownLoadTreeRecursiv2 - get the tree recursively into a StringBuffer
	 */
	private StringBuffer getDownLoadTreeRecursiv2(IPublicTreeCust.ITree2Element aTreeElement, int level) {
		final StringBuffer data = new StringBuffer();
		for (int i = 0; i < level; i++) {
			data.append("\t");
		}
		data.append(aTreeElement.getTooltip());
		data.append("\n");

		if (aTreeElement.getIsExpanded()) {
			int i = 0;
			try {
				IPublicTreeCust.ITree2Element leaf;
				while (true) {
					leaf = aTreeElement.getNode2ElementAt(i++);
					data.append(getDownLoadTreeRecursiv2(leaf, level + 1));
				}
			} catch (IndexOutOfBoundsException ex) {
				// do nothing, it's the end of the loop here
			}
		}
		return data;
	}

	/**
	 * getDownLoadSearchTreeRecursiv - get the search tree recursively into a StringBuffer
	 */
	private StringBuffer getDownLoadSearchTreeRecursiv(IPublicTreeCust.ISearchTreeElement aTreeElement, int level) {
		final StringBuffer data = new StringBuffer();
		for (int i = 0; i < level; i++) {
			data.append("\t");
		}
		data.append(aTreeElement.getTooltip());
		data.append("\n");
		if (aTreeElement.getIsExpanded()) {
			int i = 0;
			try {
				IPublicTreeCust.ISearchTreeElement leaf;
				while (true) {
					leaf = aTreeElement.getSearchNodeElementAt(i++);
					data.append(getDownLoadSearchTreeRecursiv(leaf, level + 1));
				}
			} catch (IndexOutOfBoundsException ex) {
				// do nothing, it's the end of the loop here
			}
		}
		return data;
	}

	/**
	* getDownLoadXMLTreeRecursiv - get the XML tree recursively into a StringBuffer
	*/
	private StringBuffer getDownLoadXMLTreeRecursiv(IPublicTreeCust.IXMLTreeElement aTreeElement, int level) {
		final StringBuffer data = new StringBuffer();
		for (int i = 0; i < level; i++) {
			data.append("\t");
		}
		data.append(aTreeElement.getText());
		data.append("\n");

		if (aTreeElement.getIsExpanded()) {
			int i = 0;
			try {
				IPublicTreeCust.IXMLTreeElement leaf;
				while (true) {
					leaf = aTreeElement.getXMLNodeElementAt(i++);
					data.append(getDownLoadXMLTreeRecursiv(leaf, level + 1));
				}
			} catch (IndexOutOfBoundsException ex) {
				// do nothing, it's the end of the loop here
			}
		}
		return data;
	}

	/**
	* reloadCompareTree - reload the compare tree when there is ConfigStore with ACCU child node.
	* Only the nodes with ACCU child nodes are loaded, treeNode1 should be root node.
	*/
	private boolean reloadCompareTree(TreeNode node1, TreeNode node2, boolean CC) {
		boolean identical = false;

		// Type 6 nodes are loaded fully on both sides and compared as subtrees; nodes not needed
		// are pruned afterwards.
		if (node1.getType() == 6) {
			loadMissingChildren(node1, CC, true);
			loadMissingChildren(node2, CC, true);
			Utils.resetAMDChildValue(node1);
			Utils.resetTreeToDefaultIcon(node1);
			Utils.resetTreeToDefaultIcon(node2);

			identical = Utils.compareSubTree(node1, node2);

			Utils.deleteNotNeeded(node1);
			Utils.deleteNotNeeded(node2);
		} else {
			Enumeration children1 = node1.children();
			Enumeration children2 = node2.children();

			if (children1 != null && children2 != null) {
				boolean anyDifferent = false;
				while (children1.hasMoreElements() && children2.hasMoreElements()) {
					TreeNode child1 = (TreeNode) children1.nextElement();
					TreeNode child2 = (TreeNode) children2.nextElement();
					// A difference in any child pair makes this return value not identical.
					identical = reloadCompareTree(child1, child2, CC);
					if (!identical) {
						anyDifferent = true;
					}
				}
				if (anyDifferent) {
					identical = false;
				}
				// Children with no partner on the other side are loaded and their icon is marked
				// with value 2.
				while (children1.hasMoreElements()) {
					TreeNode child1 = (TreeNode) children1.nextElement();
					loadMissingChildren(child1, CC, true);
					Utils.updateTreeIconToLeaf(child1, 2);
				}
				while (children2.hasMoreElements()) {
					TreeNode child2 = (TreeNode) children2.nextElement();
					loadMissingChildren(child2, CC, true);
					Utils.updateTreeIconToLeaf(child2, 2);
				}
			} else if (children1 != null) {
				loadMissingChildren(node1, CC, true);
				Utils.updateTreeIconToLeaf(node1, 2);
			} else if (children2 != null) {
				loadMissingChildren(node2, CC, true);
				Utils.updateTreeIconToLeaf(node2, 2);
			} else {
				// Neither node has children, so nothing below them differs.
				identical = true;
			}
		}
		return identical;
	}
}
