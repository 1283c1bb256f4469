/*
 * Types the context and the actions of a Web Dynpro view that works on two landscapes, numbered 1
 * and 2, each with a landscape list, a date list and a tree whose levels nest recursively. The
 * root IContextNode picks the concrete class of every node and element. It does so by comparing
 * node info objects by identity with the info fields of the shared InternalDualLandscapeView
 * delegate. Every element except the root reads and writes its attributes by fixed index through
 * the mapped element accessors. The root element keeps four attributes in its own fields and
 * reports each write with changed. Action constants at the end tie each action to an onAction
 * handler declared on the interface.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

/**
 * The contract the view offers: access to the typed context, the outbound plug, one handler per
 * action, the custom controllers it uses, and a getter for each action object.
 */
public interface IPrivateDualLandscapeView
{
	public com.sap.tc.webdynpro.progmodel.api.IWDViewController wdGetAPI();

	/**
	 * Returns the typed root of the context; the child nodes below it are reached through the
	 * root's nodeX accessors, which look each child up by name on first use.
	 */
	public IPrivateDualLandscapeView.IContextNode wdGetContext();
	/**
	 * Fires the outbound plug to the entry view; inbound navigation from that view is handled
	 * separately by onPlugFromEntryView.
	 */
	public void wdFirePlugToEntryView();
	public void onPlugFromEntryView(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent arg0);
	public void onActionHome(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent arg0);
	public void onActionCompare(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent arg0);
	public void onActionLandscape2Select(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent arg0);
	public void onActionLandscape1Select(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent arg0);
	/**
	 * Handlers whose action declares a parameter get the tree element as a second argument. Here
	 * it is an ITree1Element under the parameter name element, as declared in LOAD_CHILDREN1
	 * below, so this signature and that declaration must change together.
	 */
	public void onActionLoadChildren1(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent arg0, IPrivateDualLandscapeView.ITree1Element arg1);
	public void onActionLoadChildren2(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent arg0, IPrivateDualLandscapeView.ITree2Element arg1);
	public void onActionExpand1(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent arg0);
	public void onActionExpand2(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent arg0);
	/**
	 * The select handlers receive the chosen element under the parameter name selectedElement,
	 * declared in SELECT1 and SELECT2. First-tree handlers always take ITree1Element and
	 * second-tree handlers ITree2Element.
	 */
	public void onActionSelect1(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent arg0, IPrivateDualLandscapeView.ITree1Element arg1);
	public void onActionSelect2(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent arg0, IPrivateDualLandscapeView.ITree2Element arg1);
	public void onActionCompareSubTrees(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent arg0);
	public void onActionPrepareDownLoad1(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent arg0);
	public void onActionPrepareDownLoad2(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent arg0);
	public void onActionSynchronizeTree1(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent arg0);
	public void onActionSynchronizeTree2(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent arg0);
	public void onActionDate1Select(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent arg0);
	public void onActionDate2Select(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent arg0);
	/**
	 * Controllers used by this view; the mapped elements below take their attributes from nodes of
	 * LandscapeCust, DateCust and TreeCust, as the casts in their mappedX methods show.
	 */
	public com.sap.sup.admin.fileversreport.wdp.IPublicLandscapeCust wdGetLandscapeCustController();
	public com.sap.sup.admin.fileversreport.wdp.IPublicDateCust wdGetDateCustController();
	public com.sap.sup.admin.fileversreport.wdp.IPublicFvrTreeComp wdGetFvrTreeCompController();
	public com.sap.sup.admin.fileversreport.wdp.IPublicTreeCust wdGetTreeCustController();
	/**
	 * One getter per action; each action pairs with the WDActionEventHandler constant of the same
	 * name and with the onAction method of the same name above.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetHomeAction();
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetCompareAction();
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetLandscape2SelectAction();
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetLandscape1SelectAction();
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetLoadChildren1Action();
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetLoadChildren2Action();
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetExpand1Action();
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetExpand2Action();
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetSelect1Action();
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetSelect2Action();
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetCompareSubTreesAction();
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetPrepareDownLoad1Action();
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetPrepareDownLoad2Action();
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetSynchronizeTree1Action();
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetSynchronizeTree2Action();
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetDate1SelectAction();
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetDate2SelectAction();

	/**
	 * Builds an action at runtime for one of the fixed handler constants; the named variant also
	 * gives the action an explicit name in addition to its display text.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateAction(WDActionEventHandler eventHandler, String text);
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String text);

      /**
       * Typed root node. Besides the usual node operations, it decides which concrete node and
       * element class is built for each node info, and it caches references to its six direct
       * child nodes.
       */
      public class IContextNode
	extends com.sap.tc.webdynpro.progmodel.context.Node
	{
		/**
		 * Source of the info objects that createNode and doCreateElement compare against; the same
		 * delegate is handed to every node and element created here.
		 */
		private InternalDualLandscapeView gen_delegate;
		
        /**
         * Each of these caches starts null and is filled on the first call of the matching nodeX
         * accessor, so later calls skip the lookup by name.
         */
        private com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView.IDate1Node	gen_nodeDate1;// Date1 
        private com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView.IDate2Node	gen_nodeDate2;// Date2 
        private com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView.ILandscapeList2Node	gen_nodeLandscapeList2;// LandscapeList2 
        private com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView.ITree1Node	gen_nodeTree1;// Tree1 
        private com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView.ITree2Node	gen_nodeTree2;// Tree2 
        private com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView.ILandscapeList1Node	gen_nodeLandscapeList1;// LandscapeList1 
        

        
		/**
		 * Package-private, so nodes of this type are built from within this package, for example
		 * by createNode. The delegate must be the one whose info fields describe this context, or
		 * none of the identity checks below will match.
		 */
		IContextNode(InternalDualLandscapeView delegate, IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}
		
		/**
		 * Chooses the node class by reference equality of nodeInfo with the delegate's info
		 * fields, checked in this order; the first match wins.
		 */
		protected com.sap.tc.webdynpro.progmodel.context.Node createNode(IGCINodeInfo nodeInfo, 
					com.sap.tc.webdynpro.progmodel.context.Node parentNode, com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement)
		{
			// A root info passed here yields another IContextNode that shares the same delegate.
			if(nodeInfo==gen_delegate.infoContext)
			{
				return new IPrivateDualLandscapeView.IContextNode(gen_delegate, nodeInfo, parentNode);
			}
			if(nodeInfo==gen_delegate.infoDate1)
			{
				return new IPrivateDualLandscapeView.IDate1Node(gen_delegate, nodeInfo, parentNode);
			}
			if(nodeInfo==gen_delegate.infoDate2)
			{
				return new IPrivateDualLandscapeView.IDate2Node(gen_delegate, nodeInfo, parentNode);
			}
			if(nodeInfo==gen_delegate.infoLandscapeList2)
			{
				return new IPrivateDualLandscapeView.ILandscapeList2Node(gen_delegate, nodeInfo, parentNode);
			}
			if(nodeInfo==gen_delegate.infoTree1)
			{
				return new IPrivateDualLandscapeView.ITree1Node(gen_delegate, nodeInfo, parentNode);
			}
			// Node1 is the recursive child of a Tree1 element, so it is attached to the parent
			// element rather than the parent node, yet it reuses ITree1Node. Every depth therefore
			// has one type, for example Tree1, then an element, then Node1, then an element, then
			// Node1 again.
			if(nodeInfo==gen_delegate.infoNode1)
			{
				return new IPrivateDualLandscapeView.ITree1Node(gen_delegate, nodeInfo, parentElement);
			}
			if(nodeInfo==gen_delegate.infoTree2)
			{
				return new IPrivateDualLandscapeView.ITree2Node(gen_delegate, nodeInfo, parentNode);
			}
			// The same pattern for the second tree: Node2 hangs off a Tree2 element and reuses
			// ITree2Node.
			if(nodeInfo==gen_delegate.infoNode2)
			{
				return new IPrivateDualLandscapeView.ITree2Node(gen_delegate, nodeInfo, parentElement);
			}
			if(nodeInfo==gen_delegate.infoLandscapeList1)
			{
				return new IPrivateDualLandscapeView.ILandscapeList1Node(gen_delegate, nodeInfo, parentNode);
			}
			// An info that matches none of the fields goes to the base class; this includes an
			// equal but distinct info instance, because the checks use identity.
			return super.createNode(nodeInfo, parentNode, parentElement);
		}
		
		/**
		 * Element counterpart of createNode, using the same identity dispatch. The reference
		 * argument is passed to every element class except the root element, whose constructor
		 * takes none.
		 */
		protected com.sap.tc.webdynpro.progmodel.context.NodeElement doCreateElement(IGCINodeInfo nodeInfo, 
		    Object reference)
		{
			if(nodeInfo==gen_delegate.infoContext)
			{
				return new IPrivateDualLandscapeView.IContextElement(gen_delegate, nodeInfo);
			}
			if(nodeInfo==gen_delegate.infoDate1)
			{
				return new IPrivateDualLandscapeView.IDate1Element(gen_delegate, nodeInfo, reference);
			}
			if(nodeInfo==gen_delegate.infoDate2)
			{
				return new IPrivateDualLandscapeView.IDate2Element(gen_delegate, nodeInfo, reference);
			}
			if(nodeInfo==gen_delegate.infoLandscapeList2)
			{
				return new IPrivateDualLandscapeView.ILandscapeList2Element(gen_delegate, nodeInfo, reference);
			}
			if(nodeInfo==gen_delegate.infoTree1)
			{
				return new IPrivateDualLandscapeView.ITree1Element(gen_delegate, nodeInfo, reference);
			}
			// Elements of Node1 at any depth are ITree1Element, so nodeNode1, currentNode1Element
			// and the attribute accessors keep working on nested levels.
			if(nodeInfo==gen_delegate.infoNode1)
			{
				return new IPrivateDualLandscapeView.ITree1Element(gen_delegate, nodeInfo, reference);
			}
			if(nodeInfo==gen_delegate.infoTree2)
			{
				return new IPrivateDualLandscapeView.ITree2Element(gen_delegate, nodeInfo, reference);
			}
			if(nodeInfo==gen_delegate.infoNode2)
			{
				return new IPrivateDualLandscapeView.ITree2Element(gen_delegate, nodeInfo, reference);
			}
			if(nodeInfo==gen_delegate.infoLandscapeList1)
			{
				return new IPrivateDualLandscapeView.ILandscapeList1Element(gen_delegate, nodeInfo, reference);
			}
			return super.doCreateElement(nodeInfo, reference);
		}
		
		/**
		 * Exposes the framework context that owns this node, for callers that need the untyped
		 * API.
		 */
		public com.sap.tc.webdynpro.progmodel.api.IWDContext wdGetAPI()
		{
			return getContext();
		}
		
		/**
		 * The cast relies on doCreateElement returning an IContextElement for the root info.
		 */
		public IPrivateDualLandscapeView.IContextElement createContextElement()
		{
			return (IPrivateDualLandscapeView.IContextElement)createElement();
		}
		
		/**
		 * A null element binds an empty list rather than a list holding null; otherwise the node
		 * is bound to exactly that one element.
		 */
		public void bind(IPrivateDualLandscapeView.IContextElement element)
		{
			bind(element==null? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}
		
		/**
		 * Returns the current element typed as IContextElement; the cast relies on the same
		 * doCreateElement mapping.
		 */
		public IPrivateDualLandscapeView.IContextElement currentContextElement()
		{
			return (IPrivateDualLandscapeView.IContextElement)getCurrentElement();
		}
		
    
		/**
		 * Looks the child up by the name Date1 only while the cache is null. A null result from
		 * getChildNode leaves the cache empty, so the lookup is repeated on the next call.
		 */
		public IPrivateDualLandscapeView.IDate1Node nodeDate1()
		{
			if(gen_nodeDate1==null)
			{
				gen_nodeDate1 = (com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView.IDate1Node)getChildNode("Date1");
		}
			return gen_nodeDate1;
	
		}
		
		/**
		 * Requires nodeDate1() to return a node; returns whatever that node reports as its current
		 * element.
		 */
		public IPrivateDualLandscapeView.IDate1Element currentDate1Element()
		{
			return (IPrivateDualLandscapeView.IDate1Element)nodeDate1().getCurrentElement();
		}	
		
		/**
		 * Builds the element through this root node's own doCreateElement, passing the Date1 info
		 * and a null reference. It does not go through nodeDate1().createDate1Element().
		 */
		public IPrivateDualLandscapeView.IDate1Element createDate1Element()
		{
			return (IPrivateDualLandscapeView.IDate1Element)doCreateElement(gen_delegate.infoDate1, null);
		}
		
    
		/**
		 * Same lazy lookup as nodeDate1, by the name Date2.
		 */
		public IPrivateDualLandscapeView.IDate2Node nodeDate2()
		{
			if(gen_nodeDate2==null)
			{
				gen_nodeDate2 = (com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView.IDate2Node)getChildNode("Date2");
		}
			return gen_nodeDate2;
	
		}
		
		public IPrivateDualLandscapeView.IDate2Element currentDate2Element()
		{
			return (IPrivateDualLandscapeView.IDate2Element)nodeDate2().getCurrentElement();
		}	
		
		/**
		 * Like createDate1Element: a Date2 element built with a null reference through the root's
		 * dispatch.
		 */
		public IPrivateDualLandscapeView.IDate2Element createDate2Element()
		{
			return (IPrivateDualLandscapeView.IDate2Element)doCreateElement(gen_delegate.infoDate2, null);
		}
		
    
		/**
		 * Same lazy lookup by name, for LandscapeList2.
		 */
		public IPrivateDualLandscapeView.ILandscapeList2Node nodeLandscapeList2()
		{
			if(gen_nodeLandscapeList2==null)
			{
				gen_nodeLandscapeList2 = (com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView.ILandscapeList2Node)getChildNode("LandscapeList2");
		}
			return gen_nodeLandscapeList2;
	
		}
		
		public IPrivateDualLandscapeView.ILandscapeList2Element currentLandscapeList2Element()
		{
			return (IPrivateDualLandscapeView.ILandscapeList2Element)nodeLandscapeList2().getCurrentElement();
		}	
		
		public IPrivateDualLandscapeView.ILandscapeList2Element createLandscapeList2Element()
		{
			return (IPrivateDualLandscapeView.ILandscapeList2Element)doCreateElement(gen_delegate.infoLandscapeList2, null);
		}
		
    
		/**
		 * Top-level node of the first tree; nested levels are reached through
		 * ITree1Element.nodeNode1, not from here.
		 */
		public IPrivateDualLandscapeView.ITree1Node nodeTree1()
		{
			if(gen_nodeTree1==null)
			{
				gen_nodeTree1 = (com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView.ITree1Node)getChildNode("Tree1");
		}
			return gen_nodeTree1;
	
		}
		
		public IPrivateDualLandscapeView.ITree1Element currentTree1Element()
		{
			return (IPrivateDualLandscapeView.ITree1Element)nodeTree1().getCurrentElement();
		}	
		
		/**
		 * Creates a top-level Tree1 element with a null reference through the Tree1 info branch of
		 * doCreateElement.
		 */
		public IPrivateDualLandscapeView.ITree1Element createTree1Element()
		{
			return (IPrivateDualLandscapeView.ITree1Element)doCreateElement(gen_delegate.infoTree1, null);
		}
		
    
		/**
		 * Top-level node of the second tree, cached after the first lookup of the name Tree2.
		 */
		public IPrivateDualLandscapeView.ITree2Node nodeTree2()
		{
			if(gen_nodeTree2==null)
			{
				gen_nodeTree2 = (com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView.ITree2Node)getChildNode("Tree2");
		}
			return gen_nodeTree2;
	
		}
		
		public IPrivateDualLandscapeView.ITree2Element currentTree2Element()
		{
			return (IPrivateDualLandscapeView.ITree2Element)nodeTree2().getCurrentElement();
		}	
		
		public IPrivateDualLandscapeView.ITree2Element createTree2Element()
		{
			return (IPrivateDualLandscapeView.ITree2Element)doCreateElement(gen_delegate.infoTree2, null);
		}
		
    
		/**
		 * Same lazy lookup by name, for LandscapeList1.
		 */
		public IPrivateDualLandscapeView.ILandscapeList1Node nodeLandscapeList1()
		{
			if(gen_nodeLandscapeList1==null)
			{
				gen_nodeLandscapeList1 = (com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView.ILandscapeList1Node)getChildNode("LandscapeList1");
		}
			return gen_nodeLandscapeList1;
	
		}
		
		public IPrivateDualLandscapeView.ILandscapeList1Element currentLandscapeList1Element()
		{
			return (IPrivateDualLandscapeView.ILandscapeList1Element)nodeLandscapeList1().getCurrentElement();
		}	
		
		public IPrivateDualLandscapeView.ILandscapeList1Element createLandscapeList1Element()
		{
			return (IPrivateDualLandscapeView.ILandscapeList1Element)doCreateElement(gen_delegate.infoLandscapeList1, null);
		}
	}

    

      /**
       * The single root element. Two attributes are mapped and backed by MappedAttribute objects,
       * and the other four live in fields of this class. Attribute indices 0 to 5 follow the order
       * of the constants below, and every switch statement in this class depends on that
       * numbering.
       */
      public class IContextElement
	extends com.sap.tc.webdynpro.progmodel.context.NodeElement
	{
		private InternalDualLandscapeView gen_delegate;
		
        // attribute name constants and private fields of the context element
        public static final String SELECTED_TREE_NODE2="selectedTreeNode2";
		/**
		 * Index 0. It is created on first access by any of four paths (getter, setter,
		 * wdGetObject, wdSetObject), each using the attribute info looked up by name.
		 */
		private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _selectedTreeNode2;
        public static final String SELECTED_TREE_NODE="selectedTreeNode";
		/**
		 * Index 1, created lazily in the same way as the index 0 wrapper.
		 */
		private com.sap.tc.webdynpro.progmodel.context.MappedAttribute _selectedTreeNode;
        public static final String SELECTED_SOLUTION="SelectedSolution";
		/**
		 * Index 2, stored locally; every write path reports change index 2.
		 */
		private java.lang.String _selectedSolution;
        public static final String DOWNLOAD_DATA1="DownloadData1";
		/**
		 * Index 3. The array reference is stored as given, with no copy made here.
		 */
		private byte[] _downloadData1;
        public static final String DOWNLOAD_DATA2="DownloadData2";
		/**
		 * Index 4, handled like index 3.
		 */
		private byte[] _downloadData2;
        public static final String NEW_SELECTION="newSelection";
		/**
		 * Index 5, kept as a primitive, so it reads false until something writes it.
		 */
		private boolean _newSelection;
        
		
		// GCI constructors
		
		public IContextElement(InternalDualLandscapeView delegate, IGCINodeInfo info)
		{
			super(info);
			gen_delegate = delegate;
		}
		
		// GCI getter/setter
	
		public com.sap.sup.admin.fileversreport.util.TreeNode getSelectedTreeNode2()
		{
			//careful, getter also has side-effects on some attributes
			if(_selectedTreeNode2==null)
			{
				// Creates the wrapper on first use from the attribute info named
				// selectedTreeNode2. The result is the mapped attribute's current object cast to
				// TreeNode, so a value of another type would fail the cast here.
				_selectedTreeNode2 = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SELECTED_TREE_NODE2), this);
			}
			return (com.sap.sup.admin.fileversreport.util.TreeNode)_selectedTreeNode2.getObject();
		}

		public void setSelectedTreeNode2(com.sap.sup.admin.fileversreport.util.TreeNode value)
		{
			if(_selectedTreeNode2==null)
			{
				_selectedTreeNode2 = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SELECTED_TREE_NODE2), this);
			}
			// Writes go through MappedAttribute.setObject; this method makes no changed call of
			// its own.
			_selectedTreeNode2.setObject(value);
		}
	 
		public com.sap.sup.admin.fileversreport.util.TreeNode getSelectedTreeNode()
		{
			//careful, getter also has side-effects on some attributes
			if(_selectedTreeNode==null)
			{
				// Same lazy wrapper pattern as selectedTreeNode2, for the attribute at index 1.
				_selectedTreeNode = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SELECTED_TREE_NODE), this);
			}
			return (com.sap.sup.admin.fileversreport.util.TreeNode)_selectedTreeNode.getObject();
		}

		public void setSelectedTreeNode(com.sap.sup.admin.fileversreport.util.TreeNode value)
		{
			if(_selectedTreeNode==null)
			{
				_selectedTreeNode = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SELECTED_TREE_NODE), this);
			}
			_selectedTreeNode.setObject(value);
		}
	 
		public java.lang.String getSelectedSolution()
		{
			return _selectedSolution;	
		}

		/**
		 * Stores the value and then reports index 2 as changed. That number must match the
		 * position of SelectedSolution in the switch statements below.
		 */
		public void setSelectedSolution(java.lang.String value)
		{
			_selectedSolution=value;
			changed(2);
            
		}
	 
		public byte[] getDownloadData1()
		{
			return _downloadData1;	
		}

		/**
		 * Stores the array and reports index 3; a null array is accepted and stored as is.
		 */
		public void setDownloadData1(byte[]  value)
		{
			_downloadData1=value;
			changed(3);
            
		}
	 
		public byte[] getDownloadData2()
		{
			return _downloadData2;	
		}

		/**
		 * Stores the array and reports index 4.
		 */
		public void setDownloadData2(byte[]  value)
		{
			_downloadData2=value;
			changed(4);
            
		}
	 
		public boolean getNewSelection()
		{
			return _newSelection;	
		}

		/**
		 * Stores the flag and reports index 5; callers using wdSetObject reach the same field
		 * through a Boolean.
		 */
		public void setNewSelection(boolean  value)
		{
			_newSelection=value;
			changed(5);
            
		}
	 
		/**
		 * Generic read by attribute index, used when an attribute is addressed through its info
		 * instead of a typed getter. Indices not handled here go to the base class.
		 */
		protected Object wdGetObject(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
        	{ 
			   case 0 :
				{
		            //careful, getter also has side effects on some attributes
					if(_selectedTreeNode2==null)
					{
						_selectedTreeNode2 = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SELECTED_TREE_NODE2), this);
					}
					// Uses the same lazy creation as the typed getter, so reads by index and reads
					// by method share one MappedAttribute.
					return _selectedTreeNode2.getObject();
					
         		}     
			   case 1 :
				{
		            //careful, getter also has side effects on some attributes
					if(_selectedTreeNode==null)
					{
						_selectedTreeNode = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SELECTED_TREE_NODE), this);
					}
					return _selectedTreeNode.getObject();
					
         		}     
			   case 2 :
				{
		      		return _selectedSolution;
         		}     
			   case 3 :
				{
		      		return _downloadData1;
         		}     
			   case 4 :
				{
		      		return _downloadData2;
         		}     
			   case 5 :
				{
		      		// The primitive is boxed into a new Boolean on every read, so two reads return
		      		// equal but distinct objects.
		      		return new Boolean(_newSelection);
         		}     
			}    
			
			return super.wdGetObject(info);
		}
		    
		/**
		 * Generic write by index. Each case casts the value to the attribute's type, for example a
		 * String for index 2 or a byte array for indices 3 and 4.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value)
		{
			switch (info.getIndex())
			{
			   case 0 :
				{
					if(_selectedTreeNode2==null)
					{
						_selectedTreeNode2 = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SELECTED_TREE_NODE2), this);
					}
					// Mapped attributes take the value through setObject, so these two cases call
					// no changed here.
					_selectedTreeNode2.setObject(value);
		            break;
					
         		}   
			   case 1 :
				{
					if(_selectedTreeNode==null)
					{
						_selectedTreeNode = new com.sap.tc.webdynpro.progmodel.context.MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(SELECTED_TREE_NODE), this);
					}
					_selectedTreeNode.setObject(value);
		            break;
					
         		}   
			   case 2 :
				{
					_selectedSolution=(java.lang.String)value;
		            changed(info);
		            break;
					
         		}   
			   case 3 :
				{
					_downloadData1=(byte[] )value;
		            changed(info);
		            break;
					
         		}   
			   case 4 :
				{
					_downloadData2=(byte[] )value;
		            changed(info);
		            break;
					
         		}   
			   case 5 :
				{
					// Unboxing needs a Boolean. A null value throws NullPointerException and any
					// other type throws ClassCastException, both before the field changes.
					_newSelection=((Boolean)value).booleanValue();
		            changed(info);
		            break;
					
         		}   
			   // Indices outside 0 to 5 are passed to the base class unchanged.
			   default:
				{
			      super.wdSetObject(info, value);
				}
			}
		}
		    
		/**
		 * Only index 5 is a boolean attribute of this element; any other index goes to the base
		 * class.
		 */
		protected boolean wdGetBoolean(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
        	{ 
			   case 5 :
				{
		      		return _newSelection;
         		}     
			}    
			
			return super.wdGetBoolean(info);
		}
		    
		protected void wdSetBoolean(IGCIAttributeInfo info, boolean value)
		{
			switch (info.getIndex())
        	{ 
			   // Same effect as setNewSelection, but the change is reported with the attribute
			   // info rather than the bare index.
			   case 5 :
				{
					_newSelection=value;
		            changed(info);
		            break;
					
         		}     
			   default:
				{
			      super.wdSetBoolean(info, value);
				}
			}
		}
		    
		/**
		 * Only SelectedSolution, at index 2, is a String attribute of this element.
		 */
		protected String wdGetString(IGCIAttributeInfo info)
		{
			switch (info.getIndex())
        	{ 
			   case 2 :
				{
		      		return _selectedSolution;
         		}     
			}    
			
			return super.wdGetString(info);
		}
		    
		protected void wdSetString(IGCIAttributeInfo info, String value)
		{
			switch (info.getIndex())
        	{ 
			   case 2 :
				{
					_selectedSolution=value;
		            changed(info);
		            break;
					
         		}     
			   default:
				{
			      super.wdSetString(info, value);
				}
			}
		}
	}

    

      /**
       * Node holding Date1 elements; its typed methods only cast the results of the base node
       * operations.
       */
      public class IDate1Node
	extends com.sap.tc.webdynpro.progmodel.context.Node
	{
		private InternalDualLandscapeView gen_delegate;
		
		IDate1Node(InternalDualLandscapeView delegate, IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}
		
		
		
		/**
		 * Returns a new element typed as IDate1Element; the cast assumes the framework builds that
		 * class for this node's info.
		 */
		public IPrivateDualLandscapeView.IDate1Element createDate1Element()
		{
			return (IPrivateDualLandscapeView.IDate1Element)createElement();
		}
		
		
		/**
		 * Same null handling as the root bind: null binds an empty list.
		 */
		public void bind(IPrivateDualLandscapeView.IDate1Element element)
		{
			bind(element==null? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}
		
		public IPrivateDualLandscapeView.IDate1Element currentDate1Element()
		{
			return (IPrivateDualLandscapeView.IDate1Element)getCurrentElement();
		}
		
		
		/**
		 * Typed access by position; the index range is checked by getElementAt, not here.
		 */
		public IPrivateDualLandscapeView.IDate1Element getDate1ElementAt(int index)
		{   
			return (IPrivateDualLandscapeView.IDate1Element)getElementAt(index);
		}
	}

    

      /**
       * Mapped element for the first date list. Its only attribute, DateString at index 0, is read
       * and written through the string accessors of the mapped element.
       */
      public class IDate1Element
	extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement
	{
		private InternalDualLandscapeView gen_delegate;
		
        // attribute name constants of the context element
        public static final String DATE_STRING="DateString";
		
		// GCI constructors
		
		public IDate1Element(InternalDualLandscapeView delegate, IGCINodeInfo info, Object reference)
		{
			super(info, reference);
			gen_delegate = delegate;
		}
		
		// GCI getter/setter
	
		public IPublicDateCust.IDateList1Element mappedDateList1Element()
		{
			// Returns the element this one is mapped to, which the cast fixes as DateList1 in
			// DateCust; a mapping to any other element type fails with ClassCastException.
			return (IPublicDateCust.IDateList1Element)wdGetMappedElement();
		}
		
		public java.lang.String getDateString()
		{
			// Index 0 is DateString, the only attribute of this element.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}
	
		public void setDateString(java.lang.String value)
		{
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}
	}

    

      /**
       * Node for the second date list, with the same typed wrappers as IDate1Node.
       */
      public class IDate2Node
	extends com.sap.tc.webdynpro.progmodel.context.Node
	{
		private InternalDualLandscapeView gen_delegate;
		
		IDate2Node(InternalDualLandscapeView delegate, IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}
		
		
		
		public IPrivateDualLandscapeView.IDate2Element createDate2Element()
		{
			return (IPrivateDualLandscapeView.IDate2Element)createElement();
		}
		
		
		public void bind(IPrivateDualLandscapeView.IDate2Element element)
		{
			bind(element==null? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}
		
		public IPrivateDualLandscapeView.IDate2Element currentDate2Element()
		{
			return (IPrivateDualLandscapeView.IDate2Element)getCurrentElement();
		}
		
		
		public IPrivateDualLandscapeView.IDate2Element getDate2ElementAt(int index)
		{   
			return (IPrivateDualLandscapeView.IDate2Element)getElementAt(index);
		}
	}

    

      /**
       * Same shape as IDate1Element, but mapped to DateList2 in DateCust.
       */
      public class IDate2Element
	extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement
	{
		private InternalDualLandscapeView gen_delegate;
		
        // attribute name constants of the context element
        public static final String DATE_STRING="DateString";
		
		// GCI constructors
		
		public IDate2Element(InternalDualLandscapeView delegate, IGCINodeInfo info, Object reference)
		{
			super(info, reference);
			gen_delegate = delegate;
		}
		
		// GCI getter/setter
	
		public IPublicDateCust.IDateList2Element mappedDateList2Element()
		{
			return (IPublicDateCust.IDateList2Element)wdGetMappedElement();
		}
		
		public java.lang.String getDateString()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}
	
		public void setDateString(java.lang.String value)
		{
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}
	}

    

      /**
       * Node holding LandscapeList2 elements, with the same typed wrappers as the date nodes.
       */
      public class ILandscapeList2Node
	extends com.sap.tc.webdynpro.progmodel.context.Node
	{
		private InternalDualLandscapeView gen_delegate;
		
		ILandscapeList2Node(InternalDualLandscapeView delegate, IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}
		
		
		
		public IPrivateDualLandscapeView.ILandscapeList2Element createLandscapeList2Element()
		{
			return (IPrivateDualLandscapeView.ILandscapeList2Element)createElement();
		}
		
		
		public void bind(IPrivateDualLandscapeView.ILandscapeList2Element element)
		{
			bind(element==null? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}
		
		public IPrivateDualLandscapeView.ILandscapeList2Element currentLandscapeList2Element()
		{
			return (IPrivateDualLandscapeView.ILandscapeList2Element)getCurrentElement();
		}
		
		
		public IPrivateDualLandscapeView.ILandscapeList2Element getLandscapeList2ElementAt(int index)
		{   
			return (IPrivateDualLandscapeView.ILandscapeList2Element)getElementAt(index);
		}
	}

    

      /**
       * Mapped element whose single attribute, Landscape at index 0, is read from and written to
       * the LandscapeCust element returned by mappedLandscapeList2Element.
       */
      public class ILandscapeList2Element
	extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement
	{
		private InternalDualLandscapeView gen_delegate;
		
        // attribute name constants of the context element
        public static final String LANDSCAPE="Landscape";
		
		// GCI constructors
		
		public ILandscapeList2Element(InternalDualLandscapeView delegate, IGCINodeInfo info, Object reference)
		{
			super(info, reference);
			gen_delegate = delegate;
		}
		
		// GCI getter/setter
	
		public IPublicLandscapeCust.ILandscapeList2Element mappedLandscapeList2Element()
		{
			return (IPublicLandscapeCust.ILandscapeList2Element)wdGetMappedElement();
		}
		
		public java.lang.String getLandscape()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}
	
		public void setLandscape(java.lang.String value)
		{
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}
	}

    

      /**
       * One node class serves both the top-level Tree1 node and every nested Node1 node of the
       * first tree.
       */
      public class ITree1Node
	extends com.sap.tc.webdynpro.progmodel.context.Node
	{
		private InternalDualLandscapeView gen_delegate;
		
		/**
		 * Constructor for the top-level node, whose parent is the root node.
		 */
		ITree1Node(InternalDualLandscapeView delegate, IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}
		
		/**
		 * Constructor for a nested Node1 node, whose parent is a tree element.
		 */
		ITree1Node(InternalDualLandscapeView delegate, IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement)
		{
			super(nodeInfo, parentElement);
			gen_delegate = delegate;
		}
		
		
		public IPrivateDualLandscapeView.ITree1Element createTree1Element()
		{
			return (IPrivateDualLandscapeView.ITree1Element)createElement();
		}
		
		
		public void bind(IPrivateDualLandscapeView.ITree1Element element)
		{
			bind(element==null? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}
		
		public IPrivateDualLandscapeView.ITree1Element currentTree1Element()
		{
			return (IPrivateDualLandscapeView.ITree1Element)getCurrentElement();
		}
		
		
		public IPrivateDualLandscapeView.ITree1Element getTree1ElementAt(int index)
		{   
			return (IPrivateDualLandscapeView.ITree1Element)getElementAt(index);
		}
		
		/**
		 * Returns the Node1 child of the current element, or null when there is no current
		 * element; this steps one level down from the current row.
		 */
		public IPrivateDualLandscapeView.ITree1Node nodeNode1()
		{   
			IPrivateDualLandscapeView.ITree1Element element = currentTree1Element();
			return element != null? element.nodeNode1()  : null; 
		}
		/**
		 * The same step down, but from the element at position i; for example, nodeNode1(0) gives
		 * the child node of the first element.
		 */
		public IPrivateDualLandscapeView.ITree1Node nodeNode1(int i)
		{   
			IPrivateDualLandscapeView.ITree1Element element = (IPrivateDualLandscapeView.ITree1Element)getElementAt(i);
			return element != null? element.nodeNode1()  : null; 
		}
	}

    

      /**
       * Element of the first tree at any depth. Its nine attributes are addressed by fixed indices
       * 0 to 8, in the order of the constants below. It also caches its own Node1 child, so the
       * tree can be walked one level at a time.
       */
      public class ITree1Element
	extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement
	{
		private InternalDualLandscapeView gen_delegate;
		
        // attribute name constants of the context element
        public static final String HAS_CHILDREN="HasChildren";
        public static final String ICON_SOURCE="IconSource";
        public static final String IGNORE_ACTION="IgnoreAction";
        public static final String IS_EXPANDED="IsExpanded";
        public static final String TEXT="Text";
        public static final String NODE_OBJECT="nodeObject";
        public static final String IS_SELECTED="IsSelected";
        public static final String TOOLTIP="Tooltip";
        public static final String DESIGN="Design";
		
		// GCI private fields for nested CONTEXT element
		private IPrivateDualLandscapeView.ITree1Node gen_nodeNode1;
		
		// GCI constructors
		
		public ITree1Element(InternalDualLandscapeView delegate, IGCINodeInfo info, Object reference)
		{
			super(info, reference);
			gen_delegate = delegate;
		}
		
		// GCI getter/setter
	
		public IPublicTreeCust.ITreeElement mappedTreeElement()
		{
			// The first tree maps to TreeCust's Tree element type, not to one named Tree1, as the
			// cast shows.
			return (IPublicTreeCust.ITreeElement)wdGetMappedElement();
		}
		
		/**
		 * Looks up the Node1 child by name on the first call only. Each element has its own cache,
		 * so each level resolves its children independently.
		 */
		public IPrivateDualLandscapeView.ITree1Node nodeNode1()
		{
			if(gen_nodeNode1 == null)
			{
				gen_nodeNode1 = (IPrivateDualLandscapeView.ITree1Node)wdGetChildNode("Node1");
			}
			return gen_nodeNode1;
		}
		
		/**
		 * Requires nodeNode1() to be non-null; returns that child node's current element.
		 */
		public IPrivateDualLandscapeView.ITree1Element currentNode1Element()
		{
			return (IPrivateDualLandscapeView.ITree1Element)nodeNode1().getCurrentElement();
		}
		
		/**
		 * Reads by position within this element's Node1 child, with the same non-null requirement.
		 */
		public IPrivateDualLandscapeView.ITree1Element getNode1ElementAt(int index)
		{
			return (IPrivateDualLandscapeView.ITree1Element)nodeNode1().getElementAt(index);
		}
		
	
		/**
		 * Index 0 is HasChildren. These indices must match the attribute order of the node info;
		 * for example, Text is read at index 4 and Tooltip at index 7.
		 */
		public boolean getHasChildren()
		{
			return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(0));
		}
	
		public void setHasChildren(boolean value)
		{
            wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}
	 
		public java.lang.String getIconSource()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}
	
		public void setIconSource(java.lang.String value)
		{
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}
	 
		public boolean getIgnoreAction()
		{
			return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(2));
		}
	
		public void setIgnoreAction(boolean value)
		{
            wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}
	 
		public boolean getIsExpanded()
		{
			return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(3));
		}
	
		public void setIsExpanded(boolean value)
		{
            wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}
	 
		public java.lang.String getText()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
		}
	
		public void setText(java.lang.String value)
		{
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
		}
	 
		/**
		 * Index 5 holds the TreeNode object. It is read through wdGetObject and cast, so a stored
		 * value of another type would fail here.
		 */
		public com.sap.sup.admin.fileversreport.util.TreeNode getNodeObject()
		{
			return (com.sap.sup.admin.fileversreport.util.TreeNode)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(5));
		}
	
		public void setNodeObject(com.sap.sup.admin.fileversreport.util.TreeNode value)
		{
            wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(5), value);
		}
	 
		public boolean getIsSelected()
		{
			return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(6));
		}
	
		public void setIsSelected(boolean value)
		{
            wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(6), value);
		}
	 
		public java.lang.String getTooltip()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(7));
		}
	
		public void setTooltip(java.lang.String value)
		{
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(7), value);
		}
	 
		/**
		 * Index 8, the design, is an object attribute, so it goes through wdGetObject and
		 * wdSetObject rather than the string accessors.
		 */
		public com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTreeNodeDesign getDesign()
		{
			return (com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTreeNodeDesign)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(8));
		}
	
		public void setDesign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTreeNodeDesign value)
		{
            wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(8), value);
		}
	}

    

      /**
       * Second-tree counterpart of ITree1Node, used for the top-level Tree2 node and for each
       * nested Node2 node.
       */
      public class ITree2Node
	extends com.sap.tc.webdynpro.progmodel.context.Node
	{
		private InternalDualLandscapeView gen_delegate;
		
		ITree2Node(InternalDualLandscapeView delegate, IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}
		
		ITree2Node(InternalDualLandscapeView delegate, IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.NodeElement parentElement)
		{
			super(nodeInfo, parentElement);
			gen_delegate = delegate;
		}
		
		
		public IPrivateDualLandscapeView.ITree2Element createTree2Element()
		{
			return (IPrivateDualLandscapeView.ITree2Element)createElement();
		}
		
		
		public void bind(IPrivateDualLandscapeView.ITree2Element element)
		{
			bind(element==null? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}
		
		public IPrivateDualLandscapeView.ITree2Element currentTree2Element()
		{
			return (IPrivateDualLandscapeView.ITree2Element)getCurrentElement();
		}
		
		
		public IPrivateDualLandscapeView.ITree2Element getTree2ElementAt(int index)
		{   
			return (IPrivateDualLandscapeView.ITree2Element)getElementAt(index);
		}
		
		/**
		 * Null when Tree2 has no current element; otherwise the Node2 child of that element.
		 */
		public IPrivateDualLandscapeView.ITree2Node nodeNode2()
		{   
			IPrivateDualLandscapeView.ITree2Element element = currentTree2Element();
			return element != null? element.nodeNode2()  : null; 
		}
		public IPrivateDualLandscapeView.ITree2Node nodeNode2(int i)
		{   
			IPrivateDualLandscapeView.ITree2Element element = (IPrivateDualLandscapeView.ITree2Element)getElementAt(i);
			return element != null? element.nodeNode2()  : null; 
		}
	}

    

      /**
       * Second-tree element, with the same nine attributes at the same indices as ITree1Element.
       */
      public class ITree2Element
	extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement
	{
		private InternalDualLandscapeView gen_delegate;
		
        // attribute name constants of the context element
        public static final String HAS_CHILDREN="HasChildren";
        public static final String ICON_SOURCE="IconSource";
        public static final String IGNORE_ACTION="IgnoreAction";
        public static final String IS_EXPANDED="IsExpanded";
        public static final String TEXT="Text";
        public static final String NODE_OBJECT="nodeObject";
        public static final String IS_SELECTED="IsSelected";
        public static final String TOOLTIP="Tooltip";
        public static final String DESIGN="Design";
		
		// GCI private fields for nested CONTEXT element
		private IPrivateDualLandscapeView.ITree2Node gen_nodeNode2;
		
		// GCI constructors
		
		public ITree2Element(InternalDualLandscapeView delegate, IGCINodeInfo info, Object reference)
		{
			super(info, reference);
			gen_delegate = delegate;
		}
		
		// GCI getter/setter
	
		public IPublicTreeCust.ITree2Element mappedTree2Element()
		{
			// Unlike the first tree, this one maps to TreeCust's Tree2 element type.
			return (IPublicTreeCust.ITree2Element)wdGetMappedElement();
		}
		
		/**
		 * Per-element lazy lookup of the Node2 child by name.
		 */
		public IPrivateDualLandscapeView.ITree2Node nodeNode2()
		{
			if(gen_nodeNode2 == null)
			{
				gen_nodeNode2 = (IPrivateDualLandscapeView.ITree2Node)wdGetChildNode("Node2");
			}
			return gen_nodeNode2;
		}
		
		public IPrivateDualLandscapeView.ITree2Element currentNode2Element()
		{
			return (IPrivateDualLandscapeView.ITree2Element)nodeNode2().getCurrentElement();
		}
		
		public IPrivateDualLandscapeView.ITree2Element getNode2ElementAt(int index)
		{
			return (IPrivateDualLandscapeView.ITree2Element)nodeNode2().getElementAt(index);
		}
		
	
		public boolean getHasChildren()
		{
			return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(0));
		}
	
		public void setHasChildren(boolean value)
		{
            wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}
	 
		public java.lang.String getIconSource()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}
	
		public void setIconSource(java.lang.String value)
		{
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}
	 
		public boolean getIgnoreAction()
		{
			return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(2));
		}
	
		public void setIgnoreAction(boolean value)
		{
            wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}
	 
		public boolean getIsExpanded()
		{
			return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(3));
		}
	
		public void setIsExpanded(boolean value)
		{
            wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}
	 
		public java.lang.String getText()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
		}
	
		public void setText(java.lang.String value)
		{
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
		}
	 
		public com.sap.sup.admin.fileversreport.util.TreeNode getNodeObject()
		{
			return (com.sap.sup.admin.fileversreport.util.TreeNode)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(5));
		}
	
		public void setNodeObject(com.sap.sup.admin.fileversreport.util.TreeNode value)
		{
            wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(5), value);
		}
	 
		public boolean getIsSelected()
		{
			return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(6));
		}
	
		public void setIsSelected(boolean value)
		{
            wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(6), value);
		}
	 
		public java.lang.String getTooltip()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(7));
		}
	
		public void setTooltip(java.lang.String value)
		{
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(7), value);
		}
	 
		public com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTreeNodeDesign getDesign()
		{
			return (com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTreeNodeDesign)wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(8));
		}
	
		public void setDesign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTreeNodeDesign value)
		{
            wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(8), value);
		}
	}

    

      /**
       * Node for the first landscape list, with the same typed wrappers as ILandscapeList2Node.
       */
      public class ILandscapeList1Node
	extends com.sap.tc.webdynpro.progmodel.context.Node
	{
		private InternalDualLandscapeView gen_delegate;
		
		ILandscapeList1Node(InternalDualLandscapeView delegate, IGCINodeInfo nodeInfo, com.sap.tc.webdynpro.progmodel.context.Node parent)
		{
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}
		
		
		
		public IPrivateDualLandscapeView.ILandscapeList1Element createLandscapeList1Element()
		{
			return (IPrivateDualLandscapeView.ILandscapeList1Element)createElement();
		}
		
		
		public void bind(IPrivateDualLandscapeView.ILandscapeList1Element element)
		{
			bind(element==null? java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}
		
		public IPrivateDualLandscapeView.ILandscapeList1Element currentLandscapeList1Element()
		{
			return (IPrivateDualLandscapeView.ILandscapeList1Element)getCurrentElement();
		}
		
		
		public IPrivateDualLandscapeView.ILandscapeList1Element getLandscapeList1ElementAt(int index)
		{   
			return (IPrivateDualLandscapeView.ILandscapeList1Element)getElementAt(index);
		}
	}

    

      /**
       * Mapped element whose Landscape attribute at index 0 comes from LandscapeCust's
       * LandscapeList1.
       */
      public class ILandscapeList1Element
	extends com.sap.tc.webdynpro.progmodel.context.MappedNodeElement
	{
		private InternalDualLandscapeView gen_delegate;
		
        // attribute name constants of the context element
        public static final String LANDSCAPE="Landscape";
		
		// GCI constructors
		
		public ILandscapeList1Element(InternalDualLandscapeView delegate, IGCINodeInfo info, Object reference)
		{
			super(info, reference);
			gen_delegate = delegate;
		}
		
		// GCI getter/setter
	
		public IPublicLandscapeCust.ILandscapeList1Element mappedLandscapeList1Element()
		{
			return (IPublicLandscapeCust.ILandscapeList1Element)wdGetMappedElement();
		}
		
		public java.lang.String getLandscape()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}
	
		public void setLandscape(java.lang.String value)
		{
            wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}
	}

    

	/**
	 * A fixed set of handler descriptors; the private constructor allows no others. Each one names
	 * its handler method, passes true for the validating flag, and lists its declared parameters
	 * as name and type pairs.
	 */
	final class WDActionEventHandler // define an inner class to construct EventHandler objects
		extends com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum
	{
		/**
		 * Handlers that take no parameters pass NO_PARAMETERS.
		 */
		public static final WDActionEventHandler HOME = new WDActionEventHandler(
			"onActionHome", true, NO_PARAMETERS);
		public static final WDActionEventHandler COMPARE = new WDActionEventHandler(
			"onActionCompare", true, NO_PARAMETERS);
		public static final WDActionEventHandler LANDSCAPE2_SELECT = new WDActionEventHandler(
			"onActionLandscape2Select", true, NO_PARAMETERS);
		public static final WDActionEventHandler LANDSCAPE1_SELECT = new WDActionEventHandler(
			"onActionLandscape1Select", true, NO_PARAMETERS);
		/**
		 * Declares one parameter named element of type ITree1Element, matching the second argument
		 * of onActionLoadChildren1. The type is written as a fully qualified class name string,
		 * which a rename of the class does not update.
		 */
		public static final WDActionEventHandler LOAD_CHILDREN1 = new WDActionEventHandler(
			"onActionLoadChildren1", true, new Object[]{new String[]{"element","com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView.ITree1Element"}});
		public static final WDActionEventHandler LOAD_CHILDREN2 = new WDActionEventHandler(
			"onActionLoadChildren2", true, new Object[]{new String[]{"element","com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView.ITree2Element"}});
		public static final WDActionEventHandler EXPAND1 = new WDActionEventHandler(
			"onActionExpand1", true, NO_PARAMETERS);
		public static final WDActionEventHandler EXPAND2 = new WDActionEventHandler(
			"onActionExpand2", true, NO_PARAMETERS);
		/**
		 * SELECT1 and SELECT2 use the parameter name selectedElement instead of element.
		 */
		public static final WDActionEventHandler SELECT1 = new WDActionEventHandler(
			"onActionSelect1", true, new Object[]{new String[]{"selectedElement","com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView.ITree1Element"}});
		public static final WDActionEventHandler SELECT2 = new WDActionEventHandler(
			"onActionSelect2", true, new Object[]{new String[]{"selectedElement","com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView.ITree2Element"}});
		public static final WDActionEventHandler COMPARE_SUB_TREES = new WDActionEventHandler(
			"onActionCompareSubTrees", true, NO_PARAMETERS);
		public static final WDActionEventHandler PREPARE_DOWN_LOAD1 = new WDActionEventHandler(
			"onActionPrepareDownLoad1", true, NO_PARAMETERS);
		public static final WDActionEventHandler PREPARE_DOWN_LOAD2 = new WDActionEventHandler(
			"onActionPrepareDownLoad2", true, NO_PARAMETERS);
		public static final WDActionEventHandler SYNCHRONIZE_TREE1 = new WDActionEventHandler(
			"onActionSynchronizeTree1", true, NO_PARAMETERS);
		public static final WDActionEventHandler SYNCHRONIZE_TREE2 = new WDActionEventHandler(
			"onActionSynchronizeTree2", true, NO_PARAMETERS);
		public static final WDActionEventHandler DATE1_SELECT = new WDActionEventHandler(
			"onActionDate1Select", true, NO_PARAMETERS);
		public static final WDActionEventHandler DATE2_SELECT = new WDActionEventHandler(
			"onActionDate2Select", true, NO_PARAMETERS);
		/**
		 * Passes the handler name, validating flag and parameter declarations unchanged to the
		 * base class.
		 */
		private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters)
		{
			super(value, isValidating, declaredParameters);
		}
	}
}
