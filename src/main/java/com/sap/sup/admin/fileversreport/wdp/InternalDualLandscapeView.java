/*
 * Builds and drives a Web Dynpro view that shows two landscapes side by side, each with a
 * landscape drop-down, a date drop-down, a file download link and a tree that loads its children
 * on demand, plus a Home toolbar button and a shared Compare button. Node metadata is declared in
 * field initializers. The constructor builds the root context node, creates the DualLandscapeView
 * delegate and registers seventeen named actions on wdAlterEgo. wdCreateUITree binds controls to
 * context paths and to those actions. wdInvokeEventHandler routes each fired handler name to the
 * matching delegate method.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.sup.admin.fileversreport.DualLandscapeView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTree;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeNodeType;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellHAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDGroupDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLabelDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDScrollingMode;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDState;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

import java.util.Collections;
import java.util.Map;

/**
 * Implements both the view's private interface and the framework delegate interface. wdAlterEgo
 * calls back into this object for lifecycle, UI creation and events, and the DualLandscapeView
 * delegate is given this object to reach the context, the actions and the controllers. Apart from
 * building the UI tree and dispatching handler names, each method only forwards: what an event
 * actually does is decided in the delegate.
 */
public class InternalDualLandscapeView implements IPrivateDualLandscapeView, IGCIViewDelegate {

	/**
	 * Trace location shared by all instances. wdDoInit, wdDoExit, wdInvokeEventHandler and
	 * wdDoModifyView write their entry and exit records through pathT on it.
	 */
	final private static Location logger = Location.getLocation(InternalDualLandscapeView.class);

	/**
	 * Framework-side view object that owns actions, element creation, localized texts, navigation
	 * and the component. It is fixed in the constructor, and every action getter, controller
	 * accessor and UI builder below goes through it.
	 */
	final private IGCIView wdAlterEgo;
	/**
	 * Holds the view's event and lifecycle behaviour. It is built in the constructor with this
	 * object as its argument, after the context node exists, so wdGetContext already returns a
	 * node while the delegate is being constructed.
	 */
	final private DualLandscapeView delegate;

	/**
	 * Metadata for the Date1 child node. Its path argument ".DateCust.DateList1" points into the
	 * controller that wdGetDateCustController fetches by the name DateCust. The single attribute
	 * keeps the name DateString on both sides. The DateList1 drop-down takes its texts and tooltip
	 * from Date1.DateString.
	 */
	IGCINodeInfo infoDate1 = GCIContext.createMappedNode("Date1", null, true, false, false, ".DateCust.DateList1", true, true, null, new IGCIAttributeInfo[] {
		GCIContext.createMappedAttribute("DateString", "DateString", false)
	}, (IGCINodeInfo[]) null);
	/**
	 * Counterpart of Date1 for the second landscape, with path ".DateCust.DateList2". It supplies
	 * the entries of the DateList2 drop-down through Date2.DateString.
	 */
	IGCINodeInfo infoDate2 = GCIContext.createMappedNode("Date2", null, true, false, false, ".DateCust.DateList2", true, true, null, new IGCIAttributeInfo[] {
		GCIContext.createMappedAttribute("DateString", "DateString", false)
	}, (IGCINodeInfo[]) null);
	/**
	 * Node for the second landscape drop-down, with path ".LandscapeCust.LandscapeList2". Its flag
	 * arguments match LandscapeList1 and differ from the date nodes in the fifth position.
	 * landscapeList2 reads LandscapeList2.Landscape for its texts and tooltip.
	 */
	IGCINodeInfo infoLandscapeList2 = GCIContext.createMappedNode("LandscapeList2", null, true, false, true, ".LandscapeCust.LandscapeList2", true, true, null, new IGCIAttributeInfo[] {
		GCIContext.createMappedAttribute("Landscape", "Landscape", false)
	}, (IGCINodeInfo[]) null);
	/**
	 * Must be declared before infoTree1, because infoTree1's child array refers to it. Java runs
	 * instance field initializers top to bottom, so moving this line below infoTree1 would put
	 * null into that array. The second argument names Tree1 as the node it repeats, which lets
	 * tree elements nest under elements of the same shape.
	 */
	IGCINodeInfo infoNode1 = GCIContext.createRecursiveNode("Node1", "Tree1");
	/**
	 * Tree1 maps to ".TreeCust.Tree". Each attribute pair gives the view-side name first and the
	 * source name second, as the selectedTreeNode mapping on the root node also shows. So
	 * HasChildren reads hasChildren and Text reads text, while IsSelected, Tooltip and Design keep
	 * one spelling. Renaming a source attribute means changing the second string here. TreeItem1
	 * binds most of these attributes.
	 */
	IGCINodeInfo infoTree1 = GCIContext.createMappedNode("Tree1", null, true, false, false, ".TreeCust.Tree", true, true, null, new IGCIAttributeInfo[] {
		GCIContext.createMappedAttribute("HasChildren", "hasChildren", false),
		GCIContext.createMappedAttribute("IconSource", "iconSource", false),
		GCIContext.createMappedAttribute("IgnoreAction", "ignoreAction", false),
		GCIContext.createMappedAttribute("IsExpanded", "isExpanded", false),
		GCIContext.createMappedAttribute("Text", "text", false),
		GCIContext.createMappedAttribute("nodeObject", "nodeObject", false),
		GCIContext.createMappedAttribute("IsSelected", "IsSelected", false),
		GCIContext.createMappedAttribute("Tooltip", "Tooltip", false),
		GCIContext.createMappedAttribute("Design", "Design", false),
	}, new IGCINodeInfo[] { infoNode1 });
	/**
	 * Recursive counterpart for Tree2. It must likewise stay above infoTree2, whose child array
	 * refers to it; otherwise the initializer order would hand over null.
	 */
	IGCINodeInfo infoNode2 = GCIContext.createRecursiveNode("Node2", "Tree2");
	/**
	 * Mirrors Tree1 against ".TreeCust.Tree2", with the same nine attribute pairs in the same
	 * order. TreeItem2 binds these names, so any change made to one tree's attribute list has to
	 * be repeated here and in the matching binding calls.
	 */
	IGCINodeInfo infoTree2 = GCIContext.createMappedNode("Tree2", null, true, false, false, ".TreeCust.Tree2", true, true, null, new IGCIAttributeInfo[] {
		GCIContext.createMappedAttribute("HasChildren", "hasChildren", false),
		GCIContext.createMappedAttribute("IconSource", "iconSource", false),
		GCIContext.createMappedAttribute("IgnoreAction", "ignoreAction", false),
		GCIContext.createMappedAttribute("IsExpanded", "isExpanded", false),
		GCIContext.createMappedAttribute("Text", "text", false),
		GCIContext.createMappedAttribute("nodeObject", "nodeObject", false),
		GCIContext.createMappedAttribute("IsSelected", "IsSelected", false),
		GCIContext.createMappedAttribute("Tooltip", "Tooltip", false),
		GCIContext.createMappedAttribute("Design", "Design", false),
	}, new IGCINodeInfo[] { infoNode2 });
	/**
	 * Node behind the first landscape drop-down, mapped to ".LandscapeCust.LandscapeList1". It
	 * appears last among the children of the root node, though landscapeList1 is built first in
	 * the UI.
	 */
	IGCINodeInfo infoLandscapeList1 = GCIContext.createMappedNode("LandscapeList1", null, true, false, true, ".LandscapeCust.LandscapeList1", true, true, null, new IGCIAttributeInfo[] {
		GCIContext.createMappedAttribute("Landscape", "Landscape", false)
	}, (IGCINodeInfo[]) null);
	/**
	 * Root node metadata, declared last because its child array lists all six node infos above;
	 * declared any earlier, it would receive nulls. selectedTreeNode and selectedTreeNode2 map
	 * into TreeCust. SelectedSolution, DownloadData1, DownloadData2 and newSelection are local
	 * attributes with the dictionary types string, binary and boolean. In the UI, SelectedSolution
	 * feeds the read-only SolutionOut field, and the two binary attributes feed the two
	 * FileDownload elements.
	 */
	IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, new IGCIAttributeInfo[] {
		GCIContext.createMappedAttribute("selectedTreeNode2", ".TreeCust.selectedTreeNode2", false),
		GCIContext.createMappedAttribute("selectedTreeNode", ".TreeCust.selectedTreeNode", false),
		GCIContext.createAttribute("SelectedSolution", "ddic:com.sap.dictionary.string", null, null, false, false),
		GCIContext.createAttribute("DownloadData1", "ddic:com.sap.dictionary.binary", null, null, false, false),
		GCIContext.createAttribute("DownloadData2", "ddic:com.sap.dictionary.binary", null, null, false, false),
		GCIContext.createAttribute("newSelection", "ddic:com.sap.dictionary.boolean", null, null, false, false),
	}, new IGCINodeInfo[] { infoDate1, infoDate2, infoLandscapeList2, infoTree1, infoTree2, infoLandscapeList1 });

	/**
	 * Generic Node that contains all elements of Context Context
	 */
	private IPrivateDualLandscapeView.IContextNode contextNode;

	/**
	 * Initialize the model
	 */
	private void wdInitContextNode() {
		// Runs from the constructor after wdAlterEgo is set and before the delegate is built.
		// infoContext is already complete, because field initializers run before the constructor
		// body. The null Node argument is passed for the node's parent, and the result is what
		// wdGetRootNode hands to the framework.
		contextNode = new IPrivateDualLandscapeView.IContextNode(this, infoContext, (Node) null);
	}

	/**
	 * Return the root node of generic model. Implements IPrivateDualLandscapeView.wdGetRootNode()
	 */
	public IWDNode wdGetRootNode() {
		// Returns the same object as wdGetContext, typed as the generic node for framework
		// callers.
		return contextNode;
	}

	/**
	 * Accessor for the context node of the view
	 */
	public IPrivateDualLandscapeView.IContextNode wdGetContext() {
		// Typed access to the root node for the delegate and for wdDoModifyView. It is set before
		// the delegate is created, so it is never null once the constructor has reached the
		// delegate.
		return contextNode;
	}

	/**
	 * Each getter looks its action up by name on every call instead of caching it. The string has
	 * to equal the name registered in the constructor; a misspelling still compiles and only shows
	 * up at run time.
	 */
	public IWDAction wdGetHomeAction() {
		return wdAlterEgo.getAction("Home");
	}

	public IWDAction wdGetCompareAction() {
		// The Compare button in Group3 fires this action.
		return wdAlterEgo.getAction("Compare");
	}

	public IWDAction wdGetLandscape2SelectAction() {
		// Fired when a different entry is picked in the landscapeList2 drop-down.
		return wdAlterEgo.getAction("Landscape2Select");
	}

	public IWDAction wdGetLandscape1SelectAction() {
		// Fired by the landscapeList1 drop-down. The dispatcher routes it to
		// onActionLandscape1Select.
		return wdAlterEgo.getAction("Landscape1Select");
	}

	public IWDAction wdGetLoadChildren1Action() {
		// TreeItem1 registers this as its onLoadChildren action. The dispatcher reads the affected
		// node from the event parameter "element".
		return wdAlterEgo.getAction("LoadChildren1");
	}

	public IWDAction wdGetLoadChildren2Action() {
		// TreeItem2's onLoadChildren action, dispatched with the Tree2 element taken from the
		// "element" parameter.
		return wdAlterEgo.getAction("LoadChildren2");
	}

	public IWDAction wdGetExpand1Action() {
		// Wired to the Expand1_36 toolbar button, which wdCreateUITreeForTree1Group creates with
		// visibility none.
		return wdAlterEgo.getAction("Expand1");
	}

	public IWDAction wdGetExpand2Action() {
		// Wired to the Expand2_44 toolbar button, which also starts with visibility none.
		return wdAlterEgo.getAction("Expand2");
	}

	public IWDAction wdGetSelect1Action() {
		// TreeItem1's onAction. The dispatcher passes the clicked Tree1 element, which it reads
		// from "selectedElement".
		return wdAlterEgo.getAction("Select1");
	}

	public IWDAction wdGetSelect2Action() {
		// TreeItem2's onAction, handled like Select1 but with a Tree2 element.
		return wdAlterEgo.getAction("Select2");
	}

	public IWDAction wdGetCompareSubTreesAction() {
		return wdAlterEgo.getAction("CompareSubTrees");
	}

	public IWDAction wdGetPrepareDownLoad1Action() {
		// Wired to PrepareDataButton1, the only toolbar button in the left tree group that is
		// visible when the group is built.
		return wdAlterEgo.getAction("PrepareDownLoad1");
	}

	public IWDAction wdGetPrepareDownLoad2Action() {
		// Wired to PrepareDataButton2 in the right tree group.
		return wdAlterEgo.getAction("PrepareDownLoad2");
	}

	public IWDAction wdGetSynchronizeTree1Action() {
		// Wired to SyncButton1, which starts with visibility none.
		return wdAlterEgo.getAction("SynchronizeTree1");
	}

	public IWDAction wdGetSynchronizeTree2Action() {
		// Wired to SyncButton2, which also starts with visibility none.
		return wdAlterEgo.getAction("SynchronizeTree2");
	}

	public IWDAction wdGetDate1SelectAction() {
		// Fired by the DateList1 drop-down when its selection changes.
		return wdAlterEgo.getAction("Date1Select");
	}

	public IWDAction wdGetDate2SelectAction() {
		// Fired by the DateList2 drop-down.
		return wdAlterEgo.getAction("Date2Select");
	}

	/**
	 * Creates an unnamed <code>WDAction</code> for the given event handler.
	 * 
	 * @param eventHandler event handler of the <code>WDAction</code>.
	 * @param shortDescription text for the <code>WDAction</code>.
	 * @return a <code>WDAction</code> instance.
	 */
	public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String shortDescription) {
		// The name is null, so this action cannot be fetched later with a name through getAction;
		// the caller has to keep the returned reference.
		return wdAlterEgo.createAction(null, eventHandler, shortDescription, null);
	}

	/**
	 * Creates a named <code>WDAction</code> for the given event handler.
	 * 
	 * @param eventHandler event handler of the <code>WDAction</code>.
	 * @param name name of the <code>WDAction</code>.
	 * @param shortDescription text for the <code>WDAction</code>.
	 * @return a <code>WDAction</code> instance.
	 */
	public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String shortDescription) {
		// Same call with a name, which makes the action retrievable by name through wdAlterEgo in
		// the same way as the actions registered in the constructor.
		return wdAlterEgo.createAction(name, eventHandler, shortDescription, null);
	}

	/**
	 * The order of the steps matters. wdAlterEgo is set first, because every later step uses it.
	 * Next comes the context node, then the delegate, which receives this object. The named
	 * actions are registered last, so code running inside the delegate's constructor would look up
	 * action names that do not exist yet; action lookups belong in wdDoInit or later.
	 */
	public InternalDualLandscapeView(IGCIView alterEgo) {
		this.wdAlterEgo = alterEgo;
		this.wdInitContextNode();
		// The delegate keeps this object as its view. From here on, every forwarding method below
		// depends on this field.
		this.delegate = new DualLandscapeView(this);
		// The actions from Home through CompareSubTrees, and the two date actions, are registered
		// with empty text strings. Each handler constant must correspond to one of the handler
		// names tested in wdInvokeEventHandler.
		wdAlterEgo.createAction("Home", IPrivateDualLandscapeView.WDActionEventHandler.HOME, "", "");
		wdAlterEgo.createAction("Compare", IPrivateDualLandscapeView.WDActionEventHandler.COMPARE, "", "");
		wdAlterEgo.createAction("Landscape2Select", IPrivateDualLandscapeView.WDActionEventHandler.LANDSCAPE2_SELECT, "", "");
		wdAlterEgo.createAction("Landscape1Select", IPrivateDualLandscapeView.WDActionEventHandler.LANDSCAPE1_SELECT, "", "");
		wdAlterEgo.createAction("LoadChildren1", IPrivateDualLandscapeView.WDActionEventHandler.LOAD_CHILDREN1, "", "");
		wdAlterEgo.createAction("LoadChildren2", IPrivateDualLandscapeView.WDActionEventHandler.LOAD_CHILDREN2, "", "");
		wdAlterEgo.createAction("Expand1", IPrivateDualLandscapeView.WDActionEventHandler.EXPAND1, "", "");
		wdAlterEgo.createAction("Expand2", IPrivateDualLandscapeView.WDActionEventHandler.EXPAND2, "", "");
		wdAlterEgo.createAction("Select1", IPrivateDualLandscapeView.WDActionEventHandler.SELECT1, "", "");
		wdAlterEgo.createAction("Select2", IPrivateDualLandscapeView.WDActionEventHandler.SELECT2, "", "");
		wdAlterEgo.createAction("CompareSubTrees", IPrivateDualLandscapeView.WDActionEventHandler.COMPARE_SUB_TREES, "", "");
		// Only the two download actions and the two synchronize actions take a localized text,
		// looked up by resource key. The toolbar buttons that fire them set their own text
		// separately in wdCreateUITree.
		wdAlterEgo.createAction("PrepareDownLoad1", IPrivateDualLandscapeView.WDActionEventHandler.PREPARE_DOWN_LOAD1, wdAlterEgo.getLocalizedText("action.DualLandscapeView.PrepareDownLoad1"), "");
		wdAlterEgo.createAction("PrepareDownLoad2", IPrivateDualLandscapeView.WDActionEventHandler.PREPARE_DOWN_LOAD2, wdAlterEgo.getLocalizedText("action.DualLandscapeView.PrepareDownLoad2"), "");
		wdAlterEgo.createAction("SynchronizeTree1", IPrivateDualLandscapeView.WDActionEventHandler.SYNCHRONIZE_TREE1, wdAlterEgo.getLocalizedText("action.DualLandscapeView.SynchronizeTree1"), "");
		wdAlterEgo.createAction("SynchronizeTree2", IPrivateDualLandscapeView.WDActionEventHandler.SYNCHRONIZE_TREE2, wdAlterEgo.getLocalizedText("action.DualLandscapeView.SynchronizeTree2"), "");
		wdAlterEgo.createAction("Date1Select", IPrivateDualLandscapeView.WDActionEventHandler.DATE1_SELECT, "", "");
		wdAlterEgo.createAction("Date2Select", IPrivateDualLandscapeView.WDActionEventHandler.DATE2_SELECT, "", "");
	}

	// ================= view and delegate interfaces ================= //

	/**
	 * returns the view controller
	 */
	public IWDViewController wdGetAPI() {
		// Exposes wdAlterEgo as the controller API. It is the same object that owns the actions,
		// element creation and navigation.
		return wdAlterEgo;
	}

	/**
	 * delegates to eventHandler object
	 */
	public void wdDoInit() {
		// The exit record is written only when the delegate returns normally. Unlike
		// wdInvokeEventHandler, this method has no finally block, so an exception from the
		// delegate skips the exit trace.
		logger.pathT("entering: wdDoInit");
		delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
	}

	/**
	 * delegates to eventHandler object
	 */
	public void wdDoExit() {
		// Same trace pattern as wdDoInit, wrapped around delegate.wdDoExit, with no finally block
		// either.
		logger.pathT("entering: wdDoExit");
		delegate.wdDoExit();
		logger.pathT("exiting: wdDoExit");
	}

	/**
	 * delegates to eventHandler object
	 */
	public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
		// Traces the handler name as the only argument, so each dispatch can be matched with the
		// exit record that the finally block writes.
		logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
		// Each branch returns null because every delegate handler is void. The finally block runs
		// on every path, including the closing NoSuchMethodException and any exception thrown by
		// the delegate.
		try {
			// Names are tested in a fixed order by calling equals on the literal. A null
			// handlerName therefore matches nothing and falls through to the throw. Each literal
			// must equal the handler name for its plug or action exactly, case included.
			if ("onPlugFromEntryView".equals(handlerName)) {
				// The inbound plug from the entry view arrives here by name, just like an action
				// handler.
				delegate.onPlugFromEntryView(event);
				return null;
			}
			if ("onActionHome".equals(handlerName)) {
				delegate.onActionHome(event);
				return null;
			}
			if ("onActionCompare".equals(handlerName)) {
				delegate.onActionCompare(event);
				return null;
			}
			if ("onActionLandscape2Select".equals(handlerName)) {
				delegate.onActionLandscape2Select(event);
				return null;
			}
			if ("onActionLandscape1Select".equals(handlerName)) {
				delegate.onActionLandscape1Select(event);
				return null;
			}
			if ("onActionLoadChildren1".equals(handlerName)) {
				// The tree element arrives as the event parameter "element". getObject receives
				// ITree1Element's Class, which is loaded once through loadClass and then cached in
				// iTree1ElementClass, and the result is cast before the delegate sees it. Example:
				// expanding a Tree1 node whose children are not loaded yet fires LoadChildren1,
				// and the delegate receives that node's element.
				delegate.onActionLoadChildren1(event, (IPrivateDualLandscapeView.ITree1Element) event.getObject("element", iTree1ElementClass == null ? (iTree1ElementClass = loadClass("com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView$ITree1Element")) : iTree1ElementClass));
				return null;
			}
			if ("onActionLoadChildren2".equals(handlerName)) {
				// Tree2 variant of the branch above. It uses its own cache field,
				// iTree2ElementClass, so both trees load their element class independently on
				// first use.
				delegate.onActionLoadChildren2(event, (IPrivateDualLandscapeView.ITree2Element) event.getObject("element", iTree2ElementClass == null ? (iTree2ElementClass = loadClass("com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView$ITree2Element")) : iTree2ElementClass));
				return null;
			}
			if ("onActionExpand1".equals(handlerName)) {
				delegate.onActionExpand1(event);
				return null;
			}
			if ("onActionExpand2".equals(handlerName)) {
				delegate.onActionExpand2(event);
				return null;
			}
			if ("onActionSelect1".equals(handlerName)) {
				// Selection reads the parameter "selectedElement" rather than the "element" that
				// the LoadChildren branches use. The ITree1Element class cache is shared with the
				// LoadChildren1 branch, so whichever branch runs first fills it.
				delegate.onActionSelect1(event, (IPrivateDualLandscapeView.ITree1Element) event.getObject("selectedElement", iTree1ElementClass == null ? (iTree1ElementClass = loadClass("com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView$ITree1Element")) : iTree1ElementClass));
				return null;
			}
			if ("onActionSelect2".equals(handlerName)) {
				// Tree2 selection branch. It shares the iTree2ElementClass cache with
				// LoadChildren2.
				delegate.onActionSelect2(event, (IPrivateDualLandscapeView.ITree2Element) event.getObject("selectedElement", iTree2ElementClass == null ? (iTree2ElementClass = loadClass("com.sap.sup.admin.fileversreport.wdp.IPrivateDualLandscapeView$ITree2Element")) : iTree2ElementClass));
				return null;
			}
			if ("onActionCompareSubTrees".equals(handlerName)) {
				delegate.onActionCompareSubTrees(event);
				return null;
			}
			if ("onActionPrepareDownLoad1".equals(handlerName)) {
				delegate.onActionPrepareDownLoad1(event);
				return null;
			}
			if ("onActionPrepareDownLoad2".equals(handlerName)) {
				delegate.onActionPrepareDownLoad2(event);
				return null;
			}
			if ("onActionSynchronizeTree1".equals(handlerName)) {
				delegate.onActionSynchronizeTree1(event);
				return null;
			}
			if ("onActionSynchronizeTree2".equals(handlerName)) {
				delegate.onActionSynchronizeTree2(event);
				return null;
			}
			if ("onActionDate1Select".equals(handlerName)) {
				delegate.onActionDate1Select(event);
				return null;
			}
			if ("onActionDate2Select".equals(handlerName)) {
				delegate.onActionDate2Select(event);
				return null;
			}
			// Reached only when no name matched. The message carries both the handler name and the
			// event name. A new action or plug needs its own branch above, or its events end here.
			throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
		} finally {
			// Runs on every exit path, so every traced entry gets a matching exit record.
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	/**
	 * The public handler methods from here on pass straight through to the delegate, without the
	 * tracing and event unwrapping done in wdInvokeEventHandler. They offer the same handlers to
	 * any caller that holds this object directly.
	 */
	public void onPlugFromEntryView(IWDCustomEvent wdEvent) {
		delegate.onPlugFromEntryView(wdEvent);
	}

	public void onActionHome(IWDCustomEvent wdEvent) {
		delegate.onActionHome(wdEvent);
	}

	public void onActionCompare(IWDCustomEvent wdEvent) {
		delegate.onActionCompare(wdEvent);
	}

	public void onActionLandscape2Select(IWDCustomEvent wdEvent) {
		delegate.onActionLandscape2Select(wdEvent);
	}

	public void onActionLandscape1Select(IWDCustomEvent wdEvent) {
		delegate.onActionLandscape1Select(wdEvent);
	}

	/**
	 * Takes the already-cast Tree1 element, so a caller here skips the getObject lookup that the
	 * dispatcher performs.
	 */
	public void onActionLoadChildren1(IWDCustomEvent wdEvent, IPrivateDualLandscapeView.ITree1Element _element) {
		delegate.onActionLoadChildren1(wdEvent, _element);
	}

	/**
	 * Tree2 counterpart; the caller supplies the element itself.
	 */
	public void onActionLoadChildren2(IWDCustomEvent wdEvent, IPrivateDualLandscapeView.ITree2Element _element) {
		delegate.onActionLoadChildren2(wdEvent, _element);
	}

	public void onActionExpand1(IWDCustomEvent wdEvent) {
		delegate.onActionExpand1(wdEvent);
	}

	public void onActionExpand2(IWDCustomEvent wdEvent) {
		delegate.onActionExpand2(wdEvent);
	}

	/**
	 * The caller passes the selected Tree1 element directly, which stands in for the
	 * "selectedElement" event parameter.
	 */
	public void onActionSelect1(IWDCustomEvent wdEvent, IPrivateDualLandscapeView.ITree1Element _selectedElement) {
		delegate.onActionSelect1(wdEvent, _selectedElement);
	}

	/**
	 * Tree2 counterpart of onActionSelect1.
	 */
	public void onActionSelect2(IWDCustomEvent wdEvent, IPrivateDualLandscapeView.ITree2Element _selectedElement) {
		delegate.onActionSelect2(wdEvent, _selectedElement);
	}

	public void onActionCompareSubTrees(IWDCustomEvent wdEvent) {
		delegate.onActionCompareSubTrees(wdEvent);
	}

	public void onActionPrepareDownLoad1(IWDCustomEvent wdEvent) {
		delegate.onActionPrepareDownLoad1(wdEvent);
	}

	public void onActionPrepareDownLoad2(IWDCustomEvent wdEvent) {
		delegate.onActionPrepareDownLoad2(wdEvent);
	}

	public void onActionSynchronizeTree1(IWDCustomEvent wdEvent) {
		delegate.onActionSynchronizeTree1(wdEvent);
	}

	public void onActionSynchronizeTree2(IWDCustomEvent wdEvent) {
		delegate.onActionSynchronizeTree2(wdEvent);
	}

	public void onActionDate1Select(IWDCustomEvent wdEvent) {
		delegate.onActionDate1Select(wdEvent);
	}

	public void onActionDate2Select(IWDCustomEvent wdEvent) {
		delegate.onActionDate2Select(wdEvent);
	}

	// ================= controller accessors ================= //

	public IPublicLandscapeCust wdGetLandscapeCustController() {
		// Fetches the LandscapeCust public interface from the component on every call instead of
		// caching it. The cast throws ClassCastException if the object registered under that name
		// has another type. LandscapeList1 and LandscapeList2 map into this controller's context.
		return (IPublicLandscapeCust) wdAlterEgo.getComponentGCI().getPublicInterface("LandscapeCust");
	}

	public IPublicDateCust wdGetDateCustController() {
		// Same lookup by name for DateCust, the controller that Date1 and Date2 map into.
		return (IPublicDateCust) wdAlterEgo.getComponentGCI().getPublicInterface("DateCust");
	}

	public IPublicFvrTreeComp wdGetFvrTreeCompController() {
		// Same lookup by name, for FvrTreeComp.
		return (IPublicFvrTreeComp) wdAlterEgo.getComponentGCI().getPublicInterface("FvrTreeComp");
	}

	public IPublicTreeCust wdGetTreeCustController() {
		// Same lookup for TreeCust, the source of Tree1, Tree2, selectedTreeNode and
		// selectedTreeNode2.
		return (IPublicTreeCust) wdAlterEgo.getComponentGCI().getPublicInterface("TreeCust");
	}

	// ================= UI tree creation ================= //
	public IWDViewElement wdCreateUITree() {
		// Each element is created through wdAlterEgo from its interface Class plus an element id.
		// The Class is loaded by name the first time and then kept in a static field. The ids must
		// stay exactly as written, because setLabelFor calls refer to them by string.
		IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer) wdAlterEgo.createElement(iwdTransparentContainerClass == null ? (iwdTransparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : iwdTransparentContainerClass, "RootUIElementContainer");
		// Fixed width of 1024px. The two tree scroll containers, 500px each, take 1000px of this
		// when they sit side by side.
		_RootUIElementContainer.setWidth("1024px");
		_RootUIElementContainer.setTooltip(wdAlterEgo.getLocalizedText("RootUIElementContainer.tooltip"));
		// Grid layout for the root container, with no column count set here; ToolBarGroup asks for
		// a span of two columns through its own layout data.
		IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout) _RootUIElementContainer.createLayout(iwdGridLayoutClass == null ? (iwdGridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : iwdGridLayoutClass);
		// Children are added in display order: the toolbar row first, then the group that holds
		// both landscapes.
		_RootUIElementContainer.addChild(wdCreateUITreeForToolBarGroup());
		_RootUIElementContainer.addChild(wdCreateUITreeForDualLandscapeGroup());
		return _RootUIElementContainer;
	}

	private IWDUIElement wdCreateUITreeForToolBarGroup() {
		// Full-width group whose only visible content is its toolbar with the Home button.
		IWDGroup _ToolBarGroup = (IWDGroup) wdAlterEgo.createElement(iwdGroupClass == null ? (iwdGroupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : iwdGroupClass, "ToolBarGroup");
		_ToolBarGroup.setWidth("100%");
		_ToolBarGroup.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.ToolBarGroup.tooltip"));
		IWDGridData _ToolBarGroup__LayoutData = (IWDGridData) _ToolBarGroup.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
		// Spans two columns of the root grid.
		_ToolBarGroup__LayoutData.setColSpan(2);
		IWDGridLayout _ToolBarGroup__Layout = (IWDGridLayout) _ToolBarGroup.createLayout(iwdGridLayoutClass == null ? (iwdGridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : iwdGridLayoutClass);
		IWDCaption _ToolBar_Header = (IWDCaption) wdAlterEgo.createElement(iwdCaptionClass == null ? (iwdCaptionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : iwdCaptionClass, "ToolBar_Header");
		// Visibility none hides the group's title caption, so only the toolbar shows.
		_ToolBar_Header.setVisible(WDVisibility.valueOf("none"));
		_ToolBarGroup.setHeader(_ToolBar_Header);
		IWDToolBar _ToolBar = (IWDToolBar) wdAlterEgo.createElement(iwdToolBarClass == null ? (iwdToolBarClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar")) : iwdToolBarClass, "ToolBar");
		// Wrapping is turned off, which keeps the toolbar items on a single line.
		_ToolBar.setWrapping(false);
		IWDToolBarButton _Home = (IWDToolBarButton) wdAlterEgo.createElement(iwdToolBarButtonClass == null ? (iwdToolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : iwdToolBarButtonClass, "Home");
		_Home.setText(wdAlterEgo.getLocalizedText("view.DualLandscapeView.ToolBarGroup.ToolBar.ToolBarItem.Home.text"));
		_Home.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.ToolBarGroup.ToolBar.ToolBarItem.Home.tooltip"));
		// Clicking Home fires the Home action, which the dispatcher routes to onActionHome.
		_Home.setOnAction(wdAlterEgo.getAction("Home"));
		_ToolBar.addToolBarItem(_Home);
		_ToolBarGroup.setToolBar(_ToolBar);
		return _ToolBarGroup;
	}

	private IWDUIElement wdCreateUITreeForDualLandscapeGroup() {
		// Main group that holds the solution line, both landscape selectors, the Compare row and
		// both trees.
		IWDGroup _DualLandscapeGroup = (IWDGroup) wdAlterEgo.createElement(iwdGroupClass == null ? (iwdGroupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : iwdGroupClass, "DualLandscapeGroup");
		_DualLandscapeGroup.setWidth("100%");
		_DualLandscapeGroup.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.tooltip"));
		IWDGridData _DualLandscapeGroup__LayoutData = (IWDGridData) _DualLandscapeGroup.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
		_DualLandscapeGroup__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
		_DualLandscapeGroup__LayoutData.setWidth("100%");
		IWDGridLayout _DualLandscapeGroup__Layout = (IWDGridLayout) _DualLandscapeGroup.createLayout(iwdGridLayoutClass == null ? (iwdGridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : iwdGridLayoutClass);
		// Two columns. Children fill the cells left to right in the order they are added below,
		// and a child with colSpan 2 takes a whole row. With these six children the rows are:
		// SolutionContainer; Landscape1Group beside Landscape2Group; Group3; Tree1Group beside
		// Tree2Group. Moving an addChild line shifts this pairing.
		_DualLandscapeGroup__Layout.setColCount(2);
		_DualLandscapeGroup.addChild(wdCreateUITreeForSolutionContainer());
		_DualLandscapeGroup.addChild(wdCreateUITreeForLandscape1Group());
		_DualLandscapeGroup.addChild(wdCreateUITreeForLandscape2Group());
		_DualLandscapeGroup.addChild(wdCreateUITreeForGroup3());
		_DualLandscapeGroup.addChild(wdCreateUITreeForTree1Group());
		_DualLandscapeGroup.addChild(wdCreateUITreeForTree2Group());
		IWDCaption _DualLandscapeHeader = (IWDCaption) wdAlterEgo.createElement(iwdCaptionClass == null ? (iwdCaptionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : iwdCaptionClass, "DualLandscapeHeader");
		_DualLandscapeHeader.setText(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Header.text"));
		// The header is disabled but keeps its localized text and tooltip.
		_DualLandscapeHeader.setEnabled(false);
		_DualLandscapeHeader.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Header.tooltip"));
		IWDGridData _DualLandscapeHeader__LayoutData = (IWDGridData) _DualLandscapeHeader.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
		_DualLandscapeGroup.setHeader(_DualLandscapeHeader);
		return _DualLandscapeGroup;
	}

	private IWDUIElement wdCreateUITreeForSolutionContainer() {
		// One-line container that shows the selected solution as a label plus a value field.
		IWDTransparentContainer _SolutionContainer = (IWDTransparentContainer) wdAlterEgo.createElement(iwdTransparentContainerClass == null ? (iwdTransparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : iwdTransparentContainerClass, "SolutionContainer");
		_SolutionContainer.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.SolutionContainer.tooltip"));
		IWDGridData _SolutionContainer__LayoutData = (IWDGridData) _SolutionContainer.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
		// Spans both columns of DualLandscapeGroup, with 3px of padding on the left and on the
		// right.
		_SolutionContainer__LayoutData.setColSpan(2);
		_SolutionContainer__LayoutData.setPaddingLeft("3px");
		_SolutionContainer__LayoutData.setPaddingRight("3px");
		// A flow layout places the label and the field next to each other.
		IWDFlowLayout _SolutionContainer__Layout = (IWDFlowLayout) _SolutionContainer.createLayout(iwdFlowLayoutClass == null ? (iwdFlowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : iwdFlowLayoutClass);
		IWDLabel _SolutionOutLabel = (IWDLabel) wdAlterEgo.createElement(iwdLabelClass == null ? (iwdLabelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : iwdLabelClass, "SolutionOutLabel");
		_SolutionOutLabel.setDesign(WDLabelDesign.valueOf("light"));
		// Must match the id SolutionOut given to the input field below, case included.
		_SolutionOutLabel.setLabelFor("SolutionOut");
		_SolutionOutLabel.setText(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.SolutionContainer.SolutionOutLabel.text"));
		_SolutionOutLabel.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.SolutionContainer.SolutionOutLabel.tooltip"));
		IWDFlowData _SolutionOutLabel__LayoutData = (IWDFlowData) _SolutionOutLabel.createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass);
		_SolutionContainer.addChild(_SolutionOutLabel);
		IWDInputField _SolutionOut = (IWDInputField) wdAlterEgo.createElement(iwdInputFieldClass == null ? (iwdInputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : iwdInputFieldClass, "SolutionOut");
		// Read-only, so the field only displays SelectedSolution. Its value and its tooltip are
		// both bound to that same root attribute.
		_SolutionOut.setReadOnly(true);
		_SolutionOut.bindValue("SelectedSolution");
		_SolutionOut.bindTooltip("SelectedSolution");
		IWDFlowData _SolutionOut__LayoutData = (IWDFlowData) _SolutionOut.createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass);
		_SolutionContainer.addChild(_SolutionOut);
		return _SolutionContainer;
	}

	private IWDUIElement wdCreateUITreeForLandscape1Group() {
		// Left selector block, holding the landscape and date drop-downs for the first side.
		IWDGroup _Landscape1Group = (IWDGroup) wdAlterEgo.createElement(iwdGroupClass == null ? (iwdGroupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : iwdGroupClass, "Landscape1Group");
		_Landscape1Group.setDesign(WDGroupDesign.valueOf("secondarycolor"));
		_Landscape1Group.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape1Group.tooltip"));
		IWDGridData _Landscape1Group__LayoutData = (IWDGridData) _Landscape1Group.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
		_Landscape1Group__LayoutData.setPaddingBottom("7px");
		// 7px padding above and below, and top alignment, keep this block level with
		// Landscape2Group in the same row.
		_Landscape1Group__LayoutData.setPaddingTop("7px");
		_Landscape1Group__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
		IWDGridLayout _Landscape1Group__Layout = (IWDGridLayout) _Landscape1Group.createLayout(iwdGridLayoutClass == null ? (iwdGridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : iwdGridLayoutClass);
		// Two columns pair each label with its drop-down. Row 1 holds Landscape1 and
		// landscapeList1, and row 2 holds Date1 and DateList1. An element added without a partner
		// would shift all later pairs.
		_Landscape1Group__Layout.setColCount(2);
		_Landscape1Group__Layout.setStretchedVertically(false);
		IWDLabel _Landscape1 = (IWDLabel) wdAlterEgo.createElement(iwdLabelClass == null ? (iwdLabelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : iwdLabelClass, "Landscape1");
		_Landscape1.setDesign(WDLabelDesign.valueOf("light"));
		// Refers to the lower-case id landscapeList1, unlike DateList1 below; the string must keep
		// exactly that case.
		_Landscape1.setLabelFor("landscapeList1");
		_Landscape1.setText(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape1Group.Landscape1.text"));
		_Landscape1.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape1Group.Landscape1.tooltip"));
		IWDGridData _Landscape1__LayoutData = (IWDGridData) _Landscape1.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
		_Landscape1Group.addChild(_Landscape1);
		IWDDropDownByIndex _landscapeList1 = (IWDDropDownByIndex) wdAlterEgo.createElement(iwdDropDownByIndexClass == null ? (iwdDropDownByIndexClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")) : iwdDropDownByIndexClass, "landscapeList1");
		// The required state marks the drop-down as mandatory on screen.
		_landscapeList1.setState(WDState.valueOf("required"));
		_landscapeList1.bindTooltip("LandscapeList1.Landscape");
		// Drop-down by index: its entries are the Landscape values of the LandscapeList1 elements,
		// and the chosen entry follows that node's lead selection. Example: with three elements,
		// picking the second sets the lead selection to index 1 before Landscape1Select fires.
		_landscapeList1.bindTexts("LandscapeList1.Landscape");
		// A selection fires Landscape1Select, which the dispatcher routes to
		// onActionLandscape1Select.
		_landscapeList1.setOnSelect(wdAlterEgo.getAction("Landscape1Select"));
		IWDGridData _landscapeList1__LayoutData = (IWDGridData) _landscapeList1.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
		_Landscape1Group.addChild(_landscapeList1);
		IWDLabel _Date1 = (IWDLabel) wdAlterEgo.createElement(iwdLabelClass == null ? (iwdLabelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : iwdLabelClass, "Date1");
		_Date1.setDesign(WDLabelDesign.valueOf("light"));
		// Points at the DateList1 drop-down created just below.
		_Date1.setLabelFor("DateList1");
		_Date1.setText(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape1Group.Date1.text"));
		_Date1.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape1Group.Date1.tooltip"));
		IWDGridData _Date1__LayoutData = (IWDGridData) _Date1.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
		_Landscape1Group.addChild(_Date1);
		IWDDropDownByIndex _DateList1 = (IWDDropDownByIndex) wdAlterEgo.createElement(iwdDropDownByIndexClass == null ? (iwdDropDownByIndexClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")) : iwdDropDownByIndexClass, "DateList1");
		_DateList1.setState(WDState.valueOf("required"));
		_DateList1.bindTooltip("Date1.DateString");
		// Entries come from Date1.DateString, one per element of the Date1 node.
		_DateList1.bindTexts("Date1.DateString");
		// A selection fires Date1Select, which is handled in onActionDate1Select.
		_DateList1.setOnSelect(wdAlterEgo.getAction("Date1Select"));
		IWDGridData _DateList1__LayoutData = (IWDGridData) _DateList1.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
		_Landscape1Group.addChild(_DateList1);
		IWDCaption _Landscape1Group_Header = (IWDCaption) wdAlterEgo.createElement(iwdCaptionClass == null ? (iwdCaptionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : iwdCaptionClass, "Landscape1Group_Header");
		_Landscape1Group_Header.setText(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape1Group.Header.text"));
		_Landscape1Group_Header.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape1Group.Header.tooltip"));
		_Landscape1Group.setHeader(_Landscape1Group_Header);
		return _Landscape1Group;
	}

	private IWDUIElement wdCreateUITreeForLandscape2Group() {
		// Mirror of Landscape1Group for the second side. It keeps the same design, padding,
		// alignment and two-column pairing, so both blocks line up.
		IWDGroup _Landscape2Group = (IWDGroup) wdAlterEgo.createElement(iwdGroupClass == null ? (iwdGroupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : iwdGroupClass, "Landscape2Group");
		_Landscape2Group.setDesign(WDGroupDesign.valueOf("secondarycolor"));
		_Landscape2Group.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape2Group.tooltip"));
		IWDGridData _Landscape2Group__LayoutData = (IWDGridData) _Landscape2Group.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
		_Landscape2Group__LayoutData.setPaddingBottom("7px");
		_Landscape2Group__LayoutData.setPaddingTop("7px");
		_Landscape2Group__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
		IWDGridLayout _Landscape2Group__Layout = (IWDGridLayout) _Landscape2Group.createLayout(iwdGridLayoutClass == null ? (iwdGridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : iwdGridLayoutClass);
		_Landscape2Group__Layout.setColCount(2);
		_Landscape2Group__Layout.setStretchedVertically(false);
		IWDLabel _Landscape2 = (IWDLabel) wdAlterEgo.createElement(iwdLabelClass == null ? (iwdLabelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : iwdLabelClass, "Landscape2");
		_Landscape2.setDesign(WDLabelDesign.valueOf("light"));
		// Lower-case id, matching the landscapeList2 element below.
		_Landscape2.setLabelFor("landscapeList2");
		_Landscape2.setText(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape2Group.Landscape2.text"));
		_Landscape2.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape2Group.Landscape2.tooltip"));
		IWDGridData _Landscape2__LayoutData = (IWDGridData) _Landscape2.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
		_Landscape2Group.addChild(_Landscape2);
		IWDDropDownByIndex _landscapeList2 = (IWDDropDownByIndex) wdAlterEgo.createElement(iwdDropDownByIndexClass == null ? (iwdDropDownByIndexClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")) : iwdDropDownByIndexClass, "landscapeList2");
		_landscapeList2.setState(WDState.valueOf("required"));
		_landscapeList2.bindTooltip("LandscapeList2.Landscape");
		// Entries are the Landscape values of the LandscapeList2 elements, and the lead selection
		// follows the pick.
		_landscapeList2.bindTexts("LandscapeList2.Landscape");
		// Fires Landscape2Select.
		_landscapeList2.setOnSelect(wdAlterEgo.getAction("Landscape2Select"));
		IWDGridData _landscapeList2__LayoutData = (IWDGridData) _landscapeList2.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
		_Landscape2Group.addChild(_landscapeList2);
		IWDLabel _Date2 = (IWDLabel) wdAlterEgo.createElement(iwdLabelClass == null ? (iwdLabelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : iwdLabelClass, "Date2");
		_Date2.setDesign(WDLabelDesign.valueOf("light"));
		_Date2.setLabelFor("DateList2");
		_Date2.setText(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape2Group.Date2.text"));
		_Date2.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape2Group.Date2.tooltip"));
		IWDGridData _Date2__LayoutData = (IWDGridData) _Date2.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
		_Landscape2Group.addChild(_Date2);
		IWDDropDownByIndex _DateList2 = (IWDDropDownByIndex) wdAlterEgo.createElement(iwdDropDownByIndexClass == null ? (iwdDropDownByIndexClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")) : iwdDropDownByIndexClass, "DateList2");
		_DateList2.setState(WDState.valueOf("required"));
		_DateList2.bindTooltip("Date2.DateString");
		// Entries come from Date2.DateString.
		_DateList2.bindTexts("Date2.DateString");
		// Fires Date2Select.
		_DateList2.setOnSelect(wdAlterEgo.getAction("Date2Select"));
		IWDGridData _DateList2__LayoutData = (IWDGridData) _DateList2.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
		_Landscape2Group.addChild(_DateList2);
		IWDCaption _Landscape2Group_Header = (IWDCaption) wdAlterEgo.createElement(iwdCaptionClass == null ? (iwdCaptionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : iwdCaptionClass, "Landscape2Group_Header");
		_Landscape2Group_Header.setText(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape2Group.Header.text"));
		_Landscape2Group_Header.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Landscape2Group.Header.tooltip"));
		_Landscape2Group.setHeader(_Landscape2Group_Header);
		return _Landscape2Group;
	}

	private IWDUIElement wdCreateUITreeForGroup3() {
		// Row group around the Compare button, with its header hidden.
		IWDGroup _Group3 = (IWDGroup) wdAlterEgo.createElement(iwdGroupClass == null ? (iwdGroupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : iwdGroupClass, "Group3");
		// No content padding, so the row stays compact between the selectors and the trees.
		_Group3.setHasContentPadding(false);
		_Group3.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Group3.tooltip"));
		IWDGridData _Group3__LayoutData = (IWDGridData) _Group3.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
		// Spans both columns, placing the Compare button alone on a row under the two selector
		// blocks, with 3px below it.
		_Group3__LayoutData.setColSpan(2);
		_Group3__LayoutData.setPaddingBottom("3px");
		IWDFlowLayout _Group3__Layout = (IWDFlowLayout) _Group3.createLayout(iwdFlowLayoutClass == null ? (iwdFlowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : iwdFlowLayoutClass);
		IWDButton _Compare = (IWDButton) wdAlterEgo.createElement(iwdButtonClass == null ? (iwdButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : iwdButtonClass, "Compare");
		_Compare.setWidth("150px");
		_Compare.setText(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Group3.Compare.text"));
		_Compare.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Group3.Compare.tooltip"));
		// The 150px Compare button fires the Compare action, which is handled in onActionCompare.
		_Compare.setOnAction(wdAlterEgo.getAction("Compare"));
		IWDFlowData _Compare__LayoutData = (IWDFlowData) _Compare.createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass);
		_Group3.addChild(_Compare);
		IWDCaption _Group3_Header = (IWDCaption) wdAlterEgo.createElement(iwdCaptionClass == null ? (iwdCaptionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : iwdCaptionClass, "Group3_Header");
		_Group3_Header.setEnabled(false);
		// The caption is both disabled and hidden, so the group shows no title.
		_Group3_Header.setVisible(WDVisibility.valueOf("none"));
		_Group3.setHeader(_Group3_Header);
		return _Group3;
	}

	private IWDUIElement wdCreateUITreeForTree1Group() {
		// Left tree column: a download link above a scrolling tree, plus a toolbar of tree
		// commands.
		IWDGroup _Tree1Group = (IWDGroup) wdAlterEgo.createElement(iwdGroupClass == null ? (iwdGroupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : iwdGroupClass, "Tree1Group");
		_Tree1Group.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree1Group.tooltip"));
		IWDGridData _Tree1Group__LayoutData = (IWDGridData) _Tree1Group.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
		// A flow layout places the download container and the scroll container in the order they
		// are added.
		IWDFlowLayout _Tree1Group__Layout = (IWDFlowLayout) _Tree1Group.createLayout(iwdFlowLayoutClass == null ? (iwdFlowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : iwdFlowLayoutClass);
		_Tree1Group.addChild(wdCreateUITreeForTransparentContainer());
		_Tree1Group.addChild(wdCreateUITreeForScrollContainerTree1());
		IWDCaption _Tree1Group_Header = (IWDCaption) wdAlterEgo.createElement(iwdCaptionClass == null ? (iwdCaptionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : iwdCaptionClass, "Tree1Group_Header");
		// The title caption is hidden; the toolbar carries the group's controls instead.
		_Tree1Group_Header.setVisible(WDVisibility.valueOf("none"));
		_Tree1Group.setHeader(_Tree1Group_Header);
		IWDToolBar _ToolBar1 = (IWDToolBar) wdAlterEgo.createElement(iwdToolBarClass == null ? (iwdToolBarClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar")) : iwdToolBarClass, "ToolBar1");
		IWDToolBarButton _Expand1_36 = (IWDToolBarButton) wdAlterEgo.createElement(iwdToolBarButtonClass == null ? (iwdToolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : iwdToolBarButtonClass, "Expand1_36");
		_Expand1_36.setText(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree1Group.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.Expand1_36.text"));
		_Expand1_36.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree1Group.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.Expand1_36.tooltip"));
		// Starts hidden, as does SyncButton1. When the group is first built only
		// PrepareDataButton1 is visible, though all three buttons already have their actions set.
		_Expand1_36.setVisible(WDVisibility.valueOf("none"));
		_Expand1_36.setOnAction(wdAlterEgo.getAction("Expand1"));
		_ToolBar1.addToolBarRightItem(_Expand1_36);
		IWDToolBarButton _SyncButton1 = (IWDToolBarButton) wdAlterEgo.createElement(iwdToolBarButtonClass == null ? (iwdToolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : iwdToolBarButtonClass, "SyncButton1");
		_SyncButton1.setText(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree1Group.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.SyncButton1.text"));
		_SyncButton1.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree1Group.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.SyncButton1.tooltip"));
		_SyncButton1.setVisible(WDVisibility.valueOf("none"));
		_SyncButton1.setOnAction(wdAlterEgo.getAction("SynchronizeTree1"));
		_ToolBar1.addToolBarRightItem(_SyncButton1);
		IWDToolBarButton _PrepareDataButton1 = (IWDToolBarButton) wdAlterEgo.createElement(iwdToolBarButtonClass == null ? (iwdToolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : iwdToolBarButtonClass, "PrepareDataButton1");
		_PrepareDataButton1.setText(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree1Group.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.PrepareDataButton1.text"));
		_PrepareDataButton1.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree1Group.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.PrepareDataButton1.tooltip"));
		// Fires PrepareDownLoad1. The FileDownload in this group reads DownloadData1; what
		// PrepareDownLoad1 does is handled in the delegate.
		_PrepareDataButton1.setOnAction(wdAlterEgo.getAction("PrepareDownLoad1"));
		_ToolBar1.addToolBarRightItem(_PrepareDataButton1);
		_Tree1Group.setToolBar(_ToolBar1);
		return _Tree1Group;
	}

	private IWDUIElement wdCreateUITreeForTree2Group() {
		// Right tree column. It mirrors Tree1Group but uses Tree2, DownloadData2 and the actions
		// whose names end in 2.
		IWDGroup _Tree2Group = (IWDGroup) wdAlterEgo.createElement(iwdGroupClass == null ? (iwdGroupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup")) : iwdGroupClass, "Tree2Group");
		_Tree2Group.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree2Group.tooltip"));
		IWDGridData _Tree2Group__LayoutData = (IWDGridData) _Tree2Group.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
		IWDFlowLayout _Tree2Group__Layout = (IWDFlowLayout) _Tree2Group.createLayout(iwdFlowLayoutClass == null ? (iwdFlowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : iwdFlowLayoutClass);
		_Tree2Group.addChild(wdCreateUITreeForTransparentContainer_8());
		_Tree2Group.addChild(wdCreateUITreeForScrollContainerTree2());
		IWDCaption _Tree2Group_Header = (IWDCaption) wdAlterEgo.createElement(iwdCaptionClass == null ? (iwdCaptionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : iwdCaptionClass, "Tree2Group_Header");
		_Tree2Group_Header.setVisible(WDVisibility.valueOf("none"));
		_Tree2Group.setHeader(_Tree2Group_Header);
		IWDToolBar _ToolBar2 = (IWDToolBar) wdAlterEgo.createElement(iwdToolBarClass == null ? (iwdToolBarClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar")) : iwdToolBarClass, "ToolBar2");
		IWDToolBarButton _Expand2_44 = (IWDToolBarButton) wdAlterEgo.createElement(iwdToolBarButtonClass == null ? (iwdToolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : iwdToolBarButtonClass, "Expand2_44");
		_Expand2_44.setText(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree2Group.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.Expand2_44.text"));
		_Expand2_44.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree2Group.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.Expand2_44.tooltip"));
		// Hidden at start, like Expand1_36 in the left group.
		_Expand2_44.setVisible(WDVisibility.valueOf("none"));
		_Expand2_44.setOnAction(wdAlterEgo.getAction("Expand2"));
		_ToolBar2.addToolBarRightItem(_Expand2_44);
		IWDToolBarButton _SyncButton2 = (IWDToolBarButton) wdAlterEgo.createElement(iwdToolBarButtonClass == null ? (iwdToolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : iwdToolBarButtonClass, "SyncButton2");
		_SyncButton2.setText(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree2Group.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.SyncButton2.text"));
		_SyncButton2.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree2Group.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.SyncButton2.tooltip"));
		// Hidden at start, like SyncButton1.
		_SyncButton2.setVisible(WDVisibility.valueOf("none"));
		_SyncButton2.setOnAction(wdAlterEgo.getAction("SynchronizeTree2"));
		_ToolBar2.addToolBarRightItem(_SyncButton2);
		IWDToolBarButton _PrepareDataButton2 = (IWDToolBarButton) wdAlterEgo.createElement(iwdToolBarButtonClass == null ? (iwdToolBarButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")) : iwdToolBarButtonClass, "PrepareDataButton2");
		_PrepareDataButton2.setText(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree2Group.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.PrepareDataButton2.text"));
		_PrepareDataButton2.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree2Group.ToolBar.OutgoingAggregation.ToolBarRightItems.AggregatedObject.PrepareDataButton2.tooltip"));
		// Fires PrepareDownLoad2, the counterpart action for the right-hand download.
		_PrepareDataButton2.setOnAction(wdAlterEgo.getAction("PrepareDownLoad2"));
		_ToolBar2.addToolBarRightItem(_PrepareDataButton2);
		_Tree2Group.setToolBar(_ToolBar2);
		return _Tree2Group;
	}

	private IWDUIElement wdCreateUITreeForTransparentContainer() {
		// Holds the left side's FileDownload element.
		IWDTransparentContainer _TransparentContainer = (IWDTransparentContainer) wdAlterEgo.createElement(iwdTransparentContainerClass == null ? (iwdTransparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : iwdTransparentContainerClass, "TransparentContainer");
		IWDFlowData _TransparentContainer__LayoutData = (IWDFlowData) _TransparentContainer.createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass);
		IWDGridLayout _TransparentContainer__Layout = (IWDGridLayout) _TransparentContainer.createLayout(iwdGridLayoutClass == null ? (iwdGridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : iwdGridLayoutClass);
		IWDFileDownload _FileDownload = (IWDFileDownload) wdAlterEgo.createElement(iwdFileDownloadClass == null ? (iwdFileDownloadClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload")) : iwdFileDownloadClass, "FileDownload");
		_FileDownload.setText(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree1Group.TransparentContainer.FileDownload.Property.text.value"));
		_FileDownload.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree1Group.TransparentContainer.FileDownload.tooltip"));
		// Bound to DownloadData1, a local binary attribute of the root node. The link serves
		// whatever bytes are stored there when the user clicks it.
		_FileDownload.bindData("DownloadData1");
		IWDGridData _FileDownload__LayoutData = (IWDGridData) _FileDownload.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
		// Right-aligned within its grid cell.
		_FileDownload__LayoutData.setHAlign(WDCellHAlign.valueOf("right"));
		_TransparentContainer.addChild(_FileDownload);
		return _TransparentContainer;
	}

	private IWDUIElement wdCreateUITreeForScrollContainerTree1() {
		// Scroll area for the left tree.
		IWDScrollContainer _ScrollContainerTree1 = (IWDScrollContainer) wdAlterEgo.createElement(iwdScrollContainerClass == null ? (iwdScrollContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer")) : iwdScrollContainerClass, "ScrollContainerTree1");
		// Scrolls both ways inside a fixed 550px by 500px area, so a large or deep tree does not
		// stretch the page.
		_ScrollContainerTree1.setScrollingMode(WDScrollingMode.valueOf("both"));
		_ScrollContainerTree1.setHeight("550px");
		_ScrollContainerTree1.setWidth("500px");
		_ScrollContainerTree1.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree1Group.ScrollContainerTree1.tooltip"));
		IWDFlowData _ScrollContainerTree1__LayoutData = (IWDFlowData) _ScrollContainerTree1.createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass);
		IWDGridLayout _ScrollContainerTree1__Layout = (IWDGridLayout) _ScrollContainerTree1.createLayout(iwdGridLayoutClass == null ? (iwdGridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : iwdGridLayoutClass);
		IWDTree _LandscapeTree1 = (IWDTree) wdAlterEgo.createElement(iwdTreeClass == null ? (iwdTreeClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTree")) : iwdTreeClass, "LandscapeTree1");
		_LandscapeTree1.setMinHeight("100px");
		// The root element is hidden, so the elements directly under Tree1 appear as the first
		// visible level.
		_LandscapeTree1.setRootVisible(false);
		_LandscapeTree1.setWidth("100%");
		_LandscapeTree1.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree1Group.ScrollContainerTree1.LandscapeTree1.tooltip"));
		// The tree reads Tree1. Because the node type below is bound to the same node, elements of
		// Tree1 and of its recursive Node1 children render through TreeItem1.
		_LandscapeTree1.bindDataSource("Tree1");
		IWDGridData _LandscapeTree1__LayoutData = (IWDGridData) _LandscapeTree1.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
		_LandscapeTree1__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
		IWDTreeNodeType _TreeItem1 = (IWDTreeNodeType) wdAlterEgo.createElement(iwdTreeNodeTypeClass == null ? (iwdTreeNodeTypeClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeNodeType")) : iwdTreeNodeTypeClass, "TreeItem1");
		_TreeItem1.bindIconSource("Tree1.IconSource");
		_TreeItem1.bindDataSource("Tree1");
		_TreeItem1.bindText("Tree1.Text");
		_TreeItem1.bindTooltip("Tree1.Tooltip");
		// HasChildren lets a node show an expander before its children exist. Expanding such a
		// node fires LoadChildren1.
		_TreeItem1.bindHasChildren("Tree1.HasChildren");
		// Expansion state is kept in Tree1.IsExpanded.
		_TreeItem1.bindExpanded("Tree1.IsExpanded");
		_TreeItem1.bindDesign("Tree1.Design");
		_TreeItem1.bindIgnoreAction("Tree1.IgnoreAction");
		// Clicking a node fires Select1; the dispatcher then takes the clicked element from
		// "selectedElement".
		_TreeItem1.setOnAction(wdAlterEgo.getAction("Select1"));
		// Loading a node's children fires LoadChildren1, and the dispatcher takes the node from
		// "element".
		_TreeItem1.setOnLoadChildren(wdAlterEgo.getAction("LoadChildren1"));
		_LandscapeTree1.addNodeType(_TreeItem1);
		_ScrollContainerTree1.addChild(_LandscapeTree1);
		return _ScrollContainerTree1;
	}

	private IWDUIElement wdCreateUITreeForTransparentContainer_8() {
		// Holds the right side's FileDownload element.
		IWDTransparentContainer _TransparentContainer_8 = (IWDTransparentContainer) wdAlterEgo.createElement(iwdTransparentContainerClass == null ? (iwdTransparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : iwdTransparentContainerClass, "TransparentContainer_8");
		IWDFlowData _TransparentContainer_8__LayoutData = (IWDFlowData) _TransparentContainer_8.createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass);
		IWDGridLayout _TransparentContainer_8__Layout = (IWDGridLayout) _TransparentContainer_8.createLayout(iwdGridLayoutClass == null ? (iwdGridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : iwdGridLayoutClass);
		IWDFileDownload _FileDownload_10 = (IWDFileDownload) wdAlterEgo.createElement(iwdFileDownloadClass == null ? (iwdFileDownloadClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload")) : iwdFileDownloadClass, "FileDownload_10");
		_FileDownload_10.setText(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree2Group.TransparentContainer_8.FileDownload_10.Property.text.value"));
		_FileDownload_10.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree2Group.TransparentContainer_8.FileDownload_10.tooltip"));
		// Bound to DownloadData2, the second local binary attribute.
		_FileDownload_10.bindData("DownloadData2");
		IWDGridData _FileDownload_10__LayoutData = (IWDGridData) _FileDownload_10.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
		// Right-aligned within its grid cell.
		_FileDownload_10__LayoutData.setHAlign(WDCellHAlign.valueOf("right"));
		_TransparentContainer_8.addChild(_FileDownload_10);
		return _TransparentContainer_8;
	}

	private IWDUIElement wdCreateUITreeForScrollContainerTree2() {
		// Scroll area for the right tree.
		IWDScrollContainer _ScrollContainerTree2 = (IWDScrollContainer) wdAlterEgo.createElement(iwdScrollContainerClass == null ? (iwdScrollContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer")) : iwdScrollContainerClass, "ScrollContainerTree2");
		// Same fixed 550px by 500px scrolling area as the left tree.
		_ScrollContainerTree2.setScrollingMode(WDScrollingMode.valueOf("both"));
		_ScrollContainerTree2.setHeight("550px");
		_ScrollContainerTree2.setWidth("500px");
		_ScrollContainerTree2.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree2Group.ScrollContainerTree2.tooltip"));
		IWDFlowData _ScrollContainerTree2__LayoutData = (IWDFlowData) _ScrollContainerTree2.createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass);
		IWDGridLayout _ScrollContainerTree2__Layout = (IWDGridLayout) _ScrollContainerTree2.createLayout(iwdGridLayoutClass == null ? (iwdGridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : iwdGridLayoutClass);
		IWDTree _LandscapeTree2 = (IWDTree) wdAlterEgo.createElement(iwdTreeClass == null ? (iwdTreeClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTree")) : iwdTreeClass, "LandscapeTree2");
		_LandscapeTree2.setMinHeight("100px");
		_LandscapeTree2.setRootVisible(false);
		_LandscapeTree2.setWidth("100%");
		_LandscapeTree2.setTooltip(wdAlterEgo.getLocalizedText("view.DualLandscapeView.DualLandscapeGroup.Tree2Group.ScrollContainerTree2.LandscapeTree2.tooltip"));
		// The tree reads Tree2, and the node type TreeItem2 below is bound to Tree2 as well.
		_LandscapeTree2.bindDataSource("Tree2");
		IWDGridData _LandscapeTree2__LayoutData = (IWDGridData) _LandscapeTree2.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
		_LandscapeTree2__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
		IWDTreeNodeType _TreeItem2 = (IWDTreeNodeType) wdAlterEgo.createElement(iwdTreeNodeTypeClass == null ? (iwdTreeNodeTypeClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeNodeType")) : iwdTreeNodeTypeClass, "TreeItem2");
		_TreeItem2.bindIconSource("Tree2.IconSource");
		_TreeItem2.bindDataSource("Tree2");
		_TreeItem2.bindText("Tree2.Text");
		_TreeItem2.bindTooltip("Tree2.Tooltip");
		// HasChildren shows an expander before the children are loaded; LoadChildren2 then
		// supplies them.
		_TreeItem2.bindHasChildren("Tree2.HasChildren");
		_TreeItem2.bindExpanded("Tree2.IsExpanded");
		_TreeItem2.bindDesign("Tree2.Design");
		_TreeItem2.bindIgnoreAction("Tree2.IgnoreAction");
		// Clicking a node fires Select2.
		_TreeItem2.setOnAction(wdAlterEgo.getAction("Select2"));
		// Loading a node's children fires LoadChildren2.
		_TreeItem2.setOnLoadChildren(wdAlterEgo.getAction("LoadChildren2"));
		_LandscapeTree2.addNodeType(_TreeItem2);
		_ScrollContainerTree2.addChild(_LandscapeTree2);
		return _ScrollContainerTree2;
	}

	/**
	 * delegates to eventHandler object
	 */
	public void wdDoModifyView(IWDView view, boolean firstTime) {
		logger.pathT("entering: doModifyView");
		// Calls the static DualLandscapeView.wdDoModifyView rather than a method on the delegate
		// instance. This view, the typed context, the framework view and the firstTime flag are
		// therefore passed in explicitly.
		DualLandscapeView.wdDoModifyView(this, wdGetContext(), view, firstTime);
		logger.pathT("exiting: doModifyView");
	}

	// firePlugToEntryView outbound plug
	public void wdFirePlugToEntryView() {
		// The navigation carries no parameters; EMPTY_MAP is the shared immutable empty map.
		Map parameters = Collections.EMPTY_MAP;
		// Fires the outbound plug ToEntryView through wdAlterEgo.
		wdAlterEgo.navigate("ToEntryView", parameters);
	}

	// ================= Begin Class loading helpers for Web Dynpro ================= //
	static Class loadClass(String className) {
		// Resolves a class by name with Class.forName, which also initializes it. A missing class
		// becomes NoClassDefFoundError, an Error, so the inline callers need no checked-exception
		// handling. Only the message is kept; the ClassNotFoundException itself is not attached as
		// the cause.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Class cache for loadClass results, shared by all instances of this view. Each field starts
	 * null and is filled on first use by the inline pattern "x == null ? (x = loadClass(...)) :
	 * x", so later UI builds and event dispatches skip the name lookup.
	 */
	static Class iTree1ElementClass;
	static Class iTree2ElementClass;
	/**
	 * Element classes for wdCreateUITree. Each one is loaded the first time an element of that
	 * type is built.
	 */
	static Class iwdTransparentContainerClass;
	static Class iwdGridLayoutClass;
	static Class iwdGroupClass;
	static Class iwdGridDataClass;
	static Class iwdCaptionClass;
	static Class iwdToolBarClass;
	static Class iwdToolBarButtonClass;
	static Class iwdFlowLayoutClass;
	static Class iwdLabelClass;
	/**
	 * Layout-data classes are cached the same way as the element classes and serve every
	 * createLayoutData call.
	 */
	static Class iwdFlowDataClass;
	static Class iwdInputFieldClass;
	static Class iwdDropDownByIndexClass;
	static Class iwdButtonClass;
	static Class iwdFileDownloadClass;
	static Class iwdScrollContainerClass;
	/**
	 * Tree element class, cached after the first tree is built; the second tree reuses it.
	 */
	static Class iwdTreeClass;
	static Class iwdTreeNodeTypeClass;
	// ================= End Class loading helpers for Web Dynpro ================= //
}
