package com.sap.sup.admin.navigation.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.MappedAttribute;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicNWAdminConsole {
	
	/**
	 * Return the public API reference of this controller.
	 */
	IWDComponent wdGetAPI();

	/**
	 * Root node of this controller.
	 * This node contains an element that can be considered to
	 * hold the controller scope data.
	 */
	IContextNode wdGetContext();

	/**
	 * return type for context node
	 */
	class IContextNode extends Node {
		private InternalNWAdminConsole gen_delegate;
		
		IContextNode(InternalNWAdminConsole delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement) {
			if(nodeInfo == gen_delegate.infoContext) {
				return new IContextNode(gen_delegate, nodeInfo, parentNode);
			}
			if(nodeInfo == gen_delegate.infoTopCategory) {
				return new ITopCategoryNode(gen_delegate, nodeInfo, parentNode);
			}
			if(nodeInfo == gen_delegate.infoCategory) {
				return new ICategoryNode(gen_delegate, nodeInfo, parentNode);
			}
			if(nodeInfo == gen_delegate.infoUrlElement) {
				return new IUrlElementNode(gen_delegate, nodeInfo, parentElement);
			}
			if(nodeInfo == gen_delegate.infoSubCategories) {
				return new ICategoryNode(gen_delegate, nodeInfo, parentElement);
			}
			if(nodeInfo == gen_delegate.infoSolution) {
				return new ISolutionNode(gen_delegate, nodeInfo, parentNode);
			}
			if(nodeInfo == gen_delegate.infoSystemLandscape) {
				return new ISystemLandscapeNode(gen_delegate, nodeInfo, parentElement);
			}
			if(nodeInfo == gen_delegate.infoProduct) {
				return new IProductNode(gen_delegate, nodeInfo, parentElement);
			}
			if(nodeInfo == gen_delegate.infoInstance) {
				return new IInstanceNode(gen_delegate, nodeInfo, parentElement);
			}
			if(nodeInfo == gen_delegate.infoJ2EEInfo) {
				return new IJ2EEInfoNode(gen_delegate, nodeInfo, parentNode);
			}
			return super.createNode(nodeInfo, parentNode, parentElement);
		}

		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference) {
			if(nodeInfo == gen_delegate.infoContext) {
				return new IContextElement(gen_delegate, nodeInfo);
			}
			if(nodeInfo == gen_delegate.infoTopCategory) {
				return new ITopCategoryElement(gen_delegate, nodeInfo, reference);
			}
			if(nodeInfo == gen_delegate.infoCategory) {
				return new ICategoryElement(gen_delegate, nodeInfo, reference);
			}
			if(nodeInfo == gen_delegate.infoUrlElement) {
				return new IUrlElementElement(gen_delegate, nodeInfo, reference);
			}
			if(nodeInfo == gen_delegate.infoSubCategories) {
				return new ICategoryElement(gen_delegate, nodeInfo, reference);
			}
			if(nodeInfo == gen_delegate.infoSolution) {
				return new ISolutionElement(gen_delegate, nodeInfo, reference);
			}
			if(nodeInfo == gen_delegate.infoSystemLandscape) {
				return new ISystemLandscapeElement(gen_delegate, nodeInfo, reference);
			}
			if(nodeInfo == gen_delegate.infoProduct) {
				return new IProductElement(gen_delegate, nodeInfo, reference);
			}
			if(nodeInfo == gen_delegate.infoInstance) {
				return new IInstanceElement(gen_delegate, nodeInfo, reference);
			}
			if(nodeInfo == gen_delegate.infoJ2EEInfo) {
				return new IJ2EEInfoElement(gen_delegate, nodeInfo, reference);
			}
			return super.doCreateElement(nodeInfo, reference);
		}

		public IWDContext wdGetAPI() {
			return getContext();
		}

		public IContextElement createContextElement() {
			return (IContextElement)createElement();
		}
		
		public void bind(IContextElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContextElement currentContextElement() {
			return (IContextElement)getCurrentElement();
		}
		
		private ITopCategoryNode gen_nodeTopCategory;

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>TopCategory node is mapped to the same node at navigation controller.
		 */
		public ITopCategoryNode nodeTopCategory() {
			if(gen_nodeTopCategory == null) {
				gen_nodeTopCategory = (ITopCategoryNode)getChildNode("TopCategory");
			}
			return gen_nodeTopCategory;
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>TopCategory node is mapped to the same node at navigation controller.
		 */
		public ITopCategoryElement currentTopCategoryElement() {
			return (ITopCategoryElement)nodeTopCategory().getCurrentElement();
		}

		/** Creates a new element for the TopCategory node. */
		public ITopCategoryElement createTopCategoryElement() {
			return (ITopCategoryElement)doCreateElement(gen_delegate.infoTopCategory, null);
		}
		private ICategoryNode gen_nodeCategory;

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>Category node is mapped to the same node at navigation controller.
		 */
		public ICategoryNode nodeCategory() {
			if(gen_nodeCategory == null) {
				gen_nodeCategory = (ICategoryNode)getChildNode("Category");
			}
			return gen_nodeCategory;
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>Category node is mapped to the same node at navigation controller.
		 */
		public ICategoryElement currentCategoryElement() {
			return (ICategoryElement)nodeCategory().getCurrentElement();
		}

		/** Creates a new element for the Category node. */
		public ICategoryElement createCategoryElement() {
			return (ICategoryElement)doCreateElement(gen_delegate.infoCategory, null);
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>UrlElement node is mapped to the same node at navigation controller.
		 */
		public IUrlElementNode nodeUrlElement() {
			ICategoryNode parent = nodeCategory();
			return (IUrlElementNode)(parent != null ? parent.getChildNode("UrlElement", -1) : null);
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>UrlElement node is mapped to the same node at navigation controller.
		 */
		public IUrlElementElement currentUrlElementElement() {
			IUrlElementNode node = nodeUrlElement();
			return (IUrlElementElement)(node != null ? node.getCurrentElement() : null);
		}

		/** Creates a new element for the UrlElement node. */
		public IUrlElementElement createUrlElementElement() {
			return (IUrlElementElement)nodeUrlElement().createElement();
		}
		private ISolutionNode gen_nodeSolution;

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>Solution node is mapped to the same node at landscape controller.
		 */
		public ISolutionNode nodeSolution() {
			if(gen_nodeSolution == null) {
				gen_nodeSolution = (ISolutionNode)getChildNode("Solution");
			}
			return gen_nodeSolution;
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>Solution node is mapped to the same node at landscape controller.
		 */
		public ISolutionElement currentSolutionElement() {
			return (ISolutionElement)nodeSolution().getCurrentElement();
		}

		/** Creates a new element for the Solution node. */
		public ISolutionElement createSolutionElement() {
			return (ISolutionElement)doCreateElement(gen_delegate.infoSolution, null);
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>SystemLandscape node is mapped to the same node at landscape controller.
		 */
		public ISystemLandscapeNode nodeSystemLandscape() {
			ISolutionNode parent = nodeSolution();
			return (ISystemLandscapeNode)(parent != null ? parent.getChildNode("SystemLandscape", -1) : null);
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>SystemLandscape node is mapped to the same node at landscape controller.
		 */
		public ISystemLandscapeElement currentSystemLandscapeElement() {
			ISystemLandscapeNode node = nodeSystemLandscape();
			return (ISystemLandscapeElement)(node != null ? node.getCurrentElement() : null);
		}

		/** Creates a new element for the SystemLandscape node. */
		public ISystemLandscapeElement createSystemLandscapeElement() {
			return (ISystemLandscapeElement)nodeSystemLandscape().createElement();
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>Product node is mapped to the same node at landscape controller.
		 */
		public IProductNode nodeProduct() {
			ISystemLandscapeNode parent = nodeSystemLandscape();
			return (IProductNode)(parent != null ? parent.getChildNode("Product", -1) : null);
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>Product node is mapped to the same node at landscape controller.
		 */
		public IProductElement currentProductElement() {
			IProductNode node = nodeProduct();
			return (IProductElement)(node != null ? node.getCurrentElement() : null);
		}

		/** Creates a new element for the Product node. */
		public IProductElement createProductElement() {
			return (IProductElement)nodeProduct().createElement();
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>Instance node is mapped to the same node at landscape controller.
		 */
		public IInstanceNode nodeInstance() {
			IProductNode parent = nodeProduct();
			return (IInstanceNode)(parent != null ? parent.getChildNode("Instance", -1) : null);
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>Instance node is mapped to the same node at landscape controller.
		 */
		public IInstanceElement currentInstanceElement() {
			IInstanceNode node = nodeInstance();
			return (IInstanceElement)(node != null ? node.getCurrentElement() : null);
		}

		/** Creates a new element for the Instance node. */
		public IInstanceElement createInstanceElement() {
			return (IInstanceElement)nodeInstance().createElement();
		}
		private IJ2EEInfoNode gen_nodeJ2EEInfo;

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>J2EEInfo node is mapped to the same node at landscape controller.
		 */
		public IJ2EEInfoNode nodeJ2EEInfo() {
			if(gen_nodeJ2EEInfo == null) {
				gen_nodeJ2EEInfo = (IJ2EEInfoNode)getChildNode("J2EEInfo");
			}
			return gen_nodeJ2EEInfo;
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>J2EEInfo node is mapped to the same node at landscape controller.
		 */
		public IJ2EEInfoElement currentJ2EEInfoElement() {
			return (IJ2EEInfoElement)nodeJ2EEInfo().getCurrentElement();
		}

		/** Creates a new element for the J2EEInfo node. */
		public IJ2EEInfoElement createJ2EEInfoElement() {
			return (IJ2EEInfoElement)doCreateElement(gen_delegate.infoJ2EEInfo, null);
		}
	}
	
	/**
	 * return type for element at node: Context
	 */
	class IContextElement extends NodeElement {
		private InternalNWAdminConsole gen_delegate;

		public IContextElement(InternalNWAdminConsole delegate, IGCINodeInfo info) {
			super(info);
			gen_delegate = delegate;
		}
		
		public static final String HTTP_TEST = "httpTest";
		private String _httpTest;

		/**
		 * Accessor to attribute httpTest at node element:
		 * <code>Context</code>
		 */
		public String getHttpTest() {
			return _httpTest;
		}
		
		/**
		 * Accessor to attribute httpTest at node element:
		 * <code>Context</code>
		 */
		public void setHttpTest(String value) {
			_httpTest = value;
			changed(0);
		}
		public static final String ANY_DISPATCHER_HOST = "anyDispatcherHost";
		private MappedAttribute _anyDispatcherHost;

		/**
		 * Accessor to attribute anyDispatcherHost at node element:
		 * <code>Context</code>
		 */
		public String getAnyDispatcherHost() {
			if(_anyDispatcherHost == null) {
				_anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("anyDispatcherHost"), this);
			}
			return _anyDispatcherHost.getString();
		}
		
		/**
		 * Accessor to attribute anyDispatcherHost at node element:
		 * <code>Context</code>
		 */
		public void setAnyDispatcherHost(String value) {
			if(_anyDispatcherHost == null) {
				_anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("anyDispatcherHost"), this);
			}
			_anyDispatcherHost.setString(value);
		}
		public static final String REMOTE_D_BVENDOR = "remoteDBvendor";
		private MappedAttribute _remoteDBvendor;

		/**
		 * Accessor to attribute remoteDBvendor at node element:
		 * <code>Context</code>
		 */
		public String getRemoteDBvendor() {
			if(_remoteDBvendor == null) {
				_remoteDBvendor = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("remoteDBvendor"), this);
			}
			return _remoteDBvendor.getString();
		}
		
		/**
		 * Accessor to attribute remoteDBvendor at node element:
		 * <code>Context</code>
		 */
		public void setRemoteDBvendor(String value) {
			if(_remoteDBvendor == null) {
				_remoteDBvendor = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("remoteDBvendor"), this);
			}
			_remoteDBvendor.setString(value);
		}
		public static final String J2EEVERSION = "j2eeversion";
		private MappedAttribute _j2eeversion;

		/**
		 * Accessor to attribute j2eeversion at node element:
		 * <code>Context</code>
		 */
		public String getJ2eeversion() {
			if(_j2eeversion == null) {
				_j2eeversion = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("j2eeversion"), this);
			}
			return _j2eeversion.getString();
		}
		
		/**
		 * Accessor to attribute j2eeversion at node element:
		 * <code>Context</code>
		 */
		public void setJ2eeversion(String value) {
			if(_j2eeversion == null) {
				_j2eeversion = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("j2eeversion"), this);
			}
			_j2eeversion.setString(value);
		}

		protected Object wdGetObject(IGCIAttributeInfo info) 
		{
			switch(info.getIndex()) 
			{
				case 0:
					return _httpTest;
				case 1:
					if(_anyDispatcherHost == null) {
						_anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("anyDispatcherHost"), this);
					}
					return _anyDispatcherHost.getObject();
				case 2:
					if(_remoteDBvendor == null) {
						_remoteDBvendor = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("remoteDBvendor"), this);
					}
					return _remoteDBvendor.getObject();
				case 3:
					if(_j2eeversion == null) {
						_j2eeversion = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("j2eeversion"), this);
					}
					return _j2eeversion.getObject();
					default:
			}
			return super.wdGetObject(info);
		}

		protected void wdSetObject(IGCIAttributeInfo info, Object value) {
			switch(info.getIndex()) {
				case 0:
					_httpTest = (String)value;
					changed(info);
					return;
				case 1:
					if(_anyDispatcherHost == null) {
						_anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("anyDispatcherHost"), this);
					}
					_anyDispatcherHost.setObject(value);
					return;
				case 2:
					if(_remoteDBvendor == null) {
						_remoteDBvendor = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("remoteDBvendor"), this);
					}
					_remoteDBvendor.setObject(value);
					return;
				case 3:
					if(_j2eeversion == null) {
						_j2eeversion = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("j2eeversion"), this);
					}
					_j2eeversion.setObject(value);
					return;
				default:
			}
			super.wdSetObject(info, value);
		}

		protected String wdGetString(IGCIAttributeInfo info) 
		{
			switch(info.getIndex()) 
			{
				case 0:
					return _httpTest;
				case 1:
					if(_anyDispatcherHost == null) {
						_anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("anyDispatcherHost"), this);
					}
					return _anyDispatcherHost.getString();
				case 2:
					if(_remoteDBvendor == null) {
						_remoteDBvendor = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("remoteDBvendor"), this);
					}
					return _remoteDBvendor.getString();
				case 3:
					if(_j2eeversion == null) {
						_j2eeversion = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("j2eeversion"), this);
					}
					return _j2eeversion.getString();
					default:
			}
			return super.wdGetString(info);
		}

		protected void wdSetString(IGCIAttributeInfo info, String value) {
			switch(info.getIndex()) {
				case 0:
					_httpTest = value;
					changed(info);
					return;
				case 1:
					if(_anyDispatcherHost == null) {
						_anyDispatcherHost = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("anyDispatcherHost"), this);
					}
					_anyDispatcherHost.setString(value);
					return;
				case 2:
					if(_remoteDBvendor == null) {
						_remoteDBvendor = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("remoteDBvendor"), this);
					}
					_remoteDBvendor.setString(value);
					return;
				case 3:
					if(_j2eeversion == null) {
						_j2eeversion = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI("j2eeversion"), this);
					}
					_j2eeversion.setString(value);
					return;
				default:
			}
			super.wdSetString(info, value);
		}
	}
	
	class ITopCategoryNode extends Node {
		private InternalNWAdminConsole gen_delegate;
		
		ITopCategoryNode(InternalNWAdminConsole delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public ITopCategoryElement createTopCategoryElement() {
			return (ITopCategoryElement)createElement();
		}
		
		public void bind(ITopCategoryElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ITopCategoryElement currentTopCategoryElement() {
			return (ITopCategoryElement)getCurrentElement();
		}
		
		public ITopCategoryElement getTopCategoryElementAt(int index) {
			return (ITopCategoryElement)getElementAt(index);
		}
	}
	
	/**
	 * return type for element at node: TopCategory
	 */
	class ITopCategoryElement extends MappedNodeElement {
		private InternalNWAdminConsole gen_delegate;

		public ITopCategoryElement(InternalNWAdminConsole delegate, IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}
		
		public IPublicNavigationController.ITopCategoryElement mappedTopCategoryElement() {
			return (IPublicNavigationController.ITopCategoryElement)wdGetMappedElement();
		}
		public static final String NAME = "name";

		/**
		 * Accessor to attribute name at node element:
		 * <code>TopCategory</code>
		 */
		public String getName() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}
		
		/**
		 * Accessor to attribute name at node element:
		 * <code>TopCategory</code>
		 */
		public void setName(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

	}
	
	class ICategoryNode extends Node {
		private InternalNWAdminConsole gen_delegate;
		
		ICategoryNode(InternalNWAdminConsole delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}
		
		ICategoryNode(InternalNWAdminConsole delegate, IGCINodeInfo nodeInfo, NodeElement parentElement) {
			super(nodeInfo, parentElement);
			gen_delegate = delegate;
		}

		public ICategoryElement createCategoryElement() {
			return (ICategoryElement)createElement();
		}
		
		public void bind(ICategoryElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ICategoryElement currentCategoryElement() {
			return (ICategoryElement)getCurrentElement();
		}
		
		public ICategoryElement getCategoryElementAt(int index) {
			return (ICategoryElement)getElementAt(index);
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>UrlElement node is mapped to the same node at navigation controller.
		 */
		public IUrlElementNode nodeUrlElement() {
			ICategoryElement parent = currentCategoryElement();
			return parent != null ? parent.nodeUrlElement() : null;
		}

		public IUrlElementNode nodeUrlElement(int i) {
			ICategoryElement parent = (ICategoryElement) getElementAt(i);
			return parent != null ? parent.nodeUrlElement() : null;
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>SubCategories node is mapped to the same node at navigation controller.
		 */
		public ICategoryNode nodeSubCategories() {
			ICategoryElement parent = currentCategoryElement();
			return parent != null ? parent.nodeSubCategories() : null;
		}

		public ICategoryNode nodeSubCategories(int i) {
			ICategoryElement parent = (ICategoryElement) getElementAt(i);
			return parent != null ? parent.nodeSubCategories() : null;
		}
	}
	
	/**
	 * return type for element at node: Category
	 */
	class ICategoryElement extends MappedNodeElement {
		private InternalNWAdminConsole gen_delegate;

		public ICategoryElement(InternalNWAdminConsole delegate, IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}
		
		public IPublicNavigationController.ICategoryElement mappedCategoryElement() {
			return (IPublicNavigationController.ICategoryElement)wdGetMappedElement();
		}
		private IUrlElementNode gen_nodeUrlElement;

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>UrlElement node is mapped to the same node at navigation controller.
		 */
		public IUrlElementNode nodeUrlElement() {
			if(gen_nodeUrlElement == null) {
				gen_nodeUrlElement = (IUrlElementNode)wdGetChildNode("UrlElement");
			}
			return gen_nodeUrlElement;
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>UrlElement node is mapped to the same node at navigation controller.
		 */
		public IUrlElementElement currentUrlElementElement() {
			return (IUrlElementElement)nodeUrlElement().getCurrentElement();
		}
		
		public IUrlElementElement getUrlElementElementAt(int index) {
			return (IUrlElementElement)nodeUrlElement().getElementAt(index);
		}
		private ICategoryNode gen_nodeSubCategories;

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>SubCategories node is mapped to the same node at navigation controller.
		 */
		public ICategoryNode nodeSubCategories() {
			if(gen_nodeSubCategories == null) {
				gen_nodeSubCategories = (ICategoryNode)wdGetChildNode("SubCategories");
			}
			return gen_nodeSubCategories;
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>SubCategories node is mapped to the same node at navigation controller.
		 */
		public ICategoryElement currentSubCategoriesElement() {
			return (ICategoryElement)nodeSubCategories().getCurrentElement();
		}
		
		public ICategoryElement getSubCategoriesElementAt(int index) {
			return (ICategoryElement)nodeSubCategories().getElementAt(index);
		}
		public static final String NAME = "name";

		/**
		 * Accessor to attribute name at node element:
		 * <code>Category</code>
		 */
		public String getName() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}
		
		/**
		 * Accessor to attribute name at node element:
		 * <code>Category</code>
		 */
		public void setName(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

	}
	
	class IUrlElementNode extends Node {
		private InternalNWAdminConsole gen_delegate;
		
		IUrlElementNode(InternalNWAdminConsole delegate, IGCINodeInfo nodeInfo, NodeElement parentElement) {
			super(nodeInfo, parentElement);
			gen_delegate = delegate;
		}

		public IUrlElementElement createUrlElementElement() {
			return (IUrlElementElement)createElement();
		}
		
		public void bind(IUrlElementElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IUrlElementElement currentUrlElementElement() {
			return (IUrlElementElement)getCurrentElement();
		}
		
		public IUrlElementElement getUrlElementElementAt(int index) {
			return (IUrlElementElement)getElementAt(index);
		}
	}
	
	/**
	 * return type for element at node: UrlElement
	 */
	class IUrlElementElement extends MappedNodeElement {
		private InternalNWAdminConsole gen_delegate;

		public IUrlElementElement(InternalNWAdminConsole delegate, IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}
		
		public IPublicNavigationController.IUrlElementElement mappedUrlElementElement() {
			return (IPublicNavigationController.IUrlElementElement)wdGetMappedElement();
		}
		public static final String NAME = "name";

		/**
		 * Accessor to attribute name at node element:
		 * <code>UrlElement</code>
		 */
		public String getName() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}
		
		/**
		 * Accessor to attribute name at node element:
		 * <code>UrlElement</code>
		 */
		public void setName(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}
		public static final String LINK = "link";

		/**
		 * Accessor to attribute link at node element:
		 * <code>UrlElement</code>
		 */
		public String getLink() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}
		
		/**
		 * Accessor to attribute link at node element:
		 * <code>UrlElement</code>
		 */
		public void setLink(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}
		public static final String URL = "url";

		/**
		 * Accessor to attribute url at node element:
		 * <code>UrlElement</code>
		 */
		public String getUrl() {
			return gen_delegate.getUrlElementUrl(this);
		}
		
		/**
		 * Accessor to attribute url at node element:
		 * <code>UrlElement</code>
		 */
		public void setUrl(String value) {
			gen_delegate.setUrlElementUrl(this, value);
		}
		public static final String NEW_WINDOW = "newWindow";

		/**
		 * Accessor to attribute newWindow at node element:
		 * <code>UrlElement</code>
		 */
		public String getNewWindow() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
		}
		
		/**
		 * Accessor to attribute newWindow at node element:
		 * <code>UrlElement</code>
		 */
		public void setNewWindow(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}

		protected Object wdGetObject(IGCIAttributeInfo info) 
		{
			switch(info.getIndex()) 
			{
				case 2:
					return gen_delegate.getUrlElementUrl(this);
					default:
			}
			return super.wdGetObject(info);
		}

		protected void wdSetObject(IGCIAttributeInfo info, Object value) {
			switch(info.getIndex()) {
				case 2:
					setUrl((String)value);
					return;
				default:
			}
			super.wdSetObject(info, value);
		}

		protected String wdGetString(IGCIAttributeInfo info) 
		{
			switch(info.getIndex()) 
			{
				case 2:
					return gen_delegate.getUrlElementUrl(this);
					default:
			}
			return super.wdGetString(info);
		}

		protected void wdSetString(IGCIAttributeInfo info, String value) {
			switch(info.getIndex()) {
				case 2:
					setUrl(value);
					return;
				default:
			}
			super.wdSetString(info, value);
		}
	}
	
	class ISolutionNode extends Node {
		private InternalNWAdminConsole gen_delegate;
		
		ISolutionNode(InternalNWAdminConsole delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public ISolutionElement createSolutionElement() {
			return (ISolutionElement)createElement();
		}
		
		public void bind(ISolutionElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ISolutionElement currentSolutionElement() {
			return (ISolutionElement)getCurrentElement();
		}
		
		public ISolutionElement getSolutionElementAt(int index) {
			return (ISolutionElement)getElementAt(index);
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>SystemLandscape node is mapped to the same node at landscape controller.
		 */
		public ISystemLandscapeNode nodeSystemLandscape() {
			ISolutionElement parent = currentSolutionElement();
			return parent != null ? parent.nodeSystemLandscape() : null;
		}

		public ISystemLandscapeNode nodeSystemLandscape(int i) {
			ISolutionElement parent = (ISolutionElement) getElementAt(i);
			return parent != null ? parent.nodeSystemLandscape() : null;
		}
	}
	
	/**
	 * return type for element at node: Solution
	 */
	class ISolutionElement extends MappedNodeElement {
		private InternalNWAdminConsole gen_delegate;

		public ISolutionElement(InternalNWAdminConsole delegate, IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}
		
		public IPublicLandscapeController.ISolutionElement mappedSolutionElement() {
			return (IPublicLandscapeController.ISolutionElement)wdGetMappedElement();
		}
		private ISystemLandscapeNode gen_nodeSystemLandscape;

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>SystemLandscape node is mapped to the same node at landscape controller.
		 */
		public ISystemLandscapeNode nodeSystemLandscape() {
			if(gen_nodeSystemLandscape == null) {
				gen_nodeSystemLandscape = (ISystemLandscapeNode)wdGetChildNode("SystemLandscape");
			}
			return gen_nodeSystemLandscape;
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>SystemLandscape node is mapped to the same node at landscape controller.
		 */
		public ISystemLandscapeElement currentSystemLandscapeElement() {
			return (ISystemLandscapeElement)nodeSystemLandscape().getCurrentElement();
		}
		
		public ISystemLandscapeElement getSystemLandscapeElementAt(int index) {
			return (ISystemLandscapeElement)nodeSystemLandscape().getElementAt(index);
		}
		public static final String NAME = "name";

		/**
		 * Accessor to attribute name at node element:
		 * <code>Solution</code>
		 */
		public String getName() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}
		
		/**
		 * Accessor to attribute name at node element:
		 * <code>Solution</code>
		 */
		public void setName(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

	}
	
	class ISystemLandscapeNode extends Node {
		private InternalNWAdminConsole gen_delegate;
		
		ISystemLandscapeNode(InternalNWAdminConsole delegate, IGCINodeInfo nodeInfo, NodeElement parentElement) {
			super(nodeInfo, parentElement);
			gen_delegate = delegate;
		}

		public ISystemLandscapeElement createSystemLandscapeElement() {
			return (ISystemLandscapeElement)createElement();
		}
		
		public void bind(ISystemLandscapeElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ISystemLandscapeElement currentSystemLandscapeElement() {
			return (ISystemLandscapeElement)getCurrentElement();
		}
		
		public ISystemLandscapeElement getSystemLandscapeElementAt(int index) {
			return (ISystemLandscapeElement)getElementAt(index);
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>Product node is mapped to the same node at landscape controller.
		 */
		public IProductNode nodeProduct() {
			ISystemLandscapeElement parent = currentSystemLandscapeElement();
			return parent != null ? parent.nodeProduct() : null;
		}

		public IProductNode nodeProduct(int i) {
			ISystemLandscapeElement parent = (ISystemLandscapeElement) getElementAt(i);
			return parent != null ? parent.nodeProduct() : null;
		}
	}
	
	/**
	 * return type for element at node: SystemLandscape
	 */
	class ISystemLandscapeElement extends MappedNodeElement {
		private InternalNWAdminConsole gen_delegate;

		public ISystemLandscapeElement(InternalNWAdminConsole delegate, IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}
		
		public IPublicLandscapeController.ISystemLandscapeElement mappedSystemLandscapeElement() {
			return (IPublicLandscapeController.ISystemLandscapeElement)wdGetMappedElement();
		}
		private IProductNode gen_nodeProduct;

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>Product node is mapped to the same node at landscape controller.
		 */
		public IProductNode nodeProduct() {
			if(gen_nodeProduct == null) {
				gen_nodeProduct = (IProductNode)wdGetChildNode("Product");
			}
			return gen_nodeProduct;
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>Product node is mapped to the same node at landscape controller.
		 */
		public IProductElement currentProductElement() {
			return (IProductElement)nodeProduct().getCurrentElement();
		}
		
		public IProductElement getProductElementAt(int index) {
			return (IProductElement)nodeProduct().getElementAt(index);
		}
		public static final String NAME = "name";

		/**
		 * Accessor to attribute name at node element:
		 * <code>SystemLandscape</code>
		 */
		public String getName() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}
		
		/**
		 * Accessor to attribute name at node element:
		 * <code>SystemLandscape</code>
		 */
		public void setName(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

	}
	
	class IProductNode extends Node {
		private InternalNWAdminConsole gen_delegate;
		
		IProductNode(InternalNWAdminConsole delegate, IGCINodeInfo nodeInfo, NodeElement parentElement) {
			super(nodeInfo, parentElement);
			gen_delegate = delegate;
		}

		public IProductElement createProductElement() {
			return (IProductElement)createElement();
		}
		
		public void bind(IProductElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IProductElement currentProductElement() {
			return (IProductElement)getCurrentElement();
		}
		
		public IProductElement getProductElementAt(int index) {
			return (IProductElement)getElementAt(index);
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>Instance node is mapped to the same node at landscape controller.
		 */
		public IInstanceNode nodeInstance() {
			IProductElement parent = currentProductElement();
			return parent != null ? parent.nodeInstance() : null;
		}

		public IInstanceNode nodeInstance(int i) {
			IProductElement parent = (IProductElement) getElementAt(i);
			return parent != null ? parent.nodeInstance() : null;
		}
	}
	
	/**
	 * return type for element at node: Product
	 */
	class IProductElement extends MappedNodeElement {
		private InternalNWAdminConsole gen_delegate;

		public IProductElement(InternalNWAdminConsole delegate, IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}
		
		public IPublicLandscapeController.IProductElement mappedProductElement() {
			return (IPublicLandscapeController.IProductElement)wdGetMappedElement();
		}
		private IInstanceNode gen_nodeInstance;

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>Instance node is mapped to the same node at landscape controller.
		 */
		public IInstanceNode nodeInstance() {
			if(gen_nodeInstance == null) {
				gen_nodeInstance = (IInstanceNode)wdGetChildNode("Instance");
			}
			return gen_nodeInstance;
		}

		/**
		 * READ ONLY ACCESSOR
		 * <br/><br/>Instance node is mapped to the same node at landscape controller.
		 */
		public IInstanceElement currentInstanceElement() {
			return (IInstanceElement)nodeInstance().getCurrentElement();
		}
		
		public IInstanceElement getInstanceElementAt(int index) {
			return (IInstanceElement)nodeInstance().getElementAt(index);
		}
		public static final String NAME = "name";

		/**
		 * Accessor to attribute name at node element:
		 * <code>Product</code>
		 */
		public String getName() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}
		
		/**
		 * Accessor to attribute name at node element:
		 * <code>Product</code>
		 */
		public void setName(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}
		public static final String SID = "sid";

		/**
		 * Accessor to attribute sid at node element:
		 * <code>Product</code>
		 */
		public String getSid() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}
		
		/**
		 * Accessor to attribute sid at node element:
		 * <code>Product</code>
		 */
		public void setSid(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}
		public static final String INSTALL_NUMBER = "installNumber";

		/**
		 * Accessor to attribute installNumber at node element:
		 * <code>Product</code>
		 */
		public String getInstallNumber() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}
		
		/**
		 * Accessor to attribute installNumber at node element:
		 * <code>Product</code>
		 */
		public void setInstallNumber(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}
		public static final String VERSION = "version";

		/**
		 * Accessor to attribute version at node element:
		 * <code>Product</code>
		 */
		public int getVersion() {
			return wdGetInt(wdGetNodeInfoGCI().getAttributeGCI(3));
		}
		
		/**
		 * Accessor to attribute version at node element:
		 * <code>Product</code>
		 */
		public void setVersion(int value) {
			wdSetInt(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}

	}
	
	class IInstanceNode extends Node {
		private InternalNWAdminConsole gen_delegate;
		
		IInstanceNode(InternalNWAdminConsole delegate, IGCINodeInfo nodeInfo, NodeElement parentElement) {
			super(nodeInfo, parentElement);
			gen_delegate = delegate;
		}

		public IInstanceElement createInstanceElement() {
			return (IInstanceElement)createElement();
		}
		
		public void bind(IInstanceElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IInstanceElement currentInstanceElement() {
			return (IInstanceElement)getCurrentElement();
		}
		
		public IInstanceElement getInstanceElementAt(int index) {
			return (IInstanceElement)getElementAt(index);
		}
	}
	
	/**
	 * return type for element at node: Instance
	 */
	class IInstanceElement extends MappedNodeElement {
		private InternalNWAdminConsole gen_delegate;

		public IInstanceElement(InternalNWAdminConsole delegate, IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}
		
		public IPublicLandscapeController.IInstanceElement mappedInstanceElement() {
			return (IPublicLandscapeController.IInstanceElement)wdGetMappedElement();
		}
		public static final String DIR = "dir";

		/**
		 * Accessor to attribute dir at node element:
		 * <code>Instance</code>
		 */
		public String getDir() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}
		
		/**
		 * Accessor to attribute dir at node element:
		 * <code>Instance</code>
		 */
		public void setDir(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}
		public static final String HOSTNAME = "hostname";

		/**
		 * Accessor to attribute hostname at node element:
		 * <code>Instance</code>
		 */
		public String getHostname() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}
		
		/**
		 * Accessor to attribute hostname at node element:
		 * <code>Instance</code>
		 */
		public void setHostname(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}
		public static final String NAME = "name";

		/**
		 * Accessor to attribute name at node element:
		 * <code>Instance</code>
		 */
		public String getName() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}
		
		/**
		 * Accessor to attribute name at node element:
		 * <code>Instance</code>
		 */
		public void setName(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}
		public static final String NODEID = "nodeid";

		/**
		 * Accessor to attribute nodeid at node element:
		 * <code>Instance</code>
		 */
		public String getNodeid() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
		}
		
		/**
		 * Accessor to attribute nodeid at node element:
		 * <code>Instance</code>
		 */
		public void setNodeid(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}
		public static final String PATH = "path";

		/**
		 * Accessor to attribute path at node element:
		 * <code>Instance</code>
		 */
		public String getPath() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
		}
		
		/**
		 * Accessor to attribute path at node element:
		 * <code>Instance</code>
		 */
		public void setPath(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
		}
		public static final String TYPE = "type";

		/**
		 * Accessor to attribute type at node element:
		 * <code>Instance</code>
		 */
		public String getType() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(5));
		}
		
		/**
		 * Accessor to attribute type at node element:
		 * <code>Instance</code>
		 */
		public void setType(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(5), value);
		}

	}
	
	class IJ2EEInfoNode extends Node {
		private InternalNWAdminConsole gen_delegate;
		
		IJ2EEInfoNode(InternalNWAdminConsole delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public IJ2EEInfoElement createJ2EEInfoElement() {
			return (IJ2EEInfoElement)createElement();
		}
		
		public void bind(IJ2EEInfoElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IJ2EEInfoElement currentJ2EEInfoElement() {
			return (IJ2EEInfoElement)getCurrentElement();
		}
	}
	
	/**
	 * return type for element at node: J2EEInfo
	 */
	class IJ2EEInfoElement extends MappedNodeElement {
		private InternalNWAdminConsole gen_delegate;

		public IJ2EEInfoElement(InternalNWAdminConsole delegate, IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}
		
		public IPublicLandscapeController.IJ2EEInfoElement mappedJ2EEInfoElement() {
			return (IPublicLandscapeController.IJ2EEInfoElement)wdGetMappedElement();
		}
		public static final String HOSTNAME_DISPATCHER = "hostnameDispatcher";

		/**
		 * Accessor to attribute hostnameDispatcher at node element:
		 * <code>J2EEInfo</code>
		 */
		public String getHostnameDispatcher() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}
		
		/**
		 * Accessor to attribute hostnameDispatcher at node element:
		 * <code>J2EEInfo</code>
		 */
		public void setHostnameDispatcher(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}
		public static final String HTTPPORT = "httpport";

		/**
		 * Accessor to attribute httpport at node element:
		 * <code>J2EEInfo</code>
		 */
		public String getHttpport() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}
		
		/**
		 * Accessor to attribute httpport at node element:
		 * <code>J2EEInfo</code>
		 */
		public void setHttpport(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}
		public static final String HTTPSPORT = "httpsport";

		/**
		 * Accessor to attribute httpsport at node element:
		 * <code>J2EEInfo</code>
		 */
		public String getHttpsport() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}
		
		/**
		 * Accessor to attribute httpsport at node element:
		 * <code>J2EEInfo</code>
		 */
		public void setHttpsport(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}
		public static final String J2_E_EVERSION = "J2EEversion";

		/**
		 * Accessor to attribute J2EEversion at node element:
		 * <code>J2EEInfo</code>
		 */
		public String getJ2EEversion() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
		}
		
		/**
		 * Accessor to attribute J2EEversion at node element:
		 * <code>J2EEInfo</code>
		 */
		public void setJ2EEversion(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}

	}
	
}
