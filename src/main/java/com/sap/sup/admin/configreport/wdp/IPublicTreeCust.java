/*
 * Defines the typed Web Dynpro context of a tree controller. It has a root node whose single
 * element holds display flags, a search count and three selected TreeNode references, plus eight
 * child nodes for configuration trees, a search tree, a text table, a comparison table and an XML
 * tree. Each Node subclass adds casting accessors over the framework node. Each Element subclass
 * keeps its attributes in plain fields, reachable through typed getters and setters and through
 * index-based wdGet/wdSet overrides. The root node picks subclasses by comparing the
 * InternalTreeCust delegate's node info objects by identity, and six trees recurse, reusing one
 * element class at every depth.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

/**
 * Member classes of an interface are implicitly public and static, so each declaration below,
 * though written without public, is usable anywhere as IPublicTreeCust.IXxxNode or IXxxElement.
 * The method declarations at the end are the operations the controller exposes alongside this
 * context.
 */
public interface IPublicTreeCust {



	// Data Types

	static class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node
	{
		/**
		 * Supplies the node info objects that createNode and doCreateElement compare against. It
		 * is set once in the constructor, after super(...), and is never reassigned in this class.
		 */
		private InternalTreeCust gen_delegate;

		/**
		 * Child nodes cached by the accessors below. Each starts null, is filled by the first
		 * getChildNode lookup, and from then on the same node object is returned. If a lookup
		 * yields null the field stays null, so the next call looks up again.
		 */
		private com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeNode gen_nodeCCTree;
		private com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeNode gen_nodeFVTree;
		private com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IConfigStoreTxtNode gen_nodeConfigStoreTxt;
		private com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeNode gen_nodeSearchTree;
		private com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Node gen_nodeTree1;
		private com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Node gen_nodeTree2;
		private com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICompareTableNode gen_nodeCompareTable;
		private com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeNode gen_nodeXMLTree;

		/**
		 * Java requires the super(...) call first, so gen_delegate is still null while the
		 * framework constructor runs and is only usable once this constructor returns.
		 */
		IContextNode(InternalTreeCust delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		/**
		 * Framework hook that creates a child node. It maps node info to the matching typed
		 * subclass so that later casts in accessors such as nodeCCTree succeed. Info it does not
		 * recognise falls through to the framework's default node type.
		 */
		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
		{
			// Identity checks against the delegate's info objects. Root-level infos (CCTree,
			// FVTree, ConfigStoreTxt, SearchTree, Tree1, Tree2, CompareTable, XMLTree) use the
			// constructor taking parentNode. The recursive infos (CCNode, FVNode, SearchNode,
			// Node1, Node2, XMLNode) use the one taking parentElement, because each sits under one
			// element of its parent. For example, infoCCNode yields an ICCTreeNode attached to the
			// ICCTreeElement passed in. Nested levels reuse their tree's class, so one accessor
			// set serves every depth.
			if (nodeInfo == gen_delegate.infoContext) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IContextNode(gen_delegate, nodeInfo, parentNode);
			else if (nodeInfo == gen_delegate.infoCCTree) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeNode(gen_delegate, nodeInfo, parentNode);
			else if (nodeInfo == gen_delegate.infoCCNode) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeNode(gen_delegate, nodeInfo, parentElement);
			else if (nodeInfo == gen_delegate.infoFVTree) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeNode(gen_delegate, nodeInfo, parentNode);
			else if (nodeInfo == gen_delegate.infoFVNode) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeNode(gen_delegate, nodeInfo, parentElement);
			else if (nodeInfo == gen_delegate.infoConfigStoreTxt) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IConfigStoreTxtNode(gen_delegate, nodeInfo, parentNode);
			else if (nodeInfo == gen_delegate.infoSearchTree) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeNode(gen_delegate, nodeInfo, parentNode);
			else if (nodeInfo == gen_delegate.infoSearchNode) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeNode(gen_delegate, nodeInfo, parentElement);
			else if (nodeInfo == gen_delegate.infoTree1) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Node(gen_delegate, nodeInfo, parentNode);
			else if (nodeInfo == gen_delegate.infoNode1) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Node(gen_delegate, nodeInfo, parentElement);
			else if (nodeInfo == gen_delegate.infoTree2) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Node(gen_delegate, nodeInfo, parentNode);
			else if (nodeInfo == gen_delegate.infoNode2) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Node(gen_delegate, nodeInfo, parentElement);
			else if (nodeInfo == gen_delegate.infoCompareTable) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICompareTableNode(gen_delegate, nodeInfo, parentNode);
			else if (nodeInfo == gen_delegate.infoXMLTree) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeNode(gen_delegate, nodeInfo, parentNode);
			else if (nodeInfo == gen_delegate.infoXMLNode) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeNode(gen_delegate, nodeInfo, parentElement);
			else return super.createNode(nodeInfo, parentNode, parentElement);
		}

		/**
		 * Creates the element object for a node, and reference is passed only to the framework
		 * default. Each tree root and its recursive child map to the same element class, so a
		 * nested CCNode element carries the same ten attributes as a top-level CCTree element.
		 */
		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference)
		{
			// Each info object is distinct, so the order of these checks does not change the
			// result. A node info with no branch here gets the framework's default element, and
			// the typed casts used throughout this file would then throw ClassCastException.
			if (nodeInfo == gen_delegate.infoContext) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IContextElement(gen_delegate, nodeInfo);
			else if (nodeInfo == gen_delegate.infoCCTree) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeElement(gen_delegate, nodeInfo);
			else if (nodeInfo == gen_delegate.infoCCNode) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeElement(gen_delegate, nodeInfo);
			else if (nodeInfo == gen_delegate.infoFVTree) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeElement(gen_delegate, nodeInfo);
			else if (nodeInfo == gen_delegate.infoFVNode) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeElement(gen_delegate, nodeInfo);
			else if (nodeInfo == gen_delegate.infoConfigStoreTxt) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IConfigStoreTxtElement(gen_delegate, nodeInfo);
			else if (nodeInfo == gen_delegate.infoSearchTree) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement(gen_delegate, nodeInfo);
			else if (nodeInfo == gen_delegate.infoSearchNode) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement(gen_delegate, nodeInfo);
			else if (nodeInfo == gen_delegate.infoTree1) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Element(gen_delegate, nodeInfo);
			else if (nodeInfo == gen_delegate.infoNode1) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Element(gen_delegate, nodeInfo);
			else if (nodeInfo == gen_delegate.infoTree2) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Element(gen_delegate, nodeInfo);
			else if (nodeInfo == gen_delegate.infoNode2) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Element(gen_delegate, nodeInfo);
			else if (nodeInfo == gen_delegate.infoCompareTable) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICompareTableElement(gen_delegate, nodeInfo);
			else if (nodeInfo == gen_delegate.infoXMLTree) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeElement(gen_delegate, nodeInfo);
			else if (nodeInfo == gen_delegate.infoXMLNode) return new com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeElement(gen_delegate, nodeInfo);
			else return super.doCreateElement(nodeInfo, reference);
		}

		/**
		 * Return Web Dynpro API of this context node to access generic data and meta data.
		 */
		public IWDContext wdGetAPI()
		{
			// Delegates to the framework's getContext(). This class adds no state to the result.
			return getContext();
		}

		/**
		 * The cast holds because doCreateElement maps infoContext to IContextElement. If this node
		 * were built with other info, the cast would throw ClassCastException.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IContextElement createContextElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IContextElement) createElement();
		}

		/**
		 * Replaces the node's element collection. A null argument binds the empty list, which
		 * clears the node. Any other value binds a one-element list, so this overload leaves the
		 * node with exactly zero or one element.
		 */
		public void bind(com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IContextElement element)
		{
			bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}

		/**
		 * Returns the lead element cast to the root element type. If the framework returns null
		 * because no element is current, the cast passes null through, so callers must handle an
		 * unbound root.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IContextElement currentContextElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IContextElement) getCurrentElement();
		}

		/**
		 * Lazily fetches the child node named "CCTree". The string must equal the node name in the
		 * context metadata, and the cast relies on createNode having built that child as an
		 * ICCTreeNode.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeNode nodeCCTree()
		{
			if (gen_nodeCCTree == null)
			{
				// The cached result is reused on every later call, so replacing the child node in
				// the framework afterwards would not be seen through this accessor.
				gen_nodeCCTree = (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeNode) getChildNode("CCTree");
			}
			return gen_nodeCCTree;
		}

		/**
		 * Chains through nodeCCTree() and returns that node's lead element. It throws
		 * NullPointerException if the CCTree child cannot be found.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeElement currentCCTreeElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeElement) nodeCCTree().getCurrentElement();
		}

		/**
		 * Builds an element through this root node's own doCreateElement with infoCCTree, which
		 * avoids a child-node lookup. This path only constructs the element. Nothing here adds it
		 * to the CCTree node, so the caller must bind or add it.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeElement createCCTreeElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeElement) doCreateElement(gen_delegate.infoCCTree, null);
		}

		/**
		 * Same cached lookup as nodeCCTree, keyed by "FVTree". The cast relies on the FVTree
		 * branch in createNode.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeNode nodeFVTree()
		{
			if (gen_nodeFVTree == null)
			{
				gen_nodeFVTree = (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeNode) getChildNode("FVTree");
			}
			return gen_nodeFVTree;
		}

		/**
		 * A missing FVTree child causes NullPointerException here, as in currentCCTreeElement.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeElement currentFVTreeElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeElement) nodeFVTree().getCurrentElement();
		}

		/**
		 * Constructs an unbound IFVTreeElement through infoFVTree, like createCCTreeElement. The
		 * caller still has to place it in a node.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeElement createFVTreeElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeElement) doCreateElement(gen_delegate.infoFVTree, null);
		}

		/**
		 * Cached lookup of the flat "ConfigStoreTxt" table node, which has no nested child node of
		 * its own.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IConfigStoreTxtNode nodeConfigStoreTxt()
		{
			if (gen_nodeConfigStoreTxt == null)
			{
				gen_nodeConfigStoreTxt = (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IConfigStoreTxtNode) getChildNode("ConfigStoreTxt");
			}
			return gen_nodeConfigStoreTxt;
		}

		/**
		 * Returns the table's lead row, and throws NullPointerException if the ConfigStoreTxt
		 * child is absent.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IConfigStoreTxtElement currentConfigStoreTxtElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IConfigStoreTxtElement) nodeConfigStoreTxt().getCurrentElement();
		}

		/**
		 * Only constructs a row element from infoConfigStoreTxt. Binding it to the table is left
		 * to the caller.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IConfigStoreTxtElement createConfigStoreTxtElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IConfigStoreTxtElement) doCreateElement(gen_delegate.infoConfigStoreTxt, null);
		}

		/**
		 * Cached lookup keyed by "SearchTree". The cast depends on the SearchTree branch in
		 * createNode.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeNode nodeSearchTree()
		{
			if (gen_nodeSearchTree == null)
			{
				gen_nodeSearchTree = (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeNode) getChildNode("SearchTree");
			}
			return gen_nodeSearchTree;
		}

		/**
		 * Lead element of the search tree's top level only. Nested SearchNode levels are reached
		 * through the element's own nodeSearchNode().
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement currentSearchTreeElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement) nodeSearchTree().getCurrentElement();
		}

		/**
		 * Unbound ISearchTreeElement built from infoSearchTree. Nothing here adds it to any node.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement createSearchTreeElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement) doCreateElement(gen_delegate.infoSearchTree, null);
		}

		/**
		 * Cached lookup keyed by "Tree1", typed as ITree1Node by createNode.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Node nodeTree1()
		{
			if (gen_nodeTree1 == null)
			{
				gen_nodeTree1 = (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Node) getChildNode("Tree1");
			}
			return gen_nodeTree1;
		}

		/**
		 * Lead element of the Tree1 top level. It throws NullPointerException if the Tree1 child
		 * is absent.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Element currentTree1Element()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Element) nodeTree1().getCurrentElement();
		}

		/**
		 * Constructs an ITree1Element without placing it in a node.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Element createTree1Element()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Element) doCreateElement(gen_delegate.infoTree1, null);
		}

		/**
		 * Cached lookup keyed by "Tree2", typed as ITree2Node by createNode.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Node nodeTree2()
		{
			if (gen_nodeTree2 == null)
			{
				gen_nodeTree2 = (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Node) getChildNode("Tree2");
			}
			return gen_nodeTree2;
		}

		/**
		 * Lead element of the Tree2 top level, reached through the cached node.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Element currentTree2Element()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Element) nodeTree2().getCurrentElement();
		}

		/**
		 * Constructs an ITree2Element without placing it in a node.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Element createTree2Element()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Element) doCreateElement(gen_delegate.infoTree2, null);
		}

		/**
		 * Cached lookup of the flat "CompareTable" node, which has no recursive child.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICompareTableNode nodeCompareTable()
		{
			if (gen_nodeCompareTable == null)
			{
				gen_nodeCompareTable = (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICompareTableNode) getChildNode("CompareTable");
			}
			return gen_nodeCompareTable;
		}

		/**
		 * Lead row of the comparison table, or null if the framework reports no current row.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICompareTableElement currentCompareTableElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICompareTableElement) nodeCompareTable().getCurrentElement();
		}

		/**
		 * Constructs a comparison row from infoCompareTable. The caller must add it to the table.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICompareTableElement createCompareTableElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICompareTableElement) doCreateElement(gen_delegate.infoCompareTable, null);
		}

		/**
		 * Cached lookup keyed by "XMLTree", typed as IXMLTreeNode by createNode.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeNode nodeXMLTree()
		{
			if (gen_nodeXMLTree == null)
			{
				gen_nodeXMLTree = (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeNode) getChildNode("XMLTree");
			}
			return gen_nodeXMLTree;
		}

		/**
		 * Lead element of the XML tree's top level.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeElement currentXMLTreeElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeElement) nodeXMLTree().getCurrentElement();
		}

		/**
		 * Constructs an IXMLTreeElement from infoXMLTree without binding it.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeElement createXMLTreeElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeElement) doCreateElement(gen_delegate.infoXMLTree, null);
		}
	}

	/**
	 * Single element of the root node. Its six attributes live in plain fields, and their indices
	 * 0 to 5 follow the field order. These indices must match the attribute order in the node's
	 * metadata, because each setter passes its index to changed(...) and the wd* overrides switch
	 * on info.getIndex().
	 */
	static class IContextElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
	{
		private com.sap.sup.admin.configreport.wdp.InternalTreeCust gen_delegate;

		/**
		 * Each NAME constant is the attribute's name in the context metadata, for use with the
		 * generic name-based context API. The paired private field holds the value.
		 */
		public static final String DISPLAY_DELETED = "DisplayDeleted";
		private boolean _displayDeleted;
		public static final String SELECTED_TREE_NODE = "selectedTreeNode";
		private com.sap.sup.admin.configreport.util.TreeNode _selectedTreeNode;
		public static final String SELECTED_TREE_NODE2 = "selectedTreeNode2";
		private com.sap.sup.admin.configreport.util.TreeNode _selectedTreeNode2;
		public static final String SEARCH_ELEMENT_FOUND = "searchElementFound";
		/**
		 * Following Java field defaults, the int reads 0 and the booleans read false until they
		 * are set.
		 */
		private int _searchElementFound;
		public static final String DISPLAY_CONFIG_STORE_WITH_NO_ALIAS = "DisplayConfigStoreWithNoAlias";
		private boolean _displayConfigStoreWithNoAlias;
		public static final String SELECT_SEARCH_TREE_NODE = "selectSearchTreeNode";
		private com.sap.sup.admin.configreport.util.TreeNode _selectSearchTreeNode;

		public IContextElement(com.sap.sup.admin.configreport.wdp.InternalTreeCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

		public boolean getDisplayDeleted()
		{
			return _displayDeleted;
		}

		public void setDisplayDeleted(boolean value)
		{
			_displayDeleted = value;
			// Reports the change for index 0, the same index that wdGetObject and wdGetBoolean use
			// for _displayDeleted. Typed and generic access stay consistent only while these
			// indices agree.
			changed(0);
		}

		public com.sap.sup.admin.configreport.util.TreeNode getSelectedTreeNode()
		{
			return _selectedTreeNode;
		}

		public void setSelectedTreeNode(com.sap.sup.admin.configreport.util.TreeNode value)
		{
			// Stores the reference only and does not copy the TreeNode. Later changes inside that
			// object are visible through this attribute without another changed(...) call.
			_selectedTreeNode = value;
			changed(1);
		}

		public com.sap.sup.admin.configreport.util.TreeNode getSelectedTreeNode2()
		{
			return _selectedTreeNode2;
		}

		public void setSelectedTreeNode2(com.sap.sup.admin.configreport.util.TreeNode value)
		{
			_selectedTreeNode2 = value;
			// Index 2 belongs to the second selection slot, separate from _selectedTreeNode at
			// index 1.
			changed(2);
		}

		public int getSearchElementFound()
		{
			return _searchElementFound;
		}

		public void setSearchElementFound(int value)
		{
			_searchElementFound = value;
			// Index 3 is the only int attribute, and wdGetInt and wdSetInt handle just this case.
			changed(3);
		}

		public boolean getDisplayConfigStoreWithNoAlias()
		{
			return _displayConfigStoreWithNoAlias;
		}

		public void setDisplayConfigStoreWithNoAlias(boolean value)
		{
			_displayConfigStoreWithNoAlias = value;
			// Index 4 is the second boolean, which is why the boolean switches test 0 and 4 only.
			changed(4);
		}

		public com.sap.sup.admin.configreport.util.TreeNode getSelectSearchTreeNode()
		{
			return _selectSearchTreeNode;
		}

		public void setSelectSearchTreeNode(com.sap.sup.admin.configreport.util.TreeNode value)
		{
			_selectSearchTreeNode = value;
			// Index 5 is the last attribute of this element. Higher indices reach the framework
			// defaults.
			changed(5);
		}

		/**
		 * Generic read used by the framework. Booleans and the int are boxed into new wrapper
		 * objects on each call, so two reads are equal but not identical. TreeNode references are
		 * returned as stored, and indices outside 0 to 5 go to the framework default.
		 */
		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0: return new Boolean(_displayDeleted);
				case 1: return _selectedTreeNode;
				case 2: return _selectedTreeNode2;
				case 3: return new Integer(_searchElementFound);
				case 4: return new Boolean(_displayConfigStoreWithNoAlias);
				case 5: return _selectSearchTreeNode;
				default:
					return super.wdGetObject(info);
			}
		}

		/**
		 * Generic write. Each case casts the value to the attribute's type, so a wrong type throws
		 * ClassCastException. A null for a boolean or int attribute throws NullPointerException
		 * when unboxed, while the TreeNode attributes accept null.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{
			switch (info.getIndex())
			{
				case 0: _displayDeleted = ((Boolean) value).booleanValue(); changed(info); break;
				case 1: _selectedTreeNode = (com.sap.sup.admin.configreport.util.TreeNode) value; changed(info); break;
				case 2: _selectedTreeNode2 = (com.sap.sup.admin.configreport.util.TreeNode) value; changed(info); break;
				// Accepts any Number and truncates it through intValue(). For example, a Double
				// 3.9 stores 3, and a Long 4294967297 wraps to 1.
				case 3: _searchElementFound = ((Number) value).intValue(); changed(info); break;
				case 4: _displayConfigStoreWithNoAlias = ((Boolean) value).booleanValue(); changed(info); break;
				case 5: _selectSearchTreeNode = (com.sap.sup.admin.configreport.util.TreeNode) value; changed(info); break;
				default:
					super.wdSetObject(info, value);
			}
		}

		/**
		 * Only indices 0 and 4 are boolean. A boolean read of any other index goes to the
		 * framework default.
		 */
		protected boolean wdGetBoolean(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0: return _displayDeleted;
				case 4: return _displayConfigStoreWithNoAlias;
				default:
					return super.wdGetBoolean(info);
			}
		}

		/**
		 * Mirrors wdGetBoolean for writes and reports the change like the typed setters do.
		 */
		protected void wdSetBoolean(IGCIAttributeInfo info, boolean value)
		{
			switch (info.getIndex())
			{
				case 0: _displayDeleted = value; changed(info); break;
				case 4: _displayConfigStoreWithNoAlias = value; changed(info); break;
				default:
					super.wdSetBoolean(info, value);
			}
		}

		/**
		 * Index 3 is the only int attribute. Every other index is passed to the framework.
		 */
		protected int wdGetInt(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 3: return _searchElementFound;
				default:
					return super.wdGetInt(info);
			}
		}

		/**
		 * Writes the search count directly without conversion, unlike wdSetObject's Number path.
		 */
		protected void wdSetInt(IGCIAttributeInfo info, int value)
		{
			switch (info.getIndex())
			{
				case 3: _searchElementFound = value; changed(info); break;
				default:
					super.wdSetInt(info, value);
			}
		}
	}

	/**
	 * Node type for both the top-level CCTree node and each nested CCNode. The two constructors
	 * match the two branches in IContextNode.createNode, one for a parent node and one for a
	 * parent element.
	 */
	static class ICCTreeNode extends com.sap.tc.webdynpro.progmodel.context.Node
	{
		private InternalTreeCust gen_delegate;

		/**
		 * Used for the root-level CCTree, attached directly under the root context node.
		 */
		ICCTreeNode(InternalTreeCust delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		/**
		 * Used for a nested CCNode, which hangs under a single ICCTreeElement, so each element
		 * owns its own child collection.
		 */
		ICCTreeNode(InternalTreeCust delegate, IGCINodeInfo nodeInfo, NodeElement parentElement)
		{
			super(nodeInfo, parentElement);
			gen_delegate = delegate;
		}

		/**
		 * The cast assumes the framework produces an ICCTreeElement for this node. Otherwise the
		 * call throws ClassCastException.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeElement createCCTreeElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeElement) createElement();
		}

		/**
		 * A null argument clears the node, and any other element becomes its sole element.
		 */
		public void bind(com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeElement element)
		{
			bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeElement currentCCTreeElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeElement) getCurrentElement();
		}

		/**
		 * Typed wrapper over getElementAt. Index range handling is the framework's.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeElement getCCTreeElementAt(int index)
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeElement) getElementAt(index);
		}

		/**
		 * Returns the CCNode child collection of the current element, or null when there is no
		 * current element. This goes one level down only, not through the whole subtree.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeNode nodeCCNode()
		{
			com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeElement element = currentCCTreeElement();
			return element != null ? element.nodeCCNode() : null;
		}

		/**
		 * Same as nodeCCNode() but for the element at position i. For example, i = 0 gives the
		 * children of the first element.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeNode nodeCCNode(int i)
		{
			com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeElement element = getCCTreeElementAt(i);
			return element != null ? element.nodeCCNode() : null;
		}
	}

	/**
	 * One row of the CC tree at any depth. It has ten attributes with indices 0 to 9 in field
	 * order: hasChildren, isExpanded, iconSource, nodeObject, IsLoaded, Alias, type, date,
	 * configText, Tooltip.
	 */
	static class ICCTreeElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
	{
		private InternalTreeCust gen_delegate;

		/**
		 * Cached child node, filled on the first nodeCCNode() call and reused for this element
		 * afterwards.
		 */
		private com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeNode gen_nodeCCNode;

		/**
		 * The attribute names mix initial cases, for example "IsLoaded" and "Alias" beside
		 * "hasChildren". Code that addresses attributes by name should use these constants rather
		 * than retyping the strings.
		 */
		public static final String HAS_CHILDREN = "hasChildren";
		private boolean _hasChildren;
		public static final String IS_EXPANDED = "isExpanded";
		private boolean _isExpanded;
		public static final String ICON_SOURCE = "iconSource";
		private String _iconSource;
		public static final String NODE_OBJECT = "nodeObject";
		private com.sap.sup.admin.configreport.util.TreeNode _nodeObject;
		public static final String IS_LOADED = "IsLoaded";
		private boolean _isLoaded;
		public static final String ALIAS = "Alias";
		private String _alias;
		public static final String TYPE = "type";
		private String _type;
		public static final String DATE = "date";
		private String _date;
		public static final String CONFIG_TEXT = "configText";
		private String _configText;
		public static final String TOOLTIP = "Tooltip";
		private String _tooltip;

		public ICCTreeElement(InternalTreeCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

		/**
		 * Looks up this element's own child node "CCNode" through wdGetChildNode. Because
		 * createNode builds that child as an ICCTreeNode, the result has the same type as the
		 * parent node, which allows traversal to any depth.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeNode nodeCCNode()
		{
			if (gen_nodeCCNode == null)
			{
				gen_nodeCCNode = (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeNode) wdGetChildNode("CCNode");
			}
			return gen_nodeCCNode;
		}

		/**
		 * Throws NullPointerException if the element has no CCNode child, because nodeCCNode()
		 * then returns null.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeElement currentCCNodeElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeElement) nodeCCNode().getCurrentElement();
		}

		/**
		 * Indexed access into this element's children, with the same null-child precondition as
		 * currentCCNodeElement.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeElement getCCNodeElementAt(int index)
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeElement) nodeCCNode().getElementAt(index);
		}

		public boolean getHasChildren()
		{
			return _hasChildren;
		}

		public void setHasChildren(boolean value)
		{
			_hasChildren = value;
			// Index 0 here. Every setter in this class passes its field's position, so typed and
			// generic writes report the same attribute.
			changed(0);
		}

		public boolean getIsExpanded()
		{
			return _isExpanded;
		}

		public void setIsExpanded(boolean value)
		{
			_isExpanded = value;
			changed(1);
		}

		public String getIconSource()
		{
			return _iconSource;
		}

		public void setIconSource(String value)
		{
			_iconSource = value;
			changed(2);
		}

		public com.sap.sup.admin.configreport.util.TreeNode getNodeObject()
		{
			return _nodeObject;
		}

		public void setNodeObject(com.sap.sup.admin.configreport.util.TreeNode value)
		{
			_nodeObject = value;
			// nodeObject, at index 3, holds a TreeNode reference rather than a string or boolean.
			// Only the typed accessors and wdGetObject/wdSetObject can reach it.
			changed(3);
		}

		public boolean getIsLoaded()
		{
			return _isLoaded;
		}

		public void setIsLoaded(boolean value)
		{
			_isLoaded = value;
			// IsLoaded is index 4, so the boolean indices in this class are 0, 1 and 4, not
			// consecutive.
			changed(4);
		}

		public String getAlias()
		{
			return _alias;
		}

		public void setAlias(String value)
		{
			_alias = value;
			changed(5);
		}

		public String getType()
		{
			return _type;
		}

		public void setType(String value)
		{
			_type = value;
			changed(6);
		}

		public String getDate()
		{
			return _date;
		}

		public void setDate(String value)
		{
			_date = value;
			changed(7);
		}

		public String getConfigText()
		{
			return _configText;
		}

		public void setConfigText(String value)
		{
			_configText = value;
			changed(8);
		}

		public String getTooltip()
		{
			return _tooltip;
		}

		public void setTooltip(String value)
		{
			_tooltip = value;
			changed(9);
		}

		/**
		 * Index-to-field table for generic reads. The three booleans come back as new Boolean
		 * objects, and the other attributes are returned as stored.
		 */
		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0: return new Boolean(_hasChildren);
				case 1: return new Boolean(_isExpanded);
				case 2: return _iconSource;
				case 3: return _nodeObject;
				case 4: return new Boolean(_isLoaded);
				case 5: return _alias;
				case 6: return _type;
				case 7: return _date;
				case 8: return _configText;
				case 9: return _tooltip;
				default:
					return super.wdGetObject(info);
			}
		}

		/**
		 * Generic writes cast according to the index. A null for index 0, 1 or 4 throws
		 * NullPointerException, and a non-String value for a text attribute throws
		 * ClassCastException.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{
			switch (info.getIndex())
			{
				case 0: _hasChildren = ((Boolean) value).booleanValue(); changed(info); break;
				case 1: _isExpanded = ((Boolean) value).booleanValue(); changed(info); break;
				case 2: _iconSource = (String) value; changed(info); break;
				case 3: _nodeObject = (com.sap.sup.admin.configreport.util.TreeNode) value; changed(info); break;
				case 4: _isLoaded = ((Boolean) value).booleanValue(); changed(info); break;
				case 5: _alias = (String) value; changed(info); break;
				case 6: _type = (String) value; changed(info); break;
				case 7: _date = (String) value; changed(info); break;
				case 8: _configText = (String) value; changed(info); break;
				case 9: _tooltip = (String) value; changed(info); break;
				default:
					super.wdSetObject(info, value);
			}
		}

		/**
		 * The boolean indices are 0, 1 and 4 only.
		 */
		protected boolean wdGetBoolean(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0: return _hasChildren;
				case 1: return _isExpanded;
				case 4: return _isLoaded;
				default:
					return super.wdGetBoolean(info);
			}
		}

		/**
		 * Writes to the same three boolean indices and reports each change.
		 */
		protected void wdSetBoolean(IGCIAttributeInfo info, boolean value)
		{
			switch (info.getIndex())
			{
				case 0: _hasChildren = value; changed(info); break;
				case 1: _isExpanded = value; changed(info); break;
				case 4: _isLoaded = value; changed(info); break;
				default:
					super.wdSetBoolean(info, value);
			}
		}

		/**
		 * The string indices are 2 and 5 to 9. Index 3 holds a TreeNode and is not served here.
		 */
		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 2: return _iconSource;
				case 5: return _alias;
				case 6: return _type;
				case 7: return _date;
				case 8: return _configText;
				case 9: return _tooltip;
				default:
					return super.wdGetString(info);
			}
		}

		/**
		 * Writes the six String attributes. Any other index, including nodeObject's 3, goes to the
		 * framework.
		 */
		protected void wdSetString(IGCIAttributeInfo info, String value)
		{
			switch (info.getIndex())
			{
				case 2: _iconSource = value; changed(info); break;
				case 5: _alias = value; changed(info); break;
				case 6: _type = value; changed(info); break;
				case 7: _date = value; changed(info); break;
				case 8: _configText = value; changed(info); break;
				case 9: _tooltip = value; changed(info); break;
				default:
					super.wdSetString(info, value);
			}
		}
	}

	/**
	 * Node type for the FV tree and each nested FVNode, shaped like ICCTreeNode with one
	 * constructor per createNode branch.
	 */
	static class IFVTreeNode extends com.sap.tc.webdynpro.progmodel.context.Node
	{
		private InternalTreeCust gen_delegate;

		IFVTreeNode(InternalTreeCust delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		IFVTreeNode(InternalTreeCust delegate, IGCINodeInfo nodeInfo, NodeElement parentElement)
		{
			super(nodeInfo, parentElement);
			gen_delegate = delegate;
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeElement createFVTreeElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeElement) createElement();
		}

		/**
		 * Leaves the node with zero elements for null, or exactly one otherwise.
		 */
		public void bind(com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeElement element)
		{
			bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeElement currentFVTreeElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeElement) getCurrentElement();
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeElement getFVTreeElementAt(int index)
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeElement) getElementAt(index);
		}

		/**
		 * Returns the children of the current element, or null when there is no current element.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeNode nodeFVNode()
		{
			com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeElement element = currentFVTreeElement();
			return element != null ? element.nodeFVNode() : null;
		}

		/**
		 * Returns the children of the element at position i, or null if the framework returns no
		 * element there.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeNode nodeFVNode(int i)
		{
			com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeElement element = getFVTreeElementAt(i);
			return element != null ? element.nodeFVNode() : null;
		}
	}

	/**
	 * One row of the FV tree at any depth. It has the same ten attribute names as ICCTreeElement
	 * but a different index order.
	 */
	static class IFVTreeElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
	{
		private InternalTreeCust gen_delegate;

		private com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeNode gen_nodeFVNode;

		/**
		 * Index order: hasChildren 0, iconSource 1, isExpanded 2, nodeObject 3, IsLoaded 4, Alias
		 * 5, type 6, date 7, configText 8, Tooltip 9. Indices 1 and 2 are swapped compared with
		 * the CC element, so index logic cannot be shared between the two unchanged.
		 */
		public static final String HAS_CHILDREN = "hasChildren";
		private boolean _hasChildren;
		public static final String ICON_SOURCE = "iconSource";
		private String _iconSource;
		public static final String IS_EXPANDED = "isExpanded";
		private boolean _isExpanded;
		public static final String NODE_OBJECT = "nodeObject";
		private com.sap.sup.admin.configreport.util.TreeNode _nodeObject;
		public static final String IS_LOADED = "IsLoaded";
		private boolean _isLoaded;
		public static final String ALIAS = "Alias";
		private String _alias;
		public static final String TYPE = "type";
		private String _type;
		public static final String DATE = "date";
		private String _date;
		public static final String CONFIG_TEXT = "configText";
		private String _configText;
		public static final String TOOLTIP = "Tooltip";
		private String _tooltip;

		public IFVTreeElement(InternalTreeCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

		/**
		 * Lazily looks up and caches the child node "FVNode", typed as IFVTreeNode by createNode.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeNode nodeFVNode()
		{
			if (gen_nodeFVNode == null)
			{
				gen_nodeFVNode = (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeNode) wdGetChildNode("FVNode");
			}
			return gen_nodeFVNode;
		}

		/**
		 * Throws NullPointerException if the element has no FVNode child.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeElement currentFVNodeElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeElement) nodeFVNode().getCurrentElement();
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeElement getFVNodeElementAt(int index)
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeElement) nodeFVNode().getElementAt(index);
		}

		public boolean getHasChildren()
		{
			return _hasChildren;
		}

		public void setHasChildren(boolean value)
		{
			_hasChildren = value;
			changed(0);
		}

		public String getIconSource()
		{
			return _iconSource;
		}

		public void setIconSource(String value)
		{
			_iconSource = value;
			// Index 1 is iconSource in this class, not isExpanded as in ICCTreeElement.
			changed(1);
		}

		public boolean getIsExpanded()
		{
			return _isExpanded;
		}

		public void setIsExpanded(boolean value)
		{
			_isExpanded = value;
			// isExpanded reports index 2 here.
			changed(2);
		}

		public com.sap.sup.admin.configreport.util.TreeNode getNodeObject()
		{
			return _nodeObject;
		}

		public void setNodeObject(com.sap.sup.admin.configreport.util.TreeNode value)
		{
			_nodeObject = value;
			changed(3);
		}

		public boolean getIsLoaded()
		{
			return _isLoaded;
		}

		public void setIsLoaded(boolean value)
		{
			_isLoaded = value;
			changed(4);
		}

		public String getAlias()
		{
			return _alias;
		}

		public void setAlias(String value)
		{
			_alias = value;
			changed(5);
		}

		public String getType()
		{
			return _type;
		}

		public void setType(String value)
		{
			_type = value;
			changed(6);
		}

		public String getDate()
		{
			return _date;
		}

		public void setDate(String value)
		{
			_date = value;
			changed(7);
		}

		public String getConfigText()
		{
			return _configText;
		}

		public void setConfigText(String value)
		{
			_configText = value;
			changed(8);
		}

		public String getTooltip()
		{
			return _tooltip;
		}

		public void setTooltip(String value)
		{
			_tooltip = value;
			changed(9);
		}

		/**
		 * Generic read table following the FV order. Booleans are boxed on each call.
		 */
		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0: return new Boolean(_hasChildren);
				case 1: return _iconSource;
				case 2: return new Boolean(_isExpanded);
				case 3: return _nodeObject;
				case 4: return new Boolean(_isLoaded);
				case 5: return _alias;
				case 6: return _type;
				case 7: return _date;
				case 8: return _configText;
				case 9: return _tooltip;
				default:
					return super.wdGetObject(info);
			}
		}

		/**
		 * Casts by index in FV order. Null for index 0, 2 or 4 throws NullPointerException.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{
			switch (info.getIndex())
			{
				case 0: _hasChildren = ((Boolean) value).booleanValue(); changed(info); break;
				case 1: _iconSource = (String) value; changed(info); break;
				case 2: _isExpanded = ((Boolean) value).booleanValue(); changed(info); break;
				case 3: _nodeObject = (com.sap.sup.admin.configreport.util.TreeNode) value; changed(info); break;
				case 4: _isLoaded = ((Boolean) value).booleanValue(); changed(info); break;
				case 5: _alias = (String) value; changed(info); break;
				case 6: _type = (String) value; changed(info); break;
				case 7: _date = (String) value; changed(info); break;
				case 8: _configText = (String) value; changed(info); break;
				case 9: _tooltip = (String) value; changed(info); break;
				default:
					super.wdSetObject(info, value);
			}
		}

		/**
		 * The boolean indices here are 0, 2 and 4.
		 */
		protected boolean wdGetBoolean(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0: return _hasChildren;
				case 2: return _isExpanded;
				case 4: return _isLoaded;
				default:
					return super.wdGetBoolean(info);
			}
		}

		protected void wdSetBoolean(IGCIAttributeInfo info, boolean value)
		{
			switch (info.getIndex())
			{
				case 0: _hasChildren = value; changed(info); break;
				case 2: _isExpanded = value; changed(info); break;
				case 4: _isLoaded = value; changed(info); break;
				default:
					super.wdSetBoolean(info, value);
			}
		}

		/**
		 * The string indices are 1 and 5 to 9.
		 */
		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 1: return _iconSource;
				case 5: return _alias;
				case 6: return _type;
				case 7: return _date;
				case 8: return _configText;
				case 9: return _tooltip;
				default:
					return super.wdGetString(info);
			}
		}

		protected void wdSetString(IGCIAttributeInfo info, String value)
		{
			switch (info.getIndex())
			{
				case 1: _iconSource = value; changed(info); break;
				case 5: _alias = value; changed(info); break;
				case 6: _type = value; changed(info); break;
				case 7: _date = value; changed(info); break;
				case 8: _configText = value; changed(info); break;
				case 9: _tooltip = value; changed(info); break;
				default:
					super.wdSetString(info, value);
			}
		}
	}

	/**
	 * Flat table node. It has only the parent-node constructor, matching the single ConfigStoreTxt
	 * branch in createNode, and no nested child accessors.
	 */
	static class IConfigStoreTxtNode extends com.sap.tc.webdynpro.progmodel.context.Node
	{
		private InternalTreeCust gen_delegate;

		IConfigStoreTxtNode(InternalTreeCust delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IConfigStoreTxtElement createConfigStoreTxtElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IConfigStoreTxtElement) createElement();
		}

		/**
		 * A null argument clears the table, and any other row becomes the only row.
		 */
		public void bind(com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IConfigStoreTxtElement element)
		{
			bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IConfigStoreTxtElement currentConfigStoreTxtElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IConfigStoreTxtElement) getCurrentElement();
		}

		/**
		 * Typed wrapper over getElementAt for reading a row by position.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IConfigStoreTxtElement getConfigStoreTxtElementAt(int index)
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IConfigStoreTxtElement) getElementAt(index);
		}
	}

	/**
	 * One table row with six attributes, indices 0 to 5 in field order: Key, Value, IconSource,
	 * TreeNode, LineNumber, StatusTooltip. All of them are Strings except TreeNode.
	 */
	static class IConfigStoreTxtElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
	{
		private InternalTreeCust gen_delegate;

		public static final String KEY = "Key";
		private String _key;
		public static final String VALUE = "Value";
		private String _value;
		public static final String ICON_SOURCE = "IconSource";
		private String _iconSource;
		public static final String TREE_NODE = "TreeNode";
		private com.sap.sup.admin.configreport.util.TreeNode _treeNode;
		/**
		 * The line number is kept as a String. Numeric ordering or arithmetic needs parsing by the
		 * caller, and this class has no int accessors.
		 */
		public static final String LINE_NUMBER = "LineNumber";
		private String _lineNumber;
		public static final String STATUS_TOOLTIP = "StatusTooltip";
		private String _statusTooltip;

		public IConfigStoreTxtElement(InternalTreeCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

		public String getKey()
		{
			return _key;
		}

		public void setKey(String value)
		{
			_key = value;
			changed(0);
		}

		public String getValue()
		{
			return _value;
		}

		public void setValue(String value)
		{
			_value = value;
			changed(1);
		}

		public String getIconSource()
		{
			return _iconSource;
		}

		public void setIconSource(String value)
		{
			_iconSource = value;
			changed(2);
		}

		public com.sap.sup.admin.configreport.util.TreeNode getTreeNode()
		{
			return _treeNode;
		}

		public void setTreeNode(com.sap.sup.admin.configreport.util.TreeNode value)
		{
			_treeNode = value;
			// TreeNode is index 3. It is reachable only through the typed accessors and the Object
			// switch.
			changed(3);
		}

		public String getLineNumber()
		{
			return _lineNumber;
		}

		public void setLineNumber(String value)
		{
			_lineNumber = value;
			changed(4);
		}

		public String getStatusTooltip()
		{
			return _statusTooltip;
		}

		public void setStatusTooltip(String value)
		{
			_statusTooltip = value;
			changed(5);
		}

		/**
		 * There are no boolean or int attributes, so only the Object and String paths are
		 * overridden.
		 */
		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0: return _key;
				case 1: return _value;
				case 2: return _iconSource;
				case 3: return _treeNode;
				case 4: return _lineNumber;
				case 5: return _statusTooltip;
				default:
					return super.wdGetObject(info);
			}
		}

		/**
		 * Every case is a cast. A value of the wrong class throws ClassCastException, and null is
		 * stored as given.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{
			switch (info.getIndex())
			{
				case 0: _key = (String) value; changed(info); break;
				case 1: _value = (String) value; changed(info); break;
				case 2: _iconSource = (String) value; changed(info); break;
				case 3: _treeNode = (com.sap.sup.admin.configreport.util.TreeNode) value; changed(info); break;
				case 4: _lineNumber = (String) value; changed(info); break;
				case 5: _statusTooltip = (String) value; changed(info); break;
				default:
					super.wdSetObject(info, value);
			}
		}

		/**
		 * Every index except 3, the TreeNode, is a String.
		 */
		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0: return _key;
				case 1: return _value;
				case 2: return _iconSource;
				case 4: return _lineNumber;
				case 5: return _statusTooltip;
				default:
					return super.wdGetString(info);
			}
		}

		/**
		 * Writes the five String attributes. Index 3 goes to the framework.
		 */
		protected void wdSetString(IGCIAttributeInfo info, String value)
		{
			switch (info.getIndex())
			{
				case 0: _key = value; changed(info); break;
				case 1: _value = value; changed(info); break;
				case 2: _iconSource = value; changed(info); break;
				case 4: _lineNumber = value; changed(info); break;
				case 5: _statusTooltip = value; changed(info); break;
				default:
					super.wdSetString(info, value);
			}
		}
	}

	/**
	 * Node type for the search tree and each nested SearchNode. createNode builds it with a parent
	 * node for the top level and with a parent element for nested levels.
	 */
	static class ISearchTreeNode extends com.sap.tc.webdynpro.progmodel.context.Node
	{
		private InternalTreeCust gen_delegate;

		ISearchTreeNode(InternalTreeCust delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		ISearchTreeNode(InternalTreeCust delegate, IGCINodeInfo nodeInfo, NodeElement parentElement)
		{
			super(nodeInfo, parentElement);
			gen_delegate = delegate;
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement createSearchTreeElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement) createElement();
		}

		/**
		 * A null argument clears the node, and any other element becomes its sole element.
		 */
		public void bind(com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement element)
		{
			bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement currentSearchTreeElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement) getCurrentElement();
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement getSearchTreeElementAt(int index)
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement) getElementAt(index);
		}

		/**
		 * Returns the SearchNode children of the current element, or null when there is no current
		 * element.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeNode nodeSearchNode()
		{
			com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement element = currentSearchTreeElement();
			return element != null ? element.nodeSearchNode() : null;
		}

		/**
		 * Returns the SearchNode children of the element at position i.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeNode nodeSearchNode(int i)
		{
			com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement element = getSearchTreeElementAt(i);
			return element != null ? element.nodeSearchNode() : null;
		}
	}

	/**
	 * Search-tree row: hasChildren 0, iconSource 1, isExpanded 2, nodeObject 3, text 4, Tooltip 5.
	 * Unlike the CC and FV elements it has no load flag, alias, type, date or config text, but it
	 * adds a text attribute.
	 */
	static class ISearchTreeElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
	{
		private InternalTreeCust gen_delegate;

		private com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeNode gen_nodeSearchNode;

		public static final String HAS_CHILDREN = "hasChildren";
		private boolean _hasChildren;
		public static final String ICON_SOURCE = "iconSource";
		private String _iconSource;
		public static final String IS_EXPANDED = "isExpanded";
		private boolean _isExpanded;
		public static final String NODE_OBJECT = "nodeObject";
		private com.sap.sup.admin.configreport.util.TreeNode _nodeObject;
		public static final String TEXT = "text";
		private String _text;
		public static final String TOOLTIP = "Tooltip";
		private String _tooltip;

		public ISearchTreeElement(InternalTreeCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

		/**
		 * Lazily looks up and caches the child node "SearchNode" as an ISearchTreeNode.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeNode nodeSearchNode()
		{
			if (gen_nodeSearchNode == null)
			{
				gen_nodeSearchNode = (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeNode) wdGetChildNode("SearchNode");
			}
			return gen_nodeSearchNode;
		}

		/**
		 * Throws NullPointerException if the element has no SearchNode child.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement currentSearchNodeElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement) nodeSearchNode().getCurrentElement();
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement getSearchNodeElementAt(int index)
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement) nodeSearchNode().getElementAt(index);
		}

		public boolean getHasChildren()
		{
			return _hasChildren;
		}

		public void setHasChildren(boolean value)
		{
			_hasChildren = value;
			changed(0);
		}

		public String getIconSource()
		{
			return _iconSource;
		}

		public void setIconSource(String value)
		{
			_iconSource = value;
			changed(1);
		}

		public boolean getIsExpanded()
		{
			return _isExpanded;
		}

		public void setIsExpanded(boolean value)
		{
			_isExpanded = value;
			changed(2);
		}

		public com.sap.sup.admin.configreport.util.TreeNode getNodeObject()
		{
			return _nodeObject;
		}

		public void setNodeObject(com.sap.sup.admin.configreport.util.TreeNode value)
		{
			_nodeObject = value;
			changed(3);
		}

		public String getText()
		{
			return _text;
		}

		public void setText(String value)
		{
			_text = value;
			// text is index 4, served by both wdGetString and wdGetObject.
			changed(4);
		}

		public String getTooltip()
		{
			return _tooltip;
		}

		public void setTooltip(String value)
		{
			_tooltip = value;
			changed(5);
		}

		/**
		 * Generic read table. Index 3 returns the TreeNode reference unchanged.
		 */
		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0: return new Boolean(_hasChildren);
				case 1: return _iconSource;
				case 2: return new Boolean(_isExpanded);
				case 3: return _nodeObject;
				case 4: return _text;
				case 5: return _tooltip;
				default:
					return super.wdGetObject(info);
			}
		}

		/**
		 * Null for index 0 or 2 throws NullPointerException when unboxed.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{
			switch (info.getIndex())
			{
				case 0: _hasChildren = ((Boolean) value).booleanValue(); changed(info); break;
				case 1: _iconSource = (String) value; changed(info); break;
				case 2: _isExpanded = ((Boolean) value).booleanValue(); changed(info); break;
				case 3: _nodeObject = (com.sap.sup.admin.configreport.util.TreeNode) value; changed(info); break;
				case 4: _text = (String) value; changed(info); break;
				case 5: _tooltip = (String) value; changed(info); break;
				default:
					super.wdSetObject(info, value);
			}
		}

		/**
		 * The boolean indices here are 0 and 2 only.
		 */
		protected boolean wdGetBoolean(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0: return _hasChildren;
				case 2: return _isExpanded;
				default:
					return super.wdGetBoolean(info);
			}
		}

		protected void wdSetBoolean(IGCIAttributeInfo info, boolean value)
		{
			switch (info.getIndex())
			{
				case 0: _hasChildren = value; changed(info); break;
				case 2: _isExpanded = value; changed(info); break;
				default:
					super.wdSetBoolean(info, value);
			}
		}

		/**
		 * The string indices are 1, 4 and 5.
		 */
		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 1: return _iconSource;
				case 4: return _text;
				case 5: return _tooltip;
				default:
					return super.wdGetString(info);
			}
		}

		protected void wdSetString(IGCIAttributeInfo info, String value)
		{
			switch (info.getIndex())
			{
				case 1: _iconSource = value; changed(info); break;
				case 4: _text = value; changed(info); break;
				case 5: _tooltip = value; changed(info); break;
				default:
					super.wdSetString(info, value);
			}
		}
	}

	/**
	 * Node type for Tree1 and its nested Node1 levels. The nested accessors carry the Node1 name
	 * while returning ITree1Node.
	 */
	static class ITree1Node extends com.sap.tc.webdynpro.progmodel.context.Node
	{
		private InternalTreeCust gen_delegate;

		ITree1Node(InternalTreeCust delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		ITree1Node(InternalTreeCust delegate, IGCINodeInfo nodeInfo, NodeElement parentElement)
		{
			super(nodeInfo, parentElement);
			gen_delegate = delegate;
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Element createTree1Element()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Element) createElement();
		}

		/**
		 * Leaves Tree1 with zero elements or exactly one.
		 */
		public void bind(com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Element element)
		{
			bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Element currentTree1Element()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Element) getCurrentElement();
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Element getTree1ElementAt(int index)
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Element) getElementAt(index);
		}

		/**
		 * Returns the Node1 children of the current element, or null when there is no current
		 * element.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Node nodeNode1()
		{
			com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Element element = currentTree1Element();
			return element != null ? element.nodeNode1() : null;
		}

		/**
		 * Returns the Node1 children of the element at position i.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Node nodeNode1(int i)
		{
			com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Element element = getTree1ElementAt(i);
			return element != null ? element.nodeNode1() : null;
		}
	}

	/**
	 * Tree1 row: isLeaf 0, isExpanded 1, iconSource 2, text 3, nodeObject 4, Tooltip 5, IsLoaded
	 * 6. It stores isLeaf where the CC, FV and search elements store hasChildren.
	 */
	static class ITree1Element extends com.sap.tc.webdynpro.progmodel.context.NodeElement
	{
		private InternalTreeCust gen_delegate;

		private com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Node gen_nodeNode1;

		public static final String IS_LEAF = "isLeaf";
		private boolean _isLeaf;
		public static final String IS_EXPANDED = "isExpanded";
		private boolean _isExpanded;
		public static final String ICON_SOURCE = "iconSource";
		private String _iconSource;
		public static final String TEXT = "text";
		private String _text;
		public static final String NODE_OBJECT = "nodeObject";
		private com.sap.sup.admin.configreport.util.TreeNode _nodeObject;
		public static final String TOOLTIP = "Tooltip";
		private String _tooltip;
		public static final String IS_LOADED = "IsLoaded";
		private boolean _isLoaded;

		public ITree1Element(InternalTreeCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

		/**
		 * Lazily looks up and caches the child node "Node1", built as ITree1Node by createNode.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Node nodeNode1()
		{
			if (gen_nodeNode1 == null)
			{
				gen_nodeNode1 = (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Node) wdGetChildNode("Node1");
			}
			return gen_nodeNode1;
		}

		/**
		 * Throws NullPointerException if the element has no Node1 child.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Element currentNode1Element()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Element) nodeNode1().getCurrentElement();
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Element getNode1ElementAt(int index)
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Element) nodeNode1().getElementAt(index);
		}

		public boolean getIsLeaf()
		{
			return _isLeaf;
		}

		public void setIsLeaf(boolean value)
		{
			_isLeaf = value;
			changed(0);
		}

		public boolean getIsExpanded()
		{
			return _isExpanded;
		}

		public void setIsExpanded(boolean value)
		{
			_isExpanded = value;
			changed(1);
		}

		public String getIconSource()
		{
			return _iconSource;
		}

		public void setIconSource(String value)
		{
			_iconSource = value;
			changed(2);
		}

		public String getText()
		{
			return _text;
		}

		public void setText(String value)
		{
			_text = value;
			changed(3);
		}

		public com.sap.sup.admin.configreport.util.TreeNode getNodeObject()
		{
			return _nodeObject;
		}

		public void setNodeObject(com.sap.sup.admin.configreport.util.TreeNode value)
		{
			_nodeObject = value;
			// nodeObject is index 4 in this class, not 3 as in the CC, FV and search elements.
			changed(4);
		}

		public String getTooltip()
		{
			return _tooltip;
		}

		public void setTooltip(String value)
		{
			_tooltip = value;
			changed(5);
		}

		public boolean getIsLoaded()
		{
			return _isLoaded;
		}

		public void setIsLoaded(boolean value)
		{
			_isLoaded = value;
			changed(6);
		}

		/**
		 * Generic read table in Tree1 order. Three booleans are boxed on each call.
		 */
		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0: return new Boolean(_isLeaf);
				case 1: return new Boolean(_isExpanded);
				case 2: return _iconSource;
				case 3: return _text;
				case 4: return _nodeObject;
				case 5: return _tooltip;
				case 6: return new Boolean(_isLoaded);
				default:
					return super.wdGetObject(info);
			}
		}

		/**
		 * Casts per index. Null for index 0, 1 or 6 throws NullPointerException.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{
			switch (info.getIndex())
			{
				case 0: _isLeaf = ((Boolean) value).booleanValue(); changed(info); break;
				case 1: _isExpanded = ((Boolean) value).booleanValue(); changed(info); break;
				case 2: _iconSource = (String) value; changed(info); break;
				case 3: _text = (String) value; changed(info); break;
				case 4: _nodeObject = (com.sap.sup.admin.configreport.util.TreeNode) value; changed(info); break;
				case 5: _tooltip = (String) value; changed(info); break;
				case 6: _isLoaded = ((Boolean) value).booleanValue(); changed(info); break;
				default:
					super.wdSetObject(info, value);
			}
		}

		/**
		 * The boolean indices are 0, 1 and 6.
		 */
		protected boolean wdGetBoolean(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0: return _isLeaf;
				case 1: return _isExpanded;
				case 6: return _isLoaded;
				default:
					return super.wdGetBoolean(info);
			}
		}

		protected void wdSetBoolean(IGCIAttributeInfo info, boolean value)
		{
			switch (info.getIndex())
			{
				case 0: _isLeaf = value; changed(info); break;
				case 1: _isExpanded = value; changed(info); break;
				case 6: _isLoaded = value; changed(info); break;
				default:
					super.wdSetBoolean(info, value);
			}
		}

		/**
		 * The string indices are 2, 3 and 5.
		 */
		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 2: return _iconSource;
				case 3: return _text;
				case 5: return _tooltip;
				default:
					return super.wdGetString(info);
			}
		}

		protected void wdSetString(IGCIAttributeInfo info, String value)
		{
			switch (info.getIndex())
			{
				case 2: _iconSource = value; changed(info); break;
				case 3: _text = value; changed(info); break;
				case 5: _tooltip = value; changed(info); break;
				default:
					super.wdSetString(info, value);
			}
		}
	}

	/**
	 * Node type for Tree2 and its nested Node2 levels, with the same two constructors as the other
	 * recursive nodes.
	 */
	static class ITree2Node extends com.sap.tc.webdynpro.progmodel.context.Node
	{
		private InternalTreeCust gen_delegate;

		ITree2Node(InternalTreeCust delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		ITree2Node(InternalTreeCust delegate, IGCINodeInfo nodeInfo, NodeElement parentElement)
		{
			super(nodeInfo, parentElement);
			gen_delegate = delegate;
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Element createTree2Element()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Element) createElement();
		}

		/**
		 * A null argument clears Tree2, and any other element becomes its only element.
		 */
		public void bind(com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Element element)
		{
			bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Element currentTree2Element()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Element) getCurrentElement();
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Element getTree2ElementAt(int index)
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Element) getElementAt(index);
		}

		/**
		 * Returns the Node2 children of the current element, or null when there is no current
		 * element.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Node nodeNode2()
		{
			com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Element element = currentTree2Element();
			return element != null ? element.nodeNode2() : null;
		}

		/**
		 * Returns the Node2 children of the element at position i.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Node nodeNode2(int i)
		{
			com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Element element = getTree2ElementAt(i);
			return element != null ? element.nodeNode2() : null;
		}
	}

	/**
	 * Tree2 row with the same seven attributes as ITree1Element in a different order: IsLoaded 0,
	 * isExpanded 1, iconSource 2, text 3, nodeObject 4, Tooltip 5, IsLeaf 6.
	 */
	static class ITree2Element extends com.sap.tc.webdynpro.progmodel.context.NodeElement
	{
		private InternalTreeCust gen_delegate;

		private com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Node gen_nodeNode2;

		public static final String IS_LOADED = "IsLoaded";
		private boolean _isLoaded;
		public static final String IS_EXPANDED = "isExpanded";
		private boolean _isExpanded;
		public static final String ICON_SOURCE = "iconSource";
		private String _iconSource;
		public static final String TEXT = "text";
		private String _text;
		public static final String NODE_OBJECT = "nodeObject";
		private com.sap.sup.admin.configreport.util.TreeNode _nodeObject;
		public static final String TOOLTIP = "Tooltip";
		private String _tooltip;
		/**
		 * The name constant here is "IsLeaf" with a capital I, while ITree1Element uses "isLeaf".
		 * Name-based lookups must use the constant of the matching class.
		 */
		public static final String IS_LEAF = "IsLeaf";
		private boolean _isLeaf;

		public ITree2Element(InternalTreeCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

		/**
		 * Lazily looks up and caches the child node "Node2", built as ITree2Node by createNode.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Node nodeNode2()
		{
			if (gen_nodeNode2 == null)
			{
				gen_nodeNode2 = (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Node) wdGetChildNode("Node2");
			}
			return gen_nodeNode2;
		}

		/**
		 * Throws NullPointerException if the element has no Node2 child.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Element currentNode2Element()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Element) nodeNode2().getCurrentElement();
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Element getNode2ElementAt(int index)
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Element) nodeNode2().getElementAt(index);
		}

		public boolean getIsLoaded()
		{
			return _isLoaded;
		}

		public void setIsLoaded(boolean value)
		{
			_isLoaded = value;
			// Index 0 is IsLoaded here, where Tree1 reports isLeaf at index 0.
			changed(0);
		}

		public boolean getIsExpanded()
		{
			return _isExpanded;
		}

		public void setIsExpanded(boolean value)
		{
			_isExpanded = value;
			changed(1);
		}

		public String getIconSource()
		{
			return _iconSource;
		}

		public void setIconSource(String value)
		{
			_iconSource = value;
			changed(2);
		}

		public String getText()
		{
			return _text;
		}

		public void setText(String value)
		{
			_text = value;
			changed(3);
		}

		public com.sap.sup.admin.configreport.util.TreeNode getNodeObject()
		{
			return _nodeObject;
		}

		public void setNodeObject(com.sap.sup.admin.configreport.util.TreeNode value)
		{
			_nodeObject = value;
			changed(4);
		}

		public String getTooltip()
		{
			return _tooltip;
		}

		public void setTooltip(String value)
		{
			_tooltip = value;
			changed(5);
		}

		public boolean getIsLeaf()
		{
			return _isLeaf;
		}

		public void setIsLeaf(boolean value)
		{
			_isLeaf = value;
			changed(6);
		}

		/**
		 * Generic read table in Tree2 order.
		 */
		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0: return new Boolean(_isLoaded);
				case 1: return new Boolean(_isExpanded);
				case 2: return _iconSource;
				case 3: return _text;
				case 4: return _nodeObject;
				case 5: return _tooltip;
				case 6: return new Boolean(_isLeaf);
				default:
					return super.wdGetObject(info);
			}
		}

		/**
		 * Null for index 0, 1 or 6 throws NullPointerException when unboxed.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{
			switch (info.getIndex())
			{
				case 0: _isLoaded = ((Boolean) value).booleanValue(); changed(info); break;
				case 1: _isExpanded = ((Boolean) value).booleanValue(); changed(info); break;
				case 2: _iconSource = (String) value; changed(info); break;
				case 3: _text = (String) value; changed(info); break;
				case 4: _nodeObject = (com.sap.sup.admin.configreport.util.TreeNode) value; changed(info); break;
				case 5: _tooltip = (String) value; changed(info); break;
				case 6: _isLeaf = ((Boolean) value).booleanValue(); changed(info); break;
				default:
					super.wdSetObject(info, value);
			}
		}

		/**
		 * The boolean indices are 0, 1 and 6, the same numbers as Tree1, but index 0 means
		 * IsLoaded here and isLeaf there.
		 */
		protected boolean wdGetBoolean(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0: return _isLoaded;
				case 1: return _isExpanded;
				case 6: return _isLeaf;
				default:
					return super.wdGetBoolean(info);
			}
		}

		protected void wdSetBoolean(IGCIAttributeInfo info, boolean value)
		{
			switch (info.getIndex())
			{
				case 0: _isLoaded = value; changed(info); break;
				case 1: _isExpanded = value; changed(info); break;
				case 6: _isLeaf = value; changed(info); break;
				default:
					super.wdSetBoolean(info, value);
			}
		}

		/**
		 * The string indices are 2, 3 and 5.
		 */
		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 2: return _iconSource;
				case 3: return _text;
				case 5: return _tooltip;
				default:
					return super.wdGetString(info);
			}
		}

		protected void wdSetString(IGCIAttributeInfo info, String value)
		{
			switch (info.getIndex())
			{
				case 2: _iconSource = value; changed(info); break;
				case 3: _text = value; changed(info); break;
				case 5: _tooltip = value; changed(info); break;
				default:
					super.wdSetString(info, value);
			}
		}
	}

	/**
	 * Flat comparison table node. It has only the parent-node constructor and no nested child
	 * node.
	 */
	static class ICompareTableNode extends com.sap.tc.webdynpro.progmodel.context.Node
	{
		private InternalTreeCust gen_delegate;

		ICompareTableNode(InternalTreeCust delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICompareTableElement createCompareTableElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICompareTableElement) createElement();
		}

		/**
		 * A null argument clears the table, and any other row becomes the only row.
		 */
		public void bind(com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICompareTableElement element)
		{
			bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICompareTableElement currentCompareTableElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICompareTableElement) getCurrentElement();
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICompareTableElement getCompareTableElementAt(int index)
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICompareTableElement) getElementAt(index);
		}
	}

	/**
	 * Comparison row holding eight String attributes in index order: value1, value2, nodeName,
	 * path1, type, Image, path2, tooltip. With no boolean or int attributes, only the Object and
	 * String paths are overridden.
	 */
	static class ICompareTableElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
	{
		private InternalTreeCust gen_delegate;

		public static final String VALUE1 = "value1";
		private String _value1;
		public static final String VALUE2 = "value2";
		private String _value2;
		public static final String NODE_NAME = "nodeName";
		private String _nodeName;
		public static final String PATH1 = "path1";
		private String _path1;
		public static final String TYPE = "type";
		private String _type;
		public static final String IMAGE = "Image";
		private String _image;
		public static final String PATH2 = "path2";
		private String _path2;
		public static final String TOOLTIP = "tooltip";
		private String _tooltip;

		public ICompareTableElement(InternalTreeCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

		public String getValue1()
		{
			return _value1;
		}

		public void setValue1(String value)
		{
			_value1 = value;
			changed(0);
		}

		public String getValue2()
		{
			return _value2;
		}

		public void setValue2(String value)
		{
			_value2 = value;
			changed(1);
		}

		public String getNodeName()
		{
			return _nodeName;
		}

		public void setNodeName(String value)
		{
			_nodeName = value;
			changed(2);
		}

		public String getPath1()
		{
			return _path1;
		}

		public void setPath1(String value)
		{
			_path1 = value;
			changed(3);
		}

		public String getType()
		{
			return _type;
		}

		public void setType(String value)
		{
			_type = value;
			changed(4);
		}

		public String getImage()
		{
			return _image;
		}

		public void setImage(String value)
		{
			_image = value;
			changed(5);
		}

		public String getPath2()
		{
			return _path2;
		}

		public void setPath2(String value)
		{
			_path2 = value;
			changed(6);
		}

		public String getTooltip()
		{
			return _tooltip;
		}

		public void setTooltip(String value)
		{
			_tooltip = value;
			changed(7);
		}

		/**
		 * Every case returns a String field as stored.
		 */
		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0: return _value1;
				case 1: return _value2;
				case 2: return _nodeName;
				case 3: return _path1;
				case 4: return _type;
				case 5: return _image;
				case 6: return _path2;
				case 7: return _tooltip;
				default:
					return super.wdGetObject(info);
			}
		}

		/**
		 * Every case casts to String. A value of another class throws ClassCastException, and null
		 * is accepted.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{
			switch (info.getIndex())
			{
				case 0: _value1 = (String) value; changed(info); break;
				case 1: _value2 = (String) value; changed(info); break;
				case 2: _nodeName = (String) value; changed(info); break;
				case 3: _path1 = (String) value; changed(info); break;
				case 4: _type = (String) value; changed(info); break;
				case 5: _image = (String) value; changed(info); break;
				case 6: _path2 = (String) value; changed(info); break;
				case 7: _tooltip = (String) value; changed(info); break;
				default:
					super.wdSetObject(info, value);
			}
		}

		/**
		 * Because every attribute is a String, this switch covers all eight indices and mirrors
		 * wdGetObject.
		 */
		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0: return _value1;
				case 1: return _value2;
				case 2: return _nodeName;
				case 3: return _path1;
				case 4: return _type;
				case 5: return _image;
				case 6: return _path2;
				case 7: return _tooltip;
				default:
					return super.wdGetString(info);
			}
		}

		/**
		 * Writes all eight String attributes. Only indices above 7 reach the framework.
		 */
		protected void wdSetString(IGCIAttributeInfo info, String value)
		{
			switch (info.getIndex())
			{
				case 0: _value1 = value; changed(info); break;
				case 1: _value2 = value; changed(info); break;
				case 2: _nodeName = value; changed(info); break;
				case 3: _path1 = value; changed(info); break;
				case 4: _type = value; changed(info); break;
				case 5: _image = value; changed(info); break;
				case 6: _path2 = value; changed(info); break;
				case 7: _tooltip = value; changed(info); break;
				default:
					super.wdSetString(info, value);
			}
		}
	}

	/**
	 * Node type for the XML tree and each nested XMLNode, with one constructor for each createNode
	 * branch.
	 */
	static class IXMLTreeNode extends com.sap.tc.webdynpro.progmodel.context.Node
	{
		private InternalTreeCust gen_delegate;

		IXMLTreeNode(InternalTreeCust delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		IXMLTreeNode(InternalTreeCust delegate, IGCINodeInfo nodeInfo, NodeElement parentElement)
		{
			super(nodeInfo, parentElement);
			gen_delegate = delegate;
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeElement createXMLTreeElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeElement) createElement();
		}

		/**
		 * Leaves the XML tree node with zero elements or exactly one.
		 */
		public void bind(com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeElement element)
		{
			bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeElement currentXMLTreeElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeElement) getCurrentElement();
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeElement getXMLTreeElementAt(int index)
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeElement) getElementAt(index);
		}

		/**
		 * Returns the XMLNode children of the current element, or null when there is no current
		 * element.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeNode nodeXMLNode()
		{
			com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeElement element = currentXMLTreeElement();
			return element != null ? element.nodeXMLNode() : null;
		}

		/**
		 * Returns the XMLNode children of the element at position i.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeNode nodeXMLNode(int i)
		{
			com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeElement element = getXMLTreeElementAt(i);
			return element != null ? element.nodeXMLNode() : null;
		}
	}

	/**
	 * XML tree row: isExpanded 0, nodeObject 1, HasChildren 2, IconSource 3, text 4, tooltip 5.
	 * Index 0 is isExpanded here, where the CC element has hasChildren.
	 */
	static class IXMLTreeElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
	{
		private InternalTreeCust gen_delegate;

		private com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeNode gen_nodeXMLNode;

		/**
		 * Several names differ in case from the other elements, namely "HasChildren", "IconSource"
		 * and "tooltip". A single name string therefore cannot address the same attribute across
		 * all tree types.
		 */
		public static final String IS_EXPANDED = "isExpanded";
		private boolean _isExpanded;
		public static final String NODE_OBJECT = "nodeObject";
		private com.sap.sup.admin.configreport.util.TreeNode _nodeObject;
		public static final String HAS_CHILDREN = "HasChildren";
		private boolean _hasChildren;
		public static final String ICON_SOURCE = "IconSource";
		private String _iconSource;
		public static final String TEXT = "text";
		private String _text;
		public static final String TOOLTIP = "tooltip";
		private String _tooltip;

		public IXMLTreeElement(InternalTreeCust delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}

		/**
		 * Lazily looks up and caches the child node "XMLNode" as an IXMLTreeNode.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeNode nodeXMLNode()
		{
			if (gen_nodeXMLNode == null)
			{
				gen_nodeXMLNode = (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeNode) wdGetChildNode("XMLNode");
			}
			return gen_nodeXMLNode;
		}

		/**
		 * Throws NullPointerException if the element has no XMLNode child.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeElement currentXMLNodeElement()
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeElement) nodeXMLNode().getCurrentElement();
		}

		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeElement getXMLNodeElementAt(int index)
		{
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeElement) nodeXMLNode().getElementAt(index);
		}

		public boolean getIsExpanded()
		{
			return _isExpanded;
		}

		public void setIsExpanded(boolean value)
		{
			_isExpanded = value;
			changed(0);
		}

		public com.sap.sup.admin.configreport.util.TreeNode getNodeObject()
		{
			return _nodeObject;
		}

		public void setNodeObject(com.sap.sup.admin.configreport.util.TreeNode value)
		{
			_nodeObject = value;
			changed(1);
		}

		public boolean getHasChildren()
		{
			return _hasChildren;
		}

		public void setHasChildren(boolean value)
		{
			_hasChildren = value;
			changed(2);
		}

		public String getIconSource()
		{
			return _iconSource;
		}

		public void setIconSource(String value)
		{
			_iconSource = value;
			changed(3);
		}

		public String getText()
		{
			return _text;
		}

		public void setText(String value)
		{
			_text = value;
			changed(4);
		}

		public String getTooltip()
		{
			return _tooltip;
		}

		public void setTooltip(String value)
		{
			_tooltip = value;
			changed(5);
		}

		/**
		 * Generic read table in XML order. nodeObject is index 1 here.
		 */
		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0: return new Boolean(_isExpanded);
				case 1: return _nodeObject;
				case 2: return new Boolean(_hasChildren);
				case 3: return _iconSource;
				case 4: return _text;
				case 5: return _tooltip;
				default:
					return super.wdGetObject(info);
			}
		}

		/**
		 * Null for index 0 or 2 throws NullPointerException when unboxed.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{
			switch (info.getIndex())
			{
				case 0: _isExpanded = ((Boolean) value).booleanValue(); changed(info); break;
				case 1: _nodeObject = (com.sap.sup.admin.configreport.util.TreeNode) value; changed(info); break;
				case 2: _hasChildren = ((Boolean) value).booleanValue(); changed(info); break;
				case 3: _iconSource = (String) value; changed(info); break;
				case 4: _text = (String) value; changed(info); break;
				case 5: _tooltip = (String) value; changed(info); break;
				default:
					super.wdSetObject(info, value);
			}
		}

		/**
		 * The boolean indices here are 0 and 2.
		 */
		protected boolean wdGetBoolean(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 0: return _isExpanded;
				case 2: return _hasChildren;
				default:
					return super.wdGetBoolean(info);
			}
		}

		protected void wdSetBoolean(IGCIAttributeInfo info, boolean value)
		{
			switch (info.getIndex())
			{
				case 0: _isExpanded = value; changed(info); break;
				case 2: _hasChildren = value; changed(info); break;
				default:
					super.wdSetBoolean(info, value);
			}
		}

		/**
		 * The string indices are 3, 4 and 5.
		 */
		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
			{
				case 3: return _iconSource;
				case 4: return _text;
				case 5: return _tooltip;
				default:
					return super.wdGetString(info);
			}
		}

		protected void wdSetString(IGCIAttributeInfo info, String value)
		{
			switch (info.getIndex())
			{
				case 3: _iconSource = value; changed(info); break;
				case 4: _text = value; changed(info); break;
				case 5: _tooltip = value; changed(info); break;
				default:
					super.wdSetString(info, value);
			}
		}
	}

	// Methods
	com.sap.tc.webdynpro.progmodel.api.IWDController wdGetAPI();
	/**
	 * Entry point to the typed context. Every node above is reached from the returned root
	 * IContextNode through its nodeXxx accessors.
	 */
	com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IContextNode wdGetContext();
	/**
	 * Declared with the same two flags, addCCBranch and addFVBranch, as initContextRootFVTree and
	 * initContextRootSearchTree.
	 */
	void initContextRootCCTree(boolean addCCBranch, boolean addFVBranch);
	/**
	 * Writes into a StringBuffer supplied by the caller rather than returning text, so the caller
	 * owns the buffer.
	 */
	void buildAttribute(com.sap.sup.admin.configreport.util.TreeNode node, StringBuffer buffer, boolean addProperties);
	void initContextRootTree2(com.sap.sup.admin.configreport.util.TreeNode node);
	/**
	 * Its parameter is an element type of the IPrivateDualLandscapeView view, not one of the
	 * classes nested here. addChildrenFromDualLandscape1 takes that view's ITree1Element in the
	 * same way.
	 */
	void addChildrenFromDualLandscape2(com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView.ITree2Element element);
	/**
	 * The ICCTreeNode parameter type covers both the top-level CCTree node and every nested
	 * CCNode, so the method accepts a node at any depth. It returns an int.
	 */
	int addSubCCNodes(com.sap.sup.admin.configreport.util.TreeNode node, com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeNode ccTreeNode, boolean addProperties, boolean updateTree);
	/**
	 * Pairs a TreeNode with an ICCTreeElement. addFVNodeInfo, addSearchNodeInfo, addNode1Info,
	 * addNode2Info and addXMLNodeInfo follow the same pattern for their element types.
	 */
	void addCCNodeInfo(com.sap.sup.admin.configreport.util.TreeNode node, com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ICCTreeElement ccTreeElement);
	void addFVNodeInfo(com.sap.sup.admin.configreport.util.TreeNode node, com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeElement fvTreeElement);
	/**
	 * Takes the same flags as addSubCCNodes, but for the FV node type that serves both FVTree and
	 * nested FVNode levels.
	 */
	int addSubFVNodes(com.sap.sup.admin.configreport.util.TreeNode node, com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IFVTreeNode fvTreeNode, boolean addProperties, boolean updateTree);
	/**
	 * Takes a search string and two independent flags for nodes and attributes.
	 */
	void buildSearchTree(com.sap.sup.admin.configreport.util.TreeNode node, String searchString, boolean searchNodes, boolean searchAttributes);
	/**
	 * Returns a boolean, while quickCompareSubTree takes the same parameters and returns an int.
	 */
	boolean compareSubTree(com.sap.sup.admin.configreport.util.TreeNode node1, com.sap.sup.admin.configreport.util.TreeNode node2, boolean exactCompare);
	/**
	 * Returns a StringBuffer, the return type shared by all getDownLoad methods declared here.
	 */
	StringBuffer getDownLoadTree();
	StringBuffer getDownLoadTree2();
	/**
	 * Returns an Exception object and declares no checked exceptions, so callers inspect the
	 * returned value instead of catching. buildFVTableTree, buildTree1 and buildTree2 follow the
	 * same pattern.
	 */
	Exception buildCCTableTree(String name, String configText, java.util.Date date, boolean dispCurrentProperties, boolean dispCurrentNodes);
	/**
	 * Its parameter is an element type of the IPrivateDisplayView view. addChildrenFVLandscape
	 * takes that view's IFVTreeElement with the same two flags.
	 */
	void addChildrenCCLandscape(com.sap.sup.admin.configreport.wdp.IPrivateDisplayView.ICCTreeElement element, boolean addProperties, boolean updateTree);
	/**
	 * Takes two flags and returns an int.
	 */
	int buildConfigStoreTxt(com.sap.sup.admin.configreport.util.TreeNode node, boolean updateExistingTree, boolean exactCompare);
	Exception buildFVTableTree(String name, String configText, java.util.Date date, boolean dispCurrentProperties, boolean dispCurrentNodes);
	/**
	 * Like initContextRootCCTree, but also takes a TreeNode.
	 */
	void initContextRootSearchTree(com.sap.sup.admin.configreport.util.TreeNode node, boolean addCCBranch, boolean addFVBranch);
	
	void addSearchNodeInfo(com.sap.sup.admin.configreport.util.TreeNode node, com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement searchTreeElement);
	/**
	 * The ISearchTreeNode parameter type serves both the SearchTree node and nested SearchNode
	 * levels.
	 */
	int addSubSearchNodes(com.sap.sup.admin.configreport.util.TreeNode node, com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeNode searchTreeNode, boolean addProperties, boolean updateTree);
	void addChildrenFVLandscape(com.sap.sup.admin.configreport.wdp.IPrivateDisplayView.IFVTreeElement element, boolean addProperties, boolean updateTree);
	StringBuffer getDownLoadSearchTree();
	/**
	 * Takes a single TreeNode, like initContextRootTree2.
	 */
	void initContextRootTree1(com.sap.sup.admin.configreport.util.TreeNode node);
	void initContextRootFVTree(boolean addCCBranch, boolean addFVBranch);
	Exception buildTree1(String name, String alias, java.util.Date date, boolean dispCurrentProperties);
	void addNode1Info(com.sap.sup.admin.configreport.util.TreeNode node, com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Element tree1Element);
	/**
	 * Takes a TreeNode and an ITree1Node and returns an int. Unlike addSubCCNodes, it has no flag
	 * parameters.
	 */
	int addSubNodes1(com.sap.sup.admin.configreport.util.TreeNode node, com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree1Node tree1Node);
	/**
	 * Has the same parameters as buildTree1 plus an includeNodesOnly flag.
	 */
	Exception buildTree2(String name, String alias, java.util.Date date, boolean dispCurrentProperties, boolean includeNodesOnly);
	void addNode2Info(com.sap.sup.admin.configreport.util.TreeNode node, com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Element tree2Element);
	int addSubNodes2(com.sap.sup.admin.configreport.util.TreeNode node, com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ITree2Node tree2Node);
	/**
	 * Takes only the exactCompare flag and returns an int. compare and compare2 take the same flag
	 * but return a boolean.
	 */
	int quickCompare(boolean exactCompare);
	StringBuffer prepareCompareDownLoad();
	int quickCompareSubTree(com.sap.sup.admin.configreport.util.TreeNode node1, com.sap.sup.admin.configreport.util.TreeNode node2, boolean exactCompare);
	boolean compare(boolean exactCompare);
	/**
	 * The XML tree counterpart of the other build methods. It returns nothing rather than an
	 * Exception.
	 */
	void buildXMLTableTree(com.sap.sup.admin.configreport.util.TreeNode node, boolean addProperties, boolean updateTree);
	void addXMLNodeInfo(com.sap.sup.admin.configreport.util.TreeNode node, com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeElement xmlTreeElement);
	/**
	 * Unlike addSubCCNodes and addSubFVNodes, it has no updateTree flag and returns void.
	 */
	void addSubXMLNodes(com.sap.sup.admin.configreport.util.TreeNode node, com.sap.sup.admin.configreport.wdp.IPublicTreeCust.IXMLTreeNode xmlTreeNode, boolean addProperties);
	/**
	 * Takes a case flag, and getDownLoadFVTree declares the same parameter.
	 */
	StringBuffer getDownLoadCCTree(boolean ignoreCaseSensitive);
	StringBuffer getDownLoadFVTree(boolean ignoreCaseSensitive);
	StringBuffer getDownLoadXMLElement();
	StringBuffer getDownLoadTXTTable();
	/**
	 * Takes three independent flags, one of them the exactCompare flag used by the compare
	 * methods.
	 */
	void resetTableTree(boolean exactCompare, boolean considerSameNodeNamesResetted, boolean ignoreExistingNodeNames);
	void addChildrenFromDualLandscape1(com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView.ITree1Element element);
	/**
	 * Takes a TreeNode, an initialCall flag and a case flag. loadMissingChildrenTree1 takes the
	 * same initialCall flag and returns a TreeNode.
	 */
	void loadMissingChildren(com.sap.sup.admin.configreport.util.TreeNode node, boolean initialCall, boolean ignoreCaseSensitive);
	com.sap.sup.admin.configreport.util.TreeNode loadMissingChildrenTree1(boolean initialCall, com.sap.sup.admin.configreport.util.TreeNode callerTreeNode);
	/**
	 * Has the same signature as compare, declared separately.
	 */
	boolean compare2(boolean exactCompare);
}
