package com.sap.sup.admin.selfcheck.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;

/**
 * Typed view of the self-check view controller: context wrappers, actions and the controllers it
 * uses.
 */
public interface IPrivateSelfCheckAppView {

    /**
     * Returns the Web Dynpro API of this controller
     * 
     * @return the API
     */
    public com.sap.tc.webdynpro.progmodel.api.IWDViewController wdGetAPI();

    /**
     * The wrapper class around the generated context that allows the use of use-case-specific methods and dynamic nodes and attributes.
     * 
     * @return the wrapper object
     */
    public com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IContextNode wdGetContext();

    /**
     * Action onActionStartSelfCheck 
     * 
     * @param wdEvent event object
     */
    public void onActionStartSelfCheck( final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent );

    /**
     * Action onActionLoadChildren 
     * 
     * @param wdEvent event object
     * @param element referenced element
     */
    public void onActionLoadChildren( final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeElement element );

    /**
     * Component controller that this view uses.
     */
    public com.sap.sup.admin.selfcheck.wdp.IPublicSelfCheckApp wdGetSelfCheckAppController();

    /**
     * TreeCust controller; the ResultTree elements of this view are mapped to its ResultTree
     * elements.
     */
    public com.sap.sup.admin.selfcheck.wdp.IPublicTreeCust wdGetTreeCustController();

    /**
     * Returns action StartSelfCheck
     * 
     * @return the action
     */
    public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetStartSelfCheckAction();

    /**
     * Returns action LoadChildren
     * 
     * @return the action
     */
    public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetLoadChildrenAction();

    /**
     * Creates an anonymous action
     * 
     * @return the anaonymous action
     */
    public IWDAction wdCreateAction( final WDActionEventHandler actionEventHandler, final java.lang.String defaultActionBinding );

    /**
     * Creates a named action
     * 
     * @param actionName the name of the new action or null
     * @return the new action
     */
    public IWDAction wdCreateNamedAction( final WDActionEventHandler actionEventHandler, final java.lang.String defaultActionBinding, final java.lang.String actionName );

    /**
     * The context wrapper of node Context.
     * The following dynamic wrapper node(s) are defined for supporting static structure:
     * {@link #nodeResultTree()}
     * 
     */
    public static class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node {

	    /**
	     * Holds the node infos used to pick the wrapper type and the handler for the isLeaf
	     * attribute.
	     */
	    private InternalSelfCheckAppView gen_delegate;

	    /**
	     * Package-private, so root context nodes are created only from within this package.
	     */
	    IContextNode( final InternalSelfCheckAppView delegate, final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, final com.sap.tc.webdynpro.progmodel.context.Node parent ) {
	        super(info,parent);
	        gen_delegate = delegate;
	    }

	    /**
	     * Cached after the first lookup by nodeResultTree.
	     */
	    private com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeNode gen_nodeResultTree;

	    /**
	     * Node infos are compared by identity, so each info in the delegate maps to exactly one
	     * wrapper class. Any other info falls back to a generic Node.
	     */
	    protected com.sap.tc.webdynpro.progmodel.context.Node createNode( final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, final com.sap.tc.webdynpro.progmodel.context.Node parent, final com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement ) {
	        if(info == gen_delegate.infoContext) { 
	            return new IContextNode(gen_delegate,info,parent);
	        } 
	        if(info == gen_delegate.infoResultTree) { 
	            return new IResultTreeNode(gen_delegate,info,parent);
	        } 
	        // The recursive subnode Node is attached to a parent element rather than to a parent
	        // node, and it reuses the ResultTree wrapper so that every level has the same methods.
	        if(info == gen_delegate.infoNode) { 
	            return new IResultTreeNode(gen_delegate,info,parentElement);
	        } 
	        return super.createNode(info,parent,parentElement);
	    }

	    /**
	     * Uses the same identity dispatch as createNode, so that elements match their node's
	     * wrapper type.
	     */
	    protected com.sap.tc.webdynpro.progmodel.context.NodeElement doCreateElement( final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, final java.lang.Object object ) {
	        if(info == gen_delegate.infoContext) { 
	            return new IContextElement(gen_delegate, info);
	        } 
	        if(info == gen_delegate.infoResultTree) { 
	            return new IResultTreeElement(gen_delegate, info, object);
	        } 
	        // Recursive elements receive the same element class as top-level ResultTree elements,
	        // so casts work at any depth.
	        if(info == gen_delegate.infoNode) { 
	            return new IResultTreeElement(gen_delegate, info, object);
	        } 
	        return super.doCreateElement(info, object);
	    }

	    public com.sap.tc.webdynpro.progmodel.api.IWDContext wdGetAPI() {
	        return getContext();
	    }

	    public com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IContextElement createContextElement() {
	        // The cast holds only because doCreateElement returns an IContextElement for
	        // infoContext.
	        return (com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IContextElement)createElement();
	    }

	    public void bind( final com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IContextElement element ) {
	        // A null element binds an empty list, which leaves the node without elements;
	        // otherwise exactly one element is bound.
	        bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
	    }

	    public com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IContextElement currentContextElement() {
	        return (com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IContextElement)getCurrentElement();
	    }

	    public com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeNode nodeResultTree() {
			// The child is resolved by its name, "ResultTree", once and then reused. Renaming the
			// node breaks this lookup.
			if(gen_nodeResultTree == null) {
				gen_nodeResultTree = (com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeNode)getChildNode("ResultTree");
			}
			return gen_nodeResultTree;
	    }

	    public com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeElement currentResultTreeElement() {
	        // Fails with NullPointerException if the ResultTree child cannot be found.
	        return nodeResultTree().currentResultTreeElement();
	    }

	    public com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeElement createResultTreeElement() {
	        // Creates the element through the dispatch with no mapped reference object; the
	        // element is not added to the node here.
	        return (com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeElement)doCreateElement(gen_delegate.infoResultTree,null);
	    }

	}

    /**
     * The wrapper class around the generated context element that allows the use of use-case-specific methods and dynamic nodes and attributes.
     * 
     * Node Context
     * 
     */
    public static class IContextElement extends com.sap.tc.webdynpro.progmodel.context.NodeElement  {

	    /**
	     * Held for symmetry with the other wrappers; this class does not read it.
	     */
	    private InternalSelfCheckAppView gen_delegate;

	    public IContextElement(final InternalSelfCheckAppView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info) {
	        super(info);
	        gen_delegate = delegate;
	    }

		/**
		 *  The string constant to access attribute named <code>DownLoadXML</code> via generic methods of the context API.
		 *  @hidden
		 */
		public static final String DOWN_LOAD_XML = "DownLoadXML";

		/**
		 * Value attribute at index 0; it is stored locally and not mapped, unlike the two name
		 * attributes.
		 */
		private byte[] _downLoadXML;

		/**
		 * Returns the stored array itself, not a copy.
		 */
		public byte[] getDownLoadXML() {
			return _downLoadXML;
		}

		public void setDownLoadXML(final byte[] value) {
			_downLoadXML = value;
			// Index 0 is the position of DownLoadXML, matching case 0 in wdGetObject and
			// wdSetObject.
			changed(0);
		}

		/**
		 *  The string constant to access attribute named <code>solution_name</code> via generic methods of the context API.
		 *  @hidden
		 */
		public static final String SOLUTION__NAME = "solution_name";

		private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _solution_name;

		/**
		 * The mapped attribute is created lazily on first access; the value lives in the mapping
		 * source, not in this element.
		 */
		public String getSolution_name() {
			// Every accessor repeats this lazy creation, so whichever accessor runs first creates
			// the attribute.
			if(_solution_name == null) {
				_solution_name = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("solution_name"), this);
			}
			return _solution_name.getString();
		}

		public void setSolution_name(final String value) {
			if(_solution_name == null) {
				_solution_name = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("solution_name"), this);
			}
			_solution_name.setString(value);
		}

		/**
		 *  The string constant to access attribute named <code>landscape_name</code> via generic methods of the context API.
		 *  @hidden
		 */
		public static final String LANDSCAPE__NAME = "landscape_name";

		private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _landscape_name;

		/**
		 * Same lazy mapped-attribute pattern as solution_name.
		 */
		public String getLandscape_name() {
			if(_landscape_name == null) {
				_landscape_name = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("landscape_name"), this);
			}
			return _landscape_name.getString();
		}

		public void setLandscape_name(final String value) {
			if(_landscape_name == null) {
				_landscape_name = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("landscape_name"), this);
			}
			_landscape_name.setString(value);
		}

	    /**
	     * The indexes must follow the attribute order in the node info: 0 DownLoadXML, 1
	     * solution_name, 2 landscape_name. Reordering the attributes breaks these switches.
	     */
	    protected Object wdGetObject( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info ) {
	        switch (info.getIndex()) {
	            case 0: return _downLoadXML;
	            case 1: {
					if(_solution_name == null) {
						_solution_name = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("solution_name"), this);
					}
					return _solution_name.getObject();
				}
	            case 2: {
					if(_landscape_name == null) {
						_landscape_name = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("landscape_name"), this);
					}
					return _landscape_name.getObject();
				}
	            default: return super.wdGetObject(info);
	        }
	    }

	    protected void wdSetObject( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, final Object object ) {
	        switch (info.getIndex()) {
	            case 0: {
					// The cast throws ClassCastException for any non-null value that is not a
					// byte[].
					_downLoadXML = (byte[])object; changed(info);
					break;
				}
	            case 1: {
					if(_solution_name == null) {
						_solution_name = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("solution_name"), this);
					}
					_solution_name.setObject(object);
					break;
				}
	            case 2: {
					if(_landscape_name == null) {
						_landscape_name = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("landscape_name"), this);
					}
					_landscape_name.setObject(object);
					break;
				}
	            default: super.wdSetObject(info,object);
	        }
	    }

	    /**
	     * DownLoadXML has no string form here, so index 0 falls through to the generic
	     * implementation.
	     */
	    protected String wdGetString( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info ) {
	        switch (info.getIndex()) {
	            case 1: {
					if(_solution_name == null) {
						_solution_name = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("solution_name"), this);
					}
					return _solution_name.getString();
				}
	            case 2: {
					if(_landscape_name == null) {
						_landscape_name = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("landscape_name"), this);
					}
					return _landscape_name.getString();
				}
	            default: return super.wdGetString(info);
	        }
	    }

	    protected void wdSetString( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, final String string ) {
	        switch (info.getIndex()) {
	            case 1: {
					if(_solution_name == null) {
						_solution_name = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("solution_name"), this);
					}
					_solution_name.setString(string);
					break;
				}
	            case 2: {
					if(_landscape_name == null) {
						_landscape_name = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("landscape_name"), this);
					}
					_landscape_name.setString(string);
					break;
				}
	            default: super.wdSetString(info,string);
	        }
	    }

	}

    /**
     * The wrapper class around the generated node that allows the use of use-case-specific methods and dynamic nodes and attributes.
     * 
     * Node ResultTree
     * 
     * Dynamic (Supported) Subnodes
     * This is a recursive node.
     *   * As recursive subnode the Node is supported
     * Any recursive subnode provides the same methods and subnodes as the node itself
     */
    public static class IResultTreeNode extends com.sap.tc.webdynpro.progmodel.context.Node {

	    /**
	     * Provides the node infos used by the element wrappers created under this node.
	     */
	    private InternalSelfCheckAppView gen_delegate;

	    /**
	     * Used for the top-level ResultTree under the context root.
	     */
	    IResultTreeNode( final InternalSelfCheckAppView delegate, final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, final com.sap.tc.webdynpro.progmodel.context.Node parent ) {
	        super(info,parent);
	        gen_delegate = delegate;
	    }

	    /**
	     * Used for the recursive subnode, whose parent is an element rather than a node.
	     */
	    IResultTreeNode( final InternalSelfCheckAppView delegate, final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, final com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement ) {
	        super(info,parentElement);
	        gen_delegate = delegate;
	    }

	    public com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeElement createResultTreeElement() {
	        return (com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeElement)createElement();
	    }

	    public void bind( final com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeElement element ) {
	        // Null binds an empty list, so the node then holds no elements.
	        bind(element == null ? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
	    }

	    public com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeElement currentResultTreeElement() {
	        return (com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeElement)getCurrentElement();
	    }

	    public com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeElement getResultTreeElementAt( final int index ) {
	        return (com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeElement)getElementAt(index);
	    }

		/**
		 * Returns the child level of the current element, or null if there is no lead selection.
		 */
		public IResultTreeNode nodeNode() {
			IResultTreeElement currentElement = currentResultTreeElement();
			return currentElement != null ? currentElement.nodeNode() : null;
		}

		/**
		 * Returns null when the element at that index is null.
		 */
		public IResultTreeNode nodeNode(int index) {
			IResultTreeElement element = getResultTreeElementAt(index);
			return element != null ? element.nodeNode() : null;
		}

	}

    /**
     * The wrapper class around the generated node element that allows the use of use-case-specific methods and dynamic nodes and attributes.
     * 
     * Node ResultTree
     * 
     * Dynamic (Supported) Subnodes
     * This is a recursive node.
     *   * As recursive subnode the Node is supported
     * Any recursive subnode provides the same methods and subnodes as the node itself
     * 
     */
    public static class IResultTreeElement extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement {

	    private InternalSelfCheckAppView gen_delegate;

	    public IResultTreeElement(final InternalSelfCheckAppView delegate, com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo info, Object reference) {
	        super(info, reference);
	        gen_delegate = delegate;
	    }

	    /**
	     * This element is mapped, so its attributes are read through the TreeCust ResultTree
	     * element.
	     */
	    public com.sap.sup.admin.selfcheck.wdp.IPublicTreeCust.IResultTreeElement mappedResultTreeElement() {
	        return (com.sap.sup.admin.selfcheck.wdp.IPublicTreeCust.IResultTreeElement)wdGetMappedElement();
	    }

	    /**
	     * Cached after the first lookup by nodeNode.
	     */
	    private com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeNode gen_nodeNode;

	    /**
	     * Returns the value of recursive subnode Node
	     * 
	     * @return the subnode
	     */
	    public com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeNode nodeNode() {
			if(gen_nodeNode == null) {
				// The recursive child is looked up by its name, "Node", which must match the
				// recursion defined for this node.
				gen_nodeNode = (com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeNode)wdGetChildNode("Node");
			}
			return gen_nodeNode;
	    }

	    public com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeElement currentNodeElement() {
	        // Returns null if the child node has no current element.
	        return (com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeElement)nodeNode().getCurrentElement();
	    }

	    public com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeElement getNodeElementAt( final int index ) {
	        return (com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeElement)nodeNode().getElementAt(index);
	    }

		/**
		 *  The string constant to access attribute named <code>name</code> via generic methods of the context API.
		 *  @hidden
		 */
		public static final String NAME = "name";

		public String getName() {
			// The attribute index is fixed: 0 for name, 1 isExpanded, 2 isLeaf, 3 isLoaded, 4
			// nodeObject, 5 IconSource, 6 comment.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setName(final String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		/**
		 *  The string constant to access attribute named <code>isExpanded</code> via generic methods of the context API.
		 *  @hidden
		 */
		public static final String IS_EXPANDED = "isExpanded";

		public boolean getIsExpanded() {
			return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setIsExpanded(final boolean value) {
			wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		/**
		 *  The string constant to access attribute named <code>isLeaf</code> via generic methods of the context API.
		 *  @hidden
		 */
		public static final String IS_LEAF = "isLeaf";

		public boolean getIsLeaf() {
			// isLeaf (index 2) is calculated: the delegate computes it instead of reading a stored
			// value.
			return gen_delegate.getResultTreeIsLeaf(this);
		}

		public void setIsLeaf(final boolean value) {
			// Writes go to the delegate as well, so nothing is stored on this element.
			gen_delegate.setResultTreeIsLeaf(this, value);
		}

		/**
		 *  The string constant to access attribute named <code>isLoaded</code> via generic methods of the context API.
		 *  @hidden
		 */
		public static final String IS_LOADED = "isLoaded";

		public boolean getIsLoaded() {
			return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(3));
		}

		public void setIsLoaded(final boolean value) {
			wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}

		/**
		 *  The string constant to access attribute named <code>nodeObject</code> via generic methods of the context API.
		 *  @hidden
		 */
		public static final String NODE_OBJECT = "nodeObject";

		public com.sap.sup.admin.selfcheck.util.TreeNode getNodeObject() {
			// The cast fails if another type was stored under index 4 through the generic API.
			return (com.sap.sup.admin.selfcheck.util.TreeNode)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(4));
		}

		public void setNodeObject(final com.sap.sup.admin.selfcheck.util.TreeNode value) {
			wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(4), value);
		}

		/**
		 *  The string constant to access attribute named <code>IconSource</code> via generic methods of the context API.
		 *  @hidden
		 */
		public static final String ICON_SOURCE = "IconSource";

		public String getIconSource() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(5));
		}

		public void setIconSource(final String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(5), value);
		}

		/**
		 *  The string constant to access attribute named <code>comment</code> via generic methods of the context API.
		 *  @hidden
		 */
		public static final String COMMENT = "comment";

		public String getComment() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(6));
		}

		public void setComment(final String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(6), value);
		}

	    /**
	     * Only index 2 is intercepted, so generic reads of isLeaf also go to the delegate. The
	     * value is boxed as a new Boolean on every read.
	     */
	    protected Object wdGetObject( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info ) {
	        switch (info.getIndex()) {
	            case 2: return new Boolean(gen_delegate.getResultTreeIsLeaf(this));
	            default: return super.wdGetObject(info);
	        }
	    }

	    protected void wdSetObject( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, final Object object ) {
	        switch (info.getIndex()) {
	            case 2: {
					// A null or non-Boolean object throws an exception here.
					setIsLeaf(((java.lang.Boolean) object).booleanValue());
					break;
				}
	            default: super.wdSetObject(info,object);
	        }
	    }

	    /**
	     * Generic boolean access must agree with getIsLeaf, so index 2 goes to the delegate.
	     */
	    protected boolean wdGetBoolean( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info ) {
	        switch (info.getIndex()) {
	            case 2: return gen_delegate.getResultTreeIsLeaf(this);
	            default: return super.wdGetBoolean(info);
	        }
	    }

	    /**
	     * The generic boolean write at index 2 is routed through setIsLeaf, so every path reaches
	     * the delegate.
	     */
	    protected void wdSetBoolean( final com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, final boolean z ) {
	        switch (info.getIndex()) {
	            case 2: {
					setIsLeaf(z );
					break;
				}
	            default: super.wdSetBoolean(info,z);
	        }
	    }

	}

    /**
     * Event handlers of the actions of this view.
     */
    public final class WDActionEventHandler extends GCIActionEventHandlerEnum {

        /**
         * The handler name must match the view method onActionStartSelfCheck; the action takes no
         * parameters.
         */
        public static final WDActionEventHandler START_SELF_CHECK = new WDActionEventHandler("onActionStartSelfCheck", true, WDActionEventHandler.NO_PARAMETERS);

        /**
         * Declares one formal parameter, "element", of the ResultTree element type. This matches
         * the second argument of onActionLoadChildren.
         */
        public static final WDActionEventHandler LOAD_CHILDREN = new WDActionEventHandler("onActionLoadChildren", true, new Object[] { new String[] { "element", "com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView.IResultTreeElement" } });

        /**
         * Private, so START_SELF_CHECK and LOAD_CHILDREN are the only handlers of this view.
         */
        private WDActionEventHandler( final java.lang.String methodName, final boolean checkErrors, final Object[] formalProperties ) {
            super(methodName,checkErrors,formalProperties);
        }

    }

}
