/*
 * Declares the private API of a search view: its controller handle, five action handlers with
 * their actions, a plug, links to three other controllers, and typed classes for the view's
 * context. The root IContextNode holds one IContextElement with title, subtitle, a mapped counter,
 * download bytes and two display flags. It also has a "Tree" child node whose ITreeElements each
 * own a "Node" child of the same class, so the tree nests to any depth. Typed getters and setters
 * reach their values through the index-switched wdGet and wdSet overrides. The node's factory
 * methods pick the concrete class by comparing node info identity with the delegate's infoContext,
 * infoTree and infoNode.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.sup.admin.configreport.util.TreeNode;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.MappedAttribute;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPrivateSearchView
{

	public IWDViewController wdGetAPI();

	public IContextNode wdGetContext();

	public ITreeElement getNextOccurence( com.sap.sup.admin.configreport.wdp.IPrivateSearchView.ITreeElement element );

	public void wdFirePlugToDisplayView();

	public void onActionBack( IWDCustomEvent wdEvent );

	/**
	 * The element arrives as the second argument, and the LOAD_CHILDREN descriptor names this
	 * parameter "element" with this exact fully qualified type, so changing the parameter here
	 * means changing that descriptor as well.
	 */
	public void onActionLoadChildren( 	IWDCustomEvent wdEvent, 
										ITreeElement element );

	public void onActionExpand( IWDCustomEvent wdEvent );

	public void onActionPrepareDownLoad( IWDCustomEvent wdEvent );

	public void onPlugFromDisplayView( 	IWDCustomEvent wdEvent, 
										TreeNode parentNode, 
										String scrName, 
										boolean flagDisplayDeleted, 
										boolean flagDisplayWithoutAlias, 
										boolean ignoreCase );

	public void onActionNextOccurrence( IWDCustomEvent wdEvent );

	public IPublicTreeCust wdGetTreeCustController();

	public IPublicCcrTreeComp wdGetCcrTreeCompController();

	public IPublicLandscapeCust wdGetLandscapeCustController();

	public IWDAction wdGetBackAction();

	public IWDAction wdGetLoadChildrenAction();

	public IWDAction wdGetExpandAction();

	public IWDAction wdGetPrepareDownLoadAction();

	public IWDAction wdGetNextOccurrenceAction();

	/**
	 * Takes a WDActionEventHandler constant, so actions can only be built for the handlers that
	 * class declares.
	 */
	public IWDAction wdCreateAction( 	WDActionEventHandler gciEvent, 
										String presentationName );

	public IWDAction wdCreateNamedAction( 	WDActionEventHandler gciEvent, 
											String presentationName, 
											String iconName );

	/**
	 * Each constant pairs the name of an onAction method declared above with a JavaScript-event
	 * flag (true for all five) and its parameter descriptors; the private constructor keeps the
	 * set of instances to these constants.
	 */
	public final class WDActionEventHandler extends GCIActionEventHandlerEnum {

		public static final WDActionEventHandler BACK = new WDActionEventHandler(
			"onActionBack",
			true,
			NO_PARAMETERS );
		/**
		 * The descriptor array holds one name/type pair per handler parameter after the event,
		 * here only the tree element.
		 */
		public static final WDActionEventHandler LOAD_CHILDREN = new WDActionEventHandler(
			"onActionLoadChildren",
			true,
			new Object[]
			{ new String[]
				{ "element", "com.sap.sup.admin.configreport.wdp.IPrivateSearchView.ITreeElement" } } );
		public static final WDActionEventHandler EXPAND = new WDActionEventHandler(
			"onActionExpand",
			true,
			NO_PARAMETERS );
		public static final WDActionEventHandler PREPARE_DOWN_LOAD = new WDActionEventHandler(
			"onActionPrepareDownLoad",
			true,
			NO_PARAMETERS );
		public static final WDActionEventHandler NEXT_OCCURRENCE = new WDActionEventHandler(
			"onActionNextOccurrence",
			true,
			NO_PARAMETERS );

		private WDActionEventHandler( 	String name, 
										boolean isJavaScriptEvent, 
										Object[] parameterDescriptors ) {
			super( name, isJavaScriptEvent, parameterDescriptors );
		}
	}

	/**
	 * Plain fields hold every attribute except searchElementFound, which lives in a
	 * MappedAttribute; the attribute indices 0 to 5 used by setters and switches must follow the
	 * order of the node info's attributes.
	 */
	public class IContextElement extends NodeElement {

		public static final String TITLE = "Title";
		private String _title;
		public static final String SUBTITLE = "Subtitle";
		private String _subtitle;
		public static final String SEARCH_ELEMENT_FOUND = "searchElementFound";
		/**
		 * Created on first use by every accessor of index 2, each repeating the same null check
		 * and lookup by the name "searchElementFound" with this element as owner.
		 */
		private MappedAttribute _searchElementFound;
		public static final String DOWNLOAD_DATA = "DownloadData";
		private byte[] _downloadData;
		public static final String FLAG_DISPLAY_DELETED = "FlagDisplayDeleted";
		private boolean _flagDisplayDeleted;
		public static final String FLAG_DISPLAY_WITHOUT_ALIAS = "FlagDisplayWithoutAlias";
		private boolean _flagDisplayWithoutAlias;
		private InternalSearchView gen_delegate;

		public IContextElement( InternalSearchView delegate,
				IGCINodeInfo nodeInfo )
		{
			super( nodeInfo );
			gen_delegate = delegate;
		}

		public String getTitle() {
			return _title;
		}

		/**
		 * Passes index 0, the same index that selects _title in the wdGetObject and wdGetString
		 * switches.
		 */
		public void setTitle( String title ) {
			_title = title;
			changed( 0 );
		}

		public String getSubtitle() {
			return _subtitle;
		}

		public void setSubtitle( String subtitle ) {
			_subtitle = subtitle;
			changed( 1 );
		}

		public int getSearchElementFound() {
			if( _searchElementFound == null ) {
				_searchElementFound = new MappedAttribute(
					wdGetNodeInfoGCI().getAttributeGCI( "searchElementFound" ),
						this );
			}
			return _searchElementFound.getInt();
		}

		/**
		 * Unlike the other setters this makes no changed call; the value is written through the
		 * MappedAttribute.
		 */
		public void setSearchElementFound( int searchElementFound ) {
			if( _searchElementFound == null ) {
				_searchElementFound = new MappedAttribute(
					wdGetNodeInfoGCI().getAttributeGCI( "searchElementFound" ),
						this );
			}
			_searchElementFound.setInt( searchElementFound );
		}

		public byte[] getDownloadData() {
			return _downloadData;
		}

		public void setDownloadData( byte[] downloadData ) {
			_downloadData = downloadData;
			changed( 3 );
		}

		public boolean getFlagDisplayDeleted() {
			return _flagDisplayDeleted;
		}

		public void setFlagDisplayDeleted( boolean flagDisplayDeleted ) {
			_flagDisplayDeleted = flagDisplayDeleted;
			changed( 4 );
		}

		public boolean getFlagDisplayWithoutAlias() {
			return _flagDisplayWithoutAlias;
		}

		public void setFlagDisplayWithoutAlias(
				boolean flagDisplayWithoutAlias ) {
			_flagDisplayWithoutAlias = flagDisplayWithoutAlias;
			changed( 5 );
		}

		/**
		 * Generic read used by the framework: the boolean flags come back boxed in new Boolean
		 * objects, and any index outside 0 to 5 goes to the superclass.
		 */
		protected Object wdGetObject( IGCIAttributeInfo attrInfo ) {
			switch( attrInfo.getIndex() ) {
			case 0: {
				return _title;
			}
			case 1: {
				return _subtitle;
			}
			case 2: {
				if( _searchElementFound == null ) {
					_searchElementFound = new MappedAttribute( wdGetNodeInfoGCI()
							.getAttributeGCI( "searchElementFound" ), this );
				}
				return _searchElementFound.getObject();
			}
			case 3: {
				return _downloadData;
			}
			case 4: {
				return new Boolean( _flagDisplayDeleted );
			}
			case 5: {
				return new Boolean( _flagDisplayWithoutAlias );
			}
			default: {
				return super.wdGetObject( attrInfo );
			}
			}
		}

		/**
		 * Casts by index: String for 0 and 1, byte[] for 3, Boolean for 4 and 5, so a value of the
		 * wrong type throws ClassCastException and a null for 4 or 5 throws NullPointerException
		 * on unboxing; index 2 passes the value to the mapped attribute without calling changed.
		 */
		protected void wdSetObject( IGCIAttributeInfo attrInfo, Object value )
		{
			switch( attrInfo.getIndex() ) {
			case 0:
				_title = (String) value;
				changed( attrInfo );
				break;
			case 1:
				_subtitle = (String) value;
				changed( attrInfo );
				break;
			case 2:
				if( _searchElementFound == null ) {
					_searchElementFound = new MappedAttribute( wdGetNodeInfoGCI()
							.getAttributeGCI( "searchElementFound" ), this );
				}
				_searchElementFound.setObject( value );
				break;
			case 3:
				_downloadData = (byte[]) value;
				changed( attrInfo );
				break;
			case 4:
				_flagDisplayDeleted = ( (Boolean) value ).booleanValue();
				changed( attrInfo );
				break;
			case 5:
				_flagDisplayWithoutAlias = ( (Boolean) value ).booleanValue();
				changed( attrInfo );
				break;
			default:
				super.wdSetObject( attrInfo, value );
			}
		}

		/**
		 * Each typed override covers only the indices of its own type, for example index 4 returns
		 * _flagDisplayDeleted here while index 0 falls through to the superclass.
		 */
		protected boolean wdGetBoolean( IGCIAttributeInfo attrInfo ) {
			switch( attrInfo.getIndex() ) {
			case 4: {
				return _flagDisplayDeleted;
			}
			case 5: {
				return _flagDisplayWithoutAlias;
			}
			default: {
				return super.wdGetBoolean( attrInfo );
			}
			}
		}

		protected void wdSetBoolean( IGCIAttributeInfo attrInfo, boolean value )
		{
			switch( attrInfo.getIndex() ) {
			case 4:
				_flagDisplayDeleted = value;
				changed( attrInfo );
				break;
			case 5:
				_flagDisplayWithoutAlias = value;
				changed( attrInfo );
				break;
			default:
				super.wdSetBoolean( attrInfo, value );
			}
		}

		protected int wdGetInt( IGCIAttributeInfo attrInfo ) {
			switch( attrInfo.getIndex() ) {
			case 2: {
				if( _searchElementFound == null ) {
					_searchElementFound = new MappedAttribute( wdGetNodeInfoGCI()
							.getAttributeGCI( "searchElementFound" ), this );
				}
				return _searchElementFound.getInt();
			}
			default: {
				return super.wdGetInt( attrInfo );
			}
			}
		}

		protected void wdSetInt( IGCIAttributeInfo attrInfo, int value ) {
			switch( attrInfo.getIndex() ) {
			case 2:
				if( _searchElementFound == null ) {
					_searchElementFound = new MappedAttribute( wdGetNodeInfoGCI()
							.getAttributeGCI( "searchElementFound" ), this );
				}
				_searchElementFound.setInt( value );
				break;
			default:
				super.wdSetInt( attrInfo, value );
			}
		}

		protected String wdGetString( IGCIAttributeInfo attrInfo ) {
			switch( attrInfo.getIndex() ) {
			case 0: {
				return _title;
			}
			case 1: {
				return _subtitle;
			}
			default: {
				return super.wdGetString( attrInfo );
			}
			}
		}

		protected void wdSetString( IGCIAttributeInfo attrInfo, String value )
		{
			switch( attrInfo.getIndex() ) {
			case 0:
				_title = value;
				changed( attrInfo );
				break;
			case 1:
				_subtitle = value;
				changed( attrInfo );
				break;
			default:
				super.wdSetString( attrInfo, value );
			}
		}
	}

	/**
	 * Root node of the view context; it also acts as factory for the nested Tree and Node levels.
	 */
	public class IContextNode extends Node {

		private InternalSearchView gen_delegate;

		private com.sap.sup.admin.configreport.wdp.IPrivateSearchView.ITreeNode gen_nodeTree;

		IContextNode( InternalSearchView delegate,
				IGCINodeInfo nodeInfo,
				Node parent )
		{
			super( nodeInfo, parent );
			gen_delegate = delegate;
		}

		/**
		 * Tree is attached to a parent node, while Node is attached to a parent element, which
		 * gives each tree element its own child list; unmatched node infos use the default node
		 * class.
		 */
		protected Node createNode( IGCINodeInfo nodeInfo, Node parentNode,
				NodeElement parentElement )
		{
			if( nodeInfo == gen_delegate.infoContext ) {
				return new IContextNode( gen_delegate, nodeInfo, parentNode );
			}
			else
				if( nodeInfo == gen_delegate.infoTree ) {
					return new ITreeNode( gen_delegate, nodeInfo, parentNode );
				}
				else
					if( nodeInfo == gen_delegate.infoNode ) {
						return new ITreeNode( gen_delegate, nodeInfo,
								parentElement );
					}
			return super.createNode( nodeInfo, parentNode, parentElement );
		}

		/**
		 * Tree and Node infos both yield ITreeElement, with the reference passed on as its mapped
		 * source, so both levels share one element class.
		 */
		protected NodeElement doCreateElement( IGCINodeInfo nodeInfo,
				Object reference )
		{
			if( nodeInfo == gen_delegate.infoContext ) {
				return new IContextElement( gen_delegate, nodeInfo );
			}
			else
				if( nodeInfo == gen_delegate.infoTree ) {
					return new ITreeElement( gen_delegate, nodeInfo, reference );
				}
				else
					if( nodeInfo == gen_delegate.infoNode ) {
						return new ITreeElement( gen_delegate, nodeInfo,
								reference );
					}
			return super.doCreateElement( nodeInfo, reference );
		}

		public IWDContext wdGetAPI() {
			return getContext();
		}

		public IContextElement createContextElement() {
			return (IContextElement) createElement();
		}

		/**
		 * A null element binds an empty list, otherwise a one-element list.
		 */
		public void bind( IContextElement element ) {
			bind( element == null ? Collections.EMPTY_LIST : Collections
					.singletonList( element ) );
		}

		public IContextElement currentContextElement() {
			return (IContextElement) getCurrentElement();
		}

		/**
		 * Looks the child up by the name "Tree" once and returns the cached node on later calls.
		 */
		public ITreeNode nodeTree() {
			if( gen_nodeTree == null ) {
				gen_nodeTree = (ITreeNode) getChildNode( "Tree" );
			}
			return gen_nodeTree;
		}

		public ITreeElement currentTreeElement() {
			return (ITreeElement) nodeTree().getCurrentElement();
		}

		/**
		 * Calls doCreateElement directly with infoTree and a null reference instead of going
		 * through the Tree node's own createElement.
		 */
		public ITreeElement createTreeElement() {
			return (ITreeElement) doCreateElement( gen_delegate.infoTree, null );
		}
	}

	/**
	 * Attributes 0 to 5 are read and written by index through the inherited mapped-element
	 * handling; index 6, IsLeaf, is not stored but computed and set through the delegate.
	 */
	public class ITreeElement extends MappedNodeElement {

		public static final String HAS_CHILDREN = "HasChildren";
		public static final String ICON_SOURCE = "IconSource";
		public static final String IS_EXPANDED = "IsExpanded";
		public static final String TEXT = "Text";
		public static final String NODE_OBJECT = "nodeObject";
		public static final String TOOLTIP = "Tooltip";
		public static final String IS_LEAF = "IsLeaf";
		private InternalSearchView gen_delegate;

		private com.sap.sup.admin.configreport.wdp.IPrivateSearchView.ITreeNode gen_nodeNode;

		public ITreeElement( InternalSearchView delegate,
				IGCINodeInfo nodeInfo,
				Object mappedAttrs )
		{
			super( nodeInfo, mappedAttrs );
			gen_delegate = delegate;
		}

		/**
		 * Throws ClassCastException if the mapped element is not an ISearchTreeElement.
		 */
		public com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement mappedSearchTreeElement() {
			return (com.sap.sup.admin.configreport.wdp.IPublicTreeCust.ISearchTreeElement) wdGetMappedElement();
		}

		/**
		 * Caches this element's "Node" child on first call; its elements are again ITreeElements,
		 * which is how the tree recurses.
		 */
		public ITreeNode nodeNode() {
			if( gen_nodeNode == null ) {
				gen_nodeNode = (ITreeNode) wdGetChildNode( "Node" );
			}
			return gen_nodeNode;
		}

		public ITreeElement currentNodeElement() {
			return (ITreeElement) nodeNode().getCurrentElement();
		}

		public ITreeElement getNodeElementAt( int index ) {
			return (ITreeElement) nodeNode().getElementAt( index );
		}

		/**
		 * Indices follow the node info order: 0 HasChildren, 1 IconSource, 2 IsExpanded, 3 Text, 4
		 * nodeObject, 5 Tooltip, 6 IsLeaf.
		 */
		public boolean getHasChildren() {
			return wdGetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 0 ) );
		}

		public void setHasChildren( boolean hasChildren ) {
			wdSetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 0 ), hasChildren );
		}

		public String getIconSource() {
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ) );
		}

		public void setIconSource( String iconSource ) {
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 1 ), iconSource );
		}

		public boolean getIsExpanded() {
			return wdGetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 2 ) );
		}

		public void setIsExpanded( boolean isExpanded ) {
			wdSetBoolean( wdGetNodeInfoGCI().getAttributeGCI( 2 ), isExpanded );
		}

		public String getText() {
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 3 ) );
		}

		public void setText( String text ) {
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 3 ), text );
		}

		/**
		 * Casts the stored object to TreeNode, so any other object stored at index 4 throws
		 * ClassCastException here.
		 */
		public TreeNode getNodeObject() {
			return (TreeNode) wdGetObject( wdGetNodeInfoGCI().getAttributeGCI( 4 ) );
		}

		public void setNodeObject( TreeNode nodeObject ) {
			wdSetObject( wdGetNodeInfoGCI().getAttributeGCI( 4 ), nodeObject );
		}

		public String getTooltip() {
			return wdGetString( wdGetNodeInfoGCI().getAttributeGCI( 5 ) );
		}

		public void setTooltip( String tooltip ) {
			wdSetString( wdGetNodeInfoGCI().getAttributeGCI( 5 ), tooltip );
		}

		public boolean getIsLeaf() {
			return gen_delegate.getTreeIsLeaf( this );
		}

		public void setIsLeaf( boolean isLeaf ) {
			gen_delegate.setTreeIsLeaf( this, isLeaf );
		}

		/**
		 * Routes index 6 to the delegate in each generic access path so generic and typed reads
		 * agree; the Object form is boxed in new Boolean.
		 */
		protected Object wdGetObject( IGCIAttributeInfo attrInfo ) {
			switch( attrInfo.getIndex() ) {
			case 6: {
				return new Boolean( gen_delegate.getTreeIsLeaf( this ) );
			}
			default: {
				return super.wdGetObject( attrInfo );
			}
			}
		}

		/**
		 * A null value for index 6 throws NullPointerException on unboxing.
		 */
		protected void wdSetObject( IGCIAttributeInfo attrInfo, Object value )
		{
			switch( attrInfo.getIndex() ) {
			case 6:
				setIsLeaf( ( (Boolean) value ).booleanValue() );
				break;
			default:
				super.wdSetObject( attrInfo, value );
			}
		}

		protected boolean wdGetBoolean( IGCIAttributeInfo attrInfo ) {
			switch( attrInfo.getIndex() ) {
			case 6: {
				return gen_delegate.getTreeIsLeaf( this );
			}
			default: {
				return super.wdGetBoolean( attrInfo );
			}
			}
		}

		protected void wdSetBoolean( IGCIAttributeInfo attrInfo, boolean value )
		{
			switch( attrInfo.getIndex() ) {
			case 6:
				setIsLeaf( value );
				break;
			default:
				super.wdSetBoolean( attrInfo, value );
			}
		}
	}

	/**
	 * Node class shared by the Tree level and every nested Node level.
	 */
	public class ITreeNode extends Node {

		private InternalSearchView gen_delegate;

		/**
		 * Used for the Tree level, attached to a parent node.
		 */
		ITreeNode( InternalSearchView delegate,
				IGCINodeInfo nodeInfo,
				Node parent )
		{
			super( nodeInfo, parent );
			gen_delegate = delegate;
		}

		/**
		 * Used for nested Node levels, attached to the owning tree element.
		 */
		ITreeNode( InternalSearchView delegate,
				IGCINodeInfo nodeInfo,
				NodeElement parentElement )
		{
			super( nodeInfo, parentElement );
			gen_delegate = delegate;
		}

		public ITreeElement createTreeElement() {
			return (ITreeElement) createElement();
		}

		public void bind( ITreeElement element ) {
			bind( element == null ? Collections.EMPTY_LIST : Collections
					.singletonList( element ) );
		}

		public ITreeElement currentTreeElement() {
			return (ITreeElement) getCurrentElement();
		}

		public ITreeElement getTreeElementAt( int index ) {
			return (ITreeElement) getElementAt( index );
		}

		/**
		 * Returns null when there is no current element instead of failing.
		 */
		public ITreeNode nodeNode() {
			ITreeElement ele = currentTreeElement();
			return ( ( ele != null ) ? ele.nodeNode() : null );
		}

		/**
		 * Returns the Node child of the element at index i, or null when getElementAt yields no
		 * element.
		 */
		public ITreeNode nodeNode( int i ) {
			ITreeElement ele = (ITreeElement) getElementAt( i );
			return ( ele != null ) ? ele.nodeNode() : null;
		}
	}

}
