/*
 * Builds the Web Dynpro view named Display and passes all of its behaviour to a single DisplayView
 * instance. The constructor first describes the view context as a tree of node infos, most of
 * which map onto nodes of the DateCust, TreeCust, LandscapeCust and CcrTreeComp controllers. It
 * then creates DisplayView and registers the view's actions by name on the generic view it was
 * given. The wdCreateUITree family builds the screen from four trays whose elements bind to
 * context paths and to those action names, so each name must match across the context, the action
 * registration and the UI code. At run time wdInvokeEventHandler turns handler names into
 * DisplayView calls, and the wdFirePlugTo methods pack parameters into maps and navigate away.
 */
package com.sap.sup.admin.configreport.wdp;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLabelDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDState;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTrayDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDScrollingMode;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableColumnHAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode;
import com.sap.sup.admin.configreport.util.TreeNode;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellHAlign;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import java.util.HashMap;
import java.util.Map;
import java.util.Date;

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
	 * Tracing location for this class; pathT records entry into and exit from the lifecycle and
	 * dispatch methods. Its initializer calls class$ to fill the cached Class field for this
	 * class. That assignment survives static initialization because the field, although declared
	 * further down, has no initializer of its own, so nothing later resets it to null.
	 */
	private static final Location logger = Location
			.getLocation(InternalDisplayView.class$com$sap$sup$admin$configreport$wdp$InternalDisplayView == null ? (InternalDisplayView.class$com$sap$sup$admin$configreport$wdp$InternalDisplayView = class$("com.sap.sup.admin.configreport.wdp.InternalDisplayView"))
					: InternalDisplayView.class$com$sap$sup$admin$configreport$wdp$InternalDisplayView);

	/**
	 * The generic view handed in by the framework. Every action lookup, element creation,
	 * localized text, component lookup and navigation in this class goes through it. Being final,
	 * it is set exactly once, as the constructor's first step, before action registration and any
	 * UI builder can use it.
	 */
	private final IGCIView wdAlterEgo;

	/**
	 * Receives every lifecycle call, IsLeaf access and event handler call made on this wrapper. It
	 * is created in the constructor after the context exists and before any action is registered.
	 */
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
	 * Root node of the view context, built from infoContext with no parent node. wdGetRootNode and
	 * wdGetContext both hand out this same object, and it stays null until wdInitContextNode has
	 * run.
	 */
	private IPrivateDisplayView.IContextNode contextNode;

	// Cached class objects, resolved lazily through class$(String).
	static Class class$com$sap$sup$admin$configreport$wdp$InternalDisplayView;
	/**
	 * Read by wdInvokeEventHandler to fetch the typed "element" parameter for
	 * onActionLoadChildren; the FV field below plays the same part for onActionLoadFVChildren.
	 */
	static Class class$com$sap$sup$admin$configreport$wdp$IPrivateDisplayView$ICCTreeElement;
	static Class class$com$sap$sup$admin$configreport$wdp$IPrivateDisplayView$IFVTreeElement;
	/**
	 * Shared by every builder that creates a transparent container; whichever builder runs first
	 * resolves it and later ones reuse the cached object. The TransparentContainer2 and
	 * TransparentContainer3 builders use class literals instead, which give the same Class object.
	 */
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
	/**
	 * Resolved only in wdCreateUITreeForScrollContainer1, where the status icon column of the text
	 * table is built. IWDImage is not imported, so that builder writes the type name in full.
	 */
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDImage;
	/**
	 * Used by the three download containers, each of which holds one file download element bound
	 * to a binary context attribute.
	 */
	static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload;

	/**
	 * Describes the whole view context bottom up. A child node info must exist before the parent
	 * that lists it, so each recursive node comes before its tree, and every list and tree comes
	 * before the root Context info that collects them. The last step wraps the root info in the
	 * typed IContextNode. The constructor calls this once; calling it again would replace every
	 * info field and the context node.
	 */
	private void wdInitContextNode() {
		// CCDateList mirrors the ConfDateList node of the DateCust controller. Each element
		// carries a display string and the Date value behind it. The second argument of each
		// mapped attribute is the attribute name on the DateCust side, so both names must change
		// together. DropDownDate in TransparentContainer1 shows DateString.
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
		// CCNode points back to CCTree by name. Passed as CCTree's only child info, it lets any
		// CCTree element hold a child node of the same shape. That is how Table1's tree nests to
		// any depth: a root element, its child and its grandchild all carry the CCTree attributes.
		infoCCNode = GCIContext.createRecursiveNode("CCNode", "CCTree");
		// CCTree mirrors TreeCust's CCTree node. Several view names differ from their mapped names
		// only in case, for example HasChildren to hasChildren, IsExpanded to isExpanded, Date to
		// date and Type to type, so renaming either side requires renaming the other. IsLeaf is
		// the one attribute declared here rather than mapped. Reads and writes of it go through
		// getCCTreeIsLeaf and setCCTreeIsLeaf to DisplayView. Table1 binds nine of these
		// attributes.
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
		// ConfigStoreTxt mirrors TreeCust's ConfigStoreTxt node and feeds TXTTable. Key, Value and
		// LineNumber fill text columns, while IconSource and StatusTooltip drive the status icon.
		// TreeNode is mapped but not bound by any element this class builds.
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
		// FVDateList is the FV twin of CCDateList, mapped to DateCust's FileDateList and shown by
		// DropDownDate_7 on the FileTab.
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
		// The same self-reference as CCNode, giving FVTree elements children of their own shape
		// for FVLandscapeTable.
		infoFVNode = GCIContext.createRecursiveNode("FVNode", "FVTree");
		// FVTree mirrors TreeCust's FVTree with the same attributes and the same case-shifted
		// mapped names as CCTree. Its locally declared IsLeaf is served by getFVTreeIsLeaf and
		// setFVTreeIsLeaf.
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
		// CCLandscapeList mirrors LandscapeCust's CCLandscapeList and feeds the Landscapes
		// dropdown. Unlike the date lists and trees, it passes true as the fifth createMappedNode
		// argument; FVLandscapeList does the same.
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
		// CCCompareDateList mirrors DateCust's ConfCompareDateList. DropDownDate_1 shows it next
		// to the Landscapes dropdown and the CCCompare button.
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
		// FV twin of CCLandscapeList, mapped to LandscapeCust's FVLandscapeList and shown by
		// Landscapes_8.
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
		// FV twin of CCCompareDateList, mapped to DateCust's FileCompareDateList and shown by
		// DropDownDate_1_12.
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
		// XMLNode nests XMLTree inside itself, as CCNode does for CCTree.
		infoXMLNode = GCIContext.createRecursiveNode("XMLNode", "XMLTree");
		// XMLTree mirrors TreeCust's XMLTree. Unlike the CC and FV trees, its view names keep the
		// mapped spelling (isExpanded, text, tooltip in lower case), so MasterColumn2 binds
		// "XMLTree.isExpanded" while the other tree tables bind "IsExpanded". It has no IsLoaded
		// attribute; the XML table treats children as already loaded instead.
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
		// Root Context node. Only Solution and Landscape are mapped, both to CcrTreeComp; every
		// other attribute exists only in this view. Their dictionary types group them: booleans
		// for tray expansion, display and download-all flags; Visibility for trays, tables,
		// columns and the element prepare button; binary for the three download payloads; strings
		// for the search text, header texts and container height; and an integer for the text
		// table's row count. The four Save flags are not bound by any element built here. The ten
		// child infos listed last become Context's child nodes.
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
		// Wraps the root info in the typed node. The null parent makes it the top of the context,
		// and passing this ties the node to this view.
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
		// Returns the same object as wdGetContext, seen through the generic IWDNode interface.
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
		// Each of these getters looks up by name an action the constructor registered. The strings
		// must match those given to createAction exactly.
		return wdAlterEgo.getAction("LoadCCLandscape");
	}

	/**
	 * @return the action ToggleLandscapeTray
	 */
	public IWDAction wdGetToggleLandscapeTrayAction() {
		// The single action that both landscape trays use as their toggle action, so one handler
		// serves both trays.
		return wdAlterEgo.getAction("ToggleLandscapeTray");
	}

	/**
	 * @return the action LoadChildren
	 */
	public IWDAction wdGetLoadChildrenAction() {
		// Set as onLoadChildren on Table1's master column; the dispatcher hands its handler the
		// CCTree row being expanded.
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
		// Spelled ToggelElementTray here, in the constructor and in the ElementTray builder; all
		// three must stay identical.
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
		// Set as the tab strip's onSelect. The dispatcher passes its handler the "tab" event
		// parameter as a string.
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
		// The FV counterpart of LoadChildren, set on FVMasterColumn; its handler receives an
		// FVTree element.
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
		// Wired to Button1 in the CC compare container; FVCompare below is wired to Button1_14.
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
		// Passes null as the name and as the last argument, where the constructor passes empty
		// strings for text and last argument. The resulting action therefore has none of the names
		// the getters above look up.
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
		// Unlike wdCreateAction, the caller's name is kept. getAction can later find the action by
		// that name, as the getters above do for the constructor's actions.
		return wdAlterEgo.createAction(name, eventHandler, text, null);
	}

	/**
	 * Constructs the view.
	 * 
	 * @param alterEgo
	 *            the generic view controller
	 */
	public InternalDisplayView(IGCIView alterEgo) {
		// Stored first because the action registration below and every UI builder call through it.
		wdAlterEgo = alterEgo;
		// The context is built before DisplayView exists, so if the delegate's constructor calls
		// wdGetContext it gets a populated node rather than null.
		wdInitContextNode();
		// DisplayView receives this wrapper, which gives it the typed context, the action getters
		// and the plug methods. It is created before any action is registered, so its constructor
		// runs before the names below exist.
		delegate = new DisplayView(this);
		// Each registration pairs a name with a handler constant from WDActionEventHandler and
		// passes empty strings for the last two arguments. The name is what the getters and the UI
		// builders look up later.
		wdAlterEgo.createAction("LoadCCLandscape",
				IPrivateDisplayView.WDActionEventHandler.LOAD_CC_LANDSCAPE, "",
				"");
		// Used as the toggle action of both the CC and the FV landscape trays.
		wdAlterEgo.createAction("ToggleLandscapeTray",
				IPrivateDisplayView.WDActionEventHandler.TOGGLE_LANDSCAPE_TRAY,
				"", "");
		wdAlterEgo.createAction("LoadChildren",
				IPrivateDisplayView.WDActionEventHandler.LOAD_CHILDREN, "", "");
		wdAlterEgo.createAction("LeadSelect",
				IPrivateDisplayView.WDActionEventHandler.LEAD_SELECT, "", "");
		// Must keep this spelling to match wdGetToggelElementTrayAction and the ElementTray
		// builder.
		wdAlterEgo.createAction("ToggelElementTray",
				IPrivateDisplayView.WDActionEventHandler.TOGGEL_ELEMENT_TRAY,
				"", "");
		wdAlterEgo.createAction("AttributeHistory",
				IPrivateDisplayView.WDActionEventHandler.ATTRIBUTE_HISTORY, "",
				"");
		// Fired by SearchButton_1 in the CC tray; the FV tray's search button fires FVSearch
		// instead.
		wdAlterEgo.createAction("Search",
				IPrivateDisplayView.WDActionEventHandler.SEARCH, "", "");
		// Fired when the user switches tabs in the input tray.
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
		// Set as onSelect of Landscapes_8, so choosing an FV landscape fires it at once.
		wdAlterEgo
				.createAction(
						"FVLandscapeSelect",
						IPrivateDisplayView.WDActionEventHandler.FV_LANDSCAPE_SELECT,
						"", "");
		// Set as onSelect of the Landscapes dropdown on the ConfTab.
		wdAlterEgo
				.createAction(
						"CCLandscapeSelect",
						IPrivateDisplayView.WDActionEventHandler.CC_LANDSCAPE_SELECT,
						"", "");
		// Fired by PrepareDataButton_2, next to the CC file download.
		wdAlterEgo.createAction("PrepareDownloadCC",
				IPrivateDisplayView.WDActionEventHandler.PREPARE_DOWNLOAD_CC,
				"", "");
		// Fired by PrepareDataButton_2_24, next to the FV file download.
		wdAlterEgo.createAction("PrepareDownloadFV",
				IPrivateDisplayView.WDActionEventHandler.PREPARE_DOWNLOAD_FV,
				"", "");
		// Fired by the element tray's prepare button, whose visibility is bound to
		// PrepareElementDownloadVisible.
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
		// Returns the same generic view the constructor received, typed as the view controller
		// API.
		return wdAlterEgo;
	}

	/**
	 * Initializes the view by delegating to DisplayView.
	 */
	public void wdDoInit() {
		// Entry and exit are traced around the delegate call. There is no finally block here, so
		// an exception from DisplayView skips the exit trace, unlike in wdInvokeEventHandler.
		logger.pathT("entering: wdDoInit");
		delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
	}

	/**
	 * Cleans up the view by delegating to DisplayView.
	 */
	public void wdDoExit() {
		// Same tracing pattern as wdDoInit; an exception from the delegate leaves only the entry
		// trace.
		logger.pathT("entering: wdDoExit");
		delegate.wdDoExit();
		logger.pathT("exiting: wdDoExit");
	}

	/**
	 * Delegates preparation of the text table download to DisplayView.
	 */
	public void prepareTXTTableDownload() {
		// Forwards straight to DisplayView, without the entry and exit tracing that the lifecycle
		// methods add.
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
		// Getter for CCTree's locally declared IsLeaf. The result is whatever DisplayView computes
		// for the element, and Table1's master column binds it as the row's leaf flag, which
		// decides whether that row can expand.
		return delegate.getCCTreeIsLeaf(element);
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
		// Writes of CCTree's IsLeaf go straight to DisplayView; this wrapper keeps no copy of the
		// value.
		delegate.setCCTreeIsLeaf(element, value);
	}

  /**
   * Same contract as getCCTreeIsLeaf, for FVTree rows, behind FVMasterColumn's leaf flag.
   */
  public boolean getFVTreeIsLeaf( IFVTreeElement element ) {
    boolean result;
    result = delegate.getFVTreeIsLeaf( element );
    return result;
  }

  /**
   * Writes of FVTree's IsLeaf, forwarded to DisplayView unchanged.
   */
  public void setFVTreeIsLeaf( IFVTreeElement element, boolean value ) {
    delegate.setFVTreeIsLeaf( element, value );
  }

  /**
   * IsLeaf for XMLTree rows, bound by MasterColumn2. That column marks every row's children as
   * loaded, so this flag is what separates expandable XML rows from leaves.
   */
  public boolean getXMLTreeIsLeaf( IXMLTreeElement element ) {
    boolean result;
    result = delegate.getXMLTreeIsLeaf( element );
    return result;
  }

  /**
   * Writes of XMLTree's IsLeaf, forwarded to DisplayView.
   */
  public void setXMLTreeIsLeaf( IXMLTreeElement element, boolean value ) {
    delegate.setXMLTreeIsLeaf( element, value );
  }

  /**
   * Entry point the framework uses to run a handler by name. It compares handlerName against each
   * known name in turn and calls the matching DisplayView method, pulling typed parameters out of
   * the event by name. Every matched branch sets result to null, so a normal return is always
   * null. An unknown name throws NoSuchMethodException, and the finally block traces the exit on
   * every path.
   */
  public Object wdInvokeEventHandler( String handlerName, IWDCustomEvent event ) throws NoSuchMethodException {
    Object result;
    // The handler name goes into the trace as an argument, so a trace shows which branch was
    // requested.
    logger.pathT( "entering: wdInvokeEventHandler", new Object[] { handlerName } );
    try {
      // Parameter names read from the event must match those the inbound plug declares. For
      // example, a plug fired with Solution "S1" and Landscape "L1" reaches onPlugFromEntryView
      // with those two strings.
      if ( "onPlugFromEntryView".equals( handlerName ) ) {
        delegate.onPlugFromEntryView( event,
          event.getString( "Solution" )
          ,
          event.getString( "Landscape" )
           );
        result = null;
      } else if ( "onActionLoadConfLandscape".equals( handlerName ) ) {
        delegate.onActionLoadConfLandscape( event );
        result = null;
      } else if ( "onActionToggleLandscapeTray".equals( handlerName ) ) {
        delegate.onActionToggleLandscapeTray( event );
        result = null;
      } else if ( "onActionLoadChildren".equals( handlerName ) ) {
        // Fetches the "element" parameter as an ICCTreeElement, resolving and caching that Class
        // on first use. A value of another type fails the cast with a ClassCastException before
        // DisplayView is called.
        delegate.onActionLoadChildren( event,
          (com.sap.sup.admin.configreport.wdp.IPrivateDisplayView.ICCTreeElement) event.getObject( "element", class$com$sap$sup$admin$configreport$wdp$IPrivateDisplayView$ICCTreeElement == null ? class$com$sap$sup$admin$configreport$wdp$IPrivateDisplayView$ICCTreeElement = class$( "com.sap.sup.admin.configreport.wdp.IPrivateDisplayView$ICCTreeElement" )
     : class$com$sap$sup$admin$configreport$wdp$IPrivateDisplayView$ICCTreeElement ) );
        result = null;
      } else if ( "onActionLeadSelect".equals( handlerName ) ) {
        delegate.onActionLeadSelect( event );
        result = null;
      } else if ( "onActionToggelElementTray".equals( handlerName ) ) {
        delegate.onActionToggelElementTray( event );
        result = null;
      } else if ( "onActionAttributeHistory".equals( handlerName ) ) {
        delegate.onActionAttributeHistory( event );
        result = null;
      } else if ( "onActionSearch".equals( handlerName ) ) {
        delegate.onActionSearch( event );
        result = null;
      } else if ( "onPlugFromSearchView".equals( handlerName ) ) {
        delegate.onPlugFromSearchView( event );
        result = null;
      } else if ( "onPlugFromHistoryView".equals( handlerName ) ) {
        delegate.onPlugFromHistoryView( event );
        result = null;
      } else if ( "onActionSelectTab".equals( handlerName ) ) {
        // The selected tab's name arrives as the "tab" string parameter.
        delegate.onActionSelectTab( event,
          event.getString( "tab" )
           );
        result = null;
      } else if ( "onActionLoadFileLandscape".equals( handlerName ) ) {
        delegate.onActionLoadFileLandscape( event );
        result = null;
      } else if ( "onActionFVSearch".equals( handlerName ) ) {
        delegate.onActionFVSearch( event );
        result = null;
      } else if ( "onActionLoadFVChildren".equals( handlerName ) ) {
        // Same lookup as the CC branch, but typed as IFVTreeElement for the FV tree.
        delegate.onActionLoadFVChildren( event,
          (com.sap.sup.admin.configreport.wdp.IPrivateDisplayView.IFVTreeElement) event.getObject( "element", class$com$sap$sup$admin$configreport$wdp$IPrivateDisplayView$IFVTreeElement == null ? class$com$sap$sup$admin$configreport$wdp$IPrivateDisplayView$IFVTreeElement = class$( "com.sap.sup.admin.configreport.wdp.IPrivateDisplayView$IFVTreeElement" )
     : class$com$sap$sup$admin$configreport$wdp$IPrivateDisplayView$IFVTreeElement ) );
        result = null;
      } else if ( "onActionLeadFVSelect".equals( handlerName ) ) {
        delegate.onActionLeadFVSelect( event );
        result = null;
      } else if ( "onActionCCCompare".equals( handlerName ) ) {
        delegate.onActionCCCompare( event );
        result = null;
      } else if ( "onPlugFromDualLandscapeView".equals( handlerName ) ) {
        // Reads "CC" as a boolean; wdFirePlugToDualLandscapeView uses the same key name, boxed as
        // a Boolean, when it navigates out.
        delegate.onPlugFromDualLandscapeView( event,
          event.getBoolean( "CC" )
           );
        result = null;
      } else if ( "onActionFVCompare".equals( handlerName ) ) {
        delegate.onActionFVCompare( event );
        result = null;
      } else if ( "onActionFVLandscapeSelect".equals( handlerName ) ) {
        delegate.onActionFVLandscapeSelect( event );
        result = null;
      } else if ( "onActionCCLandscapeSelect".equals( handlerName ) ) {
        delegate.onActionCCLandscapeSelect( event );
        result = null;
      } else if ( "onActionPrepareDownloadCC".equals( handlerName ) ) {
        delegate.onActionPrepareDownloadCC( event );
        result = null;
      } else if ( "onActionPrepareDownloadFV".equals( handlerName ) ) {
        delegate.onActionPrepareDownloadFV( event );
        result = null;
      } else if ( "onActionPrepareElementDownload".equals( handlerName ) ) {
        delegate.onActionPrepareElementDownload( event );
        result = null;
      } else {
        // Every name no branch handles ends here, with both the handler name and the event name in
        // the message. A new handler in DisplayView therefore also needs a branch above, or the
        // framework's call fails here.
        throw new NoSuchMethodException( "Eventhandler " + handlerName + " not found for event " + event.getName() );
      }
    } finally {
      // Runs on every path, including when a handler throws and when the NoSuchMethodException
      // above is thrown.
      logger.pathT( "exiting: wdInvokeEventHandler" );
    }
    return result;
  }

  /**
   * These public on* methods forward the same calls, but framework dispatch does not go through
   * them: wdInvokeEventHandler calls DisplayView directly. Logic added here would not run for
   * events routed by name.
   */
  public void onPlugFromEntryView( IWDCustomEvent wdEvent, String _Solution, String _Landscape ) {
    delegate.onPlugFromEntryView( wdEvent, _Solution, _Landscape );
  }

  public void onActionLoadConfLandscape( IWDCustomEvent wdEvent ) {
    delegate.onActionLoadConfLandscape( wdEvent );
  }

  public void onActionToggleLandscapeTray( IWDCustomEvent wdEvent ) {
    delegate.onActionToggleLandscapeTray( wdEvent );
  }

  /**
   * Direct callers pass the element already typed, which skips the event lookup and cast the
   * dispatcher performs.
   */
  public void onActionLoadChildren( IWDCustomEvent wdEvent, ICCTreeElement _element ) {
    delegate.onActionLoadChildren( wdEvent, _element );
  }

  public void onActionLeadSelect( IWDCustomEvent wdEvent ) {
    delegate.onActionLeadSelect( wdEvent );
  }

  public void onActionToggelElementTray( IWDCustomEvent wdEvent ) {
    delegate.onActionToggelElementTray( wdEvent );
  }

  public void onActionAttributeHistory( IWDCustomEvent wdEvent ) {
    delegate.onActionAttributeHistory( wdEvent );
  }

  public void onActionSearch( IWDCustomEvent wdEvent ) {
    delegate.onActionSearch( wdEvent );
  }

  public void onPlugFromSearchView( IWDCustomEvent wdEvent ) {
    delegate.onPlugFromSearchView( wdEvent );
  }

  public void onPlugFromHistoryView( IWDCustomEvent wdEvent ) {
    delegate.onPlugFromHistoryView( wdEvent );
  }

  /**
   * The tab name is passed through unchanged.
   */
  public void onActionSelectTab( IWDCustomEvent wdEvent, String _tab ) {
    delegate.onActionSelectTab( wdEvent, _tab );
  }

  public void onActionLoadFileLandscape( IWDCustomEvent wdEvent ) {
    delegate.onActionLoadFileLandscape( wdEvent );
  }

  public void onActionFVSearch( IWDCustomEvent wdEvent ) {
    delegate.onActionFVSearch( wdEvent );
  }

  public void onActionLoadFVChildren( IWDCustomEvent wdEvent, IFVTreeElement _element ) {
    delegate.onActionLoadFVChildren( wdEvent, _element );
  }

  public void onActionLeadFVSelect( IWDCustomEvent wdEvent ) {
    delegate.onActionLeadFVSelect( wdEvent );
  }

  public void onActionCCCompare( IWDCustomEvent wdEvent ) {
    delegate.onActionCCCompare( wdEvent );
  }

  /**
   * The CC flag is passed through unchanged, as the dispatcher passes the one it reads from the
   * event.
   */
  public void onPlugFromDualLandscapeView( IWDCustomEvent wdEvent, boolean _CC ) {
    delegate.onPlugFromDualLandscapeView( wdEvent, _CC );
  }

  public void onActionFVCompare( IWDCustomEvent wdEvent ) {
    delegate.onActionFVCompare( wdEvent );
  }

  public void onActionFVLandscapeSelect( IWDCustomEvent wdEvent ) {
    delegate.onActionFVLandscapeSelect( wdEvent );
  }

  public void onActionCCLandscapeSelect( IWDCustomEvent wdEvent ) {
    delegate.onActionCCLandscapeSelect( wdEvent );
  }

  public void onActionPrepareDownloadCC( IWDCustomEvent wdEvent ) {
    delegate.onActionPrepareDownloadCC( wdEvent );
  }

  public void onActionPrepareDownloadFV( IWDCustomEvent wdEvent ) {
    delegate.onActionPrepareDownloadFV( wdEvent );
  }

  public void onActionPrepareElementDownload( IWDCustomEvent wdEvent ) {
    delegate.onActionPrepareElementDownload( wdEvent );
  }

  /**
   * Fetches the component's public interface registered as TreeCust and casts it. The same lookup
   * runs on every call. TreeCust is also the controller named in the CCTree, FVTree, XMLTree and
   * ConfigStoreTxt mapping paths.
   */
  public IPublicTreeCust wdGetTreeCustController() {
    return (IPublicTreeCust) wdAlterEgo.getComponentGCI().getPublicInterface( "TreeCust" );
  }

  /**
   * DateCust is the controller behind the four date lists mapped in the context.
   */
  public IPublicDateCust wdGetDateCustController() {
    return (IPublicDateCust) wdAlterEgo.getComponentGCI().getPublicInterface( "DateCust" );
  }

  /**
   * CcrTreeComp supplies the solution and landscape values mapped onto the root Context node.
   */
  public IPublicCcrTreeComp wdGetCcrTreeCompController() {
    return (IPublicCcrTreeComp) wdAlterEgo.getComponentGCI().getPublicInterface( "CcrTreeComp" );
  }

  /**
   * LandscapeCust holds both landscape lists mapped in the context.
   */
  public IPublicLandscapeCust wdGetLandscapeCustController() {
    return (IPublicLandscapeCust) wdAlterEgo.getComponentGCI().getPublicInterface( "LandscapeCust" );
  }

  /**
   * Builds the whole screen. A root transparent container gets a flow layout, and its children
   * appear in the order added: input tray, CC landscape tray, FV landscape tray, element tray.
   * Each child builder creates its own elements through wdAlterEgo with fixed IDs, which other
   * code refers to as strings, such as the labels' labelFor values.
   */
  public IWDViewElement wdCreateUITree() {
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer) wdAlterEgo.createElement( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "RootUIElementContainer" );
    _RootUIElementContainer.setTooltip( wdAlterEgo.getLocalizedText( "RootUIElementContainer.tooltip" ) );
    // The layout is held only in a local variable. Creating it is what gives the container its
    // flow layout, so the trays are laid out in insertion order.
    IWDFlowLayout _RootUIElementContainer__Layout = (IWDFlowLayout) _RootUIElementContainer.createLayout( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout );
    // The order of these four calls is the order of the trays on screen.
    _RootUIElementContainer.addChild( wdCreateUITreeForInputTray() );
    _RootUIElementContainer.addChild( wdCreateUITreeForCCLandscapeTray() );
    _RootUIElementContainer.addChild( wdCreateUITreeForFVLandscapeTray() );
    _RootUIElementContainer.addChild( wdCreateUITreeForElementTray() );
    return _RootUIElementContainer;
  }

  /**
   * Builds the top tray, whose only child is a tab strip. ConfTab holds the CC inputs from
   * TransparentContainer1 and TransparentContainer2, and FileTab holds the FV inputs from
   * TransparentContainer3 and TransparentContainer2_4.
   */
  private IWDUIElement wdCreateUITreeForInputTray() {
    IWDTray _InputTray = (IWDTray) wdAlterEgo.createElement( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray, "InputTray" );
    _InputTray.setTooltip( wdAlterEgo.getLocalizedText( "view.DisplayView.InputTray.tooltip" ) );
    // The expansion state lives in InputTrayExpand, so the tray opens or closes when that
    // attribute is written.
    _InputTray.bindExpanded( "InputTrayExpand" );
    // The tray's flow data is created but keeps its defaults.
    IWDFlowData _InputTray__LayoutData = (IWDFlowData) _InputTray.createLayoutData( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData" )
     : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData );
    IWDFlowLayout _InputTray__Layout = (IWDFlowLayout) _InputTray.createLayout( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout );
    IWDTabStrip _TabStrip = (IWDTabStrip) wdAlterEgo.createElement( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTabStrip == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTabStrip = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTabStrip, "TabStrip" );
    // The initial selection is named by element ID, so "ConfTab" must match the ID given to the
    // first tab below.
    _TabStrip.setSelectedTab( "ConfTab" );
    _TabStrip.setWidth( "100%" );
    // Each tab switch fires SelectTab, and onActionSelectTab receives the tab name.
    _TabStrip.setOnSelect( wdAlterEgo.getAction( "SelectTab" ) );
    IWDFlowData _TabStrip__LayoutData = (IWDFlowData) _TabStrip.createLayoutData( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData" )
     : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData );
    IWDTab _ConfTab = (IWDTab) wdAlterEgo.createElement( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab, "ConfTab" );
    IWDTransparentContainer _Tab1_content = (IWDTransparentContainer) wdAlterEgo.createElement( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "Tab1_content" );
    IWDGridLayout _Tab1_content__Layout = (IWDGridLayout) _Tab1_content.createLayout( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout );
    // Four grid columns for two child containers put both side by side in a single row, with two
    // cells left empty. FileTab uses two columns, so its pair fills its row exactly.
    _Tab1_content__Layout.setColCount( 4 );
    _Tab1_content.addChild( wdCreateUITreeForTransparentContainer1() );
    _Tab1_content.addChild( wdCreateUITreeForTransparentContainer2() );
    // The grid container becomes the tab's content; the caption set below becomes the tab's
    // header.
    _ConfTab.setContent( _Tab1_content );
    IWDCaption _Tab1_header = (IWDCaption) wdAlterEgo.createElement( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Tab1_header" );
    _Tab1_header.setText( wdAlterEgo.getLocalizedText( "view.DisplayView.InputTray.TabStrip.Tab.ConfTab.Header.text" ) );
    _Tab1_header.setTooltip( wdAlterEgo.getLocalizedText( "view.DisplayView.InputTray.TabStrip.Tab.ConfTab.Header.tooltip" ) );
    _ConfTab.setHeader( _Tab1_header );
    // ConfTab is added before FileTab, so it is the first tab shown.
    _TabStrip.addTab( _ConfTab );
    IWDTab _FileTab = (IWDTab) wdAlterEgo.createElement( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab, "FileTab" );
    IWDTransparentContainer _Tab2_content = (IWDTransparentContainer) wdAlterEgo.createElement( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "Tab2_content" );
    IWDGridLayout _Tab2_content__Layout = (IWDGridLayout) _Tab2_content.createLayout( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout );
    // Two columns: TransparentContainer3 on the left, TransparentContainer2_4 on the right.
    _Tab2_content__Layout.setColCount( 2 );
    _Tab2_content.addChild( wdCreateUITreeForTransparentContainer3() );
    _Tab2_content.addChild( wdCreateUITreeForTransparentContainer2_4() );
    _FileTab.setContent( _Tab2_content );
    IWDCaption _Tab2_header = (IWDCaption) wdAlterEgo.createElement( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Tab2_header" );
    _Tab2_header.setText( wdAlterEgo.getLocalizedText( "view.DisplayView.InputTray.TabStrip.Tab.FileTab.Header.text" ) );
    _Tab2_header.setTooltip( wdAlterEgo.getLocalizedText( "view.DisplayView.InputTray.TabStrip.Tab.FileTab.Header.tooltip" ) );
    _FileTab.setHeader( _Tab2_header );
    _TabStrip.addTab( _FileTab );
    // Adding the tab strip after both tabs are attached puts the finished strip into the tray.
    _InputTray.addChild( _TabStrip );
    IWDCaption _InputTray_Header = (IWDCaption) wdAlterEgo.createElement( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$( "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption" )
   : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "InputTray_Header" );
    // Both the text and the tooltip bind to InputTrayHeader, so one attribute sets both.
    _InputTray_Header.bindText( "InputTrayHeader" );
    _InputTray_Header.bindTooltip( "InputTrayHeader" );
    _InputTray.setHeader( _InputTray_Header );
    return _InputTray;
  }
    
    /**
     * Builds the CC landscape tray: a search and download bar on top, and a scrolling tree table
     * below.
     */
    private IWDUIElement wdCreateUITreeForCCLandscapeTray() {
        
        IWDTray _CCLandscapeTray;
        _CCLandscapeTray = (IWDTray)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray, "CCLandscapeTray");
        // Design, expansion and visibility are set or bound together. Expansion and visibility
        // follow CC-specific context attributes, so the tray can be opened, closed, shown or
        // hidden through the context alone.
        _CCLandscapeTray.setDesign(WDTrayDesign.valueOf("fill"));
        _CCLandscapeTray.bindExpanded("CCLandscapeTrayExpand");
        _CCLandscapeTray.bindVisible("CCLandscapeTrayVisible");
        // Shares ToggleLandscapeTray with the FV landscape tray.
        _CCLandscapeTray.setOnToggle(wdAlterEgo.getAction("ToggleLandscapeTray"));
        
        IWDFlowData _CCLandscapeTray__LayoutData;
        _CCLandscapeTray__LayoutData = (IWDFlowData)_CCLandscapeTray.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
        // 15px of bottom padding separates this tray from the next one; the element tray uses top
        // padding instead.
        _CCLandscapeTray__LayoutData.setPaddingBottom("15px");
        
        IWDFlowLayout _CCLandscapeTray__Layout;
        _CCLandscapeTray__Layout = (IWDFlowLayout)_CCLandscapeTray.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout);
        
        // The search bar is added before the scroll container, so it sits above the table.
        _CCLandscapeTray.addChild(wdCreateUITreeForTransparentContainer_0());
        
        _CCLandscapeTray.addChild(wdCreateUITreeForScrollContainer());
        
        IWDCaption _Tray2_Header;
        _Tray2_Header = (IWDCaption)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Tray2_Header");
        // Fixed localized header, unlike the element tray, whose header is bound to the context.
        _Tray2_Header.setText(wdAlterEgo.getLocalizedText("view.DisplayView.CCLandscapeTray.Header.text"));
        _Tray2_Header.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.CCLandscapeTray.Header.tooltip"));
        _CCLandscapeTray.setHeader(_Tray2_Header);
        
        return _CCLandscapeTray;
    }
    
    /**
     * FV twin of the CC landscape tray, filled by the _0_18 and _29 builders.
     */
    private IWDUIElement wdCreateUITreeForFVLandscapeTray() {
        
        IWDTray _FVLandscapeTray;
        _FVLandscapeTray = (IWDTray)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray, "FVLandscapeTray");
        _FVLandscapeTray.setDesign(WDTrayDesign.valueOf("fill"));
        // Opens and closes with FVLandscapeTrayExpand, independently of the CC tray's attribute.
        _FVLandscapeTray.bindExpanded("FVLandscapeTrayExpand");
        _FVLandscapeTray.bindVisible("FVLandscapeTrayVisible");
        // The same ToggleLandscapeTray action as the CC tray.
        _FVLandscapeTray.setOnToggle(wdAlterEgo.getAction("ToggleLandscapeTray"));
        
        IWDFlowData _FVLandscapeTray__LayoutData;
        _FVLandscapeTray__LayoutData = (IWDFlowData)_FVLandscapeTray.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
        _FVLandscapeTray__LayoutData.setPaddingBottom("15px");
        
        IWDFlowLayout _FVLandscapeTray__Layout;
        _FVLandscapeTray__Layout = (IWDFlowLayout)_FVLandscapeTray.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout);
        
        _FVLandscapeTray.addChild(wdCreateUITreeForTransparentContainer_0_18());
        
        _FVLandscapeTray.addChild(wdCreateUITreeForScrollContainer_29());
        
        IWDCaption _FVLandscape_Header;
        _FVLandscape_Header = (IWDCaption)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "FVLandscape_Header");
        _FVLandscape_Header.setText(wdAlterEgo.getLocalizedText("view.DisplayView.FVLandscapeTray.Header.text"));
        _FVLandscape_Header.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.FVLandscapeTray.Header.tooltip"));
        _FVLandscapeTray.setHeader(_FVLandscape_Header);
        
        return _FVLandscapeTray;
    }
    
    /**
     * Builds the bottom tray that shows one element's content, with a history and download bar
     * above the text and XML tables.
     */
    private IWDUIElement wdCreateUITreeForElementTray() {
        
        IWDTray _ElementTray;
        _ElementTray = (IWDTray)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTray")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTray, "ElementTray");
        _ElementTray.setDesign(WDTrayDesign.valueOf("fill"));
        _ElementTray.bindExpanded("ElementTrayExpand");
        _ElementTray.bindVisible("ElementTrayVisible");
        // Uses the ToggelElementTray spelling registered in the constructor.
        _ElementTray.setOnToggle(wdAlterEgo.getAction("ToggelElementTray"));
        
        IWDFlowData _ElementTray__LayoutData;
        _ElementTray__LayoutData = (IWDFlowData)_ElementTray.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
        // Top padding of 15px sets this tray off from the landscape trays above it.
        _ElementTray__LayoutData.setPaddingTop("15px");
        
        IWDFlowLayout _ElementTray__Layout;
        _ElementTray__Layout = (IWDFlowLayout)_ElementTray.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout);
        
        // History button and element download controls.
        _ElementTray.addChild(wdCreateUITreeForTransparentContainer_0_3());
        
        // Scroll container that holds both TXTTable and XMLTable.
        _ElementTray.addChild(wdCreateUITreeForScrollContainer1());
        
        IWDCaption _Tray1_Header;
        _Tray1_Header = (IWDCaption)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Tray1_Header");
        // The icon, text and tooltip of the header all come from context attributes, so the header
        // changes whenever those attributes are written, without rebuilding the tray.
        _Tray1_Header.bindImageSource("ConfigStoreIcon");
        _Tray1_Header.bindText("ConfigStoreName");
        _Tray1_Header.bindTooltip("ConfigStoreTooltip");
        _ElementTray.setHeader(_Tray1_Header);
        
        return _ElementTray;
    }
    
    /**
     * Builds the CC load form as a two-column grid filled left to right: row one holds DateLabel
     * and DropDownDate, row two the two check boxes, and row three the Load button, spanning both
     * columns because of its colspan of 2.
     */
    private IWDUIElement wdCreateUITreeForTransparentContainer1() {
        
        IWDTransparentContainer _TransparentContainer1;
        _TransparentContainer1 = (IWDTransparentContainer)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "TransparentContainer1");
        
        IWDGridData _TransparentContainer1__LayoutData;
        _TransparentContainer1__LayoutData = (IWDGridData)_TransparentContainer1.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
        
        IWDGridLayout _TransparentContainer1__Layout;
        _TransparentContainer1__Layout = (IWDGridLayout)_TransparentContainer1.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout);
        // Two columns; together with the colspan on Load, this gives the three rows described
        // above.
        _TransparentContainer1__Layout.setColCount(2);
        
        IWDLabel _DateLabel;
        _DateLabel = (IWDLabel)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel, "DateLabel");
        _DateLabel.setDesign(WDLabelDesign.valueOf("light"));
        // Must match the ID of the dropdown created below, or the label is tied to no element.
        _DateLabel.setLabelFor("DropDownDate");
        _DateLabel.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer1.DateLabel.text"));
        _DateLabel.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer1.DateLabel.tooltip"));
        
        IWDGridData _DateLabel__LayoutData;
        _DateLabel__LayoutData = (IWDGridData)_DateLabel.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
        _TransparentContainer1.addChild(_DateLabel);
        
        IWDDropDownByIndex _DropDownDate;
        _DropDownDate = (IWDDropDownByIndex)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex, "DropDownDate");
        // The required state marks the dropdown as required input on screen.
        _DropDownDate.setState(WDState.valueOf("required"));
        _DropDownDate.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer1.DropDownDate.tooltip"));
        // One entry per CCDateList element, showing its DateString. As with any index-based
        // dropdown, choosing an entry moves the node's lead selection, and that is where the
        // chosen Date can be read.
        _DropDownDate.bindTexts("CCDateList.DateString");
        
        IWDGridData _DropDownDate__LayoutData;
        _DropDownDate__LayoutData = (IWDGridData)_DropDownDate.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
        _TransparentContainer1.addChild(_DropDownDate);
        
        IWDCheckBox _CheckBoxDisplayDeleted;
        _CheckBoxDisplayDeleted = (IWDCheckBox)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox, "CheckBoxDisplayDeleted");
        _CheckBoxDisplayDeleted.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer1.CheckBoxDisplayDeleted.text"));
        _CheckBoxDisplayDeleted.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer1.CheckBoxDisplayDeleted.tooltip"));
        // Checked state stays in sync with CCFlagDisplayDeleted in both directions.
        _CheckBoxDisplayDeleted.bindChecked("CCFlagDisplayDeleted");
        
        IWDGridData _CheckBoxDisplayDeleted__LayoutData;
        _CheckBoxDisplayDeleted__LayoutData = (IWDGridData)_CheckBoxDisplayDeleted.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
        _TransparentContainer1.addChild(_CheckBoxDisplayDeleted);
        
        IWDCheckBox _CheckBoxDisplayNullConfigStore;
        _CheckBoxDisplayNullConfigStore = (IWDCheckBox)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox, "CheckBoxDisplayNullConfigStore");
        _CheckBoxDisplayNullConfigStore.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer1.CheckBoxDisplayNullConfigStore.text"));
        _CheckBoxDisplayNullConfigStore.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer1.CheckBoxDisplayNullConfigStore.tooltip"));
        // Bound to CCFlagDisplayWithoutAlias, whatever the element's ID says.
        _CheckBoxDisplayNullConfigStore.bindChecked("CCFlagDisplayWithoutAlias");
        
        IWDGridData _CheckBoxDisplayNullConfigStore__LayoutData;
        _CheckBoxDisplayNullConfigStore__LayoutData = (IWDGridData)_CheckBoxDisplayNullConfigStore.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
        _TransparentContainer1.addChild(_CheckBoxDisplayNullConfigStore);
        
        IWDButton _Load;
        _Load = (IWDButton)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton, "Load");
        // 150px, the same width as the other load and compare buttons.
        _Load.setWidth("150px");
        _Load.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer1.Load.text"));
        _Load.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer1.Load.tooltip"));
        // Fires LoadCCLandscape.
        _Load.setOnAction(wdAlterEgo.getAction("LoadCCLandscape"));
        
        IWDGridData _Load__LayoutData;
        _Load__LayoutData = (IWDGridData)_Load.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
        // A colspan of 2 puts the button on its own row across both columns.
        _Load__LayoutData.setColSpan(2);
        _TransparentContainer1.addChild(_Load);
        
        return _TransparentContainer1;
    }
	
	// Builds the container with landscape and date selection and the compare button.
	private IWDUIElement wdCreateUITreeForTransparentContainer2()
  {
		IWDTransparentContainer _TransparentContainer2;
		IWDGridData _TransparentContainer2__LayoutData;
		IWDGridLayout _TransparentContainer2__Layout;

    // Uses class literals directly instead of the cached fields; both yield the same Class object,
    // so mixing the two styles does not change what is created.
    _TransparentContainer2 = (IWDTransparentContainer)wdAlterEgo.createElement(IWDTransparentContainer.class, "TransparentContainer2");
		_TransparentContainer2__LayoutData = (IWDGridData)_TransparentContainer2.createLayoutData(IWDGridData.class);
    _TransparentContainer2__Layout = (IWDGridLayout)_TransparentContainer2.createLayout(IWDGridLayout.class);
		// Two columns: row one LanscapeOutLabel and Landscapes, row two DateLabel_0 and
		// DropDownDate_1, row three Button1 across both.
		_TransparentContainer2__Layout.setColCount(2);
		IWDLabel _LanscapeOutLabel;

    _LanscapeOutLabel = (IWDLabel)wdAlterEgo.createElement(IWDLabel.class, "LanscapeOutLabel");
		_LanscapeOutLabel.setDesign(WDLabelDesign.valueOf("light"));
		// Must match the Landscapes element ID created below.
		_LanscapeOutLabel.setLabelFor("Landscapes");
    _LanscapeOutLabel.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer2.LanscapeOutLabel.text"));
    _LanscapeOutLabel.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer2.LanscapeOutLabel.tooltip"));
		IWDGridData _LanscapeOutLabel__LayoutData;

    _LanscapeOutLabel__LayoutData = (IWDGridData)_LanscapeOutLabel.createLayoutData(IWDGridData.class);
    _TransparentContainer2.addChild(_LanscapeOutLabel);
		IWDDropDownByIndex _Landscapes;

    _Landscapes = (IWDDropDownByIndex)wdAlterEgo.createElement(IWDDropDownByIndex.class, "Landscapes");
		_Landscapes.setState(WDState.valueOf("required"));
    _Landscapes.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer2.Landscapes.tooltip"));
		// Entries come from CCLandscapeList, one per element's Landscape value.
		_Landscapes.bindTexts("CCLandscapeList.Landscape");
		// Choosing a landscape fires CCLandscapeSelect at once, before the compare button is
		// pressed.
		_Landscapes.setOnSelect(wdAlterEgo.getAction("CCLandscapeSelect"));
		IWDGridData _Landscapes__LayoutData;

    _Landscapes__LayoutData = (IWDGridData)_Landscapes.createLayoutData(IWDGridData.class);
    _TransparentContainer2.addChild(_Landscapes);
		IWDLabel _DateLabel_0;

    _DateLabel_0 = (IWDLabel)wdAlterEgo.createElement(IWDLabel.class, "DateLabel_0");
		_DateLabel_0.setDesign(WDLabelDesign.valueOf("light"));
		// Ties this label to DropDownDate_1.
		_DateLabel_0.setLabelFor("DropDownDate_1");
    _DateLabel_0.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer2.DateLabel_0.text"));
    _DateLabel_0.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer2.DateLabel_0.tooltip"));
		IWDGridData _DateLabel_0__LayoutData;

    _DateLabel_0__LayoutData = (IWDGridData)_DateLabel_0.createLayoutData(IWDGridData.class);
    _TransparentContainer2.addChild(_DateLabel_0);
		IWDDropDownByIndex _DropDownDate_1;

    _DropDownDate_1 = (IWDDropDownByIndex)wdAlterEgo.createElement(IWDDropDownByIndex.class, "DropDownDate_1");
		_DropDownDate_1.setState(WDState.valueOf("required"));
    _DropDownDate_1.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer2.DropDownDate_1.tooltip"));
		// Dates offered for comparison come from CCCompareDateList.
		_DropDownDate_1.bindTexts("CCCompareDateList.DateString");
		IWDGridData _DropDownDate_1__LayoutData;

    _DropDownDate_1__LayoutData = (IWDGridData)_DropDownDate_1.createLayoutData(IWDGridData.class);
    _TransparentContainer2.addChild(_DropDownDate_1);
		IWDButton _Button1;

    _Button1 = (IWDButton)wdAlterEgo.createElement(IWDButton.class, "Button1");
		_Button1.setWidth("150px");
    _Button1.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer2.Button1.text"));
    _Button1.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.nfTab.t.TransparentContainer2.Button1.tooltip"));
		// Fires CCCompare; the colspan below gives the button its own row.
		_Button1.setOnAction(wdAlterEgo.getAction("CCCompare"));
		IWDGridData _Button1__LayoutData;

    _Button1__LayoutData = (IWDGridData)_Button1.createLayoutData(IWDGridData.class);
		_Button1__LayoutData.setColSpan(2);
    _TransparentContainer2.addChild(_Button1);
  	return _TransparentContainer2;
  }
	
	// Builds the container with date selection, display flags and the load button.
	private IWDUIElement wdCreateUITreeForTransparentContainer3()
  {
		IWDTransparentContainer _TransparentContainer3;
		IWDGridData _TransparentContainer3__LayoutData;
		IWDGridLayout _TransparentContainer3__Layout;

    // FV counterpart of TransparentContainer1, with the same two-column grid and the same three
    // rows.
    _TransparentContainer3 = (IWDTransparentContainer)wdAlterEgo.createElement(IWDTransparentContainer.class, "TransparentContainer3");
		_TransparentContainer3__LayoutData = (IWDGridData)_TransparentContainer3.createLayoutData(IWDGridData.class);
    _TransparentContainer3__Layout = (IWDGridLayout)_TransparentContainer3.createLayout(IWDGridLayout.class);
		_TransparentContainer3__Layout.setColCount(2);
		IWDLabel _DateLabel_5;

    _DateLabel_5 = (IWDLabel)wdAlterEgo.createElement(IWDLabel.class, "DateLabel_5");
		_DateLabel_5.setDesign(WDLabelDesign.valueOf("light"));
		// Ties this label to DropDownDate_7, the ID created below.
		_DateLabel_5.setLabelFor("DropDownDate_7");
    _DateLabel_5.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer3.DateLabel_5.text"));
    _DateLabel_5.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer3.DateLabel_5.tooltip"));
		IWDGridData _DateLabel_5__LayoutData;

    _DateLabel_5__LayoutData = (IWDGridData)_DateLabel_5.createLayoutData(IWDGridData.class);
    _TransparentContainer3.addChild(_DateLabel_5);
		IWDDropDownByIndex _DropDownDate_7;

    _DropDownDate_7 = (IWDDropDownByIndex)wdAlterEgo.createElement(IWDDropDownByIndex.class, "DropDownDate_7");
		_DropDownDate_7.setState(WDState.valueOf("required"));
    _DropDownDate_7.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer3.DropDownDate_7.tooltip"));
		// Entries come from FVDateList.
		_DropDownDate_7.bindTexts("FVDateList.DateString");
		IWDGridData _DropDownDate_7__LayoutData;

    _DropDownDate_7__LayoutData = (IWDGridData)_DropDownDate_7.createLayoutData(IWDGridData.class);
    _TransparentContainer3.addChild(_DropDownDate_7);
		IWDCheckBox _CheckBoxDisplayDeleted_11;

    _CheckBoxDisplayDeleted_11 = (IWDCheckBox)wdAlterEgo.createElement(IWDCheckBox.class, "CheckBoxDisplayDeleted_11");
    _CheckBoxDisplayDeleted_11.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer3.CheckBoxDisplayDeleted_11.text"));
    _CheckBoxDisplayDeleted_11.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer3.CheckBoxDisplayDeleted_11.tooltip"));
		// Checked state syncs with FVFlagDisplayDeleted, separate from the CC flag.
		_CheckBoxDisplayDeleted_11.bindChecked("FVFlagDisplayDeleted");
		IWDGridData _CheckBoxDisplayDeleted_11__LayoutData;

    _CheckBoxDisplayDeleted_11__LayoutData = (IWDGridData)_CheckBoxDisplayDeleted_11.createLayoutData(IWDGridData.class);
    _TransparentContainer3.addChild(_CheckBoxDisplayDeleted_11);
		IWDCheckBox _CheckBoxDisplayNullConfigStore_9;

    _CheckBoxDisplayNullConfigStore_9 = (IWDCheckBox)wdAlterEgo.createElement(IWDCheckBox.class, "CheckBoxDisplayNullConfigStore_9");
    _CheckBoxDisplayNullConfigStore_9.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer3.CheckBoxDisplayNullConfigStore_9.text"));
    _CheckBoxDisplayNullConfigStore_9.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer3.CheckBoxDisplayNullConfigStore_9.tooltip"));
		// Bound to FVFlagDisplayWithoutAlias.
		_CheckBoxDisplayNullConfigStore_9.bindChecked("FVFlagDisplayWithoutAlias");
		IWDGridData _CheckBoxDisplayNullConfigStore_9__LayoutData;

    _CheckBoxDisplayNullConfigStore_9__LayoutData = (IWDGridData)_CheckBoxDisplayNullConfigStore_9.createLayoutData(IWDGridData.class);
    _TransparentContainer3.addChild(_CheckBoxDisplayNullConfigStore_9);
		IWDButton _Load_13;

    _Load_13 = (IWDButton)wdAlterEgo.createElement(IWDButton.class, "Load_13");
		_Load_13.setWidth("150px");
    _Load_13.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer3.Load_13.text"));
    _Load_13.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer3.Load_13.tooltip"));
		// Fires LoadFVLandscape; the colspan of 2 below puts the button on its own row.
		_Load_13.setOnAction(wdAlterEgo.getAction("LoadFVLandscape"));
		IWDGridData _Load_13__LayoutData;

    _Load_13__LayoutData = (IWDGridData)_Load_13.createLayoutData(IWDGridData.class);
		_Load_13__LayoutData.setColSpan(2);
    _TransparentContainer3.addChild(_Load_13);
  	return _TransparentContainer3;
  }

  /**
   * FV counterpart of TransparentContainer2, built in the same row order with FV lists and
   * actions.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer2_4() {
		//Create Instance of Component
		IWDTransparentContainer _TransparentContainer2_4 = (IWDTransparentContainer)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "TransparentContainer2_4");
		//Create instance of layout data for TransparentContainer2_4
		IWDGridData _TransparentContainer2_4__LayoutData = (IWDGridData) _TransparentContainer2_4.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
		//Create instance of layout for TransparentContainer2_4
		IWDGridLayout _TransparentContainer2_4__Layout = (IWDGridLayout) _TransparentContainer2_4.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridLayout);
		_TransparentContainer2_4__Layout.setColCount(2);
		//Create LanscapeOutLabel_6
		IWDLabel _LanscapeOutLabel_6 = (IWDLabel)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel, "LanscapeOutLabel_6");
		_LanscapeOutLabel_6.setDesign(WDLabelDesign.valueOf("light"));
		// Ties this label to Landscapes_8.
		_LanscapeOutLabel_6.setLabelFor("Landscapes_8");
		_LanscapeOutLabel_6.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer2_4.LanscapeOutLabel_6.text"));
		_LanscapeOutLabel_6.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer2_4.LanscapeOutLabel_6.tooltip"));
		//Create instance of layout data for LanscapeOutLabel_6
		IWDGridData _LanscapeOutLabel_6__LayoutData = (IWDGridData) _LanscapeOutLabel_6.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
		_TransparentContainer2_4.addChild(_LanscapeOutLabel_6);
		//Create Landscapes_8
		IWDDropDownByIndex _Landscapes_8 = (IWDDropDownByIndex)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex, "Landscapes_8");
		_Landscapes_8.setState(WDState.valueOf("required"));
		_Landscapes_8.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer2_4.Landscapes_8.tooltip"));
		// Entries come from FVLandscapeList.
		_Landscapes_8.bindTexts("FVLandscapeList.Landscape");
		// Choosing an FV landscape fires FVLandscapeSelect at once.
		_Landscapes_8.setOnSelect(wdAlterEgo.getAction("FVLandscapeSelect"));
		//Create instance of layout data for Landscapes_8
		IWDGridData _Landscapes_8__LayoutData = (IWDGridData) _Landscapes_8.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
		_TransparentContainer2_4.addChild(_Landscapes_8);
		//Create DateLabel_0_10
		IWDLabel _DateLabel_0_10 = (IWDLabel)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLabel, "DateLabel_0_10");
		_DateLabel_0_10.setDesign(WDLabelDesign.valueOf("light"));
		// Ties this label to DropDownDate_1_12.
		_DateLabel_0_10.setLabelFor("DropDownDate_1_12");
		_DateLabel_0_10.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer2_4.DateLabel_0_10.text"));
		_DateLabel_0_10.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer2_4.DateLabel_0_10.tooltip"));
		//Create instance of layout data for DateLabel_0_10
		IWDGridData _DateLabel_0_10__LayoutData = (IWDGridData) _DateLabel_0_10.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
		_TransparentContainer2_4.addChild(_DateLabel_0_10);
		//Create DropDownDate_1_12
		IWDDropDownByIndex _DropDownDate_1_12 = (IWDDropDownByIndex)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDDropDownByIndex, "DropDownDate_1_12");
		_DropDownDate_1_12.setState(WDState.valueOf("required"));
		_DropDownDate_1_12.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer2_4.DropDownDate_1_12.tooltip"));
		// Dates offered for comparison come from FVCompareDateList.
		_DropDownDate_1_12.bindTexts("FVCompareDateList.DateString");
		//Create instance of layout data for DropDownDate_1_12
		IWDGridData _DropDownDate_1_12__LayoutData = (IWDGridData) _DropDownDate_1_12.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
		_TransparentContainer2_4.addChild(_DropDownDate_1_12);
		//Create Button1_14
		IWDButton _Button1_14 = (IWDButton)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton, "Button1_14");
		_Button1_14.setWidth("150px");
		_Button1_14.setText(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer2_4.Button1_14.text"));
		_Button1_14.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.InputTray.TabStrip.leTab.t.TransparentContainer2_4.Button1_14.tooltip"));
		// Fires FVCompare.
		_Button1_14.setOnAction(wdAlterEgo.getAction("FVCompare"));
		//Create instance of layout data for Button1_14
		IWDGridData _Button1_14__LayoutData = (IWDGridData) _Button1_14.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDGridData);
		_Button1_14__LayoutData.setColSpan(2);
		_TransparentContainer2_4.addChild(_Button1_14);
		return _TransparentContainer2_4;
	}

  /**
   * Builds the CC tray's top bar in a matrix layout: search field, search button, then the
   * download container. Each child gets plain matrix data rather than head data, so none of them
   * starts a new row.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer_0() {
		//Create Instance of Component
		IWDTransparentContainer _TransparentContainer_0 = (IWDTransparentContainer)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "TransparentContainer_0");
		//Create instance of layout data for TransparentContainer_0
		IWDFlowData _TransparentContainer_0__LayoutData = (IWDFlowData) _TransparentContainer_0.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
		//Create instance of layout for TransparentContainer_0
		IWDMatrixLayout _TransparentContainer_0__Layout = (IWDMatrixLayout) _TransparentContainer_0.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout);
		//Create SearchInput_0
		IWDToolBarInputField _SearchInput_0 = (IWDToolBarInputField)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarInputField==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarInputField=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarInputField, "SearchInput_0");
		_SearchInput_0.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.CCLandscapeTray.TransparentContainer_0.SearchInput_0.tooltip"));
		// Bound to the root Search attribute, which the FV tray's search field binds as well, so
		// both trays share one search string.
		_SearchInput_0.bindValue("Search");
		//Create instance of layout data for SearchInput_0
		IWDMatrixData _SearchInput_0__LayoutData = (IWDMatrixData) _SearchInput_0.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		// The cell, not the field itself, is given a width of 130px.
		_SearchInput_0__LayoutData.setWidth("130px");
		_TransparentContainer_0.addChild(_SearchInput_0);
		//Create SearchButton_1
		IWDToolBarButton _SearchButton_1 = (IWDToolBarButton)wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton, "SearchButton_1");
		_SearchButton_1.setText(wdAlterEgo.getLocalizedText("view.DisplayView.CCLandscapeTray.TransparentContainer_0.SearchButton_1.text"));
		_SearchButton_1.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.CCLandscapeTray.TransparentContainer_0.SearchButton_1.tooltip"));
		// Fires Search; the FV tray's button fires FVSearch over the same search text.
		_SearchButton_1.setOnAction(wdAlterEgo.getAction("Search"));
		//Create instance of layout data for SearchButton_1
		IWDMatrixData _SearchButton_1__LayoutData = (IWDMatrixData) _SearchButton_1.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData=class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		_SearchButton_1__LayoutData.setWidth("200px");
		_TransparentContainer_0.addChild(_SearchButton_1);
		// Download controls come last in the bar.
		_TransparentContainer_0.addChild(wdCreateUITreeForTransparentContainer4());
		return _TransparentContainer_0;
	}

	/**
	 * Wraps Table1 in a scroll container that scrolls both ways at full width. Its height is bound
	 * to LandscapeContainerHeight, a string attribute shared with the FV scroll container, so one
	 * write resizes both.
	 */
	private IWDUIElement wdCreateUITreeForScrollContainer()
			{IWDScrollContainer _ScrollContainer = (IWDScrollContainer) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer), "ScrollContainer");              _ScrollContainer.setScrollingMode(WDScrollingMode.valueOf("both"));              _ScrollContainer.setWidth("100%");              _ScrollContainer.setTooltip(this.wdAlterEgo.getLocalizedText("view.DisplayView.CCLandscapeTray.ScrollContainer.tooltip"));              _ScrollContainer.bindHeight("LandscapeContainerHeight");              IWDFlowData _ScrollContainer__LayoutData = (IWDFlowData) _ScrollContainer.createLayoutData((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData));
              // Flow layout, so the single table fills the container in order.
              IWDFlowLayout _ScrollContainer__Layout = (IWDFlowLayout) _ScrollContainer.createLayout((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout));
              // Table1 shows CCTree rows with multi selection and 100 visible rows, and each
              // change of lead selection fires LeadSelect.
              IWDTable _Table1 = (IWDTable) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable), "Table1");              _Table1.setSelectionMode(WDTableSelectionMode.valueOf("multi"));              _Table1.setVisibleRowCount(100);              _Table1.setWidth("100%");              _Table1.bindDataSource("CCTree");              _Table1.setOnLeadSelect(this.wdAlterEgo.getAction("LeadSelect"));              IWDFlowData _Table1__LayoutData = (IWDFlowData) _Table1.createLayoutData((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData));
              // Type column. Each cell is a wrapping text view bound to Type for both text and
              // tooltip, so a value too long for the cell can still be read on hover.
              IWDTableColumn _Column7 = (IWDTableColumn) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn), "Column7");              _Column7.setHAlign(WDTableColumnHAlign.valueOf("center"));              IWDCaption _Column7_header = (IWDCaption) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption), "Column7_header");              _Column7_header.setText(this.wdAlterEgo.getLocalizedText("view.DisplayView.CCLandscapeTray.ScrollContainer.Table1.Column.Column7.Header.text"));              _Column7.setHeader(_Column7_header);              IWDTextView _TextView1 = (IWDTextView) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView), "TextView1");              _TextView1.setWrapping(true);              _TextView1.bindText("CCTree.Type");              _TextView1.bindTooltip("CCTree.Type");              _Column7.setTableCellEditor(_TextView1);
              _Table1.addColumn(_Column7);
              // Date column, built like the Type column.
              IWDTableColumn _Column6 = (IWDTableColumn) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn), "Column6");              _Column6.setHAlign(WDTableColumnHAlign.valueOf("center"));              IWDCaption _Column6_header = (IWDCaption) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption), "Column6_header");              _Column6_header.setText(this.wdAlterEgo.getLocalizedText("view.DisplayView.CCLandscapeTray.ScrollContainer.Table1.Column.Column6.Header.text"));              _Column6.setHeader(_Column6_header);              IWDTextView _TextView2 = (IWDTextView) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView), "TextView2");              _TextView2.setWrapping(true);              _TextView2.bindText("CCTree.Date");              _TextView2.bindTooltip("CCTree.Date");              _Column6.setTableCellEditor(_TextView2);
              _Table1.addColumn(_Column6);
              // Alias column, built like the other two.
              IWDTableColumn _Column1 = (IWDTableColumn) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn), "Column1");              _Column1.setHAlign(WDTableColumnHAlign.valueOf("center"));              IWDCaption _Column1_header = (IWDCaption) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption), "Column1_header");              _Column1_header.setText(this.wdAlterEgo.getLocalizedText("view.DisplayView.CCLandscapeTray.ScrollContainer.Table1.Column.Column1.Header.text"));              _Column1.setHeader(_Column1_header);              IWDTextView _TextView3 = (IWDTextView) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView), "TextView3");              _TextView3.setWrapping(true);              _TextView3.bindText("CCTree.Alias");              _TextView3.bindTooltip("CCTree.Alias");              _Column1.setTableCellEditor(_TextView3);
              _Table1.addColumn(_Column1);
              // The tree column. Its expanded, children-loaded and leaf flags bind to each row's
              // IsExpanded, IsLoaded and IsLeaf. Expanding a row whose IsLoaded is false fires
              // LoadChildren, and the dispatcher passes that row on as the element.
              IWDTreeByNestingTableColumn _MasterColumn1 = (IWDTreeByNestingTableColumn) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn), "MasterColumn1");              _MasterColumn1.bindExpanded("CCTree.IsExpanded");              _MasterColumn1.bindChildrenLoaded("CCTree.IsLoaded");              _MasterColumn1.bindIsLeaf("CCTree.IsLeaf");              _MasterColumn1.setOnLoadChildren(this.wdAlterEgo.getAction("LoadChildren"));
              // The tree cell shows the row's icon, configText and tooltip.
              IWDCaption _Caption1 = (IWDCaption) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption), "Caption1");              _Caption1.bindImageSource("CCTree.IconSource");              _Caption1.bindText("CCTree.configText");              _Caption1.bindTooltip("CCTree.Tooltip");              _MasterColumn1.setTableCellEditor(_Caption1);
              // The master column is set separately and not through addColumn, so the three
              // columns above follow it.
              _Table1.setMasterColumn(_MasterColumn1);
              // The finished table becomes the scroll container's only child.
              _ScrollContainer.addChild(_Table1);

      return _ScrollContainer;}
	/**
	 * FV twin of the CC search bar. Its search field binds the same shared Search attribute, but
	 * its button fires FVSearch and the bar ends with TransparentContainer5.
	 */
	private IWDUIElement wdCreateUITreeForTransparentContainer_0_18()
			{IWDTransparentContainer _TransparentContainer_0_18 = (IWDTransparentContainer) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer), "TransparentContainer_0_18");              IWDFlowData _TransparentContainer_0_18__LayoutData = (IWDFlowData) _TransparentContainer_0_18.createLayoutData((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData));
              IWDMatrixLayout _TransparentContainer_0_18__Layout = (IWDMatrixLayout) _TransparentContainer_0_18.createLayout((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout));
              // Shares the Search value with the CC tray's field.
              IWDToolBarInputField _SearchInput_0_20 = (IWDToolBarInputField) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarInputField==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarInputField = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarInputField), "SearchInput_0_20");              _SearchInput_0_20.setTooltip(this.wdAlterEgo.getLocalizedText("view.DisplayView.FVLandscapeTray.TransparentContainer_0_18.SearchInput_0_20.tooltip"));              _SearchInput_0_20.bindValue("Search");              IWDMatrixData _SearchInput_0_20__LayoutData = (IWDMatrixData) _SearchInput_0_20.createLayoutData((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData));              _SearchInput_0_20__LayoutData.setWidth("130px");
              _TransparentContainer_0_18.addChild(_SearchInput_0_20);
              // Fires FVSearch with a 200px cell, matching the CC search button.
              IWDToolBarButton _SearchButton_1_22 = (IWDToolBarButton) this.wdAlterEgo.createElement((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton), "SearchButton_1_22");              _SearchButton_1_22.setText(this.wdAlterEgo.getLocalizedText("view.DisplayView.FVLandscapeTray.TransparentContainer_0_18.SearchButton_1_22.text"));              _SearchButton_1_22.setTooltip(this.wdAlterEgo.getLocalizedText("view.DisplayView.FVLandscapeTray.TransparentContainer_0_18.SearchButton_1_22.tooltip"));              _SearchButton_1_22.setOnAction(this.wdAlterEgo.getAction("FVSearch"));              IWDMatrixData _SearchButton_1_22__LayoutData = (IWDMatrixData) _SearchButton_1_22.createLayoutData((class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData==null?(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")):class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData));              _SearchButton_1_22__LayoutData.setWidth("200px");
              _TransparentContainer_0_18.addChild(_SearchButton_1_22);
              // FV download controls come last.
              _TransparentContainer_0_18.addChild(wdCreateUITreeForTransparentContainer5());

      return _TransparentContainer_0_18;}

  /*******************************************************************************
   * UI construction methods
   *******************************************************************************/

  private IWDUIElement wdCreateUITreeForScrollContainer_29() {
    // FV twin of the CC scroll container, sharing the LandscapeContainerHeight binding.
    IWDScrollContainer _ScrollContainer_29 = (IWDScrollContainer) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer, "ScrollContainer_29");
    _ScrollContainer_29.setScrollingMode(WDScrollingMode.valueOf("both"));
    _ScrollContainer_29.setWidth("100%");
    _ScrollContainer_29.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.FVLandscapeTray.ScrollContainer_29.tooltip"));
    _ScrollContainer_29.bindHeight("LandscapeContainerHeight");
    IWDFlowData _ScrollContainer_29__LayoutData = (IWDFlowData) _ScrollContainer_29.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
    IWDFlowLayout _ScrollContainer_29__Layout = (IWDFlowLayout) _ScrollContainer_29.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout);
    // FVLandscapeTable draws FVTree rows.
    IWDTable _FVLandscapeTable = (IWDTable) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable, "FVLandscapeTable");
    _FVLandscapeTable.setSelectionMode(WDTableSelectionMode.valueOf("multi"));
    _FVLandscapeTable.setVisibleRowCount(100);
    _FVLandscapeTable.setWidth("100%");
    _FVLandscapeTable.bindDataSource("FVTree");
    // Lead selection changes fire LeadFVSelect instead of LeadSelect.
    _FVLandscapeTable.setOnLeadSelect(wdAlterEgo.getAction("LeadFVSelect"));
    IWDFlowData _FVLandscapeTable__LayoutData = (IWDFlowData) _FVLandscapeTable.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
    // Type column for FV rows, with text and tooltip both bound to Type.
    IWDTableColumn _Column7_35 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "Column7_35");
    _Column7_35.setHAlign(WDTableColumnHAlign.valueOf("center"));
    IWDCaption _Column7_header_36 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Column7_header_36");
    _Column7_header_36.setText(wdAlterEgo.getLocalizedText("view.DisplayView.FVLandscapeTray.ScrollContainer_29.FVLandscapeTable.Column.Column7_35.Header.text"));
    _Column7_35.setHeader(_Column7_header_36);
    IWDTextView _TextView4 = (IWDTextView) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView, "TextView4");
    _TextView4.setWrapping(true);
    _TextView4.bindText("FVTree.Type");
    _TextView4.bindTooltip("FVTree.Type");
    _Column7_35.setTableCellEditor(_TextView4);
    _FVLandscapeTable.addColumn(_Column7_35);
    // Date column for FV rows.
    IWDTableColumn _Column6_38 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "Column6_38");
    _Column6_38.setHAlign(WDTableColumnHAlign.valueOf("center"));
    IWDCaption _Column6_header_39 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Column6_header_39");
    _Column6_header_39.setText(wdAlterEgo.getLocalizedText("view.DisplayView.FVLandscapeTray.ScrollContainer_29.FVLandscapeTable.Column.Column6_38.Header.text"));
    _Column6_38.setHeader(_Column6_header_39);
    IWDTextView _TextView5 = (IWDTextView) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView, "TextView5");
    _TextView5.setWrapping(true);
    _TextView5.bindText("FVTree.Date");
    _TextView5.bindTooltip("FVTree.Date");
    _Column6_38.setTableCellEditor(_TextView5);
    _FVLandscapeTable.addColumn(_Column6_38);
    // Alias column for FV rows.
    IWDTableColumn _Column1_41 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "Column1_41");
    _Column1_41.setHAlign(WDTableColumnHAlign.valueOf("center"));
    IWDCaption _Column1_header_42 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Column1_header_42");
    _Column1_header_42.setText(wdAlterEgo.getLocalizedText("view.DisplayView.FVLandscapeTray.ScrollContainer_29.FVLandscapeTable.Column.Column1_41.Header.text"));
    _Column1_41.setHeader(_Column1_header_42);
    IWDTextView _TextView6 = (IWDTextView) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView, "TextView6");
    _TextView6.setWrapping(true);
    _TextView6.bindText("FVTree.Alias");
    _TextView6.bindTooltip("FVTree.Alias");
    _Column1_41.setTableCellEditor(_TextView6);
    _FVLandscapeTable.addColumn(_Column1_41);
    // Tree column for FV rows. It binds the same three flags as MasterColumn1, and expanding an
    // unloaded row fires LoadFVChildren.
    IWDTreeByNestingTableColumn _FVMasterColumn = (IWDTreeByNestingTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn, "FVMasterColumn");
    _FVMasterColumn.bindExpanded("FVTree.IsExpanded");
    _FVMasterColumn.bindChildrenLoaded("FVTree.IsLoaded");
    _FVMasterColumn.bindIsLeaf("FVTree.IsLeaf");
    _FVMasterColumn.setOnLoadChildren(wdAlterEgo.getAction("LoadFVChildren"));
    // The tree cell shows FV icon, configText and tooltip.
    IWDCaption _Caption1_33 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Caption1_33");
    _Caption1_33.bindImageSource("FVTree.IconSource");
    _Caption1_33.bindText("FVTree.configText");
    _Caption1_33.bindTooltip("FVTree.Tooltip");
    _FVMasterColumn.setTableCellEditor(_Caption1_33);
    _FVLandscapeTable.setMasterColumn(_FVMasterColumn);
    _ScrollContainer_29.addChild(_FVLandscapeTable);
    return _ScrollContainer_29;
  }

  /**
   * Element tray top bar: the history button, then the element download container.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer_0_3() {
    IWDTransparentContainer _TransparentContainer_0_3 = (IWDTransparentContainer) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "TransparentContainer_0_3");
    IWDFlowData _TransparentContainer_0_3__LayoutData = (IWDFlowData) _TransparentContainer_0_3.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
    IWDMatrixLayout _TransparentContainer_0_3__Layout = (IWDMatrixLayout) _TransparentContainer_0_3.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout);
    IWDToolBarButton _History_14 = (IWDToolBarButton) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton, "History_14");
    _History_14.setText(wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.TransparentContainer_0_3.History_14.text"));
    _History_14.setTooltip(wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.TransparentContainer_0_3.History_14.tooltip"));
    // Fires AttributeHistory.
    _History_14.setOnAction(wdAlterEgo.getAction("AttributeHistory"));
    IWDMatrixData _History_14__LayoutData = (IWDMatrixData) _History_14.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
    _TransparentContainer_0_3.addChild(_History_14);
    _TransparentContainer_0_3.addChild(wdCreateUITreeForTransparentContainer6());
    return _TransparentContainer_0_3;
  }

  /**
   * Holds TXTTable and XMLTable one after the other. Each table's visibility is bound to its own
   * attribute, so either, both or neither can show. Unlike the landscape containers, its height is
   * not bound.
   */
  private com.sap.tc.webdynpro.progmodel.api.IWDUIElement 
    wdCreateUITreeForScrollContainer1() {
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer _ScrollContainer1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDScrollContainer")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDScrollContainer,
      "ScrollContainer1");
    _ScrollContainer1.setScrollingMode(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDScrollingMode.valueOf("both"));
    _ScrollContainer1.setWidth("100%");
    _ScrollContainer1.setTooltip(this.wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.ScrollContainer1.tooltip"));
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _ScrollContainer1__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)
      _ScrollContainer1.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout _ScrollContainer1__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout)
      _ScrollContainer1.createLayout(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable _TXTTable = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable,
      "TXTTable");
    // Single selection, so at most one text row is selected.
    _TXTTable.setSelectionMode(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode.valueOf("single"));
    _TXTTable.setWidth("100%");
    // The visible row count comes from the integer attribute TXTTableCount; writing 25 there shows
    // 25 rows at a time.
    _TXTTable.bindVisibleRowCount("TXTTableCount");
    _TXTTable.bindDataSource("ConfigStoreTxt");
    // Shown or hidden through TXTTableVisible.
    _TXTTable.bindVisible("TXTTableVisible");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _TXTTable__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)
      _TXTTable.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _Column5 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn,
      "Column5");
    _Column5.setHAlign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableColumnHAlign.valueOf("center"));
    // The relative widths are icon 10%, key 20% and value 70%, which add up to 100%; the line
    // column adds a fixed 20px on top.
    _Column5.setWidth("10%");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Column5_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption,
      "Column5_header");
    _Column5_header.setText(this.wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.ScrollContainer1.TXTTable.Column.Column5.Header.text"));
    _Column5_header.setTooltip(this.wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.ScrollContainer1.TXTTable.Column.Column5.Header.tooltip"));
    _Column5.setHeader(_Column5_header);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage _Icon = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDImage == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDImage = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDImage")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDImage,
      "Icon");
    // The status icon and its tooltip come from each row's IconSource and StatusTooltip.
    _Icon.bindTooltip("ConfigStoreTxt.StatusTooltip");
    _Icon.bindSource("ConfigStoreTxt.IconSource");
    _Column5.setTableCellEditor(_Icon);
    _TXTTable.addColumn(_Column5);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _KeyColumn = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn,
      "KeyColumn");
    _KeyColumn.setWidth("20%");
    // The key column can be hidden through TXTTableKeyColumnVisible.
    _KeyColumn.bindVisible("TXTTableKeyColumnVisible");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Column3_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption,
      "Column3_header");
    _Column3_header.setText(this.wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.ScrollContainer1.TXTTable.Column.KeyColumn.Header.text"));
    _KeyColumn.setHeader(_Column3_header);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _Key = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView,
      "Key");
    _Key.setWrapping(true);
    _Key.bindText("ConfigStoreTxt.Key");
    _Key.bindTooltip("ConfigStoreTxt.Key");
    _KeyColumn.setTableCellEditor(_Key);
    _TXTTable.addColumn(_KeyColumn);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _LineColumn = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn,
      "LineColumn");
    // The line column is fixed at 20px, cannot be resized and can be hidden through
    // TXTTableLineColumnVisible.
    _LineColumn.setResizable(false);
    _LineColumn.setWidth("20px");
    _LineColumn.bindVisible("TXTTableLineColumnVisible");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Column2_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption,
      "Column2_header");
    _Column2_header.setText(this.wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.ScrollContainer1.TXTTable.Column.LineColumn.Header.text"));
    _Column2_header.setTooltip(this.wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.ScrollContainer1.TXTTable.Column.LineColumn.Header.tooltip"));
    _LineColumn.setHeader(_Column2_header);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _TextView7 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView,
      "TextView7");
    // Unlike the other text cells, the line number view does not set wrapping.
    _TextView7.bindText("ConfigStoreTxt.LineNumber");
    _TextView7.bindTooltip("ConfigStoreTxt.LineNumber");
    _LineColumn.setTableCellEditor(_TextView7);
    _TXTTable.addColumn(_LineColumn);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn _Column4 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn,
      "Column4");
    // The value column takes the remaining 70% of the relative width.
    _Column4.setWidth("70%");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Column4_header = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption,
      "Column4_header");
    _Column4_header.setText(this.wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.ScrollContainer1.TXTTable.Column.Column4.Header.text"));
    _Column4.setHeader(_Column4_header);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _Value = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView,
      "Value");
    // Values wrap, and the tooltip repeats the full value.
    _Value.setWrapping(true);
    _Value.bindText("ConfigStoreTxt.Value");
    _Value.bindTooltip("ConfigStoreTxt.Value");
    _Column4.setTableCellEditor(_Value);
    _TXTTable.addColumn(_Column4);
    // TXTTable is added first, so it sits above XMLTable when both are visible.
    _ScrollContainer1.addChild(_TXTTable);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable _XMLTable = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable,
      "XMLTable");
    _XMLTable.setSelectionMode(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode.valueOf("single"));
    // A visible row count of -1 makes the table show all of its rows, unlike the fixed 100 of the
    // landscape tables.
    _XMLTable.setVisibleRowCount(-1);
    _XMLTable.setWidth("100%");
    _XMLTable.bindDataSource("XMLTree");
    // Shown or hidden through XMLTableVisible.
    _XMLTable.bindVisible("XMLTableVisible");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData _XMLTable__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData)
      _XMLTable.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn _MasterColumn2 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTreeByNestingTableColumn,
      "MasterColumn2");
    // Children are fixed as loaded and no load-children action is set, so expanding an XML row
    // never asks DisplayView for children; the nested XMLTree elements must already be filled.
    _MasterColumn2.setChildrenLoaded(true);
    // Bound with the lower-case isExpanded that XMLTree declares.
    _MasterColumn2.bindExpanded("XMLTree.isExpanded");
    _MasterColumn2.bindIsLeaf("XMLTree.IsLeaf");
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Header1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption,
      "Header1");
    _Header1.setText(this.wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.ScrollContainer1.XMLTable.OutgoingAggregation.MasterColumn.AggregatedObject.MasterColumn2.OutgoingAggregation.Header.AggregatedObject.Header1.text"));
    _Header1.setTooltip(this.wdAlterEgo.getLocalizedText("view.DisplayView.ElementTray.ScrollContainer1.XMLTable.OutgoingAggregation.MasterColumn.AggregatedObject.MasterColumn2.OutgoingAggregation.Header.AggregatedObject.Header1.tooltip"));
    _MasterColumn2.setHeader(_Header1);
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption _Caption2 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption)
      wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption,
      "Caption2");
    // The tree cell shows the XML row's icon, text and tooltip.
    _Caption2.bindImageSource("XMLTree.IconSource");
    _Caption2.bindText("XMLTree.text");
    _Caption2.bindTooltip("XMLTree.tooltip");
    _MasterColumn2.setTableCellEditor(_Caption2);
    _XMLTable.setMasterColumn(_MasterColumn2);
    _ScrollContainer1.addChild(_XMLTable);
    return _ScrollContainer1;
  }

	/**
	 * CC download controls: the prepare button, the download-all check box and the file download.
	 * The container's own matrix data aligns it to the end of the line within the search bar.
	 */
	private IWDUIElement wdCreateUITreeForTransparentContainer4() {
		IWDTransparentContainer _TransparentContainer4 = (IWDTransparentContainer) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "TransparentContainer4");
		IWDMatrixData _TransparentContainer4__LayoutData = (IWDMatrixData) _TransparentContainer4.createLayoutData(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		_TransparentContainer4__LayoutData.setHAlign(WDCellHAlign.valueOf("endOfLine"));
		IWDMatrixLayout _TransparentContainer4__Layout = (IWDMatrixLayout) _TransparentContainer4
				.createLayout(InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout);

		IWDToolBarButton _PrepareDataButton_2 = (IWDToolBarButton) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton, "PrepareDataButton_2");
		_PrepareDataButton_2.setText(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.CCLandscapeTray.TransparentContainer_0.TransparentContainer4.PrepareDataButton_2.text"));
		_PrepareDataButton_2.setTooltip(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.CCLandscapeTray.TransparentContainer_0.TransparentContainer4.PrepareDataButton_2.tooltip"));
		// Fires PrepareDownloadCC.
		_PrepareDataButton_2.setOnAction(this.wdAlterEgo.getAction("PrepareDownloadCC"));
		IWDMatrixData _PrepareDataButton_2__LayoutData = (IWDMatrixData) _PrepareDataButton_2.createLayoutData(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		// Right-aligned within its cell.
		_PrepareDataButton_2__LayoutData.setHAlign(WDCellHAlign.valueOf("right"));
		_TransparentContainer4.addChild(_PrepareDataButton_2);

		IWDCheckBox _CCDownloadAll = (IWDCheckBox) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox, "CCDownloadAll");
		_CCDownloadAll.setText(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.CCLandscapeTray.TransparentContainer_0.TransparentContainer4.CCDownloadAll.text"));
		_CCDownloadAll.setTooltip(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.CCLandscapeTray.TransparentContainer_0.TransparentContainer4.CCDownloadAll.tooltip"));
		// Bound to the CCDownloadAll boolean.
		_CCDownloadAll.bindChecked("CCDownloadAll");
		IWDMatrixData _CCDownloadAll__LayoutData = (IWDMatrixData) _CCDownloadAll.createLayoutData(InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null
				? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
				: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		_TransparentContainer4.addChild(_CCDownloadAll);

		IWDFileDownload _FileDownload_2 = (IWDFileDownload) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload, "FileDownload_2");
		_FileDownload_2.setText(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.CCLandscapeTray.TransparentContainer_0.TransparentContainer4.FileDownload_2.Property.text.value"));
		_FileDownload_2.setTooltip(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.CCLandscapeTray.TransparentContainer_0.TransparentContainer4.FileDownload_2.tooltip"));
		// The file download offers the binary value that DownloadDataCC holds when it is clicked.
		_FileDownload_2.bindData("DownloadDataCC");
		IWDMatrixData _FileDownload_2__LayoutData = (IWDMatrixData) _FileDownload_2.createLayoutData(InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null
				? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
				: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		// Aligned to the end of the line, like the container itself.
		_FileDownload_2__LayoutData.setHAlign(WDCellHAlign.valueOf("endOfLine"));
		_TransparentContainer4.addChild(_FileDownload_2);
		return _TransparentContainer4;
	}

	/**
	 * FV twin of TransparentContainer4, with its own prepare action, check box and payload.
	 */
	private IWDUIElement wdCreateUITreeForTransparentContainer5() {
		IWDTransparentContainer _TransparentContainer5 = (IWDTransparentContainer) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "TransparentContainer5");
		IWDMatrixData _TransparentContainer5__LayoutData = (IWDMatrixData) _TransparentContainer5.createLayoutData(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		_TransparentContainer5__LayoutData.setHAlign(WDCellHAlign.valueOf("endOfLine"));
		IWDMatrixLayout _TransparentContainer5__Layout = (IWDMatrixLayout) _TransparentContainer5
				.createLayout(InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout);

		IWDToolBarButton _PrepareDataButton_2_24 = (IWDToolBarButton) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton, "PrepareDataButton_2_24");
		_PrepareDataButton_2_24.setText(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.FVLandscapeTray.TransparentContainer_0_18.TransparentContainer5.PrepareDataButton_2_24.text"));
		_PrepareDataButton_2_24.setTooltip(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.FVLandscapeTray.TransparentContainer_0_18.TransparentContainer5.PrepareDataButton_2_24.tooltip"));
		// Fires PrepareDownloadFV.
		_PrepareDataButton_2_24.setOnAction(this.wdAlterEgo.getAction("PrepareDownloadFV"));
		IWDMatrixData _PrepareDataButton_2_24__LayoutData = (IWDMatrixData) _PrepareDataButton_2_24.createLayoutData(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		_PrepareDataButton_2_24__LayoutData.setHAlign(WDCellHAlign.valueOf("right"));
		_TransparentContainer5.addChild(_PrepareDataButton_2_24);

		IWDCheckBox _FVDownloadAll = (IWDCheckBox) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBox"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCheckBox, "FVDownloadAll");
		_FVDownloadAll.setText(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.FVLandscapeTray.TransparentContainer_0_18.TransparentContainer5.FVDownloadAll.text"));
		_FVDownloadAll.setTooltip(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.FVLandscapeTray.TransparentContainer_0_18.TransparentContainer5.FVDownloadAll.tooltip"));
		// Bound to FVDownloadAll, separate from the CC check box.
		_FVDownloadAll.bindChecked("FVDownloadAll");
		IWDMatrixData _FVDownloadAll__LayoutData = (IWDMatrixData) _FVDownloadAll.createLayoutData(InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null
				? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
				: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		_TransparentContainer5.addChild(_FVDownloadAll);

		IWDFileDownload _FileDownload_2_26 = (IWDFileDownload) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload, "FileDownload_2_26");
		_FileDownload_2_26.setText(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.FVLandscapeTray.TransparentContainer_0_18.TransparentContainer5.FileDownload_2_26.Property.text.value"));
		_FileDownload_2_26.setTooltip(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.FVLandscapeTray.TransparentContainer_0_18.TransparentContainer5.FileDownload_2_26.tooltip"));
		// Offers the binary value of DownloadDataFV.
		_FileDownload_2_26.bindData("DownloadDataFV");
		IWDMatrixData _FileDownload_2_26__LayoutData = (IWDMatrixData) _FileDownload_2_26.createLayoutData(InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null
				? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
				: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		_FileDownload_2_26__LayoutData.setHAlign(WDCellHAlign.valueOf("endOfLine"));
		_TransparentContainer5.addChild(_FileDownload_2_26);
		return _TransparentContainer5;
	}

	/**
	 * Element download controls. There is no download-all check box here, unlike the two landscape
	 * download containers.
	 */
	private IWDUIElement wdCreateUITreeForTransparentContainer6() {
		IWDTransparentContainer _TransparentContainer6 = (IWDTransparentContainer) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "TransparentContainer6");
		IWDMatrixData _TransparentContainer6__LayoutData = (IWDMatrixData) _TransparentContainer6.createLayoutData(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		IWDMatrixLayout _TransparentContainer6__Layout = (IWDMatrixLayout) _TransparentContainer6
				.createLayout(InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixLayout);

		IWDToolBarButton _PrepareDataButton_2_24_2 = (IWDToolBarButton) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDToolBarButton, "PrepareDataButton_2_24_2");
		_PrepareDataButton_2_24_2.setText(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.ElementTray.TransparentContainer_0_3.TransparentContainer6.PrepareDataButton_2_24_2.text"));
		_PrepareDataButton_2_24_2.setTooltip(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.ElementTray.TransparentContainer_0_3.TransparentContainer6.PrepareDataButton_2_24_2.tooltip"));
		// The prepare button appears only while PrepareElementDownloadVisible says so.
		_PrepareDataButton_2_24_2.bindVisible("PrepareElementDownloadVisible");
		// Fires PrepareElementDownload.
		_PrepareDataButton_2_24_2.setOnAction(this.wdAlterEgo.getAction("PrepareElementDownload"));
		IWDMatrixData _PrepareDataButton_2_24_2__LayoutData = (IWDMatrixData) _PrepareDataButton_2_24_2.createLayoutData(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		_PrepareDataButton_2_24_2__LayoutData.setHAlign(WDCellHAlign.valueOf("right"));
		_TransparentContainer6.addChild(_PrepareDataButton_2_24_2);

		IWDFileDownload _FileDownload_2_26_0 = (IWDFileDownload) this.wdAlterEgo.createElement(
				InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload == null ? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload"))
						: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFileDownload, "FileDownload_2_26_0");
		_FileDownload_2_26_0.setText(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.ElementTray.TransparentContainer_0_3.TransparentContainer6.FileDownload_2_26_0.Property.text.value"));
		_FileDownload_2_26_0.setTooltip(this.wdAlterEgo
				.getLocalizedText("view.DisplayView.ElementTray.TransparentContainer_0_3.TransparentContainer6.FileDownload_2_26_0.tooltip"));
		// Offers the binary value of DownloadDataElement.
		_FileDownload_2_26_0.bindData("DownloadDataElement");
		IWDMatrixData _FileDownload_2_26_0__LayoutData = (IWDMatrixData) _FileDownload_2_26_0.createLayoutData(InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData == null
				? (InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData = InternalDisplayView
						.class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData"))
				: InternalDisplayView.class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDMatrixData);
		_FileDownload_2_26_0__LayoutData.setHAlign(WDCellHAlign.valueOf("endOfLine"));
		_TransparentContainer6.addChild(_FileDownload_2_26_0);
		return _TransparentContainer6;
	}

	/**
	 * Unlike wdDoInit and wdDoExit, this calls a static DisplayView method rather than the
	 * delegate instance. It passes this wrapper and its context so the static code can reach both,
	 * and passes firstTime through unchanged.
	 */
	public void wdDoModifyView(IWDView view, boolean firstTime) {
		InternalDisplayView.logger.pathT("entering: doModifyView");

		// No finally block, so an exception here skips the exit trace.
		DisplayView.wdDoModifyView(this, wdGetContext(), view, firstTime);
		InternalDisplayView.logger.pathT("exiting: doModifyView");
	}

	/**
	 * Packs the search parameters into a map keyed by the names the outbound plug expects and
	 * navigates through ToSearchView. The keys must match those names exactly.
	 */
	public void wdFirePlugToSearchView(TreeNode _SelectedNode, String _SearchString, boolean _displayDeleted, boolean _displayWithoutAlias,
			boolean _CC) {
		Map parameters = new HashMap();
		parameters.put("SelectedNode", _SelectedNode);
		parameters.put("SearchString", _SearchString);
		// The three flags are boxed as Boolean because the map holds objects.
		parameters.put("displayDeleted", new Boolean(_displayDeleted));
		parameters.put("displayWithoutAlias", new Boolean(_displayWithoutAlias));
		parameters.put("CC", new Boolean(_CC));
		// Navigation uses the plug name ToSearchView.
		this.wdAlterEgo.navigate("ToSearchView", parameters);
	}

	/**
	 * Sends two landscape and date pairs plus the solution and the CC flag. "CC" is the same key
	 * name the dispatcher reads for onPlugFromDualLandscapeView.
	 */
	@Override
	public void wdFirePlugToDualLandscapeView( String _Solution, String _Landscape1, Date _Date1, String _Landscape2, Date _Date2, boolean _CC )
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put( "Solution", _Solution );
		parameters.put( "Landscape1", _Landscape1 );
		parameters.put( "Date1", _Date1 );
		parameters.put( "Landscape2", _Landscape2 );
		parameters.put( "Date2", _Date2 );
		parameters.put( "CC", new Boolean( _CC ) );

		// Navigates through the ToDualLandscapeView plug with the six parameters.
		wdAlterEgo.navigate( "ToDualLandscapeView", parameters );
	}

	/**
	 * Sends the solution, landscape, chosen tree node and CC flag to the history view.
	 */
	@Override
	public void wdFirePlugToHistoryView( String _Solution, String _Landscape, TreeNode _TreeNode, boolean _CC )
	{
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put( "Solution", _Solution );
		parameters.put( "Landscape", _Landscape );
		parameters.put( "TreeNode", _TreeNode );
		parameters.put( "CC", new Boolean( _CC ) );

		// Navigates through the ToHistoryView plug.
		wdAlterEgo.navigate( "ToHistoryView", parameters );
	}

  /**
   * Resolves a class by name for the cached Class fields. A ClassNotFoundException becomes a
   * NoClassDefFoundError with the same message; being unchecked, it lets callers use this inside
   * expressions without a try block.
   */
  static Class class$(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
