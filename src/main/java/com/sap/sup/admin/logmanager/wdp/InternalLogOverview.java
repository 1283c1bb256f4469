/*
 * Connects one log-overview screen to its runtime. It declares the screen's context tree,
 * registers its actions by name, builds its UI element tree, and passes its lifecycle, event and
 * navigation callbacks on to a LogOverview delegate created over this object. The constructor has
 * a fixed order: it stores the view handle, builds the root context node from infoContext, creates
 * the delegate, then registers the actions. Action names are the shared keys: the wdGet...Action
 * getters, the event bindings of UI elements and the handler strings in wdInvokeEventHandler all
 * refer to them. Most context nodes are mapped onto paths in the LogManagerStart controller, so
 * values written there appear in this view.
 */
package com.sap.sup.admin.logmanager.wdp;
import com.sap.sup.admin.landscape.api.IProduct;
import com.sap.sup.admin.landscape.api.ISolution;
import com.sap.sup.admin.landscape.api.ISystemLandscape;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLinkSize;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTextViewDesign;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDRowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBar;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDToolBarInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDInputFieldAlignment;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import java.util.Collections;
import java.util.Map;
import com.sap.sup.admin.logmanager.LogOverview;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

/**
 * Implements IPrivateLogOverview, which supplies the IContextNode type and the
 * WDActionEventHandler constants used below, and IGCIViewDelegate, through which the runtime calls
 * wdDoInit, wdCreateUITree, wdInvokeEventHandler and the other callbacks. Instance state is only
 * the runtime handle, the delegate, the root context node and the node-info fields, and the
 * node-info fields are fixed once the constructor ends.
 */
public class InternalLogOverview implements IPrivateLogOverview, IGCIViewDelegate {

	// /// Class Variables /////

		private static final Location logger = Location.getLocation(InternalLogOverview.class);



	// /// Variables /////

	private final LogOverview delegate;

	/**
	 * Runtime handle for this view. Every action registration and lookup, UI element creation,
	 * localized-text fetch, event subscription and navigation in this class goes through it. The
	 * constructor assigns it before anything else, so each later method can use it without a null
	 * check. wdGetAPI hands out this same object as the view controller.
	 */
	private final IGCIView wdAlterEgo;

	
	/**
	 * Mapped node definitions follow one pattern. The first argument is the local node name, the
	 * string beginning ".LogManagerStart." is the path of the controller node it mirrors, and each
	 * attribute pair gives the local name and then the source attribute name. This node exposes
	 * only displayTarget and has no child nodes, as the null child array shows.
	 */
	IGCINodeInfo  infoContentDisplay = GCIContext.createMappedNode("ContentDisplay",null,true,false,false,".LogManagerStart.ContentDisplay",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("displayTarget","displayTarget",false)},(IGCINodeInfo[])null);
	
	/**
	 * Mirrors the controller's CurrentNode with a single ID attribute. Because the node is mapped,
	 * writes from either side reach the same data, and no copy is kept here.
	 */
	IGCINodeInfo  infoCurrentNode = GCIContext.createMappedNode("CurrentNode",null,true,false,false,".LogManagerStart.CurrentNode",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("ID","ID",false)},(IGCINodeInfo[])null);
	
	/**
	 * Deepest level of the solution hierarchy, with the attributes iNodeID, iNodeType and ipath.
	 * It must be declared before infoComponent. Instance field initializers run in textual order,
	 * and infoComponent's child array reads this field, so declaring it later would leave a null
	 * child in that array.
	 */
	IGCINodeInfo  infoInstanceTypes = GCIContext.createMappedNode("InstanceTypes",null,true,true,false,".LogManagerStart.Solutions.SystemLandscapes.Product.MainInstances.Component.InstanceTypes",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("iNodeID","iNodeID",false),GCIContext.createMappedAttribute("iNodeType","iNodeType",false),GCIContext.createMappedAttribute("ipath","ipath",false)},(IGCINodeInfo[])null);
	
	/**
	 * Component level of the hierarchy. Its mapped path extends the MainInstances path by one
	 * segment, and it takes infoInstanceTypes as its only child. It carries cpath and
	 * componentname.
	 */
	IGCINodeInfo  infoComponent = GCIContext.createMappedNode("Component",null,true,true,false,".LogManagerStart.Solutions.SystemLandscapes.Product.MainInstances.Component",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("cpath","cpath",false),GCIContext.createMappedAttribute("componentname","componentname",false)},new IGCINodeInfo[]{infoInstanceTypes});
	
	/**
	 * MainInstances level, with host name, instance name and path attributes. It nests
	 * infoComponent, so Component rows appear under each MainInstances element.
	 */
	IGCINodeInfo  infoMainInstances = GCIContext.createMappedNode("MainInstances",null,true,true,false,".LogManagerStart.Solutions.SystemLandscapes.Product.MainInstances",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("mhostname","mhostname",false),GCIContext.createMappedAttribute("minstancename","minstancename",false),GCIContext.createMappedAttribute("mpath","mpath",false)},new IGCINodeInfo[]{infoComponent});
	
	/**
	 * Product level, with name, installation and sid. It wraps infoMainInstances. The full chain
	 * runs Solutions, SystemLandscapes, Product, MainInstances, Component, InstanceTypes, and each
	 * mapped path is the parent's path plus one segment, for example
	 * ".LogManagerStart.Solutions.SystemLandscapes.Product".
	 */
	IGCINodeInfo  infoProduct = GCIContext.createMappedNode("Product",null,true,true,false,".LogManagerStart.Solutions.SystemLandscapes.Product",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("name","name",false),GCIContext.createMappedAttribute("installation","installation",false),GCIContext.createMappedAttribute("sid","sid",false)},new IGCINodeInfo[]{infoMainInstances});
	
	/**
	 * SystemLandscapes sits between Solutions and Product and carries only name. Its third boolean
	 * differs from that of its neighbours. Leave it as is unless the effect of that flag is
	 * confirmed, because it is passed straight to GCIContext.
	 */
	IGCINodeInfo  infoSystemLandscapes = GCIContext.createMappedNode("SystemLandscapes",null,false,true,false,".LogManagerStart.Solutions.SystemLandscapes",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("name","name",false)},new IGCINodeInfo[]{infoProduct});
	
	/**
	 * Top of the solution hierarchy and the only level attached directly to the root context. The
	 * levels below are reached through its child array, not through infoContext.
	 */
	IGCINodeInfo  infoSolutions = GCIContext.createMappedNode("Solutions",null,true,true,false,".LogManagerStart.Solutions",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("name","name",false)},new IGCINodeInfo[]{infoSystemLandscapes});
	
	/**
	 * Local nodes are built with GCIContext.createNode and have no mapping path, so their data
	 * lives only in this view. Each attribute here is typed by the dictionary string type, and
	 * this node holds a single hostname.
	 */
	IGCINodeInfo  infoTestcontext = GCIContext.createNode("testcontext",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{GCIContext.createAttribute("hostname","ddic:com.sap.dictionary.string",null,null,false,false)},(IGCINodeInfo[])null);
	
	/**
	 * Drives the tab strip. tab01 to tab04 are bound as the captions of the four tabs and isTab01
	 * to isTab04 as their visibility in wdCreateUITree. For example, the third tab shows the text
	 * in tab03 and is visible only while isTab03 allows it.
	 */
	IGCINodeInfo  infoTabHeader = GCIContext.createMappedNode("TabHeader",null,true,false,false,".LogManagerStart.TabHeader",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("tab01","tab01",false),GCIContext.createMappedAttribute("tab02","tab02",false),GCIContext.createMappedAttribute("tab03","tab03",false),GCIContext.createMappedAttribute("tab04","tab04",false),GCIContext.createMappedAttribute("isTab01","isTab01",false),GCIContext.createMappedAttribute("isTab02","isTab02",false),GCIContext.createMappedAttribute("isTab03","isTab03",false),GCIContext.createMappedAttribute("isTab04","isTab04",false)},(IGCINodeInfo[])null);
	
	/**
	 * Local rows for the second tab's table. Attribute names use mixed case, Logger and Node01 to
	 * Node20. Binding strings must match that case exactly, for example "J2EELogging.Logger",
	 * unlike PortalLogging, whose names are all upper case.
	 */
	IGCINodeInfo  infoJ2EELogging = GCIContext.createNode("J2EELogging",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{GCIContext.createAttribute("Logger","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node01","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node02","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node03","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node04","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node05","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node06","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node07","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node08","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node09","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node10","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node11","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node12","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node13","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node14","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node15","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node16","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node17","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node18","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node19","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node20","ddic:com.sap.dictionary.string",null,null,false,false)},(IGCINodeInfo[])null);
	
	/**
	 * Local rows for the third tab's table, with the same Logger and Node01 to Node20 layout as
	 * J2EELogging. It is bound through "CMLogging.*" paths.
	 */
	IGCINodeInfo  infoCMLogging = GCIContext.createNode("CMLogging",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{GCIContext.createAttribute("Logger","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node01","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node02","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node03","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node04","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node05","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node06","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node07","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node08","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node09","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node10","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node11","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node12","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node13","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node14","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node15","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node16","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node17","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node18","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node19","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node20","ddic:com.sap.dictionary.string",null,null,false,false)},(IGCINodeInfo[])null);
	
	/**
	 * Local rows for the fourth tab's table. It has only LOGGER and NODE01 to NODE05, in upper
	 * case, so that table has five node columns instead of twenty. Its column headers come from
	 * TREXHosts, not ClusterNodes.
	 */
	IGCINodeInfo  infoTREXLogging = GCIContext.createNode("TREXLogging",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{GCIContext.createAttribute("LOGGER","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE01","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE02","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE03","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE04","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE05","ddic:com.sap.dictionary.string",null,null,false,false)},(IGCINodeInfo[])null);
	
	/**
	 * Mapped source of the column headers for the first three tables. Header n is bound to
	 * CLUSTERIDnn, and the cell below it is bound to the same number in the row node. For example,
	 * column NODE07 shows ClusterNodes.CLUSTERID07 above PortalLogging.NODE07, so each value lines
	 * up with the ID in its header.
	 */
	IGCINodeInfo  infoClusterNodes = GCIContext.createMappedNode("ClusterNodes",null,true,false,false,".LogManagerStart.ClusterNodes",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("CLUSTERID01","CLUSTERID01",false),GCIContext.createMappedAttribute("CLUSTERID02","CLUSTERID02",false),GCIContext.createMappedAttribute("CLUSTERID03","CLUSTERID03",false),GCIContext.createMappedAttribute("CLUSTERID04","CLUSTERID04",false),GCIContext.createMappedAttribute("CLUSTERID05","CLUSTERID05",false),GCIContext.createMappedAttribute("CLUSTERID06","CLUSTERID06",false),GCIContext.createMappedAttribute("CLUSTERID07","CLUSTERID07",false),GCIContext.createMappedAttribute("CLUSTERID08","CLUSTERID08",false),GCIContext.createMappedAttribute("CLUSTERID09","CLUSTERID09",false),GCIContext.createMappedAttribute("CLUSTERID10","CLUSTERID10",false),GCIContext.createMappedAttribute("CLUSTERID11","CLUSTERID11",false),GCIContext.createMappedAttribute("CLUSTERID12","CLUSTERID12",false),GCIContext.createMappedAttribute("CLUSTERID13","CLUSTERID13",false),GCIContext.createMappedAttribute("CLUSTERID14","CLUSTERID14",false),GCIContext.createMappedAttribute("CLUSTERID15","CLUSTERID15",false),GCIContext.createMappedAttribute("CLUSTERID16","CLUSTERID16",false),GCIContext.createMappedAttribute("CLUSTERID17","CLUSTERID17",false),GCIContext.createMappedAttribute("CLUSTERID18","CLUSTERID18",false),GCIContext.createMappedAttribute("CLUSTERID19","CLUSTERID19",false),GCIContext.createMappedAttribute("CLUSTERID20","CLUSTERID20",false)},(IGCINodeInfo[])null);
	
	/**
	 * Local rows for the first tab's table: LOGGER plus NODE01 to NODE20, all upper case, matching
	 * the "PortalLogging.NODE07"-style bindings in wdCreateUITree.
	 */
	IGCINodeInfo  infoPortalLogging = GCIContext.createNode("PortalLogging",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{GCIContext.createAttribute("LOGGER","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE01","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE02","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE03","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE04","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE05","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE06","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE07","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE08","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE09","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE10","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE11","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE12","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE13","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE14","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE15","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE16","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE17","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE18","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE19","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE20","ddic:com.sap.dictionary.string",null,null,false,false)},(IGCINodeInfo[])null);
	
	/**
	 * Local node with a single string attribute, text. No element built in this class binds it.
	 */
	IGCINodeInfo  infoTestContextLogInfo = GCIContext.createNode("TestContextLogInfo",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{GCIContext.createAttribute("text","ddic:com.sap.dictionary.string",null,null,false,false)},(IGCINodeInfo[])null);
	
	/**
	 * Mapped view of the controller's current selection: solution, landscape, product, main
	 * instance, component, sid, instance number and version, one attribute each. It has no
	 * children.
	 */
	IGCINodeInfo  infoCurrentSolutions = GCIContext.createMappedNode("CurrentSolutions",null,true,false,false,".LogManagerStart.CurrentSolutions",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("currentSolutionName","currentSolutionName",false),GCIContext.createMappedAttribute("currentLandscapeName","currentLandscapeName",false),GCIContext.createMappedAttribute("currentProductName","currentProductName",false),GCIContext.createMappedAttribute("currentMainInstanceName","currentMainInstanceName",false),GCIContext.createMappedAttribute("currentComponentName","currentComponentName",false),GCIContext.createMappedAttribute("currentSid","currentSid",false),GCIContext.createMappedAttribute("currentInstnr","currentInstnr",false),GCIContext.createMappedAttribute("currentj2eeVersion","currentj2eeVersion",false)},(IGCINodeInfo[])null);
	
	/**
	 * Local node with a single msgtext string attribute per element.
	 */
	IGCINodeInfo  infoMessages = GCIContext.createNode("Messages",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{GCIContext.createAttribute("msgtext","ddic:com.sap.dictionary.string",null,null,false,false)},(IGCINodeInfo[])null);
	
	/**
	 * Local node whose host01 to host05 values serve as the header captions of the five node
	 * columns in the fourth tab's table. For example, column NODE03 there is headed by
	 * TREXHosts.host03.
	 */
	IGCINodeInfo  infoTREXHosts = GCIContext.createNode("TREXHosts",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{GCIContext.createAttribute("hostname","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("host01","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("host02","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("host03","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("host04","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("host05","ddic:com.sap.dictionary.string",null,null,false,false)},(IGCINodeInfo[])null);
	
	/**
	 * Local pair of capitalized attributes, File and Server. These names differ from the
	 * lower-case filename and hostname used in the mapped SelectedFiles node.
	 */
	IGCINodeInfo  infoSelectedFile = GCIContext.createNode("SelectedFile",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{GCIContext.createAttribute("File","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Server","ddic:com.sap.dictionary.string",null,null,false,false)},(IGCINodeInfo[])null);
	
	/**
	 * Mapped node carrying a server ID, a file location and a type for file selection.
	 */
	IGCINodeInfo  infoFileSelection = GCIContext.createMappedNode("FileSelection",null,true,false,false,".LogManagerStart.FileSelection",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("server_ID","server_ID",false),GCIContext.createMappedAttribute("fileLocation","fileLocation",false),GCIContext.createMappedAttribute("type","type",false)},(IGCINodeInfo[])null);
	
	/**
	 * Local node of twenty attributes, v1_1 to v1_20, typed with the Visibility dictionary type
	 * instead of plain strings. They can therefore hold values suited to binding visibility
	 * properties.
	 */
	IGCINodeInfo  infoVisibility = GCIContext.createNode("Visibility",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{GCIContext.createAttribute("v1_1","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_2","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_3","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_4","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_5","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_6","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_7","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_8","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_9","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_10","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_11","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_12","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_13","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_14","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_15","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_16","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_17","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_18","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_19","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_20","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false)},(IGCINodeInfo[])null);
	
	/**
	 * Mapped node feeding the tabx table in the GroupAction group. hostname is shown in the first
	 * column and filename in the second.
	 */
	IGCINodeInfo  infoSelectedFiles = GCIContext.createMappedNode("SelectedFiles",null,true,false,false,".LogManagerStart.SelectedFiles",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("filename","filename",false),GCIContext.createMappedAttribute("hostname","hostname",false)},(IGCINodeInfo[])null);

  /**
   * Builds the typed root context node from infoContext with a null parent. It depends on
   * infoContext already being set, which holds because field initializers run before the
   * constructor body. The constructor calls it once, before the delegate exists.
   */
  private void wdInitContextNode()
  {
    contextNode = new IPrivateLogOverview.IContextNode(this, infoContext, (Node) null);
  }

  /**
   * Returns the same object as wdGetContext, typed as a plain IWDNode for the generic delegate
   * interface. It is null only until the constructor has run wdInitContextNode.
   */
  public IWDNode wdGetRootNode()
  {
    return contextNode;
  }
  /**
   * Typed access to the root context. Callers reach the child nodes and the root attributes, such
   * as selectedTabStrip or hostnamelocal, through this object.
   */
  public IContextNode wdGetContext()
  {
    return contextNode;
  }

  /**
   * Each getter looks up an action registered in the constructor by its exact string name.
   * Renaming an action means changing the createAction call, the getter, every getAction call in
   * wdCreateUITree and the matching handler string. This action is one of only two registered with
   * localized text.
   */
  public IWDAction wdGetOnActionGetPortalLogsAction()  {
    return wdAlterEgo.getAction("OnActionGetPortalLogs");
  }

  /**
   * Returns the action whose handler branch, "onActionOnLogLevel", reads a "currentCID" string
   * parameter from the event before calling the delegate.
   */
  public IWDAction wdGetOnLogLevelAction()  {
    return wdAlterEgo.getAction("OnLogLevel");
  }

  /**
   * Returns the action bound to the Back button's onAction in wdCreateUITree. That button starts
   * with visibility none.
   */
  public IWDAction wdGetBackAction()  {
    return wdAlterEgo.getAction("Back");
  }

  /**
   * Returns the action registered under "OnMainInstance". Its dispatcher branch is
   * "onActionOnMainInstance", which calls the delegate with the event only.
   */
  public IWDAction wdGetOnMainInstanceAction()  {
    return wdAlterEgo.getAction("OnMainInstance");
  }

  /**
   * Returns "createLogViewerTemplates". This is a different action from "createTemplates": the
   * Create_LogViewTemplates button fires "createTemplates", not this one.
   */
  public IWDAction wdGetCreateLogViewerTemplatesAction()  {
    return wdAlterEgo.getAction("createLogViewerTemplates");
  }

  /**
   * Returns the action fired by the Create_LogViewTemplates button, which starts hidden.
   */
  public IWDAction wdGetCreateTemplatesAction()  {
    return wdAlterEgo.getAction("createTemplates");
  }

  /**
   * Returns the action registered under "DisplayFileContent". Its handler branch is
   * "onActionDisplayFileContent".
   */
  public IWDAction wdGetDisplayFileContentAction()  {
    return wdAlterEgo.getAction("DisplayFileContent");
  }

  /**
   * Returns the action behind ToolBarButton2 in the file table's toolbar. That button starts
   * hidden.
   */
  public IWDAction wdGetShowFileDisplayPopupAction()  {
    return wdAlterEgo.getAction("showFileDisplayPopup");
  }

  /**
   * Returns the action behind ToolBarButton1, the last toolbar item of the file table, which also
   * starts hidden.
   */
  public IWDAction wdGetShowDirectoryListAction()  {
    return wdAlterEgo.getAction("showDirectoryList");
  }

  /**
   * Returns the lead-selection action of the first tab's table, whose data source is
   * PortalLogging.
   */
  public IWDAction wdGetTableSelectionAction()  {
    return wdAlterEgo.getAction("tableSelection");
  }

  /**
   * Returns the lead-selection action of the tabx file table bound to SelectedFiles.
   */
  public IWDAction wdGetTableSelectFilesAction()  {
    return wdAlterEgo.getAction("tableSelectFiles");
  }

  /**
   * Returns the action fired by Button1, the one button in the root container that starts visible.
   */
  public IWDAction wdGetShowLogStorePatternAction()  {
    return wdAlterEgo.getAction("showLogStorePattern");
  }

  /**
   * Returns the lead-selection action of the second tab's table over J2EELogging. The constant
   * used to register it is TABLE_SELECTION_J2_EE.
   */
  public IWDAction wdGetTableSelectionJ2EEAction()  {
    return wdAlterEgo.getAction("tableSelectionJ2EE");
  }

  /**
   * Returns the lead-selection action of the third tab's table over CMLogging. The fourth tab's
   * table registers no lead-selection action.
   */
  public IWDAction wdGetTableSelectionCMAction()  {
    return wdAlterEgo.getAction("tableSelectionCM");
  }

  /**
   * Returns the action set as the tab strip's onSelect. It runs when a user switches among the
   * four tabs.
   */
  public IWDAction wdGetSelectTabStripAction()  {
    return wdAlterEgo.getAction("selectTabStrip");
  }

  /**
   * Creates an extra action at run time with a null name, so none of the getters above can return
   * it. Callers must keep the returned IWDAction themselves to bind or reuse it.
   */
  public IWDAction wdCreateAction(IPrivateLogOverview.WDActionEventHandler eventHandler, String text)  {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  /**
   * Named variant of wdCreateAction. The given name becomes the key for later getAction lookups,
   * the same way the constructor's names do.
   */
  public IWDAction wdCreateNamedAction(IPrivateLogOverview.WDActionEventHandler eventHandler, String name, String text)  {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  /**
   * Order matters here. The handle is stored first because the later steps use it. The context is
   * built before the delegate, so the delegate receives an object whose wdGetContext already
   * returns a node. The actions are registered last, before any UI tree or handler asks for them
   * by name.
   */
  public InternalLogOverview(IGCIView alterEgo)
  {
    wdAlterEgo = alterEgo;
    // Runs before the delegate is created. Any call back into wdGetContext or wdGetRootNode during
    // LogOverview's construction therefore sees the root node rather than null.
    wdInitContextNode();
    // The delegate receives this object, so it can reach the context, the actions and the plugs
    // through the methods of this class.
    delegate = new LogOverview(this);
    // Only this action and the next take display text, from the localized keys
    // "action.LogOverview.<name>". The rest are registered with empty text. In every case the
    // first string is the lookup name and the constant ties it to its handler.
    wdAlterEgo.createAction("OnActionGetPortalLogs", IPrivateLogOverview.WDActionEventHandler.ON_ACTION_GET_PORTAL_LOGS, wdAlterEgo.getLocalizedText("action.LogOverview.OnActionGetPortalLogs"), "");
    wdAlterEgo.createAction("OnLogLevel", IPrivateLogOverview.WDActionEventHandler.ON_LOG_LEVEL, wdAlterEgo.getLocalizedText("action.LogOverview.OnLogLevel"), "");
    // Registered with empty text, like every action after it. The name "Back" must stay in step
    // with wdGetBackAction and the Back button's getAction call.
    wdAlterEgo.createAction("Back", IPrivateLogOverview.WDActionEventHandler.BACK, "", "");
    wdAlterEgo.createAction("OnMainInstance", IPrivateLogOverview.WDActionEventHandler.ON_MAIN_INSTANCE, "", "");
    // "createLogViewerTemplates" and "createTemplates" (next line) are separate actions with
    // separate constants and separate delegate handlers, even though their names are alike.
    wdAlterEgo.createAction("createLogViewerTemplates", IPrivateLogOverview.WDActionEventHandler.CREATE_LOG_VIEWER_TEMPLATES, "", "");
    wdAlterEgo.createAction("createTemplates", IPrivateLogOverview.WDActionEventHandler.CREATE_TEMPLATES, "", "");
    wdAlterEgo.createAction("DisplayFileContent", IPrivateLogOverview.WDActionEventHandler.DISPLAY_FILE_CONTENT, "", "");
    wdAlterEgo.createAction("showFileDisplayPopup", IPrivateLogOverview.WDActionEventHandler.SHOW_FILE_DISPLAY_POPUP, "", "");
    wdAlterEgo.createAction("showDirectoryList", IPrivateLogOverview.WDActionEventHandler.SHOW_DIRECTORY_LIST, "", "");
    // The three table lead-selection actions (here, and for J2EE and CM below) each get their own
    // handler, so the delegate can tell which table's selection changed.
    wdAlterEgo.createAction("tableSelection", IPrivateLogOverview.WDActionEventHandler.TABLE_SELECTION, "", "");
    wdAlterEgo.createAction("tableSelectFiles", IPrivateLogOverview.WDActionEventHandler.TABLE_SELECT_FILES, "", "");
    wdAlterEgo.createAction("showLogStorePattern", IPrivateLogOverview.WDActionEventHandler.SHOW_LOG_STORE_PATTERN, "", "");
    wdAlterEgo.createAction("tableSelectionJ2EE", IPrivateLogOverview.WDActionEventHandler.TABLE_SELECTION_J2_EE, "", "");
    wdAlterEgo.createAction("tableSelectionCM", IPrivateLogOverview.WDActionEventHandler.TABLE_SELECTION_CM, "", "");
    // Registered last. The tab strip's setOnSelect in wdCreateUITree looks this up by
    // "selectTabStrip", so the UI tree must be built after construction, which the runtime's call
    // order provides.
    wdAlterEgo.createAction("selectTabStrip", IPrivateLogOverview.WDActionEventHandler.SELECT_TAB_STRIP, "", "");
  }

  /**
   * Returns the runtime handle itself, the same object every other method here uses, seen as its
   * IWDViewController interface.
   */
  public IWDViewController wdGetAPI()
  {
    return wdAlterEgo;
  }

  /**
   * Lifecycle start. It subscribes to three controller events before handing over to the delegate,
   * so the handlers are in place by the time delegate.wdDoInit runs.
   */
  public void wdDoInit()
  {
    final String loc = "entering: wdDoInit";
    // Logs entry through the class's Location using the loc string. The matching exit trace
    // follows the delegate call.
    logger.pathT(loc);
    // Arguments: the handler name, which must equal a branch string in wdInvokeEventHandler; then
    // null; then the controller that fires the event, "LogManagerStart"; then the event name.
    // FileContentBackEvent is routed to "handleFileContentBackEvent".
    wdAlterEgo.subscribeSelfToEvent("handleFileContentBackEvent", null, "LogManagerStart", "FileContentBackEvent");
    // The event and handler names differ here: DirectoryListBackEvent is routed to
    // "handleFileListBackEvent". Keep this pairing identical to the unsubscribe call in wdDoExit.
    wdAlterEgo.subscribeSelfToEvent("handleFileListBackEvent", null, "LogManagerStart", "DirectoryListBackEvent");
    // PatternListBackEvent from LogManagerStart is routed to the "handlePatternListBackEvent"
    // branch of the dispatcher.
    wdAlterEgo.subscribeSelfToEvent("handlePatternListBackEvent", null, "LogManagerStart", "PatternListBackEvent");
    // Delegate initialization runs after all three subscriptions exist.
    delegate.wdDoInit();
    // Not in a finally block, so this exit trace is skipped if delegate.wdDoInit throws.
    logger.pathT("exiting: wdDoInit");
  }

  /**
   * Lifecycle end. It undoes the three subscriptions from wdDoInit, then lets the delegate clean
   * up.
   */
  public void wdDoExit()
  {
    final String loc = "entering: wdDoExit";
    logger.pathT(loc);
    // Each unsubscribe repeats its subscribe call's four arguments exactly. A mismatch in any of
    // them would leave that subscription in place after exit.
    wdAlterEgo.unsubscribeSelfFromEvent("handleFileContentBackEvent", null, "LogManagerStart", "FileContentBackEvent");
    wdAlterEgo.unsubscribeSelfFromEvent("handleFileListBackEvent", null, "LogManagerStart", "DirectoryListBackEvent");
    // The third and last unsubscription. Only after all three does the delegate's exit logic run.
    wdAlterEgo.unsubscribeSelfFromEvent("handlePatternListBackEvent", null, "LogManagerStart", "PatternListBackEvent");
    // The delegate exits after the subscriptions are gone. Like wdDoInit, the exit trace below is
    // skipped if this call throws.
    delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }


  /**
   * Forwards the target view name unchanged to the delegate and adds nothing of its own.
   */
  public void changeView(String _targetview)
  {
    delegate.changeView(_targetview);
  }


  /**
   * Passes straight through to the delegate's GetPortalLogs, with no arguments and no result.
   */
  public void GetPortalLogs()
  {
    delegate.GetPortalLogs();
  }


  /**
   * Passes straight through to the delegate's setPortalVisibility.
   */
  public void setPortalVisibility()
  {
    delegate.setPortalVisibility();
  }

  /**
   * The runtime calls this for actions, plugs and subscribed events, passing the handler name as a
   * string. The branches compare it in turn with equals. The first match calls the delegate and
   * returns null, and an unmatched name throws NoSuchMethodException. Every branch string must
   * match a registered action's handler, a plug handler or a subscription name in wdDoInit.
   */
  public Object wdInvokeEventHandler( String handlerName, IWDCustomEvent event ) throws NoSuchMethodException
  {
    final String loc = "entering: wdInvokeEventHandler";
    // Entry trace with the handler name passed in an argument array. The finally block below
    // writes the matching exit trace on every path.
    logger.pathT(loc, 
      new Object[] { handlerName });
    try
    {
      // The prefix repeats because the action name itself starts with "OnAction": action
      // "OnActionGetPortalLogs" gives handler "onActionOnActionGetPortalLogs".
      if ("onActionOnActionGetPortalLogs".equals(handlerName)) 
      {
        delegate.onActionOnActionGetPortalLogs( event );
        return null;
      }
      if ("onActionOnLogLevel".equals(handlerName)) 
      {
        // The only action branch that passes an extra value. It reads the "currentCID" string
        // parameter from the event and hands it to the delegate as the second argument.
        delegate.onActionOnLogLevel( event ,
        (event.getString("currentCID")) );
        return null;
      }
      if ("onActionBack".equals(handlerName)) 
      {
        delegate.onActionBack( event );
        return null;
      }
      // Handles the plug named onPlugFromSolutionSelectView. No action in the constructor carries
      // this name.
      if ("onPlugFromSolutionSelectView".equals(handlerName)) 
      {
        // Pulls three typed objects from the event by parameter name, "currentSolution",
        // "currentLandscape" and "currentProduct", each requested with its interface class. They
        // are passed in that order after the event.
        delegate.onPlugFromSolutionSelectView( event ,
        (ISolution) (event.getObject("currentSolution", ISolution.class)) ,
        (ISystemLandscape) (event.getObject("currentLandscape", ISystemLandscape.class)) ,
        (IProduct) (event.getObject("currentProduct", IProduct.class)) );
        return null;
      }
      if ("onActionOnMainInstance".equals(handlerName)) 
      {
        delegate.onActionOnMainInstance( event );
        return null;
      }
      // Lower-case "create" after "onAction" matches the action name "createLogViewerTemplates" as
      // registered. The case must match exactly because equals is case-sensitive.
      if ("onActioncreateLogViewerTemplates".equals(handlerName)) 
      {
        delegate.onActioncreateLogViewerTemplates( event );
        return null;
      }
      if ("onActioncreateTemplates".equals(handlerName)) 
      {
        delegate.onActioncreateTemplates( event );
        return null;
      }
      if ("onActionDisplayFileContent".equals(handlerName)) 
      {
        delegate.onActionDisplayFileContent( event );
        return null;
      }
      // Plug handler for onPlugFromDisplayContent. It forwards the event only, with no extra
      // parameters.
      if ("onPlugFromDisplayContent".equals(handlerName)) 
      {
        delegate.onPlugFromDisplayContent( event );
        return null;
      }
      if ("onActionshowFileDisplayPopup".equals(handlerName)) 
      {
        delegate.onActionshowFileDisplayPopup( event );
        return null;
      }
      if ("onActionshowDirectoryList".equals(handlerName)) 
      {
        delegate.onActionshowDirectoryList( event );
        return null;
      }
      // The branches for Portal ("onActiontableSelection"), J2EE and CM table selection are
      // separate strings. Adding a lead-select action to the fourth tab's table would need its own
      // branch here.
      if ("onActiontableSelection".equals(handlerName)) 
      {
        delegate.onActiontableSelection( event );
        return null;
      }
      if ("onActiontableSelectFiles".equals(handlerName)) 
      {
        delegate.onActiontableSelectFiles( event );
        return null;
      }
      // Reached through the FileContentBackEvent subscription made in wdDoInit, not through an
      // action.
      if ("handleFileContentBackEvent".equals(handlerName)) 
      {
        delegate.handleFileContentBackEvent( event );
        return null;
      }
      // Reached through the DirectoryListBackEvent subscription. The handler name, not the event
      // name, is what this comparison sees.
      if ("handleFileListBackEvent".equals(handlerName)) 
      {
        delegate.handleFileListBackEvent( event );
        return null;
      }
      if ("onActionshowLogStorePattern".equals(handlerName)) 
      {
        delegate.onActionshowLogStorePattern( event );
        return null;
      }
      // Reached through the PatternListBackEvent subscription from LogManagerStart.
      if ("handlePatternListBackEvent".equals(handlerName)) 
      {
        delegate.handlePatternListBackEvent( event );
        return null;
      }
      if ("onActiontableSelectionJ2EE".equals(handlerName)) 
      {
        delegate.onActiontableSelectionJ2EE( event );
        return null;
      }
      if ("onActiontableSelectionCM".equals(handlerName)) 
      {
        delegate.onActiontableSelectionCM( event );
        return null;
      }
      if ("onActionselectTabStrip".equals(handlerName)) 
      {
        delegate.onActionselectTabStrip( event );
        return null;
      }
      // Dispatched here like the other handlers, though wdDoInit does not subscribe this name.
      if ("handleStart620Event".equals(handlerName)) 
      {
        delegate.handleStart620Event( event );
        return null;
      }
      // Reached only when no branch matched. For example, a handler name "foo" on event "bar"
      // gives the message "Eventhandler foo not found for event bar". Building the message calls
      // event.getName(), so the event must be non-null on this path.
      throw new NoSuchMethodException( new StringBuffer().append("Eventhandler ")
        .append(handlerName).append(" not found for event ").append(event.getName()).toString());
    }
    finally
    {
      // Runs after the return of a matching branch and after the throw alike, so each entry trace
      // gets an exit trace.
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

 
  /**
   * Public form of the same call the dispatcher makes for "onActionOnActionGetPortalLogs". Both
   * paths reach one delegate method, so a signature change there must be mirrored in both places.
   */
  public void onActionOnActionGetPortalLogs(IWDCustomEvent wdEvent) { 
    delegate.onActionOnActionGetPortalLogs(wdEvent);
  }

  /**
   * Unlike the dispatcher, which pulls "currentCID" out of the event, this form takes the
   * component ID as an explicit argument and passes both through unchanged.
   */
  public void onActionOnLogLevel(IWDCustomEvent wdEvent,String _currentCID) { 
    delegate.onActionOnLogLevel(wdEvent,_currentCID);
  }

  /**
   * Direct forwarder to the delegate's Back handler, the same target as the "onActionBack" branch.
   */
  public void onActionBack(IWDCustomEvent wdEvent) { 
    delegate.onActionBack(wdEvent);
  }

  /**
   * Typed form of the solution-selection plug. The caller supplies the solution, landscape and
   * product that the dispatcher would otherwise read from the event by name.
   */
  public void onPlugFromSolutionSelectView(IWDCustomEvent wdEvent,ISolution _currentSolution,ISystemLandscape _currentLandscape,IProduct _currentProduct) { 
    delegate.onPlugFromSolutionSelectView(wdEvent,_currentSolution,_currentLandscape,_currentProduct);
  }

  /**
   * Forwards to the same delegate method as the "onActionOnMainInstance" branch.
   */
  public void onActionOnMainInstance(IWDCustomEvent wdEvent) { 
    delegate.onActionOnMainInstance(wdEvent);
  }

  /**
   * Forwards the createLogViewerTemplates handler. The createTemplates handler below is a separate
   * delegate method.
   */
  public void onActioncreateLogViewerTemplates(IWDCustomEvent wdEvent) { 
    delegate.onActioncreateLogViewerTemplates(wdEvent);
  }

  /**
   * Forwards to the handler used by the hidden Create_LogViewTemplates button.
   */
  public void onActioncreateTemplates(IWDCustomEvent wdEvent) { 
    delegate.onActioncreateTemplates(wdEvent);
  }

  /**
   * Direct forwarder for DisplayFileContent with no added logic.
   */
  public void onActionDisplayFileContent(IWDCustomEvent wdEvent) { 
    delegate.onActionDisplayFileContent(wdEvent);
  }

  /**
   * Forwards the display-content plug. The dispatcher's "onPlugFromDisplayContent" branch reaches
   * the same delegate method.
   */
  public void onPlugFromDisplayContent(IWDCustomEvent wdEvent) { 
    delegate.onPlugFromDisplayContent(wdEvent);
  }

  /**
   * Forwarder for the popup action bound to ToolBarButton2.
   */
  public void onActionshowFileDisplayPopup(IWDCustomEvent wdEvent) { 
    delegate.onActionshowFileDisplayPopup(wdEvent);
  }

  /**
   * Forwarder for the directory-list action bound to ToolBarButton1.
   */
  public void onActionshowDirectoryList(IWDCustomEvent wdEvent) { 
    delegate.onActionshowDirectoryList(wdEvent);
  }

  /**
   * Forwarder for lead selection in the PortalLogging table.
   */
  public void onActiontableSelection(IWDCustomEvent wdEvent) { 
    delegate.onActiontableSelection(wdEvent);
  }

  /**
   * Forwarder for lead selection in the SelectedFiles table.
   */
  public void onActiontableSelectFiles(IWDCustomEvent wdEvent) { 
    delegate.onActiontableSelectFiles(wdEvent);
  }

  /**
   * Direct path to the handler that the FileContentBackEvent subscription also reaches through the
   * dispatcher.
   */
  public void handleFileContentBackEvent(IWDCustomEvent wdEvent) { 
    delegate.handleFileContentBackEvent(wdEvent);
  }

  /**
   * Direct path to the handler the DirectoryListBackEvent subscription reaches.
   */
  public void handleFileListBackEvent(IWDCustomEvent wdEvent) { 
    delegate.handleFileListBackEvent(wdEvent);
  }

  /**
   * Forwarder for the action behind Button1.
   */
  public void onActionshowLogStorePattern(IWDCustomEvent wdEvent) { 
    delegate.onActionshowLogStorePattern(wdEvent);
  }

  /**
   * Direct path to the handler the PatternListBackEvent subscription reaches.
   */
  public void handlePatternListBackEvent(IWDCustomEvent wdEvent) { 
    delegate.handlePatternListBackEvent(wdEvent);
  }

  /**
   * Forwarder for lead selection in the J2EELogging table.
   */
  public void onActiontableSelectionJ2EE(IWDCustomEvent wdEvent) { 
    delegate.onActiontableSelectionJ2EE(wdEvent);
  }

  /**
   * Forwarder for lead selection in the CMLogging table.
   */
  public void onActiontableSelectionCM(IWDCustomEvent wdEvent) { 
    delegate.onActiontableSelectionCM(wdEvent);
  }

  /**
   * Forwarder for the tab strip's onSelect action.
   */
  public void onActionselectTabStrip(IWDCustomEvent wdEvent) { 
    delegate.onActionselectTabStrip(wdEvent);
  }

  /**
   * Forwarder with the same target as the dispatcher's "handleStart620Event" branch.
   */
  public void handleStart620Event(IWDCustomEvent wdEvent) { 
    delegate.handleStart620Event(wdEvent);
  }


  /**
   * Looks up the component's public interface registered as "LogManagerStart" and casts it. That
   * is the same controller whose context the mapped nodes mirror and whose events wdDoInit
   * subscribes to. A different type behind that name would raise ClassCastException here.
   */
  public IPublicLogManagerStart wdGetLogManagerStartController()
  {
     return (IPublicLogManagerStart) wdAlterEgo.getComponentGCI().getPublicInterface("LogManagerStart"); 
  }
  /**
   * These node-info fields sit after the methods but still initialize before infoContext, which
   * lists them as children. Moving any of them below infoContext would put a null into its child
   * array. This node mirrors five WindowInstance attributes from the controller's Popup node.
   */
  IGCINodeInfo infoPopup = 
  GCIContext.createMappedNode(
  "Popup" , null , true , false , false , 
   ".LogManagerStart.Popup" , true , true , null , new IGCIAttributeInfo[]  {
    GCIContext.createMappedAttribute(

  "WindowInstance01" , "WindowInstance01" , false),
    GCIContext.createMappedAttribute(

  "WindowInstance02" , "WindowInstance02" , false),
    GCIContext.createMappedAttribute(

  "WindowInstance03" , "WindowInstance03" , false),
    GCIContext.createMappedAttribute(

  "WindowInstance04" , "WindowInstance04" , false),
    GCIContext.createMappedAttribute(

  "WindowInstance05" , "WindowInstance05" , false),
  } ,null);
  /**
   * Mapped node with pattern, area and pathoLogStore per element, mirroring the controller's
   * PatternList.
   */
  IGCINodeInfo infoPatternList = 
  GCIContext.createMappedNode(
  "PatternList" , null , true , false , false , 
   ".LogManagerStart.PatternList" , true , true , null , new IGCIAttributeInfo[]  {
    GCIContext.createMappedAttribute(

  "pattern" , "pattern" , false),
    GCIContext.createMappedAttribute(

  "area" , "area" , false),
    GCIContext.createMappedAttribute(

  "pathoLogStore" , "pathoLogStore" , false),
  } ,null);
  /**
   * Mapped node listing nodeName, hostname and instancepath per element.
   */
  IGCINodeInfo infoNodeList = 
  GCIContext.createMappedNode(
  "NodeList" , null , true , false , false , 
   ".LogManagerStart.NodeList" , true , true , null , new IGCIAttributeInfo[]  {
    GCIContext.createMappedAttribute(

  "nodeName" , "nodeName" , false),
    GCIContext.createMappedAttribute(

  "hostname" , "hostname" , false),
    GCIContext.createMappedAttribute(

  "instancepath" , "instancepath" , false),
  } ,null);
  /**
   * Root definition and the last node-info field, because its child array reads every top-level
   * node info above it. It mixes mapped attributes, such as filename and fileNameLength from
   * ".LogManagerStart.*", with local strings: selectedTabStrip holds the tab selection, and
   * filenamelocal and hostnamelocal hold the toolbar input.
   */
  IGCINodeInfo infoContext = 
  GCIContext.createNode(
  "Context" , null , true , true , false , true , false , true , null , new IGCIAttributeInfo[]  {
    GCIContext.createMappedAttribute(

  "filename" , ".LogManagerStart.filename" , false),
    GCIContext.createMappedAttribute(

  "hostname" , ".LogManagerStart.hostname" , false),
    GCIContext.createAttribute(

  "selectedTabStrip"  , "ddic:com.sap.dictionary.string", null, null , false,false),
    GCIContext.createMappedAttribute(

  "fileNameLength" , ".LogManagerStart.fileNameLength" , false),
    GCIContext.createMappedAttribute(

  "patternType" , ".LogManagerStart.patternType" , false),
    GCIContext.createAttribute(

  "filenamelocal"  , "ddic:com.sap.dictionary.string", null, null , false,false),
    GCIContext.createAttribute(

  "hostnamelocal"  , "ddic:com.sap.dictionary.string", null, null , false,false),
    GCIContext.createMappedAttribute(

  "actionSource" , ".LogManagerStart.actionSource" , false),
  } ,new IGCINodeInfo[] {infoCurrentNode ,infoSolutions ,infoTestcontext ,infoTabHeader ,infoJ2EELogging ,infoCMLogging ,infoTREXLogging ,infoClusterNodes ,infoPortalLogging ,infoTestContextLogInfo ,infoCurrentSolutions ,infoMessages ,infoTREXHosts ,infoSelectedFile ,infoFileSelection ,infoContentDisplay ,infoVisibility ,infoSelectedFiles ,infoPopup ,infoPatternList ,infoNodeList });
  /**
   * Set once by wdInitContextNode during construction. It is not final because a method assigns
   * it, and both context getters return it.
   */
  private IPrivateLogOverview.IContextNode contextNode;
  
  // UI element classes, looked up lazily through class$ and cached here
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer; 
  /**
   * Like the field above, each of these static fields starts null and caches its Class after the
   * first lookup through class$. They are shared by all instances and neither volatile nor
   * guarded, so two first uses at once may each resolve the name, but both store the same Class.
   */
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout; 
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView; 
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData; 
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTabStrip; 
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab; 
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable; 
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn; 
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption; 
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction; 
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton; 
  
  /**
   * Builds the whole element tree top-down. Each element is created with createElement(class, id),
   * configured, bound to context paths and actions, then added to its parent. The root container
   * is returned to the runtime. Every ternary that passes a class reuses the cached Class when set
   * and resolves it through class$ otherwise.
   */
  public IWDViewElement wdCreateUITree()
  {
    IWDTransparentContainer _RootUIElementContainer;
    // Root container. Everything below ends up as one of its children, in the order addChild is
    // called.
    _RootUIElementContainer = (IWDTransparentContainer) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "RootUIElementContainer");
    
    // The flow layout arranges the root children in insertion order: heading text, tab strip,
    // three buttons, then the group from wdCreateUITreeForGroupAction.
    IWDFlowLayout _RootUIElementContainer__Layout = (IWDFlowLayout)_RootUIElementContainer.createLayout( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout );
    IWDTextView _DefaultTextView;
    _DefaultTextView = (IWDTextView) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView, "DefaultTextView");
    // The design value comes from a string through valueOf. An unknown name would fail here at
    // build time rather than when the page renders.
    _DefaultTextView.setDesign(WDTextViewDesign.valueOf("header1"));
    IWDFlowData _DefaultTextView__LayoutData = (IWDFlowData) _DefaultTextView.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
    // Padding of 15px separates the heading from the tab strip below it. Only the root children
    // get layout data of type IWDFlowData, because their parent uses a flow layout.
    _DefaultTextView__LayoutData.setPaddingBottom("15px");
    _RootUIElementContainer.addChild(_DefaultTextView);
    IWDTabStrip _TopNavigation;
    _TopNavigation = (IWDTabStrip) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTabStrip == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTabStrip = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTabStrip, "TopNavigation");
    // The selected tab is bound to the local root attribute selectedTabStrip, so the tab IDs
    // "Tabs01" to "Tabs04" are the values that attribute carries. The tooltip below reads the same
    // attribute.
    _TopNavigation.bindSelectedTab("selectedTabStrip");
    _TopNavigation.bindTooltip("selectedTabStrip");
    // Tab switches fire "selectTabStrip", which must already be registered. The constructor does
    // that before the runtime builds this tree.
    _TopNavigation.setOnSelect( wdAlterEgo.getAction("selectTabStrip"));
    IWDFlowData _TopNavigation__LayoutData = (IWDFlowData) _TopNavigation.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
    IWDTab _Tabs01;
    _Tabs01 = (IWDTab) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab, "Tabs01");
    // Each tab's visibility follows its own isTabNN attribute in TabHeader, so tabs can be hidden
    // one at a time while the strip stays.
    _Tabs01.bindVisible("TabHeader.isTab01");
    IWDTransparentContainer _Tabs01_content;
    _Tabs01_content = (IWDTransparentContainer) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "Tabs01_content");
    
    // Each tab's content container gets its own flow layout. Its single child is that tab's table.
    IWDFlowLayout _Tabs01_content__Layout = (IWDFlowLayout)_Tabs01_content.createLayout( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout );
    IWDTable _LoggingView_01;
    _LoggingView_01 = (IWDTable) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable, "LoggingView_01");
    // The four tables share the same alternating design, ten visible rows and empty tooltip.
    _LoggingView_01.setDesign(WDTableDesign.valueOf("alternating"));
    // Ten rows are shown at once. With more elements in the bound node, the table pages or scrolls
    // rather than growing.
    _LoggingView_01.setVisibleRowCount(10);
    _LoggingView_01.setTooltip("");
    // Rows come from the PortalLogging node, one per element. Every cell binding in this table
    // starts with "PortalLogging." so it reads the attribute of that row's element.
    _LoggingView_01.bindDataSource("PortalLogging");
    // Moving the lead selection in this table fires "tableSelection". Each of the first three
    // tables has its own action.
    _LoggingView_01.setOnLeadSelect( wdAlterEgo.getAction("tableSelection"));
    IWDFlowData _LoggingView_01__LayoutData = (IWDFlowData) _LoggingView_01.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
    IWDTableColumn _LOGGER_1;
    _LOGGER_1 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "LOGGER_1");
    IWDCaption _LOGGER_1_header;
    _LOGGER_1_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "LOGGER_1_header");
    // The logger column is the only column with localized header text. The node columns take their
    // header from ClusterNodes bindings instead.
    _LOGGER_1_header.setText(wdAlterEgo.getLocalizedText("view.LogOverview.TopNavigation.bs01.t.LoggingView_01.Column.LOGGER_1.Header.text"));
    _LOGGER_1.setHeader(_LOGGER_1_header);
    IWDTextView _Logger01;
    _Logger01 = (IWDTextView) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView, "Logger01");
    // First column: a read-only text view of the row's LOGGER value, in the upper-case spelling
    // PortalLogging uses.
    _Logger01.bindText("PortalLogging.LOGGER");
    // The text view becomes the cell editor, so every row renders its own LOGGER value through
    // this one element.
    _LOGGER_1.setTableCellEditor(_Logger01);
    _LoggingView_01.addColumn(_LOGGER_1);
    IWDTableColumn _NODE01_1;
    _NODE01_1 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE01_1");
    IWDCaption _NODE01_1_header;
    _NODE01_1_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE01_1_header");
    // The header text is bound, not fixed. Column 1 of the node columns is headed by
    // ClusterNodes.CLUSTERID01 and shows PortalLogging.NODE01 below it, so the header tracks
    // whatever the controller holds there.
    _NODE01_1_header.bindText("ClusterNodes.CLUSTERID01");
    _NODE01_1.setHeader(_NODE01_1_header);
    IWDLinkToAction _NODE01;
    // Node cells are link-style elements. No onAction is set on them here, and row selection goes
    // through the table's lead-select action.
    _NODE01 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE01");
    // Node columns 1 to 9 of this table get a localized tooltip. From column 10 on, only text is
    // bound.
    _NODE01.setTooltip(wdAlterEgo.getLocalizedText("view.LogOverview.TopNavigation.bs01.t.LoggingView_01.Column.NODE01_1.TableCellEditor.tooltip"));
    _NODE01.bindText("PortalLogging.NODE01");
    _NODE01_1.setTableCellEditor(_NODE01);
    // Columns appear in the order they are added: LOGGER first, then NODE01 upward.
    _LoggingView_01.addColumn(_NODE01_1);
    IWDTableColumn _NODE02_1;
    _NODE02_1 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE02_1");
    IWDCaption _NODE02_1_header;
    _NODE02_1_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE02_1_header");
    // Same pattern for the second node column: CLUSTERID02 above PortalLogging.NODE02. The column
    // ID NODE02_1 and the link ID NODE02 are different strings, which keeps the element IDs
    // distinct.
    _NODE02_1_header.bindText("ClusterNodes.CLUSTERID02");
    _NODE02_1.setHeader(_NODE02_1_header);
    IWDLinkToAction _NODE02;
    _NODE02 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE02");
    _NODE02.setTooltip(wdAlterEgo.getLocalizedText("view.LogOverview.TopNavigation.bs01.t.LoggingView_01.Column.NODE02_1.TableCellEditor.tooltip"));
    _NODE02.bindText("PortalLogging.NODE02");
    _NODE02_1.setTableCellEditor(_NODE02);
    _LoggingView_01.addColumn(_NODE02_1);
    IWDTableColumn _NODE03_1;
    _NODE03_1 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE03_1");
    IWDCaption _NODE03_1_header;
    _NODE03_1_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE03_1_header");
    _NODE03_1_header.bindText("ClusterNodes.CLUSTERID03");
    _NODE03_1.setHeader(_NODE03_1_header);
    IWDLinkToAction _NODE03;
    _NODE03 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE03");
    _NODE03.setTooltip(wdAlterEgo.getLocalizedText("view.LogOverview.TopNavigation.bs01.t.LoggingView_01.Column.NODE03_1.TableCellEditor.tooltip"));
    _NODE03.bindText("PortalLogging.NODE03");
    _NODE03_1.setTableCellEditor(_NODE03);
    _LoggingView_01.addColumn(_NODE03_1);
    IWDTableColumn _NODE04_1;
    _NODE04_1 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE04_1");
    IWDCaption _NODE04_1_header;
    _NODE04_1_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE04_1_header");
    _NODE04_1_header.bindText("ClusterNodes.CLUSTERID04");
    _NODE04_1.setHeader(_NODE04_1_header);
    IWDLinkToAction _NODE04;
    _NODE04 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE04");
    _NODE04.setTooltip(wdAlterEgo.getLocalizedText("view.LogOverview.TopNavigation.bs01.t.LoggingView_01.Column.NODE04_1.TableCellEditor.tooltip"));
    _NODE04.bindText("PortalLogging.NODE04");
    _NODE04_1.setTableCellEditor(_NODE04);
    _LoggingView_01.addColumn(_NODE04_1);
    IWDTableColumn _NODE05_1;
    _NODE05_1 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE05_1");
    IWDCaption _NODE05_1_header;
    _NODE05_1_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE05_1_header");
    // Fifth node column: header CLUSTERID05 over PortalLogging.NODE05, with a localized tooltip
    // like columns 1 to 9.
    _NODE05_1_header.bindText("ClusterNodes.CLUSTERID05");
    _NODE05_1.setHeader(_NODE05_1_header);
    IWDLinkToAction _NODE05;
    _NODE05 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE05");
    _NODE05.setTooltip(wdAlterEgo.getLocalizedText("view.LogOverview.TopNavigation.bs01.t.LoggingView_01.Column.NODE05_1.TableCellEditor.tooltip"));
    _NODE05.bindText("PortalLogging.NODE05");
    _NODE05_1.setTableCellEditor(_NODE05);
    _LoggingView_01.addColumn(_NODE05_1);
    IWDTableColumn _NODE06_1;
    _NODE06_1 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE06_1");
    IWDCaption _NODE06_1_header;
    _NODE06_1_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE06_1_header");
    _NODE06_1_header.bindText("ClusterNodes.CLUSTERID06");
    _NODE06_1.setHeader(_NODE06_1_header);
    IWDLinkToAction _NODE06;
    _NODE06 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE06");
    _NODE06.setTooltip(wdAlterEgo.getLocalizedText("view.LogOverview.TopNavigation.bs01.t.LoggingView_01.Column.NODE06_1.TableCellEditor.tooltip"));
    _NODE06.bindText("PortalLogging.NODE06");
    _NODE06_1.setTableCellEditor(_NODE06);
    _LoggingView_01.addColumn(_NODE06_1);
    IWDTableColumn _NODE07_1;
    _NODE07_1 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE07_1");
    IWDCaption _NODE07_1_header;
    _NODE07_1_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE07_1_header");
    _NODE07_1_header.bindText("ClusterNodes.CLUSTERID07");
    _NODE07_1.setHeader(_NODE07_1_header);
    IWDLinkToAction _NODE07;
    _NODE07 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE07");
    _NODE07.setTooltip(wdAlterEgo.getLocalizedText("view.LogOverview.TopNavigation.bs01.t.LoggingView_01.Column.NODE07_1.TableCellEditor.tooltip"));
    _NODE07.bindText("PortalLogging.NODE07");
    _NODE07_1.setTableCellEditor(_NODE07);
    _LoggingView_01.addColumn(_NODE07_1);
    IWDTableColumn _NODE08_1;
    _NODE08_1 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE08_1");
    IWDCaption _NODE08_1_header;
    _NODE08_1_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE08_1_header");
    _NODE08_1_header.bindText("ClusterNodes.CLUSTERID08");
    _NODE08_1.setHeader(_NODE08_1_header);
    IWDLinkToAction _NODE08;
    _NODE08 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE08");
    _NODE08.setTooltip(wdAlterEgo.getLocalizedText("view.LogOverview.TopNavigation.bs01.t.LoggingView_01.Column.NODE08_1.TableCellEditor.tooltip"));
    _NODE08.bindText("PortalLogging.NODE08");
    _NODE08_1.setTableCellEditor(_NODE08);
    _LoggingView_01.addColumn(_NODE08_1);
    IWDTableColumn _NODE09_1;
    _NODE09_1 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE09_1");
    IWDCaption _NODE09_1_header;
    _NODE09_1_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE09_1_header");
    _NODE09_1_header.bindText("ClusterNodes.CLUSTERID09");
    _NODE09_1.setHeader(_NODE09_1_header);
    IWDLinkToAction _NODE09;
    _NODE09 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE09");
    _NODE09.setTooltip(wdAlterEgo.getLocalizedText("view.LogOverview.TopNavigation.bs01.t.LoggingView_01.Column.NODE09_1.TableCellEditor.tooltip"));
    _NODE09.bindText("PortalLogging.NODE09");
    _NODE09_1.setTableCellEditor(_NODE09);
    _LoggingView_01.addColumn(_NODE09_1);
    IWDTableColumn _NODE10_1;
    _NODE10_1 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE10_1");
    IWDCaption _NODE10_1_header;
    _NODE10_1_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE10_1_header");
    _NODE10_1_header.bindText("ClusterNodes.CLUSTERID10");
    _NODE10_1.setHeader(_NODE10_1_header);
    IWDLinkToAction _NODE010;
    // From column 10 the link IDs gain a zero, NODE010, while the binding below still reads
    // PortalLogging.NODE10. The ID and the attribute name do not have to match.
    _NODE010 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE010");
    // The first column without a tooltip call. Only the text binding is set for links 10 to 20.
    _NODE010.bindText("PortalLogging.NODE10");
    _NODE10_1.setTableCellEditor(_NODE010);
    _LoggingView_01.addColumn(_NODE10_1);
    IWDTableColumn _NODE11_1;
    _NODE11_1 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE11_1");
    IWDCaption _NODE11_1_header;
    _NODE11_1_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE11_1_header");
    _NODE11_1_header.bindText("ClusterNodes.CLUSTERID11");
    _NODE11_1.setHeader(_NODE11_1_header);
    IWDLinkToAction _NODE011;
    _NODE011 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE011");
    _NODE011.bindText("PortalLogging.NODE11");
    _NODE11_1.setTableCellEditor(_NODE011);
    _LoggingView_01.addColumn(_NODE11_1);
    IWDTableColumn _NODE12_1;
    _NODE12_1 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE12_1");
    IWDCaption _NODE12_1_header;
    _NODE12_1_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE12_1_header");
    _NODE12_1_header.bindText("ClusterNodes.CLUSTERID12");
    _NODE12_1.setHeader(_NODE12_1_header);
    IWDLinkToAction _NODE012;
    _NODE012 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE012");
    _NODE012.bindText("PortalLogging.NODE12");
    _NODE12_1.setTableCellEditor(_NODE012);
    _LoggingView_01.addColumn(_NODE12_1);
    IWDTableColumn _NODE13_1;
    _NODE13_1 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE13_1");
    IWDCaption _NODE13_1_header;
    _NODE13_1_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE13_1_header");
    _NODE13_1_header.bindText("ClusterNodes.CLUSTERID13");
    _NODE13_1.setHeader(_NODE13_1_header);
    IWDLinkToAction _NODE013;
    _NODE013 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE013");
    _NODE013.bindText("PortalLogging.NODE13");
    _NODE13_1.setTableCellEditor(_NODE013);
    _LoggingView_01.addColumn(_NODE13_1);
    IWDTableColumn _NODE14_1;
    _NODE14_1 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE14_1");
    IWDCaption _NODE14_1_header;
    _NODE14_1_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE14_1_header");
    _NODE14_1_header.bindText("ClusterNodes.CLUSTERID14");
    _NODE14_1.setHeader(_NODE14_1_header);
    IWDLinkToAction _NODE014;
    _NODE014 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE014");
    _NODE014.bindText("PortalLogging.NODE14");
    // Column 14 follows the same header and cell numbering, CLUSTERID14 over NODE14, linked
    // through the element ID NODE014.
    _NODE14_1.setTableCellEditor(_NODE014);
    _LoggingView_01.addColumn(_NODE14_1);
    IWDTableColumn _NODE15_1;
    _NODE15_1 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE15_1");
    IWDCaption _NODE15_1_header;
    _NODE15_1_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE15_1_header");
    _NODE15_1_header.bindText("ClusterNodes.CLUSTERID15");
    _NODE15_1.setHeader(_NODE15_1_header);
    IWDLinkToAction _NODE015;
    _NODE015 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE015");
    _NODE015.bindText("PortalLogging.NODE15");
    _NODE15_1.setTableCellEditor(_NODE015);
    _LoggingView_01.addColumn(_NODE15_1);
    IWDTableColumn _NODE16_1;
    _NODE16_1 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE16_1");
    IWDCaption _NODE16_1_header;
    _NODE16_1_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE16_1_header");
    _NODE16_1_header.bindText("ClusterNodes.CLUSTERID16");
    _NODE16_1.setHeader(_NODE16_1_header);
    IWDLinkToAction _NODE016;
    _NODE016 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE016");
    _NODE016.bindText("PortalLogging.NODE16");
    _NODE16_1.setTableCellEditor(_NODE016);
    _LoggingView_01.addColumn(_NODE16_1);
    IWDTableColumn _NODE17_1;
    _NODE17_1 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE17_1");
    IWDCaption _NODE17_1_header;
    _NODE17_1_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE17_1_header");
    _NODE17_1_header.bindText("ClusterNodes.CLUSTERID17");
    _NODE17_1.setHeader(_NODE17_1_header);
    IWDLinkToAction _NODE017;
    _NODE017 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE017");
    _NODE017.bindText("PortalLogging.NODE17");
    _NODE17_1.setTableCellEditor(_NODE017);
    _LoggingView_01.addColumn(_NODE17_1);
    IWDTableColumn _NODE18_1;
    _NODE18_1 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE18_1");
    IWDCaption _NODE18_1_header;
    _NODE18_1_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE18_1_header");
    _NODE18_1_header.bindText("ClusterNodes.CLUSTERID18");
    _NODE18_1.setHeader(_NODE18_1_header);
    IWDLinkToAction _NODE018;
    _NODE018 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE018");
    _NODE018.bindText("PortalLogging.NODE18");
    _NODE18_1.setTableCellEditor(_NODE018);
    _LoggingView_01.addColumn(_NODE18_1);
    IWDTableColumn _NODE19_1;
    _NODE19_1 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE19_1");
    IWDCaption _NODE19_1_header;
    _NODE19_1_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE19_1_header");
    _NODE19_1_header.bindText("ClusterNodes.CLUSTERID19");
    _NODE19_1.setHeader(_NODE19_1_header);
    IWDLinkToAction _NODE019;
    _NODE019 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE019");
    _NODE019.bindText("PortalLogging.NODE19");
    _NODE19_1.setTableCellEditor(_NODE019);
    _LoggingView_01.addColumn(_NODE19_1);
    IWDTableColumn _NODE20_1;
    _NODE20_1 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE20_1");
    IWDCaption _NODE20_1_header;
    _NODE20_1_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE20_1_header");
    _NODE20_1_header.bindText("ClusterNodes.CLUSTERID20");
    _NODE20_1.setHeader(_NODE20_1_header);
    IWDLinkToAction _NODE020;
    _NODE020 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE020");
    // The last node column. The Portal table ends with 21 columns, LOGGER plus NODE01 to NODE20,
    // matching the attributes of the PortalLogging node.
    _NODE020.bindText("PortalLogging.NODE20");
    _NODE20_1.setTableCellEditor(_NODE020);
    _LoggingView_01.addColumn(_NODE20_1);
    // The finished table goes into the tab's content container, and that container becomes the
    // tab's content on the next line.
    _Tabs01_content.addChild(_LoggingView_01);
    _Tabs01.setContent(_Tabs01_content);
    IWDCaption _Tabs0_header;
    // The caption's ID reads Tabs0_header although it belongs to Tabs01. Its text binding,
    // TabHeader.tab01, decides what the tab shows.
    _Tabs0_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Tabs0_header");
    _Tabs0_header.bindText("TabHeader.tab01");
    _Tabs01.setHeader(_Tabs0_header);
    // Tabs are added in build order, so Tabs01 is first in the strip. Its caption and visibility
    // are both bound to TabHeader.
    _TopNavigation.addTab(_Tabs01);
    IWDTab _Tabs02;
    _Tabs02 = (IWDTab) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab, "Tabs02");
    // The second tab follows the same structure, and its visibility is bound to isTab02.
    _Tabs02.bindVisible("TabHeader.isTab02");
    IWDTransparentContainer _Tabs02_content;
    _Tabs02_content = (IWDTransparentContainer) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "Tabs02_content");
    
    IWDFlowLayout _Tabs02_content__Layout = (IWDFlowLayout)_Tabs02_content.createLayout( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout );
    IWDTable _LoggingView_01_0;
    // The IDs in this tab repeat the first tab's with suffixes such as _0, _2 and _7. This keeps
    // every element ID in the view distinct, for example NODE01 in tab one and NODE01_7 here.
    _LoggingView_01_0 = (IWDTable) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable, "LoggingView_01_0");
    _LoggingView_01_0.setDesign(WDTableDesign.valueOf("alternating"));
    _LoggingView_01_0.setVisibleRowCount(10);
    _LoggingView_01_0.setTooltip("");
    // This table reads from J2EELogging, so every cell binding below must use that node name and
    // its mixed-case attributes.
    _LoggingView_01_0.bindDataSource("J2EELogging");
    // Lead selection here fires "tableSelectionJ2EE", separate from the Portal table's action.
    _LoggingView_01_0.setOnLeadSelect( wdAlterEgo.getAction("tableSelectionJ2EE"));
    IWDFlowData _LoggingView_01_0__LayoutData = (IWDFlowData) _LoggingView_01_0.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
    IWDTableColumn _LOGGER_1_2;
    _LOGGER_1_2 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "LOGGER_1_2");
    IWDCaption _LOGGER_1_header_3;
    _LOGGER_1_header_3 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "LOGGER_1_header_3");
    // The localized key names the table and column IDs of this tab. Renaming those elements would
    // not change the key used here.
    _LOGGER_1_header_3.setText(wdAlterEgo.getLocalizedText("view.LogOverview.TopNavigation.bs02.t.LoggingView_01_0.Column.LOGGER_1_2.Header.text"));
    _LOGGER_1_2.setHeader(_LOGGER_1_header_3);
    IWDTextView _Logger01_4;
    _Logger01_4 = (IWDTextView) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView, "Logger01_4");
    // Mixed case is required: J2EELogging defines Logger, not LOGGER.
    _Logger01_4.bindText("J2EELogging.Logger");
    _LOGGER_1_2.setTableCellEditor(_Logger01_4);
    _LoggingView_01_0.addColumn(_LOGGER_1_2);
    IWDTableColumn _NODE01_1_5;
    _NODE01_1_5 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE01_1_5");
    IWDCaption _NODE01_1_header_6;
    _NODE01_1_header_6 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE01_1_header_6");
    // Same header source as the first tab: ClusterNodes.CLUSTERID01 heads this column, and the
    // cell below binds J2EELogging.Node01.
    _NODE01_1_header_6.bindText("ClusterNodes.CLUSTERID01");
    _NODE01_1_5.setHeader(_NODE01_1_header_6);
    IWDLinkToAction _NODE01_7;
    _NODE01_7 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE01_7");
    // The cell binds Node01 in J2EELogging's spelling. No link in this tab sets a tooltip.
    _NODE01_7.bindText("J2EELogging.Node01");
    _NODE01_1_5.setTableCellEditor(_NODE01_7);
    _LoggingView_01_0.addColumn(_NODE01_1_5);
    IWDTableColumn _NODE02_1_8;
    _NODE02_1_8 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE02_1_8");
    IWDCaption _NODE02_1_header_9;
    _NODE02_1_header_9 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE02_1_header_9");
    _NODE02_1_header_9.bindText("ClusterNodes.CLUSTERID02");
    _NODE02_1_8.setHeader(_NODE02_1_header_9);
    IWDLinkToAction _NODE02_10;
    _NODE02_10 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE02_10");
    _NODE02_10.bindText("J2EELogging.Node02");
    _NODE02_1_8.setTableCellEditor(_NODE02_10);
    _LoggingView_01_0.addColumn(_NODE02_1_8);
    IWDTableColumn _NODE03_1_11;
    _NODE03_1_11 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE03_1_11");
    IWDCaption _NODE03_1_header_12;
    _NODE03_1_header_12 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE03_1_header_12");
    _NODE03_1_header_12.bindText("ClusterNodes.CLUSTERID03");
    _NODE03_1_11.setHeader(_NODE03_1_header_12);
    IWDLinkToAction _NODE03_13;
    _NODE03_13 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE03_13");
    _NODE03_13.bindText("J2EELogging.Node03");
    _NODE03_1_11.setTableCellEditor(_NODE03_13);
    _LoggingView_01_0.addColumn(_NODE03_1_11);
    IWDTableColumn _NODE04_1_14;
    _NODE04_1_14 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE04_1_14");
    IWDCaption _NODE04_1_header_15;
    _NODE04_1_header_15 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE04_1_header_15");
    _NODE04_1_header_15.bindText("ClusterNodes.CLUSTERID04");
    _NODE04_1_14.setHeader(_NODE04_1_header_15);
    IWDLinkToAction _NODE04_16;
    _NODE04_16 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE04_16");
    _NODE04_16.bindText("J2EELogging.Node04");
    _NODE04_1_14.setTableCellEditor(_NODE04_16);
    _LoggingView_01_0.addColumn(_NODE04_1_14);
    IWDTableColumn _NODE05_1_17;
    _NODE05_1_17 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE05_1_17");
    IWDCaption _NODE05_1_header_18;
    _NODE05_1_header_18 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE05_1_header_18");
    _NODE05_1_header_18.bindText("ClusterNodes.CLUSTERID05");
    _NODE05_1_17.setHeader(_NODE05_1_header_18);
    IWDLinkToAction _NODE05_19;
    _NODE05_19 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE05_19");
    _NODE05_19.bindText("J2EELogging.Node05");
    _NODE05_1_17.setTableCellEditor(_NODE05_19);
    _LoggingView_01_0.addColumn(_NODE05_1_17);
    IWDTableColumn _NODE06_1_20;
    _NODE06_1_20 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE06_1_20");
    IWDCaption _NODE06_1_header_21;
    _NODE06_1_header_21 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE06_1_header_21");
    _NODE06_1_header_21.bindText("ClusterNodes.CLUSTERID06");
    _NODE06_1_20.setHeader(_NODE06_1_header_21);
    IWDLinkToAction _NODE06_22;
    _NODE06_22 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE06_22");
    _NODE06_22.bindText("J2EELogging.Node06");
    _NODE06_1_20.setTableCellEditor(_NODE06_22);
    _LoggingView_01_0.addColumn(_NODE06_1_20);
    IWDTableColumn _NODE07_1_23;
    _NODE07_1_23 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE07_1_23");
    IWDCaption _NODE07_1_header_24;
    _NODE07_1_header_24 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE07_1_header_24");
    _NODE07_1_header_24.bindText("ClusterNodes.CLUSTERID07");
    _NODE07_1_23.setHeader(_NODE07_1_header_24);
    IWDLinkToAction _NODE07_25;
    _NODE07_25 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE07_25");
    _NODE07_25.bindText("J2EELogging.Node07");
    _NODE07_1_23.setTableCellEditor(_NODE07_25);
    _LoggingView_01_0.addColumn(_NODE07_1_23);
    IWDTableColumn _NODE08_1_26;
    _NODE08_1_26 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE08_1_26");
    IWDCaption _NODE08_1_header_27;
    _NODE08_1_header_27 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE08_1_header_27");
    _NODE08_1_header_27.bindText("ClusterNodes.CLUSTERID08");
    _NODE08_1_26.setHeader(_NODE08_1_header_27);
    IWDLinkToAction _NODE08_28;
    _NODE08_28 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE08_28");
    _NODE08_28.bindText("J2EELogging.Node08");
    _NODE08_1_26.setTableCellEditor(_NODE08_28);
    _LoggingView_01_0.addColumn(_NODE08_1_26);
    IWDTableColumn _NODE09_1_29;
    _NODE09_1_29 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE09_1_29");
    IWDCaption _NODE09_1_header_30;
    _NODE09_1_header_30 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE09_1_header_30");
    _NODE09_1_header_30.bindText("ClusterNodes.CLUSTERID09");
    _NODE09_1_29.setHeader(_NODE09_1_header_30);
    IWDLinkToAction _NODE09_31;
    _NODE09_31 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE09_31");
    _NODE09_31.bindText("J2EELogging.Node09");
    _NODE09_1_29.setTableCellEditor(_NODE09_31);
    _LoggingView_01_0.addColumn(_NODE09_1_29);
    IWDTableColumn _NODE10_1_32;
    _NODE10_1_32 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE10_1_32");
    IWDCaption _NODE10_1_header_33;
    _NODE10_1_header_33 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE10_1_header_33");
    _NODE10_1_header_33.bindText("ClusterNodes.CLUSTERID10");
    _NODE10_1_32.setHeader(_NODE10_1_header_33);
    IWDLinkToAction _NODE010_34;
    // Link ID NODE010_34 again carries the extra zero, while the binding is J2EELogging.Node10.
    _NODE010_34 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE010_34");
    _NODE010_34.bindText("J2EELogging.Node10");
    _NODE10_1_32.setTableCellEditor(_NODE010_34);
    _LoggingView_01_0.addColumn(_NODE10_1_32);
    IWDTableColumn _NODE11_1_35;
    _NODE11_1_35 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE11_1_35");
    IWDCaption _NODE11_1_header_36;
    _NODE11_1_header_36 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE11_1_header_36");
    _NODE11_1_header_36.bindText("ClusterNodes.CLUSTERID11");
    _NODE11_1_35.setHeader(_NODE11_1_header_36);
    IWDLinkToAction _NODE011_37;
    _NODE011_37 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE011_37");
    _NODE011_37.bindText("J2EELogging.Node11");
    _NODE11_1_35.setTableCellEditor(_NODE011_37);
    _LoggingView_01_0.addColumn(_NODE11_1_35);
    IWDTableColumn _NODE12_1_38;
    _NODE12_1_38 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE12_1_38");
    IWDCaption _NODE12_1_header_39;
    _NODE12_1_header_39 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE12_1_header_39");
    _NODE12_1_header_39.bindText("ClusterNodes.CLUSTERID12");
    _NODE12_1_38.setHeader(_NODE12_1_header_39);
    IWDLinkToAction _NODE012_40;
    _NODE012_40 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE012_40");
    _NODE012_40.bindText("J2EELogging.Node12");
    _NODE12_1_38.setTableCellEditor(_NODE012_40);
    _LoggingView_01_0.addColumn(_NODE12_1_38);
    IWDTableColumn _NODE13_1_41;
    _NODE13_1_41 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE13_1_41");
    IWDCaption _NODE13_1_header_42;
    _NODE13_1_header_42 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE13_1_header_42");
    _NODE13_1_header_42.bindText("ClusterNodes.CLUSTERID13");
    _NODE13_1_41.setHeader(_NODE13_1_header_42);
    IWDLinkToAction _NODE013_43;
    _NODE013_43 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE013_43");
    _NODE013_43.bindText("J2EELogging.Node13");
    _NODE13_1_41.setTableCellEditor(_NODE013_43);
    _LoggingView_01_0.addColumn(_NODE13_1_41);
    IWDTableColumn _NODE14_1_44;
    _NODE14_1_44 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE14_1_44");
    IWDCaption _NODE14_1_header_45;
    _NODE14_1_header_45 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE14_1_header_45");
    _NODE14_1_header_45.bindText("ClusterNodes.CLUSTERID14");
    _NODE14_1_44.setHeader(_NODE14_1_header_45);
    IWDLinkToAction _NODE014_46;
    _NODE014_46 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE014_46");
    _NODE014_46.bindText("J2EELogging.Node14");
    _NODE14_1_44.setTableCellEditor(_NODE014_46);
    _LoggingView_01_0.addColumn(_NODE14_1_44);
    IWDTableColumn _NODE15_1_47;
    _NODE15_1_47 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE15_1_47");
    IWDCaption _NODE15_1_header_48;
    _NODE15_1_header_48 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE15_1_header_48");
    _NODE15_1_header_48.bindText("ClusterNodes.CLUSTERID15");
    _NODE15_1_47.setHeader(_NODE15_1_header_48);
    IWDLinkToAction _NODE015_49;
    _NODE015_49 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE015_49");
    _NODE015_49.bindText("J2EELogging.Node15");
    _NODE15_1_47.setTableCellEditor(_NODE015_49);
    _LoggingView_01_0.addColumn(_NODE15_1_47);
    IWDTableColumn _NODE16_1_50;
    _NODE16_1_50 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE16_1_50");
    IWDCaption _NODE16_1_header_51;
    _NODE16_1_header_51 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE16_1_header_51");
    _NODE16_1_header_51.bindText("ClusterNodes.CLUSTERID16");
    _NODE16_1_50.setHeader(_NODE16_1_header_51);
    IWDLinkToAction _NODE016_52;
    _NODE016_52 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE016_52");
    _NODE016_52.bindText("J2EELogging.Node16");
    _NODE16_1_50.setTableCellEditor(_NODE016_52);
    _LoggingView_01_0.addColumn(_NODE16_1_50);
    IWDTableColumn _NODE17_1_53;
    _NODE17_1_53 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE17_1_53");
    IWDCaption _NODE17_1_header_54;
    _NODE17_1_header_54 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE17_1_header_54");
    _NODE17_1_header_54.bindText("ClusterNodes.CLUSTERID17");
    _NODE17_1_53.setHeader(_NODE17_1_header_54);
    IWDLinkToAction _NODE017_55;
    _NODE017_55 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE017_55");
    _NODE017_55.bindText("J2EELogging.Node17");
    _NODE17_1_53.setTableCellEditor(_NODE017_55);
    _LoggingView_01_0.addColumn(_NODE17_1_53);
    IWDTableColumn _NODE18_1_56;
    _NODE18_1_56 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE18_1_56");
    IWDCaption _NODE18_1_header_57;
    _NODE18_1_header_57 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE18_1_header_57");
    _NODE18_1_header_57.bindText("ClusterNodes.CLUSTERID18");
    _NODE18_1_56.setHeader(_NODE18_1_header_57);
    IWDLinkToAction _NODE018_58;
    _NODE018_58 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE018_58");
    _NODE018_58.bindText("J2EELogging.Node18");
    _NODE18_1_56.setTableCellEditor(_NODE018_58);
    _LoggingView_01_0.addColumn(_NODE18_1_56);
    IWDTableColumn _NODE19_1_59;
    _NODE19_1_59 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE19_1_59");
    IWDCaption _NODE19_1_header_60;
    _NODE19_1_header_60 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE19_1_header_60");
    _NODE19_1_header_60.bindText("ClusterNodes.CLUSTERID19");
    _NODE19_1_59.setHeader(_NODE19_1_header_60);
    IWDLinkToAction _NODE019_61;
    _NODE019_61 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE019_61");
    _NODE019_61.bindText("J2EELogging.Node19");
    _NODE19_1_59.setTableCellEditor(_NODE019_61);
    _LoggingView_01_0.addColumn(_NODE19_1_59);
    IWDTableColumn _NODE20_1_62;
    _NODE20_1_62 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE20_1_62");
    IWDCaption _NODE20_1_header_63;
    _NODE20_1_header_63 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE20_1_header_63");
    _NODE20_1_header_63.bindText("ClusterNodes.CLUSTERID20");
    _NODE20_1_62.setHeader(_NODE20_1_header_63);
    IWDLinkToAction _NODE020_64;
    _NODE020_64 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE020_64");
    // The twentieth and last node column. The J2EE table also has 21 columns.
    _NODE020_64.bindText("J2EELogging.Node20");
    _NODE20_1_62.setTableCellEditor(_NODE020_64);
    _LoggingView_01_0.addColumn(_NODE20_1_62);
    // The J2EE table becomes the only child of the second tab's container.
    _Tabs02_content.addChild(_LoggingView_01_0);
    _Tabs02.setContent(_Tabs02_content);
    IWDCaption _Tabs01_header;
    _Tabs01_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Tabs01_header");
    // The caption ID Tabs01_header belongs to the second tab. Its text comes from TabHeader.tab02.
    _Tabs01_header.bindText("TabHeader.tab02");
    _Tabs02.setHeader(_Tabs01_header);
    _TopNavigation.addTab(_Tabs02);
    IWDTab _Tabs03;
    _Tabs03 = (IWDTab) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab, "Tabs03");
    // The third tab's visibility follows isTab03.
    _Tabs03.bindVisible("TabHeader.isTab03");
    IWDTransparentContainer _Tabs03_content;
    _Tabs03_content = (IWDTransparentContainer) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "Tabs03_content");
    
    IWDFlowLayout _Tabs03_content__Layout = (IWDFlowLayout)_Tabs03_content.createLayout( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout );
    IWDTable _LoggingView_01_0_0;
    _LoggingView_01_0_0 = (IWDTable) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable, "LoggingView_01_0_0");
    _LoggingView_01_0_0.setDesign(WDTableDesign.valueOf("alternating"));
    _LoggingView_01_0_0.setVisibleRowCount(10);
    _LoggingView_01_0_0.setTooltip("");
    // Rows come from CMLogging, which shares J2EELogging's Logger and NodeNN spelling.
    _LoggingView_01_0_0.bindDataSource("CMLogging");
    // Lead selection in the CM table fires "tableSelectionCM".
    _LoggingView_01_0_0.setOnLeadSelect( wdAlterEgo.getAction("tableSelectionCM"));
    IWDFlowData _LoggingView_01_0_0__LayoutData = (IWDFlowData) _LoggingView_01_0_0.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
    IWDTableColumn _LOGGER_1_2_2;
    _LOGGER_1_2_2 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "LOGGER_1_2_2");
    IWDCaption _LOGGER_1_header_3_3;
    _LOGGER_1_header_3_3 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "LOGGER_1_header_3_3");
    _LOGGER_1_header_3_3.setText(wdAlterEgo.getLocalizedText("view.LogOverview.TopNavigation.bs03.t.LoggingView_01_0_0.Column.LOGGER_1_2_2.Header.text"));
    _LOGGER_1_2_2.setHeader(_LOGGER_1_header_3_3);
    IWDTextView _Logger01_4_4;
    _Logger01_4_4 = (IWDTextView) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView, "Logger01_4_4");
    // Logger column of the CM table, bound with the mixed-case attribute name.
    _Logger01_4_4.bindText("CMLogging.Logger");
    _LOGGER_1_2_2.setTableCellEditor(_Logger01_4_4);
    _LoggingView_01_0_0.addColumn(_LOGGER_1_2_2);
    IWDTableColumn _NODE01_1_5_5;
    _NODE01_1_5_5 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE01_1_5_5");
    // Only the first node column of this table is fixed against resizing by the user.
    _NODE01_1_5_5.setResizable(false);
    IWDCaption _NODE01_1_header_6_6;
    _NODE01_1_header_6_6 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE01_1_header_6_6");
    _NODE01_1_header_6_6.bindText("ClusterNodes.CLUSTERID01");
    _NODE01_1_5_5.setHeader(_NODE01_1_header_6_6);
    IWDLinkToAction _NODE01_7_7;
    _NODE01_7_7 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE01_7_7");
    // The first CM link also gets a 10px image width and the small link size.
    _NODE01_7_7.setImageWidth("10px");
    _NODE01_7_7.setSize(WDLinkSize.valueOf("small"));
    _NODE01_7_7.bindText("CMLogging.Node01");
    // The tooltip is bound to the same attribute as the text, so hovering shows the full Node01
    // value even when the small text is cut short.
    _NODE01_7_7.bindTooltip("CMLogging.Node01");
    _NODE01_1_5_5.setTableCellEditor(_NODE01_7_7);
    _LoggingView_01_0_0.addColumn(_NODE01_1_5_5);
    IWDTableColumn _NODE02_1_8_8;
    _NODE02_1_8_8 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE02_1_8_8");
    IWDCaption _NODE02_1_header_9_9;
    _NODE02_1_header_9_9 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE02_1_header_9_9");
    _NODE02_1_header_9_9.bindText("ClusterNodes.CLUSTERID02");
    _NODE02_1_8_8.setHeader(_NODE02_1_header_9_9);
    IWDLinkToAction _NODE02_10_10;
    _NODE02_10_10 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE02_10_10");
    // The second CM link uses the small size but has no image width or tooltip.
    _NODE02_10_10.setSize(WDLinkSize.valueOf("small"));
    _NODE02_10_10.bindText("CMLogging.Node02");
    _NODE02_1_8_8.setTableCellEditor(_NODE02_10_10);
    _LoggingView_01_0_0.addColumn(_NODE02_1_8_8);
    IWDTableColumn _NODE03_1_11_11;
    _NODE03_1_11_11 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE03_1_11_11");
    IWDCaption _NODE03_1_header_12_12;
    _NODE03_1_header_12_12 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE03_1_header_12_12");
    _NODE03_1_header_12_12.bindText("ClusterNodes.CLUSTERID03");
    _NODE03_1_11_11.setHeader(_NODE03_1_header_12_12);
    IWDLinkToAction _NODE03_13_13;
    _NODE03_13_13 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE03_13_13");
    // From the third node column on, CM links set only their text binding and keep the default
    // size.
    _NODE03_13_13.bindText("CMLogging.Node03");
    _NODE03_1_11_11.setTableCellEditor(_NODE03_13_13);
    _LoggingView_01_0_0.addColumn(_NODE03_1_11_11);
    IWDTableColumn _NODE04_1_14_14;
    _NODE04_1_14_14 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE04_1_14_14");
    IWDCaption _NODE04_1_header_15_15;
    _NODE04_1_header_15_15 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE04_1_header_15_15");
    _NODE04_1_header_15_15.bindText("ClusterNodes.CLUSTERID04");
    _NODE04_1_14_14.setHeader(_NODE04_1_header_15_15);
    IWDLinkToAction _NODE04_16_16;
    _NODE04_16_16 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE04_16_16");
    _NODE04_16_16.bindText("CMLogging.Node04");
    _NODE04_1_14_14.setTableCellEditor(_NODE04_16_16);
    _LoggingView_01_0_0.addColumn(_NODE04_1_14_14);
    IWDTableColumn _NODE05_1_17_17;
    _NODE05_1_17_17 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE05_1_17_17");
    IWDCaption _NODE05_1_header_18_18;
    _NODE05_1_header_18_18 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE05_1_header_18_18");
    _NODE05_1_header_18_18.bindText("ClusterNodes.CLUSTERID05");
    _NODE05_1_17_17.setHeader(_NODE05_1_header_18_18);
    IWDLinkToAction _NODE05_19_19;
    _NODE05_19_19 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE05_19_19");
    _NODE05_19_19.bindText("CMLogging.Node05");
    _NODE05_1_17_17.setTableCellEditor(_NODE05_19_19);
    _LoggingView_01_0_0.addColumn(_NODE05_1_17_17);
    IWDTableColumn _NODE06_1_20_20;
    _NODE06_1_20_20 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE06_1_20_20");
    IWDCaption _NODE06_1_header_21_21;
    _NODE06_1_header_21_21 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE06_1_header_21_21");
    _NODE06_1_header_21_21.bindText("ClusterNodes.CLUSTERID06");
    _NODE06_1_20_20.setHeader(_NODE06_1_header_21_21);
    IWDLinkToAction _NODE06_22_22;
    _NODE06_22_22 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE06_22_22");
    _NODE06_22_22.bindText("CMLogging.Node06");
    _NODE06_1_20_20.setTableCellEditor(_NODE06_22_22);
    _LoggingView_01_0_0.addColumn(_NODE06_1_20_20);
    IWDTableColumn _NODE07_1_23_23;
    _NODE07_1_23_23 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE07_1_23_23");
    IWDCaption _NODE07_1_header_24_24;
    _NODE07_1_header_24_24 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE07_1_header_24_24");
    _NODE07_1_header_24_24.bindText("ClusterNodes.CLUSTERID07");
    _NODE07_1_23_23.setHeader(_NODE07_1_header_24_24);
    IWDLinkToAction _NODE07_25_25;
    _NODE07_25_25 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE07_25_25");
    _NODE07_25_25.bindText("CMLogging.Node07");
    _NODE07_1_23_23.setTableCellEditor(_NODE07_25_25);
    _LoggingView_01_0_0.addColumn(_NODE07_1_23_23);
    IWDTableColumn _NODE08_1_26_26;
    _NODE08_1_26_26 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE08_1_26_26");
    IWDCaption _NODE08_1_header_27_27;
    _NODE08_1_header_27_27 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE08_1_header_27_27");
    _NODE08_1_header_27_27.bindText("ClusterNodes.CLUSTERID08");
    _NODE08_1_26_26.setHeader(_NODE08_1_header_27_27);
    IWDLinkToAction _NODE08_28_28;
    _NODE08_28_28 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE08_28_28");
    _NODE08_28_28.bindText("CMLogging.Node08");
    _NODE08_1_26_26.setTableCellEditor(_NODE08_28_28);
    _LoggingView_01_0_0.addColumn(_NODE08_1_26_26);
    IWDTableColumn _NODE09_1_29_29;
    _NODE09_1_29_29 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE09_1_29_29");
    IWDCaption _NODE09_1_header_30_30;
    _NODE09_1_header_30_30 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE09_1_header_30_30");
    _NODE09_1_header_30_30.bindText("ClusterNodes.CLUSTERID09");
    _NODE09_1_29_29.setHeader(_NODE09_1_header_30_30);
    IWDLinkToAction _NODE09_31_31;
    _NODE09_31_31 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE09_31_31");
    _NODE09_31_31.bindText("CMLogging.Node09");
    _NODE09_1_29_29.setTableCellEditor(_NODE09_31_31);
    _LoggingView_01_0_0.addColumn(_NODE09_1_29_29);
    IWDTableColumn _NODE10_1_32_32;
    _NODE10_1_32_32 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE10_1_32_32");
    IWDCaption _NODE10_1_header_33_33;
    _NODE10_1_header_33_33 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE10_1_header_33_33");
    _NODE10_1_header_33_33.bindText("ClusterNodes.CLUSTERID10");
    _NODE10_1_32_32.setHeader(_NODE10_1_header_33_33);
    IWDLinkToAction _NODE010_34_34;
    _NODE010_34_34 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE010_34_34");
    _NODE010_34_34.bindText("CMLogging.Node10");
    _NODE10_1_32_32.setTableCellEditor(_NODE010_34_34);
    _LoggingView_01_0_0.addColumn(_NODE10_1_32_32);
    IWDTableColumn _NODE11_1_35_35;
    _NODE11_1_35_35 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE11_1_35_35");
    IWDCaption _NODE11_1_header_36_36;
    _NODE11_1_header_36_36 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE11_1_header_36_36");
    _NODE11_1_header_36_36.bindText("ClusterNodes.CLUSTERID11");
    _NODE11_1_35_35.setHeader(_NODE11_1_header_36_36);
    IWDLinkToAction _NODE011_37_37;
    _NODE011_37_37 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE011_37_37");
    _NODE011_37_37.bindText("CMLogging.Node11");
    _NODE11_1_35_35.setTableCellEditor(_NODE011_37_37);
    _LoggingView_01_0_0.addColumn(_NODE11_1_35_35);
    IWDTableColumn _NODE12_1_38_38;
    _NODE12_1_38_38 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE12_1_38_38");
    IWDCaption _NODE12_1_header_39_39;
    _NODE12_1_header_39_39 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE12_1_header_39_39");
    _NODE12_1_header_39_39.bindText("ClusterNodes.CLUSTERID12");
    _NODE12_1_38_38.setHeader(_NODE12_1_header_39_39);
    IWDLinkToAction _NODE012_40_40;
    _NODE012_40_40 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE012_40_40");
    _NODE012_40_40.bindText("CMLogging.Node12");
    _NODE12_1_38_38.setTableCellEditor(_NODE012_40_40);
    _LoggingView_01_0_0.addColumn(_NODE12_1_38_38);
    IWDTableColumn _NODE13_1_41_41;
    _NODE13_1_41_41 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE13_1_41_41");
    IWDCaption _NODE13_1_header_42_42;
    _NODE13_1_header_42_42 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE13_1_header_42_42");
    _NODE13_1_header_42_42.bindText("ClusterNodes.CLUSTERID13");
    _NODE13_1_41_41.setHeader(_NODE13_1_header_42_42);
    IWDLinkToAction _NODE013_43_43;
    _NODE013_43_43 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE013_43_43");
    _NODE013_43_43.bindText("CMLogging.Node13");
    _NODE13_1_41_41.setTableCellEditor(_NODE013_43_43);
    _LoggingView_01_0_0.addColumn(_NODE13_1_41_41);
    IWDTableColumn _NODE14_1_44_44;
    _NODE14_1_44_44 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE14_1_44_44");
    IWDCaption _NODE14_1_header_45_45;
    _NODE14_1_header_45_45 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE14_1_header_45_45");
    _NODE14_1_header_45_45.bindText("ClusterNodes.CLUSTERID14");
    _NODE14_1_44_44.setHeader(_NODE14_1_header_45_45);
    IWDLinkToAction _NODE014_46_46;
    _NODE014_46_46 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE014_46_46");
    _NODE014_46_46.bindText("CMLogging.Node14");
    _NODE14_1_44_44.setTableCellEditor(_NODE014_46_46);
    _LoggingView_01_0_0.addColumn(_NODE14_1_44_44);
    IWDTableColumn _NODE15_1_47_47;
    _NODE15_1_47_47 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE15_1_47_47");
    IWDCaption _NODE15_1_header_48_48;
    _NODE15_1_header_48_48 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE15_1_header_48_48");
    _NODE15_1_header_48_48.bindText("ClusterNodes.CLUSTERID15");
    _NODE15_1_47_47.setHeader(_NODE15_1_header_48_48);
    IWDLinkToAction _NODE015_49_49;
    _NODE015_49_49 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE015_49_49");
    _NODE015_49_49.bindText("CMLogging.Node15");
    _NODE15_1_47_47.setTableCellEditor(_NODE015_49_49);
    _LoggingView_01_0_0.addColumn(_NODE15_1_47_47);
    IWDTableColumn _NODE16_1_50_50;
    _NODE16_1_50_50 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE16_1_50_50");
    IWDCaption _NODE16_1_header_51_51;
    _NODE16_1_header_51_51 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE16_1_header_51_51");
    _NODE16_1_header_51_51.bindText("ClusterNodes.CLUSTERID16");
    _NODE16_1_50_50.setHeader(_NODE16_1_header_51_51);
    IWDLinkToAction _NODE016_52_52;
    _NODE016_52_52 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE016_52_52");
    _NODE016_52_52.bindText("CMLogging.Node16");
    _NODE16_1_50_50.setTableCellEditor(_NODE016_52_52);
    _LoggingView_01_0_0.addColumn(_NODE16_1_50_50);
    IWDTableColumn _NODE17_1_53_53;
    _NODE17_1_53_53 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE17_1_53_53");
    IWDCaption _NODE17_1_header_54_54;
    _NODE17_1_header_54_54 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE17_1_header_54_54");
    _NODE17_1_header_54_54.bindText("ClusterNodes.CLUSTERID17");
    _NODE17_1_53_53.setHeader(_NODE17_1_header_54_54);
    IWDLinkToAction _NODE017_55_55;
    _NODE017_55_55 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE017_55_55");
    _NODE017_55_55.bindText("CMLogging.Node17");
    _NODE17_1_53_53.setTableCellEditor(_NODE017_55_55);
    _LoggingView_01_0_0.addColumn(_NODE17_1_53_53);
    IWDTableColumn _NODE18_1_56_56;
    _NODE18_1_56_56 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE18_1_56_56");
    IWDCaption _NODE18_1_header_57_57;
    _NODE18_1_header_57_57 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE18_1_header_57_57");
    _NODE18_1_header_57_57.bindText("ClusterNodes.CLUSTERID18");
    _NODE18_1_56_56.setHeader(_NODE18_1_header_57_57);
    IWDLinkToAction _NODE018_58_58;
    _NODE018_58_58 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE018_58_58");
    _NODE018_58_58.bindText("CMLogging.Node18");
    _NODE18_1_56_56.setTableCellEditor(_NODE018_58_58);
    _LoggingView_01_0_0.addColumn(_NODE18_1_56_56);
    IWDTableColumn _NODE19_1_59_59;
    _NODE19_1_59_59 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE19_1_59_59");
    IWDCaption _NODE19_1_header_60_60;
    _NODE19_1_header_60_60 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE19_1_header_60_60");
    _NODE19_1_header_60_60.bindText("ClusterNodes.CLUSTERID19");
    _NODE19_1_59_59.setHeader(_NODE19_1_header_60_60);
    IWDLinkToAction _NODE019_61_61;
    _NODE019_61_61 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE019_61_61");
    _NODE019_61_61.bindText("CMLogging.Node19");
    _NODE19_1_59_59.setTableCellEditor(_NODE019_61_61);
    _LoggingView_01_0_0.addColumn(_NODE19_1_59_59);
    IWDTableColumn _NODE20_1_62_62;
    _NODE20_1_62_62 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE20_1_62_62");
    IWDCaption _NODE20_1_header_63_63;
    _NODE20_1_header_63_63 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE20_1_header_63_63");
    _NODE20_1_header_63_63.bindText("ClusterNodes.CLUSTERID20");
    _NODE20_1_62_62.setHeader(_NODE20_1_header_63_63);
    IWDLinkToAction _NODE020_64_64;
    _NODE020_64_64 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE020_64_64");
    // Last CM column: CLUSTERID20 over CMLogging.Node20.
    _NODE020_64_64.bindText("CMLogging.Node20");
    _NODE20_1_62_62.setTableCellEditor(_NODE020_64_64);
    _LoggingView_01_0_0.addColumn(_NODE20_1_62_62);
    _Tabs03_content.addChild(_LoggingView_01_0_0);
    _Tabs03.setContent(_Tabs03_content);
    IWDCaption _Tabs3_header;
    _Tabs3_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Tabs3_header");
    // Third tab's caption text, taken from TabHeader.tab03.
    _Tabs3_header.bindText("TabHeader.tab03");
    _Tabs03.setHeader(_Tabs3_header);
    _TopNavigation.addTab(_Tabs03);
    IWDTab _Tabs04;
    _Tabs04 = (IWDTab) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTab, "Tabs04");
    // The fourth tab's visibility follows isTab04.
    _Tabs04.bindVisible("TabHeader.isTab04");
    IWDTransparentContainer _Tabs04_content;
    _Tabs04_content = (IWDTransparentContainer) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTransparentContainer, "Tabs04_content");
    
    IWDFlowLayout _Tabs04_content__Layout = (IWDFlowLayout)_Tabs04_content.createLayout( class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowLayout );
    IWDTable _LoggingView_01_0_0_67;
    _LoggingView_01_0_0_67 = (IWDTable) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTable, "LoggingView_01_0_0_67");
    _LoggingView_01_0_0_67.setDesign(WDTableDesign.valueOf("alternating"));
    _LoggingView_01_0_0_67.setVisibleRowCount(10);
    _LoggingView_01_0_0_67.setTooltip("");
    // This table reads TREXLogging. Unlike the other three, it sets no onLeadSelect action, so
    // moving the lead selection here fires nothing from this view.
    _LoggingView_01_0_0_67.bindDataSource("TREXLogging");
    IWDFlowData _LoggingView_01_0_0_67__LayoutData = (IWDFlowData) _LoggingView_01_0_0_67.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
    IWDTableColumn _LOGGER_1_2_2_69;
    _LOGGER_1_2_2_69 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "LOGGER_1_2_2_69");
    IWDCaption _LOGGER_1_header_3_3_70;
    _LOGGER_1_header_3_3_70 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "LOGGER_1_header_3_3_70");
    _LOGGER_1_header_3_3_70.setText(wdAlterEgo.getLocalizedText("view.LogOverview.TopNavigation.bs04.t.LoggingView_01_0_0_67.Column.LOGGER_1_2_2_69.Header.text"));
    _LOGGER_1_2_2_69.setHeader(_LOGGER_1_header_3_3_70);
    IWDTextView _Logger01_4_4_71;
    _Logger01_4_4_71 = (IWDTextView) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTextView, "Logger01_4_4_71");
    // Upper-case LOGGER, matching the TREXLogging attribute, unlike the J2EE and CM tables.
    _Logger01_4_4_71.bindText("TREXLogging.LOGGER");
    _LOGGER_1_2_2_69.setTableCellEditor(_Logger01_4_4_71);
    _LoggingView_01_0_0_67.addColumn(_LOGGER_1_2_2_69);
    IWDTableColumn _NODE01_1_5_5_72;
    _NODE01_1_5_5_72 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE01_1_5_5_72");
    IWDCaption _NODE01_1_header_6_6_73;
    _NODE01_1_header_6_6_73 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE01_1_header_6_6_73");
    // Headers here come from TREXHosts instead of ClusterNodes: host01 heads the column whose
    // cells show TREXLogging.NODE01.
    _NODE01_1_header_6_6_73.bindText("TREXHosts.host01");
    _NODE01_1_5_5_72.setHeader(_NODE01_1_header_6_6_73);
    IWDLinkToAction _NODE01_7_7_74;
    _NODE01_7_7_74 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE01_7_7_74");
    // Cell binding for the first of the five TREX node columns.
    _NODE01_7_7_74.bindText("TREXLogging.NODE01");
    _NODE01_1_5_5_72.setTableCellEditor(_NODE01_7_7_74);
    _LoggingView_01_0_0_67.addColumn(_NODE01_1_5_5_72);
    IWDTableColumn _NODE02_1_8_8_75;
    _NODE02_1_8_8_75 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE02_1_8_8_75");
    IWDCaption _NODE02_1_header_9_9_76;
    _NODE02_1_header_9_9_76 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE02_1_header_9_9_76");
    _NODE02_1_header_9_9_76.bindText("TREXHosts.host02");
    _NODE02_1_8_8_75.setHeader(_NODE02_1_header_9_9_76);
    IWDLinkToAction _NODE02_10_10_77;
    _NODE02_10_10_77 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE02_10_10_77");
    _NODE02_10_10_77.bindText("TREXLogging.NODE02");
    _NODE02_1_8_8_75.setTableCellEditor(_NODE02_10_10_77);
    _LoggingView_01_0_0_67.addColumn(_NODE02_1_8_8_75);
    IWDTableColumn _NODE03_1_11_11_78;
    _NODE03_1_11_11_78 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE03_1_11_11_78");
    IWDCaption _NODE03_1_header_12_12_79;
    _NODE03_1_header_12_12_79 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE03_1_header_12_12_79");
    _NODE03_1_header_12_12_79.bindText("TREXHosts.host03");
    _NODE03_1_11_11_78.setHeader(_NODE03_1_header_12_12_79);
    IWDLinkToAction _NODE03_13_13_80;
    _NODE03_13_13_80 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE03_13_13_80");
    _NODE03_13_13_80.bindText("TREXLogging.NODE03");
    _NODE03_1_11_11_78.setTableCellEditor(_NODE03_13_13_80);
    _LoggingView_01_0_0_67.addColumn(_NODE03_1_11_11_78);
    IWDTableColumn _NODE04_1_14_14_81;
    _NODE04_1_14_14_81 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE04_1_14_14_81");
    IWDCaption _NODE04_1_header_15_15_82;
    _NODE04_1_header_15_15_82 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE04_1_header_15_15_82");
    _NODE04_1_header_15_15_82.bindText("TREXHosts.host04");
    _NODE04_1_14_14_81.setHeader(_NODE04_1_header_15_15_82);
    IWDLinkToAction _NODE04_16_16_83;
    _NODE04_16_16_83 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE04_16_16_83");
    _NODE04_16_16_83.bindText("TREXLogging.NODE04");
    _NODE04_1_14_14_81.setTableCellEditor(_NODE04_16_16_83);
    _LoggingView_01_0_0_67.addColumn(_NODE04_1_14_14_81);
    IWDTableColumn _NODE05_1_17_17_84;
    _NODE05_1_17_17_84 = (IWDTableColumn) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDTableColumn, "NODE05_1_17_17_84");
    IWDCaption _NODE05_1_header_18_18_85;
    _NODE05_1_header_18_18_85 = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "NODE05_1_header_18_18_85");
    _NODE05_1_header_18_18_85.bindText("TREXHosts.host05");
    _NODE05_1_17_17_84.setHeader(_NODE05_1_header_18_18_85);
    IWDLinkToAction _NODE05_19_19_86;
    _NODE05_19_19_86 = (IWDLinkToAction) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDLinkToAction, "NODE05_19_19_86");
    // The fifth and last TREX column. The table has six columns, LOGGER plus NODE01 to NODE05,
    // matching the attributes defined in TREXLogging.
    _NODE05_19_19_86.bindText("TREXLogging.NODE05");
    _NODE05_1_17_17_84.setTableCellEditor(_NODE05_19_19_86);
    _LoggingView_01_0_0_67.addColumn(_NODE05_1_17_17_84);
    _Tabs04_content.addChild(_LoggingView_01_0_0_67);
    _Tabs04.setContent(_Tabs04_content);
    IWDCaption _Tabs4_header;
    _Tabs4_header = (IWDCaption) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDCaption, "Tabs4_header");
    // Fourth tab's caption text, taken from TabHeader.tab04.
    _Tabs4_header.bindText("TabHeader.tab04");
    _Tabs04.setHeader(_Tabs4_header);
    // Fourth and last tab added, so the strip order is Portal, J2EE, CM, TREX.
    _TopNavigation.addTab(_Tabs04);
    // The tab strip is added to the root after all four tabs exist, directly below the heading.
    _RootUIElementContainer.addChild(_TopNavigation);
    IWDButton _Create_LogViewTemplates;
    _Create_LogViewTemplates = (IWDButton) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton, "Create_LogViewTemplates");
    _Create_LogViewTemplates.setText(wdAlterEgo.getLocalizedText("view.LogOverview.Create_LogViewTemplates.text"));
    // Starts with visibility none, so it is hidden and takes no space in the flow.
    _Create_LogViewTemplates.setVisible(WDVisibility.valueOf("none"));
    // This button fires "createTemplates", not "createLogViewerTemplates", despite its ID.
    _Create_LogViewTemplates.setOnAction( wdAlterEgo.getAction("createTemplates"));
    IWDFlowData _Create_LogViewTemplates__LayoutData = (IWDFlowData) _Create_LogViewTemplates.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
    _RootUIElementContainer.addChild(_Create_LogViewTemplates);
    IWDButton _Button1;
    _Button1 = (IWDButton) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton, "Button1");
    // Button1 is visible, since no visibility is set, and takes its text and tooltip from
    // localized keys.
    _Button1.setText(wdAlterEgo.getLocalizedText("view.LogOverview.Button1.text"));
    _Button1.setTooltip(wdAlterEgo.getLocalizedText("view.LogOverview.Button1.tooltip"));
    // Button1 triggers "showLogStorePattern".
    _Button1.setOnAction( wdAlterEgo.getAction("showLogStorePattern"));
    IWDFlowData _Button1__LayoutData = (IWDFlowData) _Button1.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
    _RootUIElementContainer.addChild(_Button1);
    IWDButton _Back;
    _Back = (IWDButton) wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDButton, "Back");
    _Back.setText(wdAlterEgo.getLocalizedText("view.LogOverview.Back.text"));
    // The Back button also starts with visibility none.
    _Back.setVisible(WDVisibility.valueOf("none"));
    // Back fires the action registered as "Back".
    _Back.setOnAction( wdAlterEgo.getAction("Back"));
    IWDFlowData _Back__LayoutData = (IWDFlowData) _Back.createLayoutData(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData == null ? class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData") : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDFlowData);
    _RootUIElementContainer.addChild(_Back);
    // The file-table group is added last, so it appears after the three buttons in the root flow.
    _RootUIElementContainer.addChild( wdCreateUITreeForGroupAction());
    // The runtime receives the root container as the tree's top element.
    return _RootUIElementContainer;
  }


  /** Builds the GroupAction group with its header and the TransparentContainer1 child. */
  private IWDUIElement wdCreateUITreeForGroupAction()
  {
    //create: GroupAction : IWDGroup
    IWDGroup _GroupAction = (IWDGroup)wdAlterEgo.createElement( IWDGroup.class, 
                                                                "GroupAction" ); 
    // The group sits in the root container's flow layout, so its layout data is IWDFlowData. Here
    // the Class comes straight from the class literal instead of the cached fields.
    IWDFlowData _GroupAction__LayoutData = (IWDFlowData)_GroupAction.createLayoutData( IWDFlowData.class );
    // The group arranges its own children with a row layout. That decides the layout data type its
    // child must create.
    IWDRowLayout _GroupAction__Layout = (IWDRowLayout)_GroupAction.createLayout( IWDRowLayout.class ); 

    // The container holding the file table is built and added before the group's header caption is
    // created.
    _GroupAction.addChild( wdCreateUITreeForTransparentContainer1() );
    //create: GroupAction_Header : IWDCaption
    IWDCaption _GroupAction_Header = (IWDCaption)wdAlterEgo.createElement( IWDCaption.class, 
                                                                           "GroupAction_Header" ); 
    // The header caption is created and set without any text.
    _GroupAction.setHeader( _GroupAction_Header );
    return _GroupAction;
  }

  /**
   * Builds the container that holds the tabx table over SelectedFiles, together with the table's
   * toolbar. The container is returned to wdCreateUITreeForGroupAction, which adds it as the
   * group's only child.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer1()
  {
    //create: TransparentContainer1 : IWDTransparentContainer
    IWDTransparentContainer _TransparentContainer1 = (IWDTransparentContainer)wdAlterEgo.createElement( IWDTransparentContainer.class, 
                                                                                                        "TransparentContainer1" ); 
    // IWDRowData, because the parent group uses IWDRowLayout. Layout data always follows the
    // parent's layout: children of flow layouts create IWDFlowData and children of the row layout
    // create IWDRowData.
    IWDRowData _TransparentContainer1__LayoutData = (IWDRowData)_TransparentContainer1.createLayoutData( IWDRowData.class );
    IWDFlowLayout _TransparentContainer1__Layout = (IWDFlowLayout)_TransparentContainer1.createLayout( IWDFlowLayout.class ); 

    //create: tabx : IWDTable
    IWDTable _tabx = (IWDTable)wdAlterEgo.createElement( IWDTable.class, 
                                                         "tabx" ); 
    // Shows six rows at a time, fewer than the ten used by the tab tables.
    _tabx.setVisibleRowCount(6);
    // Rows come from SelectedFiles, which is mapped from the controller, so a file list filled
    // there appears in this table.
    _tabx.bindDataSource("SelectedFiles");
    // Lead selection fires "tableSelectFiles".
    _tabx.setOnLeadSelect( wdAlterEgo.getAction("tableSelectFiles") );
    IWDFlowData _tabx__LayoutData = (IWDFlowData)_tabx.createLayoutData( IWDFlowData.class ); 
    //create: Columns012 : IWDTableColumn
    IWDTableColumn _Columns012 = (IWDTableColumn)wdAlterEgo.createElement( IWDTableColumn.class, 
                                                                           "Columns012" ); 
    //create: Columns012_header : IWDCaption
    IWDCaption _Columns012_header = (IWDCaption)wdAlterEgo.createElement( IWDCaption.class, 
                                                                          "Columns012_header" ); 
    _Columns012_header.setText( wdAlterEgo.getLocalizedText("view.LogOverview.GroupAction.TransparentContainer1.tabx.Column.Columns012.Header.text") );
    _Columns012.setHeader( _Columns012_header );
    //create: TextView3 : IWDTextView
    IWDTextView _TextView3 = (IWDTextView)wdAlterEgo.createElement( IWDTextView.class, 
                                                                    "TextView3" ); 
    // The first column shows the row's hostname, even though its ID, Columns012, says nothing
    // about hosts.
    _TextView3.bindText("SelectedFiles.hostname");
    _Columns012.setTableCellEditor( _TextView3 );
    _tabx.addColumn( _Columns012 );
    //create: Columns0 : IWDTableColumn
    IWDTableColumn _Columns0 = (IWDTableColumn)wdAlterEgo.createElement( IWDTableColumn.class, 
                                                                         "Columns0" ); 
    //create: Columns0_header : IWDCaption
    IWDCaption _Columns0_header = (IWDCaption)wdAlterEgo.createElement( IWDCaption.class, 
                                                                        "Columns0_header" ); 
    _Columns0_header.setText( wdAlterEgo.getLocalizedText("view.LogOverview.GroupAction.TransparentContainer1.tabx.Column.Columns0.Header.text") );
    _Columns0.setHeader( _Columns0_header );
    //create: pathtoFile : IWDTextView
    IWDTextView _pathtoFile = (IWDTextView)wdAlterEgo.createElement( IWDTextView.class, 
                                                                      "pathtoFile" ); 
    // The second column shows the row's filename.
    _pathtoFile.bindText("SelectedFiles.filename");
    _Columns0.setTableCellEditor( _pathtoFile );
    _tabx.addColumn( _Columns0 );
    //create: Header0 : IWDCaption
    IWDCaption _Header0 = (IWDCaption)wdAlterEgo.createElement( IWDCaption.class, 
                                                                "Header0" ); 
    // A localized caption titles the table itself, separate from the two column headers.
    _Header0.setText( wdAlterEgo.getLocalizedText("view.LogOverview.GroupAction.TransparentContainer1.tabx.Header.text") );
    _tabx.setHeader( _Header0 );
    //create: ToolBar6 : IWDToolBar
    IWDToolBar _ToolBar6 = (IWDToolBar)wdAlterEgo.createElement( IWDToolBar.class, 
                                                                 "ToolBar6" ); 
      //create: ToolBarButton2 : IWDToolBarButton
      IWDToolBarButton _ToolBarButton2 = (IWDToolBarButton)wdAlterEgo.createElement( IWDToolBarButton.class, 
                                                                                     "ToolBarButton2" ); 
      _ToolBarButton2.setText( wdAlterEgo.getLocalizedText("view.LogOverview.GroupAction.TransparentContainer1.tabx.ToolBar.ToolBarItem.ToolBarButton2.text") );
      // All four toolbar items start with visibility none. The toolbar has no visible entries
      // until their visibility changes.
      _ToolBarButton2.setVisible(WDVisibility.valueOf("none"));
      // This button fires "showFileDisplayPopup".
      _ToolBarButton2.setOnAction( wdAlterEgo.getAction("showFileDisplayPopup") );
      _ToolBar6.addToolBarItem( _ToolBarButton2 );
      //create: ToolBarInputField2 : IWDToolBarInputField
      IWDToolBarInputField _ToolBarInputField2 = (IWDToolBarInputField)wdAlterEgo.createElement( IWDToolBarInputField.class, 
                                                                                                 "ToolBarInputField2" ); 
      _ToolBarInputField2.setLabelText( wdAlterEgo.getLocalizedText("view.LogOverview.GroupAction.TransparentContainer1.tabx.ToolBar.ToolBarItem.ToolBarInputField2.labelText") );
      _ToolBarInputField2.setVisible(WDVisibility.valueOf("none"));
      // Bound to the local root attribute hostnamelocal, not to the mapped hostname, so typed
      // input stays in this view's context.
      _ToolBarInputField2.bindValue("hostnamelocal");
      _ToolBar6.addToolBarItem( _ToolBarInputField2 );
      //create: ToolBarInputField1 : IWDToolBarInputField
      IWDToolBarInputField _ToolBarInputField1 = (IWDToolBarInputField)wdAlterEgo.createElement( IWDToolBarInputField.class, 
                                                                                                 "ToolBarInputField1" ); 
      _ToolBarInputField1.setLabelText( wdAlterEgo.getLocalizedText("view.LogOverview.GroupAction.TransparentContainer1.tabx.ToolBar.ToolBarItem.ToolBarInputField1.labelText") );
      // Left-aligned input of the local file name.
      _ToolBarInputField1.setAlignment( WDInputFieldAlignment.valueOf("left") );
      _ToolBarInputField1.setVisible(WDVisibility.valueOf("none"));
      // Bound to filenamelocal, the local counterpart of the mapped filename attribute.
      _ToolBarInputField1.bindValue("filenamelocal");
      // The field length is bound to fileNameLength, which is mapped from LogManagerStart, so the
      // controller's value sets how wide this field is.
      _ToolBarInputField1.bindLength("fileNameLength");
      _ToolBar6.addToolBarItem( _ToolBarInputField1 );
      //create: ToolBarButton1 : IWDToolBarButton
      IWDToolBarButton _ToolBarButton1 = (IWDToolBarButton)wdAlterEgo.createElement( IWDToolBarButton.class, 
                                                                                     "ToolBarButton1" ); 
      _ToolBarButton1.setText( wdAlterEgo.getLocalizedText("view.LogOverview.GroupAction.TransparentContainer1.tabx.ToolBar.ToolBarItem.ToolBarButton1.text") );
      _ToolBarButton1.setVisible(WDVisibility.valueOf("none"));
      // The last toolbar item, which fires "showDirectoryList".
      _ToolBarButton1.setOnAction( wdAlterEgo.getAction("showDirectoryList") );
      _ToolBar6.addToolBarItem( _ToolBarButton1 );
    // The toolbar is attached to the table only after all four items are added, and it renders
    // with the table.
    _tabx.setToolBar( _ToolBar6 );
    _TransparentContainer1.addChild( _tabx );
    return _TransparentContainer1;
  }

  /** Delegates view modification to LogOverview. */
  public void wdDoModifyView(IWDView view, boolean firstTime)
  {
    logger.pathT("entering: doModifyView");
    // Static call that receives this object and the typed context explicitly, because no delegate
    // instance is involved. The view and the firstTime flag pass through unchanged.
    LogOverview.wdDoModifyView(this, wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");
  }

  /**
   * Fires the outbound plug "ToDisplayContent" with no parameters.
   */
  public void wdFirePlugToDisplayContent()
  {
    // Collections.EMPTY_MAP is the shared immutable empty map, so no parameters travel with the
    // navigation and nothing can be added to it.
    Map parameters = Collections.EMPTY_MAP;
    wdAlterEgo.navigate("ToDisplayContent", parameters);
  }

  /**
   * Fires the outbound plug "ToSolutionSelectView", also with an empty parameter map.
   */
  public void wdFirePlugToSolutionSelectView()
  {
    Map parameters = Collections.EMPTY_MAP;
    wdAlterEgo.navigate("ToSolutionSelectView", parameters);
  }

  /**
   * Resolves a class by its fully qualified name for the cached fields above. A
   * ClassNotFoundException becomes an unchecked NoClassDefFoundError that carries only the
   * message, so wdCreateUITree needs no catch and fails loudly if a UI element class is absent.
   */
  static Class class$(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
