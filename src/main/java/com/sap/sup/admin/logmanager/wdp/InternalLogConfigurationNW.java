/*
 * Sets up one Web Dynpro view and hands its behaviour to LogConfigurationNW. Field initializers
 * describe the context leaf-first, mostly as nodes mapped to the LogManagerStart controller. The
 * constructor then builds the root context node from that metadata, creates the delegate and
 * registers ten named actions, in that order. wdCreateUITree assembles the screen from those
 * actions and context attributes: a tab strip, three buttons, and a group holding a table over
 * SelectedFiles with a toolbar. Lifecycle calls, the back events subscribed in wdDoInit and user
 * actions all reach LogConfigurationNW, through the delegate instance or, for wdDoModifyView, its
 * static method; framework classes used along the way are loaded on first use through loadClass
 * and cached in static fields.
 */
package com.sap.sup.admin.logmanager.wdp;

import com.sap.sup.admin.landscape.api.IProduct;
import com.sap.sup.admin.landscape.api.ISolution;
import com.sap.sup.admin.landscape.api.ISystemLandscape;
import com.sap.sup.admin.logmanager.LogConfigurationNW;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDInputFieldAlignment;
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
 * Web Dynpro view wrapper: owns the context tree, the actions and the UI tree, and forwards every
 * event handler and lifecycle call to the LogConfigurationNW delegate.
 */
public class InternalLogConfigurationNW implements IPrivateLogConfigurationNW, IGCIViewDelegate
{

	/**
	 * The static Class fields default to null, so the first use loads the class by name and caches
	 * it. Later uses read the cached field, and a missing class surfaces as NoClassDefFoundError
	 * from loadClass.
	 */
	private static final Location logger = Location.getLocation(InternalLogConfigurationNW.internalLogConfigurationNWClass == null
								? (InternalLogConfigurationNW.internalLogConfigurationNWClass =
												loadClass(
														"com.sap.sup.admin.logmanager.wdp.InternalLogConfigurationNW"))
								: InternalLogConfigurationNW.internalLogConfigurationNWClass);

	/**
	 * Framework-side view object. Every action lookup, element creation, localized text and
	 * navigation goes through it.
	 */
	private final IGCIView wdAlterEgo;

	/**
	 * Holds the view logic. It is created after the context node exists, so the delegate
	 * constructor can already read the context.
	 */
	private final LogConfigurationNW delegate;

	/**
	 * Node infos are built leaf-first because each parent's constructor takes its already-built
	 * children. Reordering these fields would pass null children, since field initializers run top
	 * to bottom.
	 */
	IGCINodeInfo infoInstanceTypes =
			GCIContext.createMappedNode(
					"InstanceTypes",
					null,
					true,
					true,
					false,
					".LogManagerStart.Solutions.SystemLandscapes.Product.MainInstances.Component.InstanceTypes",
					true, false, null, new IGCIAttributeInfo[]
					{
							GCIContext.createMappedAttribute("iNodeID", "iNodeID", false),
							GCIContext.createMappedAttribute("iNodeType", "iNodeType", false),
							GCIContext.createMappedAttribute("ipath", "ipath", false) }, (IGCINodeInfo[]) null);
	/**
	 * The mapped paths nest in the same order as the node infos: Solutions > SystemLandscapes >
	 * Product > MainInstances > Component > InstanceTypes. A path change must match the
	 * controller's context.
	 */
	IGCINodeInfo infoComponent =
			GCIContext
					.createMappedNode(
							"Component",
							null,
							true,
							true,
							false,
							".LogManagerStart.Solutions.SystemLandscapes.Product.MainInstances.Component",
							true, true, null, new IGCIAttributeInfo[]
							{
									GCIContext.createMappedAttribute("cpath", "cpath", false),
									GCIContext.createMappedAttribute("componentname", "componentname", false) },
							new IGCINodeInfo[]
							{ infoInstanceTypes });
	/**
	 * Declared after infoComponent, so the child array here receives a built node; the same holds
	 * for each mapped parent below. Inside this chain each mapped attribute gives one name for
	 * both arguments. The root's mapped attributes instead give a full .LogManagerStart path as
	 * the second argument.
	 */
	IGCINodeInfo infoMainInstances =
			GCIContext.createMappedNode("MainInstances", null, true, true, false,
					".LogManagerStart.Solutions.SystemLandscapes.Product.MainInstances", true, true, null,
					new IGCIAttributeInfo[]
					{
							GCIContext.createMappedAttribute("mhostname", "mhostname", false),
							GCIContext.createMappedAttribute("minstancename", "minstancename", false),
							GCIContext.createMappedAttribute("mpath", "mpath", false) }, new IGCINodeInfo[]
					{ infoComponent });
	/**
	 * Product carries name, installation and sid, and wraps MainInstances. Solutions and
	 * SystemLandscapes also have an attribute called name; each sits on its own node, so a binding
	 * needs the node path to tell them apart.
	 */
	IGCINodeInfo infoProduct =
			GCIContext.createMappedNode("Product", null, true, true, false,
					".LogManagerStart.Solutions.SystemLandscapes.Product", true, true, null, new IGCIAttributeInfo[]
					{
							GCIContext.createMappedAttribute("name", "name", false),
							GCIContext.createMappedAttribute("installation", "installation", false),
							GCIContext.createMappedAttribute("sid", "sid", false) }, new IGCINodeInfo[]
					{ infoMainInstances });
	/**
	 * This is the only mapped node here whose third flag is false, unlike its siblings. Check this
	 * difference before copying its settings.
	 */
	IGCINodeInfo infoSystemLandscapes =
			GCIContext.createMappedNode("SystemLandscapes", null, false, true, false,
					".LogManagerStart.Solutions.SystemLandscapes", true, true, null, new IGCIAttributeInfo[]
					{ GCIContext.createMappedAttribute("name", "name", false) },
					new IGCINodeInfo[]
					{ infoProduct });
	/**
	 * Top of the six-level landscape chain. Only this node appears in the root's child array.
	 * SystemLandscapes, Product, MainInstances, Component and InstanceTypes exist solely as its
	 * descendants, so dropping it here drops all six. Within the chain, only InstanceTypes passes
	 * false as the second boolean after its mapped path.
	 */
	IGCINodeInfo infoSolutions =
			GCIContext.createMappedNode("Solutions", null, true, true, false, ".LogManagerStart.Solutions", true, true,
					null, new IGCIAttributeInfo[]
					{ GCIContext.createMappedAttribute("name", "name", false) },
					new IGCINodeInfo[]
					{ infoSystemLandscapes });
	/**
	 * First of the flat mapped nodes under LogManagerStart. It and every later mapped node pass
	 * false as the fourth argument, while each node of the Solutions chain passes true. Keep that
	 * split when adding a node to either group. It has no child infos.
	 */
	IGCINodeInfo infoFileSelection =
			GCIContext.createMappedNode("FileSelection", null, true, false, false,
					".LogManagerStart.FileSelection", true, true, null, new IGCIAttributeInfo[]
					{
							GCIContext.createMappedAttribute("server_ID", "server_ID", false),
							GCIContext.createMappedAttribute("fileLocation", "fileLocation", false),
							GCIContext.createMappedAttribute("type", "type", false) }, (IGCINodeInfo[]) null);
	/**
	 * Local, unmapped node with five fixed host columns plus a hostname label. More hosts would
	 * need new attributes here.
	 */
	IGCINodeInfo infoTREXHosts =
			GCIContext.createNode("TREXHosts", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[]
			{
					GCIContext.createAttribute("hostname", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("host01", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("host02", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("host03", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("host04", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("host05", "ddic:com.sap.dictionary.string", null, null, false, false) },
					(IGCINodeInfo[]) null);
	/**
	 * Same five-slot layout as TREXHosts, with NODE01..NODE05 paired to host01..host05 by index.
	 */
	IGCINodeInfo infoTREXLogging =
			GCIContext.createNode("TREXLogging", null, true, false, true, false, false, true, null,
					new IGCIAttributeInfo[]
					{
							GCIContext.createAttribute("LOGGER", "ddic:com.sap.dictionary.string", null, null, false,
							false),
							GCIContext.createAttribute("NODE01", "ddic:com.sap.dictionary.string", null, null, false,
							false),
							GCIContext.createAttribute("NODE02", "ddic:com.sap.dictionary.string", null, null, false,
							false),
							GCIContext.createAttribute("NODE03", "ddic:com.sap.dictionary.string", null, null, false,
							false),
							GCIContext.createAttribute("NODE04", "ddic:com.sap.dictionary.string", null, null, false,
							false),
							GCIContext.createAttribute("NODE05", "ddic:com.sap.dictionary.string", null, null, false,
							false) }, (IGCINodeInfo[]) null);
	/**
	 * Four tab titles, each paired by number with an isTabNN boolean.
	 */
	IGCINodeInfo infoTabHeader =
			GCIContext.createNode("TabHeader", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[]
			{
					GCIContext.createAttribute("tab01", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("tab02", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("tab03", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("tab04", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("isTab01", "ddic:com.sap.dictionary.boolean", null, null, false, false),
					GCIContext.createAttribute("isTab02", "ddic:com.sap.dictionary.boolean", null, null, false, false),
					GCIContext.createAttribute("isTab03", "ddic:com.sap.dictionary.boolean", null, null, false, false),
					GCIContext.createAttribute("isTab04", "ddic:com.sap.dictionary.boolean", null, null, false, false) },
					(IGCINodeInfo[]) null);
	/**
	 * Unlike the neighbouring local nodes, testNode sets the seventh flag to true.
	 */
	IGCINodeInfo infoTestNode =
			GCIContext.createNode("testNode", null, true, false, true, false, true, true, null, new IGCIAttributeInfo[]
			{ GCIContext.createAttribute("test", "ddic:com.sap.dictionary.string", null, null, false, false) }, (IGCINodeInfo[]) null);
	/**
	 * Holds the same single string attribute test as testNode and differs from it only in the
	 * seventh flag. Its flags match those of the Node_n and TNode_n series that follow.
	 */
	IGCINodeInfo infoNodeTemplate =
			GCIContext.createNode("NodeTemplate", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[]
			{ GCIContext.createAttribute("test", "ddic:com.sap.dictionary.string", null, null, false, false) }, (IGCINodeInfo[]) null);
	/**
	 * Node_1 to Node_9 pass null for both the attribute array and the child array, so each is an
	 * empty container node; in this series only Node_0 declares attributes. Each one must still be
	 * named in the root's child array to exist.
	 */
	IGCINodeInfo infoNode_1 =
			GCIContext.createNode("Node_1", null, true, false, true, false, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
	IGCINodeInfo infoNode_2 =
			GCIContext.createNode("Node_2", null, true, false, true, false, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
	IGCINodeInfo infoNode_3 =
			GCIContext.createNode("Node_3", null, true, false, true, false, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
	IGCINodeInfo infoNode_4 =
			GCIContext.createNode("Node_4", null, true, false, true, false, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
	IGCINodeInfo infoNode_5 =
			GCIContext.createNode("Node_5", null, true, false, true, false, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
	IGCINodeInfo infoNode_6 =
			GCIContext.createNode("Node_6", null, true, false, true, false, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
	IGCINodeInfo infoNode_7 =
			GCIContext.createNode("Node_7", null, true, false, true, false, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
	IGCINodeInfo infoNode_8 =
			GCIContext.createNode("Node_8", null, true, false, true, false, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
	/**
	 * Listed in the root's child array between Node_8 and Node_9, matching where it is declared
	 * rather than its number. It declares test and xtestx, like TNode_0; the other members of both
	 * series declare none.
	 */
	IGCINodeInfo infoNode_0 =
			GCIContext.createNode("Node_0", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[]
			{ GCIContext.createAttribute("test", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("xtestx", "ddic:com.sap.dictionary.string", null, null, false, false) }, (IGCINodeInfo[]) null);
	IGCINodeInfo infoNode_9 =
			GCIContext.createNode("Node_9", null, true, false, true, false, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
	/**
	 * Mirrors Node_0, with the same two string attributes and the same flags. TNode_1 to TNode_9
	 * below are empty like Node_1 to Node_9.
	 */
	IGCINodeInfo infoTNode_0 =
			GCIContext.createNode("TNode_0", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[]
			{ GCIContext.createAttribute("test", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("xtestx", "ddic:com.sap.dictionary.string", null, null, false, false) }, (IGCINodeInfo[]) null);
	IGCINodeInfo infoTNode_1 =
			GCIContext.createNode("TNode_1", null, true, false, true, false, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
	IGCINodeInfo infoTNode_2 =
			GCIContext.createNode("TNode_2", null, true, false, true, false, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
	IGCINodeInfo infoTNode_3 =
			GCIContext.createNode("TNode_3", null, true, false, true, false, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
	IGCINodeInfo infoTNode_4 =
			GCIContext.createNode("TNode_4", null, true, false, true, false, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
	IGCINodeInfo infoTNode_5 =
			GCIContext.createNode("TNode_5", null, true, false, true, false, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
	IGCINodeInfo infoTNode_6 =
			GCIContext.createNode("TNode_6", null, true, false, true, false, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
	IGCINodeInfo infoTNode_7 =
			GCIContext.createNode("TNode_7", null, true, false, true, false, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
	IGCINodeInfo infoTNode_8 =
			GCIContext.createNode("TNode_8", null, true, false, true, false, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
	IGCINodeInfo infoTNode_9 =
			GCIContext.createNode("TNode_9", null, true, false, true, false, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
	/**
	 * Rows of the tabx table come from here. The table shows nodeID, filename and destination.
	 * hostname is mapped too, but no column is bound to it, so its values reach only code that
	 * reads the context.
	 */
	IGCINodeInfo infoSelectedFiles =
			GCIContext.createMappedNode("SelectedFiles", null, true, false, false,
					".LogManagerStart.SelectedFiles", true, true, null, new IGCIAttributeInfo[]
					{
							GCIContext.createMappedAttribute("filename", "filename", false),
							GCIContext.createMappedAttribute("hostname", "hostname", false),
							GCIContext.createMappedAttribute("destination", "destination", false),
							GCIContext.createMappedAttribute("nodeID", "nodeID", false) }, (IGCINodeInfo[]) null);
	/**
	 * Maps nodeName, hostname and instancepath from LogManagerStart.NodeList. The name hostname
	 * also appears on SelectedFiles and as a root attribute; each is a separate attribute,
	 * addressed through its own node.
	 */
	IGCINodeInfo infoNodeList =
			GCIContext.createMappedNode("NodeList", null, true, false, false, ".LogManagerStart.NodeList", true, true, null,
					new IGCIAttributeInfo[]
					{
							GCIContext.createMappedAttribute("nodeName", "nodeName", false),
							GCIContext.createMappedAttribute("hostname", "hostname", false),
							GCIContext.createMappedAttribute("instancepath", "instancepath", false) }, (IGCINodeInfo[]) null);
	/**
	 * Maps pattern, area and pathoLogStore from the controller's PatternList. Like every flat
	 * mapped node here, it has no child infos.
	 */
	IGCINodeInfo infoPatternList =
			GCIContext.createMappedNode("PatternList", null, true, false, false,
					".LogManagerStart.PatternList", true, true, null, new IGCIAttributeInfo[]
					{
							GCIContext.createMappedAttribute("pattern", "pattern", false),
							GCIContext.createMappedAttribute("area", "area", false),
							GCIContext.createMappedAttribute("pathoLogStore", "pathoLogStore", false) }, (IGCINodeInfo[]) null);
	/**
	 * Five window attributes, WindowInstance01 to WindowInstance05, each mapped one to one under
	 * the same name in the controller's Popup node.
	 */
	IGCINodeInfo infoPopup =
			GCIContext
					.createMappedNode("Popup", null, true, false, false, ".LogManagerStart.Popup", true, true, null,
							new IGCIAttributeInfo[]
							{
									GCIContext.createMappedAttribute("WindowInstance01", "WindowInstance01", false),
									GCIContext.createMappedAttribute("WindowInstance02", "WindowInstance02", false),
									GCIContext.createMappedAttribute("WindowInstance03", "WindowInstance03", false),
									GCIContext.createMappedAttribute("WindowInstance04", "WindowInstance04", false),
									GCIContext.createMappedAttribute("WindowInstance05", "WindowInstance05", false) }, (IGCINodeInfo[]) null);
	/**
	 * Three mapped attributes, solution, landscape and product, under
	 * LogManagerStart.SolutionTransfer.
	 */
	IGCINodeInfo infoSolutionTransfer =
			GCIContext.createMappedNode("SolutionTransfer", null, true, false, false,
					".LogManagerStart.SolutionTransfer", true, true, null, new IGCIAttributeInfo[]
					{
							GCIContext.createMappedAttribute("solution", "solution", false),
							GCIContext.createMappedAttribute("landscape", "landscape", false),
							GCIContext.createMappedAttribute("product", "product", false) }, (IGCINodeInfo[]) null);
	/**
	 * Nine mapped attributes. There is one current name for each of solution, landscape, product,
	 * main instance, component and config stores, then currentSid, currentInstnr and
	 * currentj2eeVersion. Each name is given twice and must exist under
	 * LogManagerStart.CurrentSolutions.
	 */
	IGCINodeInfo infoCurrentSolutions =
			GCIContext.createMappedNode("CurrentSolutions", null, true, false, false,
					".LogManagerStart.CurrentSolutions", true, true, null, new IGCIAttributeInfo[]
					{
							GCIContext.createMappedAttribute("currentSolutionName", "currentSolutionName", false),
							GCIContext.createMappedAttribute("currentLandscapeName", "currentLandscapeName", false),
							GCIContext.createMappedAttribute("currentProductName", "currentProductName", false),
							GCIContext.createMappedAttribute("currentMainInstanceName", "currentMainInstanceName", false),
							GCIContext.createMappedAttribute("currentComponentName", "currentComponentName", false),
							GCIContext.createMappedAttribute("currentConfigStoresName", "currentConfigStoresName", false),
							GCIContext.createMappedAttribute("currentSid", "currentSid", false),
							GCIContext.createMappedAttribute("currentInstnr", "currentInstnr", false),
							GCIContext.createMappedAttribute("currentj2eeVersion", "currentj2eeVersion", false) }, (IGCINodeInfo[]) null);
	/**
	 * Root of the view context. Mapped attributes read and write the LogManagerStart controller's
	 * values; the local ones (template, test, counterX, selectedFile, hostnamelocal,
	 * filenamelocal) exist only in this view. The child array order must list every node info
	 * above, or that node is absent at runtime.
	 */
	IGCINodeInfo infoContext =
			GCIContext.createNode("Context", null, true, true, false, true, false, true, null, new IGCIAttributeInfo[]
			{
					GCIContext.createMappedAttribute("selectedTab", ".LogManagerStart.selectedTab", false),
					GCIContext.createAttribute("template", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("test", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("counterX", "ddic:com.sap.dictionary.integer", null, null, false, false),
					GCIContext.createAttribute("selectedFile", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createMappedAttribute("fileNameLength", ".LogManagerStart.fileNameLength", false),
					GCIContext.createMappedAttribute("hostname", ".LogManagerStart.hostname", false),
					GCIContext.createMappedAttribute("filename", ".LogManagerStart.filename", false),
					GCIContext.createMappedAttribute("logFormat", ".LogManagerStart.logFormat", false),
					GCIContext.createAttribute("hostnamelocal", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createAttribute("filenamelocal", "ddic:com.sap.dictionary.string", null, null, false, false),
					GCIContext.createMappedAttribute("patternType", ".LogManagerStart.patternType", false),
					GCIContext.createMappedAttribute("actionSource", ".LogManagerStart.actionSource", false) },
					new IGCINodeInfo[]
					{ infoSolutions, infoFileSelection, infoTREXHosts, infoTREXLogging, infoTabHeader,
							infoTestNode, infoNodeTemplate, infoNode_1, infoNode_2, infoNode_3, infoNode_4, infoNode_5,
							infoNode_6, infoNode_7, infoNode_8, infoNode_0, infoNode_9, infoTNode_0, infoTNode_1,
							infoTNode_2, infoTNode_3, infoTNode_4, infoTNode_5, infoTNode_6, infoTNode_7, infoTNode_8,
							infoTNode_9, infoSelectedFiles, infoNodeList, infoPatternList, infoPopup,
							infoSolutionTransfer, infoCurrentSolutions });

	/**
	 * Not final, because wdInitContextNode assigns it after construction has begun. It stays null
	 * until the constructor's second statement, so a call to wdGetContext or wdGetRootNode before
	 * that returns null.
	 */
	private IContextNode contextNode;

	/**
	 * Must run before the delegate is built and before any UI binding resolves, since bindings
	 * name attributes of this node.
	 */
	private void wdInitContextNode()
	{
		// A null parent makes this the root node.
		this.contextNode = new IPrivateLogConfigurationNW.IContextNode(this, infoContext, (Node) null);
	}

	/**
	 * Both getters return the same object. This one types it as the generic IWDNode; wdGetContext
	 * below types it as IContextNode.
	 */
	public IWDNode wdGetRootNode()
	{
		return this.contextNode;
	}

	public IContextNode wdGetContext()
	{
		return this.contextNode;
	}

	/**
	 * Actions are looked up by name, so these strings must equal the names given to createAction
	 * in the constructor. A mismatch yields whatever getAction returns for an unknown name, not a
	 * compile error.
	 */
	public IWDAction wdGetTableSelectAction()
	{
		return this.wdAlterEgo.getAction("tableSelect");
	}

	public IWDAction wdGetBackAction()
	{
		// Bound to the Back button in wdCreateUITree, which starts hidden.
		return this.wdAlterEgo.getAction("Back");
	}

	public IWDAction wdGetTabSelectAction()
	{
		return this.wdAlterEgo.getAction("tabSelect");
	}

	public IWDAction wdGetDisplayFileContentAction()
	{
		return this.wdAlterEgo.getAction("displayFileContent");
	}

	public IWDAction wdGetShowFileDisplayPopupAction()
	{
		// ToolBarButton2 in the table toolbar triggers this action.
		return this.wdAlterEgo.getAction("showFileDisplayPopup");
	}

	public IWDAction wdGetTableFileListSelectAction()
	{
		return this.wdAlterEgo.getAction("tableFileListSelect");
	}

	public IWDAction wdGetShowDirectoryListAction()
	{
		// ToolBarButton1, the last toolbar item, triggers this action.
		return this.wdAlterEgo.getAction("showDirectoryList");
	}

	public IWDAction wdGetShowLogPatternPopupAction()
	{
		// The FilePattern button triggers this action.
		return this.wdAlterEgo.getAction("showLogPatternPopup");
	}

	public IWDAction wdGetTableSelectFileAction()
	{
		// The tabx table fires this action when its lead selection changes.
		return this.wdAlterEgo.getAction("tableSelectFile");
	}

	public IWDAction wdGetShowLogStorePatternAction()
	{
		// The LogStores button triggers this action.
		return this.wdAlterEgo.getAction("showLogStorePattern");
	}

	/**
	 * An unnamed action created at runtime; it cannot be found again by getAction.
	 */
	public IWDAction wdCreateAction(IPrivateLogConfigurationNW.WDActionEventHandler eventHandler, String text)
	{
		// Passes null for both the name and the fourth argument, where the constructor passes an
		// empty string.
		return this.wdAlterEgo.createAction(null, eventHandler, text, null);
	}

	public IWDAction wdCreateNamedAction(IPrivateLogConfigurationNW.WDActionEventHandler eventHandler, String name,
					String text)
	{
		// Same call as wdCreateAction, with the name passed through. The fourth argument is null
		// here but an empty string for the ten actions registered in the constructor.
		return this.wdAlterEgo.createAction(name, eventHandler, text, null);
	}

	/**
	 * Order matters. The context comes first, then the delegate, then the named actions, so the
	 * getters above and the UI tree find them. Each action gets an empty text and an empty fourth
	 * argument.
	 */
	public InternalLogConfigurationNW(IGCIView alterEgo)
	{
		// Stored before anything else, because the delegate built two statements later receives
		// this wrapper. Every getter it could call, such as wdGetAPI or the action lookups, reads
		// this field.
		this.wdAlterEgo = alterEgo;
		// All info fields, including infoContext, are already set here. Java runs field
		// initializers before the constructor body, so the root node is built from complete
		// metadata.
		wdInitContextNode();
		// No named action exists yet at this point, since the createAction calls follow. Code in
		// the delegate's constructor that asks for an action by name therefore runs before any of
		// the ten is registered.
		this.delegate = new LogConfigurationNW(this);
		// Each call pairs an action name with the matching handler constant from
		// IPrivateLogConfigurationNW. The names here, the getters above and the getAction calls in
		// wdCreateUITree must agree letter for letter, including case, as in Back.
		this.wdAlterEgo.createAction("tableSelect",
				IPrivateLogConfigurationNW.WDActionEventHandler.TABLE_SELECT, "", "");
		this.wdAlterEgo.createAction("Back", IPrivateLogConfigurationNW.WDActionEventHandler.BACK, "",
				"");
		this.wdAlterEgo.createAction("tabSelect", IPrivateLogConfigurationNW.WDActionEventHandler.TAB_SELECT,
				"", "");
		this.wdAlterEgo.createAction("displayFileContent",
				IPrivateLogConfigurationNW.WDActionEventHandler.DISPLAY_FILE_CONTENT, "", "");
		this.wdAlterEgo.createAction("showFileDisplayPopup",
				IPrivateLogConfigurationNW.WDActionEventHandler.SHOW_FILE_DISPLAY_POPUP, "", "");
		this.wdAlterEgo.createAction("tableFileListSelect",
				IPrivateLogConfigurationNW.WDActionEventHandler.TABLE_FILE_LIST_SELECT, "", "");
		this.wdAlterEgo.createAction("showDirectoryList",
				IPrivateLogConfigurationNW.WDActionEventHandler.SHOW_DIRECTORY_LIST, "", "");
		this.wdAlterEgo.createAction("showLogPatternPopup",
				IPrivateLogConfigurationNW.WDActionEventHandler.SHOW_LOG_PATTERN_POPUP, "", "");
		this.wdAlterEgo.createAction("tableSelectFile",
				IPrivateLogConfigurationNW.WDActionEventHandler.TABLE_SELECT_FILE, "", "");
		// Last registration; wdGetShowLogStorePatternAction and the LogStores button both look up
		// this name.
		this.wdAlterEgo.createAction("showLogStorePattern",
				IPrivateLogConfigurationNW.WDActionEventHandler.SHOW_LOG_STORE_PATTERN, "", "");
	}

	/**
	 * Hands out the same IGCIView held in wdAlterEgo, typed as the controller API.
	 */
	public IWDViewController wdGetAPI()
	{
		return this.wdAlterEgo;
	}

	/**
	 * Subscribes to LogManagerStart's return events before the delegate initializes, so events
	 * fired during delegate init are already delivered. The handler names must match the dispatch
	 * strings in wdInvokeEventHandler.
	 */
	public void wdDoInit()
	{
		// The entry and exit trace lines bracket both the subscriptions and the delegate call.
		logger.pathT("entering: wdDoInit");
		// The first argument is the handler name later passed to wdInvokeEventHandler; the last
		// two name the source controller and its event. Each of the three back events gets its own
		// handler.
		this.wdAlterEgo.subscribeSelfToEvent("handleFileContentBackEvent",
				null, "LogManagerStart", "FileContentBackEvent");
		this.wdAlterEgo.subscribeSelfToEvent("handleDirectoryListBackEvent", null,
				"LogManagerStart", "DirectoryListBackEvent");
		this.wdAlterEgo.subscribeSelfToEvent("handlePatternListBackEvent", null,
				"LogManagerStart", "PatternListBackEvent");
		// Runs only after all three subscriptions are in place.
		this.delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
	}

	/**
	 * Mirrors wdDoInit. It unsubscribes first so no back event reaches a delegate that is already
	 * exiting.
	 */
	public void wdDoExit()
	{
		logger.pathT("entering: wdDoExit");
		// Each unsubscribe repeats the four arguments of its matching subscribe in wdDoInit.
		// Changing one side without the other leaves the pair unmatched.
		this.wdAlterEgo.unsubscribeSelfFromEvent(
				"handleFileContentBackEvent", null, "LogManagerStart",
				"FileContentBackEvent");
		this.wdAlterEgo.unsubscribeSelfFromEvent("handleDirectoryListBackEvent",
				null, "LogManagerStart", "DirectoryListBackEvent");
		this.wdAlterEgo.unsubscribeSelfFromEvent("handlePatternListBackEvent",
				null, "LogManagerStart", "PatternListBackEvent");
		this.delegate.wdDoExit();
		logger.pathT("exiting: wdDoExit");
	}

	/**
	 * A plain forwarding method outside the event dispatch. wdInvokeEventHandler has no branch for
	 * it, so it runs only when code calls it directly on the wrapper.
	 */
	public void displayFileListContent()
	{
		this.delegate.displayFileListContent();
	}

	/**
	 * Dispatch is by exact handler-name string. An unknown name throws NoSuchMethodException, and
	 * the finally block still logs the exit. Event parameters are fetched by name and cast, so a
	 * wrong parameter type fails here with ClassCastException.
	 */
	public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException
	{
		// The handler name is passed as the trace argument, so each entry line shows which branch
		// was asked for.
		logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
		try {
			// Each comparison puts the literal first, so a null handlerName matches no branch and
			// reaches the NoSuchMethodException. A null event instead fails with
			// NullPointerException in any branch that reads it, or when the exception message is
			// built.
			if ("onActiontableSelect".equals(handlerName))
			{
				// The view parameter is fetched with IWDView as the expected class, which is
				// loaded and cached on first use, and the result is then cast to that same type.
				this.delegate.onActiontableSelect(event,
						(IWDView) event.getObject("view",
								iwdViewClass == null
								? (iwdViewClass =
												loadClass(
														"com.sap.tc.webdynpro.progmodel.api.IWDView"))
								: iwdViewClass));
				// Every branch returns null, so callers never get a result value from a handler.
				return null;
			}
			// The three plug parameters are read by the names currentSolution, currentLandscape
			// and currentProduct. The outbound plug of the selecting view must use those exact
			// names.
			if ("onPlugFromSolutionSelectView".equals(handlerName))
			{
				// Each of the three parameters uses its own cached Class field. The first plug
				// event loads ISolution, ISystemLandscape and IProduct, and later events reuse
				// them.
				this.delegate.onPlugFromSolutionSelectView(event, (ISolution) event.getObject("currentSolution",
								solutionClass == null ? (solutionClass = loadClass(
																"com.sap.sup.admin.landscape.api.ISolution"))
										: solutionClass),
						 (ISystemLandscape) event.getObject("currentLandscape",
										systemLandscapeClass == null ? (systemLandscapeClass = loadClass(
																		"com.sap.sup.admin.landscape.api.ISystemLandscape"))
												: systemLandscapeClass), (IProduct) event.getObject("currentProduct",
																productClass == null
																? (productClass =
																				loadClass(
																						"com.sap.sup.admin.landscape.api.IProduct"))
																: productClass));
				return null;
			}
			if ("onActionBack".equals(handlerName))
			{
				// Same view-parameter lookup as the tableSelect branch, sharing the iwdViewClass
				// cache.
				this.delegate.onActionBack(event,
						(IWDView) event.getObject("view",
								iwdViewClass == null
								? (iwdViewClass =
												loadClass(
														"com.sap.tc.webdynpro.progmodel.api.IWDView"))
								: iwdViewClass));
				return null;
			}
			if ("onActiontabSelect".equals(handlerName))
			{
				// From here on, branches forward only the event; any parameters are left for the
				// delegate to read from it.
				this.delegate.onActiontabSelect(event);
				return null;
			}
			if ("onActiondisplayFileContent".equals(handlerName))
			{
				this.delegate.onActiondisplayFileContent(event);
				return null;
			}
			if ("onActionshowFileDisplayPopup".equals(handlerName))
			{
				this.delegate.onActionshowFileDisplayPopup(event);
				return null;
			}
			// Back events subscribed in wdDoInit go through the same chain as UI actions; their
			// names start with handle rather than onAction.
			if ("handleFileContentBackEvent".equals(handlerName))
			{
				this.delegate.handleFileContentBackEvent(event);
				return null;
			}
			if ("onActiontableFileListSelect".equals(handlerName))
			{
				this.delegate.onActiontableFileListSelect(event);
				return null;
			}
			if ("onActionshowDirectoryList".equals(handlerName))
			{
				this.delegate.onActionshowDirectoryList(event);
				return null;
			}
			if ("handleDirectoryListBackEvent".equals(handlerName))
			{
				this.delegate.handleDirectoryListBackEvent(event);
				return null;
			}
			// Dispatches the name onActionshowLogPattern, while the action created in the
			// constructor is named showLogPatternPopup. The handler name comes from the action's
			// event handler binding, not from the action name.
			if ("onActionshowLogPattern".equals(handlerName))
			{
				this.delegate.onActionshowLogPattern(event);
				return null;
			}
			if ("handlePatternListBackEvent".equals(handlerName))
			{
				this.delegate.handlePatternListBackEvent(event);
				return null;
			}
			if ("onActiontableSelectFile".equals(handlerName))
			{
				this.delegate.onActiontableSelectFile(event);
				return null;
			}
			if ("onActionshowLogStorePattern".equals(handlerName))
			{
				this.delegate.onActionshowLogStorePattern(event);
				return null;
			}
			// Only the handler name and the event name go into the message; no event parameters
			// are included.
			throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
		}
		finally {
			// Runs on every normal return, on the NoSuchMethodException and on any exception from
			// the delegate, so entry and exit traces stay paired.
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	/**
	 * Typed counterpart of the onActiontableSelect dispatch branch. It calls the same delegate
	 * method, but the view arrives as a parameter instead of being read from the event.
	 */
	public void onActiontableSelect(IWDCustomEvent wdEvent, IWDView _view)
	{
		this.delegate.onActiontableSelect(wdEvent, _view);
	}

	/**
	 * The parameter order solution, landscape, product matches the dispatch branch, which reads
	 * them from the event as currentSolution, currentLandscape and currentProduct.
	 */
	public void onPlugFromSolutionSelectView(IWDCustomEvent wdEvent, ISolution _currentSolution,
					ISystemLandscape _currentLandscape, IProduct _currentProduct)
	{
		this.delegate.onPlugFromSolutionSelectView(wdEvent, _currentSolution, _currentLandscape, _currentProduct);
	}

	/**
	 * Forwards the arguments unchanged, like the other typed methods here; none of them adds trace
	 * lines, unlike wdInvokeEventHandler.
	 */
	public void onActionBack(IWDCustomEvent wdEvent, IWDView _view)
	{
		this.delegate.onActionBack(wdEvent, _view);
	}

	public void onActiontabSelect(IWDCustomEvent wdEvent)
	{
		this.delegate.onActiontabSelect(wdEvent);
	}

	public void onActiondisplayFileContent(IWDCustomEvent wdEvent)
	{
		this.delegate.onActiondisplayFileContent(wdEvent);
	}

	public void onActionshowFileDisplayPopup(IWDCustomEvent wdEvent)
	{
		this.delegate.onActionshowFileDisplayPopup(wdEvent);
	}

	/**
	 * The subscription in wdDoInit also routes LogManagerStart's FileContentBackEvent to the same
	 * delegate method through wdInvokeEventHandler.
	 */
	public void handleFileContentBackEvent(IWDCustomEvent wdEvent)
	{
		this.delegate.handleFileContentBackEvent(wdEvent);
	}

	public void onActiontableFileListSelect(IWDCustomEvent wdEvent)
	{
		this.delegate.onActiontableFileListSelect(wdEvent);
	}

	public void onActionshowDirectoryList(IWDCustomEvent wdEvent)
	{
		this.delegate.onActionshowDirectoryList(wdEvent);
	}

	public void handleDirectoryListBackEvent(IWDCustomEvent wdEvent)
	{
		this.delegate.handleDirectoryListBackEvent(wdEvent);
	}

	public void onActionshowLogPattern(IWDCustomEvent wdEvent)
	{
		this.delegate.onActionshowLogPattern(wdEvent);
	}

	public void handlePatternListBackEvent(IWDCustomEvent wdEvent)
	{
		this.delegate.handlePatternListBackEvent(wdEvent);
	}

	public void onActiontableSelectFile(IWDCustomEvent wdEvent)
	{
		this.delegate.onActiontableSelectFile(wdEvent);
	}

	public void onActionshowLogStorePattern(IWDCustomEvent wdEvent)
	{
		this.delegate.onActionshowLogStorePattern(wdEvent);
	}

	/**
	 * Looks up the controller by the literal name "LogManagerStart" and casts it. It fails with
	 * ClassCastException if that component's public interface is of another type.
	 */
	public IPublicLogManagerStart wdGetLogManagerStartController()
	{
		// Resolved on each call and not cached, so every call repeats the component lookup.
		return
				(IPublicLogManagerStart) this.wdAlterEgo.getComponentGCI().getPublicInterface("LogManagerStart");
	}

	/**
	 * Builds the view tree in order: the tab strip, then the FilePattern, LogStores and Back
	 * buttons, then the action group. Child order sets the order in the flow layout.
	 */
	public IWDViewElement wdCreateUITree()
	{
		// The root of the tree; every other element built here ends up beneath it, either directly
		// or through GroupAction.
		IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer) this.wdAlterEgo.createElement(
						transparentContainerClass == null
						? (transparentContainerClass =
										loadClass(
												"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer"))
						: transparentContainerClass, "RootUIElementContainer");
		// The returned layout is not used further. The call itself gives the container a flow
		// layout, and the (Object) cast only widens before the narrowing cast.
		IWDFlowLayout _RootUIElementContainer__Layout = (IWDFlowLayout) _RootUIElementContainer.createLayout(
						flowLayoutClass == null ? (flowLayoutClass =
																		loadClass(
																				"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout"))
								: flowLayoutClass);
		// Created with the id LogConfigTabStrip and added to the root before every other child.
		IWDTabStrip _LogConfigTabStrip = (IWDTabStrip) this.wdAlterEgo.createElement(
						tabStripClass == null ? (tabStripClass =
																loadClass(
																		"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip"))
								: tabStripClass, "LogConfigTabStrip");
		// The root attribute selectedTab maps to .LogManagerStart.selectedTab, so the selected tab
		// is read from and written to the controller.
		_LogConfigTabStrip.bindSelectedTab("selectedTab");
		// Default flow data; created only so the element has layout data for the parent's flow
		// layout.
		IWDFlowData _LogConfigTabStrip__LayoutData = (IWDFlowData) _LogConfigTabStrip.createLayoutData(
						flowDataClass == null ? (flowDataClass =
																		loadClass(
																				"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData"))
								: flowDataClass);
		_RootUIElementContainer.addChild(_LogConfigTabStrip);
		IWDButton _FilePattern = (IWDButton) this.wdAlterEgo.createElement(
						buttonClass == null ? (buttonClass = loadClass(
																"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton"))
								: buttonClass, "FilePattern");
		// Localized keys are literals built from view.LogConfigurationNW, the element path and the
		// property. Renaming an element does not change the key it reads.
		_FilePattern.setText(this.wdAlterEgo.getLocalizedText(
						"view.LogConfigurationNW.FilePattern.text"));
		_FilePattern.setTooltip(this.wdAlterEgo.getLocalizedText(
						"view.LogConfigurationNW.FilePattern.tooltip"));
		// Clicks fire showLogPatternPopup, the action registered in the constructor.
		_FilePattern.setOnAction(this.wdAlterEgo.getAction("showLogPatternPopup"));
		// The layout data keeps its defaults, unlike LogStores and Back, which get 3px of left
		// padding.
		IWDFlowData _FilePattern__LayoutData = (IWDFlowData) _FilePattern.createLayoutData(
						flowDataClass == null ? (flowDataClass =
																		loadClass(
																				"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData"))
								: flowDataClass);
		_RootUIElementContainer.addChild(_FilePattern);
		// Has text but no tooltip, unlike FilePattern.
		IWDButton _LogStores = (IWDButton) this.wdAlterEgo.createElement(
						buttonClass == null ? (buttonClass = loadClass(
																"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton"))
								: buttonClass, "LogStores");
		_LogStores.setText(this.wdAlterEgo.getLocalizedText(
						"view.LogConfigurationNW.LogStores.text"));
		_LogStores.setOnAction(this.wdAlterEgo.getAction("showLogStorePattern"));
		IWDFlowData _LogStores__LayoutData = (IWDFlowData) _LogStores.createLayoutData(
						flowDataClass == null ? (flowDataClass =
																		loadClass(
																				"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData"))
								: flowDataClass);
		// Padding is given as a CSS pixel string; Back uses the same 3px.
		_LogStores__LayoutData.setPaddingLeft("3px");
		_RootUIElementContainer.addChild(_LogStores);
		IWDButton _Back = (IWDButton) this.wdAlterEgo.createElement(
						buttonClass == null ? (buttonClass = loadClass(
																"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton"))
								: buttonClass, "Back");
		_Back.setText(this.wdAlterEgo.getLocalizedText("view.LogConfigurationNW.Back.text"));
		// Back starts hidden ("none" takes no space). The delegate must make it visible,
		// presumably in wdDoModifyView.
		_Back.setVisible(WDVisibility.valueOf("none"));
		// Clicking fires the Back action once the button has been made visible.
		_Back.setOnAction(this.wdAlterEgo.getAction("Back"));
		IWDFlowData _Back__LayoutData = (IWDFlowData) _Back.createLayoutData(flowDataClass == null
								? (flowDataClass =
												loadClass(
														"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData"))
								: flowDataClass);
		_Back__LayoutData.setPaddingLeft("3px");
		_RootUIElementContainer.addChild(_Back);
		// GroupAction is appended last, after the hidden Back button.
		_RootUIElementContainer.addChild(wdCreateUITreeForGroupAction());
		// Returns the container itself, with its layout and children already attached.
		return _RootUIElementContainer;
	}

	/**
	 * Group with a row layout holding a single container. The header caption is set after the
	 * child is added; the order does not affect the result.
	 */
	private IWDUIElement wdCreateUITreeForGroupAction()
	{
		// Group created with the id GroupAction.
		IWDGroup _GroupAction = (IWDGroup) this.wdAlterEgo.createElement(groupClass == null
								? (groupClass =
												loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup"))
								: groupClass, "GroupAction");
		// Flow data matches the root container's flow layout, just as TransparentContainer1 below
		// takes row data to match this group's row layout.
		IWDFlowData _GroupAction__LayoutData = (IWDFlowData) _GroupAction.createLayoutData(flowDataClass == null
								? (flowDataClass =
												loadClass(
														"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData"))
								: flowDataClass);
		// 15px of top padding sets the group apart from the button row above it.
		_GroupAction__LayoutData.setPaddingTop("15px");
		// The layout reference is not used again; creating it is what gives the group its row
		// layout.
		IWDRowLayout _GroupAction__Layout = (IWDRowLayout) _GroupAction.createLayout(rowLayoutClass == null
								? (rowLayoutClass =
												loadClass(
														"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowLayout"))
								: rowLayoutClass);

		// The container and its whole table subtree are built before the group gets its header.
		_GroupAction.addChild(wdCreateUITreeForTransparentContainer1());

		IWDCaption _GroupAction_Header = (IWDCaption) this.wdAlterEgo.createElement(
						captionClass == null ? (captionClass =
																loadClass(
																		"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption"))
								: captionClass, "GroupAction_Header");
		_GroupAction_Header.setText(this.wdAlterEgo.getLocalizedText(
						"view.LogConfigurationNW.GroupAction.Header.text"));
		_GroupAction.setHeader(_GroupAction_Header);
		return _GroupAction;
	}

	/**
	 * Holds the SelectedFiles table. Columns show nodeID, filename and destination in that order.
	 * The toolbar items all start hidden.
	 */
	private IWDUIElement wdCreateUITreeForTransparentContainer1()
	{
		// Container with the id TransparentContainer1; its only child is the tabx table.
		IWDTransparentContainer _TransparentContainer1 = (IWDTransparentContainer) this.wdAlterEgo.createElement(
						transparentContainerClass == null
						? (transparentContainerClass =
										loadClass(
												"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer"))
						: transparentContainerClass, "TransparentContainer1");
		IWDRowData _TransparentContainer1__LayoutData = (IWDRowData) _TransparentContainer1.createLayoutData(rowDataClass == null
								? (rowDataClass =
												loadClass(
														"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowData"))
								: rowDataClass);
		// Its own children use a flow layout, so the table below takes IWDFlowData.
		IWDFlowLayout _TransparentContainer1__Layout = (IWDFlowLayout) _TransparentContainer1.createLayout(flowLayoutClass == null
								? (flowLayoutClass =
												loadClass(
														"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout"))
								: flowLayoutClass);

		IWDTable _tabx = (IWDTable) this.wdAlterEgo.createElement(tableClass == null
								? (tableClass =
												loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable"))
								: tableClass, "tabx");
		// Four rows are shown; more entries scroll rather than grow the table.
		_tabx.setVisibleRowCount(4);
		// The data source names the mapped SelectedFiles node, so the rows are the controller's
		// SelectedFiles elements. Cell bindings below use SelectedFiles.<attribute> paths beneath
		// it.
		_tabx.bindDataSource("SelectedFiles");
		// Changing the lead selection fires tableSelectFile. This is the table's only event.
		_tabx.setOnLeadSelect(this.wdAlterEgo.getAction("tableSelectFile"));
		IWDFlowData _tabx__LayoutData = (IWDFlowData) _tabx.createLayoutData(
						flowDataClass == null ? (flowDataClass =
																		loadClass(
																				"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData"))
								: flowDataClass);
		// Columns appear in addColumn order, not by the numbers in their ids: Columns4, then
		// Columns0, then Columns01.
		IWDTableColumn _Columns4 = (IWDTableColumn) this.wdAlterEgo.createElement(
						tableColumnClass == null ? (tableColumnClass =
																		loadClass(
																				"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn"))
								: tableColumnClass, "Columns4");
		IWDCaption _Columns4_header = (IWDCaption) this.wdAlterEgo.createElement(
						captionClass == null ? (captionClass =
																loadClass(
																		"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption"))
								: captionClass, "Columns4_header");
		_Columns4_header.setText(this.wdAlterEgo.getLocalizedText(
						"view.LogConfigurationNW.GroupAction.TransparentContainer1.tabx.Column.Columns4.Header.text"));
		_Columns4_header.setTooltip(this.wdAlterEgo.getLocalizedText(
						"view.LogConfigurationNW.GroupAction.TransparentContainer1.tabx.Column.Columns4.Header.tooltip"));
		_Columns4.setHeader(_Columns4_header);
		IWDTextView _TextView4 = (IWDTextView) this.wdAlterEgo.createElement(
						textViewClass == null ? (textViewClass =
																loadClass(
																		"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView"))
								: textViewClass, "TextView4");
		// Displays the nodeID of each row's element.
		_TextView4.bindText("SelectedFiles.nodeID");
		// A TextView as cell editor shows the value as text with no input field.
		_Columns4.setTableCellEditor(_TextView4);
		_tabx.addColumn(_Columns4);
		IWDTableColumn _Columns0 = (IWDTableColumn) this.wdAlterEgo.createElement(
						tableColumnClass == null ? (tableColumnClass =
																		loadClass(
																				"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn"))
								: tableColumnClass, "Columns0");
		IWDCaption _Columns0_header = (IWDCaption) this.wdAlterEgo.createElement(
						captionClass == null ? (captionClass =
																loadClass(
																		"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption"))
								: captionClass, "Columns0_header");
		// This header sets text only, as Columns01 does; only Columns4 also sets a tooltip.
		_Columns0_header.setText(this.wdAlterEgo.getLocalizedText(
						"view.LogConfigurationNW.GroupAction.TransparentContainer1.tabx.Column.Columns0.Header.text"));
		_Columns0.setHeader(_Columns0_header);
		IWDTextView _pathtoFile = (IWDTextView) this.wdAlterEgo.createElement(
						textViewClass == null ? (textViewClass =
																loadClass(
																		"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView"))
								: textViewClass, "pathtoFile");
		// Shows the filename attribute of each row.
		_pathtoFile.bindText("SelectedFiles.filename");
		_Columns0.setTableCellEditor(_pathtoFile);
		_tabx.addColumn(_Columns0);
		IWDTableColumn _Columns01 = (IWDTableColumn) this.wdAlterEgo.createElement(
						tableColumnClass == null ? (tableColumnClass =
																		loadClass(
																				"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn"))
								: tableColumnClass, "Columns01");
		IWDCaption _Columns01_header = (IWDCaption) this.wdAlterEgo.createElement(
						captionClass == null ? (captionClass =
																loadClass(
																		"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption"))
								: captionClass, "Columns01_header");
		_Columns01_header.setText(this.wdAlterEgo.getLocalizedText(
						"view.LogConfigurationNW.GroupAction.TransparentContainer1.tabx.Column.Columns01.Header.text"));
		_Columns01.setHeader(_Columns01_header);
		IWDTextView _TextView1 = (IWDTextView) this.wdAlterEgo.createElement(
						textViewClass == null ? (textViewClass =
																loadClass(
																		"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView"))
								: textViewClass, "TextView1");
		// The third column shows destination.
		_TextView1.bindText("SelectedFiles.destination");
		_Columns01.setTableCellEditor(_TextView1);
		_tabx.addColumn(_Columns01);
		// Toolbar items appear in the order they are added: ToolBarButton2, ToolBarInputField2,
		// ToolBarInputField1, ToolBarButton1.
		IWDToolBar _ToolBar6 = (IWDToolBar) this.wdAlterEgo.createElement(toolBarClass == null
								? (toolBarClass =
												loadClass(
														"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar"))
								: toolBarClass, "ToolBar6");
		// Fires showFileDisplayPopup once it is shown and clicked.
		IWDToolBarButton _ToolBarButton2 = (IWDToolBarButton) this.wdAlterEgo.createElement(
						toolBarButtonClass == null ? (toolBarButtonClass =
																		loadClass(
																				"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton"))
								: toolBarButtonClass, "ToolBarButton2");
		_ToolBarButton2.setText(this.wdAlterEgo.getLocalizedText(
						"view.LogConfigurationNW.GroupAction.TransparentContainer1.tabx.ToolBar.ToolBarItem.ToolBarButton2.text"));
		_ToolBarButton2.setVisible(WDVisibility.valueOf("none"));
		_ToolBarButton2.setOnAction(this.wdAlterEgo.getAction("showFileDisplayPopup"));
		_ToolBar6.addToolBarItem(_ToolBarButton2);
		// Field for hostnamelocal. It has a label but no alignment or length binding, unlike
		// ToolBarInputField1.
		IWDToolBarInputField _ToolBarInputField2 = (IWDToolBarInputField) this.wdAlterEgo.createElement(
						toolBarInputFieldClass == null
						? (toolBarInputFieldClass =
										loadClass(
												"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField"))
						: toolBarInputFieldClass, "ToolBarInputField2");
		_ToolBarInputField2.setLabelText(this.wdAlterEgo.getLocalizedText(
						"view.LogConfigurationNW.GroupAction.TransparentContainer1.tabx.ToolBar.ToolBarItem.ToolBarInputField2.labelText"));
		_ToolBarInputField2.setVisible(WDVisibility.valueOf("none"));
		// Bound to local attributes, so typed values stay in this view until the delegate copies
		// them.
		_ToolBarInputField2.bindValue("hostnamelocal");
		_ToolBar6.addToolBarItem(_ToolBarInputField2);
		IWDToolBarInputField _ToolBarInputField1 = (IWDToolBarInputField) this.wdAlterEgo.createElement(
						toolBarInputFieldClass == null
						? (toolBarInputFieldClass =
										loadClass(
												"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField"))
						: toolBarInputFieldClass, "ToolBarInputField1");
		_ToolBarInputField1.setLabelText(this.wdAlterEgo.getLocalizedText(
						"view.LogConfigurationNW.GroupAction.TransparentContainer1.tabx.ToolBar.ToolBarItem.ToolBarInputField1.labelText"));
		// Alignment and visibility are set through valueOf with a constant-name string.
		_ToolBarInputField1.setAlignment(WDInputFieldAlignment.valueOf("left"));
		_ToolBarInputField1.setVisible(WDVisibility.valueOf("none"));
		// Holds the file name locally, paired with the hostname field before it.
		_ToolBarInputField1.bindValue("filenamelocal");
		// Width comes from the mapped fileNameLength attribute, not from a fixed value.
		_ToolBarInputField1.bindLength("fileNameLength");
		_ToolBar6.addToolBarItem(_ToolBarInputField1);
		IWDToolBarButton _ToolBarButton1 = (IWDToolBarButton) this.wdAlterEgo.createElement(
						toolBarButtonClass == null ? (toolBarButtonClass =
																		loadClass(
																				"com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton"))
								: toolBarButtonClass, "ToolBarButton1");
		_ToolBarButton1.setText(this.wdAlterEgo.getLocalizedText(
						"view.LogConfigurationNW.GroupAction.TransparentContainer1.tabx.ToolBar.ToolBarItem.ToolBarButton1.text"));
		_ToolBarButton1.setTooltip(this.wdAlterEgo.getLocalizedText(
						"view.LogConfigurationNW.GroupAction.TransparentContainer1.tabx.ToolBar.ToolBarItem.ToolBarButton1.tooltip"));
		_ToolBarButton1.setVisible(WDVisibility.valueOf("none"));
		// The last toolbar item; it fires showDirectoryList.
		_ToolBarButton1.setOnAction(this.wdAlterEgo.getAction("showDirectoryList"));
		_ToolBar6.addToolBarItem(_ToolBarButton1);
		// The toolbar is attached after all four of its items are added.
		_tabx.setToolBar(_ToolBar6);
		_TransparentContainer1.addChild(_tabx);
		return _TransparentContainer1;
	}

	/**
	 * Calls a static method on LogConfigurationNW and passes this wrapper and its context, so the
	 * modify logic needs no delegate instance.
	 */
	public void wdDoModifyView(IWDView view, boolean firstTime)
	{
		logger.pathT("entering: doModifyView");
		// The wrapper and its context are passed explicitly, so the static code reaches both
		// without an instance; firstTime comes straight from the caller.
		LogConfigurationNW.wdDoModifyView(this, wdGetContext(), view, firstTime);
		logger.pathT("exiting: doModifyView");
	}

	/**
	 * Fires the outbound plug with no parameters; the target view gets an empty map.
	 */
	public void wdFirePlugToSolutionSelectView()
	{
		// Collections.EMPTY_MAP is immutable, so a put on it throws UnsupportedOperationException;
		// passing plug parameters requires a mutable map in its place.
		Map parameters = Collections.EMPTY_MAP;
		// Fires the outbound plug named ToSolutionSelectView; the name must match a plug defined
		// for this view.
		this.wdAlterEgo.navigate("ToSolutionSelectView", parameters);
	}

	/**
	 * These cache fields start as null and are filled on first use. A concurrent first use can
	 * only load the same Class twice, which is harmless because Class.forName returns the same
	 * object for the same loader.
	 */
	static Class internalLogConfigurationNWClass;
	/**
	 * Like the field above, none of these fields has an initializer. That matters for the logger:
	 * its static initializer runs first and fills internalLogConfigurationNWClass, and a
	 * declaration without an initializer does not reset that value to null when it is reached
	 * later.
	 */
	static Class iwdViewClass;
	/**
	 * Read only by the onPlugFromSolutionSelectView dispatch branch, as are the two fields after
	 * it.
	 */
	static Class solutionClass;
	static Class systemLandscapeClass;
	static Class productClass;
	/**
	 * From here down, the fields serve wdCreateUITree and its two helpers, one field per element,
	 * layout or layout-data type.
	 */
	static Class transparentContainerClass;
	static Class flowLayoutClass;
	static Class tabStripClass;
	static Class flowDataClass;
	static Class buttonClass;
	static Class groupClass;
	static Class rowLayoutClass;
	static Class captionClass;
	static Class rowDataClass;
	static Class tableClass;
	static Class tableColumnClass;
	static Class textViewClass;
	static Class toolBarClass;
	static Class toolBarButtonClass;
	static Class toolBarInputFieldClass;

	/**
	 * Class.forName uses the loader of this class. A checked ClassNotFoundException becomes an
	 * unchecked NoClassDefFoundError, so static initializers and expressions can call this without
	 * a throws clause.
	 */
	static Class loadClass(String className)
	{
		// The one-argument Class.forName also initializes the class it loads.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Only the message carries over; the ClassNotFoundException is not attached as the
			// cause of the error.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
