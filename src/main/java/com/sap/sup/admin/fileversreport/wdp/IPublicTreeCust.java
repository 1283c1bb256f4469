/*
 * Declares the operations of a Web Dynpro custom controller that builds, searches, synchronizes
 * and exports one or two file trees, together with typed classes for its context. The context has
 * a root element holding display flags, two selected TreeNode values and search state, plus two
 * recursive hierarchies: "Tree" with child "Node", and "Tree2" with child "Node2". When the
 * framework asks for a node or element, the factory methods compare the incoming IGCINodeInfo by
 * identity with the info objects held on the InternalTreeCust delegate and build the matching
 * typed class. Every element keeps its attribute values in plain fields, serves them through
 * index-based wd* overrides and calls changed after each write so the framework registers the
 * update.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.sup.admin.fileversreport.util.TreeNode;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTreeNodeDesign;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;
import java.util.Date;

/**
 * Operations of the controller; several take elements from view contexts (LandscapeView,
 * DualLandscapeView, SearchView), so those views pass their own tree elements here to be filled
 * with children.
 */
public interface IPublicTreeCust
{
	public IWDController wdGetAPI();
	public IContextNode wdGetContext();
	
	public void addChildrenFromLandscape(IPrivateLandscapeView.ITreeElement treeElement) ;
	public void initContextRootTree();
	public void buildTree(String receiverLandscapeName, String receiverLandscapePath, Date startDate, boolean displayDeleted, boolean expand);
	public void buildAttribute(TreeNode treenode, StringBuffer tempbuf);
	/**
	 * Takes a name, start date and two flags for each of two sources plus one shared path and
	 * expand flag, and reports its outcome as a boolean.
	 */
	public boolean buildTree1And2(String MSServerName1, String ReceiverLandscapePath, Date startDate, boolean fileAttr, boolean deletedFile, String MSServerName2, Date startDate2, boolean fileAttr2, boolean deletedFile2,boolean expand);
	public void initContextRootTree2();
	public void addChildrenFromDualLandscape2(IPrivateDualLandscapeView.ITree2Element tree2Element);
	public ITreeElement getSelectedElement();
	public ITreeNode getSelectedNode();
	/**
	 * Both addSubNodes variants take an iMax bound and return an int, so a caller can pass the
	 * returned count into the next call.
	 */
	public int addSubNodes(TreeNode inputNode, ITreeNode tempNode,boolean isReferals, int iMax);
	public void addNodeInfo(TreeNode contextNode, ITreeElement nodeElement);
	public void addNodeInfo2(TreeNode contextNode, ITree2Element nodeElement);
	public int addSubNodes2(TreeNode inputNode, ITree2Node tempNode, boolean isReferals, int iMax);
	public ITree2Element getSelectedElement2();
	public ITree2Node getSelectedNode2();
	public void addChildrenFromDualLandscape1(IPrivateDualLandscapeView.ITree1Element tree1Element);
	public void buildSearchTree(TreeNode searchtree, String treeNodeDisplayName);
	public void addChildrenFromSearch(IPrivateSearchView.ITreeElement treeElement);
	public boolean buildSubTree1And2(TreeNode mainTree1, TreeNode mainTree2);
	public StringBuffer getDownLoadTree();
	public StringBuffer getDownLoadTree2();
	public void synchronizeTree1();
	public void synchronizeTree2();
	
	/**
	 * Typed root node of the controller context; it also acts as the factory that turns each node
	 * info into the right typed node or element.
	 */
	class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node
	{    
		/**
		 * Source of the info objects that the two factory methods compare against; all typed
		 * classes in this file receive the same delegate.
		 */
		private InternalTreeCust 	gen_delegate;
	
		IContextNode( InternalTreeCust delegate, IGCINodeInfo nodeInfo, Node parent )
		{
			super( nodeInfo, parent );
			gen_delegate = delegate;
		}
	
		/**
		 * Matching is by reference (==), so it only works for the exact info instances held by the
		 * delegate. The top-level "Tree" and "Tree2" nodes are built against their parent node,
		 * while the recursive "Node" and "Node2" are built against the parent element, because
		 * each element of a tree level owns its own child node. Any other info goes to the
		 * superclass.
		 */
		protected Node createNode( IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement )
		{
			if ( nodeInfo == gen_delegate.infoContext )
				return new IContextNode( gen_delegate, nodeInfo, parentNode );
			else if ( nodeInfo == gen_delegate.infoTree )
				return new ITreeNode( gen_delegate, nodeInfo, parentNode );
			else if ( nodeInfo == gen_delegate.infoNode )
				return new ITreeNode( gen_delegate, nodeInfo, parentElement );
			else if ( nodeInfo == gen_delegate.infoTree2 )
				return new ITree2Node( gen_delegate, nodeInfo, parentNode );
			else if ( nodeInfo == gen_delegate.infoNode2 )
				return new ITree2Node( gen_delegate, nodeInfo, parentElement );
			else return super.createNode (nodeInfo, parentNode, parentElement);
		}
		/**
		 * Tree and its recursive Node both yield ITreeElement, and likewise both Tree2 infos yield
		 * ITree2Element, so one element class serves every depth of a hierarchy. rsmbElement is
		 * used only by the superclass fallback.
		 */
		protected NodeElement doCreateElement ( IGCINodeInfo nodeInfo, Object rsmbElement )
		{
			if ( nodeInfo == gen_delegate.infoContext )
				return new IContextElement( gen_delegate, nodeInfo );
			else if ( nodeInfo == gen_delegate.infoTree )
				return new ITreeElement( gen_delegate, nodeInfo );
			else if ( nodeInfo == gen_delegate.infoNode )
				return new ITreeElement( gen_delegate, nodeInfo );
			else if ( nodeInfo == gen_delegate.infoTree2 )
				return new ITree2Element( gen_delegate, nodeInfo );
			else if ( nodeInfo == gen_delegate.infoNode2 )
				return new ITree2Element( gen_delegate, nodeInfo );
			else
				return super.doCreateElement( nodeInfo, rsmbElement );
		}
	
		public IWDContext wdGetAPI()
		{
			return this.getContext();
		}
	
		public IContextElement createContextElement()
		{
			return (IContextElement)createElement();
		}
	
		/**
		 * Null binds an empty list, which leaves the root node with no elements; otherwise the
		 * node holds exactly that one element.
		 */
		public void bind( IContextElement element )
		{
			bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
		}
	
		public IContextElement currentContextElement()
		{
			return (IContextElement)getCurrentElement();
		}
	
		/**
		 * Filled on the first call to nodeTree() by looking up the child named "Tree" and never
		 * reset afterwards, so later calls return the same node object.
		 */
		private ITreeNode gen_nodeTree;
	
		public ITreeNode nodeTree()
		{
			if ( gen_nodeTree == null )
			gen_nodeTree = (ITreeNode)this.getChildNode( "Tree" );
			return gen_nodeTree;
		}
		public ITreeElement currentTreeElement()
		{
			return (ITreeElement)nodeTree().getCurrentElement();
		}
		/**
		 * Passes infoTree rather than this node's own info, so the result is an ITreeElement
		 * suited to the "Tree" node; this method does not add it to any node.
		 */
		public ITreeElement createTreeElement()
		{
			return (ITreeElement)doCreateElement( gen_delegate.infoTree, null );
		}
		/**
		 * Cached in the same way as gen_nodeTree, from the child named "Tree2".
		 */
		private ITree2Node gen_nodeTree2;
	
		public ITree2Node nodeTree2()
		{
			if ( gen_nodeTree2 == null )
			gen_nodeTree2 = (ITree2Node)this.getChildNode( "Tree2" );
			return gen_nodeTree2;
		}
		public ITree2Element currentTree2Element()
		{
			return (ITree2Element)nodeTree2().getCurrentElement();
		}
		/**
		 * Like createTreeElement, builds an unattached element from infoTree2 for the caller to
		 * bind or add.
		 */
		public ITree2Element createTree2Element()
		{
			return (ITree2Element)doCreateElement( gen_delegate.infoTree2, null );
		}
	}
	
	/**
	 * Root element attributes by index: 0 DisplayDeleted, 1 selectedTreeNode, 2 selectedTreeNode2,
	 * 3 Search, 4 searchElementFound, 5 DisplayConfigStoreWithNoAlias. The number passed to
	 * changed in each setter and the case labels in each wd* switch must use this same numbering.
	 */
	class IContextElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
	{
		private InternalTreeCust gen_delegate;
	
		public IContextElement(InternalTreeCust delegate, IGCINodeInfo nodeInfo)
		{
			super( nodeInfo );
			gen_delegate = delegate;
		}
		
	
		public static final String DISPLAY_DELETED = "DisplayDeleted";
		private boolean _displayDeleted;
		public boolean getDisplayDeleted()
		{
			return _displayDeleted;
		}
		public void setDisplayDeleted( boolean value )
		{
			this._displayDeleted = value;
			// Signals a change of attribute 0; passing a different index would report the wrong
			// attribute as changed.
			this.changed(0);
		}
		public static final String SELECTED_TREE_NODE = "selectedTreeNode";
		private TreeNode _selectedTreeNode;
		public TreeNode getSelectedTreeNode()
		{
			return _selectedTreeNode;
		}
		public void setSelectedTreeNode( TreeNode value )
		{
			this._selectedTreeNode = value;
			this.changed(1);
		}
		public static final String SELECTED_TREE_NODE2 = "selectedTreeNode2";
		private TreeNode _selectedTreeNode2;
		public TreeNode getSelectedTreeNode2()
		{
			return _selectedTreeNode2;
		}
		public void setSelectedTreeNode2( TreeNode value )
		{
			this._selectedTreeNode2 = value;
			this.changed(2);
		}
		public static final String SEARCH = "Search";
		private String _search;
		public String getSearch()
		{
			return _search;
		}
		public void setSearch( String value )
		{
			this._search = value;
			this.changed(3);
		}
		public static final String SEARCH_ELEMENT_FOUND = "searchElementFound";
		private int _searchElementFound;
		public int getSearchElementFound()
		{
			return _searchElementFound;
		}
		public void setSearchElementFound( int value )
		{
			this._searchElementFound = value;
			this.changed(4);
		}
		public static final String DISPLAY_CONFIG_STORE_WITH_NO_ALIAS = "DisplayConfigStoreWithNoAlias";
		private boolean _displayConfigStoreWithNoAlias;
		public boolean getDisplayConfigStoreWithNoAlias()
		{
			return _displayConfigStoreWithNoAlias;
		}
		public void setDisplayConfigStoreWithNoAlias( boolean value )
		{
			this._displayConfigStoreWithNoAlias = value;
			this.changed(5);
		}
		
		/**
		 * Generic read by attribute index; primitive fields come back boxed as a new Boolean or
		 * Integer on each call, object fields come back as stored, and unknown indices go to the
		 * superclass.
		 */
		protected Object wdGetObject( IGCIAttributeInfo attrInfo )
		{
			switch ( attrInfo.getIndex() )
			{
				case 0:
					return new java.lang.Boolean(this._displayDeleted) ;
				case 1:
					return _selectedTreeNode;
				case 2:
					return _selectedTreeNode2;
				case 3:
					return _search;
				case 4:
					return new java.lang.Integer(this._searchElementFound) ;
				case 5:
					return new java.lang.Boolean(this._displayConfigStoreWithNoAlias) ;
				default:
					return super.wdGetObject( attrInfo );
			}
		}
		/**
		 * Generic write by attribute index; each case casts the value to the field type before
		 * storing. Index 4 accepts any Number and keeps intValue(), so a Long 7 becomes 7 and a
		 * Double 2.9 becomes 2. A null value for the boolean or int indices fails when unboxed.
		 */
		protected void wdSetObject( IGCIAttributeInfo attrInfo, Object value )
		{
			switch ( attrInfo.getIndex() )
			{
				case 0:
					_displayDeleted = ((java.lang.Boolean)value).booleanValue();
					this.changed( attrInfo );
					break;
				case 1:
					_selectedTreeNode = (TreeNode)value;
					this.changed( attrInfo );
					break;
				case 2:
					_selectedTreeNode2 = (TreeNode)value;
					this.changed( attrInfo );
					break;
				case 3:
					_search = (String)value;
					this.changed( attrInfo );
					break;
				case 4:
					_searchElementFound = ((java.lang.Number)value).intValue();
					this.changed( attrInfo );
					break;
				case 5:
					_displayConfigStoreWithNoAlias = ((java.lang.Boolean)value).booleanValue();
					this.changed( attrInfo );
					break;
				default:
					super.wdSetObject( attrInfo, value );
			}
		}
		/**
		 * Only the two boolean attributes (0 and 5) are handled here; any other index goes to the
		 * superclass.
		 */
		protected boolean wdGetBoolean( IGCIAttributeInfo attrInfo )
		{
			switch ( attrInfo.getIndex() )
			{
				case 0:
					return this._displayDeleted;
				case 5:
					return this._displayConfigStoreWithNoAlias;
				default:
					return super.wdGetBoolean( attrInfo );
			}
		}
		/**
		 * Mirrors wdGetBoolean: writes index 0 or 5 and reports the change, or hands any other
		 * index to the superclass.
		 */
		protected void wdSetBoolean( IGCIAttributeInfo attrInfo, boolean value )
		{
			switch ( attrInfo.getIndex() )
			{
				case 0:
					_displayDeleted = value;
					this.changed( attrInfo );
					break;
				case 5:
					_displayConfigStoreWithNoAlias = value;
					this.changed( attrInfo );
					break;
				default:
					super.wdSetBoolean( attrInfo, value );
			}
		}
		/**
		 * Index 4 is the only int attribute, so it is the only case served locally.
		 */
		protected int wdGetInt( IGCIAttributeInfo attrInfo )
		{
			switch ( attrInfo.getIndex() )
			{
				case 4:
					return this._searchElementFound;
				default:
					return super.wdGetInt( attrInfo );
			}
		}
		/**
		 * Writes the search counter directly as an int, without boxing.
		 */
		protected void wdSetInt( IGCIAttributeInfo attrInfo, int value )
		{
			switch ( attrInfo.getIndex() )
			{
				case 4:
					_searchElementFound = value;
					this.changed( attrInfo );
					break;
				default:
					super.wdSetInt( attrInfo, value );
			}
		}
		/**
		 * Search (index 3) is the only String attribute of the root element.
		 */
		protected String wdGetString( IGCIAttributeInfo attrInfo )
		{
			switch ( attrInfo.getIndex() )
			{
				case 3:
					return this._search;
				default:
					return super.wdGetString( attrInfo );
			}
		}
		protected void wdSetString( IGCIAttributeInfo attrInfo, String value )
		{
			switch ( attrInfo.getIndex() )
			{
				case 3:
					_search = value;
					this.changed( attrInfo );
					break;
				default:
					super.wdSetString( attrInfo, value );
			}
		}
	}
	
	/**
	 * Typed node used both for the top-level "Tree" and for each nested "Node", so the same
	 * helpers work at every depth.
	 */
	class ITreeNode extends Node
	{    
		private InternalTreeCust gen_delegate;
		
		/**
		 * Used when the node hangs under a parent node, as the top-level "Tree" does.
		 */
		ITreeNode( InternalTreeCust delegate, IGCINodeInfo nodeInfo, Node parent )
		{
			super( nodeInfo, parent );
			gen_delegate = delegate;
		}
		
		/**
		 * Used when the node belongs to a parent element, as each nested "Node" does.
		 */
		ITreeNode( InternalTreeCust delegate, IGCINodeInfo nodeInfo, NodeElement parentElement )
		{
			super( nodeInfo, parentElement );
			gen_delegate = delegate;
		}
		
		public ITreeElement createTreeElement()
		{
			return (ITreeElement)createElement();
		}
		
		/**
		 * Null clears the node by binding an empty list; otherwise the node holds only the given
		 * element.
		 */
		public void bind( ITreeElement element )
		{
			bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
		}
		
		public ITreeElement currentTreeElement()
		{
			return (ITreeElement)getCurrentElement();
		}
		public ITreeElement getTreeElementAt( int index )
		{
			return (ITreeElement)getElementAt( index );
		}
		
		/**
		 * Returns the "Node" child of the current (lead-selected) element, or null when there is
		 * no current element, so it walks one level down along the selection.
		 */
		public ITreeNode nodeNode()
		{
			ITreeElement element = this.currentTreeElement();
			return element != null ? element.nodeNode() : null;
		}
		
		/**
		 * Same as nodeNode() but for the element at the given position; null when getTreeElementAt
		 * yields no element.
		 */
		public ITreeNode nodeNode( int iElementIndex )
		{
			ITreeElement element = this.getTreeElementAt( iElementIndex );
			return element != null ? element.nodeNode() : null;
		}
	}
	
	/**
	 * Element of a "Tree" or "Node" level. Attribute indices: 0 hasChildren, 1 isExpanded, 2
	 * iconSource, 3 ignoreAction, 4 text, 5 nodeObject, 6 IsSelected, 7 Tooltip, 8 Design.
	 */
	class ITreeElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement
	{
		private InternalTreeCust gen_delegate;
		
		public ITreeElement(InternalTreeCust delegate, IGCINodeInfo nodeInfo)
		{
			super( nodeInfo );
			gen_delegate = delegate;
		}
		
		
		/**
		 * Child "Node" of this element, looked up once and then cached; this child is what makes
		 * the hierarchy recursive.
		 */
		private ITreeNode gen_nodeNode;
		public ITreeNode nodeNode()
		{
			if ( gen_nodeNode == null )
				gen_nodeNode = (ITreeNode)this.wdGetChildNode( "Node" );
			return gen_nodeNode;
		}
		/**
		 * Reads the current element of this element's child level, through nodeNode().
		 */
		public ITreeElement currentNodeElement()
		{
			return (ITreeElement)nodeNode().getCurrentElement();
		}
		/**
		 * Positional access into this element's child level, through nodeNode().
		 */
		public ITreeElement getNodeElementAt( int i )
		{
			return (ITreeElement)nodeNode().getElementAt( i );
		}
		
		public static final String HAS_CHILDREN = "hasChildren";
		private boolean _hasChildren;
		public boolean getHasChildren()
		{
			return _hasChildren;
		}
		public void setHasChildren( boolean value )
		{
			this._hasChildren = value;
			// Index 0 matches case 0 in the switches below; each setter here reports the index of
			// its own attribute.
			this.changed(0);
		}
		public static final String IS_EXPANDED = "isExpanded";
		private boolean _isExpanded;
		public boolean getIsExpanded()
		{
			return _isExpanded;
		}
		public void setIsExpanded( boolean value )
		{
			this._isExpanded = value;
			this.changed(1);
		}
		public static final String ICON_SOURCE = "iconSource";
		private String _iconSource;
		public String getIconSource()
		{
			return _iconSource;
		}
		public void setIconSource( String value )
		{
			this._iconSource = value;
			this.changed(2);
		}
		public static final String IGNORE_ACTION = "ignoreAction";
		private boolean _ignoreAction;
		public boolean getIgnoreAction()
		{
			return _ignoreAction;
		}
		public void setIgnoreAction( boolean value )
		{
			this._ignoreAction = value;
			this.changed(3);
		}
		public static final String TEXT = "text";
		private String _text;
		public String getText()
		{
			return _text;
		}
		public void setText( String value )
		{
			this._text = value;
			this.changed(4);
		}
		public static final String NODE_OBJECT = "nodeObject";
		/**
		 * Keeps a reference to the TreeNode shown by this element, so code handling this element
		 * can reach the TreeNode data behind it.
		 */
		private TreeNode _nodeObject;
		public TreeNode getNodeObject()
		{
			return _nodeObject;
		}
		public void setNodeObject( TreeNode value )
		{
			this._nodeObject = value;
			this.changed(5);
		}
		public static final String IS_SELECTED = "IsSelected";
		private boolean _isSelected;
		public boolean getIsSelected()
		{
			return _isSelected;
		}
		public void setIsSelected( boolean value )
		{
			this._isSelected = value;
			this.changed(6);
		}
		public static final String TOOLTIP = "Tooltip";
		private String _tooltip;
		public String getTooltip()
		{
			return _tooltip;
		}
		public void setTooltip( String value )
		{
			this._tooltip = value;
			this.changed(7);
		}
		public static final String DESIGN = "Design";
		private WDTreeNodeDesign _design;
		public WDTreeNodeDesign getDesign()
		{
			return _design;
		}
		public void setDesign( WDTreeNodeDesign value )
		{
			this._design = value;
			this.changed(8);
		}
		
		/**
		 * Generic read; boolean fields are boxed on each call, while String, TreeNode and
		 * WDTreeNodeDesign fields are returned as stored. Indices outside 0 to 8 go to the
		 * superclass.
		 */
		protected Object wdGetObject( IGCIAttributeInfo attrInfo )
		{
			switch ( attrInfo.getIndex() )
			{
				case 0:
					return new java.lang.Boolean(this._hasChildren) ;
				case 1:
					return new java.lang.Boolean(this._isExpanded) ;
				case 2:
					return _iconSource;
				case 3:
					return new java.lang.Boolean(this._ignoreAction) ;
				case 4:
					return _text;
				case 5:
					return _nodeObject;
				case 6:
					return new java.lang.Boolean(this._isSelected) ;
				case 7:
					return _tooltip;
				case 8:
					return _design;
				default:
					return super.wdGetObject( attrInfo );
			}
		}
		/**
		 * Generic write; the boolean indices (0, 1, 3, 6) need a non-null Boolean, and the other
		 * indices need a String, TreeNode or WDTreeNodeDesign of the matching type, or the cast
		 * fails.
		 */
		protected void wdSetObject( IGCIAttributeInfo attrInfo, Object value )
		{
			switch ( attrInfo.getIndex() )
			{
				case 0:
					_hasChildren = ((java.lang.Boolean)value).booleanValue();
					this.changed( attrInfo );
					break;
				case 1:
					_isExpanded = ((java.lang.Boolean)value).booleanValue();
					this.changed( attrInfo );
					break;
				case 2:
					_iconSource = (String)value;
					this.changed( attrInfo );
					break;
				case 3:
					_ignoreAction = ((java.lang.Boolean)value).booleanValue();
					this.changed( attrInfo );
					break;
				case 4:
					_text = (String)value;
					this.changed( attrInfo );
					break;
				case 5:
					_nodeObject = (TreeNode)value;
					this.changed( attrInfo );
					break;
				case 6:
					_isSelected = ((java.lang.Boolean)value).booleanValue();
					this.changed( attrInfo );
					break;
				case 7:
					_tooltip = (String)value;
					this.changed( attrInfo );
					break;
				case 8:
					_design = (WDTreeNodeDesign)value;
					this.changed( attrInfo );
					break;
				default:
					super.wdSetObject( attrInfo, value );
			}
		}
		/**
		 * Boolean attributes are indices 0, 1, 3 and 6; any other index goes to the superclass.
		 */
		protected boolean wdGetBoolean( IGCIAttributeInfo attrInfo )
		{
			switch ( attrInfo.getIndex() )
			{
				case 0:
					return this._hasChildren;
				case 1:
					return this._isExpanded;
				case 3:
					return this._ignoreAction;
				case 6:
					return this._isSelected;
				default:
					return super.wdGetBoolean( attrInfo );
			}
		}
		/**
		 * Writes one of the four boolean attributes and reports the change; any other index goes
		 * to the superclass.
		 */
		protected void wdSetBoolean( IGCIAttributeInfo attrInfo, boolean value )
		{
			switch ( attrInfo.getIndex() )
			{
				case 0:
					_hasChildren = value;
					this.changed( attrInfo );
					break;
				case 1:
					_isExpanded = value;
					this.changed( attrInfo );
					break;
				case 3:
					_ignoreAction = value;
					this.changed( attrInfo );
					break;
				case 6:
					_isSelected = value;
					this.changed( attrInfo );
					break;
				default:
					super.wdSetBoolean( attrInfo, value );
			}
		}
		/**
		 * String attributes are iconSource (2), text (4) and Tooltip (7); nodeObject and Design
		 * are only reachable through wdGetObject.
		 */
		protected String wdGetString( IGCIAttributeInfo attrInfo )
		{
			switch ( attrInfo.getIndex() )
			{
				case 2:
					return this._iconSource;
				case 4:
					return this._text;
				case 7:
					return this._tooltip;
				default:
					return super.wdGetString( attrInfo );
			}
		}
		/**
		 * Writes one of the three String attributes and reports the change; any other index goes
		 * to the superclass.
		 */
		protected void wdSetString( IGCIAttributeInfo attrInfo, String value )
		{
			switch ( attrInfo.getIndex() )
			{
				case 2:
					_iconSource = value;
					this.changed( attrInfo );
					break;
				case 4:
					_text = value;
					this.changed( attrInfo );
					break;
				case 7:
					_tooltip = value;
					this.changed( attrInfo );
					break;
				default:
					super.wdSetString( attrInfo, value );
			}
		}
	}
	
	/**
	 * Node class for the second hierarchy, "Tree2" with nested "Node2"; it has the same shape as
	 * ITreeNode but works on ITree2Element.
	 */
	class ITree2Node extends Node
	{    
		private InternalTreeCust gen_delegate;
		
		/**
		 * For the top-level "Tree2" node under a parent node.
		 */
		ITree2Node( InternalTreeCust delegate, IGCINodeInfo nodeInfo, Node parent )
		{
			super( nodeInfo, parent );
			gen_delegate = delegate;
		}
		
		/**
		 * For each nested "Node2" owned by a parent element.
		 */
		ITree2Node( InternalTreeCust delegate, IGCINodeInfo nodeInfo, NodeElement parentElement )
		{
			super( nodeInfo, parentElement );
			gen_delegate = delegate;
		}
	
		public ITree2Element createTree2Element()
		{
			return (ITree2Element)createElement();
		}
		
		/**
		 * Null clears the node by binding an empty list; otherwise the node holds only the given
		 * element.
		 */
		public void bind( ITree2Element element )
		{
			bind( element == null ? Collections.EMPTY_LIST : Collections.singletonList( element ) );
		}
		
		public ITree2Element currentTree2Element()
		{
			return (ITree2Element)getCurrentElement();
		}
		public ITree2Element getTree2ElementAt( int index )
		{
			return (ITree2Element)getElementAt( index );
		}
		/**
		 * Returns the "Node2" child of the current element, or null when nothing is current.
		 */
		public ITree2Node nodeNode2()
		{
			ITree2Element element = this.currentTree2Element();
			return element != null ? element.nodeNode2() : null;
		}
		
		/**
		 * Same as nodeNode2() but for the element at the given position; null when
		 * getTree2ElementAt yields no element.
		 */
		public ITree2Node nodeNode2( int iElementIndex )
		{
			ITree2Element element = this.getTree2ElementAt( iElementIndex );
			return element != null ? element.nodeNode2() : null;
		}
	}
	
	/**
	 * The attributes carry the same names as in ITreeElement but a different numbering: 0
	 * hasChildren, 1 iconSource, 2 ignoreAction, 3 isExpanded, 4 nodeObject, 5 text, 6 IsSelected,
	 * 7 Tooltip, 8 Design. For example, index 1 is isExpanded in ITreeElement but iconSource here,
	 * so code copied between the two classes must be renumbered.
	 */
	class ITree2Element extends com.sap.tc.webdynpro.progmodel.context.NodeElement
	{
		private InternalTreeCust gen_delegate;
	
		public ITree2Element(InternalTreeCust delegate, IGCINodeInfo nodeInfo)
		{
			super( nodeInfo );
			gen_delegate = delegate;
		}
		
	
		/**
		 * Child "Node2" of this element, fetched on first use and cached.
		 */
		private ITree2Node gen_nodeNode2;
		public ITree2Node nodeNode2()
		{
			if ( gen_nodeNode2 == null )
				gen_nodeNode2 = (ITree2Node)this.wdGetChildNode( "Node2" );
			return gen_nodeNode2;
		}
		/**
		 * Reads the current element of this element's child level, through nodeNode2().
		 */
		public ITree2Element currentNode2Element()
		{
			return (ITree2Element)nodeNode2().getCurrentElement();
		}
		public ITree2Element getNode2ElementAt( int i )
		{
			return (ITree2Element)nodeNode2().getElementAt( i );
		}
		public static final String HAS_CHILDREN = "hasChildren";
		private boolean _hasChildren;
		public boolean getHasChildren()
		{
			return _hasChildren;
		}
		public void setHasChildren( boolean value )
		{
			this._hasChildren = value;
			// Index 0 matches case 0 in this class's own switches, not ITreeElement's.
			this.changed(0);
		}
		public static final String ICON_SOURCE = "iconSource";
		private String _iconSource;
		public String getIconSource()
		{
			return _iconSource;
		}
		public void setIconSource( String value )
		{
			this._iconSource = value;
			// Under this class's numbering iconSource is index 1.
			this.changed(1);
		}
		public static final String IGNORE_ACTION = "ignoreAction";
		private boolean _ignoreAction;
		public boolean getIgnoreAction()
		{
			return _ignoreAction;
		}
		public void setIgnoreAction( boolean value )
		{
			this._ignoreAction = value;
			this.changed(2);
		}
		public static final String IS_EXPANDED = "isExpanded";
		private boolean _isExpanded;
		public boolean getIsExpanded()
		{
			return _isExpanded;
		}
		public void setIsExpanded( boolean value )
		{
			this._isExpanded = value;
			this.changed(3);
		}
		public static final String NODE_OBJECT = "nodeObject";
		private TreeNode _nodeObject;
		public TreeNode getNodeObject()
		{
			return _nodeObject;
		}
		public void setNodeObject( TreeNode value )
		{
			this._nodeObject = value;
			this.changed(4);
		}
		public static final String TEXT = "text";
		private String _text;
		public String getText()
		{
			return _text;
		}
		public void setText( String value )
		{
			this._text = value;
			this.changed(5);
		}
		public static final String IS_SELECTED = "IsSelected";
		private boolean _isSelected;
		public boolean getIsSelected()
		{
			return _isSelected;
		}
		public void setIsSelected( boolean value )
		{
			this._isSelected = value;
			this.changed(6);
		}
		public static final String TOOLTIP = "Tooltip";
		private String _tooltip;
		public String getTooltip()
		{
			return _tooltip;
		}
		public void setTooltip( String value )
		{
			this._tooltip = value;
			this.changed(7);
		}
		public static final String DESIGN = "Design";
		private WDTreeNodeDesign _design;
		public WDTreeNodeDesign getDesign()
		{
			return _design;
		}
		public void setDesign( WDTreeNodeDesign value )
		{
			this._design = value;
			this.changed(8);
		}
		
		/**
		 * Generic read using this class's numbering; booleans at 0, 2, 3 and 6 are boxed on each
		 * call, and other known indices return the stored object.
		 */
		protected Object wdGetObject( IGCIAttributeInfo attrInfo )
		{
			switch ( attrInfo.getIndex() )
			{
				case 0:
					return new java.lang.Boolean(this._hasChildren) ;
				case 1:
					return _iconSource;
				case 2:
					return new java.lang.Boolean(this._ignoreAction) ;
				case 3:
					return new java.lang.Boolean(this._isExpanded) ;
				case 4:
					return _nodeObject;
				case 5:
					return _text;
				case 6:
					return new java.lang.Boolean(this._isSelected) ;
				case 7:
					return _tooltip;
				case 8:
					return _design;
				default:
					return super.wdGetObject( attrInfo );
			}
		}
		/**
		 * Generic write using this class's numbering; a null value for a boolean index fails when
		 * unboxed, and a wrong type fails its cast.
		 */
		protected void wdSetObject( IGCIAttributeInfo attrInfo, Object value )
		{
			switch ( attrInfo.getIndex() )
			{
				case 0:
					_hasChildren = ((java.lang.Boolean)value).booleanValue();
					this.changed( attrInfo );
					break;
				case 1:
					_iconSource = (String)value;
					this.changed( attrInfo );
					break;
				case 2:
					_ignoreAction = ((java.lang.Boolean)value).booleanValue();
					this.changed( attrInfo );
					break;
				case 3:
					_isExpanded = ((java.lang.Boolean)value).booleanValue();
					this.changed( attrInfo );
					break;
				case 4:
					_nodeObject = (TreeNode)value;
					this.changed( attrInfo );
					break;
				case 5:
					_text = (String)value;
					this.changed( attrInfo );
					break;
				case 6:
					_isSelected = ((java.lang.Boolean)value).booleanValue();
					this.changed( attrInfo );
					break;
				case 7:
					_tooltip = (String)value;
					this.changed( attrInfo );
					break;
				case 8:
					_design = (WDTreeNodeDesign)value;
					this.changed( attrInfo );
					break;
				default:
					super.wdSetObject( attrInfo, value );
			}
		}
		/**
		 * Boolean attributes here are 0, 2, 3 and 6, which differ from ITreeElement's 0, 1, 3 and
		 * 6.
		 */
		protected boolean wdGetBoolean( IGCIAttributeInfo attrInfo )
		{
			switch ( attrInfo.getIndex() )
			{
				case 0:
					return this._hasChildren;
				case 2:
					return this._ignoreAction;
				case 3:
					return this._isExpanded;
				case 6:
					return this._isSelected;
				default:
					return super.wdGetBoolean( attrInfo );
			}
		}
		/**
		 * Writes one of the four boolean attributes and reports the change; any other index goes
		 * to the superclass.
		 */
		protected void wdSetBoolean( IGCIAttributeInfo attrInfo, boolean value )
		{
			switch ( attrInfo.getIndex() )
			{
				case 0:
					_hasChildren = value;
					this.changed( attrInfo );
					break;
				case 2:
					_ignoreAction = value;
					this.changed( attrInfo );
					break;
				case 3:
					_isExpanded = value;
					this.changed( attrInfo );
					break;
				case 6:
					_isSelected = value;
					this.changed( attrInfo );
					break;
				default:
					super.wdSetBoolean( attrInfo, value );
			}
		}
		/**
		 * String attributes here are iconSource (1), text (5) and Tooltip (7).
		 */
		protected String wdGetString( IGCIAttributeInfo attrInfo )
		{
			switch ( attrInfo.getIndex() )
			{
				case 1:
					return this._iconSource;
				case 5:
					return this._text;
				case 7:
					return this._tooltip;
				default:
					return super.wdGetString( attrInfo );
			}
		}
		/**
		 * Writes one of the three String attributes by this class's numbering and reports the
		 * change; any other index goes to the superclass.
		 */
		protected void wdSetString( IGCIAttributeInfo attrInfo, String value )
		{
			switch ( attrInfo.getIndex() )
			{
				case 1:
					_iconSource = value;
					this.changed( attrInfo );
					break;
				case 5:
					_text = value;
					this.changed( attrInfo );
					break;
				case 7:
					_tooltip = value;
					this.changed( attrInfo );
					break;
				default:
					super.wdSetString( attrInfo, value );
			}
		}
	}
	
}
