/*
 * Connects a log-viewing component to the Web Dynpro runtime. The class declares the component's
 * context layout as a tree of node and attribute metadata, builds the root context node from that
 * tree, and hands every lifecycle callback and request to a LogManagerStart object that it creates
 * around itself. Calls from the runtime arrive through the IGCIComponentDelegate methods and pass
 * straight on to that delegate. In the other direction, the wdFireEvent methods raise component
 * events through the IGCIComponent given at construction. The shared state is that component and
 * the single root context node, both set in the constructor before the delegate exists.
 */
package com.sap.sup.admin.logmanager.wdp;

import com.sap.sup.admin.logmanager.LogManagerStart;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDExternalControllerInterface;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.IGCIComponentDelegate;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;
import java.util.Map;

/**
 * Implements both the private controller interface and the delegate contract that the runtime
 * calls. Instance field initializers run before the constructor body, so every info field below is
 * already built when wdInitContextNode reads infoContext. The info fields must keep their textual
 * order, because each parent's child array names fields declared above it: infoCurrentSolutions
 * lists infoCurrentInstanceTypeNames, infoProduct lists infoMainInstances, and infoContext lists
 * thirteen earlier fields. Java rejects such a forward reference by simple name in an initializer,
 * so moving a child below its parent breaks the build.
 */
public class InternalLogManagerStart implements IPrivateLogManagerStart, IGCIComponentDelegate {
    /**
     * One trace location for the class, shared by all instances. The lifecycle wrappers and
     * wdInvokeEventHandler write path-level entering and exiting entries to it with pathT. The
     * fire methods and wdFireEvent methods write nothing to it.
     */
    private static final Location logger =
    Location.getLocation(InternalLogManagerStart.class);
    
    /**
     * The runtime-side component passed to the constructor. It creates actions, is returned
     * unchanged as the public API by wdGetAPI, and gives access to the component GCI used to raise
     * events. It is final and stored first in the constructor, so it is already set when the
     * context node and the delegate are created.
     */
    private final IGCIComponent wdAlterEgo;
    /**
     * Holds the component's actual behaviour. Every lifecycle hook and every fire method here
     * forwards to it without changing arguments. It is final and assigned last in the constructor,
     * after both the alter ego and the context node exist. The lifecycle wrappers therefore never
     * see it unset once construction has returned.
     */
    private final LogManagerStart delegate;

    /* GCI NODE INFO For Landscapes */
    IGCINodeInfo infoLandscapes = GCIContext.createNode(
        "Landscapes",
        null,
        true,
        false,
        true,
        false,
        false,
        true,
        null, 
        new IGCIAttributeInfo[] {
            GCIContext.createAttribute(
                "Landscape",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            )
        },
        (IGCINodeInfo[])null
    );
    /* GCI NODE INFO For TabHeader */
    IGCINodeInfo infoTabHeader = GCIContext.createNode(
        "TabHeader",
        null,
        true,
        false,
        true,
        false,
        false,
        true,
        null, 
        new IGCIAttributeInfo[] {
            GCIContext.createAttribute(
                "tab01",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "tab02",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "tab03",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "tab04",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "isTab01",
                "ddic:com.sap.dictionary.boolean",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "isTab02",
                "ddic:com.sap.dictionary.boolean",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "isTab03",
                "ddic:com.sap.dictionary.boolean",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "isTab04",
                "ddic:com.sap.dictionary.boolean",
                null,
                null,
                false,
                false
            )
        },
        (IGCINodeInfo[])null
    );
    /* GCI NODE INFO For CurrentNode */
    IGCINodeInfo infoCurrentNode = GCIContext.createNode(
        "CurrentNode",
        null,
        true,
        false,
        true,
        false,
        false,
        true,
        null, 
        new IGCIAttributeInfo[] {
            GCIContext.createAttribute(
                "ID",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            )
        },
        (IGCINodeInfo[])null
    );
    /* GCI NODE INFO For currentInstanceTypeNames */
    IGCINodeInfo infoCurrentInstanceTypeNames = GCIContext.createNode(
        "currentInstanceTypeNames",
        null,
        true,
        false,
        true,
        false,
        false,
        true,
        null, 
        new IGCIAttributeInfo[] {
            GCIContext.createAttribute(
                "currentTypeName",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "currentNodeID",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            )
        },
        (IGCINodeInfo[])null
    );
    /* GCI NODE INFO For CurrentSolutions */
    IGCINodeInfo infoCurrentSolutions = GCIContext.createNode(
        "CurrentSolutions",
        null,
        true,
        false,
        true,
        false,
        false,
        true,
        null, 
        new IGCIAttributeInfo[] {
            GCIContext.createAttribute(
                "currentSolutionName",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "currentLandscapeName",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "currentProductName",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "currentMainInstanceName",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "currentComponentName",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "currentConfigStoresName",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "currentSid",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "currentInstnr",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "currentj2eeVersion",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            )
        },
        new IGCINodeInfo[] {
            infoCurrentInstanceTypeNames
        }
    );
    /* GCI NODE INFO For InstanceTypes */
    IGCINodeInfo infoInstanceTypes = GCIContext.createNode(
        "InstanceTypes",
        null,
        true,
        false,
        true,
        true,
        false,
        false,
        null, 
        new IGCIAttributeInfo[] {
            GCIContext.createAttribute(
                "iNodeID",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "iNodeType",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "ipath",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            )
        },
        (IGCINodeInfo[])null
    );
    /* GCI NODE INFO For Component */
    IGCINodeInfo infoComponent = GCIContext.createNode(
        "Component",
        null,
        true,
        false,
        true,
        true,
        false,
        true,
        null, 
        new IGCIAttributeInfo[] {
            GCIContext.createAttribute(
                "cpath",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "componentname",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            )
        },
        new IGCINodeInfo[] {
            infoInstanceTypes
        }
    );
    /* GCI NODE INFO For MainInstances */
    IGCINodeInfo infoMainInstances = GCIContext.createNode(
        "MainInstances",
        null,
        true,
        false,
        true,
        true,
        false,
        true,
        null, 
        new IGCIAttributeInfo[] {
            GCIContext.createAttribute(
                "mhostname",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "minstancename",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "mpath",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            )
        },
        new IGCINodeInfo[] {
            infoComponent
        }
    );
    /* GCI NODE INFO For Product */
    IGCINodeInfo infoProduct = GCIContext.createNode(
        "Product",
        null,
        true,
        false,
        true,
        true,
        false,
        true,
        null, 
        new IGCIAttributeInfo[] {
            GCIContext.createAttribute(
                "name",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "installation",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "sid",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            )
        },
        new IGCINodeInfo[] {
            infoMainInstances
        }
    );
    /* GCI NODE INFO For SystemLandscapes */
    IGCINodeInfo infoSystemLandscapes = GCIContext.createNode(
        "SystemLandscapes",
        null,
        false,
        false,
        true,
        true,
        false,
        true,
        null, 
        new IGCIAttributeInfo[] {
            GCIContext.createAttribute(
                "name",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            )
        },
        new IGCINodeInfo[] {
            infoProduct
        }
    );
    /* GCI NODE INFO For Solutions */
    IGCINodeInfo infoSolutions = GCIContext.createNode(
        "Solutions",
        null,
        true,
        false,
        true,
        true,
        false,
        true,
        null, 
        new IGCIAttributeInfo[] {
            GCIContext.createAttribute(
                "name",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            )
        },
        new IGCINodeInfo[] {
            infoSystemLandscapes
        }
    );
    /* GCI NODE INFO For ClusterNodes */
    IGCINodeInfo infoClusterNodes = GCIContext.createNode(
        "ClusterNodes",
        null,
        true,
        false,
        true,
        false,
        false,
        true,
        null, 
        new IGCIAttributeInfo[] {
            GCIContext.createAttribute(
                "CLUSTERID01",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "CLUSTERID02",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "CLUSTERID03",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "CLUSTERID04",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "CLUSTERID05",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "CLUSTERID06",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "CLUSTERID07",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "CLUSTERID08",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "CLUSTERID09",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "CLUSTERID10",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "CLUSTERID11",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "CLUSTERID12",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "CLUSTERID13",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "CLUSTERID14",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "CLUSTERID15",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "CLUSTERID16",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "CLUSTERID17",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "CLUSTERID18",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "CLUSTERID19",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "CLUSTERID20",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            )
        },
        (IGCINodeInfo[])null
    );
    /* GCI NODE INFO For FileSelection */
    IGCINodeInfo infoFileSelection = GCIContext.createNode(
        "FileSelection",
        null,
        true,
        false,
        true,
        false,
        false,
        true,
        null, 
        new IGCIAttributeInfo[] {
            GCIContext.createAttribute(
                "server_ID",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "fileLocation",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "type",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            )
        },
        (IGCINodeInfo[])null
    );
    /* GCI NODE INFO For ContentDisplay */
    IGCINodeInfo infoContentDisplay = GCIContext.createNode(
        "ContentDisplay",
        null,
        true,
        false,
        false,
        false,
        false,
        true,
        null, 
        new IGCIAttributeInfo[] {
            GCIContext.createAttribute(
                "displayTarget",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            )
        },
        (IGCINodeInfo[])null
    );
    /* GCI NODE INFO For SelectedFiles */
    IGCINodeInfo infoSelectedFiles = GCIContext.createNode(
        "SelectedFiles",
        null,
        true,
        false,
        true,
        false,
        false,
        true,
        null, 
        new IGCIAttributeInfo[] {
            GCIContext.createAttribute(
                "filename",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "nodeID",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "hostname",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "destination",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            )
        },
        (IGCINodeInfo[])null
    );
    /* GCI NODE INFO For NodeList */
    IGCINodeInfo infoNodeList = GCIContext.createNode(
        "NodeList",
        null,
        true,
        false,
        true,
        false,
        false,
        true,
        null, 
        new IGCIAttributeInfo[] {
            GCIContext.createAttribute(
                "nodeName",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "hostname",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "instancepath",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            )
        },
        (IGCINodeInfo[])null
    );
    /* GCI NODE INFO For PatternList */
    IGCINodeInfo infoPatternList = GCIContext.createNode(
        "PatternList",
        null,
        true,
        false,
        true,
        false,
        false,
        true,
        null, 
        new IGCIAttributeInfo[] {
            GCIContext.createAttribute(
                "pattern",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "area",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "pathoLogStore",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            )
        },
        (IGCINodeInfo[])null
    );
    /* GCI NODE INFO For Popup */
    IGCINodeInfo infoPopup = GCIContext.createNode(
        "Popup",
        null,
        true,
        true,
        false,
        false,
        false,
        true,
        null, 
        new IGCIAttributeInfo[] {
            GCIContext.createAttribute(
                "WindowInstance01",
                "java:com.sap.tc.webdynpro.services.session.api.IWDWindow",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "WindowInstance02",
                "java:com.sap.tc.webdynpro.services.session.api.IWDWindow",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "WindowInstance03",
                "java:com.sap.tc.webdynpro.services.session.api.IWDWindow",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "WindowInstance04",
                "java:com.sap.tc.webdynpro.services.session.api.IWDWindow",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "WindowInstance05",
                "java:com.sap.tc.webdynpro.services.session.api.IWDWindow",
                null,
                null,
                false,
                false
            )
        },
        (IGCINodeInfo[])null
    );
    /* GCI NODE INFO For SolutionTransfer */
    IGCINodeInfo infoSolutionTransfer = GCIContext.createNode(
        "SolutionTransfer",
        null,
        true,
        false,
        true,
        false,
        false,
        true,
        null, 
        new IGCIAttributeInfo[] {
            GCIContext.createAttribute(
                "solution",
                "java:com.sap.sup.admin.landscape.api.ISolution",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "landscape",
                "java:com.sap.sup.admin.landscape.api.ISystemLandscape",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "product",
                "java:com.sap.sup.admin.landscape.api.IProduct",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "j2eeversion",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            )
        },
        (IGCINodeInfo[])null
    );
    /* GCI NODE INFO For Context */
    IGCINodeInfo infoContext = GCIContext.createNode(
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
            GCIContext.createAttribute(
                "checkedAttribute",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "checkedFormat",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "exception",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "filename",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "fromDate",
                "ddic:com.sap.dictionary.date",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "fromField",
                "ddic:com.sap.dictionary.integer",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "hostname",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "logFormat",
                "ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "partialChecked",
                "ddic:com.sap.dictionary.boolean",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "toDate",
                "ddic:com.sap.dictionary.date",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "toField",
                "ddic:com.sap.dictionary.integer",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "traceView",
                "ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "data",
                "ddic:com.sap.dictionary.binary",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "datafile",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "selectedTab",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "fileNameLength",
                "ddic:com.sap.dictionary.integer",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "patternType",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            ),
            GCIContext.createAttribute(
                "actionSource",
                "ddic:com.sap.dictionary.string",
                null,
                null,
                false,
                false
            )
        },
        new IGCINodeInfo[] {
            infoLandscapes,
            infoTabHeader,
            infoCurrentNode,
            infoCurrentSolutions,
            infoSolutions,
            infoClusterNodes,
            infoFileSelection,
            infoContentDisplay,
            infoSelectedFiles,
            infoNodeList,
            infoPatternList,
            infoPopup,
            infoSolutionTransfer
        }
    );
    /* CONTEXT NODE */
    private IPublicLogManagerStart.IContextNode contextNode;
    /**
     * Wraps the metadata tree rooted at infoContext in the typed root node and stores it in
     * contextNode. The root carries eighteen attributes of string, date, integer, boolean, binary
     * and visibility types, plus thirteen child nodes. Two branches nest further: Solutions to
     * SystemLandscapes to Product to MainInstances to Component to InstanceTypes, and
     * CurrentSolutions to currentInstanceTypeNames. The method is private and called only from the
     * constructor, so the node is in place before any other method here can be reached.
     */
    private void wdInitContextNode() {
        // Passes this object as the owner, infoContext as the metadata, and a null parent because
        // this is the root. Running the method a second time would replace the node held here with
        // a fresh one.
        contextNode = new IPublicLogManagerStart.IContextNode(this, infoContext, (Node)null);
    }
    /**
     * Returns the root in its generic IWDNode form for the runtime. It is the same object that
     * wdGetContext returns.
     */
    public IWDNode wdGetRootNode() {
        // No copy is made; callers share the one node held in the field.
        return this.contextNode;
    }
    /**
     * Returns the same root node under its typed interface for code that works through the private
     * controller interface.
     */
    public IPublicLogManagerStart.IContextNode wdGetContext() {
        // Both getters read this field, so a change made through one is visible through the other.
        return this.contextNode;
    }
    /**
     * Creates an unnamed action bound to the given handler and label by asking the alter ego.
     * Passing null as the name is the only difference from wdCreateNamedAction.
     */
    public IWDAction wdCreateAction(IPrivateLogManagerStart.WDActionEventHandler eventHandler, String text)
    {
        // The trailing null argument is passed unchanged here and in the named variant below.
        return this.wdAlterEgo.createAction((String) null, eventHandler, text, null);
    }

    /**
     * Follows the same path through the alter ego as wdCreateAction, but forwards the caller's
     * name as the action name instead of null.
     */
    public IWDAction wdCreateNamedAction(IPrivateLogManagerStart.WDActionEventHandler eventHandler, String name, String text)
    {
        // The name, handler and text go through unchanged; this method validates none of them.
        return this.wdAlterEgo.createAction(name, eventHandler, text, null);
    }

    /**
     * The order of the three steps matters. The alter ego is stored first, then the context node
     * is built, and only then is the delegate created with this object. As a result,
     * LogManagerStart receives an instance whose wdGetAPI, wdGetContext and action methods already
     * return usable values, even if it calls them from its own constructor.
     */
    public InternalLogManagerStart(IGCIComponent alterEgo) {
        // There is no null check here. A null argument would surface later as a
        // NullPointerException in the action and event methods, while wdGetAPI would simply return
        // null.
        this.wdAlterEgo = alterEgo;
        // Must run before the delegate is created, so the context exists by the time the delegate
        // holds a reference to this object.
        this.wdInitContextNode();
        // Gives the delegate a reference to this object, through which it can reach the context,
        // the action factory methods and the wdFireEvent methods.
        this.delegate = new LogManagerStart(this);
    }

    /**
     * Exposes the runtime component itself as the public API rather than wrapping it.
     */
    public IWDComponent wdGetAPI() {
        // This is the same object used to create actions and fire events, so all three uses share
        // one component.
        return this.wdAlterEgo;
    }
    /**
     * Forwards the runtime's init callback between two path-level trace entries. Unlike
     * wdInvokeEventHandler, the lifecycle wrappers use no finally block. If the delegate throws,
     * the entering entry is written but the exiting entry is not, and the exception propagates to
     * the runtime unchanged.
     */
    public void wdDoInit() {
        // This entry is written before the delegate runs, so it appears even when initialisation
        // fails.
        logger.pathT("entering: wdDoInit");
        // The delegate is always non-null here, because it is assigned in the constructor.
        delegate.wdDoInit();
        logger.pathT("exiting: wdDoInit");
    }
    /**
     * Forwards the runtime's exit callback, with the same trace bracketing and the same lack of a
     * finally block as wdDoInit.
     */
    public void wdDoExit() {
        logger.pathT("entering: wdDoExit");
        // Any exception from the delegate skips the exiting trace entry below.
        delegate.wdDoExit();
        logger.pathT("exiting: wdDoExit");
    }
    /**
     * Forwards the post-processing callback and passes the isCurrentRoot flag through exactly as
     * received.
     */
    public void wdDoPostProcessing(boolean isCurrentRoot) {
        logger.pathT("entering: wdDoPostProcessing");
        // The flag value chosen by the runtime reaches the delegate untouched, with no branching
        // on it here.
        delegate.wdDoPostProcessing(isCurrentRoot);
        logger.pathT("exiting: wdDoPostProcessing");
    }
    /**
     * Forwards the before-navigation callback, passing isCurrentRoot through unchanged, with the
     * same entering and exiting trace entries.
     */
    public void wdDoBeforeNavigation(boolean isCurrentRoot) {
        logger.pathT("entering: wdDoBeforeNavigation");
        // As in the other wrappers, an exception here leaves the exiting entry unwritten.
        delegate.wdDoBeforeNavigation(isCurrentRoot);
        logger.pathT("exiting: wdDoBeforeNavigation");
    }
    /**
     * Each of the five fire methods calls the delegate method with the same name, without logging
     * and without parameters. What these requests actually do is decided entirely in
     * LogManagerStart.
     */
    public void fireFileSelectedEvent() {
        // No trace entry is written, so these calls do not appear in the path trace.
        delegate.fireFileSelectedEvent();
    }
    /**
     * Forwards to the delegate's fireCancelSelection. The component event with a similar name is
     * raised separately by wdFireEventCancelSelectionEvent.
     */
    public void fireCancelSelection() {
        delegate.fireCancelSelection();
    }
    /**
     * Forwards to the delegate's method of the same name and returns nothing.
     */
    public void fireFileContentBackEvent() {
        delegate.fireFileContentBackEvent();
    }
    /**
     * Forwards to the delegate's method of the same name. The related outgoing component event,
     * DirectoryListBackEvent, is raised by wdFireEventDirectoryListBackEvent.
     */
    public void fireDirectoryListEvent() {
        delegate.fireDirectoryListEvent();
    }
    /**
     * Forwards to the delegate's method of the same name. The related outgoing component event,
     * PatternListBackEvent, is raised by wdFireEventPatternListBackEvent.
     */
    public void firePatternListEvent() {
        delegate.firePatternListEvent();
    }
    /**
     * No handler name is recognised, so every call ends in NoSuchMethodException whatever
     * handlerName holds, and no value is ever returned. The finally block guarantees the exiting
     * trace entry is written as the exception leaves. The message reads event.getName(), so a null
     * event raises a NullPointerException before the intended exception is built; that exit is
     * traced too.
     */
    public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
        // Passes handlerName in an argument array so that it is recorded with the entering entry.
        // This makes the requested name visible in the trace even though the call then fails.
        logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
        // The try exists only so the finally block can log the exit on the throwing path.
        try {

            // Example: handlerName "onSelect" with an event named "select" produces the message
            // "Eventhandler onSelect not found for event select".
            throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
        } finally {
            // Runs whether the NoSuchMethodException or a NullPointerException from a null event
            // is leaving the method.
            logger.pathT("exiting: wdInvokeEventHandler");
        }
    }
    /**
     * Raises the component event cancelSelectionEvent, with LogManagerStart as the first argument
     * and no parameters. This event name begins with a lower-case letter, whereas the other four
     * begin with a capital. Each string is passed to fireEvent exactly as written, so the spelling
     * here decides which event name is used.
     */
    public void wdFireEventCancelSelectionEvent() {
        // Collections.EMPTY_MAP is the shared immutable raw empty map, so no parameter values
        // travel with the event. Any attempt to add entries to it fails with
        // UnsupportedOperationException. The same holds in the four methods below.
        Map parameters = Collections.EMPTY_MAP;
        // Looks up the GCI from the alter ego on every call rather than caching it, so there is no
        // extra state to keep in sync.
        wdAlterEgo.getComponentGCI().fireEvent(
            "LogManagerStart",
            "cancelSelectionEvent",
            parameters);
    }
    /**
     * Raises FileContentBackEvent the same way, with the same first argument and an empty
     * parameter map. Only the event name string differs from the cancel method.
     */
    public void wdFireEventFileContentBackEvent() {
        Map parameters = Collections.EMPTY_MAP;
        // The first argument is the same literal in all five methods; changing it in one method
        // but not the others would split them.
        wdAlterEgo.getComponentGCI().fireEvent(
            "LogManagerStart",
            "FileContentBackEvent",
            parameters);
    }
    /**
     * Raises PatternListBackEvent. Only the event name string distinguishes this method from its
     * four siblings.
     */
    public void wdFireEventPatternListBackEvent() {
        Map parameters = Collections.EMPTY_MAP;
        // Any exception from fireEvent propagates to the caller, because none of these methods
        // catches anything.
        wdAlterEgo.getComponentGCI().fireEvent(
            "LogManagerStart",
            "PatternListBackEvent",
            parameters);
    }
    /**
     * Raises FileSelectedEvent with no parameters. Note that fireFileSelectedEvent above does not
     * call this method itself; it goes to the delegate.
     */
    public void wdFireEventFileSelectedEvent() {
        Map parameters = Collections.EMPTY_MAP;
        // Like the others, this writes no trace entry, so outgoing events are not visible in the
        // path trace.
        wdAlterEgo.getComponentGCI().fireEvent(
            "LogManagerStart",
            "FileSelectedEvent",
            parameters);
    }
    /**
     * Raises DirectoryListBackEvent with no parameters, following the same pattern as the other
     * four methods.
     */
    public void wdFireEventDirectoryListBackEvent() {
        Map parameters = Collections.EMPTY_MAP;
        // Passes the same shared empty map, so listeners cannot tell these events apart by
        // parameters, only by name.
        wdAlterEgo.getComponentGCI().fireEvent(
            "LogManagerStart",
            "DirectoryListBackEvent",
            parameters);
    }
    /**
     * Returns null, so no external controller interface is offered through this class. A caller
     * that uses the result without checking it will get a NullPointerException.
     */
    public IWDExternalControllerInterface wdGetExternalInterface() {
        return null;
    }
}
