package com.sap.sup.admin.configreport.wdp;

import com.sap.sup.admin.configreport.DisplayView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

/**
 * Generated wrapper for wdp-view 'Display'.
 * 
 * All customization is done in DisplayView, to which this class delegates.
 * 
 * @see com.sap.sup.admin.configreport.DisplayView
 * 
 */
public class InternalDisplayView implements IPrivateDisplayView,
		IGCIViewDelegate {
	/**
	 * The logger's class object is resolved through the cached field and class$, so the lookup by
	 * name happens at most once.
	 */
	private static final Location logger = Location
			.getLocation(InternalDisplayView.class$com$sap$sup$admin$configreport$wdp$InternalDisplayView == null ? (InternalDisplayView.class$com$sap$sup$admin$configreport$wdp$InternalDisplayView = class$("com.sap.sup.admin.configreport.wdp.InternalDisplayView"))
					: InternalDisplayView.class$com$sap$sup$admin$configreport$wdp$InternalDisplayView);

	private final IGCIView wdAlterEgo;

	private final DisplayView delegate;
	/* package */IGCINodeInfo infoCCDateList;
	/* package */IGCINodeInfo infoCCNode;
	/* package */IGCINodeInfo infoCCTree;
	/* package */IGCINodeInfo infoConfigStoreTxt;
	/* package */IGCINodeInfo infoFVDateList;
	/* package */IGCINodeInfo infoFVNode;
	/* package */IGCINodeInfo infoFVTree;
	/* package */IGCINodeInfo infoCCLandscapeList;
	/* package */IGCINodeInfo infoCCCompareDateList;
	/* package */IGCINodeInfo infoFVLandscapeList;
	/* package */IGCINodeInfo infoFVCompareDateList;
	/* package */IGCINodeInfo infoXMLNode;
	/* package */IGCINodeInfo infoXMLTree;
	/* package */IGCINodeInfo infoContext;
	/**
	 * Typed root of this view's context; stays null until wdInitContextNode has run from the
	 * constructor.
	 */
	private IPrivateDisplayView.IContextNode contextNode;

	// Cached class objects, resolved lazily through class$(String).
	static Class class$com$sap$sup$admin$configreport$wdp$InternalDisplayView;
	static Class class$com$sap$sup$admin$configreport$wdp$IPrivateDisplayView$ICCTreeElement;
	static Class class$com$sap$sup$admin$configreport$wdp$IPrivateDisplayView$IFVTreeElement;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTabStrip;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarInputField;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDImage;
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload;

	private void wdInitContextNode() {
		// The mapped nodes below are bound to nodes of the controller whose path starts with a
		// dot, such as ".DateCust.ConfDateList"; the attributes take their values from the source
		// node, so the source names must exist there with these spellings.
		infoCCDateList = GCIContext
				.createMappedNode(
						"CCDateList",
						null,
						true,
						false,
						false,
						".DateCust.ConfDateList",
						true,
						true,
						null,
						new IGCIAttributeInfo[] {
								GCIContext.createMappedAttribute("DateString",
										"DateString", false),
								GCIContext.createMappedAttribute("Date",
										"Date", false) }, null);
		// A recursive node named CCNode that repeats the structure of CCTree; it is built first
		// because it is passed as the only child of CCTree, which gives the tree its arbitrary
		// depth.
		infoCCNode = GCIContext.createRecursiveNode("CCNode", "CCTree");
		// CCTree and FVTree share one attribute layout; IsLeaf is the only attribute that is not
		// mapped, it is created locally and, according to the getter and setter at the end of this
		// class, computed by DisplayView.
		infoCCTree = GCIContext
				.createMappedNode(
						"CCTree",
						null,
						true,
						false,
						false,
						".TreeCust.CCTree",
						true,
						true,
						null,
						new IGCIAttributeInfo[] {
								GCIContext.createMappedAttribute("HasChildren",
										"hasChildren", false),
								GCIContext.createMappedAttribute("IconSource",
										"iconSource", false),
								GCIContext.createMappedAttribute("IsExpanded",
										"isExpanded", false),
								GCIContext.createMappedAttribute("nodeObject",
										"nodeObject", false),
								GCIContext.createMappedAttribute("IsLoaded",
										"IsLoaded", false),
								GCIContext
										.createAttribute(
												"IsLeaf",
												"ddic:com.sap.dictionary.boolean",
												null, null, false, true),
								GCIContext.createMappedAttribute("Alias",
										"Alias", false),
								GCIContext.createMappedAttribute("Date",
										"date", false),
								GCIContext.createMappedAttribute("Type",
										"type", false),
								GCIContext.createMappedAttribute("configText",
										"configText", false),
								GCIContext.createMappedAttribute("Tooltip",
										"Tooltip", false) },
						new IGCINodeInfo[] { infoCCNode });
		// Text view of a config store; every attribute is mapped one to one from
		// ".TreeCust.ConfigStoreTxt".
		infoConfigStoreTxt = GCIContext.createMappedNode("ConfigStoreTxt",
				null, true, false, false, ".TreeCust.ConfigStoreTxt", true,
				true, null, new IGCIAttributeInfo[] {
						GCIContext.createMappedAttribute("Key", "Key", false),
						GCIContext.createMappedAttribute("Value", "Value",
								false),
						GCIContext.createMappedAttribute("IconSource",
								"IconSource", false),
						GCIContext.createMappedAttribute("TreeNode",
								"TreeNode", false),
						GCIContext.createMappedAttribute("LineNumber",
								"LineNumber", false),
						GCIContext.createMappedAttribute("StatusTooltip",
								"StatusTooltip", false) }, null);
		infoFVDateList = GCIContext
				.createMappedNode(
						"FVDateList",
						null,
						true,
						false,
						false,
						".DateCust.FileDateList",
						true,
						true,
						null,
						new IGCIAttributeInfo[] {
								GCIContext.createMappedAttribute("DateString",
										"DateString", false),
								GCIContext.createMappedAttribute("Date",
										"Date", false) }, null);
		// Recursive child for FVTree, built first for the same reason as CCNode: FVTree takes it
		// as its only child, so each FVTree element can nest further FVTree levels.
		infoFVNode = GCIContext.createRecursiveNode("FVNode", "FVTree");
		infoFVTree = GCIContext
				.createMappedNode(
						"FVTree",
						null,
						true,
						false,
						false,
						".TreeCust.FVTree",
						true,
						true,
						null,
						new IGCIAttributeInfo[] {
								GCIContext.createMappedAttribute("HasChildren",
										"hasChildren", false),
								GCIContext.createMappedAttribute("IconSource",
										"iconSource", false),
								GCIContext.createMappedAttribute("IsExpanded",
										"isExpanded", false),
								GCIContext.createMappedAttribute("nodeObject",
										"nodeObject", false),
								GCIContext.createMappedAttribute("IsLoaded",
										"IsLoaded", false),
								GCIContext
										.createAttribute(
												"IsLeaf",
												"ddic:com.sap.dictionary.boolean",
												null, null, false, true),
								GCIContext.createMappedAttribute("Alias",
										"Alias", false),
								GCIContext.createMappedAttribute("Date",
										"date", false),
								GCIContext.createMappedAttribute("Type",
										"type", false),
								GCIContext.createMappedAttribute("configText",
										"configText", false),
								GCIContext.createMappedAttribute("Tooltip",
										"Tooltip", false) },
						new IGCINodeInfo[] { infoFVNode });
		// The landscape lists differ from the date lists in the fifth flag, which is true here and
		// false for the date lists; keep that difference when copying one node definition to make
		// another.
		infoCCLandscapeList = GCIContext
				.createMappedNode(
						"CCLandscapeList",
						null,
						true,
						false,
						true,
						".LandscapeCust.CCLandscapeList",
						true,
						true,
						null,
						new IGCIAttributeInfo[] { GCIContext
								.createMappedAttribute("Landscape", "Landscape",
										false) }, null);
		infoCCCompareDateList = GCIContext
				.createMappedNode(
						"CCCompareDateList",
						null,
						true,
						false,
						false,
						".DateCust.ConfCompareDateList",
						true,
						true,
						null,
						new IGCIAttributeInfo[] {
								GCIContext.createMappedAttribute("DateString",
										"DateString", false),
								GCIContext.createMappedAttribute("Date",
										"Date", false) }, null);
		infoFVLandscapeList = GCIContext
				.createMappedNode(
						"FVLandscapeList",
						null,
						true,
						false,
						true,
						".LandscapeCust.FVLandscapeList",
						true,
						true,
						null,
						new IGCIAttributeInfo[] { GCIContext
								.createMappedAttribute("Landscape", "Landscape",
										false) }, null);
		infoFVCompareDateList = GCIContext
				.createMappedNode(
						"FVCompareDateList",
						null,
						true,
						false,
						false,
						".DateCust.FileCompareDateList",
						true,
						true,
						null,
						new IGCIAttributeInfo[] {
								GCIContext.createMappedAttribute("DateString",
										"DateString", false),
								GCIContext.createMappedAttribute("Date",
										"Date", false) }, null);
		// Recursive child for XMLTree, built before XMLTree, which lists it as its child node.
		infoXMLNode = GCIContext.createRecursiveNode("XMLNode", "XMLTree");
		// XMLTree uses lower case source names such as "isExpanded" and "text", unlike CCTree, so
		// the names cannot be copied between the two trees without checking the source node.
		infoXMLTree = GCIContext
				.createMappedNode(
						"XMLTree",
						null,
						true,
						false,
						false,
						".TreeCust.XMLTree",
						true,
						true,
						null,
						new IGCIAttributeInfo[] {
								GCIContext.createMappedAttribute("isExpanded",
										"isExpanded", false),
								GCIContext.createMappedAttribute("nodeObject",
										"nodeObject", false),
								GCIContext.createMappedAttribute(
										"HasChildren", "HasChildren", false),
								GCIContext.createMappedAttribute("IconSource",
										"IconSource", false),
								GCIContext.createMappedAttribute("text",
										"text", false),
								GCIContext
										.createAttribute(
												"IsLeaf",
												"ddic:com.sap.dictionary.boolean",
												null, null, false, true),
								GCIContext.createMappedAttribute("tooltip",
										"tooltip", false) },
						new IGCINodeInfo[] { infoXMLNode });
		// The root node is created last because its child list refers to every mapped node built
		// above; a node info that is still null at this point would be missing from the context.
		infoContext = GCIContext
				.createNode(
						"Context",
						null,
						true,
						true,
						false,
						true,
						false,
						true,
						null,
						new IGCIAttributeInfo[] {
								GCIContext.createMappedAttribute("Solution",
										".CcrTreeComp.solution", false),
								GCIContext.createMappedAttribute("Landscape",
										".CcrTreeComp.landscape", false),
								GCIContext
										.createAttribute(
												"ElementTrayExpand",
												"ddic:com.sap.dictionary.boolean",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"ElementTrayVisible",
												"ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",
												null, null, false, false),
								GCIContext.createAttribute("Search",
										"ddic:com.sap.dictionary.string", null,
										null, false, false),
								GCIContext
										.createAttribute(
												"CCFlagDisplayDeleted",
												"ddic:com.sap.dictionary.boolean",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"DownloadDataCC",
												"ddic:com.sap.dictionary.binary",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"LandscapeContainerHeight",
												"ddic:com.sap.dictionary.string",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"CCLandscapeTrayExpand",
												"ddic:com.sap.dictionary.boolean",
												null, null, false, false),
								GCIContext.createAttribute("ConfigStoreIcon",
										"ddic:com.sap.dictionary.string", null,
										null, false, false),
								GCIContext.createAttribute("ConfigStoreName",
										"ddic:com.sap.dictionary.string", null,
										null, false, false),
								GCIContext
										.createAttribute(
												"InputTrayExpand",
												"ddic:com.sap.dictionary.boolean",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"FVFlagDisplayWithoutAlias",
												"ddic:com.sap.dictionary.boolean",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"FVFlagDisplayDeleted",
												"ddic:com.sap.dictionary.boolean",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"CCFlagDisplayWithoutAlias",
												"ddic:com.sap.dictionary.boolean",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"FVLandscapeTrayExpand",
												"ddic:com.sap.dictionary.boolean",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"CCLandscapeTrayVisible",
												"ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"FVLandscapeTrayVisible",
												"ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"SaveCCFlagDisplayDeleted",
												"ddic:com.sap.dictionary.boolean",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"SaveFVFlagDisplayDeleted",
												"ddic:com.sap.dictionary.boolean",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"SaveCCFlagDisplayWithoutAlias",
												"ddic:com.sap.dictionary.boolean",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"SaveFVFlagDisplayWithoutAlias",
												"ddic:com.sap.dictionary.boolean",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"XMLTableVisible",
												"ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"TXTTableVisible",
												"ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"TXTTableLineColumnVisible",
												"ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"TXTTableKeyColumnVisible",
												"ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"DownloadDataFV",
												"ddic:com.sap.dictionary.binary",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"CC",
												"ddic:com.sap.dictionary.boolean",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"DownloadDataElement",
												"ddic:com.sap.dictionary.binary",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"PrepareElementDownloadVisible",
												"ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"TXTTableCount",
												"ddic:com.sap.dictionary.integer",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"CCDownloadAll",
												"ddic:com.sap.dictionary.boolean",
												null, null, false, false),
								GCIContext
										.createAttribute(
												"FVDownloadAll",
												"ddic:com.sap.dictionary.boolean",
												null, null, false, false),
								GCIContext.createAttribute("InputTrayHeader",
										"ddic:com.sap.dictionary.string", null,
										null, false, false),
								GCIContext
										.createAttribute(
												"ConfigStoreTooltip",
												"ddic:com.sap.dictionary.string",
												null, null, false, false) },
						new IGCINodeInfo[] { infoCCDateList, infoCCTree,
								infoConfigStoreTxt, infoFVDateList, infoFVTree,
								infoCCLandscapeList, infoCCCompareDateList,
								infoFVLandscapeList, infoFVCompareDateList,
								infoXMLTree });
		// The typed root wraps infoContext with no parent node, which marks it as the top of this
		// view's context tree.
		contextNode = new IPrivateDisplayView.IContextNode(this, infoContext,
				(Node) null);
	}

	/**
	 * Overwrites View method to hand back context node of java class
	 * <a/>DisplayView</a>.
	 * 
	 * @return java context node of DisplayView
	 */

	public IWDNode wdGetRootNode() {
		// Returns the same object as wdGetContext, cast to the generic node interface.
		return (IWDNode) contextNode;
	}

	/**
	 * Returns the java context node of DisplayView.
	 * 
	 * @return java context node of DisplayView
	 */

	public IPrivateDisplayView.IContextNode wdGetContext() {
		return contextNode;
	}

	/**
	 * @return the action LoadCCLandscape
	 */
	public IWDAction wdGetLoadCCLandscapeAction() {
		return wdAlterEgo.getAction("LoadCCLandscape");
	}

	/**
	 * @return the action ToggleLandscapeTray
	 */
	public IWDAction wdGetToggleLandscapeTrayAction() {
		return wdAlterEgo.getAction("ToggleLandscapeTray");
	}

	/**
	 * @return the action LoadChildren
	 */
	public IWDAction wdGetLoadChildrenAction() {
		return wdAlterEgo.getAction("LoadChildren");
	}

	/**
	 * @return the action LeadSelect
	 */
	public IWDAction wdGetLeadSelectAction() {
		return wdAlterEgo.getAction("LeadSelect");
	}

	/**
	 * @return the action ToggelElementTray
	 */
	public IWDAction wdGetToggelElementTrayAction() {
		return wdAlterEgo.getAction("ToggelElementTray");
	}

	/**
	 * @return the action AttributeHistory
	 */
	public IWDAction wdGetAttributeHistoryAction() {
		return wdAlterEgo.getAction("AttributeHistory");
	}

	/**
	 * @return the action Search
	 */
	public IWDAction wdGetSearchAction() {
		return wdAlterEgo.getAction("Search");
	}

	/**
	 * @return the action SelectTab
	 */
	public IWDAction wdGetSelectTabAction() {
		return wdAlterEgo.getAction("SelectTab");
	}

	/**
	 * @return the action LoadFVLandscape
	 */
	public IWDAction wdGetLoadFVLandscapeAction() {
		return wdAlterEgo.getAction("LoadFVLandscape");
	}

	/**
	 * @return the action FVSearch
	 */
	public IWDAction wdGetFVSearchAction() {
		return wdAlterEgo.getAction("FVSearch");
	}

	/**
	 * @return the action LoadFVChildren
	 */
	public IWDAction wdGetLoadFVChildrenAction() {
		return wdAlterEgo.getAction("LoadFVChildren");
	}

	/**
	 * @return the action LeadFVSelect
	 */
	public IWDAction wdGetLeadFVSelectAction() {
		return wdAlterEgo.getAction("LeadFVSelect");
	}

	/**
	 * @return the action CCCompare
	 */
	public IWDAction wdGetCCCompareAction() {
		return wdAlterEgo.getAction("CCCompare");
	}

	/**
	 * @return the action FVCompare
	 */
	public IWDAction wdGetFVCompareAction() {
		return wdAlterEgo.getAction("FVCompare");
	}

	/**
	 * @return the action FVLandscapeSelect
	 */
	public IWDAction wdGetFVLandscapeSelectAction() {
		return wdAlterEgo.getAction("FVLandscapeSelect");
	}

	/**
	 * @return the action CCLandscapeSelect
	 */
	public IWDAction wdGetCCLandscapeSelectAction() {
		return wdAlterEgo.getAction("CCLandscapeSelect");
	}

	/**
	 * @return the action PrepareDownloadCC
	 */
	public IWDAction wdGetPrepareDownloadCCAction() {
		return wdAlterEgo.getAction("PrepareDownloadCC");
	}

	/**
	 * @return the action PrepareDownloadFV
	 */
	public IWDAction wdGetPrepareDownloadFVAction() {
		return wdAlterEgo.getAction("PrepareDownloadFV");
	}

	/**
	 * @return the action PrepareElementDownload
	 */
	public IWDAction wdGetPrepareElementDownloadAction() {
		return wdAlterEgo.getAction("PrepareElementDownload");
	}

	/**
	 * Creates a new Action.<br>
	 * The name of the Action will be null, i.e. unused.<br>
	 * This is a convenience method.
	 * 
	 * @see com.sap.tc.webdynpro.progmodel.api.IWDViewController#createAction(String,
	 *      IWDActionEventHandler, String, String)
	 * @param eventHandler
	 *            the event handler for the created Action
	 * @param text
	 *            the text of the created Action
	 */
	public IWDAction wdCreateAction(
			IPrivateDisplayView.WDActionEventHandler eventHandler, String text) {
		// Passing a null name creates an action that cannot later be found by name through
		// getAction.
		return wdAlterEgo.createAction(null, eventHandler, text, null);
	}

	/**
	 * Creates a new named Action.<br>
	 * This is a convenience method.
	 * 
	 * @see com.sap.tc.webdynpro.progmodel.api.IWDViewController#createAction(String,
	 *      IWDActionEventHandler, String, String)
	 * @param eventHandler
	 *            the event handler for the created Action
	 * @param name
	 *            the name of the created Action
	 * @param text
	 *            the text of the created Action
	 */
	public IWDAction wdCreateNamedAction(
			IPrivateDisplayView.WDActionEventHandler eventHandler,
			String name, String text) {
		// Unlike wdCreateAction, the action gets a name, so it can later be found through the
		// controller's getAction.
		return wdAlterEgo.createAction(name, eventHandler, text, null);
	}

	/**
	 * Constructs the view.
	 * 
	 * @param alterEgo
	 *            the generic view controller
	 */
	public InternalDisplayView(IGCIView alterEgo) {
		// The controller must be stored before wdInitContextNode runs, because the context node is
		// built with this wrapper as its owner and the delegate may reach the controller through
		// it.
		wdAlterEgo = alterEgo;
		// The context node is built before DisplayView is constructed, so the delegate's
		// constructor can already read wdGetContext(); swapping these two lines would hand it a
		// null context.
		wdInitContextNode();
		// The delegate is created before any action exists, so DisplayView's constructor must not
		// look up actions through the wdGet...Action methods; those lookups only succeed after the
		// createAction calls below.
		delegate = new DisplayView(this);
		// Each action name registered here is the key that the matching wdGet...Action method
		// looks up, so a renamed action has to change in both places or the getter finds nothing.
		wdAlterEgo.createAction("LoadCCLandscape",
				IPrivateDisplayView.WDActionEventHandler.LOAD_CC_LANDSCAPE, "",
				"");
		wdAlterEgo.createAction("ToggleLandscapeTray",
				IPrivateDisplayView.WDActionEventHandler.TOGGLE_LANDSCAPE_TRAY,
				"", "");
		wdAlterEgo.createAction("LoadChildren",
				IPrivateDisplayView.WDActionEventHandler.LOAD_CHILDREN, "", "");
		wdAlterEgo.createAction("LeadSelect",
				IPrivateDisplayView.WDActionEventHandler.LEAD_SELECT, "", "");
		// "ToggelElementTray" is spelled this way both here and in wdGetToggelElementTrayAction;
		// the two strings must stay identical for the lookup to match.
		wdAlterEgo.createAction("ToggelElementTray",
				IPrivateDisplayView.WDActionEventHandler.TOGGEL_ELEMENT_TRAY,
				"", "");
		wdAlterEgo.createAction("AttributeHistory",
				IPrivateDisplayView.WDActionEventHandler.ATTRIBUTE_HISTORY, "",
				"");
		wdAlterEgo.createAction("Search",
				IPrivateDisplayView.WDActionEventHandler.SEARCH, "", "");
		wdAlterEgo.createAction("SelectTab",
				IPrivateDisplayView.WDActionEventHandler.SELECT_TAB, "", "");
		wdAlterEgo.createAction("LoadFVLandscape",
				IPrivateDisplayView.WDActionEventHandler.LOAD_FV_LANDSCAPE, "",
				"");
		wdAlterEgo.createAction("FVSearch",
				IPrivateDisplayView.WDActionEventHandler.FV_SEARCH, "", "");
		wdAlterEgo.createAction("LoadFVChildren",
				IPrivateDisplayView.WDActionEventHandler.LOAD_FV_CHILDREN, "",
				"");
		wdAlterEgo.createAction("LeadFVSelect",
				IPrivateDisplayView.WDActionEventHandler.LEAD_FV_SELECT, "", "");
		wdAlterEgo.createAction("CCCompare",
				IPrivateDisplayView.WDActionEventHandler.CC_COMPARE, "", "");
		wdAlterEgo.createAction("FVCompare",
				IPrivateDisplayView.WDActionEventHandler.FV_COMPARE, "", "");
		wdAlterEgo
				.createAction(
						"FVLandscapeSelect",
						IPrivateDisplayView.WDActionEventHandler.FV_LANDSCAPE_SELECT,
						"", "");
		wdAlterEgo
				.createAction(
						"CCLandscapeSelect",
						IPrivateDisplayView.WDActionEventHandler.CC_LANDSCAPE_SELECT,
						"", "");
		wdAlterEgo.createAction("PrepareDownloadCC",
				IPrivateDisplayView.WDActionEventHandler.PREPARE_DOWNLOAD_CC,
				"", "");
		wdAlterEgo.createAction("PrepareDownloadFV",
				IPrivateDisplayView.WDActionEventHandler.PREPARE_DOWNLOAD_FV,
				"", "");
		wdAlterEgo
				.createAction(
						"PrepareElementDownload",
						IPrivateDisplayView.WDActionEventHandler.PREPARE_ELEMENT_DOWNLOAD,
						"", "");
	}

	/**
	 * Returns the view controller that hosts the view.
	 * 
	 * @return view controller
	 */
	public IWDViewController wdGetAPI() {
		return wdAlterEgo;
	}

	/**
	 * Initializes the view by delegating to DisplayView.
	 */
	public void wdDoInit() {
		// Only entry and exit are traced; if the delegate throws, the exiting line is never
		// written.
		logger.pathT("entering: wdDoInit");
		delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
	}

	/**
	 * Cleans up the view by delegating to DisplayView.
	 */
	public void wdDoExit() {
		// As in wdDoInit, the exiting trace is skipped when the delegate throws.
		logger.pathT("entering: wdDoExit");
		delegate.wdDoExit();
		logger.pathT("exiting: wdDoExit");
	}

	/**
	 * Delegates preparation of the text table download to DisplayView.
	 */
	public void prepareTXTTableDownload() {
		delegate.prepareTXTTableDownload();
	}

	/**
	 * Returns the attribute <code>IsLeaf</code> of node <code>CCTree</code>.
	 * 
	 * @param element
	 *            the element of node <code>CCTree</code>
	 */
	public boolean getCCTreeIsLeaf(
			final IPrivateDisplayView.ICCTreeElement element) {
		// The IsLeaf attribute of CCTree has no source node to map to, so its value is always
		// computed by DisplayView for the given element.
		final boolean result = delegate.getCCTreeIsLeaf(element);
		return result;
	}

	/**
	 * Sets the attribute <code>IsLeaf</code> of node <code>CCTree</code>.
	 * 
	 * @param element
	 *            the element of node <code>CCTree</code>
	 * @param value
	 *            the value to be set for the attribute <code>IsLeaf</code>
	 */
	public void setCCTreeIsLeaf(
			final IPrivateDisplayView.ICCTreeElement element, boolean value) {
		// Writes to IsLeaf are passed on to DisplayView.
		delegate.setCCTreeIsLeaf(element, value);
	}
}
