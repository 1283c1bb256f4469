/*
 * Describes a controller context that holds a string attribute XMLResult at the root and a
 * recursive result tree below it. The root IContextNode owns a ResultTree child of type
 * IResultTreeNode, and each IResultTreeElement owns a child named Node of the same node type. The
 * tree can therefore nest to any depth with one element class carrying a name, expansion and load
 * flags, a TreeNode object, an icon source and a comment. createNode and doCreateElement pick the
 * typed classes by comparing the node info by identity with the delegate's infoContext,
 * infoResultTree and infoNode. The abstract methods take TreeNode data together with result tree
 * nodes and elements.
 */
package com.sap.sup.admin.selfcheck.wdp;

import com.sap.sup.admin.selfcheck.util.TreeNode;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public abstract interface IPublicTreeCust
{
	public abstract IWDController wdGetAPI();

	public abstract IContextNode wdGetContext();

	/**
	 * Failure comes back as the return value, typed Exception, rather than through a throws
	 * clause.
	 */
	public abstract Exception PerformSelfCheck(String solution, String product);

	public abstract void InitContextRoot(TreeNode root);

	public abstract void addNodeInfo(TreeNode treeNode, IResultTreeElement element);

	public abstract int addSubNodes(TreeNode treeNode, IResultTreeNode node);

	/**
	 * The parameter is an element from IPrivateSelfCheckAppView's context, not this interface's
	 * IResultTreeElement.
	 */
	public abstract void addChildrenResultTree(IPrivateSelfCheckAppView.IResultTreeElement element);

	public class IContextNode extends Node
	{
		private InternalTreeCust gen_delegate;
		/**
		 * Set on the first nodeResultTree call and reused from then on.
		 */
		private IResultTreeNode gen_nodeResultTree;

		IContextNode(InternalTreeCust delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
		{
			if (nodeInfo == gen_delegate.infoContext) return new IContextNode(gen_delegate, nodeInfo, parentNode);
			if (nodeInfo == gen_delegate.infoResultTree) return new IResultTreeNode(gen_delegate, nodeInfo, parentNode);
			// The ResultTree node is created under a parent node, while each Node child is created
			// under a parent element. That is what makes the tree recursive: every result tree
			// element carries its own Node child.
			if (nodeInfo == gen_delegate.infoNode) return new IResultTreeNode(gen_delegate, nodeInfo, parentElement);
			return super.createNode(nodeInfo, parentNode, parentElement);
		}

		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference)
		{
			if (nodeInfo == gen_delegate.infoContext) return new IContextElement(gen_delegate, nodeInfo);
			if (nodeInfo == gen_delegate.infoResultTree) return new IResultTreeElement(gen_delegate, nodeInfo);
			// Both the ResultTree info and the Node info yield the same element class, so every
			// nested level has the same six attributes as the top level.
			if (nodeInfo == gen_delegate.infoNode) return new IResultTreeElement(gen_delegate, nodeInfo);
			return super.doCreateElement(nodeInfo, reference);
		}

		public IWDContext wdGetAPI()
		{
			return getContext();
		}

		public IContextElement createContextElement()
		{
			return (IContextElement)this.createElement();
		}

		public void bind(IContextElement element)
		{
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContextElement currentContextElement()
		{
			return (IContextElement)this.getCurrentElement();
		}

		public IResultTreeNode nodeResultTree()
		{
			// The child is looked up once by the literal name "ResultTree"; later calls return the
			// cached instance without a new lookup.
			if (this.gen_nodeResultTree == null) this.gen_nodeResultTree = ((IResultTreeNode)getChildNode("ResultTree"));
			return this.gen_nodeResultTree;
		}

		public IResultTreeElement currentResultTreeElement()
		{
			// Goes through nodeResultTree, so the child lookup happens here if it has not happened
			// yet.
			return (IResultTreeElement)nodeResultTree().getCurrentElement();
		}

		public IResultTreeElement createResultTreeElement()
		{
			// Builds the element through this root node's doCreateElement with the ResultTree info
			// instead of through the child node, so the child does not have to be resolved first.
			return (IResultTreeElement)doCreateElement(this.gen_delegate.infoResultTree, null);
		}
	}

	public class IContextElement extends NodeElement
	{
		private InternalTreeCust gen_delegate;
		/**
		 * XMLResult is the root element's only attribute, at index 0; the changed call and every
		 * switch in this class refer to it by that number.
		 */
		public static final String XML_RESULT = "XMLResult";
		private String _xMLResult;

		public IContextElement(InternalTreeCust delegate, IGCINodeInfo info)
		{
			super(info);
			this.gen_delegate = delegate;
		}

		public String getXMLResult()
		{
			return this._xMLResult;
		}

		public void setXMLResult(String value)
		{
			this._xMLResult = value;
			changed(0);
		}

		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch(info.getIndex())
			{
				case 0:
					return this._xMLResult;
			}
			return super.wdGetObject(info);
		}

		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{
			switch(info.getIndex())
			{
				case 0:
					this._xMLResult = (String)value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch(info.getIndex())
			{
				case 0:
					return this._xMLResult;
			}
			return super.wdGetString(info);
		}

		protected void wdSetString(IGCIAttributeInfo info, String value)
		{
			switch(info.getIndex())
			{
				case 0:
					this._xMLResult = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}
	}

	public class IResultTreeNode extends Node
	{
		private InternalTreeCust gen_delegate;

		/**
		 * Used for the top ResultTree node, whose parent is the root context node.
		 */
		IResultTreeNode(InternalTreeCust delegate, IGCINodeInfo nodeInfo, Node parent)
		{
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		/**
		 * Used for each nested Node child, which is attached to the result tree element that owns
		 * it rather than to a node.
		 */
		IResultTreeNode(InternalTreeCust delegate, IGCINodeInfo nodeInfo, NodeElement parentElement)
		{
			super(nodeInfo, parentElement);
			this.gen_delegate = delegate;
		}

		public IResultTreeElement createResultTreeElement()
		{
			return (IResultTreeElement)this.createElement();
		}

		public void bind(IResultTreeElement element)
		{
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IResultTreeElement currentResultTreeElement()
		{
			return (IResultTreeElement)this.getCurrentElement();
		}

		public IResultTreeElement getResultTreeElementAt(int index)
		{
			return (IResultTreeElement)this.getElementAt(index);
		}

		public IResultTreeNode nodeNode()
		{
			// Steps one level down from the current element. With no current element the result is
			// null rather than an exception.
			IResultTreeElement element = currentResultTreeElement();
			return element != null ? element.nodeNode() : null;
		}

		public IResultTreeNode nodeNode(int i)
		{
			// Like nodeNode() but starts from the element at position i instead of the current
			// one, and is also null when that lookup yields null.
			IResultTreeElement element = (IResultTreeElement)getElementAt(i);
			return element != null ? element.nodeNode() : null;
		}
	}

	public class IResultTreeElement extends NodeElement
	{
		private InternalTreeCust gen_delegate;
		/**
		 * The cached Node child of this element, set on the first nodeNode call.
		 */
		private IResultTreeNode gen_nodeNode;
		/**
		 * Attribute indexes follow the declaration order: name 0, isExpanded 1, nodeObject 2,
		 * isLoaded 3, IconSource 4, comment 5. The setters' changed calls and every switch below
		 * use these numbers.
		 */
		public static final String NAME = "name";
		private String _name;
		public static final String IS_EXPANDED = "isExpanded";
		private boolean _isExpanded;
		public static final String NODE_OBJECT = "nodeObject";
		private TreeNode _nodeObject;
		public static final String IS_LOADED = "isLoaded";
		private boolean _isLoaded;
		public static final String ICON_SOURCE = "IconSource";
		private String _iconSource;
		public static final String COMMENT = "comment";
		private String _comment;

		public IResultTreeElement(InternalTreeCust delegate, IGCINodeInfo info)
		{
			super(info);
			this.gen_delegate = delegate;
		}

		public IResultTreeNode nodeNode()
		{
			// Resolves this element's child named "Node" once and caches it. Each element
			// therefore owns a separate child node for the next level of the tree.
			if (this.gen_nodeNode == null) this.gen_nodeNode = ((IResultTreeNode)wdGetChildNode("Node"));
			return this.gen_nodeNode;
		}

		public IResultTreeElement currentNodeElement()
		{
			// Reads the current element of this element's own child level, which is one level
			// deeper in the tree.
			return (IResultTreeElement)nodeNode().getCurrentElement();
		}

		public IResultTreeElement getNodeElementAt(int index)
		{
			return (IResultTreeElement)nodeNode().getElementAt(index);
		}

		public String getName()
		{
			return this._name;
		}

		public void setName(String value)
		{
			this._name = value;
			changed(0);
		}

		public boolean getIsExpanded()
		{
			return this._isExpanded;
		}

		public void setIsExpanded(boolean value)
		{
			this._isExpanded = value;
			changed(1);
		}

		public TreeNode getNodeObject()
		{
			return this._nodeObject;
		}

		public void setNodeObject(TreeNode value)
		{
			this._nodeObject = value;
			changed(2);
		}

		public boolean getIsLoaded()
		{
			return this._isLoaded;
		}

		public void setIsLoaded(boolean value)
		{
			this._isLoaded = value;
			changed(3);
		}

		public String getIconSource()
		{
			return this._iconSource;
		}

		public void setIconSource(String value)
		{
			this._iconSource = value;
			changed(4);
		}

		public String getComment()
		{
			return this._comment;
		}

		public void setComment(String value)
		{
			this._comment = value;
			changed(5);
		}

		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch(info.getIndex())
			{
				case 0:
					return this._name;
				case 1:
					// The generic getter returns Object, so the boolean is boxed here;
					// wdGetBoolean returns the primitive without boxing.
					return new Boolean(this._isExpanded);
				case 2:
					return this._nodeObject;
				case 3:
					return new Boolean(this._isLoaded);
				case 4:
					return this._iconSource;
				case 5:
					return this._comment;
			}
			return super.wdGetObject(info);
		}

		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{
			switch(info.getIndex())
			{
				case 0:
					this._name = (String)value;
					changed(info);
					break;
				case 1:
					// For indexes 1 and 3, value must be a non-null Boolean, because it is cast
					// and unboxed directly.
					this._isExpanded = ((Boolean)value).booleanValue();
					changed(info);
					break;
				case 2:
					// Stores the reference as given, so this element and the caller share one
					// TreeNode object.
					this._nodeObject = ((TreeNode)value);
					changed(info);
					break;
				case 3:
					this._isLoaded = ((Boolean)value).booleanValue();
					changed(info);
					break;
				case 4:
					this._iconSource = ((String)value);
					changed(info);
					break;
				case 5:
					this._comment = ((String)value);
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		/**
		 * Only indexes 1 and 3 hold booleans; any other index, including the string ones, goes to
		 * the base class.
		 */
		protected boolean wdGetBoolean(IGCIAttributeInfo info)
		{
			switch(info.getIndex())
			{
				case 1:
					return this._isExpanded;
				case 3:
					return this._isLoaded;
			}
			return super.wdGetBoolean(info);
		}

		protected void wdSetBoolean(IGCIAttributeInfo info, boolean value)
		{
			switch(info.getIndex())
			{
				case 1:
					this._isExpanded = value;
					changed(info);
					break;
				case 3:
					this._isLoaded = value;
					changed(info);
					break;
				default:
					super.wdSetBoolean(info, value);
			}
		}

		/**
		 * Covers the three string attributes at 0, 4 and 5. nodeObject at 2 and the two booleans
		 * fall through to the base class.
		 */
		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch(info.getIndex())
			{
				case 0:
					return this._name;
				case 4:
					return this._iconSource;
				case 5:
					return this._comment;
			}
			return super.wdGetString(info);
		}

		/**
		 * Writes only indexes 0, 4 and 5, each followed by changed(info); a string aimed at a
		 * boolean or at nodeObject goes to the base class.
		 */
		protected void wdSetString(IGCIAttributeInfo info, String value)
		{
			switch(info.getIndex())
			{
				case 0:
					this._name = value;
					changed(info);
					break;
				case 4:
					this._iconSource = value;
					changed(info);
					break;
				case 5:
					this._comment = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}
	}
}
