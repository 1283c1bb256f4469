/*
 * Adapts a framework-supplied IGCIView to the IPrivateLandscapeView and IGCIViewDelegate
 * interfaces so that a LandscapeView delegate carries the view's behaviour. The constructor stores
 * the view, builds the root context node from the node-info fields, creates the delegate and
 * registers eight actions by name. Lifecycle and event callbacks from the framework are forwarded
 * to the delegate, mostly with trace logging around them, and wdInvokeEventHandler chooses the
 * target by comparing handler names. wdCreateUITree builds the element tree, binding UI properties
 * to context attributes and wiring buttons to actions through the same action names. Element
 * classes are loaded lazily and cached in static fields.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.sup.admin.fileversreport.LandscapeView;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;

import java.util.Collections;
import java.util.Map;

/**
 * The node-info fields are instance initializers, which run in textual order before the
 * constructor body. That is why infoNode precedes infoTree and why infoDateList, infoTree and
 * infoLandscapeList precede infoContext: each array argument reads earlier fields. Moving a field
 * below the one that uses it would put null into the node description.
 */
public class InternalLandscapeView implements
		com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView,
		com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate {
	/**
	 * Static reference to the {@link com.sap.tc.logging.Location} of this
	 * class.<br>
	 */
	private static final com.sap.tc.logging.Location logger = com.sap.tc.logging.Location.getLocation(InternalLandscapeView.class);
	/*
	 * Fields
	 */
	/**
	 * Reference to the JavaGCI representation of this view.<br>
	 */
	private final com.sap.tc.webdynpro.progmodel.gci.IGCIView wdAlterEgo;

	/**
	 * Reference to the {@link com.sap.sup.admin.fileversreport.LandscapeView}
	 * object, used to delegate callbacks from the framework to the user.<br>
	 */
	private final LandscapeView delegate;

	/**
	 * Information object for node DateList.
	 */
	com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoDateList = GCIContext.createMappedNode("DateList", null, true, false, false, ".DateCust.DateList", true, true, null, new IGCIAttributeInfo[] { GCIContext.createMappedAttribute("DateString", "DateString", false), GCIContext.createMappedAttribute("Date", "Date", false) }, (com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo[]) null);

	/**
	 * Information object for recursive node Node.
	 */
	com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoNode = GCIContext.createRecursiveNode("Node", "Tree");

	/**
	 * Information object for node Tree.
	 */
	com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoTree = GCIContext.createMappedNode("Tree", null, true, false, false, ".TreeCust.Tree", true, true, null, new IGCIAttributeInfo[] { GCIContext.createMappedAttribute("HasChildren", "hasChildren", false), GCIContext.createMappedAttribute("IconSource", "iconSource", false), GCIContext.createMappedAttribute("IgnoreAction", "ignoreAction", false), GCIContext.createMappedAttribute("IsExpanded", "isExpanded", false), GCIContext.createMappedAttribute("Text", "text", false), GCIContext.createMappedAttribute("nodeObject", "nodeObject", false), GCIContext.createMappedAttribute("IsSelected", "IsSelected", false), GCIContext.createMappedAttribute("Tooltip", "Tooltip", false) }, new com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo[] { infoNode });

	/**
	 * Information object for node LandscapeList.
	 */
	com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoLandscapeList = GCIContext.createMappedNode("LandscapeList", null, true, false, true, ".LandscapeCust.LandscapeList", true, true, null, new IGCIAttributeInfo[] { com.sap.tc.webdynpro.progmodel.gci.GCIContext.createMappedAttribute("Landscape", "Landscape", false) }, (com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo[]) null);

	/**
	 * Information object for the root node Context.
	 */
	com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, new IGCIAttributeInfo[] { GCIContext.createMappedAttribute("Search", ".TreeCust.Search", false), GCIContext.createMappedAttribute("DisplayDeleted", ".TreeCust.DisplayDeleted", false), GCIContext.createMappedAttribute("selectedTreeNode", ".TreeCust.selectedTreeNode", false), GCIContext.createAttribute("SelectedSolution", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("SelectedLandscape", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("DownloadData", "ddic:com.sap.dictionary.binary", null, null, false, false), GCIContext.createMappedAttribute("DisplayConfigStoreWithNoAlias", ".TreeCust.DisplayConfigStoreWithNoAlias", false) }, new com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo[] { infoDateList, infoTree, infoLandscapeList });

	/**
	 * Private member field. Reference to the context element.
	 */
	private com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView.IContextNode contextNode;

	/**
	 * Builds the root context node from infoContext and passes null as its parent. The constructor
	 * calls this after every field initializer has run, so infoContext and its children (DateList,
	 * Tree with its recursive Node, and LandscapeList) are already complete. It must run before
	 * the delegate is created, because the delegate receives this object and can read the context
	 * through wdGetContext.
	 */
	private void wdInitContextNode() {
		contextNode = new com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView.IContextNode(this, infoContext, (Node) null);
	}

	/**
	 * @return the root node.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDNode wdGetRootNode() {
		// Returns the same object as wdGetContext, typed as the generic IWDNode the framework asks
		// for. contextNode is assigned in the constructor before the delegate exists, so calls
		// that arrive through the delegate find it already set.
		return contextNode;
	}

	/**
	 * @return the root node.
	 */
	public com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView.IContextNode wdGetContext() {
		// Typed accessor for the root node. wdDoModifyView passes its result on to
		// LandscapeView.wdDoModifyView.
		return contextNode;
	}

	/**
	 * Each action accessor looks its action up by name on the framework view on every call, with
	 * no caching. The name must match one registered in the constructor, and wdCreateUITree calls
	 * getAction with the same literals. Renaming an action therefore means changing the
	 * constructor, the accessor and the UI wiring together.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetHistoryAction() {
		return wdAlterEgo.getAction("History");
	}

	/**
	 * Load is attached to the 150px Load button at the end of the landscape group.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetLoadAction() {
		return wdAlterEgo.getAction("Load");
	}

	/**
	 * Search is attached to SearchButton in the tree group's toolbar, which sits beside the
	 * SearchInput field bound to the Search attribute.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetSearchAction() {
		return wdAlterEgo.getAction("Search");
	}

	/**
	 * Home is attached to the single button in ToolBarGroup's toolbar.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetHomeAction() {
		return wdAlterEgo.getAction("Home");
	}

	/**
	 * LoadChildren is attached to the tree node type as its load-children event.
	 * wdInvokeEventHandler hands its handler the event's "element" parameter.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetLoadChildrenAction() {
		return wdAlterEgo.getAction("LoadChildren");
	}

	/**
	 * Select is the tree node type's onAction event. wdInvokeEventHandler hands its handler the
	 * event's "selectedElement" parameter.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetSelectAction() {
		return wdAlterEgo.getAction("Select");
	}

	/**
	 * Expand is attached to the first right-hand item of the tree group's toolbar.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetExpandAction() {
		return wdAlterEgo.getAction("Expand");
	}

	/**
	 * PrepareDownLoad is fired by the toolbar button whose ID is PrepareDataButton. The button ID
	 * and the action name differ, so search by action name when tracing this action.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetPrepareDownLoadAction() {
		return wdAlterEgo.getAction("PrepareDownLoad");
	}

	/**
	 * Passes null as the action name and null as the last argument, while the constructor passes
	 * an empty string there. Callers should keep the returned action, because the accessors above
	 * find actions only by name.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateAction(final com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView.WDActionEventHandler eventHandler, final String text) {
		return wdAlterEgo.createAction(null, eventHandler, text, null);
	}

	/**
	 * Named variant of wdCreateAction. If the name is one the constructor already registered, such
	 * as Load, a duplicate name reaches createAction, and the outcome then depends on the
	 * framework.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateNamedAction(final com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView.WDActionEventHandler eventHandler, final String name, final String text) {
		return wdAlterEgo.createAction(name, eventHandler, text, null);
	}

	/**
	 * The order of steps matters. wdAlterEgo is set first because every later step uses it. The
	 * context is built before the delegate, so LandscapeView is constructed with a complete
	 * context. Actions are registered last, which means the delegate's constructor runs before any
	 * of the eight actions exists and should not look them up.
	 */
	public InternalLandscapeView(final com.sap.tc.webdynpro.progmodel.gci.IGCIView alterEgo) {
		// set reference to the JavaGCI representation of this view
		wdAlterEgo = alterEgo;
		// initialize the context
		wdInitContextNode();
		// create the view delegate
		delegate = new LandscapeView(this);
		// initialize all the actions of this view
		wdAlterEgo.createAction("History", com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView.WDActionEventHandler.HISTORY, "", "");
		// Each call pairs an action name with the handler constant that wdInvokeEventHandler later
		// maps to a delegate method. History, Load, Search, Home, Select and Expand get empty text
		// here, and the buttons that use them set their own text in wdCreateUITree.
		wdAlterEgo.createAction("Load", com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView.WDActionEventHandler.LOAD, "", "");
		wdAlterEgo.createAction("Search", com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView.WDActionEventHandler.SEARCH, "", "");
		wdAlterEgo.createAction("Home", com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView.WDActionEventHandler.HOME, "", "");
		// LoadChildren takes its text from a localized resource key. Only the tree node type uses
		// this action, and that node type sets no text of its own.
		wdAlterEgo.createAction("LoadChildren", com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView.WDActionEventHandler.LOAD_CHILDREN, wdAlterEgo.getLocalizedText("action.LandscapeView.LoadChildren"), "");
		wdAlterEgo.createAction("Select", com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView.WDActionEventHandler.SELECT, "", "");
		wdAlterEgo.createAction("Expand", com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView.WDActionEventHandler.EXPAND, "", "");
		// PrepareDownLoad also takes localized text from the action key, while PrepareDataButton
		// sets its own text from a different key.
		wdAlterEgo.createAction("PrepareDownLoad", com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView.WDActionEventHandler.PREPARE_DOWN_LOAD, wdAlterEgo.getLocalizedText("action.LandscapeView.PrepareDownLoad"), "");
	}

	/**
	 * Returns the framework view itself as the controller API. No wrapper is created, so every
	 * caller gets the same object that backs the actions and navigation.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDViewController wdGetAPI() {
		return wdAlterEgo;
	}

	/**
	 * Writes path-level traces around the delegate's init. There is no finally block, so if the
	 * delegate throws, the exit trace is skipped; wdInvokeEventHandler behaves differently here.
	 */
	public void wdDoInit() {
		logger.pathT("entering: wdDoInit");
		delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
	}

	/**
	 * Forwards exit the same way, with the same trace pairing.
	 */
	public void wdDoExit() {
		logger.pathT("entering: wdDoExit");
		delegate.wdDoExit();
		logger.pathT("exiting: wdDoExit");
	}

	/**
	 * Dispatches a framework event by exact, case-sensitive comparison of handlerName with eleven
	 * fixed names. The first match calls the matching delegate method and returns null, since none
	 * of these handlers yields a result. A name that matches nothing falls through to a
	 * NoSuchMethodException that names both the handler and the event. For example,
	 * "onActionExpand" passes nine comparisons and then calls delegate.onActionExpand.
	 */
	public Object wdInvokeEventHandler(final String handlerName, final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent event) throws NoSuchMethodException {
		// The handler name is a trace argument, so each entry trace shows which handler was
		// requested.
		logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
		try {
			if ("onActionHistory".equals(handlerName)) {
				delegate.onActionHistory(event);
				return null;
			}
			if ("onPlugFromHistoryView".equals(handlerName)) {
				delegate.onPlugFromHistoryView(event);
				return null;
			}
			if ("onPlugFromEntryView".equals(handlerName)) {
				delegate.onPlugFromEntryView(event);
				return null;
			}
			if ("onActionLoad".equals(handlerName)) {
				delegate.onActionLoad(event);
				return null;
			}
			if ("onActionSearch".equals(handlerName)) {
				delegate.onActionSearch(event);
				return null;
			}
			if ("onActionHome".equals(handlerName)) {
				delegate.onActionHome(event);
				return null;
			}
			if ("onActionLoadChildren".equals(handlerName)) {
				// Reads the event parameter "element" as an ITreeElement and casts it for the
				// delegate. The Class object is loaded on first use and cached in
				// treeElementClass. The binary name contains $ because ITreeElement is nested
				// inside IPrivateLandscapeView, and Class.forName requires that form for nested
				// types.
				delegate.onActionLoadChildren(event, (com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView.ITreeElement) event.getObject("element", treeElementClass == null ? (treeElementClass = loadClass("com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView$ITreeElement")) : treeElementClass));
				return null;
			}
			if ("onActionSelect".equals(handlerName)) {
				// Uses the same lookup, but the Select event's parameter is named selectedElement
				// rather than element. Both branches share the cached treeElementClass, so
				// whichever branch runs first loads it.
				delegate.onActionSelect(event, (com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView.ITreeElement) event.getObject("selectedElement", treeElementClass == null ? (treeElementClass = loadClass("com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView$ITreeElement")) : treeElementClass));
				return null;
			}
			if ("onActionExpand".equals(handlerName)) {
				delegate.onActionExpand(event);
				return null;
			}
			if ("onPlugFromSearchView".equals(handlerName)) {
				delegate.onPlugFromSearchView(event);
				return null;
			}
			if ("onActionPrepareDownLoad".equals(handlerName)) {
				delegate.onActionPrepareDownLoad(event);
				return null;
			}
			// Reached only when no name matched. event.getName() goes into the message so the log
			// shows which event asked for the unknown handler.
			throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
		} finally {
			// Runs after a normal return, after this exception, and when a delegate method throws,
			// so every entry trace gets a matching exit trace.
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	/**
	 * The typed handler methods below make the same delegate calls as wdInvokeEventHandler, but
	 * directly and without tracing. A change to a delegate signature needs both paths updated.
	 */
	public void onActionHistory(final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		delegate.onActionHistory(wdEvent);
	}

	public void onPlugFromHistoryView(final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		delegate.onPlugFromHistoryView(wdEvent);
	}

	public void onPlugFromEntryView(final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		delegate.onPlugFromEntryView(wdEvent);
	}

	public void onActionLoad(final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		delegate.onActionLoad(wdEvent);
	}

	public void onActionSearch(final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		delegate.onActionSearch(wdEvent);
	}

	public void onActionHome(final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		delegate.onActionHome(wdEvent);
	}

	/**
	 * The caller supplies the tree element here and it is passed through unchanged, whereas the
	 * dispatch path reads it from the event's "element" parameter.
	 */
	public void onActionLoadChildren(final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, final com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView.ITreeElement _element) {
		delegate.onActionLoadChildren(wdEvent, _element);
	}

	/**
	 * Same pass-through for the selected element, which the dispatch path reads from
	 * "selectedElement".
	 */
	public void onActionSelect(final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, final com.sap.sup.admin.fileversreport.wdp.IPrivateLandscapeView.ITreeElement _selectedElement) {
		delegate.onActionSelect(wdEvent, _selectedElement);
	}

	public void onActionExpand(final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		delegate.onActionExpand(wdEvent);
	}

	/**
	 * The three onPlugFrom forwarders pass only the event, exactly as their dispatch branches do.
	 */
	public void onPlugFromSearchView(final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		delegate.onPlugFromSearchView(wdEvent);
	}

	public void onActionPrepareDownLoad(final com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) {
		// Last of the forwarders; its dispatch branch is the final name checked before the
		// exception.
		delegate.onActionPrepareDownLoad(wdEvent);
	}

	/**
	 * Fetches the public interface registered under "LandscapeCust" from the component and casts
	 * it. Each call repeats the lookup. If the name yields another type, the cast throws
	 * ClassCastException. The LandscapeList node is mapped to the path
	 * .LandscapeCust.LandscapeList.
	 */
	public com.sap.sup.admin.fileversreport.wdp.IPublicLandscapeCust wdGetLandscapeCustController() {
		return (com.sap.sup.admin.fileversreport.wdp.IPublicLandscapeCust) wdAlterEgo.getComponentGCI().getPublicInterface("LandscapeCust");
	}

	/**
	 * DateCust is the controller behind the DateList node (.DateCust.DateList), which feeds the
	 * date drop-down.
	 */
	public com.sap.sup.admin.fileversreport.wdp.IPublicDateCust wdGetDateCustController() {
		return (com.sap.sup.admin.fileversreport.wdp.IPublicDateCust) wdAlterEgo.getComponentGCI().getPublicInterface("DateCust");
	}

	/**
	 * Same lookup and cast for the FvrTreeComp interface.
	 */
	public com.sap.sup.admin.fileversreport.wdp.IPublicFvrTreeComp wdGetFvrTreeCompController() {
		return (com.sap.sup.admin.fileversreport.wdp.IPublicFvrTreeComp) wdAlterEgo.getComponentGCI().getPublicInterface("FvrTreeComp");
	}

	/**
	 * TreeCust is the controller behind the Tree node and the mapped root attributes Search,
	 * DisplayDeleted, selectedTreeNode and DisplayConfigStoreWithNoAlias.
	 */
	public com.sap.sup.admin.fileversreport.wdp.IPublicTreeCust wdGetTreeCustController() {
		return (com.sap.sup.admin.fileversreport.wdp.IPublicTreeCust) wdAlterEgo.getComponentGCI().getPublicInterface("TreeCust");
	}

	/**
	 * Builds the element tree top-down. The root is a full-width container with a grid layout
	 * holding three groups in order: the toolbar group, the landscape group and the tree group.
	 * Every element is created through the framework view from its interface class and an ID, and
	 * labels later refer to input elements by those IDs.
	 */
	public com.sap.tc.webdynpro.progmodel.api.IWDViewElement wdCreateUITree() {
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _RootUIElementContainer = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer) wdAlterEgo.createElement(transparentContainerClass == null ? (transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "RootUIElementContainer");
		_RootUIElementContainer.setWidth("100%");
		_RootUIElementContainer.setTooltip(wdAlterEgo.getLocalizedText("RootUIElementContainer.tooltip"));
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout _RootUIElementContainer__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout) _RootUIElementContainer.createLayout(gridLayoutClass == null ? (gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass);
		// The root grid has four columns. ToolBarGroup and LandscapeGroup each set a span of 4, so
		// each fills a full row.
		_RootUIElementContainer__Layout.setColCount(4);
		_RootUIElementContainer.addChild(wdCreateUITreeForToolBarGroup());
		_RootUIElementContainer.addChild(wdCreateUITreeForLandscapeGroup());
		// GroupTreeButton gets grid data but no explicit span.
		_RootUIElementContainer.addChild(wdCreateUITreeForGroupTreeButton());
		return _RootUIElementContainer;
	}

	/**
	 * Toolbar group: its header caption is hidden, so only the toolbar and its single Home button
	 * show.
	 */
	private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForToolBarGroup() {
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup _ToolBarGroup = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup) wdAlterEgo.createElement(groupClass == null ? (groupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : groupClass, "ToolBarGroup");
		_ToolBarGroup.setWidth("100%");
		_ToolBarGroup.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.ToolBarGroup.tooltip"));
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _ToolBarGroup__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _ToolBarGroup.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
		_ToolBarGroup__LayoutData.setColSpan(4);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout _ToolBarGroup__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout) _ToolBarGroup.createLayout(gridLayoutClass == null ? (gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _ToolBar_Header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption) wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "ToolBar_Header");
		// Visibility none hides the caption without reserving space for it, unlike the blank value
		// used for EmptyContainer3 and the tree title.
		_ToolBar_Header.setVisible(com.sap.tc.webdynpro.progmodel.api.WDVisibility.valueOf("none"));
		_ToolBarGroup.setHeader(_ToolBar_Header);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar _ToolBar = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar) wdAlterEgo.createElement(toolBarClass == null ? (toolBarClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar")) : toolBarClass, "ToolBar");
		// Turning wrapping off keeps the toolbar items on one line.
		_ToolBar.setWrapping(false);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton _Home = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton) wdAlterEgo.createElement(toolBarButtonClass == null ? (toolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : toolBarButtonClass, "Home");
		_Home.setText(wdAlterEgo.getLocalizedText("view.LandscapeView.ToolBarGroup.ToolBar.ToolBarItem.Home.text"));
		_Home.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.ToolBarGroup.ToolBar.ToolBarItem.Home.tooltip"));
		// Connects the button to the Home action registered in the constructor, using the same
		// literal name.
		_Home.setOnAction(wdAlterEgo.getAction("Home"));
		_ToolBar.addToolBarItem(_Home);
		_ToolBarGroup.setToolBar(_ToolBar);
		return _ToolBarGroup;
	}

	/**
	 * Landscape group on a four-column grid. Counting each child as one cell unless a span is set,
	 * the rows are: label, field and EmptyContainer1 spanning 2 (1+1+2 = 4); label, field, check
	 * box and EmptyContainer2; date label, drop-down, check box and EmptyContainer3; then Load
	 * alone. Adding or removing a child shifts every later child into a different cell.
	 */
	private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForLandscapeGroup() {
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup _LandscapeGroup = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup) wdAlterEgo.createElement(groupClass == null ? (groupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : groupClass, "LandscapeGroup");
		_LandscapeGroup.setWidth("100%");
		_LandscapeGroup.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.LandscapeGroup.tooltip"));
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _LandscapeGroup__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _LandscapeGroup.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
		_LandscapeGroup__LayoutData.setColSpan(4);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout _LandscapeGroup__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout) _LandscapeGroup.createLayout(gridLayoutClass == null ? (gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass);
		_LandscapeGroup__Layout.setColCount(4);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel _SolutionOutLabel = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel) wdAlterEgo.createElement(labelClass == null ? (labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : labelClass, "SolutionOutLabel");
		_SolutionOutLabel.setDesign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLabelDesign.valueOf("light"));
		// setLabelFor takes the ID of the input created next, "SolutionOut". Renaming that input's
		// ID without updating this string breaks the association.
		_SolutionOutLabel.setLabelFor("SolutionOut");
		_SolutionOutLabel.setText(wdAlterEgo.getLocalizedText("view.LandscapeView.LandscapeGroup.SolutionOutLabel.text"));
		_SolutionOutLabel.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.LandscapeGroup.SolutionOutLabel.tooltip"));
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _SolutionOutLabel__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _SolutionOutLabel.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
		_LandscapeGroup.addChild(_SolutionOutLabel);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField _SolutionOut = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField) wdAlterEgo.createElement(inputFieldClass == null ? (inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : inputFieldClass, "SolutionOut");
		_SolutionOut.setReadOnly(true);
		// The value and tooltip both bind SelectedSolution, a plain string attribute declared on
		// the root node in infoContext rather than mapped. Read-only means the field only displays
		// it.
		_SolutionOut.bindValue("SelectedSolution");
		_SolutionOut.bindTooltip("SelectedSolution");
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _SolutionOut__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _SolutionOut.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
		_LandscapeGroup.addChild(_SolutionOut);
		// EmptyContainer1 fills the remaining two columns of the first row and has no children.
		_LandscapeGroup.addChild(wdCreateUITreeForEmptyContainer1());
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel _LanscapeOutLabel = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel) wdAlterEgo.createElement(labelClass == null ? (labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : labelClass, "LanscapeOutLabel");
		_LanscapeOutLabel.setDesign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLabelDesign.valueOf("light"));
		// Points at the "LandscapeOut" input created next; the label's own ID is not referenced
		// anywhere else in this file.
		_LanscapeOutLabel.setLabelFor("LandscapeOut");
		_LanscapeOutLabel.setText(wdAlterEgo.getLocalizedText("view.LandscapeView.LandscapeGroup.LanscapeOutLabel.text"));
		_LanscapeOutLabel.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.LandscapeGroup.LanscapeOutLabel.tooltip"));
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _LanscapeOutLabel__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _LanscapeOutLabel.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
		_LandscapeGroup.addChild(_LanscapeOutLabel);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField _LandscapeOut = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField) wdAlterEgo.createElement(inputFieldClass == null ? (inputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : inputFieldClass, "LandscapeOut");
		_LandscapeOut.setReadOnly(true);
		// SelectedLandscape is also an unmapped root string attribute, shown read-only in both
		// value and tooltip.
		_LandscapeOut.bindValue("SelectedLandscape");
		_LandscapeOut.bindTooltip("SelectedLandscape");
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _LandscapeOut__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _LandscapeOut.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
		_LandscapeGroup.addChild(_LandscapeOut);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox _DisplayConfigStoreWithNoAlias = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox) wdAlterEgo.createElement(checkBoxClass == null ? (checkBoxClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox")) : checkBoxClass, "DisplayConfigStoreWithNoAlias");
		_DisplayConfigStoreWithNoAlias.setText(wdAlterEgo.getLocalizedText("view.LandscapeView.LandscapeGroup.DisplayConfigStoreWithNoAlias.text"));
		_DisplayConfigStoreWithNoAlias.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.LandscapeGroup.DisplayConfigStoreWithNoAlias.tooltip"));
		// DisplayConfigStoreWithNoAlias is mapped through infoContext to the TreeCust attribute of
		// the same name, so ticking the box changes the value held there.
		_DisplayConfigStoreWithNoAlias.bindChecked("DisplayConfigStoreWithNoAlias");
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _DisplayConfigStoreWithNoAlias__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _DisplayConfigStoreWithNoAlias.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
		_LandscapeGroup.addChild(_DisplayConfigStoreWithNoAlias);
		// EmptyContainer2 is hidden, has no span and no children.
		_LandscapeGroup.addChild(wdCreateUITreeForEmptyContainer2());
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel _DateLabel = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel) wdAlterEgo.createElement(labelClass == null ? (labelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : labelClass, "DateLabel");
		_DateLabel.setDesign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLabelDesign.valueOf("light"));
		// Ties the date label to the DropDownDate element created below.
		_DateLabel.setLabelFor("DropDownDate");
		_DateLabel.setText(wdAlterEgo.getLocalizedText("view.LandscapeView.LandscapeGroup.DateLabel.text"));
		_DateLabel.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.LandscapeGroup.DateLabel.tooltip"));
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _DateLabel__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _DateLabel.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
		_LandscapeGroup.addChild(_DateLabel);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex _DropDownDate = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex) wdAlterEgo.createElement(dropDownByIndexClass == null ? (dropDownByIndexClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")) : dropDownByIndexClass, "DropDownDate");
		// The required state marks the drop-down as mandatory in the UI.
		_DropDownDate.setState(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDState.valueOf("required"));
		_DropDownDate.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.LandscapeGroup.DropDownDate.tooltip"));
		// The entries come from DateString of each DateList element. An empty DateList gives an
		// empty drop-down. The mapped node also carries a Date attribute that nothing in this view
		// binds.
		_DropDownDate.bindTexts("DateList.DateString");
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _DropDownDate__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _DropDownDate.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
		_LandscapeGroup.addChild(_DropDownDate);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox _CheckBoxDisplayDeleted = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox) wdAlterEgo.createElement(checkBoxClass == null ? (checkBoxClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox")) : checkBoxClass, "CheckBoxDisplayDeleted");
		_CheckBoxDisplayDeleted.setText(wdAlterEgo.getLocalizedText("view.LandscapeView.LandscapeGroup.CheckBoxDisplayDeleted.text"));
		_CheckBoxDisplayDeleted.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.LandscapeGroup.CheckBoxDisplayDeleted.tooltip"));
		// DisplayDeleted is a root attribute mapped to .TreeCust.DisplayDeleted.
		_CheckBoxDisplayDeleted.bindChecked("DisplayDeleted");
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _CheckBoxDisplayDeleted__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _CheckBoxDisplayDeleted.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
		_LandscapeGroup.addChild(_CheckBoxDisplayDeleted);
		// Unlike the other spacers, EmptyContainer3 uses visibility blank and a 150px width, the
		// same width the Load button sets.
		_LandscapeGroup.addChild(wdCreateUITreeForEmptyContainer3());
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton _Load = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton) wdAlterEgo.createElement(buttonClass == null ? (buttonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : buttonClass, "Load");
		_Load.setWidth("150px");
		_Load.setText(wdAlterEgo.getLocalizedText("view.LandscapeView.LandscapeGroup.Load.text"));
		_Load.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.LandscapeGroup.Load.tooltip"));
		// Connects the Load button to the Load action registered in the constructor.
		_Load.setOnAction(wdAlterEgo.getAction("Load"));
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _Load__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _Load.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
		_LandscapeGroup.addChild(_Load);
		// The header caption is created after the children and carries the group's localized title
		// and tooltip.
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _LandscapeGroup_Header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption) wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "LandscapeGroup_Header");
		_LandscapeGroup_Header.setText(wdAlterEgo.getLocalizedText("view.LandscapeView.LandscapeGroup.Header.text"));
		_LandscapeGroup_Header.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.LandscapeGroup.Header.tooltip"));
		_LandscapeGroup.setHeader(_LandscapeGroup_Header);
		return _LandscapeGroup;
	}

	/**
	 * Tree group with a flow layout. It holds a container for the FileDownload element, then a
	 * scroll container with the tree; its header is disabled and hidden. Its toolbar has the
	 * search input and search button on the left, and on the right Expand, History and
	 * PrepareDataButton separated by two separators.
	 */
	private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForGroupTreeButton() {
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup _GroupTreeButton = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup) wdAlterEgo.createElement(groupClass == null ? (groupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : groupClass, "GroupTreeButton");
		_GroupTreeButton.setWidth("100%");
		_GroupTreeButton.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.GroupTreeButton.tooltip"));
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _GroupTreeButton__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _GroupTreeButton.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _GroupTreeButton__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout) _GroupTreeButton.createLayout(flowLayoutClass == null ? (flowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : flowLayoutClass);
		_GroupTreeButton.addChild(wdCreateUITreeForTransparentContainer());
		_GroupTreeButton.addChild(wdCreateUITreeForScrollContainer());
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _GroupTreeButton_Header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption) wdAlterEgo.createElement(captionClass == null ? (captionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : captionClass, "GroupTreeButton_Header");
		_GroupTreeButton_Header.setEnabled(false);
		_GroupTreeButton_Header.setVisible(com.sap.tc.webdynpro.progmodel.api.WDVisibility.valueOf("none"));
		_GroupTreeButton.setHeader(_GroupTreeButton_Header);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar _ToolBar21 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar) wdAlterEgo.createElement(toolBarClass == null ? (toolBarClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar")) : toolBarClass, "ToolBar21");
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField _SearchInput = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField) wdAlterEgo.createElement(toolBarInputFieldClass == null ? (toolBarInputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField")) : toolBarInputFieldClass, "SearchInput");
		_SearchInput.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.GroupTreeButton.ToolBar.ToolBarItem.SearchInput.tooltip"));
		// Search is mapped to .TreeCust.Search, so text typed here is held in the TreeCust
		// controller's attribute.
		_SearchInput.bindValue("Search");
		_ToolBar21.addToolBarItem(_SearchInput);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton _SearchButton = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton) wdAlterEgo.createElement(toolBarButtonClass == null ? (toolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : toolBarButtonClass, "SearchButton");
		_SearchButton.setText(wdAlterEgo.getLocalizedText("view.LandscapeView.GroupTreeButton.ToolBar.ToolBarItem.SearchButton.text"));
		_SearchButton.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.GroupTreeButton.ToolBar.ToolBarItem.SearchButton.tooltip"));
		// SearchButton fires the Search action; the input and the button are separate toolbar
		// items.
		_SearchButton.setOnAction(wdAlterEgo.getAction("Search"));
		_ToolBar21.addToolBarItem(_SearchButton);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton _Expand = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton) wdAlterEgo.createElement(toolBarButtonClass == null ? (toolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : toolBarButtonClass, "Expand");
		_Expand.setText(wdAlterEgo.getLocalizedText("view.LandscapeView.GroupTreeButton.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.Expand.text"));
		_Expand.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.GroupTreeButton.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.Expand.tooltip"));
		_Expand.setOnAction(wdAlterEgo.getAction("Expand"));
		// Right-hand items appear in call order: Expand, ToolBarSeparator30, History,
		// ToolBarSeparator1, PrepareDataButton.
		_ToolBar21.addToolBarRightItem(_Expand);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator _ToolBarSeparator30 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator) wdAlterEgo.createElement(toolBarSeparatorClass == null ? (toolBarSeparatorClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator")) : toolBarSeparatorClass, "ToolBarSeparator30");
		_ToolBar21.addToolBarRightItem(_ToolBarSeparator30);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton _History = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton) wdAlterEgo.createElement(toolBarButtonClass == null ? (toolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : toolBarButtonClass, "History");
		_History.setText(wdAlterEgo.getLocalizedText("view.LandscapeView.GroupTreeButton.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.History.text"));
		_History.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.GroupTreeButton.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.History.tooltip"));
		// History fires the History action, whose handler name in wdInvokeEventHandler is
		// onActionHistory.
		_History.setOnAction(wdAlterEgo.getAction("History"));
		_ToolBar21.addToolBarRightItem(_History);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator _ToolBarSeparator1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator) wdAlterEgo.createElement(toolBarSeparatorClass == null ? (toolBarSeparatorClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarSeparator")) : toolBarSeparatorClass, "ToolBarSeparator1");
		_ToolBar21.addToolBarRightItem(_ToolBarSeparator1);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton _PrepareDataButton = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton) wdAlterEgo.createElement(toolBarButtonClass == null ? (toolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : toolBarButtonClass, "PrepareDataButton");
		_PrepareDataButton.setText(wdAlterEgo.getLocalizedText("view.LandscapeView.GroupTreeButton.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.PrepareDataButton.text"));
		_PrepareDataButton.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.GroupTreeButton.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.PrepareDataButton.tooltip"));
		// The button ID PrepareDataButton differs from the action name PrepareDownLoad that it
		// fires.
		_PrepareDataButton.setOnAction(wdAlterEgo.getAction("PrepareDownLoad"));
		_ToolBar21.addToolBarRightItem(_PrepareDataButton);
		_GroupTreeButton.setToolBar(_ToolBar21);
		return _GroupTreeButton;
	}

	/**
	 * Hidden spacer: its grid data spans 2 columns, and it has a flow layout but no children.
	 */
	private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForEmptyContainer1() {
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _EmptyContainer1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer) wdAlterEgo.createElement(transparentContainerClass == null ? (transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "EmptyContainer1");
		_EmptyContainer1.setVisible(com.sap.tc.webdynpro.progmodel.api.WDVisibility.valueOf("none"));
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _EmptyContainer1__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _EmptyContainer1.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
		_EmptyContainer1__LayoutData.setColSpan(2);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _EmptyContainer1__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout) _EmptyContainer1.createLayout(flowLayoutClass == null ? (flowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : flowLayoutClass);
		return _EmptyContainer1;
	}

	/**
	 * Hidden spacer with default grid data and no children.
	 */
	private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForEmptyContainer2() {
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _EmptyContainer2 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer) wdAlterEgo.createElement(transparentContainerClass == null ? (transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "EmptyContainer2");
		_EmptyContainer2.setVisible(com.sap.tc.webdynpro.progmodel.api.WDVisibility.valueOf("none"));
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _EmptyContainer2__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _EmptyContainer2.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _EmptyContainer2__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout) _EmptyContainer2.createLayout(flowLayoutClass == null ? (flowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : flowLayoutClass);
		return _EmptyContainer2;
	}

	/**
	 * Blank visibility makes this spacer invisible while keeping its 150px of space.
	 */
	private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForEmptyContainer3() {
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _EmptyContainer3 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer) wdAlterEgo.createElement(transparentContainerClass == null ? (transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "EmptyContainer3");
		_EmptyContainer3.setWidth("150px");
		_EmptyContainer3.setVisible(com.sap.tc.webdynpro.progmodel.api.WDVisibility.valueOf("blank"));
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _EmptyContainer3__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _EmptyContainer3.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _EmptyContainer3__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout) _EmptyContainer3.createLayout(flowLayoutClass == null ? (flowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : flowLayoutClass);
		return _EmptyContainer3;
	}

	/**
	 * Container with a grid layout holding one FileDownload element, aligned right in its cell.
	 * The flow data positions the container within GroupTreeButton's flow layout.
	 */
	private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForTransparentContainer() {
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _TransparentContainer = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer) wdAlterEgo.createElement(transparentContainerClass == null ? (transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "TransparentContainer");
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _TransparentContainer__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData) _TransparentContainer.createLayoutData(flowDataClass == null ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout _TransparentContainer__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout) _TransparentContainer.createLayout(gridLayoutClass == null ? (gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload _FileDownload = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload) wdAlterEgo.createElement(fileDownloadClass == null ? (fileDownloadClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload")) : fileDownloadClass, "FileDownload");
		_FileDownload.setText(wdAlterEgo.getLocalizedText("view.LandscapeView.GroupTreeButton.TransparentContainer.FileDownload.Property.text.value"));
		_FileDownload.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.GroupTreeButton.TransparentContainer.FileDownload.tooltip"));
		// The download's content comes from DownloadData, declared in infoContext as an unmapped
		// binary attribute of this view.
		_FileDownload.bindData("DownloadData");
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _FileDownload__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _FileDownload.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
		_FileDownload__LayoutData.setHAlign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellHAlign.valueOf("right"));
		_TransparentContainer.addChild(_FileDownload);
		return _TransparentContainer;
	}

	/**
	 * Scroll container fixed at 550px high and full width, scrolling in both directions around the
	 * tree.
	 */
	private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForScrollContainer() {
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer _ScrollContainer = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer) wdAlterEgo.createElement(scrollContainerClass == null ? (scrollContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer")) : scrollContainerClass, "ScrollContainer");
		_ScrollContainer.setScrollingMode(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDScrollingMode.valueOf("both"));
		_ScrollContainer.setHeight("550px");
		_ScrollContainer.setWidth("100%");
		_ScrollContainer.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.GroupTreeButton.ScrollContainer.tooltip"));
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _ScrollContainer__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData) _ScrollContainer.createLayoutData(flowDataClass == null ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _ScrollContainer__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout) _ScrollContainer.createLayout(flowLayoutClass == null ? (flowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : flowLayoutClass);
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTree _TreeView = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTree) wdAlterEgo.createElement(treeClass == null ? (treeClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTree")) : treeClass, "TreeView");
		// With the root hidden, the top-level Tree elements appear as the first visible level.
		_TreeView.setRootVisible(false);
		_TreeView.setTitle(wdAlterEgo.getLocalizedText("view.LandscapeView.GroupTreeButton.ScrollContainer.TreeView.title"));
		// Blank keeps the space for the title but does not show it.
		_TreeView.setTitleVisible(com.sap.tc.webdynpro.progmodel.api.WDVisibility.valueOf("blank"));
		_TreeView.setWidth("100%");
		_TreeView.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.GroupTreeButton.ScrollContainer.TreeView.tooltip"));
		// The tree is bound to the Tree node. The recursive Node child declared in infoTree
		// repeats Tree's structure, so deeper levels carry the same attributes that the node type
		// binds.
		_TreeView.bindDataSource("Tree");
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _TreeView__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData) _TreeView.createLayoutData(flowDataClass == null ? (flowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : flowDataClass);
		// A single node type serves every level. Each property binds a Tree attribute; for
		// example, HasChildren is mapped in infoTree to hasChildren in TreeCust.
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeNodeType _TreeItem = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeNodeType) wdAlterEgo.createElement(treeNodeTypeClass == null ? (treeNodeTypeClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeNodeType")) : treeNodeTypeClass, "TreeItem");
		_TreeItem.bindIconSource("Tree.IconSource");
		_TreeItem.bindDataSource("Tree");
		_TreeItem.bindText("Tree.Text");
		_TreeItem.bindHasChildren("Tree.HasChildren");
		_TreeItem.bindTooltip("Tree.Tooltip");
		_TreeItem.bindExpanded("Tree.IsExpanded");
		_TreeItem.bindIgnoreAction("Tree.IgnoreAction");
		// Clicking a node fires Select. Expanding a node fires LoadChildren, whose handler
		// receives the expanded element.
		_TreeItem.setOnAction(wdAlterEgo.getAction("Select"));
		_TreeItem.setOnLoadChildren(wdAlterEgo.getAction("LoadChildren"));
		_TreeView.addNodeType(_TreeItem);
		_ScrollContainer.addChild(_TreeView);
		return _ScrollContainer;
	}

	/**
	 * Hands the view-modification hook to a static method of LandscapeView, passing this object,
	 * its typed context, the view and firstTime. The framework sets firstTime true only on the
	 * first call for the view.
	 */
	public void wdDoModifyView(final com.sap.tc.webdynpro.progmodel.api.IWDView view, final boolean firstTime) {
		logger.pathT("entering: doModifyView");
		LandscapeView.wdDoModifyView(this, wdGetContext(), view, firstTime);
		logger.pathT("exiting: doModifyView");
	}

	public void wdFirePlugToSearchView() {
		// Collections.EMPTY_MAP is immutable and shared, so adding an entry to it throws
		// UnsupportedOperationException. Navigation to ToSearchView therefore carries no
		// parameters.
		final Map parameters = Collections.EMPTY_MAP;
		wdAlterEgo.navigate("ToSearchView", parameters);
	}

	public void wdFirePlugToEntryView() {
		// Fires ToEntryView the same way, with no parameters.
		final Map parameters = Collections.EMPTY_MAP;
		wdAlterEgo.navigate("ToEntryView", parameters);
	}

	public void wdFirePlugToHistoryView() {
		// Fires ToHistoryView the same way, with no parameters.
		final Map parameters = Collections.EMPTY_MAP;
		wdAlterEgo.navigate("ToHistoryView", parameters);
	}

	/**
	 * Static caches shared by every instance of this class. Each starts as null and is filled by
	 * the first expression that needs it, through loadClass. treeElementClass serves event
	 * parameters; the others serve UI element creation.
	 */
	static Class treeElementClass;
	static Class transparentContainerClass;
	static Class gridLayoutClass;
	static Class groupClass;
	static Class gridDataClass;
	static Class captionClass;
	static Class toolBarClass;
	static Class toolBarButtonClass;
	static Class labelClass;
	static Class inputFieldClass;
	static Class checkBoxClass;
	static Class dropDownByIndexClass;
	static Class buttonClass;
	static Class flowLayoutClass;
	static Class toolBarInputFieldClass;
	static Class toolBarSeparatorClass;
	static Class flowDataClass;
	static Class fileDownloadClass;
	static Class scrollContainerClass;
	static Class treeClass;
	static Class treeNodeTypeClass;

	/**
	 * Loads a class by its binary name through Class.forName, which uses this class's loader. A
	 * ClassNotFoundException becomes an unchecked NoClassDefFoundError, so the conditional
	 * expressions above can call this inline without try blocks.
	 */
	static Class loadClass(final String className) {
		try {
			return Class.forName(className);
		} catch (final ClassNotFoundException e) {
			// Only the message is carried over; the ClassNotFoundException is not attached as a
			// cause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
