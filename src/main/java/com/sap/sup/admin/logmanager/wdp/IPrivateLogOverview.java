/*
 * Gives the logOverview view typed access to its context tree, and declares the view's action
 * handlers and controller methods. The root IContextNode builds each child node and element by
 * comparing the requested node info, by identity, with the info fields of the shared
 * InternalLogOverview delegate. It then hands the results out through accessors that look a child
 * up by name once and cache it. Value elements keep attribute values in their own fields and route
 * the base class's index-based get and set calls through switch statements. Mapped elements read
 * and write every attribute through its index in the node info. The chain Solutions,
 * SystemLandscapes, Product, MainInstances, Component, InstanceTypes is walked one level at a time
 * and yields null as soon as a level is missing.
 */
package com.sap.sup.admin.logmanager.wdp;

import com.sap.sup.admin.landscape.api.IProduct;
import com.sap.sup.admin.landscape.api.ISolution;
import com.sap.sup.admin.landscape.api.ISystemLandscape;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.context.MappedAttribute;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.services.session.api.IWDWindow;

import java.util.Collections;

/**
 * Private interface of view logOverview: typed context, actions and event
 * handlers.
 */
public interface IPrivateLogOverview {

	/* ********************************************************************
	 * Methods for internal view controller structures
	 * *********************************************************************
	 */
	/**
	 * Typed context of view <code>logOverview</code>.
	 */
	public static class IContextNode extends Node {

		/** Special constructor for root node. */
		IContextNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			// The root is attached to the given parent node. Every node and element in this tree
			// receives the same delegate, so both factories below can compare node infos against
			// that delegate's fields.
			super(nodeInfo, parent);
			// Stored before any child is requested, because createNode and doCreateElement read
			// the delegate's info fields on every call and would fail on a null delegate.
			this.gen_delegate = delegate;
		}

		/** Factory method for creating child nodes. */
		@Override
		protected Node createNode(final IGCINodeInfo nodeInfo, final Node parentNode, final NodeElement parentElement) {
			// Chooses the typed node class by reference equality (==) with the delegate's 27
			// node-info fields, not by name or equals, so the info passed in must be the very
			// instance the delegate holds. The first matching branch wins, and an info matching
			// none of them reaches the base factory at the end.
			if (nodeInfo == this.gen_delegate.infoContext) {
				// A nested node built from the root's own info gets another IContextNode, so it
				// offers the same typed accessors as the root.
				return new IContextNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoCurrentNode) {
				// Each remaining branch pairs one delegate info field with its typed node class;
				// adding a context node means adding a branch here and a matching one in
				// doCreateElement, or the typed casts elsewhere fail.
				return new ICurrentNodeNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoSolutions) {
				return new ISolutionsNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoSystemLandscapes) {
				// SystemLandscapes is the only child built from the parent element rather than the
				// parent node, matching its constructor. So each Solutions element gets its own
				// SystemLandscapes node.
				return new ISystemLandscapesNode(this.gen_delegate, nodeInfo, parentElement);
			}
			else if (nodeInfo == this.gen_delegate.infoProduct) {
				// Product and the levels below it take the parent node even though they hang under
				// SystemLandscapes; only SystemLandscapes is tied to an element here.
				return new IProductNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoMainInstances) {
				return new IMainInstancesNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoComponent) {
				return new IComponentNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoInstanceTypes) {
				return new IInstanceTypesNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoTestcontext) {
				return new ITestcontextNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoTabHeader) {
				return new ITabHeaderNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoJ2EELogging) {
				return new IJ2EELoggingNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoCMLogging) {
				return new ICMLoggingNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoTREXLogging) {
				return new ITREXLoggingNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoClusterNodes) {
				return new IClusterNodesNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoPortalLogging) {
				return new IPortalLoggingNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoTestContextLogInfo) {
				return new ITestContextLogInfoNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoCurrentSolutions) {
				return new ICurrentSolutionsNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoMessages) {
				return new IMessagesNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoTREXHosts) {
				return new ITREXHostsNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoSelectedFile) {
				return new ISelectedFileNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoFileSelection) {
				return new IFileSelectionNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoContentDisplay) {
				return new IContentDisplayNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoVisibility) {
				return new IVisibilityNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoSelectedFiles) {
				return new ISelectedFilesNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoPopup) {
				return new IPopupNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoPatternList) {
				return new IPatternListNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else if (nodeInfo == this.gen_delegate.infoNodeList) {
				return new INodeListNode(this.gen_delegate, nodeInfo, parentNode);
			}
			else {
				// An info the delegate does not list gets the untyped node from the base class;
				// any typed accessor that casts such a node throws ClassCastException.
				return super.createNode(nodeInfo, parentNode, parentElement);
			}
		}

		/**
		 * Element factory mirroring createNode. Eleven value elements (the root, testcontext, the
		 * four logging nodes, TestContextLogInfo, Messages, TREXHosts, SelectedFile and
		 * Visibility) are built from the info alone and drop the reference. The other sixteen are
		 * mapped elements that keep the reference they are handed.
		 */
		@Override
		protected NodeElement doCreateElement(final IGCINodeInfo nodeInfo, final Object reference) {
			if (nodeInfo == this.gen_delegate.infoContext) {
				// The root element takes no reference, so a reference passed with the root info is
				// silently ignored.
				return new IContextElement(this.gen_delegate, nodeInfo);
			}
			else if (nodeInfo == this.gen_delegate.infoCurrentNode) {
				// Mapped element: the reference is passed on to MappedNodeElement and stays with
				// this element.
				return new ICurrentNodeElement(this.gen_delegate, nodeInfo, reference);
			}
			else if (nodeInfo == this.gen_delegate.infoSolutions) {
				return new ISolutionsElement(this.gen_delegate, nodeInfo, reference);
			}
			else if (nodeInfo == this.gen_delegate.infoSystemLandscapes) {
				return new ISystemLandscapesElement(this.gen_delegate, nodeInfo, reference);
			}
			else if (nodeInfo == this.gen_delegate.infoProduct) {
				return new IProductElement(this.gen_delegate, nodeInfo, reference);
			}
			else if (nodeInfo == this.gen_delegate.infoMainInstances) {
				return new IMainInstancesElement(this.gen_delegate, nodeInfo, reference);
			}
			else if (nodeInfo == this.gen_delegate.infoComponent) {
				return new IComponentElement(this.gen_delegate, nodeInfo, reference);
			}
			else if (nodeInfo == this.gen_delegate.infoInstanceTypes) {
				return new IInstanceTypesElement(this.gen_delegate, nodeInfo, reference);
			}
			else if (nodeInfo == this.gen_delegate.infoTestcontext) {
				// Value element: only the info is used, and its attributes start out null until a
				// setter runs.
				return new ITestcontextElement(this.gen_delegate, nodeInfo);
			}
			else if (nodeInfo == this.gen_delegate.infoTabHeader) {
				return new ITabHeaderElement(this.gen_delegate, nodeInfo, reference);
			}
			else if (nodeInfo == this.gen_delegate.infoJ2EELogging) {
				return new IJ2EELoggingElement(this.gen_delegate, nodeInfo);
			}
			else if (nodeInfo == this.gen_delegate.infoCMLogging) {
				return new ICMLoggingElement(this.gen_delegate, nodeInfo);
			}
			else if (nodeInfo == this.gen_delegate.infoTREXLogging) {
				return new ITREXLoggingElement(this.gen_delegate, nodeInfo);
			}
			else if (nodeInfo == this.gen_delegate.infoClusterNodes) {
				return new IClusterNodesElement(this.gen_delegate, nodeInfo, reference);
			}
			else if (nodeInfo == this.gen_delegate.infoPortalLogging) {
				return new IPortalLoggingElement(this.gen_delegate, nodeInfo);
			}
			else if (nodeInfo == this.gen_delegate.infoTestContextLogInfo) {
				return new ITestContextLogInfoElement(this.gen_delegate, nodeInfo);
			}
			else if (nodeInfo == this.gen_delegate.infoCurrentSolutions) {
				return new ICurrentSolutionsElement(this.gen_delegate, nodeInfo, reference);
			}
			else if (nodeInfo == this.gen_delegate.infoMessages) {
				return new IMessagesElement(this.gen_delegate, nodeInfo);
			}
			else if (nodeInfo == this.gen_delegate.infoTREXHosts) {
				return new ITREXHostsElement(this.gen_delegate, nodeInfo);
			}
			else if (nodeInfo == this.gen_delegate.infoSelectedFile) {
				return new ISelectedFileElement(this.gen_delegate, nodeInfo);
			}
			else if (nodeInfo == this.gen_delegate.infoFileSelection) {
				return new IFileSelectionElement(this.gen_delegate, nodeInfo, reference);
			}
			else if (nodeInfo == this.gen_delegate.infoContentDisplay) {
				return new IContentDisplayElement(this.gen_delegate, nodeInfo, reference);
			}
			else if (nodeInfo == this.gen_delegate.infoVisibility) {
				return new IVisibilityElement(this.gen_delegate, nodeInfo);
			}
			else if (nodeInfo == this.gen_delegate.infoSelectedFiles) {
				return new ISelectedFilesElement(this.gen_delegate, nodeInfo, reference);
			}
			else if (nodeInfo == this.gen_delegate.infoPopup) {
				return new IPopupElement(this.gen_delegate, nodeInfo, reference);
			}
			else if (nodeInfo == this.gen_delegate.infoPatternList) {
				return new IPatternListElement(this.gen_delegate, nodeInfo, reference);
			}
			else if (nodeInfo == this.gen_delegate.infoNodeList) {
				return new INodeListElement(this.gen_delegate, nodeInfo, reference);
			}
			else {
				// An info not listed falls back to the base element factory, whose result the
				// typed create methods would then fail to cast.
				return super.doCreateElement(nodeInfo, reference);
			}
		}

		/*
		 * additional methods for accessing the <code>IWDContext</code> without
		 * type cast
		 */
		public IWDContext wdGetAPI() {
			// Exposes the node's context as IWDContext, so callers need no cast.
			return getContext();
		}

		public IContextElement createContextElement() {
			// Casts the base class's new element to IContextElement. The cast holds only when this
			// node's info is the delegate's infoContext, whose branch in doCreateElement builds
			// that class.
			return (IContextElement) createElement();
		}

		public void bind(final IContextElement element) {
			// A null element becomes an empty list rather than a singleton list holding null. Any
			// other element is passed to the base bind as the only entry of a one-element list.
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContextElement currentContextElement() {
			// A null current element is passed through as null, since casting null is allowed;
			// nothing checks for it.
			return (IContextElement) getCurrentElement();
		}

		/**
		 * Delegate shared by the whole tree; it is set once in the constructor and read by both
		 * factories.
		 */
		private InternalLogOverview gen_delegate;

		/*
		 * child node accessors and mapping factories for child nodes of ICurrentNode
		 */
		private ICurrentNodeNode gen_nodeCurrentNode;

		/**
		 * Looks the child up by name only while the cache is still null. A lookup that returns
		 * null leaves the cache empty, so the next call tries again.
		 */
		public ICurrentNodeNode nodeCurrentNode() {
			if (this.gen_nodeCurrentNode == null) {
				this.gen_nodeCurrentNode = (ICurrentNodeNode) getChildNode("CurrentNode");
			}
			return this.gen_nodeCurrentNode;
		}

		public ICurrentNodeElement currentCurrentNodeElement() {
			// Goes through nodeCurrentNode, so the child is fetched and cached here if no other
			// accessor has touched it yet. A missing child throws NullPointerException on
			// getCurrentElement.
			return (ICurrentNodeElement) nodeCurrentNode().getCurrentElement();
		}

		public ICurrentNodeElement createCurrentNodeElement() {
			// Calls doCreateElement directly with the CurrentNode info and a null reference. That
			// factory only constructs the object, so the new element is not placed in any node by
			// this call and the caller must bind or add it.
			return (ICurrentNodeElement) doCreateElement(this.gen_delegate.infoCurrentNode, null);
		}

		/*
		 * child node accessors and mapping factories for child nodes of ISolutions
		 */
		private ISolutionsNode gen_nodeSolutions;

		/**
		 * Same lazy pattern as nodeCurrentNode, keyed by the child name "Solutions"; the cache is
		 * per root node.
		 */
		public ISolutionsNode nodeSolutions() {
			if (this.gen_nodeSolutions == null) {
				this.gen_nodeSolutions = (ISolutionsNode) getChildNode("Solutions");
			}
			return this.gen_nodeSolutions;
		}

		public ISolutionsElement currentSolutionsElement() {
			// Returns the selected Solutions element, or null if none is current. A missing
			// Solutions node makes this throw instead.
			return (ISolutionsElement) nodeSolutions().getCurrentElement();
		}

		public ISolutionsElement createSolutionsElement() {
			// Builds a detached Solutions element whose mapping reference is null; the shown
			// factory does not add it to the Solutions node.
			return (ISolutionsElement) doCreateElement(this.gen_delegate.infoSolutions, null);
		}

		/*
		 * child node accessors and mapping factories for child nodes of ISystemLandscapes
		 */
		public ISystemLandscapesNode nodeSystemLandscapes() {
			// Walks from the root's cached Solutions child and asks it for SystemLandscapes by
			// name, with index argument -1. A missing Solutions node yields null rather than an
			// exception.
			ISolutionsNode node = nodeSolutions();
			return (ISystemLandscapesNode) ((node != null) ? node.getChildNode("SystemLandscapes", -1) : null);
		}

		public ISystemLandscapesElement currentSystemLandscapesElement() {
			ISystemLandscapesNode node = nodeSystemLandscapes();
			// Null-safe: if SystemLandscapes cannot be reached, the result is null instead of a
			// NullPointerException.
			return (ISystemLandscapesElement) ((node != null) ? node.getCurrentElement() : null);
		}

		public ISystemLandscapesElement createSystemLandscapesElement() {
			// Unlike the accessors above, no null check is made, so Solutions and SystemLandscapes
			// must both resolve before this is called. The element comes from the SystemLandscapes
			// node's own createElement, not from doCreateElement.
			return (ISystemLandscapesElement) nodeSystemLandscapes().createElement();
		}

		/*
		 * child node accessors and mapping factories for child nodes of IProduct
		 */
		public IProductNode nodeProduct() {
			// Two levels below Solutions: SystemLandscapes is resolved first, then Product, each
			// lookup passing -1. Null at either step gives null here.
			ISystemLandscapesNode node = nodeSystemLandscapes();
			return (IProductNode) ((node != null) ? node.getChildNode("Product", -1) : null);
		}

		public IProductElement currentProductElement() {
			IProductNode node = nodeProduct();
			// Null-safe read of the current Product element; null if any level from Solutions down
			// is missing.
			return (IProductElement) ((node != null) ? node.getCurrentElement() : null);
		}

		public IProductElement createProductElement() {
			// Needs Solutions, SystemLandscapes and Product all present; nothing here guards a
			// missing level.
			return (IProductElement) nodeProduct().createElement();
		}

		/*
		 * child node accessors and mapping factories for child nodes of IMainInstances
		 */
		public IMainInstancesNode nodeMainInstances() {
			// Three lookups below Solutions (SystemLandscapes, Product, MainInstances); the first
			// null short-circuits the rest, and the result is null.
			IProductNode node = nodeProduct();
			return (IMainInstancesNode) ((node != null) ? node.getChildNode("MainInstances", -1) : null);
		}

		public IMainInstancesElement currentMainInstancesElement() {
			IMainInstancesNode node = nodeMainInstances();
			// Returns null when MainInstances or any level above it is missing, otherwise the
			// current element cast to the typed class.
			return (IMainInstancesElement) ((node != null) ? node.getCurrentElement() : null);
		}

		public IMainInstancesElement createMainInstancesElement() {
			// Requires the whole chain down to MainInstances; the element is created by that node,
			// not by this root's factory.
			return (IMainInstancesElement) nodeMainInstances().createElement();
		}

		/*
		 * child node accessors and mapping factories for child nodes of IComponent
		 */
		public IComponentNode nodeComponent() {
			// Four lookups below Solutions, ending in Component. The walk is repeated on every
			// call, because none of these deep nodes is cached on the root.
			IMainInstancesNode node = nodeMainInstances();
			return (IComponentNode) ((node != null) ? node.getChildNode("Component", -1) : null);
		}

		public IComponentElement currentComponentElement() {
			IComponentNode node = nodeComponent();
			// Null-safe, like the other deep readers: a break anywhere in the chain yields null.
			return (IComponentElement) ((node != null) ? node.getCurrentElement() : null);
		}

		public IComponentElement createComponentElement() {
			// Requires the five nodes from Solutions to Component to resolve.
			return (IComponentElement) nodeComponent().createElement();
		}

		/*
		 * child node accessors and mapping factories for child nodes of IInstanceTypes
		 */
		public IInstanceTypesNode nodeInstanceTypes() {
			// Deepest level: five name lookups below the cached Solutions node (SystemLandscapes,
			// Product, MainInstances, Component, InstanceTypes), each with -1. A null at any of
			// them returns null.
			IComponentNode node = nodeComponent();
			return (IInstanceTypesNode) ((node != null) ? node.getChildNode("InstanceTypes", -1) : null);
		}

		public IInstanceTypesElement currentInstanceTypesElement() {
			IInstanceTypesNode node = nodeInstanceTypes();
			// Null-safe read of the current InstanceTypes element at the bottom of the six-level
			// chain.
			return (IInstanceTypesElement) ((node != null) ? node.getCurrentElement() : null);
		}

		public IInstanceTypesElement createInstanceTypesElement() {
			// Requires every level from Solutions to InstanceTypes. Callers that cannot be sure
			// should test nodeInstanceTypes() for null first.
			return (IInstanceTypesElement) nodeInstanceTypes().createElement();
		}

		/*
		 * child node accessors and mapping factories for child nodes of ITestcontext
		 */
		private ITestcontextNode gen_nodeTestcontext;

		/**
		 * Cached lookup of the child named "testcontext", in lower case. The string must match the
		 * node's declared name exactly, or the cache stays null and every call repeats the lookup.
		 */
		public ITestcontextNode nodeTestcontext() {
			if (this.gen_nodeTestcontext == null) {
				this.gen_nodeTestcontext = (ITestcontextNode) getChildNode("testcontext");
			}
			return this.gen_nodeTestcontext;
		}

		public ITestcontextElement currentTestcontextElement() {
			// Goes through the cached accessor; if testcontext is absent, getCurrentElement is
			// called on null and throws.
			return (ITestcontextElement) nodeTestcontext().getCurrentElement();
		}

		public ITestcontextElement createTestcontextElement() {
			// Creates an unattached testcontext element through the factory; as a value element it
			// ignores the null reference.
			return (ITestcontextElement) doCreateElement(this.gen_delegate.infoTestcontext, null);
		}

		/*
		 * child node accessors and mapping factories for child nodes of ITabHeader
		 */
		private ITabHeaderNode gen_nodeTabHeader;

		/**
		 * Lazily caches the TabHeader child on first use; later calls reuse it without another
		 * lookup.
		 */
		public ITabHeaderNode nodeTabHeader() {
			if (this.gen_nodeTabHeader == null) {
				this.gen_nodeTabHeader = (ITabHeaderNode) getChildNode("TabHeader");
			}
			return this.gen_nodeTabHeader;
		}

		public ITabHeaderElement currentTabHeaderElement() {
			// Current element of TabHeader, cast to the mapped element type built by
			// doCreateElement.
			return (ITabHeaderElement) nodeTabHeader().getCurrentElement();
		}

		public ITabHeaderElement createTabHeaderElement() {
			// Detached mapped TabHeader element with a null mapping reference; whoever creates it
			// decides where it goes.
			return (ITabHeaderElement) doCreateElement(this.gen_delegate.infoTabHeader, null);
		}

		/*
		 * child node accessors and mapping factories for child nodes of IJ2EELogging
		 */
		private IJ2EELoggingNode gen_nodeJ2EELogging;

		/**
		 * Caches the J2EELogging child after the first successful lookup; a null lookup result is
		 * retried on the next call.
		 */
		public IJ2EELoggingNode nodeJ2EELogging() {
			if (this.gen_nodeJ2EELogging == null) {
				this.gen_nodeJ2EELogging = (IJ2EELoggingNode) getChildNode("J2EELogging");
			}
			return this.gen_nodeJ2EELogging;
		}

		public IJ2EELoggingElement currentJ2EELoggingElement() {
			// Reads the current J2EELogging element; throws if the child node is not there.
			return (IJ2EELoggingElement) nodeJ2EELogging().getCurrentElement();
		}

		public IJ2EELoggingElement createJ2EELoggingElement() {
			// Creates a free-standing J2EELogging value element; its twenty-one string attributes
			// start as null.
			return (IJ2EELoggingElement) doCreateElement(this.gen_delegate.infoJ2EELogging, null);
		}

		/*
		 * child node accessors and mapping factories for child nodes of ICMLogging
		 */
		private ICMLoggingNode gen_nodeCMLogging;

		/**
		 * Cached accessor for CMLogging, same pattern as J2EELogging but a separate cache field.
		 */
		public ICMLoggingNode nodeCMLogging() {
			if (this.gen_nodeCMLogging == null) {
				this.gen_nodeCMLogging = (ICMLoggingNode) getChildNode("CMLogging");
			}
			return this.gen_nodeCMLogging;
		}

		public ICMLoggingElement currentCMLoggingElement() {
			// Current CMLogging element; no null handling, so the child must exist.
			return (ICMLoggingElement) nodeCMLogging().getCurrentElement();
		}

		public ICMLoggingElement createCMLoggingElement() {
			// Free-standing CMLogging value element built by the root's factory.
			return (ICMLoggingElement) doCreateElement(this.gen_delegate.infoCMLogging, null);
		}

		/*
		 * child node accessors and mapping factories for child nodes of ITREXLogging
		 */
		private ITREXLoggingNode gen_nodeTREXLogging;

		/**
		 * Cached accessor for the TREXLogging child.
		 */
		public ITREXLoggingNode nodeTREXLogging() {
			if (this.gen_nodeTREXLogging == null) {
				this.gen_nodeTREXLogging = (ITREXLoggingNode) getChildNode("TREXLogging");
			}
			return this.gen_nodeTREXLogging;
		}

		public ITREXLoggingElement currentTREXLoggingElement() {
			// Current TREXLogging element, cast to the six-attribute value element class.
			return (ITREXLoggingElement) nodeTREXLogging().getCurrentElement();
		}

		public ITREXLoggingElement createTREXLoggingElement() {
			// Detached TREXLogging element; its LOGGER and NODE attributes start null.
			return (ITREXLoggingElement) doCreateElement(this.gen_delegate.infoTREXLogging, null);
		}

		/*
		 * child node accessors and mapping factories for child nodes of IClusterNodes
		 */
		private IClusterNodesNode gen_nodeClusterNodes;

		/**
		 * Cached accessor for ClusterNodes; the cast relies on createNode's ClusterNodes branch.
		 */
		public IClusterNodesNode nodeClusterNodes() {
			if (this.gen_nodeClusterNodes == null) {
				this.gen_nodeClusterNodes = (IClusterNodesNode) getChildNode("ClusterNodes");
			}
			return this.gen_nodeClusterNodes;
		}

		public IClusterNodesElement currentClusterNodesElement() {
			// Current ClusterNodes element, a mapped element, so its values come through the
			// mapping.
			return (IClusterNodesElement) nodeClusterNodes().getCurrentElement();
		}

		public IClusterNodesElement createClusterNodesElement() {
			// Builds a ClusterNodes element whose mapping reference is null.
			return (IClusterNodesElement) doCreateElement(this.gen_delegate.infoClusterNodes, null);
		}

		/*
		 * child node accessors and mapping factories for child nodes of IPortalLogging
		 */
		private IPortalLoggingNode gen_nodePortalLogging;

		/**
		 * Cached accessor for PortalLogging.
		 */
		public IPortalLoggingNode nodePortalLogging() {
			if (this.gen_nodePortalLogging == null) {
				this.gen_nodePortalLogging = (IPortalLoggingNode) getChildNode("PortalLogging");
			}
			return this.gen_nodePortalLogging;
		}

		public IPortalLoggingElement currentPortalLoggingElement() {
			// Current PortalLogging element; the node must exist.
			return (IPortalLoggingElement) nodePortalLogging().getCurrentElement();
		}

		public IPortalLoggingElement createPortalLoggingElement() {
			// Detached PortalLogging value element; all twenty-one fields start null.
			return (IPortalLoggingElement) doCreateElement(this.gen_delegate.infoPortalLogging, null);
		}

		/*
		 * child node accessors and mapping factories for child nodes of ITestContextLogInfo
		 */
		private ITestContextLogInfoNode gen_nodeTestContextLogInfo;

		/**
		 * Cached accessor for TestContextLogInfo.
		 */
		public ITestContextLogInfoNode nodeTestContextLogInfo() {
			if (this.gen_nodeTestContextLogInfo == null) {
				this.gen_nodeTestContextLogInfo = (ITestContextLogInfoNode) getChildNode("TestContextLogInfo");
			}
			return this.gen_nodeTestContextLogInfo;
		}

		public ITestContextLogInfoElement currentTestContextLogInfoElement() {
			// Current TestContextLogInfo element, which holds a single text value.
			return (ITestContextLogInfoElement) nodeTestContextLogInfo().getCurrentElement();
		}

		public ITestContextLogInfoElement createTestContextLogInfoElement() {
			// Detached TestContextLogInfo value element.
			return (ITestContextLogInfoElement) doCreateElement(this.gen_delegate.infoTestContextLogInfo, null);
		}

		/*
		 * child node accessors and mapping factories for child nodes of ICurrentSolutions
		 */
		private ICurrentSolutionsNode gen_nodeCurrentSolutions;

		/**
		 * Cached accessor for CurrentSolutions.
		 */
		public ICurrentSolutionsNode nodeCurrentSolutions() {
			if (this.gen_nodeCurrentSolutions == null) {
				this.gen_nodeCurrentSolutions = (ICurrentSolutionsNode) getChildNode("CurrentSolutions");
			}
			return this.gen_nodeCurrentSolutions;
		}

		public ICurrentSolutionsElement currentCurrentSolutionsElement() {
			// Current CurrentSolutions element; its eight attributes are read through the mapping.
			return (ICurrentSolutionsElement) nodeCurrentSolutions().getCurrentElement();
		}

		public ICurrentSolutionsElement createCurrentSolutionsElement() {
			// Detached CurrentSolutions element with a null mapping reference.
			return (ICurrentSolutionsElement) doCreateElement(this.gen_delegate.infoCurrentSolutions, null);
		}

		/*
		 * child node accessors and mapping factories for child nodes of IMessages
		 */
		private IMessagesNode gen_nodeMessages;

		/**
		 * Cached accessor for Messages.
		 */
		public IMessagesNode nodeMessages() {
			if (this.gen_nodeMessages == null) {
				this.gen_nodeMessages = (IMessagesNode) getChildNode("Messages");
			}
			return this.gen_nodeMessages;
		}

		public IMessagesElement currentMessagesElement() {
			// Current Messages element; msgtext is stored locally in it.
			return (IMessagesElement) nodeMessages().getCurrentElement();
		}

		public IMessagesElement createMessagesElement() {
			// Detached Messages value element, for a caller to fill and add.
			return (IMessagesElement) doCreateElement(this.gen_delegate.infoMessages, null);
		}

		/*
		 * child node accessors and mapping factories for child nodes of ITREXHosts
		 */
		private ITREXHostsNode gen_nodeTREXHosts;

		/**
		 * Cached accessor for TREXHosts.
		 */
		public ITREXHostsNode nodeTREXHosts() {
			if (this.gen_nodeTREXHosts == null) {
				this.gen_nodeTREXHosts = (ITREXHostsNode) getChildNode("TREXHosts");
			}
			return this.gen_nodeTREXHosts;
		}

		public ITREXHostsElement currentTREXHostsElement() {
			// Current TREXHosts element holding a hostname and up to five host values.
			return (ITREXHostsElement) nodeTREXHosts().getCurrentElement();
		}

		public ITREXHostsElement createTREXHostsElement() {
			// Detached TREXHosts value element.
			return (ITREXHostsElement) doCreateElement(this.gen_delegate.infoTREXHosts, null);
		}

		/*
		 * child node accessors and mapping factories for child nodes of ISelectedFile
		 */
		private ISelectedFileNode gen_nodeSelectedFile;

		/**
		 * Cached accessor for SelectedFile.
		 */
		public ISelectedFileNode nodeSelectedFile() {
			if (this.gen_nodeSelectedFile == null) {
				this.gen_nodeSelectedFile = (ISelectedFileNode) getChildNode("SelectedFile");
			}
			return this.gen_nodeSelectedFile;
		}

		public ISelectedFileElement currentSelectedFileElement() {
			// Current SelectedFile element holding the local File and Server values.
			return (ISelectedFileElement) nodeSelectedFile().getCurrentElement();
		}

		public ISelectedFileElement createSelectedFileElement() {
			// Detached SelectedFile value element.
			return (ISelectedFileElement) doCreateElement(this.gen_delegate.infoSelectedFile, null);
		}

		/*
		 * child node accessors and mapping factories for child nodes of IFileSelection
		 */
		private IFileSelectionNode gen_nodeFileSelection;

		/**
		 * Cached accessor for FileSelection.
		 */
		public IFileSelectionNode nodeFileSelection() {
			if (this.gen_nodeFileSelection == null) {
				this.gen_nodeFileSelection = (IFileSelectionNode) getChildNode("FileSelection");
			}
			return this.gen_nodeFileSelection;
		}

		public IFileSelectionElement currentFileSelectionElement() {
			// Current FileSelection element; server_ID, fileLocation and type come through the
			// mapping.
			return (IFileSelectionElement) nodeFileSelection().getCurrentElement();
		}

		public IFileSelectionElement createFileSelectionElement() {
			// Detached FileSelection element with a null reference.
			return (IFileSelectionElement) doCreateElement(this.gen_delegate.infoFileSelection, null);
		}

		/*
		 * child node accessors and mapping factories for child nodes of IContentDisplay
		 */
		private IContentDisplayNode gen_nodeContentDisplay;

		/**
		 * Cached accessor for ContentDisplay.
		 */
		public IContentDisplayNode nodeContentDisplay() {
			if (this.gen_nodeContentDisplay == null) {
				this.gen_nodeContentDisplay = (IContentDisplayNode) getChildNode("ContentDisplay");
			}
			return this.gen_nodeContentDisplay;
		}

		public IContentDisplayElement currentContentDisplayElement() {
			// Current ContentDisplay element; its one attribute is displayTarget.
			return (IContentDisplayElement) nodeContentDisplay().getCurrentElement();
		}

		public IContentDisplayElement createContentDisplayElement() {
			// Detached ContentDisplay element with a null reference.
			return (IContentDisplayElement) doCreateElement(this.gen_delegate.infoContentDisplay, null);
		}

		/*
		 * child node accessors and mapping factories for child nodes of IVisibility
		 */
		private IVisibilityNode gen_nodeVisibility;

		/**
		 * Cached accessor for Visibility.
		 */
		public IVisibilityNode nodeVisibility() {
			if (this.gen_nodeVisibility == null) {
				this.gen_nodeVisibility = (IVisibilityNode) getChildNode("Visibility");
			}
			return this.gen_nodeVisibility;
		}

		public IVisibilityElement currentVisibilityElement() {
			// Current Visibility element with its twenty WDVisibility slots.
			return (IVisibilityElement) nodeVisibility().getCurrentElement();
		}

		public IVisibilityElement createVisibilityElement() {
			// Detached Visibility value element; every slot starts as null.
			return (IVisibilityElement) doCreateElement(this.gen_delegate.infoVisibility, null);
		}

		/*
		 * child node accessors and mapping factories for child nodes of ISelectedFiles
		 */
		private ISelectedFilesNode gen_nodeSelectedFiles;

		/**
		 * Cached accessor for SelectedFiles, distinct from the SelectedFile accessor above despite
		 * the similar name.
		 */
		public ISelectedFilesNode nodeSelectedFiles() {
			if (this.gen_nodeSelectedFiles == null) {
				this.gen_nodeSelectedFiles = (ISelectedFilesNode) getChildNode("SelectedFiles");
			}
			return this.gen_nodeSelectedFiles;
		}

		public ISelectedFilesElement currentSelectedFilesElement() {
			// Current SelectedFiles element, whose filename and hostname are mapped rather than
			// local.
			return (ISelectedFilesElement) nodeSelectedFiles().getCurrentElement();
		}

		public ISelectedFilesElement createSelectedFilesElement() {
			// Detached SelectedFiles element with a null reference.
			return (ISelectedFilesElement) doCreateElement(this.gen_delegate.infoSelectedFiles, null);
		}

		/*
		 * child node accessors and mapping factories for child nodes of IPopup
		 */
		private IPopupNode gen_nodePopup;

		/**
		 * Cached accessor for Popup.
		 */
		public IPopupNode nodePopup() {
			if (this.gen_nodePopup == null) {
				this.gen_nodePopup = (IPopupNode) getChildNode("Popup");
			}
			return this.gen_nodePopup;
		}

		public IPopupElement currentPopupElement() {
			// Current Popup element holding five window references.
			return (IPopupElement) nodePopup().getCurrentElement();
		}

		public IPopupElement createPopupElement() {
			// Detached Popup element with a null reference.
			return (IPopupElement) doCreateElement(this.gen_delegate.infoPopup, null);
		}

		/*
		 * child node accessors and mapping factories for child nodes of IPatternList
		 */
		private IPatternListNode gen_nodePatternList;

		/**
		 * Cached accessor for PatternList.
		 */
		public IPatternListNode nodePatternList() {
			if (this.gen_nodePatternList == null) {
				this.gen_nodePatternList = (IPatternListNode) getChildNode("PatternList");
			}
			return this.gen_nodePatternList;
		}

		public IPatternListElement currentPatternListElement() {
			// Current PatternList element with pattern, area and pathoLogStore.
			return (IPatternListElement) nodePatternList().getCurrentElement();
		}

		public IPatternListElement createPatternListElement() {
			// Detached PatternList element with a null reference.
			return (IPatternListElement) doCreateElement(this.gen_delegate.infoPatternList, null);
		}

		/*
		 * child node accessors and mapping factories for child nodes of INodeList
		 */
		private INodeListNode gen_nodeNodeList;

		/**
		 * Cached accessor for NodeList.
		 */
		public INodeListNode nodeNodeList() {
			if (this.gen_nodeNodeList == null) {
				this.gen_nodeNodeList = (INodeListNode) getChildNode("NodeList");
			}
			return this.gen_nodeNodeList;
		}

		public INodeListElement currentNodeListElement() {
			// Current NodeList element with nodeName, hostname and instancepath.
			return (INodeListElement) nodeNodeList().getCurrentElement();
		}

		public INodeListElement createNodeListElement() {
			// Detached NodeList element with a null reference.
			return (INodeListElement) doCreateElement(this.gen_delegate.infoNodeList, null);
		}
	}

	/**
	 * Root element with eight attributes. Five (filename, hostname, fileNameLength, patternType,
	 * actionSource) go through lazily built MappedAttribute wrappers, and three (selectedTabStrip,
	 * filenamelocal, hostnamelocal) are plain fields of this object. Indexes run 0 filename, 1
	 * hostname, 2 selectedTabStrip, 3 fileNameLength, 4 patternType, 5 filenamelocal, 6
	 * hostnamelocal, 7 actionSource. Every switch and changed call below depends on that order.
	 */
	public static class IContextElement extends NodeElement {

		/**
		 * Attribute names passed to getAttributeGCI to find each mapped attribute's info; each
		 * must equal the declared attribute name.
		 */
		public final static String FILENAME = "filename";

		public final static String HOSTNAME = "hostname";

		public final static String SELECTED_TAB_STRIP = "selectedTabStrip";

		public final static String FILE_NAME_LENGTH = "fileNameLength";

		public final static String PATTERN_TYPE = "patternType";

		public final static String FILENAMELOCAL = "filenamelocal";

		public final static String HOSTNAMELOCAL = "hostnamelocal";

		public final static String ACTION_SOURCE = "actionSource";

		/**
		 * Root elements are value elements, so there is no reference to store.
		 */
		public IContextElement(final InternalLogOverview delegate, final IGCINodeInfo info) {
			super(info);
			this.gen_delegate = delegate;
		}

		private InternalLogOverview gen_delegate;

		/**
		 * Wrapper for the mapped filename attribute. Whichever path first touches filename creates
		 * it, and every later path reuses the same object.
		 */
		private MappedAttribute _filename;

		public String getFilename() {
			if (this._filename == null) {
				// Binds the wrapper to this element and to the filename attribute info found by
				// name; getString then reads through it.
				this._filename = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILENAME), this);
			}
			return this._filename.getString();
		}

		public void setFilename(final String value) {
			if (this._filename == null) {
				this._filename = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILENAME), this);
			}
			// Writes through the same wrapper, so the value lands wherever the mapping points, not
			// in a field of this element.
			this._filename.setString(value);
		}

		/**
		 * Wrapper for hostname, index 1, built on first use like filename.
		 */
		private MappedAttribute _hostname;

		public String getHostname() {
			if (this._hostname == null) {
				this._hostname = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.HOSTNAME), this);
			}
			return this._hostname.getString();
		}

		public void setHostname(final String value) {
			if (this._hostname == null) {
				this._hostname = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.HOSTNAME), this);
			}
			this._hostname.setString(value);
		}

		/**
		 * Local value for index 2; kept in this element and null until set.
		 */
		private String _selectedTabStrip;

		public String getSelectedTabStrip() {
			return this._selectedTabStrip;
		}

		public void setSelectedTabStrip(final String value) {
			this._selectedTabStrip = value;
			// Index 2 must equal selectedTabStrip's slot in the switches below. The typed setter
			// reports the change by index, and the generic setters report it by attribute info.
			changed(2);
		}

		/**
		 * Wrapper for the int attribute fileNameLength, index 3.
		 */
		private MappedAttribute _fileNameLength;

		public int getFileNameLength() {
			if (this._fileNameLength == null) {
				this._fileNameLength =
						new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILE_NAME_LENGTH), this);
			}
			// Reads the mapped value as an int through the wrapper; the int conversion is done by
			// MappedAttribute.
			return this._fileNameLength.getInt();
		}

		public void setFileNameLength(final int value) {
			if (this._fileNameLength == null) {
				this._fileNameLength =
						new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILE_NAME_LENGTH), this);
			}
			// Int write through the wrapper; there is no local copy to keep in step.
			this._fileNameLength.setInt(value);
		}

		/**
		 * Wrapper for patternType, index 4.
		 */
		private MappedAttribute _patternType;

		public String getPatternType() {
			if (this._patternType == null) {
				this._patternType =
						new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.PATTERN_TYPE), this);
			}
			return this._patternType.getString();
		}

		public void setPatternType(final String value) {
			if (this._patternType == null) {
				this._patternType =
						new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.PATTERN_TYPE), this);
			}
			this._patternType.setString(value);
		}

		/**
		 * Local value for index 5, kept in this element.
		 */
		private String _filenamelocal;

		public String getFilenamelocal() {
			return this._filenamelocal;
		}

		public void setFilenamelocal(final String value) {
			this._filenamelocal = value;
			// Reports index 5, matching filenamelocal's case in the switches.
			changed(5);
		}

		/**
		 * Local value for index 6.
		 */
		private String _hostnamelocal;

		public String getHostnamelocal() {
			return this._hostnamelocal;
		}

		public void setHostnamelocal(final String value) {
			this._hostnamelocal = value;
			// Reports index 6; a wrong index here would flag another attribute as changed.
			changed(6);
		}

		/**
		 * Wrapper for actionSource, the last attribute at index 7.
		 */
		private MappedAttribute _actionSource;

		public String getActionSource() {
			if (this._actionSource == null) {
				this._actionSource =
						new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.ACTION_SOURCE), this);
			}
			return this._actionSource.getString();
		}

		public void setActionSource(final String value) {
			if (this._actionSource == null) {
				this._actionSource =
						new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.ACTION_SOURCE), this);
			}
			this._actionSource.setString(value);
		}

		@Override
		protected Object wdGetObject(final IGCIAttributeInfo info) {
			// Generic object read, dispatched on the attribute's index. Mapped indexes go through
			// their wrapper's getObject, local ones return the field, and anything outside 0 to 7
			// goes to the base class.
			final int _attrIndex = info.getIndex();
			switch (_attrIndex) {
				// Each mapped case builds its wrapper first if needed, so this path works even
				// when the typed getter was never called.
				case 0:
					if (this._filename == null) {
						this._filename = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILENAME), this);
					}
					return this._filename.getObject();
				case 1:
					if (this._hostname == null) {
						this._hostname = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.HOSTNAME), this);
					}
					return this._hostname.getObject();
				case 2:
					// Local attribute, returned as stored.
					return this._selectedTabStrip;
				case 3:
					if (this._fileNameLength == null) {
						this._fileNameLength =
								new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILE_NAME_LENGTH), this);
					}
					return this._fileNameLength.getObject();
				case 4:
					if (this._patternType == null) {
						this._patternType =
								new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.PATTERN_TYPE), this);
					}
					return this._patternType.getObject();
				case 5:
					return this._filenamelocal;
				case 6:
					return this._hostnamelocal;
				case 7:
					if (this._actionSource == null) {
						this._actionSource =
								new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.ACTION_SOURCE), this);
					}
					return this._actionSource.getObject();
				default:
					// Indexes this class does not know are left to NodeElement.
					return super.wdGetObject(info);
			}
		}

		@Override
		protected void wdSetObject(final IGCIAttributeInfo info, final Object value) {
			// Generic object write. For mapped indexes the value goes to the wrapper's setObject;
			// for local ones it is cast and stored, then reported through changed.
			final int _attrIndex = info.getIndex();
			switch (_attrIndex) {
				case 0:
					if (this._filename == null) {
						this._filename = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILENAME), this);
					}
					this._filename.setObject(value);
					break;
				case 1:
					if (this._hostname == null) {
						this._hostname = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.HOSTNAME), this);
					}
					this._hostname.setObject(value);
					break;
				case 2:
					// The cast throws ClassCastException for a non-String value before the field
					// is assigned, so the old value stays.
					this._selectedTabStrip = (java.lang.String) value;
					// Here changed receives the info; the typed setter passes the index 2 instead,
					// and both refer to the same attribute.
					changed(info);
					break;
				case 3:
					if (this._fileNameLength == null) {
						this._fileNameLength =
								new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILE_NAME_LENGTH), this);
					}
					this._fileNameLength.setObject(value);
					break;
				case 4:
					if (this._patternType == null) {
						this._patternType =
								new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.PATTERN_TYPE), this);
					}
					this._patternType.setObject(value);
					break;
				case 5:
					this._filenamelocal = (java.lang.String) value;
					changed(info);
					break;
				case 6:
					this._hostnamelocal = (java.lang.String) value;
					changed(info);
					break;
				case 7:
					if (this._actionSource == null) {
						this._actionSource =
								new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.ACTION_SOURCE), this);
					}
					this._actionSource.setObject(value);
					break;
				default:
					// Writes to unknown indexes are passed on unchanged to the base class.
					super.wdSetObject(info, value);
			}
		}

		@Override
		protected int wdGetInt(final IGCIAttributeInfo info) {
			final int _attrIndex = info.getIndex();
			// fileNameLength at index 3 is the only int attribute, so every other index goes to
			// the base class.
			switch (_attrIndex) {
				case 3:
					if (this._fileNameLength == null) {
						this._fileNameLength =
								new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILE_NAME_LENGTH), this);
					}
					// Reads the same wrapper the typed getter uses, so both paths see one value.
					return this._fileNameLength.getInt();
				default:
					return super.wdGetInt(info);
			}
		}

		@Override
		protected void wdSetInt(final IGCIAttributeInfo info, final int value) {
			final int _attrIndex = info.getIndex();
			switch (_attrIndex) {
				case 3:
					if (this._fileNameLength == null) {
						this._fileNameLength =
								new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILE_NAME_LENGTH), this);
					}
					// Int write through the shared wrapper; it is not mirrored anywhere in this
					// element.
					this._fileNameLength.setInt(value);
					break;
				default:
					super.wdSetInt(info, value);
			}
		}

		@Override
		protected java.lang.String wdGetString(final IGCIAttributeInfo info) {
			final int _attrIndex = info.getIndex();
			// String read path. Index 3 has no case because fileNameLength is an int, so a string
			// read of it goes to the base class.
			switch (_attrIndex) {
				case 0:
					if (this._filename == null) {
						this._filename = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILENAME), this);
					}
					return this._filename.getString();
				case 1:
					if (this._hostname == null) {
						this._hostname = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.HOSTNAME), this);
					}
					return this._hostname.getString();
				case 2:
					// Returns the local field as stored, with no conversion.
					return this._selectedTabStrip;
				case 4:
					if (this._patternType == null) {
						this._patternType =
								new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.PATTERN_TYPE), this);
					}
					return this._patternType.getString();
				case 5:
					return this._filenamelocal;
				case 6:
					return this._hostnamelocal;
				case 7:
					if (this._actionSource == null) {
						this._actionSource =
								new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.ACTION_SOURCE), this);
					}
					return this._actionSource.getString();
				default:
					return super.wdGetString(info);
			}
		}

		@Override
		protected void wdSetString(final IGCIAttributeInfo info, final java.lang.String value) {
			final int _attrIndex = info.getIndex();
			// String write path with the same cases as the read; index 3 again falls through to
			// the base class.
			switch (_attrIndex) {
				case 0:
					if (this._filename == null) {
						this._filename = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.FILENAME), this);
					}
					this._filename.setString(value);
					break;
				case 1:
					if (this._hostname == null) {
						this._hostname = new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.HOSTNAME), this);
					}
					this._hostname.setString(value);
					break;
				case 2:
					// Local write followed by a change notice, as in the other write paths.
					this._selectedTabStrip = value;
					changed(info);
					break;
				case 4:
					if (this._patternType == null) {
						this._patternType =
								new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.PATTERN_TYPE), this);
					}
					this._patternType.setString(value);
					break;
				case 5:
					this._filenamelocal = value;
					changed(info);
					break;
				case 6:
					this._hostnamelocal = value;
					changed(info);
					break;
				case 7:
					if (this._actionSource == null) {
						this._actionSource =
								new MappedAttribute(wdGetNodeInfoGCI().getAttributeGCI(IContextElement.ACTION_SOURCE), this);
					}
					this._actionSource.setString(value);
					break;
				default:
					super.wdSetString(info, value);
			}
		}

	}

	/**
	 * Typed wrapper around the CurrentNode node. It adds create, bind, current and indexed
	 * accessors that cast to ICurrentNodeElement.
	 */
	public static class ICurrentNodeNode extends Node {

		ICurrentNodeNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			// Holds on to the parent node through the base constructor; the delegate is only
			// stored.
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public ICurrentNodeElement createCurrentNodeElement() {
			// Cast relies on createNode having given this node the delegate's infoCurrentNode.
			return (ICurrentNodeElement) createElement();
		}

		public void bind(final ICurrentNodeElement element) {
			// Null binds an empty list, any other element a one-element list.
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ICurrentNodeElement currentCurrentNodeElement() {
			return (ICurrentNodeElement) getCurrentElement();
		}

		public ICurrentNodeElement getCurrentNodeElementAt(final int index) {
			// Casts whatever the base class returns at index; bounds handling is left to
			// getElementAt.
			return (ICurrentNodeElement) getElementAt(index);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Mapped element with one attribute, ID, at index 0 of its node info.
	 */
	public static class ICurrentNodeElement extends MappedNodeElement {

		public final static String ID = "ID";

		public ICurrentNodeElement(
			final InternalLogOverview delegate,
			final IGCINodeInfo info,
			final Object reference) {
			super(info, reference);
			this.gen_delegate = delegate;
		}

		public IPublicLogManagerStart.ICurrentNodeElement mappedCurrentNodeElement() {
			// The element this one maps onto, cast to the matching element type of the
			// logManagerStart controller.
			return (IPublicLogManagerStart.ICurrentNodeElement) wdGetMappedElement();
		}

		public java.lang.String getID() {
			// Reads by position, index 0, rather than by the ID constant, so ID must remain the
			// first declared attribute.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setID(final java.lang.String value) {
			// Writes through the same index 0, which carries the value over the mapping.
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed Solutions node. Besides the usual accessors, it reaches each element's own
	 * SystemLandscapes child.
	 */
	public static class ISolutionsNode extends Node {

		ISolutionsNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public ISolutionsElement createSolutionsElement() {
			return (ISolutionsElement) createElement();
		}

		public void bind(final ISolutionsElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ISolutionsElement currentSolutionsElement() {
			// Current Solutions element; null when nothing is current.
			return (ISolutionsElement) getCurrentElement();
		}

		public ISolutionsElement getSolutionsElementAt(final int index) {
			return (ISolutionsElement) getElementAt(index);
		}

		public ISystemLandscapesNode nodeSystemLandscapes() {
			// Uses the current Solutions element. With no current element the result is null,
			// otherwise that element's cached SystemLandscapes node.
			final ISolutionsElement element = currentSolutionsElement();
			return (element != null) ? element.nodeSystemLandscapes() : null;
		}

		public ISystemLandscapesNode nodeSystemLandscapes(final int i) {
			// Same as above for the element at index i, so each row's landscapes can be reached
			// without changing the current element.
			final ISolutionsElement element = (ISolutionsElement) getElementAt(i);
			return (element != null) ? element.nodeSystemLandscapes() : null;
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Mapped Solutions element with name at index 0. It owns a per-element SystemLandscapes child.
	 */
	public static class ISolutionsElement extends MappedNodeElement {

		public final static String NAME = "name";

		public ISolutionsElement(final InternalLogOverview delegate, final IGCINodeInfo info, final Object reference) {
			super(info, reference);
			this.gen_delegate = delegate;
		}

		/**
		 * Element in the logManagerStart context that this Solutions row maps onto.
		 */
		public IPublicLogManagerStart.ISolutionsElement mappedSolutionsElement() {
			return (IPublicLogManagerStart.ISolutionsElement) wdGetMappedElement();
		}

		/*
		 * accessors for child nodes of ISystemLandscapes
		 */
		private ISystemLandscapesNode gen_nodeSystemLandscapes;

		/**
		 * Caches this element's SystemLandscapes node after the first wdGetChildNode lookup. The
		 * cache belongs to the element, so different rows hold different nodes.
		 */
		public ISystemLandscapesNode nodeSystemLandscapes() {
			if (this.gen_nodeSystemLandscapes == null) {
				this.gen_nodeSystemLandscapes = (ISystemLandscapesNode) wdGetChildNode("SystemLandscapes");
			}
			return this.gen_nodeSystemLandscapes;
		}

		public ISystemLandscapesElement currentSystemLandscapesElement() {
			// No null check: a missing SystemLandscapes child throws here.
			return (ISystemLandscapesElement) nodeSystemLandscapes().getCurrentElement();
		}

		public ISystemLandscapesElement getSystemLandscapesElementAt(final int index) {

			// Indexed read within this element's SystemLandscapes node, not the root-level one.
			return (ISystemLandscapesElement) nodeSystemLandscapes().getElementAt(index);
		}

		public java.lang.String getName() {
			// Attribute index 0 is name, the only attribute of this element.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setName(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed SystemLandscapes node, created against a parent element. It caches its Product child.
	 */
	public static class ISystemLandscapesNode extends Node {

		ISystemLandscapesNode(
			final InternalLogOverview delegate,
			final IGCINodeInfo nodeInfo,
			final NodeElement parentElement) {
			// Passes the parent element rather than a parent node, which is why createNode calls
			// this constructor with parentElement.
			super(nodeInfo, parentElement);
			this.gen_delegate = delegate;
		}

		public ISystemLandscapesElement createSystemLandscapesElement() {
			return (ISystemLandscapesElement) createElement();
		}

		public void bind(final ISystemLandscapesElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ISystemLandscapesElement currentSystemLandscapesElement() {
			// Current landscape row, cast to the typed element.
			return (ISystemLandscapesElement) getCurrentElement();
		}

		public ISystemLandscapesElement getSystemLandscapesElementAt(final int index) {
			return (ISystemLandscapesElement) getElementAt(index);
		}

		private InternalLogOverview gen_delegate;

		/*
		 * accessor for child node Product
		 */
		public IProductNode nodeProduct() {
			// Cached Product lookup by name only. The root's nodeProduct instead walks the chain
			// with the -1 argument on each call and caches nothing.
			if (this.gen_nodeProduct == null) {
				this.gen_nodeProduct = (IProductNode) getChildNode("Product");
			}
			return this.gen_nodeProduct;
		}

		private IProductNode gen_nodeProduct;

	}

	/**
	 * Mapped element with name at index 0.
	 */
	public static class ISystemLandscapesElement extends MappedNodeElement {

		public final static String NAME = "name";

		public ISystemLandscapesElement(
			final InternalLogOverview delegate,
			final IGCINodeInfo info,
			final Object reference) {
			super(info, reference);
			this.gen_delegate = delegate;
		}

		public IPublicLogManagerStart.ISystemLandscapesElement mappedSystemLandscapesElement() {
			// Element in the logManagerStart context behind this landscape row.
			return (IPublicLogManagerStart.ISystemLandscapesElement) wdGetMappedElement();
		}

		public java.lang.String getName() {
			// Reads index 0, so name must stay the first attribute.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setName(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed Product node, which caches its MainInstances child.
	 */
	public static class IProductNode extends Node {

		IProductNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public IProductElement createProductElement() {
			return (IProductElement) createElement();
		}

		public void bind(final IProductElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IProductElement currentProductElement() {
			// Current Product element, cast to IProductElement.
			return (IProductElement) getCurrentElement();
		}

		public IProductElement getProductElementAt(final int index) {
			return (IProductElement) getElementAt(index);
		}

		/*
		 * accessors for child nodes of IMainInstances
		 */
		private IMainInstancesNode gen_nodeMainInstances;

		/**
		 * Caches MainInstances after the first successful lookup on this Product node.
		 */
		public IMainInstancesNode nodeMainInstances() {
			if (this.gen_nodeMainInstances == null) {
				this.gen_nodeMainInstances = (IMainInstancesNode) getChildNode("MainInstances");
			}
			return this.gen_nodeMainInstances;
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Mapped element with three string attributes: name 0, installation 1, sid 2.
	 */
	public static class IProductElement extends MappedNodeElement {

		public final static String NAME = "name";

		public final static String INSTALLATION = "installation";

		public final static String SID = "sid";

		public IProductElement(final InternalLogOverview delegate, final IGCINodeInfo info, final Object reference) {
			super(info, reference);
			this.gen_delegate = delegate;
		}

		public IPublicLogManagerStart.IProductElement mappedProductElement() {
			// Element in the logManagerStart context behind this product.
			return (IPublicLogManagerStart.IProductElement) wdGetMappedElement();
		}

		public java.lang.String getName() {
			// Index 0, name.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setName(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public java.lang.String getInstallation() {
			// Index 1, installation; reordering the attributes in the node info would make this
			// read sid or name instead.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setInstallation(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		public java.lang.String getSid() {
			// Index 2, sid, the last attribute.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setSid(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed MainInstances node, which caches its Component child.
	 */
	public static class IMainInstancesNode extends Node {

		IMainInstancesNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public IMainInstancesElement createMainInstancesElement() {
			return (IMainInstancesElement) createElement();
		}

		public void bind(final IMainInstancesElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IMainInstancesElement currentMainInstancesElement() {
			// Current main instance element.
			return (IMainInstancesElement) getCurrentElement();
		}

		public IMainInstancesElement getMainInstancesElementAt(final int index) {
			return (IMainInstancesElement) getElementAt(index);
		}

		/*
		 * accessors for child nodes of IComponent
		 */
		private IComponentNode gen_nodeComponent;

		/**
		 * Caches Component after the first lookup on this node; the cache field belongs to this
		 * MainInstances node.
		 */
		public IComponentNode nodeComponent() {
			if (this.gen_nodeComponent == null) {
				this.gen_nodeComponent = (IComponentNode) getChildNode("Component");
			}
			return this.gen_nodeComponent;
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Mapped element: mhostname 0, minstancename 1, mpath 2.
	 */
	public static class IMainInstancesElement extends MappedNodeElement {

		public final static String MHOSTNAME = "mhostname";

		public final static String MINSTANCENAME = "minstancename";

		public final static String MPATH = "mpath";

		public IMainInstancesElement(
			final InternalLogOverview delegate,
			final IGCINodeInfo info,
			final Object reference) {
			super(info, reference);
			this.gen_delegate = delegate;
		}

		public IPublicLogManagerStart.IMainInstancesElement mappedMainInstancesElement() {
			// Element in the logManagerStart context behind this main instance.
			return (IPublicLogManagerStart.IMainInstancesElement) wdGetMappedElement();
		}

		public java.lang.String getMhostname() {
			// Index 0, mhostname.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setMhostname(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public java.lang.String getMinstancename() {
			// Index 1, minstancename.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setMinstancename(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		public java.lang.String getMpath() {
			// Index 2, mpath.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setMpath(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed Component node, which caches its InstanceTypes child.
	 */
	public static class IComponentNode extends Node {

		IComponentNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public IComponentElement createComponentElement() {
			return (IComponentElement) createElement();
		}

		public void bind(final IComponentElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IComponentElement currentComponentElement() {
			// Current component element.
			return (IComponentElement) getCurrentElement();
		}

		public IComponentElement getComponentElementAt(final int index) {
			return (IComponentElement) getElementAt(index);
		}

		/*
		 * accessors for child nodes of IInstanceTypes
		 */
		private IInstanceTypesNode gen_nodeInstanceTypes;

		/**
		 * Caches InstanceTypes after the first lookup.
		 */
		public IInstanceTypesNode nodeInstanceTypes() {
			if (this.gen_nodeInstanceTypes == null) {
				this.gen_nodeInstanceTypes = (IInstanceTypesNode) getChildNode("InstanceTypes");
			}
			return this.gen_nodeInstanceTypes;
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Mapped element with cpath at index 0 and componentname at index 1.
	 */
	public static class IComponentElement extends MappedNodeElement {

		public final static String CPATH = "cpath";

		public final static String COMPONENTNAME = "componentname";

		public IComponentElement(final InternalLogOverview delegate, final IGCINodeInfo info, final Object reference) {
			super(info, reference);
			this.gen_delegate = delegate;
		}

		public IPublicLogManagerStart.IComponentElement mappedComponentElement() {
			// Element in the logManagerStart context behind this component.
			return (IPublicLogManagerStart.IComponentElement) wdGetMappedElement();
		}

		public java.lang.String getCpath() {
			// Index 0, cpath.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setCpath(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public java.lang.String getComponentname() {
			// Index 1, componentname.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setComponentname(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed InstanceTypes node, the bottom of the chain; it has no child accessor.
	 */
	public static class IInstanceTypesNode extends Node {

		IInstanceTypesNode(
			final InternalLogOverview delegate,
			final IGCINodeInfo nodeInfo,
			final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public IInstanceTypesElement createInstanceTypesElement() {
			return (IInstanceTypesElement) createElement();
		}

		public void bind(final IInstanceTypesElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IInstanceTypesElement currentInstanceTypesElement() {
			// Current instance-type element.
			return (IInstanceTypesElement) getCurrentElement();
		}

		public IInstanceTypesElement getInstanceTypesElementAt(final int index) {
			return (IInstanceTypesElement) getElementAt(index);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Mapped element: iNodeID 0, iNodeType 1, ipath 2.
	 */
	public static class IInstanceTypesElement extends MappedNodeElement {

		public final static String I_NODE_ID = "iNodeID";

		public final static String I_NODE_TYPE = "iNodeType";

		public final static String IPATH = "ipath";

		public IInstanceTypesElement(
			final InternalLogOverview delegate,
			final IGCINodeInfo info,
			final Object reference) {
			super(info, reference);
			this.gen_delegate = delegate;
		}

		public IPublicLogManagerStart.IInstanceTypesElement mappedInstanceTypesElement() {
			// Element in the logManagerStart context behind this instance type.
			return (IPublicLogManagerStart.IInstanceTypesElement) wdGetMappedElement();
		}

		public java.lang.String getINodeID() {
			// Index 0, iNodeID.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setINodeID(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public java.lang.String getINodeType() {
			// Index 1, iNodeType.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setINodeType(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		public java.lang.String getIpath() {
			// Index 2, ipath.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setIpath(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed testcontext node with the standard casting accessors.
	 */
	public static class ITestcontextNode extends Node {

		ITestcontextNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public ITestcontextElement createTestcontextElement() {
			return (ITestcontextElement) createElement();
		}

		public void bind(final ITestcontextElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ITestcontextElement currentTestcontextElement() {
			// Current testcontext element, a value element.
			return (ITestcontextElement) getCurrentElement();
		}

		public ITestcontextElement getTestcontextElementAt(final int index) {
			return (ITestcontextElement) getElementAt(index);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Value element with one local string attribute, hostname, at index 0. It shares the constant
	 * HOSTNAME with the root element but is a separate value.
	 */
	public static class ITestcontextElement extends NodeElement {

		public final static String HOSTNAME = "hostname";

		public ITestcontextElement(final InternalLogOverview delegate, final IGCINodeInfo info) {
			// No reference: the value lives only in this element.
			super(info);
			this.gen_delegate = delegate;
		}

		private String _hostname;

		public String getHostname() {
			return this._hostname;
		}

		public void setHostname(final String value) {
			this._hostname = value;
			// Reports index 0, the only attribute.
			changed(0);
		}

		@Override
		protected Object wdGetObject(final IGCIAttributeInfo info) {
			final int _attrIndex = info.getIndex();
			// The same field serves every read path, so object and string reads agree.
			switch (_attrIndex) {
				case 0:
					return this._hostname;
				default:
					return super.wdGetObject(info);
			}
		}

		@Override
		protected void wdSetObject(final IGCIAttributeInfo info, final Object value) {
			final int _attrIndex = info.getIndex();
			switch (_attrIndex) {
				case 0:
					// A non-String value throws ClassCastException at the cast and leaves the
					// field unchanged.
					this._hostname = (java.lang.String) value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		@Override
		protected java.lang.String wdGetString(final IGCIAttributeInfo info) {
			final int _attrIndex = info.getIndex();
			switch (_attrIndex) {
				case 0:
					// String read of the same field.
					return this._hostname;
				default:
					return super.wdGetString(info);
			}
		}

		@Override
		protected void wdSetString(final IGCIAttributeInfo info, final java.lang.String value) {
			final int _attrIndex = info.getIndex();
			switch (_attrIndex) {
				case 0:
					// String write followed by a change notice by info.
					this._hostname = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed TabHeader node with the standard casting accessors.
	 */
	public static class ITabHeaderNode extends Node {

		ITabHeaderNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public ITabHeaderElement createTabHeaderElement() {
			return (ITabHeaderElement) createElement();
		}

		public void bind(final ITabHeaderElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ITabHeaderElement currentTabHeaderElement() {
			// Current TabHeader element.
			return (ITabHeaderElement) getCurrentElement();
		}

		public ITabHeaderElement getTabHeaderElementAt(final int index) {
			return (ITabHeaderElement) getElementAt(index);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Mapped element with eight attributes: tab01 to tab04 are strings at indexes 0 to 3, and
	 * isTab01 to isTab04 are booleans at 4 to 7. For example, isTab03 is read from index 6.
	 */
	public static class ITabHeaderElement extends MappedNodeElement {

		public final static String TAB01 = "tab01";

		public final static String TAB02 = "tab02";

		public final static String TAB03 = "tab03";

		public final static String TAB04 = "tab04";

		public final static String IS_TAB01 = "isTab01";

		public final static String IS_TAB02 = "isTab02";

		public final static String IS_TAB03 = "isTab03";

		public final static String IS_TAB04 = "isTab04";

		public ITabHeaderElement(final InternalLogOverview delegate, final IGCINodeInfo info, final Object reference) {
			super(info, reference);
			this.gen_delegate = delegate;
		}

		public IPublicLogManagerStart.ITabHeaderElement mappedTabHeaderElement() {
			// Element in the logManagerStart context behind the tab header.
			return (IPublicLogManagerStart.ITabHeaderElement) wdGetMappedElement();
		}

		public java.lang.String getTab01() {
			// Index 0, tab01.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setTab01(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public java.lang.String getTab02() {
			// Index 1, tab02.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setTab02(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		public java.lang.String getTab03() {
			// Index 2, tab03.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setTab03(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

		public java.lang.String getTab04() {
			// Index 3, tab04, the last string attribute.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
		}

		public void setTab04(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}

		public boolean getIsTab01() {
			// First boolean, index 4, read with wdGetBoolean; it pairs with tab01 only by naming.
			return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(4));
		}

		public void setIsTab01(final boolean value) {
			wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(4), value);
		}

		public boolean getIsTab02() {
			// Index 5, isTab02.
			return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(5));
		}

		public void setIsTab02(final boolean value) {
			wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(5), value);
		}

		public boolean getIsTab03() {
			// Index 6, isTab03.
			return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(6));
		}

		public void setIsTab03(final boolean value) {
			wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(6), value);
		}

		public boolean getIsTab04() {
			// Index 7, isTab04.
			return wdGetBoolean(wdGetNodeInfoGCI().getAttributeGCI(7));
		}

		public void setIsTab04(final boolean value) {
			wdSetBoolean(wdGetNodeInfoGCI().getAttributeGCI(7), value);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed J2EELogging node with the standard casting accessors.
	 */
	public static class IJ2EELoggingNode extends Node {

		IJ2EELoggingNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public IJ2EELoggingElement createJ2EELoggingElement() {
			return (IJ2EELoggingElement) createElement();
		}

		public void bind(final IJ2EELoggingElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IJ2EELoggingElement currentJ2EELoggingElement() {
			// Current J2EELogging element.
			return (IJ2EELoggingElement) getCurrentElement();
		}

		public IJ2EELoggingElement getJ2EELoggingElementAt(final int index) {
			return (IJ2EELoggingElement) getElementAt(index);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Value element with twenty-one local string attributes: Logger at index 0 and Node01 to
	 * Node20 at indexes 1 to 20. The number in each node name equals its index; for example,
	 * Node07 is index 7.
	 */
	public static class IJ2EELoggingElement extends NodeElement {

		/**
		 * Attribute names in mixed case ("Logger", "Node01"), unlike the upper-case names in the
		 * TREX and portal logging elements.
		 */
		public final static String LOGGER = "Logger";

		public final static String NODE01 = "Node01";

		public final static String NODE02 = "Node02";

		public final static String NODE03 = "Node03";

		public final static String NODE04 = "Node04";

		public final static String NODE05 = "Node05";

		public final static String NODE06 = "Node06";

		public final static String NODE07 = "Node07";

		public final static String NODE08 = "Node08";

		public final static String NODE09 = "Node09";

		public final static String NODE10 = "Node10";

		public final static String NODE11 = "Node11";

		public final static String NODE12 = "Node12";

		public final static String NODE13 = "Node13";

		public final static String NODE14 = "Node14";

		public final static String NODE15 = "Node15";

		public final static String NODE16 = "Node16";

		public final static String NODE17 = "Node17";

		public final static String NODE18 = "Node18";

		public final static String NODE19 = "Node19";

		public final static String NODE20 = "Node20";

		public IJ2EELoggingElement(final InternalLogOverview delegate, final IGCINodeInfo info) {
			super(info);
			this.gen_delegate = delegate;
		}

		/**
		 * Local storage for Logger, index 0; null until set.
		 */
		private String _logger;

		public String getLogger() {
			return this._logger;
		}

		public void setLogger(final String value) {
			this._logger = value;
			// Reports index 0 for Logger.
			changed(0);
		}

		/**
		 * Local storage for Node01, index 1; the one-place offset comes from Logger taking index
		 * 0.
		 */
		private String _node01;

		public String getNode01() {
			return this._node01;
		}

		public void setNode01(final String value) {
			this._node01 = value;
			// Node01 reports index 1, not 0.
			changed(1);
		}

		private String _node02;

		public String getNode02() {
			return this._node02;
		}

		public void setNode02(final String value) {
			this._node02 = value;
			changed(2);
		}

		private String _node03;

		public String getNode03() {
			return this._node03;
		}

		public void setNode03(final String value) {
			this._node03 = value;
			changed(3);
		}

		private String _node04;

		public String getNode04() {
			return this._node04;
		}

		public void setNode04(final String value) {
			this._node04 = value;
			changed(4);
		}

		private String _node05;

		public String getNode05() {
			return this._node05;
		}

		public void setNode05(final String value) {
			this._node05 = value;
			changed(5);
		}

		private String _node06;

		public String getNode06() {
			return this._node06;
		}

		public void setNode06(final String value) {
			this._node06 = value;
			changed(6);
		}

		private String _node07;

		public String getNode07() {
			return this._node07;
		}

		public void setNode07(final String value) {
			this._node07 = value;
			changed(7);
		}

		private String _node08;

		public String getNode08() {
			return this._node08;
		}

		public void setNode08(final String value) {
			this._node08 = value;
			changed(8);
		}

		private String _node09;

		public String getNode09() {
			return this._node09;
		}

		public void setNode09(final String value) {
			this._node09 = value;
			// Node09 reports index 9.
			changed(9);
		}

		private String _node10;

		public String getNode10() {
			return this._node10;
		}

		public void setNode10(final String value) {
			this._node10 = value;
			changed(10);
		}

		private String _node11;

		public String getNode11() {
			return this._node11;
		}

		public void setNode11(final String value) {
			this._node11 = value;
			changed(11);
		}

		private String _node12;

		public String getNode12() {
			return this._node12;
		}

		public void setNode12(final String value) {
			this._node12 = value;
			changed(12);
		}

		private String _node13;

		public String getNode13() {
			return this._node13;
		}

		public void setNode13(final String value) {
			this._node13 = value;
			changed(13);
		}

		private String _node14;

		public String getNode14() {
			return this._node14;
		}

		public void setNode14(final String value) {
			this._node14 = value;
			changed(14);
		}

		private String _node15;

		public String getNode15() {
			return this._node15;
		}

		public void setNode15(final String value) {
			this._node15 = value;
			changed(15);
		}

		private String _node16;

		public String getNode16() {
			return this._node16;
		}

		public void setNode16(final String value) {
			this._node16 = value;
			changed(16);
		}

		private String _node17;

		public String getNode17() {
			return this._node17;
		}

		public void setNode17(final String value) {
			this._node17 = value;
			changed(17);
		}

		private String _node18;

		public String getNode18() {
			return this._node18;
		}

		public void setNode18(final String value) {
			this._node18 = value;
			changed(18);
		}

		private String _node19;

		public String getNode19() {
			return this._node19;
		}

		public void setNode19(final String value) {
			this._node19 = value;
			changed(19);
		}

		private String _node20;

		public String getNode20() {
			return this._node20;
		}

		public void setNode20(final String value) {
			this._node20 = value;
			// Node20 reports index 20, the highest index this element handles.
			changed(20);
		}

		@Override
		protected Object wdGetObject(final IGCIAttributeInfo info) {
			final int _attrIndex = info.getIndex();
			// Object read over indexes 0 to 20; every case returns a field, and anything beyond 20
			// goes to the base class.
			switch (_attrIndex) {
				case 0:
					return this._logger;
				case 1:
					return this._node01;
				case 2:
					return this._node02;
				case 3:
					return this._node03;
				case 4:
					return this._node04;
				case 5:
					return this._node05;
				case 6:
					return this._node06;
				case 7:
					return this._node07;
				case 8:
					return this._node08;
				case 9:
					return this._node09;
				case 10:
					return this._node10;
				case 11:
					return this._node11;
				case 12:
					return this._node12;
				case 13:
					return this._node13;
				case 14:
					return this._node14;
				case 15:
					return this._node15;
				case 16:
					return this._node16;
				case 17:
					return this._node17;
				case 18:
					return this._node18;
				case 19:
					return this._node19;
				case 20:
					return this._node20;
				default:
					// Indexes this element does not define go to NodeElement.
					return super.wdGetObject(info);
			}
		}

		@Override
		protected void wdSetObject(final IGCIAttributeInfo info, final Object value) {
			final int _attrIndex = info.getIndex();
			// Object write for indexes 0 to 20. Each case casts to String, stores, and reports the
			// change by info.
			switch (_attrIndex) {
				case 0:
					// The cast fails for a non-String value before anything is stored.
					this._logger = (java.lang.String) value;
					changed(info);
					break;
				case 1:
					this._node01 = (java.lang.String) value;
					changed(info);
					break;
				case 2:
					this._node02 = (java.lang.String) value;
					changed(info);
					break;
				case 3:
					this._node03 = (java.lang.String) value;
					changed(info);
					break;
				case 4:
					this._node04 = (java.lang.String) value;
					changed(info);
					break;
				case 5:
					this._node05 = (java.lang.String) value;
					changed(info);
					break;
				case 6:
					this._node06 = (java.lang.String) value;
					changed(info);
					break;
				case 7:
					this._node07 = (java.lang.String) value;
					changed(info);
					break;
				case 8:
					this._node08 = (java.lang.String) value;
					changed(info);
					break;
				case 9:
					this._node09 = (java.lang.String) value;
					changed(info);
					break;
				case 10:
					this._node10 = (java.lang.String) value;
					changed(info);
					break;
				case 11:
					this._node11 = (java.lang.String) value;
					changed(info);
					break;
				case 12:
					this._node12 = (java.lang.String) value;
					changed(info);
					break;
				case 13:
					this._node13 = (java.lang.String) value;
					changed(info);
					break;
				case 14:
					this._node14 = (java.lang.String) value;
					changed(info);
					break;
				case 15:
					this._node15 = (java.lang.String) value;
					changed(info);
					break;
				case 16:
					this._node16 = (java.lang.String) value;
					changed(info);
					break;
				case 17:
					this._node17 = (java.lang.String) value;
					changed(info);
					break;
				case 18:
					this._node18 = (java.lang.String) value;
					changed(info);
					break;
				case 19:
					this._node19 = (java.lang.String) value;
					changed(info);
					break;
				case 20:
					this._node20 = (java.lang.String) value;
					changed(info);
					break;
				default:
					// Unknown indexes are passed on unchanged.
					super.wdSetObject(info, value);
			}
		}

		@Override
		protected java.lang.String wdGetString(final IGCIAttributeInfo info) {
			final int _attrIndex = info.getIndex();
			// String read mirroring the object read; there is no int or boolean path because every
			// attribute here is a string.
			switch (_attrIndex) {
				case 0:
					return this._logger;
				case 1:
					return this._node01;
				case 2:
					return this._node02;
				case 3:
					return this._node03;
				case 4:
					return this._node04;
				case 5:
					return this._node05;
				case 6:
					return this._node06;
				case 7:
					return this._node07;
				case 8:
					return this._node08;
				case 9:
					return this._node09;
				case 10:
					return this._node10;
				case 11:
					return this._node11;
				case 12:
					return this._node12;
				case 13:
					return this._node13;
				case 14:
					return this._node14;
				case 15:
					return this._node15;
				case 16:
					return this._node16;
				case 17:
					return this._node17;
				case 18:
					return this._node18;
				case 19:
					return this._node19;
				case 20:
					return this._node20;
				default:
					return super.wdGetString(info);
			}
		}

		@Override
		protected void wdSetString(final IGCIAttributeInfo info, final java.lang.String value) {
			final int _attrIndex = info.getIndex();
			// String write mirroring the object write, without a cast.
			switch (_attrIndex) {
				case 0:
					this._logger = value;
					changed(info);
					break;
				case 1:
					this._node01 = value;
					changed(info);
					break;
				case 2:
					this._node02 = value;
					changed(info);
					break;
				case 3:
					this._node03 = value;
					changed(info);
					break;
				case 4:
					this._node04 = value;
					changed(info);
					break;
				case 5:
					this._node05 = value;
					changed(info);
					break;
				case 6:
					this._node06 = value;
					changed(info);
					break;
				case 7:
					this._node07 = value;
					changed(info);
					break;
				case 8:
					this._node08 = value;
					changed(info);
					break;
				case 9:
					this._node09 = value;
					changed(info);
					break;
				case 10:
					this._node10 = value;
					changed(info);
					break;
				case 11:
					this._node11 = value;
					changed(info);
					break;
				case 12:
					this._node12 = value;
					changed(info);
					break;
				case 13:
					this._node13 = value;
					changed(info);
					break;
				case 14:
					this._node14 = value;
					changed(info);
					break;
				case 15:
					this._node15 = value;
					changed(info);
					break;
				case 16:
					this._node16 = value;
					changed(info);
					break;
				case 17:
					this._node17 = value;
					changed(info);
					break;
				case 18:
					this._node18 = value;
					changed(info);
					break;
				case 19:
					this._node19 = value;
					changed(info);
					break;
				case 20:
					this._node20 = value;
					changed(info);
					break;
				default:
					// Unknown indexes go to the base class.
					super.wdSetString(info, value);
			}
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed CMLogging node with the standard casting accessors.
	 */
	public static class ICMLoggingNode extends Node {

		ICMLoggingNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public ICMLoggingElement createCMLoggingElement() {
			return (ICMLoggingElement) createElement();
		}

		public void bind(final ICMLoggingElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ICMLoggingElement currentCMLoggingElement() {
			// Current CMLogging element.
			return (ICMLoggingElement) getCurrentElement();
		}

		public ICMLoggingElement getCMLoggingElementAt(final int index) {
			return (ICMLoggingElement) getElementAt(index);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Value element laid out exactly like IJ2EELoggingElement: Logger at index 0 and Node01 to
	 * Node20 at indexes 1 to 20. Values are kept per element and shared with nothing else.
	 */
	public static class ICMLoggingElement extends NodeElement {

		public final static String LOGGER = "Logger";

		public final static String NODE01 = "Node01";

		public final static String NODE02 = "Node02";

		public final static String NODE03 = "Node03";

		public final static String NODE04 = "Node04";

		public final static String NODE05 = "Node05";

		public final static String NODE06 = "Node06";

		public final static String NODE07 = "Node07";

		public final static String NODE08 = "Node08";

		public final static String NODE09 = "Node09";

		public final static String NODE10 = "Node10";

		public final static String NODE11 = "Node11";

		public final static String NODE12 = "Node12";

		public final static String NODE13 = "Node13";

		public final static String NODE14 = "Node14";

		public final static String NODE15 = "Node15";

		public final static String NODE16 = "Node16";

		public final static String NODE17 = "Node17";

		public final static String NODE18 = "Node18";

		public final static String NODE19 = "Node19";

		public final static String NODE20 = "Node20";

		public ICMLoggingElement(final InternalLogOverview delegate, final IGCINodeInfo info) {
			super(info);
			this.gen_delegate = delegate;
		}

		/**
		 * Local Logger value, index 0.
		 */
		private String _logger;

		public String getLogger() {
			return this._logger;
		}

		public void setLogger(final String value) {
			this._logger = value;
			// Reports index 0.
			changed(0);
		}

		private String _node01;

		public String getNode01() {
			return this._node01;
		}

		public void setNode01(final String value) {
			this._node01 = value;
			// Node01 is index 1, following the same offset as the J2EE element.
			changed(1);
		}

		private String _node02;

		public String getNode02() {
			return this._node02;
		}

		public void setNode02(final String value) {
			this._node02 = value;
			changed(2);
		}

		private String _node03;

		public String getNode03() {
			return this._node03;
		}

		public void setNode03(final String value) {
			this._node03 = value;
			changed(3);
		}

		private String _node04;

		public String getNode04() {
			return this._node04;
		}

		public void setNode04(final String value) {
			this._node04 = value;
			changed(4);
		}

		private String _node05;

		public String getNode05() {
			return this._node05;
		}

		public void setNode05(final String value) {
			this._node05 = value;
			changed(5);
		}

		private String _node06;

		public String getNode06() {
			return this._node06;
		}

		public void setNode06(final String value) {
			this._node06 = value;
			changed(6);
		}

		private String _node07;

		public String getNode07() {
			return this._node07;
		}

		public void setNode07(final String value) {
			this._node07 = value;
			changed(7);
		}

		private String _node08;

		public String getNode08() {
			return this._node08;
		}

		public void setNode08(final String value) {
			this._node08 = value;
			changed(8);
		}

		private String _node09;

		public String getNode09() {
			return this._node09;
		}

		public void setNode09(final String value) {
			this._node09 = value;
			changed(9);
		}

		private String _node10;

		public String getNode10() {
			return this._node10;
		}

		public void setNode10(final String value) {
			this._node10 = value;
			// Node10 reports index 10.
			changed(10);
		}

		private String _node11;

		public String getNode11() {
			return this._node11;
		}

		public void setNode11(final String value) {
			this._node11 = value;
			changed(11);
		}

		private String _node12;

		public String getNode12() {
			return this._node12;
		}

		public void setNode12(final String value) {
			this._node12 = value;
			changed(12);
		}

		private String _node13;

		public String getNode13() {
			return this._node13;
		}

		public void setNode13(final String value) {
			this._node13 = value;
			changed(13);
		}

		private String _node14;

		public String getNode14() {
			return this._node14;
		}

		public void setNode14(final String value) {
			this._node14 = value;
			changed(14);
		}

		private String _node15;

		public String getNode15() {
			return this._node15;
		}

		public void setNode15(final String value) {
			this._node15 = value;
			changed(15);
		}

		private String _node16;

		public String getNode16() {
			return this._node16;
		}

		public void setNode16(final String value) {
			this._node16 = value;
			changed(16);
		}

		private String _node17;

		public String getNode17() {
			return this._node17;
		}

		public void setNode17(final String value) {
			this._node17 = value;
			changed(17);
		}

		private String _node18;

		public String getNode18() {
			return this._node18;
		}

		public void setNode18(final String value) {
			this._node18 = value;
			changed(18);
		}

		private String _node19;

		public String getNode19() {
			return this._node19;
		}

		public void setNode19(final String value) {
			this._node19 = value;
			changed(19);
		}

		private String _node20;

		public String getNode20() {
			return this._node20;
		}

		public void setNode20(final String value) {
			this._node20 = value;
			// Node20 reports index 20.
			changed(20);
		}

		@Override
		protected Object wdGetObject(final IGCIAttributeInfo info) {
			final int _attrIndex = info.getIndex();
			// Object read for indexes 0 to 20.
			switch (_attrIndex) {
				case 0:
					return this._logger;
				case 1:
					return this._node01;
				case 2:
					return this._node02;
				case 3:
					return this._node03;
				case 4:
					return this._node04;
				case 5:
					return this._node05;
				case 6:
					return this._node06;
				case 7:
					return this._node07;
				case 8:
					return this._node08;
				case 9:
					return this._node09;
				case 10:
					return this._node10;
				case 11:
					return this._node11;
				case 12:
					return this._node12;
				case 13:
					return this._node13;
				case 14:
					return this._node14;
				case 15:
					return this._node15;
				case 16:
					return this._node16;
				case 17:
					return this._node17;
				case 18:
					return this._node18;
				case 19:
					return this._node19;
				case 20:
					return this._node20;
				default:
					return super.wdGetObject(info);
			}
		}

		@Override
		protected void wdSetObject(final IGCIAttributeInfo info, final Object value) {
			final int _attrIndex = info.getIndex();
			// Object write with a String cast for each of the twenty-one indexes.
			switch (_attrIndex) {
				case 0:
					// Non-String values fail at this cast, leaving _logger as it was.
					this._logger = (java.lang.String) value;
					changed(info);
					break;
				case 1:
					this._node01 = (java.lang.String) value;
					changed(info);
					break;
				case 2:
					this._node02 = (java.lang.String) value;
					changed(info);
					break;
				case 3:
					this._node03 = (java.lang.String) value;
					changed(info);
					break;
				case 4:
					this._node04 = (java.lang.String) value;
					changed(info);
					break;
				case 5:
					this._node05 = (java.lang.String) value;
					changed(info);
					break;
				case 6:
					this._node06 = (java.lang.String) value;
					changed(info);
					break;
				case 7:
					this._node07 = (java.lang.String) value;
					changed(info);
					break;
				case 8:
					this._node08 = (java.lang.String) value;
					changed(info);
					break;
				case 9:
					this._node09 = (java.lang.String) value;
					changed(info);
					break;
				case 10:
					this._node10 = (java.lang.String) value;
					changed(info);
					break;
				case 11:
					this._node11 = (java.lang.String) value;
					changed(info);
					break;
				case 12:
					this._node12 = (java.lang.String) value;
					changed(info);
					break;
				case 13:
					this._node13 = (java.lang.String) value;
					changed(info);
					break;
				case 14:
					this._node14 = (java.lang.String) value;
					changed(info);
					break;
				case 15:
					this._node15 = (java.lang.String) value;
					changed(info);
					break;
				case 16:
					this._node16 = (java.lang.String) value;
					changed(info);
					break;
				case 17:
					this._node17 = (java.lang.String) value;
					changed(info);
					break;
				case 18:
					this._node18 = (java.lang.String) value;
					changed(info);
					break;
				case 19:
					this._node19 = (java.lang.String) value;
					changed(info);
					break;
				case 20:
					this._node20 = (java.lang.String) value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		@Override
		protected java.lang.String wdGetString(final IGCIAttributeInfo info) {
			final int _attrIndex = info.getIndex();
			// String read over the same twenty-one fields.
			switch (_attrIndex) {
				case 0:
					return this._logger;
				case 1:
					return this._node01;
				case 2:
					return this._node02;
				case 3:
					return this._node03;
				case 4:
					return this._node04;
				case 5:
					return this._node05;
				case 6:
					return this._node06;
				case 7:
					return this._node07;
				case 8:
					return this._node08;
				case 9:
					return this._node09;
				case 10:
					return this._node10;
				case 11:
					return this._node11;
				case 12:
					return this._node12;
				case 13:
					return this._node13;
				case 14:
					return this._node14;
				case 15:
					return this._node15;
				case 16:
					return this._node16;
				case 17:
					return this._node17;
				case 18:
					return this._node18;
				case 19:
					return this._node19;
				case 20:
					return this._node20;
				default:
					return super.wdGetString(info);
			}
		}

		@Override
		protected void wdSetString(final IGCIAttributeInfo info, final java.lang.String value) {
			final int _attrIndex = info.getIndex();
			// String write over the same twenty-one fields, each followed by a change notice.
			switch (_attrIndex) {
				case 0:
					this._logger = value;
					changed(info);
					break;
				case 1:
					this._node01 = value;
					changed(info);
					break;
				case 2:
					this._node02 = value;
					changed(info);
					break;
				case 3:
					this._node03 = value;
					changed(info);
					break;
				case 4:
					this._node04 = value;
					changed(info);
					break;
				case 5:
					this._node05 = value;
					changed(info);
					break;
				case 6:
					this._node06 = value;
					changed(info);
					break;
				case 7:
					this._node07 = value;
					changed(info);
					break;
				case 8:
					this._node08 = value;
					changed(info);
					break;
				case 9:
					this._node09 = value;
					changed(info);
					break;
				case 10:
					this._node10 = value;
					changed(info);
					break;
				case 11:
					this._node11 = value;
					changed(info);
					break;
				case 12:
					this._node12 = value;
					changed(info);
					break;
				case 13:
					this._node13 = value;
					changed(info);
					break;
				case 14:
					this._node14 = value;
					changed(info);
					break;
				case 15:
					this._node15 = value;
					changed(info);
					break;
				case 16:
					this._node16 = value;
					changed(info);
					break;
				case 17:
					this._node17 = value;
					changed(info);
					break;
				case 18:
					this._node18 = value;
					changed(info);
					break;
				case 19:
					this._node19 = value;
					changed(info);
					break;
				case 20:
					this._node20 = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed TREXLogging node with the standard casting accessors.
	 */
	public static class ITREXLoggingNode extends Node {

		ITREXLoggingNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public ITREXLoggingElement createTREXLoggingElement() {
			return (ITREXLoggingElement) createElement();
		}

		public void bind(final ITREXLoggingElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ITREXLoggingElement currentTREXLoggingElement() {
			// Current TREXLogging element.
			return (ITREXLoggingElement) getCurrentElement();
		}

		public ITREXLoggingElement getTREXLoggingElementAt(final int index) {
			return (ITREXLoggingElement) getElementAt(index);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Smaller value element: LOGGER at index 0 and NODE01 to NODE05 at 1 to 5. Its attribute names
	 * are upper case, and its field names keep that case after the underscore, as in _lOGGER.
	 */
	public static class ITREXLoggingElement extends NodeElement {

		public final static String LOGGER = "LOGGER";

		public final static String NODE01 = "NODE01";

		public final static String NODE02 = "NODE02";

		public final static String NODE03 = "NODE03";

		public final static String NODE04 = "NODE04";

		public final static String NODE05 = "NODE05";

		public ITREXLoggingElement(final InternalLogOverview delegate, final IGCINodeInfo info) {
			super(info);
			this.gen_delegate = delegate;
		}

		/**
		 * Local LOGGER value, index 0.
		 */
		private String _lOGGER;

		public String getLOGGER() {
			return this._lOGGER;
		}

		public void setLOGGER(final String value) {
			this._lOGGER = value;
			// Reports index 0.
			changed(0);
		}

		private String _nODE01;

		public String getNODE01() {
			return this._nODE01;
		}

		public void setNODE01(final String value) {
			this._nODE01 = value;
			// NODE01 reports index 1.
			changed(1);
		}

		private String _nODE02;

		public String getNODE02() {
			return this._nODE02;
		}

		public void setNODE02(final String value) {
			this._nODE02 = value;
			changed(2);
		}

		private String _nODE03;

		public String getNODE03() {
			return this._nODE03;
		}

		public void setNODE03(final String value) {
			this._nODE03 = value;
			changed(3);
		}

		private String _nODE04;

		public String getNODE04() {
			return this._nODE04;
		}

		public void setNODE04(final String value) {
			this._nODE04 = value;
			changed(4);
		}

		private String _nODE05;

		public String getNODE05() {
			return this._nODE05;
		}

		public void setNODE05(final String value) {
			this._nODE05 = value;
			// NODE05 reports index 5, the last one.
			changed(5);
		}

		@Override
		protected Object wdGetObject(final IGCIAttributeInfo info) {
			final int _attrIndex = info.getIndex();
			// Object read for indexes 0 to 5; index 6 or above goes to the base class.
			switch (_attrIndex) {
				case 0:
					return this._lOGGER;
				case 1:
					return this._nODE01;
				case 2:
					return this._nODE02;
				case 3:
					return this._nODE03;
				case 4:
					return this._nODE04;
				case 5:
					return this._nODE05;
				default:
					return super.wdGetObject(info);
			}
		}

		@Override
		protected void wdSetObject(final IGCIAttributeInfo info, final Object value) {
			final int _attrIndex = info.getIndex();
			// Object write with a String cast for indexes 0 to 5.
			switch (_attrIndex) {
				case 0:
					this._lOGGER = (java.lang.String) value;
					changed(info);
					break;
				case 1:
					this._nODE01 = (java.lang.String) value;
					changed(info);
					break;
				case 2:
					this._nODE02 = (java.lang.String) value;
					changed(info);
					break;
				case 3:
					this._nODE03 = (java.lang.String) value;
					changed(info);
					break;
				case 4:
					this._nODE04 = (java.lang.String) value;
					changed(info);
					break;
				case 5:
					this._nODE05 = (java.lang.String) value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		@Override
		protected java.lang.String wdGetString(final IGCIAttributeInfo info) {
			final int _attrIndex = info.getIndex();
			// String read for indexes 0 to 5.
			switch (_attrIndex) {
				case 0:
					return this._lOGGER;
				case 1:
					return this._nODE01;
				case 2:
					return this._nODE02;
				case 3:
					return this._nODE03;
				case 4:
					return this._nODE04;
				case 5:
					return this._nODE05;
				default:
					return super.wdGetString(info);
			}
		}

		@Override
		protected void wdSetString(final IGCIAttributeInfo info, final java.lang.String value) {
			final int _attrIndex = info.getIndex();
			// String write for indexes 0 to 5.
			switch (_attrIndex) {
				case 0:
					this._lOGGER = value;
					changed(info);
					break;
				case 1:
					this._nODE01 = value;
					changed(info);
					break;
				case 2:
					this._nODE02 = value;
					changed(info);
					break;
				case 3:
					this._nODE03 = value;
					changed(info);
					break;
				case 4:
					this._nODE04 = value;
					changed(info);
					break;
				case 5:
					this._nODE05 = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed ClusterNodes node with the standard casting accessors.
	 */
	public static class IClusterNodesNode extends Node {

		IClusterNodesNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public IClusterNodesElement createClusterNodesElement() {
			return (IClusterNodesElement) createElement();
		}

		public void bind(final IClusterNodesElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IClusterNodesElement currentClusterNodesElement() {
			// Current ClusterNodes element.
			return (IClusterNodesElement) getCurrentElement();
		}

		public IClusterNodesElement getClusterNodesElementAt(final int index) {
			return (IClusterNodesElement) getElementAt(index);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Mapped element with twenty string attributes CLUSTERID01 to CLUSTERID20 at indexes 0 to 19.
	 * Unlike the logging elements, the number here is one more than the index; for example,
	 * CLUSTERID12 is read from index 11.
	 */
	public static class IClusterNodesElement extends MappedNodeElement {

		public final static String CLUSTERID01 = "CLUSTERID01";

		public final static String CLUSTERID02 = "CLUSTERID02";

		public final static String CLUSTERID03 = "CLUSTERID03";

		public final static String CLUSTERID04 = "CLUSTERID04";

		public final static String CLUSTERID05 = "CLUSTERID05";

		public final static String CLUSTERID06 = "CLUSTERID06";

		public final static String CLUSTERID07 = "CLUSTERID07";

		public final static String CLUSTERID08 = "CLUSTERID08";

		public final static String CLUSTERID09 = "CLUSTERID09";

		public final static String CLUSTERID10 = "CLUSTERID10";

		public final static String CLUSTERID11 = "CLUSTERID11";

		public final static String CLUSTERID12 = "CLUSTERID12";

		public final static String CLUSTERID13 = "CLUSTERID13";

		public final static String CLUSTERID14 = "CLUSTERID14";

		public final static String CLUSTERID15 = "CLUSTERID15";

		public final static String CLUSTERID16 = "CLUSTERID16";

		public final static String CLUSTERID17 = "CLUSTERID17";

		public final static String CLUSTERID18 = "CLUSTERID18";

		public final static String CLUSTERID19 = "CLUSTERID19";

		public final static String CLUSTERID20 = "CLUSTERID20";

		public IClusterNodesElement(
			final InternalLogOverview delegate,
			final IGCINodeInfo info,
			final Object reference) {
			super(info, reference);
			this.gen_delegate = delegate;
		}

		public IPublicLogManagerStart.IClusterNodesElement mappedClusterNodesElement() {
			// Element in the logManagerStart context behind this cluster row.
			return (IPublicLogManagerStart.IClusterNodesElement) wdGetMappedElement();
		}

		public java.lang.String getCLUSTERID01() {
			// Index 0 carries CLUSTERID01.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setCLUSTERID01(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public java.lang.String getCLUSTERID02() {
			// Index 1 carries CLUSTERID02.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setCLUSTERID02(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		public java.lang.String getCLUSTERID03() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setCLUSTERID03(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

		public java.lang.String getCLUSTERID04() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
		}

		public void setCLUSTERID04(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}

		public java.lang.String getCLUSTERID05() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
		}

		public void setCLUSTERID05(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
		}

		public java.lang.String getCLUSTERID06() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(5));
		}

		public void setCLUSTERID06(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(5), value);
		}

		public java.lang.String getCLUSTERID07() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(6));
		}

		public void setCLUSTERID07(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(6), value);
		}

		public java.lang.String getCLUSTERID08() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(7));
		}

		public void setCLUSTERID08(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(7), value);
		}

		public java.lang.String getCLUSTERID09() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(8));
		}

		public void setCLUSTERID09(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(8), value);
		}

		public java.lang.String getCLUSTERID10() {
			// CLUSTERID10 sits at index 9.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(9));
		}

		public void setCLUSTERID10(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(9), value);
		}

		public java.lang.String getCLUSTERID11() {
			// CLUSTERID11 sits at index 10.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(10));
		}

		public void setCLUSTERID11(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(10), value);
		}

		public java.lang.String getCLUSTERID12() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(11));
		}

		public void setCLUSTERID12(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(11), value);
		}

		public java.lang.String getCLUSTERID13() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(12));
		}

		public void setCLUSTERID13(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(12), value);
		}

		public java.lang.String getCLUSTERID14() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(13));
		}

		public void setCLUSTERID14(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(13), value);
		}

		public java.lang.String getCLUSTERID15() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(14));
		}

		public void setCLUSTERID15(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(14), value);
		}

		public java.lang.String getCLUSTERID16() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(15));
		}

		public void setCLUSTERID16(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(15), value);
		}

		public java.lang.String getCLUSTERID17() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(16));
		}

		public void setCLUSTERID17(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(16), value);
		}

		public java.lang.String getCLUSTERID18() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(17));
		}

		public void setCLUSTERID18(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(17), value);
		}

		public java.lang.String getCLUSTERID19() {
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(18));
		}

		public void setCLUSTERID19(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(18), value);
		}

		public java.lang.String getCLUSTERID20() {
			// CLUSTERID20 sits at index 19, the last attribute.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(19));
		}

		public void setCLUSTERID20(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(19), value);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed PortalLogging node with the standard casting accessors.
	 */
	public static class IPortalLoggingNode extends Node {

		IPortalLoggingNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public IPortalLoggingElement createPortalLoggingElement() {
			return (IPortalLoggingElement) createElement();
		}

		public void bind(final IPortalLoggingElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IPortalLoggingElement currentPortalLoggingElement() {
			// Current PortalLogging element.
			return (IPortalLoggingElement) getCurrentElement();
		}

		public IPortalLoggingElement getPortalLoggingElementAt(final int index) {
			return (IPortalLoggingElement) getElementAt(index);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Value element with twenty-one local strings: LOGGER at index 0 and NODE01 to NODE20 at 1 to
	 * 20, in upper case like the TREX logging element but four times as many nodes.
	 */
	public static class IPortalLoggingElement extends NodeElement {

		public final static String LOGGER = "LOGGER";

		public final static String NODE01 = "NODE01";

		public final static String NODE02 = "NODE02";

		public final static String NODE03 = "NODE03";

		public final static String NODE04 = "NODE04";

		public final static String NODE05 = "NODE05";

		public final static String NODE06 = "NODE06";

		public final static String NODE07 = "NODE07";

		public final static String NODE08 = "NODE08";

		public final static String NODE09 = "NODE09";

		public final static String NODE10 = "NODE10";

		public final static String NODE11 = "NODE11";

		public final static String NODE12 = "NODE12";

		public final static String NODE13 = "NODE13";

		public final static String NODE14 = "NODE14";

		public final static String NODE15 = "NODE15";

		public final static String NODE16 = "NODE16";

		public final static String NODE17 = "NODE17";

		public final static String NODE18 = "NODE18";

		public final static String NODE19 = "NODE19";

		public final static String NODE20 = "NODE20";

		public IPortalLoggingElement(final InternalLogOverview delegate, final IGCINodeInfo info) {
			super(info);
			this.gen_delegate = delegate;
		}

		/**
		 * Local LOGGER value, index 0.
		 */
		private String _lOGGER;

		public String getLOGGER() {
			return this._lOGGER;
		}

		public void setLOGGER(final String value) {
			this._lOGGER = value;
			// Reports index 0.
			changed(0);
		}

		private String _nODE01;

		public String getNODE01() {
			return this._nODE01;
		}

		public void setNODE01(final String value) {
			this._nODE01 = value;
			// NODE01 reports index 1.
			changed(1);
		}

		private String _nODE02;

		public String getNODE02() {
			return this._nODE02;
		}

		public void setNODE02(final String value) {
			this._nODE02 = value;
			changed(2);
		}

		private String _nODE03;

		public String getNODE03() {
			return this._nODE03;
		}

		public void setNODE03(final String value) {
			this._nODE03 = value;
			changed(3);
		}

		private String _nODE04;

		public String getNODE04() {
			return this._nODE04;
		}

		public void setNODE04(final String value) {
			this._nODE04 = value;
			changed(4);
		}

		private String _nODE05;

		public String getNODE05() {
			return this._nODE05;
		}

		public void setNODE05(final String value) {
			this._nODE05 = value;
			changed(5);
		}

		private String _nODE06;

		public String getNODE06() {
			return this._nODE06;
		}

		public void setNODE06(final String value) {
			this._nODE06 = value;
			changed(6);
		}

		private String _nODE07;

		public String getNODE07() {
			return this._nODE07;
		}

		public void setNODE07(final String value) {
			this._nODE07 = value;
			changed(7);
		}

		private String _nODE08;

		public String getNODE08() {
			return this._nODE08;
		}

		public void setNODE08(final String value) {
			this._nODE08 = value;
			changed(8);
		}

		private String _nODE09;

		public String getNODE09() {
			return this._nODE09;
		}

		public void setNODE09(final String value) {
			this._nODE09 = value;
			changed(9);
		}

		private String _nODE10;

		public String getNODE10() {
			return this._nODE10;
		}

		public void setNODE10(final String value) {
			this._nODE10 = value;
			// NODE10 reports index 10.
			changed(10);
		}

		private String _nODE11;

		public String getNODE11() {
			return this._nODE11;
		}

		public void setNODE11(final String value) {
			this._nODE11 = value;
			changed(11);
		}

		private String _nODE12;

		public String getNODE12() {
			return this._nODE12;
		}

		public void setNODE12(final String value) {
			this._nODE12 = value;
			changed(12);
		}

		private String _nODE13;

		public String getNODE13() {
			return this._nODE13;
		}

		public void setNODE13(final String value) {
			this._nODE13 = value;
			changed(13);
		}

		private String _nODE14;

		public String getNODE14() {
			return this._nODE14;
		}

		public void setNODE14(final String value) {
			this._nODE14 = value;
			changed(14);
		}

		private String _nODE15;

		public String getNODE15() {
			return this._nODE15;
		}

		public void setNODE15(final String value) {
			this._nODE15 = value;
			changed(15);
		}

		private String _nODE16;

		public String getNODE16() {
			return this._nODE16;
		}

		public void setNODE16(final String value) {
			this._nODE16 = value;
			changed(16);
		}

		private String _nODE17;

		public String getNODE17() {
			return this._nODE17;
		}

		public void setNODE17(final String value) {
			this._nODE17 = value;
			changed(17);
		}

		private String _nODE18;

		public String getNODE18() {
			return this._nODE18;
		}

		public void setNODE18(final String value) {
			this._nODE18 = value;
			changed(18);
		}

		private String _nODE19;

		public String getNODE19() {
			return this._nODE19;
		}

		public void setNODE19(final String value) {
			this._nODE19 = value;
			changed(19);
		}

		private String _nODE20;

		public String getNODE20() {
			return this._nODE20;
		}

		public void setNODE20(final String value) {
			this._nODE20 = value;
			// NODE20 reports index 20.
			changed(20);
		}

		@Override
		protected Object wdGetObject(final IGCIAttributeInfo info) {
			final int _attrIndex = info.getIndex();
			// Object read for indexes 0 to 20.
			switch (_attrIndex) {
				case 0:
					return this._lOGGER;
				case 1:
					return this._nODE01;
				case 2:
					return this._nODE02;
				case 3:
					return this._nODE03;
				case 4:
					return this._nODE04;
				case 5:
					return this._nODE05;
				case 6:
					return this._nODE06;
				case 7:
					return this._nODE07;
				case 8:
					return this._nODE08;
				case 9:
					return this._nODE09;
				case 10:
					return this._nODE10;
				case 11:
					return this._nODE11;
				case 12:
					return this._nODE12;
				case 13:
					return this._nODE13;
				case 14:
					return this._nODE14;
				case 15:
					return this._nODE15;
				case 16:
					return this._nODE16;
				case 17:
					return this._nODE17;
				case 18:
					return this._nODE18;
				case 19:
					return this._nODE19;
				case 20:
					return this._nODE20;
				default:
					return super.wdGetObject(info);
			}
		}

		@Override
		protected void wdSetObject(final IGCIAttributeInfo info, final Object value) {
			final int _attrIndex = info.getIndex();
			// Object write for indexes 0 to 20, each with a String cast.
			switch (_attrIndex) {
				case 0:
					this._lOGGER = (java.lang.String) value;
					changed(info);
					break;
				case 1:
					this._nODE01 = (java.lang.String) value;
					changed(info);
					break;
				case 2:
					this._nODE02 = (java.lang.String) value;
					changed(info);
					break;
				case 3:
					this._nODE03 = (java.lang.String) value;
					changed(info);
					break;
				case 4:
					this._nODE04 = (java.lang.String) value;
					changed(info);
					break;
				case 5:
					this._nODE05 = (java.lang.String) value;
					changed(info);
					break;
				case 6:
					this._nODE06 = (java.lang.String) value;
					changed(info);
					break;
				case 7:
					this._nODE07 = (java.lang.String) value;
					changed(info);
					break;
				case 8:
					this._nODE08 = (java.lang.String) value;
					changed(info);
					break;
				case 9:
					this._nODE09 = (java.lang.String) value;
					changed(info);
					break;
				case 10:
					this._nODE10 = (java.lang.String) value;
					changed(info);
					break;
				case 11:
					this._nODE11 = (java.lang.String) value;
					changed(info);
					break;
				case 12:
					this._nODE12 = (java.lang.String) value;
					changed(info);
					break;
				case 13:
					this._nODE13 = (java.lang.String) value;
					changed(info);
					break;
				case 14:
					this._nODE14 = (java.lang.String) value;
					changed(info);
					break;
				case 15:
					this._nODE15 = (java.lang.String) value;
					changed(info);
					break;
				case 16:
					this._nODE16 = (java.lang.String) value;
					changed(info);
					break;
				case 17:
					this._nODE17 = (java.lang.String) value;
					changed(info);
					break;
				case 18:
					this._nODE18 = (java.lang.String) value;
					changed(info);
					break;
				case 19:
					this._nODE19 = (java.lang.String) value;
					changed(info);
					break;
				case 20:
					this._nODE20 = (java.lang.String) value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		@Override
		protected java.lang.String wdGetString(final IGCIAttributeInfo info) {
			final int _attrIndex = info.getIndex();
			// String read for indexes 0 to 20.
			switch (_attrIndex) {
				case 0:
					return this._lOGGER;
				case 1:
					return this._nODE01;
				case 2:
					return this._nODE02;
				case 3:
					return this._nODE03;
				case 4:
					return this._nODE04;
				case 5:
					return this._nODE05;
				case 6:
					return this._nODE06;
				case 7:
					return this._nODE07;
				case 8:
					return this._nODE08;
				case 9:
					return this._nODE09;
				case 10:
					return this._nODE10;
				case 11:
					return this._nODE11;
				case 12:
					return this._nODE12;
				case 13:
					return this._nODE13;
				case 14:
					return this._nODE14;
				case 15:
					return this._nODE15;
				case 16:
					return this._nODE16;
				case 17:
					return this._nODE17;
				case 18:
					return this._nODE18;
				case 19:
					return this._nODE19;
				case 20:
					return this._nODE20;
				default:
					return super.wdGetString(info);
			}
		}

		@Override
		protected void wdSetString(final IGCIAttributeInfo info, final java.lang.String value) {
			final int _attrIndex = info.getIndex();
			// String write for indexes 0 to 20.
			switch (_attrIndex) {
				case 0:
					this._lOGGER = value;
					changed(info);
					break;
				case 1:
					this._nODE01 = value;
					changed(info);
					break;
				case 2:
					this._nODE02 = value;
					changed(info);
					break;
				case 3:
					this._nODE03 = value;
					changed(info);
					break;
				case 4:
					this._nODE04 = value;
					changed(info);
					break;
				case 5:
					this._nODE05 = value;
					changed(info);
					break;
				case 6:
					this._nODE06 = value;
					changed(info);
					break;
				case 7:
					this._nODE07 = value;
					changed(info);
					break;
				case 8:
					this._nODE08 = value;
					changed(info);
					break;
				case 9:
					this._nODE09 = value;
					changed(info);
					break;
				case 10:
					this._nODE10 = value;
					changed(info);
					break;
				case 11:
					this._nODE11 = value;
					changed(info);
					break;
				case 12:
					this._nODE12 = value;
					changed(info);
					break;
				case 13:
					this._nODE13 = value;
					changed(info);
					break;
				case 14:
					this._nODE14 = value;
					changed(info);
					break;
				case 15:
					this._nODE15 = value;
					changed(info);
					break;
				case 16:
					this._nODE16 = value;
					changed(info);
					break;
				case 17:
					this._nODE17 = value;
					changed(info);
					break;
				case 18:
					this._nODE18 = value;
					changed(info);
					break;
				case 19:
					this._nODE19 = value;
					changed(info);
					break;
				case 20:
					this._nODE20 = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed TestContextLogInfo node with the standard casting accessors.
	 */
	public static class ITestContextLogInfoNode extends Node {

		ITestContextLogInfoNode(
			final InternalLogOverview delegate,
			final IGCINodeInfo nodeInfo,
			final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public ITestContextLogInfoElement createTestContextLogInfoElement() {
			return (ITestContextLogInfoElement) createElement();
		}

		public void bind(final ITestContextLogInfoElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ITestContextLogInfoElement currentTestContextLogInfoElement() {
			// Current TestContextLogInfo element.
			return (ITestContextLogInfoElement) getCurrentElement();
		}

		public ITestContextLogInfoElement getTestContextLogInfoElementAt(final int index) {
			return (ITestContextLogInfoElement) getElementAt(index);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Value element holding a single local string, text, at index 0.
	 */
	public static class ITestContextLogInfoElement extends NodeElement {

		public final static String TEXT = "text";

		public ITestContextLogInfoElement(final InternalLogOverview delegate, final IGCINodeInfo info) {
			super(info);
			this.gen_delegate = delegate;
		}

		private String _text;

		public String getText() {
			return this._text;
		}

		public void setText(final String value) {
			this._text = value;
			// Reports index 0.
			changed(0);
		}

		@Override
		protected Object wdGetObject(final IGCIAttributeInfo info) {
			final int _attrIndex = info.getIndex();
			// Object read: index 0 is text, anything else goes to the base class.
			switch (_attrIndex) {
				case 0:
					return this._text;
				default:
					return super.wdGetObject(info);
			}
		}

		@Override
		protected void wdSetObject(final IGCIAttributeInfo info, final Object value) {
			final int _attrIndex = info.getIndex();
			// Object write with a String cast for index 0.
			switch (_attrIndex) {
				case 0:
					this._text = (java.lang.String) value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		@Override
		protected java.lang.String wdGetString(final IGCIAttributeInfo info) {
			final int _attrIndex = info.getIndex();
			// String read of text.
			switch (_attrIndex) {
				case 0:
					return this._text;
				default:
					return super.wdGetString(info);
			}
		}

		@Override
		protected void wdSetString(final IGCIAttributeInfo info, final java.lang.String value) {
			final int _attrIndex = info.getIndex();
			// String write of text.
			switch (_attrIndex) {
				case 0:
					this._text = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed CurrentSolutions node with the standard casting accessors.
	 */
	public static class ICurrentSolutionsNode extends Node {

		ICurrentSolutionsNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public ICurrentSolutionsElement createCurrentSolutionsElement() {
			return (ICurrentSolutionsElement) createElement();
		}

		public void bind(final ICurrentSolutionsElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ICurrentSolutionsElement currentCurrentSolutionsElement() {
			// Current CurrentSolutions element.
			return (ICurrentSolutionsElement) getCurrentElement();
		}

		public ICurrentSolutionsElement getCurrentSolutionsElementAt(final int index) {
			return (ICurrentSolutionsElement) getElementAt(index);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Mapped element with eight strings, from currentSolutionName at index 0 to currentj2eeVersion
	 * at index 7, in declaration order.
	 */
	public static class ICurrentSolutionsElement extends MappedNodeElement {

		public final static String CURRENT_SOLUTION_NAME = "currentSolutionName";

		public final static String CURRENT_LANDSCAPE_NAME = "currentLandscapeName";

		public final static String CURRENT_PRODUCT_NAME = "currentProductName";

		public final static String CURRENT_MAIN_INSTANCE_NAME = "currentMainInstanceName";

		public final static String CURRENT_COMPONENT_NAME = "currentComponentName";

		public final static String CURRENT_SID = "currentSid";

		public final static String CURRENT_INSTNR = "currentInstnr";

		public final static String CURRENTJ2EE_VERSION = "currentj2eeVersion";

		public ICurrentSolutionsElement(
			final InternalLogOverview delegate,
			final IGCINodeInfo info,
			final Object reference) {
			super(info, reference);
			this.gen_delegate = delegate;
		}

		public IPublicLogManagerStart.ICurrentSolutionsElement mappedCurrentSolutionsElement() {
			// Element in the logManagerStart context behind this row.
			return (IPublicLogManagerStart.ICurrentSolutionsElement) wdGetMappedElement();
		}

		public java.lang.String getCurrentSolutionName() {
			// Index 0, currentSolutionName.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setCurrentSolutionName(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public java.lang.String getCurrentLandscapeName() {
			// Index 1, currentLandscapeName.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setCurrentLandscapeName(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		public java.lang.String getCurrentProductName() {
			// Index 2, currentProductName.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setCurrentProductName(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

		public java.lang.String getCurrentMainInstanceName() {
			// Index 3, currentMainInstanceName.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
		}

		public void setCurrentMainInstanceName(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}

		public java.lang.String getCurrentComponentName() {
			// Index 4, currentComponentName.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(4));
		}

		public void setCurrentComponentName(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(4), value);
		}

		public java.lang.String getCurrentSid() {
			// Index 5, currentSid.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(5));
		}

		public void setCurrentSid(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(5), value);
		}

		public java.lang.String getCurrentInstnr() {
			// Index 6, currentInstnr.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(6));
		}

		public void setCurrentInstnr(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(6), value);
		}

		public java.lang.String getCurrentj2eeVersion() {
			// Index 7, currentj2eeVersion.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(7));
		}

		public void setCurrentj2eeVersion(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(7), value);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed Messages node with the standard casting accessors.
	 */
	public static class IMessagesNode extends Node {

		IMessagesNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public IMessagesElement createMessagesElement() {
			return (IMessagesElement) createElement();
		}

		public void bind(final IMessagesElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IMessagesElement currentMessagesElement() {
			// Current Messages element.
			return (IMessagesElement) getCurrentElement();
		}

		public IMessagesElement getMessagesElementAt(final int index) {
			return (IMessagesElement) getElementAt(index);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Value element with one local string, msgtext, at index 0.
	 */
	public static class IMessagesElement extends NodeElement {

		public final static String MSGTEXT = "msgtext";

		public IMessagesElement(final InternalLogOverview delegate, final IGCINodeInfo info) {
			super(info);
			this.gen_delegate = delegate;
		}

		private String _msgtext;

		public String getMsgtext() {
			return this._msgtext;
		}

		public void setMsgtext(final String value) {
			this._msgtext = value;
			// Reports index 0.
			changed(0);
		}

		@Override
		protected Object wdGetObject(final IGCIAttributeInfo info) {
			final int _attrIndex = info.getIndex();
			// Object read: index 0 is msgtext.
			switch (_attrIndex) {
				case 0:
					return this._msgtext;
				default:
					return super.wdGetObject(info);
			}
		}

		@Override
		protected void wdSetObject(final IGCIAttributeInfo info, final Object value) {
			final int _attrIndex = info.getIndex();
			// Object write with a String cast for msgtext.
			switch (_attrIndex) {
				case 0:
					this._msgtext = (java.lang.String) value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		@Override
		protected java.lang.String wdGetString(final IGCIAttributeInfo info) {
			final int _attrIndex = info.getIndex();
			// String read of msgtext.
			switch (_attrIndex) {
				case 0:
					return this._msgtext;
				default:
					return super.wdGetString(info);
			}
		}

		@Override
		protected void wdSetString(final IGCIAttributeInfo info, final java.lang.String value) {
			final int _attrIndex = info.getIndex();
			// String write of msgtext.
			switch (_attrIndex) {
				case 0:
					this._msgtext = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed TREXHosts node with the standard casting accessors.
	 */
	public static class ITREXHostsNode extends Node {

		ITREXHostsNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public ITREXHostsElement createTREXHostsElement() {
			return (ITREXHostsElement) createElement();
		}

		public void bind(final ITREXHostsElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ITREXHostsElement currentTREXHostsElement() {
			// Current TREXHosts element.
			return (ITREXHostsElement) getCurrentElement();
		}

		public ITREXHostsElement getTREXHostsElementAt(final int index) {
			return (ITREXHostsElement) getElementAt(index);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Value element with six local strings: hostname at index 0 and host01 to host05 at 1 to 5, so
	 * each host's number equals its index.
	 */
	public static class ITREXHostsElement extends NodeElement {

		public final static String HOSTNAME = "hostname";

		public final static String HOST01 = "host01";

		public final static String HOST02 = "host02";

		public final static String HOST03 = "host03";

		public final static String HOST04 = "host04";

		public final static String HOST05 = "host05";

		public ITREXHostsElement(final InternalLogOverview delegate, final IGCINodeInfo info) {
			super(info);
			this.gen_delegate = delegate;
		}

		/**
		 * Local hostname value, index 0.
		 */
		private String _hostname;

		public String getHostname() {
			return this._hostname;
		}

		public void setHostname(final String value) {
			this._hostname = value;
			// Reports index 0.
			changed(0);
		}

		private String _host01;

		public String getHost01() {
			return this._host01;
		}

		public void setHost01(final String value) {
			this._host01 = value;
			// host01 reports index 1.
			changed(1);
		}

		private String _host02;

		public String getHost02() {
			return this._host02;
		}

		public void setHost02(final String value) {
			this._host02 = value;
			changed(2);
		}

		private String _host03;

		public String getHost03() {
			return this._host03;
		}

		public void setHost03(final String value) {
			this._host03 = value;
			changed(3);
		}

		private String _host04;

		public String getHost04() {
			return this._host04;
		}

		public void setHost04(final String value) {
			this._host04 = value;
			changed(4);
		}

		private String _host05;

		public String getHost05() {
			return this._host05;
		}

		public void setHost05(final String value) {
			this._host05 = value;
			// host05 reports index 5.
			changed(5);
		}

		@Override
		protected Object wdGetObject(final IGCIAttributeInfo info) {
			final int _attrIndex = info.getIndex();
			// Object read for indexes 0 to 5.
			switch (_attrIndex) {
				case 0:
					return this._hostname;
				case 1:
					return this._host01;
				case 2:
					return this._host02;
				case 3:
					return this._host03;
				case 4:
					return this._host04;
				case 5:
					return this._host05;
				default:
					return super.wdGetObject(info);
			}
		}

		@Override
		protected void wdSetObject(final IGCIAttributeInfo info, final Object value) {
			final int _attrIndex = info.getIndex();
			// Object write with a String cast for indexes 0 to 5.
			switch (_attrIndex) {
				case 0:
					this._hostname = (java.lang.String) value;
					changed(info);
					break;
				case 1:
					this._host01 = (java.lang.String) value;
					changed(info);
					break;
				case 2:
					this._host02 = (java.lang.String) value;
					changed(info);
					break;
				case 3:
					this._host03 = (java.lang.String) value;
					changed(info);
					break;
				case 4:
					this._host04 = (java.lang.String) value;
					changed(info);
					break;
				case 5:
					this._host05 = (java.lang.String) value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		@Override
		protected java.lang.String wdGetString(final IGCIAttributeInfo info) {
			final int _attrIndex = info.getIndex();
			// String read for indexes 0 to 5.
			switch (_attrIndex) {
				case 0:
					return this._hostname;
				case 1:
					return this._host01;
				case 2:
					return this._host02;
				case 3:
					return this._host03;
				case 4:
					return this._host04;
				case 5:
					return this._host05;
				default:
					return super.wdGetString(info);
			}
		}

		@Override
		protected void wdSetString(final IGCIAttributeInfo info, final java.lang.String value) {
			final int _attrIndex = info.getIndex();
			// String write for indexes 0 to 5.
			switch (_attrIndex) {
				case 0:
					this._hostname = value;
					changed(info);
					break;
				case 1:
					this._host01 = value;
					changed(info);
					break;
				case 2:
					this._host02 = value;
					changed(info);
					break;
				case 3:
					this._host03 = value;
					changed(info);
					break;
				case 4:
					this._host04 = value;
					changed(info);
					break;
				case 5:
					this._host05 = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed SelectedFile node with the standard casting accessors.
	 */
	public static class ISelectedFileNode extends Node {

		ISelectedFileNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public ISelectedFileElement createSelectedFileElement() {
			return (ISelectedFileElement) createElement();
		}

		public void bind(final ISelectedFileElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ISelectedFileElement currentSelectedFileElement() {
			// Current SelectedFile element.
			return (ISelectedFileElement) getCurrentElement();
		}

		public ISelectedFileElement getSelectedFileElementAt(final int index) {
			return (ISelectedFileElement) getElementAt(index);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Value element with two local strings: File at index 0 and Server at index 1. Their attribute
	 * names are capitalized.
	 */
	public static class ISelectedFileElement extends NodeElement {

		public final static String FILE = "File";

		public final static String SERVER = "Server";

		public ISelectedFileElement(final InternalLogOverview delegate, final IGCINodeInfo info) {
			super(info);
			this.gen_delegate = delegate;
		}

		/**
		 * Local File value.
		 */
		private String _file;

		public String getFile() {
			return this._file;
		}

		public void setFile(final String value) {
			this._file = value;
			// Reports index 0.
			changed(0);
		}

		/**
		 * Local Server value.
		 */
		private String _server;

		public String getServer() {
			return this._server;
		}

		public void setServer(final String value) {
			this._server = value;
			// Reports index 1.
			changed(1);
		}

		@Override
		protected Object wdGetObject(final IGCIAttributeInfo info) {
			final int _attrIndex = info.getIndex();
			// Object read: 0 is File, 1 is Server.
			switch (_attrIndex) {
				case 0:
					return this._file;
				case 1:
					return this._server;
				default:
					return super.wdGetObject(info);
			}
		}

		@Override
		protected void wdSetObject(final IGCIAttributeInfo info, final Object value) {
			final int _attrIndex = info.getIndex();
			// Object write with String casts for both attributes.
			switch (_attrIndex) {
				case 0:
					this._file = (java.lang.String) value;
					changed(info);
					break;
				case 1:
					this._server = (java.lang.String) value;
					changed(info);
					break;
				default:
					super.wdSetObject(info, value);
			}
		}

		@Override
		protected java.lang.String wdGetString(final IGCIAttributeInfo info) {
			final int _attrIndex = info.getIndex();
			// String read for both attributes.
			switch (_attrIndex) {
				case 0:
					return this._file;
				case 1:
					return this._server;
				default:
					return super.wdGetString(info);
			}
		}

		@Override
		protected void wdSetString(final IGCIAttributeInfo info, final java.lang.String value) {
			final int _attrIndex = info.getIndex();
			// String write for both attributes.
			switch (_attrIndex) {
				case 0:
					this._file = value;
					changed(info);
					break;
				case 1:
					this._server = value;
					changed(info);
					break;
				default:
					super.wdSetString(info, value);
			}
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed FileSelection node with the standard casting accessors.
	 */
	public static class IFileSelectionNode extends Node {

		IFileSelectionNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public IFileSelectionElement createFileSelectionElement() {
			return (IFileSelectionElement) createElement();
		}

		public void bind(final IFileSelectionElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IFileSelectionElement currentFileSelectionElement() {
			// Current FileSelection element.
			return (IFileSelectionElement) getCurrentElement();
		}

		public IFileSelectionElement getFileSelectionElementAt(final int index) {
			return (IFileSelectionElement) getElementAt(index);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Mapped element: server_ID 0, fileLocation 1, type 2. The constant for server_ID is spelled
	 * SERVER__ID with two underscores.
	 */
	public static class IFileSelectionElement extends MappedNodeElement {

		public final static String SERVER__ID = "server_ID";

		public final static String FILE_LOCATION = "fileLocation";

		public final static String TYPE = "type";

		public IFileSelectionElement(
			final InternalLogOverview delegate,
			final IGCINodeInfo info,
			final Object reference) {
			super(info, reference);
			this.gen_delegate = delegate;
		}

		public IPublicLogManagerStart.IFileSelectionElement mappedFileSelectionElement() {
			// Element in the logManagerStart context behind this file row.
			return (IPublicLogManagerStart.IFileSelectionElement) wdGetMappedElement();
		}

		public java.lang.String getServer_ID() {
			// Index 0, server_ID.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setServer_ID(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public java.lang.String getFileLocation() {
			// Index 1, fileLocation.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setFileLocation(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		public java.lang.String getType() {
			// Index 2, type.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setType(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed ContentDisplay node. It has create, bind and current accessors but no indexed getter.
	 */
	public static class IContentDisplayNode extends Node {

		IContentDisplayNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public IContentDisplayElement createContentDisplayElement() {
			return (IContentDisplayElement) createElement();
		}

		public void bind(final IContentDisplayElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IContentDisplayElement currentContentDisplayElement() {
			// Current ContentDisplay element.
			return (IContentDisplayElement) getCurrentElement();
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Mapped element with one attribute, displayTarget, at index 0.
	 */
	public static class IContentDisplayElement extends MappedNodeElement {

		public final static String DISPLAY_TARGET = "displayTarget";

		public IContentDisplayElement(
			final InternalLogOverview delegate,
			final IGCINodeInfo info,
			final Object reference) {
			super(info, reference);
			this.gen_delegate = delegate;
		}

		public IPublicLogManagerStart.IContentDisplayElement mappedContentDisplayElement() {
			// Element in the logManagerStart context behind this one.
			return (IPublicLogManagerStart.IContentDisplayElement) wdGetMappedElement();
		}

		public java.lang.String getDisplayTarget() {
			// Index 0, displayTarget.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setDisplayTarget(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed Visibility node with the standard casting accessors.
	 */
	public static class IVisibilityNode extends Node {

		IVisibilityNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public IVisibilityElement createVisibilityElement() {
			return (IVisibilityElement) createElement();
		}

		public void bind(final IVisibilityElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IVisibilityElement currentVisibilityElement() {
			// Current Visibility element.
			return (IVisibilityElement) getCurrentElement();
		}

		public IVisibilityElement getVisibilityElementAt(final int index) {
			return (IVisibilityElement) getElementAt(index);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Value element with twenty local WDVisibility slots, v1_1 to v1_20. Slot v1_n sits at index
	 * n-1; for example, v1_10 reports index 9. Only the object read and write paths are overridden
	 * here.
	 */
	public static class IVisibilityElement extends NodeElement {

		/**
		 * Constants double the underscore (V1__1) while the attribute names use one (v1_1).
		 */
		public final static String V1__1 = "v1_1";

		public final static String V1__2 = "v1_2";

		public final static String V1__3 = "v1_3";

		public final static String V1__4 = "v1_4";

		public final static String V1__5 = "v1_5";

		public final static String V1__6 = "v1_6";

		public final static String V1__7 = "v1_7";

		public final static String V1__8 = "v1_8";

		public final static String V1__9 = "v1_9";

		public final static String V1__10 = "v1_10";

		public final static String V1__11 = "v1_11";

		public final static String V1__12 = "v1_12";

		public final static String V1__13 = "v1_13";

		public final static String V1__14 = "v1_14";

		public final static String V1__15 = "v1_15";

		public final static String V1__16 = "v1_16";

		public final static String V1__17 = "v1_17";

		public final static String V1__18 = "v1_18";

		public final static String V1__19 = "v1_19";

		public final static String V1__20 = "v1_20";

		public IVisibilityElement(final InternalLogOverview delegate, final IGCINodeInfo info) {
			super(info);
			this.gen_delegate = delegate;
		}

		/**
		 * Local visibility for index 0; null until set.
		 */
		private WDVisibility _v1_1;

		public WDVisibility getV1_1() {
			return this._v1_1;
		}

		public void setV1_1(final WDVisibility value) {
			this._v1_1 = value;
			// v1_1 reports index 0.
			changed(0);
		}

		private WDVisibility _v1_2;

		public WDVisibility getV1_2() {
			return this._v1_2;
		}

		public void setV1_2(final WDVisibility value) {
			this._v1_2 = value;
			// v1_2 reports index 1.
			changed(1);
		}

		private WDVisibility _v1_3;

		public WDVisibility getV1_3() {
			return this._v1_3;
		}

		public void setV1_3(final WDVisibility value) {
			this._v1_3 = value;
			changed(2);
		}

		private WDVisibility _v1_4;

		public WDVisibility getV1_4() {
			return this._v1_4;
		}

		public void setV1_4(final WDVisibility value) {
			this._v1_4 = value;
			changed(3);
		}

		private WDVisibility _v1_5;

		public WDVisibility getV1_5() {
			return this._v1_5;
		}

		public void setV1_5(final WDVisibility value) {
			this._v1_5 = value;
			changed(4);
		}

		private WDVisibility _v1_6;

		public WDVisibility getV1_6() {
			return this._v1_6;
		}

		public void setV1_6(final WDVisibility value) {
			this._v1_6 = value;
			changed(5);
		}

		private WDVisibility _v1_7;

		public WDVisibility getV1_7() {
			return this._v1_7;
		}

		public void setV1_7(final WDVisibility value) {
			this._v1_7 = value;
			changed(6);
		}

		private WDVisibility _v1_8;

		public WDVisibility getV1_8() {
			return this._v1_8;
		}

		public void setV1_8(final WDVisibility value) {
			this._v1_8 = value;
			changed(7);
		}

		private WDVisibility _v1_9;

		public WDVisibility getV1_9() {
			return this._v1_9;
		}

		public void setV1_9(final WDVisibility value) {
			this._v1_9 = value;
			changed(8);
		}

		private WDVisibility _v1_10;

		public WDVisibility getV1_10() {
			return this._v1_10;
		}

		public void setV1_10(final WDVisibility value) {
			this._v1_10 = value;
			// v1_10 reports index 9.
			changed(9);
		}

		private WDVisibility _v1_11;

		public WDVisibility getV1_11() {
			return this._v1_11;
		}

		public void setV1_11(final WDVisibility value) {
			this._v1_11 = value;
			changed(10);
		}

		private WDVisibility _v1_12;

		public WDVisibility getV1_12() {
			return this._v1_12;
		}

		public void setV1_12(final WDVisibility value) {
			this._v1_12 = value;
			changed(11);
		}

		private WDVisibility _v1_13;

		public WDVisibility getV1_13() {
			return this._v1_13;
		}

		public void setV1_13(final WDVisibility value) {
			this._v1_13 = value;
			changed(12);
		}

		private WDVisibility _v1_14;

		public WDVisibility getV1_14() {
			return this._v1_14;
		}

		public void setV1_14(final WDVisibility value) {
			this._v1_14 = value;
			changed(13);
		}

		private WDVisibility _v1_15;

		public WDVisibility getV1_15() {
			return this._v1_15;
		}

		public void setV1_15(final WDVisibility value) {
			this._v1_15 = value;
			changed(14);
		}

		private WDVisibility _v1_16;

		public WDVisibility getV1_16() {
			return this._v1_16;
		}

		public void setV1_16(final WDVisibility value) {
			this._v1_16 = value;
			changed(15);
		}

		private WDVisibility _v1_17;

		public WDVisibility getV1_17() {
			return this._v1_17;
		}

		public void setV1_17(final WDVisibility value) {
			this._v1_17 = value;
			changed(16);
		}

		private WDVisibility _v1_18;

		public WDVisibility getV1_18() {
			return this._v1_18;
		}

		public void setV1_18(final WDVisibility value) {
			this._v1_18 = value;
			changed(17);
		}

		private WDVisibility _v1_19;

		public WDVisibility getV1_19() {
			return this._v1_19;
		}

		public void setV1_19(final WDVisibility value) {
			this._v1_19 = value;
			changed(18);
		}

		private WDVisibility _v1_20;

		public WDVisibility getV1_20() {
			return this._v1_20;
		}

		public void setV1_20(final WDVisibility value) {
			this._v1_20 = value;
			// v1_20 reports index 19, the last slot.
			changed(19);
		}

		@Override
		protected Object wdGetObject(final IGCIAttributeInfo info) {
			final int _attrIndex = info.getIndex();
			// Object read for indexes 0 to 19; anything above goes to the base class.
			switch (_attrIndex) {
				case 0:
					return this._v1_1;
				case 1:
					return this._v1_2;
				case 2:
					return this._v1_3;
				case 3:
					return this._v1_4;
				case 4:
					return this._v1_5;
				case 5:
					return this._v1_6;
				case 6:
					return this._v1_7;
				case 7:
					return this._v1_8;
				case 8:
					return this._v1_9;
				case 9:
					return this._v1_10;
				case 10:
					return this._v1_11;
				case 11:
					return this._v1_12;
				case 12:
					return this._v1_13;
				case 13:
					return this._v1_14;
				case 14:
					return this._v1_15;
				case 15:
					return this._v1_16;
				case 16:
					return this._v1_17;
				case 17:
					return this._v1_18;
				case 18:
					return this._v1_19;
				case 19:
					return this._v1_20;
				default:
					return super.wdGetObject(info);
			}
		}

		@Override
		protected void wdSetObject(final IGCIAttributeInfo info, final Object value) {
			final int _attrIndex = info.getIndex();
			// Object write for indexes 0 to 19, with a cast to WDVisibility.
			switch (_attrIndex) {
				case 0:
					// A value of any other type throws ClassCastException here before the slot
					// changes.
					this._v1_1 = (WDVisibility) value;
					changed(info);
					break;
				case 1:
					this._v1_2 = (WDVisibility) value;
					changed(info);
					break;
				case 2:
					this._v1_3 = (WDVisibility) value;
					changed(info);
					break;
				case 3:
					this._v1_4 = (WDVisibility) value;
					changed(info);
					break;
				case 4:
					this._v1_5 = (WDVisibility) value;
					changed(info);
					break;
				case 5:
					this._v1_6 = (WDVisibility) value;
					changed(info);
					break;
				case 6:
					this._v1_7 = (WDVisibility) value;
					changed(info);
					break;
				case 7:
					this._v1_8 = (WDVisibility) value;
					changed(info);
					break;
				case 8:
					this._v1_9 = (WDVisibility) value;
					changed(info);
					break;
				case 9:
					this._v1_10 = (WDVisibility) value;
					changed(info);
					break;
				case 10:
					this._v1_11 = (WDVisibility) value;
					changed(info);
					break;
				case 11:
					this._v1_12 = (WDVisibility) value;
					changed(info);
					break;
				case 12:
					this._v1_13 = (WDVisibility) value;
					changed(info);
					break;
				case 13:
					this._v1_14 = (WDVisibility) value;
					changed(info);
					break;
				case 14:
					this._v1_15 = (WDVisibility) value;
					changed(info);
					break;
				case 15:
					this._v1_16 = (WDVisibility) value;
					changed(info);
					break;
				case 16:
					this._v1_17 = (WDVisibility) value;
					changed(info);
					break;
				case 17:
					this._v1_18 = (WDVisibility) value;
					changed(info);
					break;
				case 18:
					this._v1_19 = (WDVisibility) value;
					changed(info);
					break;
				case 19:
					this._v1_20 = (WDVisibility) value;
					changed(info);
					break;
				default:
					// Unknown indexes go to the base class.
					super.wdSetObject(info, value);
			}
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed SelectedFiles node with the standard casting accessors.
	 */
	public static class ISelectedFilesNode extends Node {

		ISelectedFilesNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public ISelectedFilesElement createSelectedFilesElement() {
			return (ISelectedFilesElement) createElement();
		}

		public void bind(final ISelectedFilesElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public ISelectedFilesElement currentSelectedFilesElement() {
			// Current SelectedFiles element.
			return (ISelectedFilesElement) getCurrentElement();
		}

		public ISelectedFilesElement getSelectedFilesElementAt(final int index) {
			return (ISelectedFilesElement) getElementAt(index);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Mapped element with filename at index 0 and hostname at index 1. These are separate from the
	 * root element's filename and hostname, which sit at indexes 0 and 1 of another node.
	 */
	public static class ISelectedFilesElement extends MappedNodeElement {

		public final static String FILENAME = "filename";

		public final static String HOSTNAME = "hostname";

		public ISelectedFilesElement(
			final InternalLogOverview delegate,
			final IGCINodeInfo info,
			final Object reference) {
			super(info, reference);
			this.gen_delegate = delegate;
		}

		public IPublicLogManagerStart.ISelectedFilesElement mappedSelectedFilesElement() {
			// Element in the logManagerStart context behind this row.
			return (IPublicLogManagerStart.ISelectedFilesElement) wdGetMappedElement();
		}

		public java.lang.String getFilename() {
			// Index 0, filename.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setFilename(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public java.lang.String getHostname() {
			// Index 1, hostname.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setHostname(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed Popup node. It has create, bind and current accessors but no indexed getter.
	 */
	public static class IPopupNode extends Node {

		IPopupNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public IPopupElement createPopupElement() {
			return (IPopupElement) createElement();
		}

		public void bind(final IPopupElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IPopupElement currentPopupElement() {
			// Current Popup element.
			return (IPopupElement) getCurrentElement();
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Mapped element with five IWDWindow slots, WindowInstance01 to WindowInstance05, at indexes 0
	 * to 4, each handled as a plain object.
	 */
	public static class IPopupElement extends MappedNodeElement {

		public final static String WINDOW_INSTANCE01 = "WindowInstance01";

		public final static String WINDOW_INSTANCE02 = "WindowInstance02";

		public final static String WINDOW_INSTANCE03 = "WindowInstance03";

		public final static String WINDOW_INSTANCE04 = "WindowInstance04";

		public final static String WINDOW_INSTANCE05 = "WindowInstance05";

		public IPopupElement(final InternalLogOverview delegate, final IGCINodeInfo info, final Object reference) {
			super(info, reference);
			this.gen_delegate = delegate;
		}

		public IPublicLogManagerStart.IPopupElement mappedPopupElement() {
			// Element in the logManagerStart context behind this one.
			return (IPublicLogManagerStart.IPopupElement) wdGetMappedElement();
		}

		public IWDWindow getWindowInstance01() {
			// Reads index 0 as an object and casts it to IWDWindow; a null slot comes back as
			// null.
			return (IWDWindow) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setWindowInstance01(final IWDWindow value) {
			// Stores the window object at index 0 through the mapping.
			wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public IWDWindow getWindowInstance02() {
			// Index 1, WindowInstance02.
			return (IWDWindow) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setWindowInstance02(final IWDWindow value) {
			wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		public IWDWindow getWindowInstance03() {
			// Index 2, WindowInstance03.
			return (IWDWindow) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setWindowInstance03(final IWDWindow value) {
			wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

		public IWDWindow getWindowInstance04() {
			// Index 3, WindowInstance04.
			return (IWDWindow) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(3));
		}

		public void setWindowInstance04(final IWDWindow value) {
			wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(3), value);
		}

		public IWDWindow getWindowInstance05() {
			// Index 4, WindowInstance05, the last slot.
			return (IWDWindow) wdGetObject(wdGetNodeInfoGCI().getAttributeGCI(4));
		}

		public void setWindowInstance05(final IWDWindow value) {
			wdSetObject(wdGetNodeInfoGCI().getAttributeGCI(4), value);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed PatternList node with the standard casting accessors.
	 */
	public static class IPatternListNode extends Node {

		IPatternListNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public IPatternListElement createPatternListElement() {
			return (IPatternListElement) createElement();
		}

		public void bind(final IPatternListElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public IPatternListElement currentPatternListElement() {
			// Current PatternList element.
			return (IPatternListElement) getCurrentElement();
		}

		public IPatternListElement getPatternListElementAt(final int index) {
			return (IPatternListElement) getElementAt(index);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Mapped element: pattern 0, area 1, pathoLogStore 2.
	 */
	public static class IPatternListElement extends MappedNodeElement {

		public final static String PATTERN = "pattern";

		public final static String AREA = "area";

		public final static String PATHO_LOG_STORE = "pathoLogStore";

		public IPatternListElement(final InternalLogOverview delegate, final IGCINodeInfo info, final Object reference) {
			super(info, reference);
			this.gen_delegate = delegate;
		}

		public IPublicLogManagerStart.IPatternListElement mappedPatternListElement() {
			// Element in the logManagerStart context behind this pattern row.
			return (IPublicLogManagerStart.IPatternListElement) wdGetMappedElement();
		}

		public java.lang.String getPattern() {
			// Index 0, pattern.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setPattern(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public java.lang.String getArea() {
			// Index 1, area.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setArea(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		public java.lang.String getPathoLogStore() {
			// Index 2, pathoLogStore.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setPathoLogStore(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Typed NodeList node with the standard casting accessors.
	 */
	public static class INodeListNode extends Node {

		INodeListNode(final InternalLogOverview delegate, final IGCINodeInfo nodeInfo, final Node parent) {
			super(nodeInfo, parent);
			this.gen_delegate = delegate;
		}

		public INodeListElement createNodeListElement() {
			return (INodeListElement) createElement();
		}

		public void bind(final INodeListElement element) {
			bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));
		}

		public INodeListElement currentNodeListElement() {
			// Current NodeList element.
			return (INodeListElement) getCurrentElement();
		}

		public INodeListElement getNodeListElementAt(final int index) {
			return (INodeListElement) getElementAt(index);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Mapped element: nodeName 0, hostname 1, instancepath 2.
	 */
	public static class INodeListElement extends MappedNodeElement {

		public final static String NODE_NAME = "nodeName";

		public final static String HOSTNAME = "hostname";

		public final static String INSTANCEPATH = "instancepath";

		public INodeListElement(final InternalLogOverview delegate, final IGCINodeInfo info, final Object reference) {
			super(info, reference);
			this.gen_delegate = delegate;
		}

		public IPublicLogManagerStart.INodeListElement mappedNodeListElement() {
			// Element in the logManagerStart context behind this node row.
			return (IPublicLogManagerStart.INodeListElement) wdGetMappedElement();
		}

		public java.lang.String getNodeName() {
			// Index 0, nodeName.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
		}

		public void setNodeName(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
		}

		public java.lang.String getHostname() {
			// Index 1, hostname.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
		}

		public void setHostname(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
		}

		public java.lang.String getInstancepath() {
			// Index 2, instancepath.
			return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
		}

		public void setInstancepath(final java.lang.String value) {
			wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), value);
		}

		private InternalLogOverview gen_delegate;

	}

	/**
	 * Action event handlers of view logOverview with their declared parameters.
	 */
	public static final class WDActionEventHandler extends GCIActionEventHandlerEnum {

		/**
		 * Each constant pairs a handler method name declared in this interface with a validating
		 * flag, true for all fifteen constants, and its declared parameters. This one takes none.
		 */
		public static final WDActionEventHandler ON_ACTION_GET_PORTAL_LOGS =
				new WDActionEventHandler("onActionOnActionGetPortalLogs", true, WDActionEventHandler.NO_PARAMETERS);

		/**
		 * The only handler with parameters: one name/type pair declaring currentCID as
		 * java.lang.String, matching the extra String argument of onActionOnLogLevel.
		 */
		public static final WDActionEventHandler ON_LOG_LEVEL = new WDActionEventHandler("onActionOnLogLevel", true,
				new Object[] {new String[] {"currentCID", "java.lang.String"}});

		/**
		 * Names onActionBack, which takes only the event.
		 */
		public static final WDActionEventHandler BACK =
				new WDActionEventHandler("onActionBack", true, WDActionEventHandler.NO_PARAMETERS);

		/**
		 * Names onActionOnMainInstance.
		 */
		public static final WDActionEventHandler ON_MAIN_INSTANCE =
				new WDActionEventHandler("onActionOnMainInstance", true, WDActionEventHandler.NO_PARAMETERS);

		/**
		 * Names onActioncreateLogViewerTemplates; the lower-case letter after onAction matches the
		 * declared method exactly.
		 */
		public static final WDActionEventHandler CREATE_LOG_VIEWER_TEMPLATES =
				new WDActionEventHandler("onActioncreateLogViewerTemplates", true, WDActionEventHandler.NO_PARAMETERS);

		/**
		 * Names onActioncreateTemplates.
		 */
		public static final WDActionEventHandler CREATE_TEMPLATES =
				new WDActionEventHandler("onActioncreateTemplates", true, WDActionEventHandler.NO_PARAMETERS);

		/**
		 * Names onActionDisplayFileContent.
		 */
		public static final WDActionEventHandler DISPLAY_FILE_CONTENT =
				new WDActionEventHandler("onActionDisplayFileContent", true, WDActionEventHandler.NO_PARAMETERS);

		/**
		 * Names onActionshowFileDisplayPopup.
		 */
		public static final WDActionEventHandler SHOW_FILE_DISPLAY_POPUP =
				new WDActionEventHandler("onActionshowFileDisplayPopup", true, WDActionEventHandler.NO_PARAMETERS);

		/**
		 * Names onActionshowDirectoryList.
		 */
		public static final WDActionEventHandler SHOW_DIRECTORY_LIST =
				new WDActionEventHandler("onActionshowDirectoryList", true, WDActionEventHandler.NO_PARAMETERS);

		/**
		 * Names onActiontableSelection.
		 */
		public static final WDActionEventHandler TABLE_SELECTION =
				new WDActionEventHandler("onActiontableSelection", true, WDActionEventHandler.NO_PARAMETERS);

		/**
		 * Names onActiontableSelectFiles.
		 */
		public static final WDActionEventHandler TABLE_SELECT_FILES =
				new WDActionEventHandler("onActiontableSelectFiles", true, WDActionEventHandler.NO_PARAMETERS);

		/**
		 * Names onActionshowLogStorePattern.
		 */
		public static final WDActionEventHandler SHOW_LOG_STORE_PATTERN =
				new WDActionEventHandler("onActionshowLogStorePattern", true, WDActionEventHandler.NO_PARAMETERS);

		/**
		 * Names onActiontableSelectionJ2EE.
		 */
		public static final WDActionEventHandler TABLE_SELECTION_J2_EE =
				new WDActionEventHandler("onActiontableSelectionJ2EE", true, WDActionEventHandler.NO_PARAMETERS);

		/**
		 * Names onActiontableSelectionCM.
		 */
		public static final WDActionEventHandler TABLE_SELECTION_CM =
				new WDActionEventHandler("onActiontableSelectionCM", true, WDActionEventHandler.NO_PARAMETERS);

		/**
		 * Names onActionselectTabStrip.
		 */
		public static final WDActionEventHandler SELECT_TAB_STRIP =
				new WDActionEventHandler("onActionselectTabStrip", true, WDActionEventHandler.NO_PARAMETERS);

		/**
		 * The private constructor limits the handlers to the fifteen constants above; each passes
		 * its name, flag and parameters to the base enum class.
		 */
		private WDActionEventHandler(final String value, final boolean isValidating, final Object[] declaredParameters) {
			super(value, isValidating, declaredParameters);
		}
	}

	/* ********************************************************************
	 * Methods for external access to view controller
	 * *********************************************************************
	 */
	/**
	 * Accessor to the view controller API.
	 */
	IWDViewController wdGetAPI();

	/**
	 * Accessor to the typed context of the view.
	 */
	IContextNode wdGetContext();

	/**
	 * Switch the current view.
	 */
	void changeView(final String viewName);

	/**
	 * Get portal logs.
	 * 
	 */
	void GetPortalLogs();

	/**
	 * Set portal visibility.
	 * 
	 */
	void setPortalVisibility();

	/**
	 * Fire the Plug for the navigation to displayContent window.
	 * 
	 */
	void wdFirePlugToDisplayContent();

	/**
	 * Fire the Plug for the navigation to solutionSelect window.
	 * 
	 */
	void wdFirePlugToSolutionSelectView();

	/**
	 * Get portal logs.
	 * 
	 * @param wdEvent
	 *            Event object with all relevant informations for one Action
	 */
	void onActionOnActionGetPortalLogs(final IWDCustomEvent wdEvent);

	/**
	 * Change log level.
	 * 
	 * @param wdEvent
	 *            Event object with all relevant information for one Action
	 * @param currentCID
	 *            Current CID
	 */
	void onActionOnLogLevel(final IWDCustomEvent wdEvent, final String currentCID);

	/**
	 * Navigate back.
	 * 
	 * @param wdEvent
	 *            Event object with all relevant informations for one Action
	 */
	void onActionBack(final IWDCustomEvent wdEvent);

	/**
	 * Inbound plug from the solution select view.
	 * 
	 * @param wdEvent
	 *            Event object with all relevant informations for one Action
	 * @param landscape
	 *            Landscape data
	 * @param product
	 *            Product data
	 * @param solution
	 *            Solution data
	 */
	void onPlugFromSolutionSelectView(
		final IWDCustomEvent wdEvent,
		final ISolution solution,
		final ISystemLandscape landscape,
		final IProduct product);

	/**
	 * Main instance action.
	 * 
	 * @param wdEvent
	 *            Event object with all relevant informations for one Action
	 */
	void onActionOnMainInstance(final IWDCustomEvent wdEvent);

	/**
	 * Create log viewer templates.
	 * 
	 * @param wdEvent
	 *            Event object with all relevant informations for one Action
	 */
	void onActioncreateLogViewerTemplates(final IWDCustomEvent wdEvent);

	/**
	 * Create templates.
	 * 
	 * @param wdEvent
	 *            Event object with all relevant informations for one Action
	 */
	void onActioncreateTemplates(final IWDCustomEvent wdEvent);

	/**
	 * Display file content.
	 * 
	 * @param wdEvent
	 *            Event object with all relevant informations for one Action
	 */
	void onActionDisplayFileContent(final IWDCustomEvent wdEvent);

	/**
	 * Plugged from displayContent.
	 * 
	 * @param wdEvent
	 *            Event object with all relevant informations for one Action
	 */
	void onPlugFromDisplayContent(final IWDCustomEvent wdEvent);

	/**
	 * Show the file display popup.
	 * 
	 * @param wdEvent
	 *            Event object with all relevant informations for one Action
	 */
	void onActionshowFileDisplayPopup(final IWDCustomEvent wdEvent);

	/**
	 * show directory list.
	 * 
	 * @param wdEvent
	 *            Event object with all relevant informations for one Action
	 */
	void onActionshowDirectoryList(final IWDCustomEvent wdEvent);

	/**
	 * Table selection action.
	 * 
	 * @param wdEvent
	 *            Event object with all relevant informations for one Action
	 */
	void onActiontableSelection(final IWDCustomEvent wdEvent);

	/**
	 * File table selection action.
	 * 
	 * @param wdEvent
	 *            Event object with all relevant informations for one Action
	 */
	void onActiontableSelectFiles(final IWDCustomEvent wdEvent);

	/**
	 * handle the Back-Event from FileContent.
	 * 
	 * @param wdEvent
	 *            Event object with all relevant informations for one Action
	 */
	void handleFileContentBackEvent(final IWDCustomEvent wdEvent);

	/**
	 * handle the BackEvent in FileList.
	 * 
	 * @param wdEvent
	 *            Event object with all relevant informations for one Action
	 */
	void handleFileListBackEvent(final IWDCustomEvent wdEvent);

	/**
	 * Show log store patterns.
	 * 
	 * @param wdEvent
	 *            Event object with all relevant informations for one Action
	 */
	void onActionshowLogStorePattern(final IWDCustomEvent wdEvent);

	/**
	 * handle the Back-Event in PatternList window.
	 * 
	 * @param wdEvent
	 *            Event object with all relevant informations for one Action
	 */
	void handlePatternListBackEvent(final IWDCustomEvent wdEvent);

	/**
	 * Select J2EE cluster nodes.
	 * 
	 * @param wdEvent
	 *            Event object with all relevant informations for one Action
	 */
	void onActiontableSelectionJ2EE(final IWDCustomEvent wdEvent);

	/**
	 * Select CM cluster nodes.
	 * 
	 * @param wdEvent
	 *            Event object with all relevant informations for one Action
	 */
	void onActiontableSelectionCM(final IWDCustomEvent wdEvent);

	/**
	 * Select tab strip.
	 * 
	 * @param wdEvent
	 *            Event object with all relevant informations for one Action
	 */
	void onActionselectTabStrip(final IWDCustomEvent wdEvent);

	/**
	 * Handle the Start620 event.
	 * 
	 * @param wdEvent
	 *            Event object with all relevant informations for one Action
	 */
	void handleStart620Event(final IWDCustomEvent wdEvent);

	/**
	 * Accessor to the used controller logManagerStart.
	 */
	IPublicLogManagerStart wdGetLogManagerStartController();

	/**
	 * Accessor to the action for onActionOnActionGetPortalLogs of view logOverview.
	 */
	IWDAction wdGetOnActionGetPortalLogsAction();

	/**
	 * Accessor to the action for onActionOnLogLevel of view logOverview.
	 */
	IWDAction wdGetOnLogLevelAction();

	/**
	 * Accessor to the action for onActionBack of view logOverview.
	 */
	IWDAction wdGetBackAction();

	/**
	 * Accessor to the action for onActionOnMainInstance of view logOverview.
	 */
	IWDAction wdGetOnMainInstanceAction();

	/**
	 * Accessor to the action for onActioncreateLogViewerTemplates of view logOverview.
	 */
	IWDAction wdGetCreateLogViewerTemplatesAction();

	/**
	 * Accessor to the action for onActioncreateTemplates of view logOverview.
	 */
	IWDAction wdGetCreateTemplatesAction();

	/**
	 * Accessor to the action for onActionDisplayFileContent of view logOverview.
	 */
	IWDAction wdGetDisplayFileContentAction();

	/**
	 * Accessor to the action for onActionshowFileDisplayPopup of view logOverview.
	 */
	IWDAction wdGetShowFileDisplayPopupAction();

	/**
	 * Accessor to the action for onActionshowDirectoryList of view logOverview.
	 */
	IWDAction wdGetShowDirectoryListAction();

	/**
	 * Accessor to the action for onActiontableSelection of view logOverview.
	 */
	IWDAction wdGetTableSelectionAction();

	/**
	 * Accessor to the action for onActiontableSelectFiles of view logOverview.
	 */
	IWDAction wdGetTableSelectFilesAction();

	/**
	 * Accessor to the action for onActionshowLogStorePattern of view logOverview.
	 */
	IWDAction wdGetShowLogStorePatternAction();

	/**
	 * Accessor to the action for onActiontableSelectionJ2EE of view logOverview.
	 */
	IWDAction wdGetTableSelectionJ2EEAction();

	/**
	 * Accessor to the action for onActiontableSelectionCM of view logOverview.
	 */
	IWDAction wdGetTableSelectionCMAction();

	/**
	 * Accessor to the action for onActionselectTabStrip of view logOverview.
	 */
	IWDAction wdGetSelectTabStripAction();

	/**
	 * Creates an action of view logOverview.
	 */
	IWDAction wdCreateAction(final WDActionEventHandler actionType, final String methodName);

	/**
	 * Creates a named action of view logOverview.
	 */
	IWDAction wdCreateNamedAction(
		final WDActionEventHandler actionType,
		final String name,
		final String methodName);

}
