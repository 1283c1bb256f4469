/*
 * Gives a Web Dynpro view controller typed access to its context and declares the calls the view
 * answers to: action handlers, plug handlers, plug fires and action getters. The nested node and
 * element classes wrap the framework's generic Node and NodeElement so callers get typed getters
 * and setters instead of raw attribute lookups. The context tree has a root with LogInfo,
 * Solutions, CurrentSolutions, Messages and SolutionTransfer nodes. Solutions nests
 * SystemLandscapes, then Product, MainInstances, Component and InstanceTypes in a chain. The
 * root's factory methods pick which subclass to build by comparing node info by identity with
 * fields of the shared delegate. Most typed child-node accessors cache their node after the first
 * successful lookup.
 */
package com.sap.sup.admin.logmanager.wdp;

import com.sap.sup.admin.landscape.api.IProduct;
import com.sap.sup.admin.landscape.api.ISolution;
import com.sap.sup.admin.landscape.api.ISystemLandscape;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
 * Private contract of the selection view, holding its controller API, its typed context root, the
 * handler methods bound to UI actions and plugs, and the getters for the action objects created
 * from the WDActionEventHandler constants below.
 */
public interface IPrivateSolutionSelectView{

	IWDViewController wdGetAPI();

	/**
	 * Returns the typed root node, which every path into the context starts from, for example
	 * wdGetContext().nodeSolutions().currentSolutionsElement().
	 */
	IContextNode wdGetContext();

	void clearContext();

	/**
	 * Takes the selected solution, landscape and product as the three landscape API objects, the
	 * same three types the SolutionTransfer element stores as object attributes.
	 */
	void wdFirePlugToLogMatrix(
		com.sap.sup.admin.landscape.api.ISolution Solution,
		com.sap.sup.admin.landscape.api.ISystemLandscape Landscape,
		com.sap.sup.admin.landscape.api.IProduct Product
	);

	/**
	 * Has the same three parameters as wdFirePlugToLogMatrix, so a caller with one selection can
	 * pass it to either target.
	 */
	void wdFirePlugToLogConfigurationNW(
		com.sap.sup.admin.landscape.api.ISolution Solution,
		com.sap.sup.admin.landscape.api.ISystemLandscape Landscape,
		com.sap.sup.admin.landscape.api.IProduct Product
	);

	/**
	 * Bound to the ON_SOLUTION_CHANGE constant, whose declared parameter list names
	 * currentSolution as java.lang.String; the name and type there must match this signature.
	 */
	void onActionOnSolutionChange(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, String currentSolution);

	void onActionOnLandscapeChange(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, String currentLandscape);

	/**
	 * Unlike the other change handlers this one receives a byte array, matching the "byte[]" type
	 * string in the ON_COMPONENT_CHANGE declaration.
	 */
	void onActionOnComponentChange(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, byte[] currentComponent);

	/**
	 * Plug handler with only the event argument; no WDActionEventHandler constant refers to it, so
	 * it is reached as an inbound plug, not as a UI action.
	 */
	void onPlugFromLogOverview(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent);

	void onActiongoLogMatrix(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent);

	void onActionNewSolution(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent);

	void onPlugFromLogConfigurationNW(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent);

	void onActionmatrixtest(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent);

	/**
	 * Has no matching constant in WDActionEventHandler, so no action created from those constants
	 * invokes it.
	 */
	void handletest(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent);

	void onActiongoNW(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent);

	/**
	 * Returns the public interface of the controller the view uses; the mapped elements below
	 * expose their source elements through nested types of that same interface.
	 */
	IPublicLogManagerStart wdGetLogManagerStartController();

	/**
	 * Each of the seven action getters pairs with one WDActionEventHandler constant:
	 * OnSolutionChange, OnLandscapeChange, OnComponentChange, GoLogMatrix, NewSolution, Matrixtest
	 * and GoNW.
	 */
	IWDAction wdGetOnSolutionChangeAction();

	IWDAction wdGetOnLandscapeChangeAction();

	IWDAction wdGetOnComponentChangeAction();

	IWDAction wdGetGoLogMatrixAction();

	IWDAction wdGetNewSolutionAction();

	IWDAction wdGetMatrixtestAction();

	IWDAction wdGetGoNWAction();

	/**
	 * Builds an action for one of the handler constants; the id is the action's identifier within
	 * this view.
	 */
	IWDAction wdCreateAction(WDActionEventHandler eventHandler, String id);

	/**
	 * Same as wdCreateAction but also takes a resource name for the action.
	 */
	IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String id, String resName);

	/**
	 * Typed root of the view context; it doubles as the factory that turns generic node info into
	 * the typed node and element classes of this interface.
	 */
	public class IContextNode extends Node {

		/**
		 * Shared by every typed node and element; its info fields are the identity keys the
		 * factory methods compare against.
		 */
		private InternalSolutionSelectView gen_delegate;
		/**
		 * Cached child nodes of the root, filled lazily by the matching node accessor; null until
		 * the first lookup that finds the child.
		 */
		private ILogInfoNode gen_nodeLogInfo;
		private ISolutionsNode gen_nodeSolutions;
		private ICurrentSolutionsNode gen_nodeCurrentSolutions;
		private IMessagesNode gen_nodeMessages;
		private ISolutionTransferNode gen_nodeSolutionTransfer;

		/**
		 * Package-private, so only code in this package builds a root node; the delegate must be
		 * set before createNode or doCreateElement run, since both dereference it.
		 */
		IContextNode(InternalSolutionSelectView delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		/**
		 * Chooses the node subclass by reference equality of nodeInfo with the delegate's info
		 * fields, not by name; info not in the list falls through to the framework's default node.
		 */
		protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement) {
			if (nodeInfo == gen_delegate.infoContext) {
				return new IContextNode(gen_delegate, nodeInfo, parentNode);
			} else if (nodeInfo == gen_delegate.infoLogInfo) {
				return new ILogInfoNode(gen_delegate, nodeInfo, parentNode);
			} else if (nodeInfo == gen_delegate.infoSolutions) {
				return new ISolutionsNode(gen_delegate, nodeInfo, parentNode);
			} else if (nodeInfo == gen_delegate.infoSystemLandscapes) {
				// SystemLandscapes is the only node built with the parent element rather than the
				// parent node, because it hangs under each Solutions element and its constructor
				// takes a NodeElement.
				return new ISystemLandscapesNode(gen_delegate, nodeInfo,  parentElement);
			} else if (nodeInfo == gen_delegate.infoProduct) {
				return new IProductNode(gen_delegate, nodeInfo, parentNode);
			} else if (nodeInfo == gen_delegate.infoMainInstances) {
				return new IMainInstancesNode(gen_delegate, nodeInfo, parentNode);
			} else if (nodeInfo == gen_delegate.infoComponent) {
				return new IComponentNode(gen_delegate, nodeInfo, parentNode);
			} else if (nodeInfo == gen_delegate.infoInstanceTypes) {
				return new IInstanceTypesNode(gen_delegate, nodeInfo, parentNode);
			} else if (nodeInfo == gen_delegate.infoCurrentSolutions) {
				return new ICurrentSolutionsNode(gen_delegate, nodeInfo, parentNode);
			} else if (nodeInfo == gen_delegate.infoMessages) {
				return new IMessagesNode(gen_delegate, nodeInfo, parentNode);
			} else if (nodeInfo == gen_delegate.infoSolutionTransfer) {
				return new ISolutionTransferNode(gen_delegate, nodeInfo, parentNode);
			}
			// Reached for any node info that matches none of the eleven delegate fields above.
			return super.createNode(nodeInfo, parentNode, parentElement);
		}

		/**
		 * Mirrors createNode for elements: Context, LogInfo and Messages get plain elements
		 * without a reference, while the other eight are mapped elements that receive the
		 * reference object.
		 */
		protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference) {
			if (nodeInfo == gen_delegate.infoContext) {
				return new IContextElement(gen_delegate, nodeInfo);
			} else if (nodeInfo == gen_delegate.infoLogInfo) {
				return new ILogInfoElement(gen_delegate, nodeInfo);
			} else if (nodeInfo == gen_delegate.infoSolutions) {
				// Mapped elements keep the reference argument, which is null when created through
				// the typed create methods of this class.
				return new ISolutionsElement(gen_delegate, nodeInfo, reference);
			} else if (nodeInfo == gen_delegate.infoSystemLandscapes) {
				return new ISystemLandscapesElement(gen_delegate, nodeInfo, reference);
			} else if (nodeInfo == gen_delegate.infoProduct) {
				return new IProductElement(gen_delegate, nodeInfo, reference);
			} else if (nodeInfo == gen_delegate.infoMainInstances) {
				return new IMainInstancesElement(gen_delegate, nodeInfo, reference);
			} else if (nodeInfo == gen_delegate.infoComponent) {
				return new IComponentElement(gen_delegate, nodeInfo, reference);
			} else if (nodeInfo == gen_delegate.infoInstanceTypes) {
				return new IInstanceTypesElement(gen_delegate, nodeInfo, reference);
			} else if (nodeInfo == gen_delegate.infoCurrentSolutions) {
				return new ICurrentSolutionsElement(gen_delegate, nodeInfo, reference);
			} else if (nodeInfo == gen_delegate.infoMessages) {
				return new IMessagesElement(gen_delegate, nodeInfo);
			} else if (nodeInfo == gen_delegate.infoSolutionTransfer) {
				return new ISolutionTransferElement(gen_delegate, nodeInfo, reference);
			}
			// Default element for node info the eleven checks above do not recognise.
			return super.doCreateElement(nodeInfo, reference);
		}

		/**
		 * Returns the framework context that owns this root node.
		 */
		public IWDContext wdGetAPI() {
			return getContext();
		}

		/**
		 * The cast holds only while createElement dispatches to doCreateElement with infoContext;
		 * another node info would make it throw ClassCastException.
		 */
		public IContextElement createContextElement() {
			return (IContextElement) createElement();
		}

		/**
		 * A null element becomes an empty list and any other element a one-item list, so the node
		 * is bound to zero or one element.
		 */
		public void bind(IContextElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContextElement currentContextElement() {
			return (IContextElement) getCurrentElement();
		}

		/**
		 * Looks the child up by the name "LogInfo" once and then reuses the cached node; if the
		 * lookup returns null the next call tries again.
		 */
		public ILogInfoNode nodeLogInfo() {
			if (gen_nodeLogInfo == null) {
				gen_nodeLogInfo = (ILogInfoNode) getChildNode("LogInfo");
			}
			return gen_nodeLogInfo;
		}

		public ILogInfoElement currentLogInfoElement() {
			return (ILogInfoElement) nodeLogInfo().getCurrentElement();
		}

		/**
		 * Calls doCreateElement directly with the LogInfo node info and a null reference, instead
		 * of going through the LogInfo node's own createElement.
		 */
		public ILogInfoElement createLogInfoElement() {
			return (ILogInfoElement) doCreateElement(gen_delegate.infoLogInfo, null);
		}

		public ISolutionsNode nodeSolutions() {
			if (gen_nodeSolutions == null) {
				gen_nodeSolutions = (ISolutionsNode) getChildNode("Solutions");
			}
			return gen_nodeSolutions;
		}

		public ISolutionsElement currentSolutionsElement() {
			return (ISolutionsElement) nodeSolutions().getCurrentElement();
		}

		/**
		 * Builds a Solutions element with a null reference through this root's factory, not
		 * through the Solutions node.
		 */
		public ISolutionsElement createSolutionsElement() {
			return (ISolutionsElement) doCreateElement(gen_delegate.infoSolutions, null);
		}

		/**
		 * Not cached, because SystemLandscapes belongs to whichever Solutions element is current;
		 * asking again after the lead selection changes can yield a different node.
		 */
		public ISystemLandscapesNode nodeSystemLandscapes() {
			ISolutionsNode node = nodeSolutions();
			// Passes -1 as the index argument to the framework lookup; a null Solutions node gives
			// null instead of an exception.
			return (ISystemLandscapesNode) (node != null ? node.getChildNode("SystemLandscapes", -1) : null);
		}

		public ISystemLandscapesElement currentSystemLandscapesElement() {
			ISystemLandscapesNode node = nodeSystemLandscapes();
			// Each deeper accessor checks its parent for null, so a missing level anywhere in the
			// chain gives a null result rather than an exception.
			return (ISystemLandscapesElement)(node != null ? node.getCurrentElement() : null);
		}

		/**
		 * Has no null check: if nodeSystemLandscapes returns null this throws
		 * NullPointerException, so a Solutions node with a current element must exist first.
		 */
		public ISystemLandscapesElement createSystemLandscapesElement() {
			return (ISystemLandscapesElement) nodeSystemLandscapes().createElement();
		}

		/**
		 * Walks Solutions, then SystemLandscapes, then Product; every step needs the level above
		 * it to be non-null.
		 */
		public IProductNode nodeProduct() {
			ISystemLandscapesNode node = nodeSystemLandscapes();
			return (IProductNode) (node != null ? node.getChildNode("Product", -1) : null);
		}

		public IProductElement currentProductElement() {
			IProductNode node = nodeProduct();
			return (IProductElement )(node != null ? node.getCurrentElement() : null);
		}

		/**
		 * Like the other create methods below the Solutions level, this requires the whole parent
		 * chain to exist or it throws NullPointerException.
		 */
		public IProductElement createProductElement() {
			return (IProductElement) nodeProduct().createElement();
		}

		/**
		 * Same null-propagating chain, one level deeper: Solutions, SystemLandscapes, Product,
		 * MainInstances.
		 */
		public IMainInstancesNode nodeMainInstances() {
			IProductNode node = nodeProduct();
			return (IMainInstancesNode) (node != null ? node.getChildNode("MainInstances", -1) : null);
		}

		public IMainInstancesElement currentMainInstancesElement() {
			IMainInstancesNode node = nodeMainInstances();
			return (IMainInstancesElement )(node != null ? node.getCurrentElement() : null);
		}

		public IMainInstancesElement createMainInstancesElement() {
			return (IMainInstancesElement) nodeMainInstances().createElement();
		}

		/**
		 * Resolves Component beneath the MainInstances node found through the chain above.
		 */
		public IComponentNode nodeComponent() {
			IMainInstancesNode node = nodeMainInstances();
			return (IComponentNode) (node != null ? node.getChildNode("Component", -1) : null);
		}

		public IComponentElement currentComponentElement() {
			IComponentNode node = nodeComponent();
			return (IComponentElement )(node != null ? node.getCurrentElement() : null);
		}

		public IComponentElement createComponentElement() {
			return (IComponentElement) nodeComponent().createElement();
		}

		/**
		 * Deepest level of the chain; a null at any of the six levels above makes this return
		 * null.
		 */
		public IInstanceTypesNode nodeInstanceTypes() {
			IComponentNode node = nodeComponent();
			return (IInstanceTypesNode) (node != null ? node.getChildNode("InstanceTypes", -1) : null);
		}

		public IInstanceTypesElement currentInstanceTypesElement() {
			IInstanceTypesNode node = nodeInstanceTypes();
			return (IInstanceTypesElement )(node != null ? node.getCurrentElement() : null);
		}

		public IInstanceTypesElement createInstanceTypesElement() {
			return (IInstanceTypesElement) nodeInstanceTypes().createElement();
		}

		/**
		 * Cached like LogInfo; CurrentSolutions is a direct child of the root, so it does not
		 * depend on any lead selection.
		 */
		public ICurrentSolutionsNode nodeCurrentSolutions() {
			if (gen_nodeCurrentSolutions == null) {
				gen_nodeCurrentSolutions = (ICurrentSolutionsNode) getChildNode("CurrentSolutions");
			}
			return gen_nodeCurrentSolutions;
		}

		public ICurrentSolutionsElement currentCurrentSolutionsElement() {
			return (ICurrentSolutionsElement) nodeCurrentSolutions().getCurrentElement();
		}

		/**
		 * Builds a CurrentSolutions element with a null reference through this root's factory.
		 */
		public ICurrentSolutionsElement createCurrentSolutionsElement() {
			return (ICurrentSolutionsElement) doCreateElement(gen_delegate.infoCurrentSolutions, null);
		}

		public IMessagesNode nodeMessages() {
			if (gen_nodeMessages == null) {
				gen_nodeMessages = (IMessagesNode) getChildNode("Messages");
			}
			return gen_nodeMessages;
		}

		public IMessagesElement currentMessagesElement() {
			return (IMessagesElement) nodeMessages().getCurrentElement();
		}

		/**
		 * Messages elements are plain elements, so doCreateElement ignores the null reference for
		 * them.
		 */
		public IMessagesElement createMessagesElement() {
			return (IMessagesElement) doCreateElement(gen_delegate.infoMessages, null);
		}

		public ISolutionTransferNode nodeSolutionTransfer() {
			if (gen_nodeSolutionTransfer == null) {
				gen_nodeSolutionTransfer = (ISolutionTransferNode) getChildNode("SolutionTransfer");
			}
			return gen_nodeSolutionTransfer;
		}

		public ISolutionTransferElement currentSolutionTransferElement() {
			return (ISolutionTransferElement) nodeSolutionTransfer().getCurrentElement();
		}

		/**
		 * Builds a SolutionTransfer element with a null reference through this root's factory.
		 */
		public ISolutionTransferElement createSolutionTransferElement() {
			return (ISolutionTransferElement) doCreateElement(gen_delegate.infoSolutionTransfer, null);
		}

	}

	/**
	 * Element of the root node; it holds no attributes of its own, only the delegate.
	 */
	public class IContextElement extends NodeElement {

		private InternalSolutionSelectView gen_delegate;

		public IContextElement(InternalSolutionSelectView delegate, IGCINodeInfo info) {
			super(info);
			gen_delegate = delegate;
		}
		
	}

	/**
	 * Typed wrapper for the LogInfo node; each method casts the framework's generic element
	 * results to ILogInfoElement.
	 */
	public class ILogInfoNode extends Node {

		private InternalSolutionSelectView gen_delegate;

		ILogInfoNode(InternalSolutionSelectView delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public ILogInfoElement createLogInfoElement() {
			return (ILogInfoElement) createElement();
		}

		public void bind(ILogInfoElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ILogInfoElement currentLogInfoElement() {
			return (ILogInfoElement) getCurrentElement();
		}

		/**
		 * Index is passed straight to getElementAt; an out-of-range index gets whatever the
		 * framework does for it.
		 */
		public ILogInfoElement getLogInfoElementAt(int index) {
			return (ILogInfoElement) getElementAt(index);
		}

	}

	/**
	 * Local-value element: its five attributes live in the fields below rather than in a mapped
	 * source element, and each is a String.
	 */
	public class ILogInfoElement extends NodeElement {

		private InternalSolutionSelectView gen_delegate;
		/**
		 * Each constant holds an attribute name as the context declares it; note that the last
		 * three names are lowercase, so code that builds names from these fields must use the
		 * constants.
		 */
		public final static String LOGGER_INFO = "LoggerInfo";
		private String _loggerInfo;
		public final static String CONFIG_STORE_NAME = "ConfigStoreName";
		private String _configStoreName;
		public final static String LOGGERNAME = "Loggername";
		private String _loggername;
		public final static String LOGGERLEVEL = "loggerlevel";
		private String _loggerlevel;
		public final static String ISACTIVE = "isactive";
		private String _isactive;

		public ILogInfoElement(InternalSolutionSelectView delegate, IGCINodeInfo info) {
			super(info);
			gen_delegate = delegate;
		}

		public String getLoggerInfo() {
			return _loggerInfo;
		}

		public void setLoggerInfo(String value) {
			_loggerInfo = value;
			// The index passed to changed must match the case for this field in the switches below
			// and the attribute's declaration order: 0 loggerInfo, 1 configStoreName, 2
			// loggername, 3 loggerlevel, 4 isactive.
			changed(0);
		}

		public String getConfigStoreName() {
			return _configStoreName;
		}

		public void setConfigStoreName(String value) {
			_configStoreName = value;
			// Index 1 is configStoreName in every switch of this class.
			changed(1);
		}

		public String getLoggername() {
			return _loggername;
		}

		public void setLoggername(String value) {
			_loggername = value;
			// Index 2 is loggername in every switch of this class.
			changed(2);
		}

		public String getLoggerlevel() {
			return _loggerlevel;
		}

		public void setLoggerlevel(String value) {
			_loggerlevel = value;
			// Index 3 is loggerlevel in every switch of this class.
			changed(3);
		}

		public String getIsactive() {
			return _isactive;
		}

		public void setIsactive(String value) {
			_isactive = value;
			// Index 4 is isactive, the last local attribute; indexes from 5 up go to the
			// superclass.
			changed(4);
		}

		/**
		 * Generic read path used when the attribute is addressed by info instead of a typed
		 * getter; for example an info with index 3 returns _loggerlevel, and index 5 goes to the
		 * superclass.
		 */
		protected Object wdGetObject(IGCIAttributeInfo info) {
			switch(info.getIndex()) {
				case 0:
					return _loggerInfo;
				case 1:
					return _configStoreName;
				case 2:
					return _loggername;
				case 3:
					return _loggerlevel;
				case 4:
					return _isactive;
				default:
					return super.wdGetObject(info);
			}
		}

		/**
		 * Generic write path; the value is cast to String, so a non-String value for indexes 0 to
		 * 4 throws ClassCastException before the field changes.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value) {
			switch(info.getIndex()) {
				case 0:
					_loggerInfo = (String) value;
					// Reports the change with the attribute info itself, while the typed setters
					// above report the same change by its integer index.
					changed(info);
					break;
				case 1:
					_configStoreName = (String) value;
					changed(info);
					break;
				case 2:
					_loggername = (String) value;
					changed(info);
					break;
				case 3:
					_loggerlevel = (String) value;
					changed(info);
					break;
				case 4:
					_isactive = (String) value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		/**
		 * Same index-to-field mapping as wdGetObject; the typed getters of the mapped elements
		 * elsewhere in this interface reach their values through this kind of method.
		 */
		protected String wdGetString(IGCIAttributeInfo info) {
			switch(info.getIndex()) {
				case 0:
					return _loggerInfo;
				case 1:
					return _configStoreName;
				case 2:
					return _loggername;
				case 3:
					return _loggerlevel;
				case 4:
					return _isactive;
				default:
					return super.wdGetString(info);
			}
		}

		/**
		 * String counterpart of wdSetObject; it needs no cast, so each case stores the value and
		 * signals the change.
		 */
		protected void wdSetString(IGCIAttributeInfo info, String value) {
			switch(info.getIndex()) {
				case 0:
					_loggerInfo = value;
					changed(info);
					break;
				case 1:
					_configStoreName = value;
					changed(info);
					break;
				case 2:
					_loggername = value;
					changed(info);
					break;
				case 3:
					_loggerlevel = value;
					changed(info);
					break;
				case 4:
					_isactive = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}

	}

	/**
	 * Typed wrapper for the Solutions node; its elements carry their own SystemLandscapes child
	 * node.
	 */
	public class ISolutionsNode extends Node {

		private InternalSolutionSelectView gen_delegate;

		ISolutionsNode(InternalSolutionSelectView delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public ISolutionsElement createSolutionsElement() {
			return (ISolutionsElement) createElement();
		}

		public void bind(ISolutionsElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ISolutionsElement currentSolutionsElement() {
			return (ISolutionsElement) getCurrentElement();
		}

		public ISolutionsElement getSolutionsElementAt(int index) {
			return (ISolutionsElement) getElementAt(index);
		}

		/**
		 * @return this elements node  "SystemLandscapes"
		 */
		public ISystemLandscapesNode nodeSystemLandscapes() {
			// Uses the current (lead) element, so the node returned follows the selection; no
			// current element gives null.
			ISolutionsElement element = currentSolutionsElement();
			return (element != null ? element.nodeSystemLandscapes() : null);
		}

		/**
		 * @return node  "SystemLandscapes" of the element at index
		 */
		public ISystemLandscapesNode nodeSystemLandscapes(int i) {
			// Picks the element by position instead of by selection; the cast and the index are
			// passed through unchecked.
			ISolutionsElement element = (ISolutionsElement)getElementAt(i);
			return (element != null ? element.nodeSystemLandscapes() : null);
		}

	}

	/**
	 * Mapped element: it holds no attribute fields, and its name is read and written through the
	 * framework's generic string methods keyed by attribute index 0.
	 */
	public class ISolutionsElement extends MappedNodeElement {

		private InternalSolutionSelectView gen_delegate;
		/**
		 * Cached per element, so each solution keeps its own SystemLandscapes node once it has
		 * been looked up.
		 */
		private ISystemLandscapesNode gen_nodeSystemLandscapes;
		public final static String NAME = "name";

		public ISolutionsElement(InternalSolutionSelectView delegate, IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}

		/**
		 * Returns the element this one is mapped to, cast to the controller's public Solutions
		 * element type.
		 */
		public IPublicLogManagerStart.ISolutionsElement mappedSolutionsElement() {
			return (IPublicLogManagerStart.ISolutionsElement) wdGetMappedElement();
		}

		/**
		 * @return Child Node "SystemLandscapes"
		 */
		public ISystemLandscapesNode nodeSystemLandscapes() {
			// Uses wdGetChildNode on the element rather than getChildNode on a node, since
			// SystemLandscapes is a child of this element.
			if (gen_nodeSystemLandscapes == null) {
				gen_nodeSystemLandscapes = (ISystemLandscapesNode) wdGetChildNode("SystemLandscapes");
			}
			return gen_nodeSystemLandscapes;
		}

		public ISystemLandscapesElement currentSystemLandscapesElement() {
			// No null check, so this throws NullPointerException if the element has no
			// SystemLandscapes child.
			return (ISystemLandscapesElement) nodeSystemLandscapes().getCurrentElement();
		}

		public ISystemLandscapesElement getSystemLandscapesElementAt(int index) {
			return (ISystemLandscapesElement) nodeSystemLandscapes().getElementAt(index);
		}

		/**
		 * Attribute 0 of this node info is name; this class does not override wdGetString, so the
		 * superclass's implementation serves the read.
		 */
		public String getName() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		/**
		 * Writes through the superclass's wdSetString with the same index 0 used by getName.
		 */
		public void setName(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

	}

	/**
	 * Typed wrapper for the SystemLandscapes node, built under a Solutions element.
	 */
	public class ISystemLandscapesNode extends Node {

		private InternalSolutionSelectView gen_delegate;
		private IProductNode gen_nodeProduct;

		/**
		 * The only constructor here that takes a parent element instead of a parent node, matching
		 * the call in createNode.
		 */
		ISystemLandscapesNode(InternalSolutionSelectView delegate, IGCINodeInfo nodeInfo, NodeElement parentElement) {
			super(nodeInfo, parentElement);
			gen_delegate = delegate;
		}

		public ISystemLandscapesElement createSystemLandscapesElement() {
			return (ISystemLandscapesElement) createElement();
		}

		public void bind(ISystemLandscapesElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ISystemLandscapesElement currentSystemLandscapesElement() {
			return (ISystemLandscapesElement) getCurrentElement();
		}

		public ISystemLandscapesElement getSystemLandscapesElementAt(int index) {
			return (ISystemLandscapesElement) getElementAt(index);
		}

		/**
		 * @return Child Node "Product"
		 */
		public IProductNode nodeProduct() {
			// Cached after the first successful lookup; a null result is retried on the next call.
			if (gen_nodeProduct == null) {
				gen_nodeProduct = (IProductNode) getChildNode("Product");
			}
			return gen_nodeProduct;
		}

	}

	/**
	 * Mapped element with a single name attribute at index 0, read and written through the
	 * superclass.
	 */
	public class ISystemLandscapesElement extends MappedNodeElement {

		private InternalSolutionSelectView gen_delegate;
		public final static String NAME = "name";

		public ISystemLandscapesElement(InternalSolutionSelectView delegate, IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}

		public IPublicLogManagerStart.ISystemLandscapesElement mappedSystemLandscapesElement() {
			return (IPublicLogManagerStart.ISystemLandscapesElement) wdGetMappedElement();
		}

		public String getName() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setName(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

	}

	/**
	 * Typed wrapper for the Product node; it caches its MainInstances child.
	 */
	public class IProductNode extends Node {

		private InternalSolutionSelectView gen_delegate;
		private IMainInstancesNode gen_nodeMainInstances;

		IProductNode(InternalSolutionSelectView delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public IProductElement createProductElement() {
			return (IProductElement) createElement();
		}

		public void bind(IProductElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IProductElement currentProductElement() {
			return (IProductElement) getCurrentElement();
		}

		public IProductElement getProductElementAt(int index) {
			return (IProductElement) getElementAt(index);
		}

		public IMainInstancesNode nodeMainInstances() {
			if (gen_nodeMainInstances == null) {
				gen_nodeMainInstances = (IMainInstancesNode) getChildNode("MainInstances");
			}
			return gen_nodeMainInstances;
		}

	}

	/**
	 * Mapped element with three string attributes, by index 0 name, 1 installation and 2 sid;
	 * reordering the context attributes would change what each getter returns.
	 */
	public class IProductElement extends MappedNodeElement {

		private InternalSolutionSelectView gen_delegate;
		public final static String NAME = "name";
		public final static String INSTALLATION = "installation";
		public final static String SID = "sid";

		public IProductElement(InternalSolutionSelectView delegate, IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}

		public IPublicLogManagerStart.IProductElement mappedProductElement() {
			return (IPublicLogManagerStart.IProductElement) wdGetMappedElement();
		}

		public String getName() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setName(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		/**
		 * Index 1 is installation, the second attribute in declaration order.
		 */
		public String getInstallation() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setInstallation(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		/**
		 * Index 2 is sid, the last attribute of the Product node.
		 */
		public String getSid() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setSid(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

	}

	/**
	 * Typed wrapper for the MainInstances node; it caches its Component child.
	 */
	public class IMainInstancesNode extends Node {

		private InternalSolutionSelectView gen_delegate;
		private IComponentNode gen_nodeComponent;

		IMainInstancesNode(InternalSolutionSelectView delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public IMainInstancesElement createMainInstancesElement() {
			return (IMainInstancesElement) createElement();
		}

		public void bind(IMainInstancesElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IMainInstancesElement currentMainInstancesElement() {
			return (IMainInstancesElement) getCurrentElement();
		}

		public IMainInstancesElement getMainInstancesElementAt(int index) {
			return (IMainInstancesElement) getElementAt(index);
		}

		/**
		 * @return  Child Node "Component"
		 */
		public IComponentNode nodeComponent() {
			if (gen_nodeComponent == null) {
				gen_nodeComponent = (IComponentNode) getChildNode("Component");
			}
			return gen_nodeComponent;
		}

	}

	/**
	 * Mapped element with attributes by index 0 mhostname, 1 minstancename and 2 mpath.
	 */
	public class IMainInstancesElement extends MappedNodeElement {

		private InternalSolutionSelectView gen_delegate;
		public final static String MHOSTNAME = "mhostname";
		public final static String MINSTANCENAME = "minstancename";
		public final static String MPATH = "mpath";

		public IMainInstancesElement(InternalSolutionSelectView delegate, IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}

		public IPublicLogManagerStart.IMainInstancesElement mappedMainInstancesElement() {
			return (IPublicLogManagerStart.IMainInstancesElement) wdGetMappedElement();
		}

		public String getMhostname() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setMhostname(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public String getMinstancename() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setMinstancename(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		public String getMpath() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setMpath(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

	}

	/**
	 * Typed wrapper for the Component node; it caches its InstanceTypes child.
	 */
	public class IComponentNode extends Node {

		private InternalSolutionSelectView gen_delegate;
		private IInstanceTypesNode gen_nodeInstanceTypes;

		IComponentNode(InternalSolutionSelectView delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public IComponentElement createComponentElement() {
			return (IComponentElement) createElement();
		}

		public void bind(IComponentElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IComponentElement currentComponentElement() {
			return (IComponentElement) getCurrentElement();
		}

		public IComponentElement getComponentElementAt(int index) {
			return (IComponentElement) getElementAt(index);
		}

		public IInstanceTypesNode nodeInstanceTypes() {
			if (gen_nodeInstanceTypes == null) {
				gen_nodeInstanceTypes = (IInstanceTypesNode) getChildNode("InstanceTypes");
			}
			return gen_nodeInstanceTypes;
		}

	}

	/**
	 * Mapped element with two attributes: index 0 cpath and index 1 componentname.
	 */
	public class IComponentElement extends MappedNodeElement {

		private InternalSolutionSelectView gen_delegate;
		public final static String CPATH = "cpath";
		public final static String COMPONENTNAME = "componentname";

		public IComponentElement(InternalSolutionSelectView delegate, IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}

		public IPublicLogManagerStart.IComponentElement mappedComponentElement() {
			return (IPublicLogManagerStart.IComponentElement) wdGetMappedElement();
		}

		public String getCpath() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setCpath(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public String getComponentname() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setComponentname(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

	}

	/**
	 * Typed wrapper for the InstanceTypes node, the deepest node in the chain; it has no
	 * child-node accessor.
	 */
	public class IInstanceTypesNode extends Node {

		private InternalSolutionSelectView gen_delegate;

		IInstanceTypesNode(InternalSolutionSelectView delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public IInstanceTypesElement createInstanceTypesElement() {
			return (IInstanceTypesElement) createElement();
		}

		public void bind(IInstanceTypesElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IInstanceTypesElement currentInstanceTypesElement() {
			return (IInstanceTypesElement) getCurrentElement();
		}

		public IInstanceTypesElement getInstanceTypesElementAt(int index) {
			return (IInstanceTypesElement) getElementAt(index);
		}

	}

	/**
	 * Mapped element with attributes by index 0 iNodeID, 1 iNodeType and 2 ipath.
	 */
	public class IInstanceTypesElement extends MappedNodeElement {

		private InternalSolutionSelectView gen_delegate;
		public final static String I_NODE_ID = "iNodeID";
		public final static String I_NODE_TYPE = "iNodeType";
		public final static String IPATH = "ipath";

		public IInstanceTypesElement(InternalSolutionSelectView delegate, IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}

		public IPublicLogManagerStart.IInstanceTypesElement mappedInstanceTypesElement() {
			return (IPublicLogManagerStart.IInstanceTypesElement) wdGetMappedElement();
		}

		public String getINodeID() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setINodeID(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public String getINodeType() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setINodeType(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		public String getIpath() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setIpath(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

	}

	/**
	 * Typed wrapper for the CurrentSolutions node, a direct child of the root.
	 */
	public class ICurrentSolutionsNode extends Node {

		private InternalSolutionSelectView gen_delegate;

		ICurrentSolutionsNode(InternalSolutionSelectView delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public ICurrentSolutionsElement createCurrentSolutionsElement() {
			return (ICurrentSolutionsElement) createElement();
		}

		public void bind(ICurrentSolutionsElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ICurrentSolutionsElement currentCurrentSolutionsElement() {
			return (ICurrentSolutionsElement) getCurrentElement();
		}

		public ICurrentSolutionsElement getCurrentSolutionsElementAt(int index) {
			return (ICurrentSolutionsElement) getElementAt(index);
		}

	}

	/**
	 * Mapped element with nine string attributes indexed 0 to 8 in the order of the constants
	 * below; each getter and setter pair uses one fixed index.
	 */
	public class ICurrentSolutionsElement extends MappedNodeElement {

		private InternalSolutionSelectView gen_delegate;
		public final static String CURRENT_SOLUTION_NAME = "currentSolutionName";
		public final static String CURRENT_LANDSCAPE_NAME = "currentLandscapeName";
		public final static String CURRENT_PRODUCT_NAME = "currentProductName";
		public final static String CURRENT_MAIN_INSTANCE_NAME = "currentMainInstanceName";
		public final static String CURRENT_COMPONENT_NAME = "currentComponentName";
		public final static String CURRENT_CONFIG_STORES_NAME = "currentConfigStoresName";
		public final static String CURRENT_SID = "currentSid";
		public final static String CURRENT_INSTNR = "currentInstnr";
		public final static String CURRENTJ2EE_VERSION = "currentj2eeVersion";

		public ICurrentSolutionsElement(InternalSolutionSelectView delegate, IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}

		public IPublicLogManagerStart.ICurrentSolutionsElement mappedCurrentSolutionsElement() {
			return (IPublicLogManagerStart.ICurrentSolutionsElement) wdGetMappedElement();
		}

		public String getCurrentSolutionName() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setCurrentSolutionName(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public String getCurrentLandscapeName() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setCurrentLandscapeName(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		public String getCurrentProductName() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setCurrentProductName(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

		public String getCurrentMainInstanceName() {
			// Index 3 is currentMainInstanceName, the fourth constant.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
		}

		public void setCurrentMainInstanceName(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}

		public String getCurrentComponentName() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
		}

		public void setCurrentComponentName(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
		}

		public String getCurrentConfigStoresName() {
			// Index 5 is currentConfigStoresName.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(5));
		}

		public void setCurrentConfigStoresName(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(5), value);
		}

		public String getCurrentSid() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(6));
		}

		public void setCurrentSid(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(6), value);
		}

		public String getCurrentInstnr() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(7));
		}

		public void setCurrentInstnr(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(7), value);
		}

		public String getCurrentj2eeVersion() {
			// Index 8 is currentj2eeVersion, the last of the nine attributes.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(8));
		}

		public void setCurrentj2eeVersion(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(8), value);
		}

	}

	/**
	 * Typed wrapper for the Messages node.
	 */
	public class IMessagesNode extends Node {

		private InternalSolutionSelectView gen_delegate;

		IMessagesNode(InternalSolutionSelectView delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public IMessagesElement createMessagesElement() {
			return (IMessagesElement) createElement();
		}

		public void bind(IMessagesElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IMessagesElement currentMessagesElement() {
			return (IMessagesElement) getCurrentElement();
		}

		public IMessagesElement getMessagesElementAt(int index) {
			return (IMessagesElement) getElementAt(index);
		}

	}

	/**
	 * Local-value element with one String field, msgtext, at attribute index 0; every other index
	 * goes to the superclass.
	 */
	public class IMessagesElement extends NodeElement {

		private InternalSolutionSelectView gen_delegate;
		public final static String MSGTEXT = "msgtext";
		private String _msgtext;

		public IMessagesElement(InternalSolutionSelectView delegate, IGCINodeInfo info) {
			super(info);
			gen_delegate = delegate;
		}

		public String getMsgtext() {
			return _msgtext;
		}

		public void setMsgtext(String value) {
			_msgtext = value;
			// Index 0 is the only index this class handles itself, matching case 0 in the switches
			// below.
			changed(0);
		}

		protected Object wdGetObject(IGCIAttributeInfo info) {
			switch(info.getIndex()) {
				case 0:
					return _msgtext;
				default:
					return super.wdGetObject(info);
			}
		}

		/**
		 * Casts the value to String, so a non-String value for index 0 throws ClassCastException.
		 */
		protected void wdSetObject(IGCIAttributeInfo info, Object value) {
			switch(info.getIndex()) {
				case 0:
					_msgtext = (String) value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		protected String wdGetString(IGCIAttributeInfo info) {
			switch(info.getIndex()) {
				case 0:
					return _msgtext;
				default:
					return super.wdGetString(info);
			}
		}

		protected void wdSetString(IGCIAttributeInfo info, String value) {
			switch(info.getIndex()) {
				case 0:
					_msgtext = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}

	}

	/**
	 * Typed wrapper for the SolutionTransfer node.
	 */
	public class ISolutionTransferNode extends Node {

		private InternalSolutionSelectView gen_delegate;

		ISolutionTransferNode(InternalSolutionSelectView delegate, IGCINodeInfo nodeInfo, Node parent) {
			super(nodeInfo, parent);
			gen_delegate = delegate;
		}

		public ISolutionTransferElement createSolutionTransferElement() {
			return (ISolutionTransferElement) createElement();
		}

		public void bind(ISolutionTransferElement element) {
			bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ISolutionTransferElement currentSolutionTransferElement() {
			return (ISolutionTransferElement) getCurrentElement();
		}

		public ISolutionTransferElement getSolutionTransferElementAt(int index) {
			return (ISolutionTransferElement) getElementAt(index);
		}

	}

	/**
	 * Mapped element whose first three attributes are landscape API objects rather than strings,
	 * which is why they go through wdGetObject and wdSetObject.
	 */
	public class ISolutionTransferElement extends MappedNodeElement {

		private InternalSolutionSelectView gen_delegate;
		public final static String SOLUTION = "solution";
		public final static String LANDSCAPE = "landscape";
		public final static String PRODUCT = "product";
		public final static String J2EEVERSION = "j2eeversion";

		public ISolutionTransferElement(InternalSolutionSelectView delegate, IGCINodeInfo info, Object reference) {
			super(info, reference);
			gen_delegate = delegate;
		}

		public IPublicLogManagerStart.ISolutionTransferElement mappedSolutionTransferElement() {
			return (IPublicLogManagerStart.ISolutionTransferElement) wdGetMappedElement();
		}

		/**
		 * Casts the stored object to ISolution; a value of another type at index 0 would throw
		 * ClassCastException here, not when it was set.
		 */
		public ISolution getSolution() {
			return (ISolution) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		/**
		 * Accepts any ISolution and stores it at index 0 through the superclass's wdSetObject.
		 */
		public void setSolution(ISolution value) {
			wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		/**
		 * Index 1 holds the landscape, cast to ISystemLandscape on read.
		 */
		public ISystemLandscape getLandscape() {
			return (ISystemLandscape) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setLandscape(ISystemLandscape value) {
			wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		/**
		 * Index 2 holds the product, cast to IProduct on read.
		 */
		public IProduct getProduct() {
			return (IProduct) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setProduct(IProduct value) {
			wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

		/**
		 * The fourth attribute is a plain string, so it uses the string accessors unlike the three
		 * object attributes before it.
		 */
		public String getJ2eeversion() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
		}

		public void setJ2eeversion(String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}

	}

	/**
	 * Closed set of action handlers: each constant ties a handler method name to a validating flag
	 * and its declared parameters, and the private constructor keeps the set fixed to these seven.
	 */
	final class WDActionEventHandler extends GCIActionEventHandlerEnum {

		/**
		 * The parameter array holds one name and type pair per handler argument after the event,
		 * here currentSolution of type java.lang.String; all seven constants pass true as the
		 * validating flag.
		 */
		public static final WDActionEventHandler ON_SOLUTION_CHANGE =
			new WDActionEventHandler(
				"onActionOnSolutionChange",
				true,
				new Object[] {
					new String[] { "currentSolution", "java.lang.String" }
				}
			);

		public static final WDActionEventHandler ON_LANDSCAPE_CHANGE =
			new WDActionEventHandler(
				"onActionOnLandscapeChange",
				true,
				new Object[] {
					new String[] { "currentLandscape", "java.lang.String" }
				}
			);

		/**
		 * The type is given as the string "byte[]", which must match the byte array parameter of
		 * onActionOnComponentChange.
		 */
		public static final WDActionEventHandler ON_COMPONENT_CHANGE =
			new WDActionEventHandler(
				"onActionOnComponentChange",
				true,
				new Object[] {
					new String[] { "currentComponent", "byte[]" }
				}
			);

		/**
		 * Handlers without arguments beyond the event use NO_PARAMETERS from the superclass.
		 */
		public static final WDActionEventHandler GO_LOG_MATRIX =
			new WDActionEventHandler(
				"onActiongoLogMatrix",
				true,
				NO_PARAMETERS
			);

		public static final WDActionEventHandler NEW_SOLUTION =
			new WDActionEventHandler(
				"onActionNewSolution",
				true,
				NO_PARAMETERS
			);

		public static final WDActionEventHandler MATRIXTEST =
			new WDActionEventHandler(
				"onActionmatrixtest",
				true,
				NO_PARAMETERS
			);

		public static final WDActionEventHandler GO_NW =
			new WDActionEventHandler(
				"onActiongoNW",
				true,
				NO_PARAMETERS
			);

		/**
		 * Private, so no handlers can be added beyond the constants declared in this class.
		 */
		private WDActionEventHandler(String value, boolean isValidating, Object[] declaredParameters) {
			super(value, isValidating, declaredParameters);
		}

	}
}
