package com.sap.sup.admin.logmanager.wdp;
import com.sap.sup.admin.logmanager.LogOverview;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

/**
 * Declares the context of the LogOverview view as node-info fields. Each field is built when the
 * instance is constructed, in textual order, before any constructor body runs.
 */
public class InternalLogOverview implements IPrivateLogOverview, IGCIViewDelegate {

	// /// Class Variables /////

		private static final Location logger = Location.getLocation(InternalLogOverview.class);



	// /// Variables /////

	private final LogOverview delegate;

	private final IGCIView wdAlterEgo;

	
	/**
	 * This is a mapped node: it takes its data from the LogManagerStart context at the given path,
	 * not from local storage. Each attribute is given as a local name and a mapped name, and the
	 * two are identical throughout this class. Renaming one without the other breaks the pairing.
	 */
	IGCINodeInfo  infoContentDisplay = GCIContext.createMappedNode("ContentDisplay",null,true,false,false,".LogManagerStart.ContentDisplay",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("displayTarget","displayTarget",false)},(IGCINodeInfo[])null);
	
	/**
	 * This is mapped in the same way as ContentDisplay, with a single attribute "ID". The path
	 * must name an existing node under ".LogManagerStart".
	 */
	IGCINodeInfo  infoCurrentNode = GCIContext.createMappedNode("CurrentNode",null,true,false,false,".LogManagerStart.CurrentNode",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("ID","ID",false)},(IGCINodeInfo[])null);
	
	/**
	 * This is the deepest level of the Solutions tree and has no children. Its path must begin
	 * with the Component path,
	 * ".LogManagerStart.Solutions.SystemLandscapes.Product.MainInstances.Component". Like the
	 * other nodes in this chain, and unlike the flat mapped nodes, it passes true as its fourth
	 * argument.
	 */
	IGCINodeInfo  infoInstanceTypes = GCIContext.createMappedNode("InstanceTypes",null,true,true,false,".LogManagerStart.Solutions.SystemLandscapes.Product.MainInstances.Component.InstanceTypes",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("iNodeID","iNodeID",false),GCIContext.createMappedAttribute("iNodeType","iNodeType",false),GCIContext.createMappedAttribute("ipath","ipath",false)},(IGCINodeInfo[])null);
	
	/**
	 * Java runs these field initializers top to bottom, so infoInstanceTypes must stay declared
	 * above this line. Moving it below would put null into this children array instead of the node
	 * info.
	 */
	IGCINodeInfo  infoComponent = GCIContext.createMappedNode("Component",null,true,true,false,".LogManagerStart.Solutions.SystemLandscapes.Product.MainInstances.Component",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("cpath","cpath",false),GCIContext.createMappedAttribute("componentname","componentname",false)},new IGCINodeInfo[]{infoInstanceTypes});
	
	/**
	 * This depends on infoComponent being declared above it, for the same initialization-order
	 * reason. Every parent in the Solutions tree has to follow its child in the file.
	 */
	IGCINodeInfo  infoMainInstances = GCIContext.createMappedNode("MainInstances",null,true,true,false,".LogManagerStart.Solutions.SystemLandscapes.Product.MainInstances",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("mhostname","mhostname",false),GCIContext.createMappedAttribute("minstancename","minstancename",false),GCIContext.createMappedAttribute("mpath","mpath",false)},new IGCINodeInfo[]{infoComponent});
	
	/**
	 * This wraps infoMainInstances, so it must come after it. Its mapped path extends the child's
	 * path by one segment, and that nesting has to match the hierarchy given by the children
	 * arrays.
	 */
	IGCINodeInfo  infoProduct = GCIContext.createMappedNode("Product",null,true,true,false,".LogManagerStart.Solutions.SystemLandscapes.Product",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("name","name",false),GCIContext.createMappedAttribute("installation","installation",false),GCIContext.createMappedAttribute("sid","sid",false)},new IGCINodeInfo[]{infoMainInstances});
	
	/**
	 * This is the only node in the Solutions chain whose third argument is false rather than true.
	 * Keep that value when regenerating or copying the declaration, because its siblings do not
	 * share it.
	 */
	IGCINodeInfo  infoSystemLandscapes = GCIContext.createMappedNode("SystemLandscapes",null,false,true,false,".LogManagerStart.Solutions.SystemLandscapes",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("name","name",false)},new IGCINodeInfo[]{infoProduct});
	
	/**
	 * This is the root of the five-level mapped tree Solutions > SystemLandscapes > Product >
	 * MainInstances > Component > InstanceTypes. It is declared last because it references every
	 * level below it through its children array. If the tree is renamed, the path string here and
	 * the prefixes of all descendant paths must change together.
	 */
	IGCINodeInfo  infoSolutions = GCIContext.createMappedNode("Solutions",null,true,true,false,".LogManagerStart.Solutions",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("name","name",false)},new IGCINodeInfo[]{infoSystemLandscapes});
	
	/**
	 * This is a local node created with createNode, not a mapped node. Its attributes are typed by
	 * the dictionary type string "ddic:com.sap.dictionary.string" and not by a mapping path.
	 */
	IGCINodeInfo  infoTestcontext = GCIContext.createNode("testcontext",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{GCIContext.createAttribute("hostname","ddic:com.sap.dictionary.string",null,null,false,false)},(IGCINodeInfo[])null);
	
	/**
	 * This is mapped with four tab labels and four matching isTab flags. The numbered pairs
	 * tab01/isTab01 through tab04/isTab04 go together.
	 */
	IGCINodeInfo  infoTabHeader = GCIContext.createMappedNode("TabHeader",null,true,false,false,".LogManagerStart.TabHeader",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("tab01","tab01",false),GCIContext.createMappedAttribute("tab02","tab02",false),GCIContext.createMappedAttribute("tab03","tab03",false),GCIContext.createMappedAttribute("tab04","tab04",false),GCIContext.createMappedAttribute("isTab01","isTab01",false),GCIContext.createMappedAttribute("isTab02","isTab02",false),GCIContext.createMappedAttribute("isTab03","isTab03",false),GCIContext.createMappedAttribute("isTab04","isTab04",false)},(IGCINodeInfo[])null);
	
	/**
	 * This declares one "Logger" attribute and then Node01 through Node20, which is exactly 20
	 * numbered slots. Code that fills them by number must stay within 01..20, and the numbers are
	 * zero-padded to two digits.
	 */
	IGCINodeInfo  infoJ2EELogging = GCIContext.createNode("J2EELogging",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{GCIContext.createAttribute("Logger","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node01","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node02","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node03","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node04","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node05","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node06","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node07","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node08","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node09","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node10","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node11","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node12","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node13","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node14","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node15","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node16","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node17","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node18","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node19","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node20","ddic:com.sap.dictionary.string",null,null,false,false)},(IGCINodeInfo[])null);
	
	/**
	 * This has the same shape as J2EELogging: "Logger" plus Node01 to Node20, in mixed case.
	 */
	IGCINodeInfo  infoCMLogging = GCIContext.createNode("CMLogging",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{GCIContext.createAttribute("Logger","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node01","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node02","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node03","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node04","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node05","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node06","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node07","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node08","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node09","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node10","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node11","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node12","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node13","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node14","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node15","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node16","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node17","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node18","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node19","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Node20","ddic:com.sap.dictionary.string",null,null,false,false)},(IGCINodeInfo[])null);
	
	/**
	 * The attribute names here are upper case ("LOGGER", "NODE01"), unlike J2EELogging and
	 * CMLogging. Code shared between these nodes has to use each node's own spelling. This node
	 * has only five numbered slots, NODE01 to NODE05.
	 */
	IGCINodeInfo  infoTREXLogging = GCIContext.createNode("TREXLogging",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{GCIContext.createAttribute("LOGGER","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE01","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE02","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE03","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE04","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE05","ddic:com.sap.dictionary.string",null,null,false,false)},(IGCINodeInfo[])null);
	
	/**
	 * This holds 20 mapped cluster-ID slots, CLUSTERID01 to CLUSTERID20. Each one maps to an
	 * attribute of the same name under ".LogManagerStart.ClusterNodes".
	 */
	IGCINodeInfo  infoClusterNodes = GCIContext.createMappedNode("ClusterNodes",null,true,false,false,".LogManagerStart.ClusterNodes",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("CLUSTERID01","CLUSTERID01",false),GCIContext.createMappedAttribute("CLUSTERID02","CLUSTERID02",false),GCIContext.createMappedAttribute("CLUSTERID03","CLUSTERID03",false),GCIContext.createMappedAttribute("CLUSTERID04","CLUSTERID04",false),GCIContext.createMappedAttribute("CLUSTERID05","CLUSTERID05",false),GCIContext.createMappedAttribute("CLUSTERID06","CLUSTERID06",false),GCIContext.createMappedAttribute("CLUSTERID07","CLUSTERID07",false),GCIContext.createMappedAttribute("CLUSTERID08","CLUSTERID08",false),GCIContext.createMappedAttribute("CLUSTERID09","CLUSTERID09",false),GCIContext.createMappedAttribute("CLUSTERID10","CLUSTERID10",false),GCIContext.createMappedAttribute("CLUSTERID11","CLUSTERID11",false),GCIContext.createMappedAttribute("CLUSTERID12","CLUSTERID12",false),GCIContext.createMappedAttribute("CLUSTERID13","CLUSTERID13",false),GCIContext.createMappedAttribute("CLUSTERID14","CLUSTERID14",false),GCIContext.createMappedAttribute("CLUSTERID15","CLUSTERID15",false),GCIContext.createMappedAttribute("CLUSTERID16","CLUSTERID16",false),GCIContext.createMappedAttribute("CLUSTERID17","CLUSTERID17",false),GCIContext.createMappedAttribute("CLUSTERID18","CLUSTERID18",false),GCIContext.createMappedAttribute("CLUSTERID19","CLUSTERID19",false),GCIContext.createMappedAttribute("CLUSTERID20","CLUSTERID20",false)},(IGCINodeInfo[])null);
	
	/**
	 * The names are upper case like TREXLogging, but there are 20 slots, NODE01 to NODE20. Copying
	 * a loop bound from TREXLogging would stop at 5.
	 */
	IGCINodeInfo  infoPortalLogging = GCIContext.createNode("PortalLogging",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{GCIContext.createAttribute("LOGGER","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE01","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE02","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE03","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE04","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE05","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE06","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE07","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE08","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE09","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE10","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE11","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE12","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE13","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE14","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE15","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE16","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE17","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE18","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE19","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("NODE20","ddic:com.sap.dictionary.string",null,null,false,false)},(IGCINodeInfo[])null);
	
	/**
	 * This is a local node with a single "text" string attribute.
	 */
	IGCINodeInfo  infoTestContextLogInfo = GCIContext.createNode("TestContextLogInfo",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{GCIContext.createAttribute("text","ddic:com.sap.dictionary.string",null,null,false,false)},(IGCINodeInfo[])null);
	
	/**
	 * This mirrors the current selection at each level of the Solutions tree, plus sid, instance
	 * number and version attributes. All of them are mapped from
	 * ".LogManagerStart.CurrentSolutions".
	 */
	IGCINodeInfo  infoCurrentSolutions = GCIContext.createMappedNode("CurrentSolutions",null,true,false,false,".LogManagerStart.CurrentSolutions",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("currentSolutionName","currentSolutionName",false),GCIContext.createMappedAttribute("currentLandscapeName","currentLandscapeName",false),GCIContext.createMappedAttribute("currentProductName","currentProductName",false),GCIContext.createMappedAttribute("currentMainInstanceName","currentMainInstanceName",false),GCIContext.createMappedAttribute("currentComponentName","currentComponentName",false),GCIContext.createMappedAttribute("currentSid","currentSid",false),GCIContext.createMappedAttribute("currentInstnr","currentInstnr",false),GCIContext.createMappedAttribute("currentj2eeVersion","currentj2eeVersion",false)},(IGCINodeInfo[])null);
	
	/**
	 * This is a local node with a single "msgtext" string attribute.
	 */
	IGCINodeInfo  infoMessages = GCIContext.createNode("Messages",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{GCIContext.createAttribute("msgtext","ddic:com.sap.dictionary.string",null,null,false,false)},(IGCINodeInfo[])null);
	
	/**
	 * This has one "hostname" attribute plus five numbered slots, host01 to host05.
	 */
	IGCINodeInfo  infoTREXHosts = GCIContext.createNode("TREXHosts",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{GCIContext.createAttribute("hostname","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("host01","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("host02","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("host03","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("host04","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("host05","ddic:com.sap.dictionary.string",null,null,false,false)},(IGCINodeInfo[])null);
	
	/**
	 * This is a local File/Server pair. SelectedFiles further down is a separate mapped node, so
	 * the two do not share data.
	 */
	IGCINodeInfo  infoSelectedFile = GCIContext.createNode("SelectedFile",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{GCIContext.createAttribute("File","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("Server","ddic:com.sap.dictionary.string",null,null,false,false)},(IGCINodeInfo[])null);
	
	/**
	 * This is mapped to ".LogManagerStart.FileSelection"; the attribute "server_ID" contains an
	 * underscore and is spelled exactly as declared.
	 */
	IGCINodeInfo  infoFileSelection = GCIContext.createMappedNode("FileSelection",null,true,false,false,".LogManagerStart.FileSelection",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("server_ID","server_ID",false),GCIContext.createMappedAttribute("fileLocation","fileLocation",false),GCIContext.createMappedAttribute("type","type",false)},(IGCINodeInfo[])null);
	
	/**
	 * These 20 attributes, v1_1 to v1_20, use the Web Dynpro Visibility dictionary type rather
	 * than string, so they can be bound to the visibility of UI elements. Unlike the logging
	 * slots, their suffixes are not zero-padded.
	 */
	IGCINodeInfo  infoVisibility = GCIContext.createNode("Visibility",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{GCIContext.createAttribute("v1_1","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_2","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_3","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_4","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_5","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_6","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_7","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_8","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_9","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_10","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_11","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_12","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_13","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_14","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_15","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_16","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_17","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_18","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_19","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("v1_20","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false)},(IGCINodeInfo[])null);
	
	/**
	 * This is mapped to ".LogManagerStart.SelectedFiles" with filename and hostname attributes. It
	 * is separate from the local SelectedFile node declared above.
	 */
	IGCINodeInfo  infoSelectedFiles = GCIContext.createMappedNode("SelectedFiles",null,true,false,false,".LogManagerStart.SelectedFiles",true,true,null,new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("filename","filename",false),GCIContext.createMappedAttribute("hostname","hostname",false)},(IGCINodeInfo[])null);

}
