/*
 * Builds a typed tree over the framework's generic context classes for the navigation controller.
 * The root context holds four children: Category, TopCategory, Solution and J2EEInfo. Category
 * elements each own a UrlElement list and a nested SubCategories list of the same category type.
 * Solution leads down through SystemLandscape and Product to Instance. When the framework asks the
 * root to build a node or element, createNode and doCreateElement compare the requested node info
 * with the delegate controller's info objects and return the matching typed class. Root attributes
 * go through MappedAttribute; Category, UrlElement and TopCategory keep values in fields and call
 * changed; the Solution chain and J2EEInfo are MappedNodeElements that expose the landscape
 * controller's elements.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.context.MappedAttribute;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

/**
 * Public API of the navigation controller together with the typed context
 * nodes and elements it exposes.
 */
public interface IPublicNavigationController 
{
	
	/**
	 * Interface definition for the context of this component's view controller.
	 */
	public static class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node
	{
		/**
		 * Controller whose info objects (infoContext, infoCategory and the rest) the two dispatch
		 * methods compare against. Every typed node and element built here receives this same
		 * delegate.
		 */
		private InternalNavigationController gen_delegate;

		/**
		 * Cached child nodes of the root. Each stays null until its nodeX() accessor runs once;
		 * after that the same instance is returned on every later call.
		 */
		private ICategoryNode gen_nodeCategory;
		private ITopCategoryNode gen_nodeTopCategory;
		private ISolutionNode gen_nodeSolution;
		private IJ2EEInfoNode gen_nodeJ2EEInfo;
		
		/**
		 * Constructs instance of this class with view controller
		 * delegate repository and the corresponding node info object as parameters.
		 */
		IContextNode( InternalNavigationController delegate, IGCINodeInfo nodeInfo, Node parent )
		{
			super(nodeInfo, parent);

			// Assigned after super(...) because Java requires the superclass call to come first.
			// Any call made after construction sees the delegate that was passed in.
			gen_delegate = delegate;
		}

		/**
		 * Creates node for given nodeInfo.
		 */
		protected Node createNode( IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement )
		{
			// Picks the typed node class by comparing with ==, so only the delegate's exact info
			// instances match, and the first match wins. Context, Category, TopCategory, Solution
			// and J2EEInfo are built with parentNode. SubCategories, UrlElement, SystemLandscape,
			// Product and Instance sit under an element, so they receive parentElement.
			if ( nodeInfo == gen_delegate.infoContext )
			{
				return new IContextNode(gen_delegate,nodeInfo, parentNode);
			}
			else if ( nodeInfo == gen_delegate.infoCategory )
			{
				return new ICategoryNode(gen_delegate,nodeInfo, parentNode);
			}
			else if ( nodeInfo == gen_delegate.infoSubCategories )
			{
				// SubCategories reuses ICategoryNode under a category element, which is what lets
				// categories nest. Each ICategoryElement can own another ICategoryNode, to
				// whatever depth the data has.
				return new ICategoryNode(gen_delegate,nodeInfo, parentElement);
			}
			else if ( nodeInfo == gen_delegate.infoUrlElement )
			{
				return new IUrlElementNode(gen_delegate,nodeInfo, parentElement);
			}
			else if ( nodeInfo == gen_delegate.infoTopCategory )
			{
				return new ITopCategoryNode(gen_delegate,nodeInfo, parentNode);
			}
			else if ( nodeInfo == gen_delegate.infoSolution )
			{
				return new ISolutionNode(gen_delegate,nodeInfo, parentNode);
			}
			else if ( nodeInfo == gen_delegate.infoSystemLandscape )
			{
				return new ISystemLandscapeNode(gen_delegate,nodeInfo, parentElement);
			}
			else if ( nodeInfo == gen_delegate.infoProduct )
			{
				return new IProductNode(gen_delegate,nodeInfo, parentElement);
			}
			else if ( nodeInfo == gen_delegate.infoInstance )
			{
				return new IInstanceNode(gen_delegate,nodeInfo, parentElement);
			}
			else if ( nodeInfo == gen_delegate.infoJ2EEInfo )
			{
				return new IJ2EEInfoNode(gen_delegate,nodeInfo, parentNode);
			}
			
			// Node info that matches none of the ten cases above gets the framework's default node
			// type.
			return super.createNode( nodeInfo, parentNode, parentElement );
		}

		/**
		 * Creates a new element for a given node info.
		 * @param nodeInfo node info for which the element should be created
		 * @param reference only used when this node is mapped. This parameter
		 *        indicates the reference object.
		 * @return new element for the given node info
		 */
		protected NodeElement doCreateElement( IGCINodeInfo nodeInfo, Object reference )
		{
			// Uses the same identity dispatch as createNode. Context, Category, SubCategories,
			// UrlElement and TopCategory elements are built without reference. Solution,
			// SystemLandscape, Product, Instance and J2EEInfo extend MappedNodeElement and receive
			// reference for their mapping.
			if ( nodeInfo == gen_delegate.infoContext )
			{
				return new IContextElement(gen_delegate,nodeInfo);
			}
			else if ( nodeInfo == gen_delegate.infoCategory )
			{
				return new ICategoryElement(gen_delegate,nodeInfo);
			}
			else if ( nodeInfo == gen_delegate.infoSubCategories )
			{
				// Top-level Category and every nested SubCategories node build the same
				// ICategoryElement type. As a result, name, id and expanded are available at every
				// level of the category tree.
				return new ICategoryElement(gen_delegate,nodeInfo);
			}
			else if ( nodeInfo == gen_delegate.infoUrlElement )
			{
				return new IUrlElementElement(gen_delegate,nodeInfo);
			}
			else if ( nodeInfo == gen_delegate.infoTopCategory )
			{
				return new ITopCategoryElement(gen_delegate,nodeInfo);
			}
			else if ( nodeInfo == gen_delegate.infoSolution )
			{
				return new ISolutionElement(gen_delegate,nodeInfo, reference);
			}
			else if ( nodeInfo == gen_delegate.infoSystemLandscape )
			{
				return new ISystemLandscapeElement(gen_delegate,nodeInfo, reference);
			}
			else if ( nodeInfo == gen_delegate.infoProduct )
			{
				return new IProductElement(gen_delegate,nodeInfo, reference);
			}
			else if ( nodeInfo == gen_delegate.infoInstance )
			{
				return new IInstanceElement(gen_delegate,nodeInfo, reference);
			}
			else if ( nodeInfo == gen_delegate.infoJ2EEInfo )
			{
				return new IJ2EEInfoElement(gen_delegate,nodeInfo, reference);
			}
			
			// Any other node info falls back to the framework's default element.
			return super.doCreateElement( nodeInfo, reference );
		}

		public IWDContext wdGetAPI()
		{
			return this.getContext();
		}

		public IContextElement createContextElement()
		{
			// Cast expects the element built for infoContext, which doCreateElement returns as
			// IContextElement.
			return (IContextElement) createElement();
		}
		
		public void bind(IContextElement element)
		{
			// Turns the single element into a list for the framework's bind: null binds an empty
			// list, and any other element binds a list of exactly one.
			bind(element == null ?
					java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}

		public IContextElement currentContextElement()
		{
			return (IContextElement) getCurrentElement();
		}

		public ICategoryNode nodeCategory()
		{
			// Looks the child up by name only once and caches it. If getChildNode returns null,
			// null is not cached, so the lookup is repeated on the next call.
			if( gen_nodeCategory == null )
			{
				gen_nodeCategory = (ICategoryNode)getChildNode("Category");
			}

			return gen_nodeCategory;
		}

		public ICategoryElement currentCategoryElement()
		{
			// Calls getCurrentElement on nodeCategory() without a check, so the Category child
			// must exist here.
			return (ICategoryElement) nodeCategory().getCurrentElement();
		}


		public ICategoryElement createCategoryElement()
		{
			// Builds the element directly through doCreateElement with a null reference instead of
			// through the Category node. The shown code only constructs the element, so the caller
			// must bind or add it to a node.
			return (ICategoryElement)doCreateElement(gen_delegate.infoCategory, null);
		}

		public IUrlElementNode nodeUrlElement()
		{
			ICategoryNode  parentNode = this.nodeCategory();
			// Goes through the Category node and checks it for null. The UrlElement child is asked
			// of the Category node, not of the root. A null at either step reaches
			// currentUrlElementElement, which passes it on as null.
			return parentNode == null? null : (IUrlElementNode)parentNode.getChildNode("UrlElement",-1);
		}

		public IUrlElementElement currentUrlElementElement()
		{
			IUrlElementNode  parentNode = this.nodeUrlElement();
			return parentNode == null? null : (IUrlElementElement) parentNode.getCurrentElement();
		}


		public IUrlElementElement createUrlElementElement()
		{
			// Calls createElement on nodeUrlElement() directly, so that node must be non-null
			// here. The current-element accessor above tolerates null; this one does not.
			return (IUrlElementElement) this.nodeUrlElement().createElement();
		}

		public ITopCategoryNode nodeTopCategory()
		{
			if( gen_nodeTopCategory == null )
			{
				// Uses the same lazy, cache-on-success lookup as nodeCategory.
				gen_nodeTopCategory = (ITopCategoryNode)getChildNode("TopCategory");
			}

			return gen_nodeTopCategory;
		}

		public ITopCategoryElement currentTopCategoryElement()
		{
			return (ITopCategoryElement) nodeTopCategory().getCurrentElement();
		}


		public ITopCategoryElement createTopCategoryElement()
		{
			// Constructs a TopCategory element through doCreateElement without attaching it to any
			// node. The caller is responsible for binding it.
			return (ITopCategoryElement)doCreateElement(gen_delegate.infoTopCategory, null);
		}

		public ISolutionNode nodeSolution()
		{
			if( gen_nodeSolution == null )
			{
				gen_nodeSolution = (ISolutionNode)getChildNode("Solution");
			}

			return gen_nodeSolution;
		}

		public ISolutionElement currentSolutionElement()
		{
			return (ISolutionElement) nodeSolution().getCurrentElement();
		}


		public ISolutionElement createSolutionElement()
		{
			// Passes null as the mapping reference, so the new ISolutionElement receives null as
			// its reference.
			return (ISolutionElement)doCreateElement(gen_delegate.infoSolution, null);
		}

		public ISystemLandscapeNode nodeSystemLandscape()
		{
			ISolutionNode  parentNode = this.nodeSolution();
			// Second step of the Solution chain. When nodeSolution() is null this returns null,
			// and nodeProduct and nodeInstance build on this result the same way. So a null
			// anywhere higher up yields null at every lower accessor and its current-element
			// method.
			return parentNode == null? null : (ISystemLandscapeNode)parentNode.getChildNode("SystemLandscape",-1);
		}

		public ISystemLandscapeElement currentSystemLandscapeElement()
		{
			ISystemLandscapeNode  parentNode = this.nodeSystemLandscape();
			return parentNode == null? null : (ISystemLandscapeElement) parentNode.getCurrentElement();
		}


		public ISystemLandscapeElement createSystemLandscapeElement()
		{
			// Calls createElement on the result without a null check, so a SystemLandscape child
			// must be reachable through the Solution node.
			return (ISystemLandscapeElement) this.nodeSystemLandscape().createElement();
		}

		public IProductNode nodeProduct()
		{
			ISystemLandscapeNode  parentNode = this.nodeSystemLandscape();
			// Resolved again on every call, because the root caches only the Solution node and
			// none of the lookups below it.
			return parentNode == null? null : (IProductNode)parentNode.getChildNode("Product",-1);
		}

		public IProductElement currentProductElement()
		{
			IProductNode  parentNode = this.nodeProduct();
			return parentNode == null? null : (IProductElement) parentNode.getCurrentElement();
		}


		public IProductElement createProductElement()
		{
			// Requires the whole Solution → SystemLandscape → Product chain to resolve before
			// createElement runs; a null anywhere in it throws NullPointerException.
			return (IProductElement) this.nodeProduct().createElement();
		}

		public IInstanceNode nodeInstance()
		{
			IProductNode  parentNode = this.nodeProduct();
			// Deepest level of the chain. Each call walks Solution, SystemLandscape, Product and
			// then Instance.
			return parentNode == null? null : (IInstanceNode)parentNode.getChildNode("Instance",-1);
		}

		public IInstanceElement currentInstanceElement()
		{
			IInstanceNode  parentNode = this.nodeInstance();
			return parentNode == null? null : (IInstanceElement) parentNode.getCurrentElement();
		}


		public IInstanceElement createInstanceElement()
		{
			// Requires nodeInstance() to resolve before createElement is called; the chain behind
			// it is not null-checked at this point.
			return (IInstanceElement) this.nodeInstance().createElement();
		}

		public IJ2EEInfoNode nodeJ2EEInfo()
		{
			if( gen_nodeJ2EEInfo == null )
			{
				// Uses the same lazy, cache-on-success lookup as the other direct children of the
				// root.
				gen_nodeJ2EEInfo = (IJ2EEInfoNode)getChildNode("J2EEInfo");
			}

			return gen_nodeJ2EEInfo;
		}

		public IJ2EEInfoElement currentJ2EEInfoElement()
		{
			return (IJ2EEInfoElement) nodeJ2EEInfo().getCurrentElement();
		}


		public IJ2EEInfoElement createJ2EEInfoElement()
		{
			// Passes a null reference, like createSolutionElement, and does not attach the element
			// to the J2EEInfo node.
			return (IJ2EEInfoElement)doCreateElement(gen_delegate.infoJ2EEInfo, null);
		}

	}

	/**
	 * Interface definition for an element of the context node in this component's view controller.
	 */
	public static class IContextElement extends NodeElement
	{
		private InternalNavigationController gen_delegate;

		/**
		 * Attribute name used to find this attribute's info by name. The MappedAttribute field
		 * beside each name is created on first access and then reused.
		 */
		public final static java.lang.String HTTP_TEST = "httpTest";
		private MappedAttribute _httpTest;

		public final static java.lang.String ANY_DISPATCHER_HOST = "anyDispatcherHost";
		private MappedAttribute _anyDispatcherHost;

		public final static java.lang.String REMOTE_D_BVENDOR = "remoteDBvendor";
		private MappedAttribute _remoteDBvendor;

		public final static java.lang.String J2EEVERSION = "j2eeversion";
		private MappedAttribute _j2eeversion;

		/**
		 * Constructs an new element instance of context node.
		 * @param delegate view controller delegate repository
		 * @param info context node info
		 */
		public IContextElement( InternalNavigationController delegate, IGCINodeInfo info )
		{
			super(info);

			gen_delegate = delegate;
		}

		public java.lang.String getHttpTest()
		{
			if ( _httpTest == null )
			{
				// Every path that touches this attribute repeats this null check: the typed getter
				// and setter and each generic wdGet/wdSet switch. Whichever path runs first
				// creates the MappedAttribute, and all later paths share that one instance.
				_httpTest = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST), this);
			}
			// Value is read through the MappedAttribute; the element keeps no separate copy of it.
			return _httpTest.getString();
		}

		public void setHttpTest( java.lang.String value )
		{
			if ( _httpTest == null )
			{
				_httpTest = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST), this);
			}
			// Writes go through the same MappedAttribute, so a later getHttpTest or wdGetString at
			// index 0 sees this value.
			_httpTest.setString( value );
		}

		public java.lang.String getAnyDispatcherHost()
		{
			if ( _anyDispatcherHost == null )
			{
				// Same lazy creation as for httpTest, keyed by ANY_DISPATCHER_HOST.
				_anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANY_DISPATCHER_HOST), this);
			}
			return _anyDispatcherHost.getString();
		}

		public void setAnyDispatcherHost( java.lang.String value )
		{
			if ( _anyDispatcherHost == null )
			{
				_anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANY_DISPATCHER_HOST), this);
			}
			_anyDispatcherHost.setString( value );
		}

		public java.lang.String getRemoteDBvendor()
		{
			if ( _remoteDBvendor == null )
			{
				// Same lazy creation, keyed by REMOTE_D_BVENDOR.
				_remoteDBvendor = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(REMOTE_D_BVENDOR), this);
			}
			return _remoteDBvendor.getString();
		}

		public void setRemoteDBvendor( java.lang.String value )
		{
			if ( _remoteDBvendor == null )
			{
				_remoteDBvendor = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(REMOTE_D_BVENDOR), this);
			}
			_remoteDBvendor.setString( value );
		}

		public java.lang.String getJ2eeversion()
		{
			if ( _j2eeversion == null )
			{
				// Same lazy creation, keyed by J2EEVERSION.
				_j2eeversion = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(J2EEVERSION), this);
			}
			return _j2eeversion.getString();
		}

		public void setJ2eeversion( java.lang.String value )
		{
			if ( _j2eeversion == null )
			{
				_j2eeversion = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(J2EEVERSION), this);
			}
			_j2eeversion.setString( value );
		}

		
		protected Object wdGetObject( com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
		{
			// Generic read by attribute index. The cases assume the node info orders the
			// attributes as httpTest 0, anyDispatcherHost 1, remoteDBvendor 2, j2eeversion 3. For
			// example, index 2 looks up REMOTE_D_BVENDOR by name and returns that attribute's
			// getObject(). Other indices go to the superclass.
			switch(info.getIndex())
			{
			case 0:
				if ( _httpTest == null )
				{
					_httpTest = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST), this);
				}
				return _httpTest.getObject();
			case 1:
				if ( _anyDispatcherHost == null )
				{
					_anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANY_DISPATCHER_HOST), this);
				}
				return _anyDispatcherHost.getObject();
			case 2:
				if ( _remoteDBvendor == null )
				{
					_remoteDBvendor = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(REMOTE_D_BVENDOR), this);
				}
				return _remoteDBvendor.getObject();
			case 3:
				if ( _j2eeversion == null )
				{
					_j2eeversion = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(J2EEVERSION), this);
				}
				return _j2eeversion.getObject();
			default:
				return super.wdGetObject( info );
			}
		}

		protected void wdSetObject( com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value )
		{
			// Uses the same index order as wdGetObject. If the attributes are reordered in the
			// node info, all four switches must change together.
			switch(info.getIndex())
			{
			case 0:
				if ( _httpTest == null )
				{
					_httpTest = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST), this);
				}
				_httpTest.setObject( value );
				break;
			case 1:
				if ( _anyDispatcherHost == null )
				{
					_anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANY_DISPATCHER_HOST), this);
				}
				_anyDispatcherHost.setObject( value );
				break;
			case 2:
				if ( _remoteDBvendor == null )
				{
					_remoteDBvendor = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(REMOTE_D_BVENDOR), this);
				}
				_remoteDBvendor.setObject( value );
				break;
			case 3:
				if ( _j2eeversion == null )
				{
					_j2eeversion = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(J2EEVERSION), this);
				}
				_j2eeversion.setObject( value );
				break;
			default:
				super.wdSetObject( info, value );
			}
		}

		protected java.lang.String wdGetString( com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
		{
			// String version of wdGetObject: same indices and the same lazy creation, but reading
			// through getString().
			switch(info.getIndex())
			{
			case 0:
				if ( _httpTest == null )
				{
					_httpTest = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST), this);
				}
				return _httpTest.getString();
			case 1:
				if ( _anyDispatcherHost == null )
				{
					_anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANY_DISPATCHER_HOST), this);
				}
				return _anyDispatcherHost.getString();
			case 2:
				if ( _remoteDBvendor == null )
				{
					_remoteDBvendor = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(REMOTE_D_BVENDOR), this);
				}
				return _remoteDBvendor.getString();
			case 3:
				if ( _j2eeversion == null )
				{
					_j2eeversion = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(J2EEVERSION), this);
				}
				return _j2eeversion.getString();
			default:
				return super.wdGetString( info );
			}
		}

		protected void wdSetString( com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, java.lang.String value )
		{
			// String version of wdSetObject, writing through setString() on the shared
			// MappedAttribute.
			switch(info.getIndex())
			{
			case 0:
				if ( _httpTest == null )
				{
					_httpTest = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(HTTP_TEST), this);
				}
				_httpTest.setString( value );
				break;
			case 1:
				if ( _anyDispatcherHost == null )
				{
					_anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(ANY_DISPATCHER_HOST), this);
				}
				_anyDispatcherHost.setString( value );
				break;
			case 2:
				if ( _remoteDBvendor == null )
				{
					_remoteDBvendor = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(REMOTE_D_BVENDOR), this);
				}
				_remoteDBvendor.setString( value );
				break;
			case 3:
				if ( _j2eeversion == null )
				{
					_j2eeversion = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(J2EEVERSION), this);
				}
				_j2eeversion.setString( value );
				break;
			default:
				super.wdSetString( info, value );
			}
		}



	}



	/**
	 * Interface definition for an node of Category in this component's view controller.
	 */
	public static class ICategoryNode extends Node
	{
		private InternalNavigationController gen_delegate;

		/**
		 * Used when a Category node hangs directly under the root; createNode chooses this
		 * constructor for infoCategory.
		 */
		ICategoryNode( InternalNavigationController delegate, IGCINodeInfo nodeInfo, Node parent )
		{
			super( nodeInfo, parent );

			gen_delegate = delegate;
		}
		
		/**
		 * Used for SubCategories, whose parent is a category element rather than a node;
		 * createNode chooses this constructor for infoSubCategories.
		 */
		ICategoryNode( InternalNavigationController delegate, IGCINodeInfo nodeInfo, NodeElement parentElement )
		{
			super( nodeInfo, parentElement );

			gen_delegate = delegate;
		}
	
		
		public ICategoryElement createCategoryElement()
		{
			return (ICategoryElement)createElement();
		}

		public void bind(ICategoryElement element)
		{
			// Null binds an empty list; any other element binds a list of exactly one.
			bind(element == null ?
					java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}


		public ICategoryElement currentCategoryElement()
		{
			return (ICategoryElement) getCurrentElement();
		}

		public ICategoryElement getCategoryElementAt(int index)
		{
			// Returns the element at index, cast to ICategoryElement; this node only ever receives
			// elements of that type from doCreateElement.
			return (ICategoryElement) getElementAt(index);
		}



		public ICategoryNode nodeSubCategories()
		{
			// Delegates to the current element and returns null when getCurrentElement() gives
			// null.
			ICategoryElement element = currentCategoryElement();
			return element != null ? element.nodeSubCategories() : null;
		}

		public ICategoryNode nodeSubCategories(int i)
		{
			// Indexed variant: uses the element at i instead of the current one, and a null
			// element gives null.
			ICategoryElement element = getCategoryElementAt(i);
			return element != null ? element.nodeSubCategories() : null;
		}

		public IUrlElementNode nodeUrlElement()
		{
			ICategoryElement element = currentCategoryElement();
			// UrlElement list of the current category, or null when there is no current category.
			return element != null ? element.nodeUrlElement() : null;
		}

		public IUrlElementNode nodeUrlElement(int i)
		{
			ICategoryElement element = getCategoryElementAt(i);
			return element != null ? element.nodeUrlElement() : null;
		}


	}

	/**
	 * Interface definition for an element of the Category node in this component's view controller.
	 */
	public static class ICategoryElement extends NodeElement
	{
		private InternalNavigationController gen_delegate;

		/**
		 * Child nodes of this element. Each is cached after its first successful wdGetChildNode
		 * lookup; SubCategories holds nested ICategoryElements.
		 */
		private ICategoryNode gen_nodeSubCategories;
		private IUrlElementNode gen_nodeUrlElement;

		public final static java.lang.String NAME = "name";
		/**
		 * Values are kept in plain fields, unlike the context element. The typed setters and the
		 * generic wdSet methods both write these fields and report each change by attribute index.
		 */
		private String _name;

		public final static java.lang.String ID = "id";
		private Object _id;

		public final static java.lang.String EXPANDED = "expanded";
		/**
		 * Primitive boolean, so it starts as false and can never be null; wdGetObject boxes it.
		 */
		private boolean _expanded;

		/**
		 * Constructs an new element instance of Category node.
		 * @param delegate view controller delegate repository
		 * @param info Category node info
		 */
		public ICategoryElement( InternalNavigationController delegate, IGCINodeInfo info )
		{
			super(info);

			gen_delegate = delegate;
		}

		public ICategoryNode nodeSubCategories()
		{
			if( gen_nodeSubCategories == null )
			{
				gen_nodeSubCategories = (ICategoryNode)wdGetChildNode("SubCategories");
			}

			return gen_nodeSubCategories;
		}

		public ICategoryElement currentSubCategoriesElement()
		{
			// Calls through nodeSubCategories() without a check, so the SubCategories child must
			// exist for this element.
			return (ICategoryElement) nodeSubCategories().getCurrentElement();
		}

		public ICategoryElement getSubCategoriesElementAt(int index)
		{
			return (ICategoryElement) nodeSubCategories().getElementAt(index);
		}

		public IUrlElementNode nodeUrlElement()
		{
			if( gen_nodeUrlElement == null )
			{
				gen_nodeUrlElement = (IUrlElementNode)wdGetChildNode("UrlElement");
			}

			return gen_nodeUrlElement;
		}

		public IUrlElementElement currentUrlElementElement()
		{
			// Requires nodeUrlElement() to be non-null; a failed lookup throws
			// NullPointerException here.
			return (IUrlElementElement) nodeUrlElement().getCurrentElement();
		}

		public IUrlElementElement getUrlElementElementAt(int index)
		{
			return (IUrlElementElement) nodeUrlElement().getElementAt(index);
		}


		public String getName()
		{
			return this._name;
		}

		public void setName(String value)
		{
			this._name = value;
			// changed(0) must use the same index the switches below assign to name. The order is
			// name 0, id 1, expanded 2.
			changed(0);
		}




		public Object getId()
		{
			return this._id;
		}

		public void setId(Object value)
		{
			this._id = value;
			// Index 1 is id in every switch of this class.
			changed(1);
		}




		public boolean getExpanded()
		{
			return this._expanded;
		}

		public void setExpanded(boolean value)
		{
			this._expanded = value;
			// Index 2 is expanded, the index that wdGetBoolean and wdSetBoolean handle.
			changed(2);
		}




		protected Object wdGetObject( com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
		{
			// At index 2 a new Boolean wrapper is created on each call, so callers must compare
			// the result with equals or booleanValue(), not ==.
			switch(info.getIndex())
			{
			case 0:
				return _name;
			case 1:
				return _id;
			case 2:
				return new Boolean(_expanded);
			default:
				return super.wdGetObject( info );
			}
		}

		protected void wdSetObject( com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value )
		{
			// Casts according to index: index 0 needs a String and index 2 a Boolean. A non-null
			// value of another type throws ClassCastException, and null at index 2 throws
			// NullPointerException when it is unboxed. Index 1 stores any Object.
			switch(info.getIndex())
			{
			case 0:
				_name = (String) value;
				changed(info);
				break;
			case 1:
				_id = value;
				changed(info);
				break;
			case 2:
				_expanded = ((Boolean) value).booleanValue();
				changed(info);
				break;
			default:
				super.wdSetObject( info, value );
			}
		}

		protected boolean wdGetBoolean( com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
		{
			// Only expanded is a boolean; every other index goes to the superclass.
			switch(info.getIndex())
			{
			case 2:
				return _expanded;
			default:
				return super.wdGetBoolean( info );
			}
		}

		protected void wdSetBoolean( com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, boolean value )
		{
			switch(info.getIndex())
			{
			case 2:
				_expanded = value;
				changed(info);
				break;
			default:
				super.wdSetBoolean( info, value );
			}
		}

		protected java.lang.String wdGetString( com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
		{
			// Only name is a String. id is an Object and expanded a boolean, so both go to the
			// superclass here.
			switch(info.getIndex())
			{
			case 0:
				return _name;
			default:
				return super.wdGetString( info );
			}
		}

		protected void wdSetString( com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, java.lang.String value )
		{
			switch(info.getIndex())
			{
			case 0:
				_name = value;
				changed(info);
				break;
			default:
				super.wdSetString( info, value );
			}
		}


	}


	/**
	 * Interface definition for an node of UrlElement in this component's view controller.
	 */
	public static class IUrlElementNode extends Node
	{
		private InternalNavigationController gen_delegate;

		/**
		 * Has only a parent-element constructor, because UrlElement exists only under a Category
		 * element.
		 */
		IUrlElementNode( InternalNavigationController delegate, IGCINodeInfo nodeInfo, NodeElement parentElement )
		{
			super( nodeInfo, parentElement );

			gen_delegate = delegate;
		}
	
		
		public IUrlElementElement createUrlElementElement()
		{
			return (IUrlElementElement)createElement();
		}

		public void bind(IUrlElementElement element)
		{
			bind(element == null ?
					java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}


		public IUrlElementElement currentUrlElementElement()
		{
			return (IUrlElementElement) getCurrentElement();
		}

		public IUrlElementElement getUrlElementElementAt(int index)
		{
			// Cast holds because doCreateElement builds IUrlElementElement for infoUrlElement.
			return (IUrlElementElement) getElementAt(index);
		}



	}

	/**
	 * Interface definition for an element of the UrlElement node in this component's view controller.
	 */
	public static class IUrlElementElement extends NodeElement
	{
		private InternalNavigationController gen_delegate;

		/**
		 * Three String attributes, indexed name 0, link 1, newWindow 2. newWindow is also held as
		 * a String, not a boolean.
		 */
		public final static java.lang.String NAME = "name";
		private String _name;

		public final static java.lang.String LINK = "link";
		private String _link;

		public final static java.lang.String NEW_WINDOW = "newWindow";
		private String _newWindow;

		/**
		 * Constructs an new element instance of UrlElement node.
		 * @param delegate view controller delegate repository
		 * @param info UrlElement node info
		 */
		public IUrlElementElement( InternalNavigationController delegate, IGCINodeInfo info )
		{
			super(info);

			gen_delegate = delegate;
		}

		public String getName()
		{
			return this._name;
		}

		public void setName(String value)
		{
			this._name = value;
			// Index passed to changed matches case 0 in the switches below.
			changed(0);
		}




		public String getLink()
		{
			return this._link;
		}

		public void setLink(String value)
		{
			this._link = value;
			changed(1);
		}




		public String getNewWindow()
		{
			return this._newWindow;
		}

		public void setNewWindow(String value)
		{
			this._newWindow = value;
			changed(2);
		}




		protected Object wdGetObject( com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
		{
			switch(info.getIndex())
			{
			case 0:
				return _name;
			case 1:
				return _link;
			case 2:
				return _newWindow;
			default:
				return super.wdGetObject( info );
			}
		}

		protected void wdSetObject( com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value )
		{
			switch(info.getIndex())
			{
			case 0:
				// Each case casts to String, so a value of another type throws ClassCastException;
				// null is stored as it is.
				_name = (String) value;
				changed(info);
				break;
			case 1:
				_link = (String) value;
				changed(info);
				break;
			case 2:
				_newWindow = (String) value;
				changed(info);
				break;
			default:
				super.wdSetObject( info, value );
			}
		}

		protected java.lang.String wdGetString( com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
		{
			// All three attributes are Strings, so the string switch covers every index that the
			// object switch covers.
			switch(info.getIndex())
			{
			case 0:
				return _name;
			case 1:
				return _link;
			case 2:
				return _newWindow;
			default:
				return super.wdGetString( info );
			}
		}

		protected void wdSetString( com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, java.lang.String value )
		{
			switch(info.getIndex())
			{
			case 0:
				_name = value;
				changed(info);
				break;
			case 1:
				_link = value;
				changed(info);
				break;
			case 2:
				_newWindow = value;
				changed(info);
				break;
			default:
				super.wdSetString( info, value );
			}
		}


	}


	/**
	 * Interface definition for an node of TopCategory in this component's view controller.
	 */
	public static class ITopCategoryNode extends Node
	{
		private InternalNavigationController gen_delegate;

		/**
		 * Built only under a node; with no parent-element constructor, top categories cannot nest
		 * the way SubCategories do.
		 */
		ITopCategoryNode( InternalNavigationController delegate, IGCINodeInfo nodeInfo, Node parent )
		{
			super( nodeInfo, parent );

			gen_delegate = delegate;
		}
		
	
		
		public ITopCategoryElement createTopCategoryElement()
		{
			return (ITopCategoryElement)createElement();
		}

		public void bind(ITopCategoryElement element)
		{
			bind(element == null ?
					java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}


		public ITopCategoryElement currentTopCategoryElement()
		{
			return (ITopCategoryElement) getCurrentElement();
		}

		public ITopCategoryElement getTopCategoryElementAt(int index)
		{
			return (ITopCategoryElement) getElementAt(index);
		}



	}

	/**
	 * Interface definition for an element of the TopCategory node in this component's view controller.
	 */
	public static class ITopCategoryElement extends NodeElement
	{
		private InternalNavigationController gen_delegate;

		/**
		 * Index order here is id 0, name 1, the reverse of ICategoryElement. So setId calls
		 * changed(0), and the string switches handle name at case 1.
		 */
		public final static java.lang.String ID = "id";
		private Object _id;

		public final static java.lang.String NAME = "name";
		private String _name;

		/**
		 * Constructs an new element instance of TopCategory node.
		 * @param delegate view controller delegate repository
		 * @param info TopCategory node info
		 */
		public ITopCategoryElement( InternalNavigationController delegate, IGCINodeInfo info )
		{
			super(info);

			gen_delegate = delegate;
		}

		public Object getId()
		{
			return this._id;
		}

		public void setId(Object value)
		{
			this._id = value;
			// Index 0 is id in this class, matching case 0 in wdGetObject and wdSetObject.
			changed(0);
		}




		public String getName()
		{
			return this._name;
		}

		public void setName(String value)
		{
			this._name = value;
			changed(1);
		}




		protected Object wdGetObject( com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
		{
			switch(info.getIndex())
			{
			case 0:
				return _id;
			case 1:
				return _name;
			default:
				return super.wdGetObject( info );
			}
		}

		protected void wdSetObject( com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, Object value )
		{
			switch(info.getIndex())
			{
			case 0:
				// id accepts any Object; only name, at index 1, is cast to String.
				_id = value;
				changed(info);
				break;
			case 1:
				_name = (String) value;
				changed(info);
				break;
			default:
				super.wdSetObject( info, value );
			}
		}

		protected java.lang.String wdGetString( com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info )
		{
			switch(info.getIndex())
			{
			// id is not a String, so only index 1 is handled here and index 0 goes to the
			// superclass.
			case 1:
				return _name;
			default:
				return super.wdGetString( info );
			}
		}

		protected void wdSetString( com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo info, java.lang.String value )
		{
			switch(info.getIndex())
			{
			case 1:
				_name = value;
				changed(info);
				break;
			default:
				super.wdSetString( info, value );
			}
		}


	}


	/**
	 * Interface definition for an node of Solution in this component's view controller.
	 */
	public static class ISolutionNode extends Node
	{
		private InternalNavigationController gen_delegate;

		/**
		 * Attached directly to the root node; createNode chooses this class for infoSolution.
		 */
		ISolutionNode( InternalNavigationController delegate, IGCINodeInfo nodeInfo, Node parent )
		{
			super( nodeInfo, parent );

			gen_delegate = delegate;
		}
		
	
		
		public ISolutionElement createSolutionElement()
		{
			return (ISolutionElement)createElement();
		}

		public void bind(ISolutionElement element)
		{
			bind(element == null ?
					java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}


		public ISolutionElement currentSolutionElement()
		{
			return (ISolutionElement) getCurrentElement();
		}

		public ISolutionElement getSolutionElementAt(int index)
		{
			return (ISolutionElement) getElementAt(index);
		}



		public ISystemLandscapeNode nodeSystemLandscape()
		{
			// SystemLandscape list of the current solution, or null when no solution is current.
			ISolutionElement element = currentSolutionElement();
			return element != null ? element.nodeSystemLandscape() : null;
		}

		public ISystemLandscapeNode nodeSystemLandscape(int i)
		{
			ISolutionElement element = getSolutionElementAt(i);
			// Indexed variant; a null element at i gives null.
			return element != null ? element.nodeSystemLandscape() : null;
		}


	}

	/**
	 * Interface definition for an element of the Solution node in this component's view controller.
	 */
	public static class ISolutionElement extends MappedNodeElement
	{
		private InternalNavigationController gen_delegate;

		private ISystemLandscapeNode gen_nodeSystemLandscape;

		/**
		 * Only the name constant is declared. The value is not kept in a field; it is read and
		 * written through the inherited wdGetString and wdSetString using attribute index 0.
		 */
		public final static java.lang.String NAME = "name";

		/**
		 * Constructs an new element instance of Solution node.
		 * @param delegate view controller delegate repository
		 * @param info Solution node info
		 * @param reference reference object used for mapping
		 */
		public ISolutionElement( InternalNavigationController delegate, IGCINodeInfo info, Object reference )
		{
			// reference goes to MappedNodeElement. doCreateElement passes on the framework's
			// reference, while the root's createSolutionElement passes null.
			super(info, reference);

			gen_delegate = delegate;
		}

		public IPublicLandscapeController.ISolutionElement mappedSolutionElement()
		{
			// Cast expects the mapped element to be the landscape controller's ISolutionElement;
			// any other type throws ClassCastException.
			return (IPublicLandscapeController.ISolutionElement)wdGetMappedElement();
		}

		public ISystemLandscapeNode nodeSystemLandscape()
		{
			if( gen_nodeSystemLandscape == null )
			{
				// Cached after the first successful lookup, so repeated navigation from this
				// element avoids another name lookup.
				gen_nodeSystemLandscape = (ISystemLandscapeNode)wdGetChildNode("SystemLandscape");
			}

			return gen_nodeSystemLandscape;
		}

		public ISystemLandscapeElement currentSystemLandscapeElement()
		{
			return (ISystemLandscapeElement) nodeSystemLandscape().getCurrentElement();
		}

		public ISystemLandscapeElement getSystemLandscapeElementAt(int index)
		{
			return (ISystemLandscapeElement) nodeSystemLandscape().getElementAt(index);
		}


		public java.lang.String getName()
		{
			// Resolves the attribute info by index 0 on every call and then reads through
			// wdGetString. The index must match the node info's attribute order.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setName( java.lang.String value )
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}



	}


	/**
	 * Interface definition for an node of SystemLandscape in this component's view controller.
	 */
	public static class ISystemLandscapeNode extends Node
	{
		private InternalNavigationController gen_delegate;

		/**
		 * Has only a parent-element constructor, because each SystemLandscape list belongs to one
		 * solution element.
		 */
		ISystemLandscapeNode( InternalNavigationController delegate, IGCINodeInfo nodeInfo, NodeElement parentElement )
		{
			super( nodeInfo, parentElement );

			gen_delegate = delegate;
		}
	
		
		public ISystemLandscapeElement createSystemLandscapeElement()
		{
			return (ISystemLandscapeElement)createElement();
		}

		public void bind(ISystemLandscapeElement element)
		{
			bind(element == null ?
					java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}


		public ISystemLandscapeElement currentSystemLandscapeElement()
		{
			return (ISystemLandscapeElement) getCurrentElement();
		}

		public ISystemLandscapeElement getSystemLandscapeElementAt(int index)
		{
			return (ISystemLandscapeElement) getElementAt(index);
		}



		public IProductNode nodeProduct()
		{
			ISystemLandscapeElement element = currentSystemLandscapeElement();
			// Product list of the current landscape, or null when no landscape is current.
			return element != null ? element.nodeProduct() : null;
		}

		public IProductNode nodeProduct(int i)
		{
			ISystemLandscapeElement element = getSystemLandscapeElementAt(i);
			return element != null ? element.nodeProduct() : null;
		}


	}

	/**
	 * Interface definition for an element of the SystemLandscape node in this component's view controller.
	 */
	public static class ISystemLandscapeElement extends MappedNodeElement
	{
		private InternalNavigationController gen_delegate;

		private IProductNode gen_nodeProduct;

		public final static java.lang.String NAME = "name";

		/**
		 * Constructs an new element instance of SystemLandscape node.
		 * @param delegate view controller delegate repository
		 * @param info SystemLandscape node info
		 * @param reference reference object used for mapping
		 */
		public ISystemLandscapeElement( InternalNavigationController delegate, IGCINodeInfo info, Object reference )
		{
			super(info, reference);

			gen_delegate = delegate;
		}

		public IPublicLandscapeController.ISystemLandscapeElement mappedSystemLandscapeElement()
		{
			// Cast expects the landscape controller's ISystemLandscapeElement as the mapped
			// element.
			return (IPublicLandscapeController.ISystemLandscapeElement)wdGetMappedElement();
		}

		public IProductNode nodeProduct()
		{
			if( gen_nodeProduct == null )
			{
				// Cached after the first successful lookup, like the other child nodes of
				// elements.
				gen_nodeProduct = (IProductNode)wdGetChildNode("Product");
			}

			return gen_nodeProduct;
		}

		public IProductElement currentProductElement()
		{
			return (IProductElement) nodeProduct().getCurrentElement();
		}

		public IProductElement getProductElementAt(int index)
		{
			return (IProductElement) nodeProduct().getElementAt(index);
		}


		public java.lang.String getName()
		{
			// name is attribute 0 of this node info and is read through the inherited string
			// accessor.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setName( java.lang.String value )
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}



	}


	/**
	 * Interface definition for an node of Product in this component's view controller.
	 */
	public static class IProductNode extends Node
	{
		private InternalNavigationController gen_delegate;

		/**
		 * Has only a parent-element constructor; each Product list belongs to one landscape
		 * element.
		 */
		IProductNode( InternalNavigationController delegate, IGCINodeInfo nodeInfo, NodeElement parentElement )
		{
			super( nodeInfo, parentElement );

			gen_delegate = delegate;
		}
	
		
		public IProductElement createProductElement()
		{
			return (IProductElement)createElement();
		}

		public void bind(IProductElement element)
		{
			bind(element == null ?
					java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}


		public IProductElement currentProductElement()
		{
			return (IProductElement) getCurrentElement();
		}

		public IProductElement getProductElementAt(int index)
		{
			return (IProductElement) getElementAt(index);
		}



		public IInstanceNode nodeInstance()
		{
			IProductElement element = currentProductElement();
			// Instance list of the current product, or null when no product is current.
			return element != null ? element.nodeInstance() : null;
		}

		public IInstanceNode nodeInstance(int i)
		{
			IProductElement element = getProductElementAt(i);
			return element != null ? element.nodeInstance() : null;
		}


	}

	/**
	 * Interface definition for an element of the Product node in this component's view controller.
	 */
	public static class IProductElement extends MappedNodeElement
	{
		private InternalNavigationController gen_delegate;

		private IInstanceNode gen_nodeInstance;

		/**
		 * Attribute indices are installNumber 0, name 1, sid 2, version 3. The accessors below
		 * pass these numbers, not the name constants.
		 */
		public final static java.lang.String INSTALL_NUMBER = "installNumber";

		public final static java.lang.String NAME = "name";

		public final static java.lang.String SID = "sid";

		public final static java.lang.String VERSION = "version";

		/**
		 * Constructs an new element instance of Product node.
		 * @param delegate view controller delegate repository
		 * @param info Product node info
		 * @param reference reference object used for mapping
		 */
		public IProductElement( InternalNavigationController delegate, IGCINodeInfo info, Object reference )
		{
			super(info, reference);

			gen_delegate = delegate;
		}

		public IPublicLandscapeController.IProductElement mappedProductElement()
		{
			// Cast expects the landscape controller's IProductElement as the mapped element.
			return (IPublicLandscapeController.IProductElement)wdGetMappedElement();
		}

		public IInstanceNode nodeInstance()
		{
			if( gen_nodeInstance == null )
			{
				gen_nodeInstance = (IInstanceNode)wdGetChildNode("Instance");
			}

			return gen_nodeInstance;
		}

		public IInstanceElement currentInstanceElement()
		{
			// Requires nodeInstance() to be non-null for this product.
			return (IInstanceElement) nodeInstance().getCurrentElement();
		}

		public IInstanceElement getInstanceElementAt(int index)
		{
			return (IInstanceElement) nodeInstance().getElementAt(index);
		}


		public java.lang.String getInstallNumber()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setInstallNumber( java.lang.String value )
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}


		public java.lang.String getName()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setName( java.lang.String value )
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}


		public java.lang.String getSid()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setSid( java.lang.String value )
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}


		public int getVersion()
		{
			// version is the only int attribute in this class, so it goes through wdGetInt and
			// wdSetInt rather than the string methods.
			return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(3));
		}

		public void setVersion( int value )
		{
			wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}



	}


	/**
	 * Interface definition for an node of Instance in this component's view controller.
	 */
	public static class IInstanceNode extends Node
	{
		private InternalNavigationController gen_delegate;

		/**
		 * Has only a parent-element constructor; each Instance list belongs to one product
		 * element.
		 */
		IInstanceNode( InternalNavigationController delegate, IGCINodeInfo nodeInfo, NodeElement parentElement )
		{
			super( nodeInfo, parentElement );

			gen_delegate = delegate;
		}
	
		
		public IInstanceElement createInstanceElement()
		{
			return (IInstanceElement)createElement();
		}

		public void bind(IInstanceElement element)
		{
			bind(element == null ?
					java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}


		public IInstanceElement currentInstanceElement()
		{
			return (IInstanceElement) getCurrentElement();
		}

		public IInstanceElement getInstanceElementAt(int index)
		{
			// Cast holds because doCreateElement builds IInstanceElement for infoInstance.
			return (IInstanceElement) getElementAt(index);
		}



	}

	/**
	 * Interface definition for an element of the Instance node in this component's view controller.
	 */
	public static class IInstanceElement extends MappedNodeElement
	{
		private InternalNavigationController gen_delegate;

		/**
		 * Attribute indices are dir 0, hostname 1, name 2, nodeid 3, path 4, type 5. All six are
		 * Strings, accessed by index through the inherited methods.
		 */
		public final static java.lang.String DIR = "dir";

		public final static java.lang.String HOSTNAME = "hostname";

		public final static java.lang.String NAME = "name";

		public final static java.lang.String NODEID = "nodeid";

		public final static java.lang.String PATH = "path";

		public final static java.lang.String TYPE = "type";

		/**
		 * Constructs an new element instance of Instance node.
		 * @param delegate view controller delegate repository
		 * @param info Instance node info
		 * @param reference reference object used for mapping
		 */
		public IInstanceElement( InternalNavigationController delegate, IGCINodeInfo info, Object reference )
		{
			super(info, reference);

			gen_delegate = delegate;
		}

		public IPublicLandscapeController.IInstanceElement mappedInstanceElement()
		{
			// Cast expects the landscape controller's IInstanceElement as the mapped element.
			return (IPublicLandscapeController.IInstanceElement)wdGetMappedElement();
		}

		public java.lang.String getDir()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setDir( java.lang.String value )
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}


		public java.lang.String getHostname()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setHostname( java.lang.String value )
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}


		public java.lang.String getName()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setName( java.lang.String value )
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}


		public java.lang.String getNodeid()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
		}

		public void setNodeid( java.lang.String value )
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}


		public java.lang.String getPath()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
		}

		public void setPath( java.lang.String value )
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
		}


		public java.lang.String getType()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(5));
		}

		public void setType( java.lang.String value )
		{
			// type is index 5, the last attribute; adding or reordering attributes in the node
			// info shifts these numbers.
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(5), value);
		}



	}


	/**
	 * Interface definition for an node of J2EEInfo in this component's view controller.
	 */
	public static class IJ2EEInfoNode extends Node
	{
		private InternalNavigationController gen_delegate;

		/**
		 * Attached to the root node like TopCategory. It offers current and create accessors but
		 * no indexed one.
		 */
		IJ2EEInfoNode( InternalNavigationController delegate, IGCINodeInfo nodeInfo, Node parent )
		{
			super( nodeInfo, parent );

			gen_delegate = delegate;
		}
		
	
		
		public IJ2EEInfoElement createJ2EEInfoElement()
		{
			return (IJ2EEInfoElement)createElement();
		}

		public void bind(IJ2EEInfoElement element)
		{
			bind(element == null ?
					java.util.Collections.EMPTY_LIST : java.util.Collections.singletonList(element));
		}


		public IJ2EEInfoElement currentJ2EEInfoElement()
		{
			return (IJ2EEInfoElement) getCurrentElement();
		}


	}

	/**
	 * Interface definition for an element of the J2EEInfo node in this component's view controller.
	 */
	public static class IJ2EEInfoElement extends MappedNodeElement
	{
		private InternalNavigationController gen_delegate;

		/**
		 * Attribute indices are hostnameDispatcher 0, httpport 1, httpsport 2, J2EEversion 3. The
		 * ports are read and written as Strings, not numbers.
		 */
		public final static java.lang.String HOSTNAME_DISPATCHER = "hostnameDispatcher";

		public final static java.lang.String HTTPPORT = "httpport";

		public final static java.lang.String HTTPSPORT = "httpsport";

		/**
		 * Name constant differs only in letter case from the context element's "j2eeversion". The
		 * accessors below use index 3, not this name.
		 */
		public final static java.lang.String J2_E_EVERSION = "J2EEversion";

		/**
		 * Constructs an new element instance of J2EEInfo node.
		 * @param delegate view controller delegate repository
		 * @param info J2EEInfo node info
		 * @param reference reference object used for mapping
		 */
		public IJ2EEInfoElement( InternalNavigationController delegate, IGCINodeInfo info, Object reference )
		{
			super(info, reference);

			gen_delegate = delegate;
		}

		public IPublicLandscapeController.IJ2EEInfoElement mappedJ2EEInfoElement()
		{
			// Cast expects the landscape controller's IJ2EEInfoElement as the mapped element.
			return (IPublicLandscapeController.IJ2EEInfoElement)wdGetMappedElement();
		}

		public java.lang.String getHostnameDispatcher()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setHostnameDispatcher( java.lang.String value )
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}


		public java.lang.String getHttpport()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setHttpport( java.lang.String value )
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}


		public java.lang.String getHttpsport()
		{
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setHttpsport( java.lang.String value )
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}


		public java.lang.String getJ2EEversion()
		{
			// Reads attribute 3 through the inherited wdGetString on every call.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
		}

		public void setJ2EEversion( java.lang.String value )
		{
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}



	}






	/**
	 * Retrieves the API of this controller.
	 */
	IWDController wdGetAPI();

	/**
	 * Retrieves the Context of the view controller.
	 *
	 * @return The Context of the view controller for the binding between
	 *         Context nodes/attributes and UI elements
	 */
	IContextNode wdGetContext();


	/**
	 * Declared as part of the controller's public API next to wdGetContext; what it changes is
	 * defined by the implementing controller.
	 */
	void modifyDetailedStructure();
	
	/**
	 * Expand structure to all node
	 */
	void expandDetailedStructure();


}
