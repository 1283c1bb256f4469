/*
 * Builds a tree of context node descriptions, wraps its root in a typed node, and forwards
 * lifecycle callbacks and three events to a WCRApp instance, which in turn receives this object as
 * its handle. The field initializers create the descriptions bottom-up, so each parent can embed
 * the children declared above it. The constructor then wraps the finished root, and only after
 * that creates the WCRApp delegate. Lifecycle calls come in from the framework and are traced
 * around the delegate call, while outgoing actions and events go out through the IGCIComponent
 * given to the constructor. Custom event handler calls are rejected, and no external controller
 * interface is offered.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro.WCRApp;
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
 * One instance plays two roles: the private controller API (IPrivateWCRApp) and the GCI component
 * delegate. The same instance is passed to WCRApp, so both roles share one context node and one
 * alter ego.
 */
public class InternalWCRApp implements IPrivateWCRApp, IGCIComponentDelegate 
{
	/**
	 * Static, so all instances share one Location. Only path-level trace entries (pathT) are
	 * written through it: around the four lifecycle hooks and around handler invocation.
	 */
	private static final Location logger = 
		Location.getLocation(InternalWCRApp.class);
		
	/**
	 * Component object from the constructor, assigned once and never replaced. Every action
	 * creation and event firing goes through it, and wdGetAPI returns it unchanged, so those calls
	 * need it to be non-null.
	 */
	private final IGCIComponent wdAlterEgo;
	/**
	 * Application logic object, created last in the constructor. The four lifecycle hooks and the
	 * three fire...Event methods hand their calls straight to it, passing any argument through
	 * unchanged.
	 */
	private final WCRApp delegate; 
	
	/**
	 * Leaf value node with a string attribute text and a boolean attribute checked; it has no
	 * model class and no child nodes. It must stay above infoInputForm: Java runs instance
	 * initializers in textual order, and InputForm's initializer refers to this field, so moving
	 * it below would be an illegal forward reference. Its fifth boolean argument is true, while
	 * InputForm, ContentRecord and Calendar pass false there.
	 */
	IGCINodeInfo infoColumns = GCIContext.createNode("Columns", 
                                                     null, 
                                                     true, 
                                                     false, 
                                                     true, 
                                                     false, 
                                                     true, 
                                                     true, 
                                                     null, 
                                                     new IGCIAttributeInfo[]  { 
                                                         GCIContext.createAttribute("text", 
                                                                                    "ddic:com.sap.dictionary.string", 
                                                                                    null, 
                                                                                    null, 
                                                                                    false, 
                                                                                    false), 
                                                         GCIContext.createAttribute("checked", 
                                                                                    "ddic:com.sap.dictionary.boolean", 
                                                                                    null, 
                                                                                    null, 
                                                                                    false, 
                                                                                    false)
                                                     }, 
                                                     (IGCINodeInfo[])null);
    
    /**
     * Value node for the query form, with attributes aggLevel, type, from, to and uniqueId, all
     * typed as strings. The request nodes further down type from and to as longs, so any code
     * copying this range into WS_getPcdObjectData or WS_getUserData has to convert between the two
     * types. Its only child is Columns, which is why Columns is initialised first.
     */
    IGCINodeInfo infoInputForm = GCIContext.createNode("InputForm", 
                                                       null, 
                                                       true, 
                                                       false, 
                                                       true, 
                                                       false, 
                                                       false, 
                                                       true, 
                                                       null, 
                                                       new IGCIAttributeInfo[]  { 
                                                           GCIContext.createAttribute("aggLevel", 
                                                                                      "ddic:com.sap.dictionary.string", 
                                                                                      null, 
                                                                                      null, 
                                                                                      false, 
                                                                                      false), 
                                                           GCIContext.createAttribute("type", 
                                                                                      "ddic:com.sap.dictionary.string", 
                                                                                      null, 
                                                                                      null, 
                                                                                      false, 
                                                                                      false), 
                                                           GCIContext.createAttribute("from", 
                                                                                      "ddic:com.sap.dictionary.string", 
                                                                                      null, 
                                                                                      null, 
                                                                                      false, 
                                                                                      false), 
                                                           GCIContext.createAttribute("to", 
                                                                                      "ddic:com.sap.dictionary.string", 
                                                                                      null, 
                                                                                      null, 
                                                                                      false, 
                                                                                      false), 
                                                           GCIContext.createAttribute("uniqueId", 
                                                                                      "ddic:com.sap.dictionary.string", 
                                                                                      null, 
                                                                                      null, 
                                                                                      false, 
                                                                                      false)
                                                       }, 
                                                       new IGCINodeInfo[]  { 
                                                           infoColumns
                                                       });
    
    /**
     * Value node for one content record. timestamp is a long; title, pcdUrl and codeLink are
     * strings; requests and userVisits are integers. It has no model class and no child nodes, and
     * it is attached directly under the root.
     */
    IGCINodeInfo infoContentRecord = GCIContext.createNode("ContentRecord", 
                                                           null, 
                                                           true, 
                                                           false, 
                                                           true, 
                                                           false, 
                                                           false, 
                                                           true, 
                                                           null, 
                                                           new IGCIAttributeInfo[]  { 
                                                               GCIContext.createAttribute("timestamp", 
                                                                                          "ddic:com.sap.dictionary.long", 
                                                                                          null, 
                                                                                          null, 
                                                                                          false, 
                                                                                          false), 
                                                               GCIContext.createAttribute("title", 
                                                                                          "ddic:com.sap.dictionary.string", 
                                                                                          null, 
                                                                                          null, 
                                                                                          false, 
                                                                                          false), 
                                                               GCIContext.createAttribute("pcdUrl", 
                                                                                          "ddic:com.sap.dictionary.string", 
                                                                                          null, 
                                                                                          null, 
                                                                                          false, 
                                                                                          false), 
                                                               GCIContext.createAttribute("codeLink", 
                                                                                          "ddic:com.sap.dictionary.string", 
                                                                                          null, 
                                                                                          null, 
                                                                                          false, 
                                                                                          false), 
                                                               GCIContext.createAttribute("requests", 
                                                                                          "ddic:com.sap.dictionary.integer", 
                                                                                          null, 
                                                                                          null, 
                                                                                          false, 
                                                                                          false), 
                                                               GCIContext.createAttribute("userVisits", 
                                                                                          "ddic:com.sap.dictionary.integer", 
                                                                                          null, 
                                                                                          null, 
                                                                                          false, 
                                                                                          false)
                                                           }, 
                                                           (IGCINodeInfo[])null);
    
    /**
     * Value node whose from and to attributes are dictionary dates. The same kind of range appears
     * as strings in InputForm and as longs in the request nodes, so a range can be held in three
     * representations within one context.
     */
    IGCINodeInfo infoCalendar = GCIContext.createNode("Calendar", 
                                                      null, 
                                                      true, 
                                                      false, 
                                                      true, 
                                                      false, 
                                                      false, 
                                                      true, 
                                                      null, 
                                                      new IGCIAttributeInfo[]  { 
                                                          GCIContext.createAttribute("from", 
                                                                                     "ddic:com.sap.dictionary.date", 
                                                                                     null, 
                                                                                     null, 
                                                                                     false, 
                                                                                     false), 
                                                          GCIContext.createAttribute("to", 
                                                                                     "ddic:com.sap.dictionary.date", 
                                                                                     null, 
                                                                                     null, 
                                                                                     false, 
                                                                                     false)
                                                      }, 
                                                      (IGCINodeInfo[])null);
    
    /**
     * Response node bound to the getAggLevels response model class. Its single Result attribute is
     * typed java.util.List rather than a dictionary type. As in every model-bound node here, the
     * fourth createAttribute argument repeats the attribute name, where the value nodes above pass
     * null. Every response node passes false as its third boolean argument, where the request
     * nodes pass true.
     */
    IGCINodeInfo infoResponse_getAggLevels = 
	    GCIContext.createNode("Response_getAggLevels", 
                              com.sap.sup.admin.webcontrep.webdynpro.
                              model.ws.Response_WcrSessWsViDocument_getAggLevels.class, 
                              true, 
                              false, 
                              false, 
                              false, 
                              false, 
                              true, 
                              null, 
                              new IGCIAttributeInfo[]  { 
                                  GCIContext.createAttribute("Result", 
                                                             "java:java.util.List", 
                                                             null, 
                                                             "Result", 
                                                             false, 
                                                             false)
                              }, 
                              (IGCINodeInfo[])null);
    
    /**
     * Request node bound to the getAggLevels request class. It passes a null attribute array, so
     * it declares no input attributes. Its only child is the response node declared just above, so
     * that node has to be initialised first.
     */
    IGCINodeInfo infoWS_getAggLevels = 
	    GCIContext.createNode("WS_getAggLevels", 
                              com.sap.sup.admin.webcontrep.webdynpro.
                              model.ws.Request_WcrSessWsViDocument_getAggLevels.class, 
                              true, 
                              false, 
                              true, 
                              false, 
                              false, 
                              true, 
                              null, 
                              (IGCIAttributeInfo[])null, 
                              new IGCINodeInfo[]  { 
                                  infoResponse_getAggLevels
                              });
    
    /**
     * Response node for getColumns, shaped like the other List-returning responses: one Result
     * attribute of type java.util.List, bound to the matching response model class.
     */
    IGCINodeInfo infoResponse_getColumns = 
	    GCIContext.createNode("Response_getColumns", 
                              com.sap.sup.admin.webcontrep.webdynpro.
                              model.ws.Response_WcrSessWsViDocument_getColumns.class, 
                              true, 
                              false, 
                              false, 
                              false, 
                              false, 
                              true, 
                              null, 
                              new IGCIAttributeInfo[]  { 
                                  GCIContext.createAttribute("Result", 
                                                             "java:java.util.List", 
                                                             null, 
                                                             "Result", 
                                                             false, 
                                                             false)
                              }, 
                              (IGCINodeInfo[])null);
    
    /**
     * Request node for getColumns with a single string input, type. It embeds Response_getColumns
     * as its only child, following the same request-above-response pairing as the other five
     * service nodes.
     */
    IGCINodeInfo infoWS_getColumns = 
	    GCIContext.createNode("WS_getColumns", 
                              com.sap.sup.admin.webcontrep.webdynpro.
                              model.ws.Request_WcrSessWsViDocument_getColumns.class, 
                              true, 
                              false, 
                              true, 
                              false, 
                              false, 
                              true, 
                              null, 
                              new IGCIAttributeInfo[]  { 
                                  GCIContext.createAttribute("type", 
                                                             "ddic:com.sap.dictionary.string", 
                                                             null, 
                                                             "type", 
                                                             false, 
                                                             false)
                              }, 
                              new IGCINodeInfo[]  { 
                                  infoResponse_getColumns
                              });
    
    /**
     * Response node for getDbDate. Unlike the other five responses, its Result is a dictionary
     * long rather than a java.util.List, so readers of this attribute get a numeric value and not
     * a collection.
     */
    IGCINodeInfo infoResponse_getDbDate = 
	    GCIContext.createNode("Response_getDbDate", 
                              com.sap.sup.admin.webcontrep.webdynpro.
                              model.ws.Response_WcrSessWsViDocument_getDbDate.class, 
                              true, 
                              false, 
                              false, 
                              false, 
                              false, 
                              true, 
                              null, 
                              new IGCIAttributeInfo[]  { 
                                  GCIContext.createAttribute("Result", 
                                                             "ddic:com.sap.dictionary.long", 
                                                             null, 
                                                             "Result", 
                                                             false, 
                                                             false)
                              }, 
                              (IGCINodeInfo[])null);
    
    /**
     * Request node for getDbDate, taking uId and version as strings. The same two inputs appear
     * again in the getPcdObjectData and getUserData requests.
     */
    IGCINodeInfo infoWS_getDbDate = 
	    GCIContext.createNode("WS_getDbDate", 
                              com.sap.sup.admin.webcontrep.webdynpro.
                              model.ws.Request_WcrSessWsViDocument_getDbDate.class, 
                              true, 
                              false, 
                              true, 
                              false, 
                              false, 
                              true, 
                              null, 
                              new IGCIAttributeInfo[]  { 
                                  GCIContext.createAttribute("uId", 
                                                             "ddic:com.sap.dictionary.string", 
                                                             null, 
                                                             "uId", 
                                                             false, 
                                                             false), 
                                  GCIContext.createAttribute("version", 
                                                             "ddic:com.sap.dictionary.string", 
                                                             null, 
                                                             "version", 
                                                             false, 
                                                             false)
                              }, 
                              new IGCINodeInfo[]  { 
                                  infoResponse_getDbDate
                              });
    
    /**
     * Response node bound to the getPcdObjectData response class. Its context name is
     * Response_getPcdObjData, shorter than both the class name and its parent's name, so any
     * lookup by node name must use this exact spelling.
     */
    IGCINodeInfo infoResponse_getPcdObjData = 
	    GCIContext.createNode("Response_getPcdObjData", 
                              com.sap.sup.admin.webcontrep.webdynpro.
                              model.ws.Response_WcrSessWsViDocument_getPcdObjectData.class, 
                              true, 
                              false, 
                              false, 
                              false, 
                              false, 
                              true, 
                              null, 
                              new IGCIAttributeInfo[]  { 
                                  GCIContext.createAttribute("Result", 
                                                             "java:java.util.List", 
                                                             null, 
                                                             "Result", 
                                                             false, 
                                                             false)
                              }, 
                              (IGCINodeInfo[])null);
    
    /**
     * Request node for getPcdObjectData with six inputs: to and from as longs, and type, aggLevel,
     * uId and version as strings. Its inputs are those of WS_getUserData plus type.
     */
    IGCINodeInfo infoWS_getPcdObjectData = 
	    GCIContext.createNode("WS_getPcdObjectData", 
                              com.sap.sup.admin.webcontrep.webdynpro.
                              model.ws.Request_WcrSessWsViDocument_getPcdObjectData.class, 
                              true, 
                              false, 
                              true, 
                              false, 
                              false, 
                              true, 
                              null, 
                              new IGCIAttributeInfo[]  { 
                                  GCIContext.createAttribute("to", 
                                                             "ddic:com.sap.dictionary.long", 
                                                             null, 
                                                             "to", 
                                                             false, 
                                                             false), 
                                  GCIContext.createAttribute("type", 
                                                             "ddic:com.sap.dictionary.string", 
                                                             null, 
                                                             "type", 
                                                             false, 
                                                             false), 
                                  GCIContext.createAttribute("aggLevel", 
                                                             "ddic:com.sap.dictionary.string", 
                                                             null, 
                                                             "aggLevel", 
                                                             false, 
                                                             false), 
                                  GCIContext.createAttribute("from", 
                                                             "ddic:com.sap.dictionary.long", 
                                                             null, 
                                                             "from", 
                                                             false, 
                                                             false), 
                                  GCIContext.createAttribute("uId", 
                                                             "ddic:com.sap.dictionary.string", 
                                                             null, 
                                                             "uId", 
                                                             false, 
                                                             false), 
                                  GCIContext.createAttribute("version", 
                                                             "ddic:com.sap.dictionary.string", 
                                                             null, 
                                                             "version", 
                                                             false, 
                                                             false)
                              }, 
                              new IGCINodeInfo[]  { 
                                  infoResponse_getPcdObjData
                              });
    
    /**
     * Response node for getTypes; its only attribute, Result, is a java.util.List, as in the
     * getAggLevels, getColumns, getPcdObjectData and getUserData responses.
     */
    IGCINodeInfo infoResponse_getTypes = 
	    GCIContext.createNode("Response_getTypes", 
                              com.sap.sup.admin.webcontrep.webdynpro.
                              model.ws.Response_WcrSessWsViDocument_getTypes.class, 
                              true, 
                              false, 
                              false, 
                              false, 
                              false, 
                              true, 
                              null, 
                              new IGCIAttributeInfo[]  { 
                                  GCIContext.createAttribute("Result", 
                                                             "java:java.util.List", 
                                                             null, 
                                                             "Result", 
                                                             false, 
                                                             false)
                              }, 
                              (IGCINodeInfo[])null);
    
    /**
     * Request node for getTypes. Like WS_getAggLevels, it passes a null attribute array and so
     * declares no inputs; its only child is Response_getTypes.
     */
    IGCINodeInfo infoWS_getTypes = 
	    GCIContext.createNode("WS_getTypes", 
                              com.sap.sup.admin.webcontrep.webdynpro.
                              model.ws.Request_WcrSessWsViDocument_getTypes.class, 
                              true, 
                              false, 
                              true, 
                              false, 
                              false, 
                              true, 
                              null, 
                              (IGCIAttributeInfo[])null, 
                              new IGCINodeInfo[]  { 
                                  infoResponse_getTypes
                              });
    
    /**
     * Response node for getUserData, holding a single Result attribute of type java.util.List and
     * bound to the matching response model class.
     */
    IGCINodeInfo infoResponse_getUserData = 
	    GCIContext.createNode("Response_getUserData", 
                              com.sap.sup.admin.webcontrep.webdynpro.
                              model.ws.Response_WcrSessWsViDocument_getUserData.class, 
                              true, 
                              false, 
                              false, 
                              false, 
                              false, 
                              true, 
                              null, 
                              new IGCIAttributeInfo[]  { 
                                  GCIContext.createAttribute("Result", "java:java.util.List", null, "Result", false, false)
                              }, 
                              (IGCINodeInfo[])null);
    
    /**
     * Request node for getUserData with five inputs: to and from as longs, and aggLevel, uId and
     * version as strings. These match WS_getPcdObjectData except that type is absent.
     */
    IGCINodeInfo infoWS_getUserData = 
	    GCIContext.createNode("WS_getUserData", 
                              com.sap.sup.admin.webcontrep.webdynpro.
                              model.ws.Request_WcrSessWsViDocument_getUserData.class, 
                              true, 
                              false, 
                              true, 
                              false, 
                              false, 
                              true, 
                              null, 
                              new IGCIAttributeInfo[]  { 
                                  GCIContext.createAttribute("to", "ddic:com.sap.dictionary.long", null, "to", false, false), 
                                  GCIContext.createAttribute("aggLevel", 
                                                             "ddic:com.sap.dictionary.string", 
                                                             null, 
                                                             "aggLevel", 
                                                             false, 
                                                             false), 
                                  GCIContext.createAttribute("from", "ddic:com.sap.dictionary.long", null, "from", false, false), 
                                  GCIContext.createAttribute("uId", "ddic:com.sap.dictionary.string", null, "uId", false, false), 
                                  GCIContext.createAttribute("version", 
                                                             "ddic:com.sap.dictionary.string", 
                                                             null, 
                                                             "version", 
                                                             false, 
                                                             false)
                              }, 
                              new IGCINodeInfo[]  { 
                                  infoResponse_getUserData
                              });
    
    /**
     * Root description named Context. It is declared last because its child array refers to nine
     * of the nodes above. Its own attributes are three strings: exception, j2eeVersion and
     * webServiceUrl. It is the only node whose second and fourth boolean arguments are true.
     * Columns and the six response nodes are not direct children of the root; each sits one level
     * deeper, under InputForm or under its request node.
     */
    IGCINodeInfo infoContext = GCIContext.createNode("Context", 
                                                     null, 
                                                     true, 
                                                     true, 
                                                     false, 
                                                     true, 
                                                     false, 
                                                     true, 
                                                     null, 
                                                     new IGCIAttributeInfo[]  { 
                                                         GCIContext.createAttribute("exception", 
                                                                                    "ddic:com.sap.dictionary.string", 
                                                                                    null, 
                                                                                    null, 
                                                                                    false, 
                                                                                    false), 
                                                         GCIContext.createAttribute("j2eeVersion", 
                                                                                    "ddic:com.sap.dictionary.string", 
                                                                                    null, 
                                                                                    null, 
                                                                                    false, 
                                                                                    false), 
                                                         GCIContext.createAttribute("webServiceUrl", 
                                                                                    "ddic:com.sap.dictionary.string", 
                                                                                    null, 
                                                                                    null, 
                                                                                    false, 
                                                                                    false)
                                                     }, 
                                                     new IGCINodeInfo[]  { 
                                                         infoInputForm, 
                                                         infoContentRecord, 
                                                         infoCalendar, 
                                                         infoWS_getAggLevels, 
                                                         infoWS_getColumns, 
                                                         infoWS_getDbDate, 
                                                         infoWS_getPcdObjectData, 
                                                         infoWS_getTypes, 
                                                         infoWS_getUserData
                                                     });
    
    /**
     * Typed root node wrapping infoContext. It is assigned once, during construction, and both
     * wdGetRootNode and wdGetContext return this same object.
     */
    private com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp.
	    IContextNode contextNode;
    
    /**
     * Called only from the constructor. By then every field initializer has run, so infoContext
     * and its whole subtree are complete when they are wrapped.
     */
    private void wdInitContextNode() 
    {
        // The root receives this controller, the root description and no parent; the null is cast
        // to Node so that the argument has a static type.
        contextNode = 
                new IPublicWCRApp.IContextNode(this, 
                                               infoContext, 
                                               (Node)null);
    }
    
    /**
     * Generic IWDNode view of the root for framework callers. It is the same object wdGetContext
     * returns, so a change made through one is visible through the other.
     */
    public IWDNode wdGetRootNode() 
    {
        return contextNode;
    }
    
    /**
     * Typed accessor for the same root node. It gives callers the generated IContextNode interface
     * instead of the plain IWDNode.
     */
    public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp.
    IContextNode wdGetContext() 
    {
        return contextNode;
    }
    
    /**
     * Creates an unnamed action: the alter ego receives null for the name, the handler and text
     * unchanged, and null as the fourth argument.
     */
    public IWDAction wdCreateAction(IPrivateWCRApp.WDActionEventHandler eventHandler, 
                                    String text) 
    {
        return 
                wdAlterEgo.createAction(null, eventHandler, text, null);
    }
    
    /**
     * Same as wdCreateAction except that the given name is forwarded, so the action carries a
     * name; both methods pass null as the last argument.
     */
    public IWDAction wdCreateNamedAction(IPrivateWCRApp.WDActionEventHandler eventHandler, 
                                         String name, 
                                         String text) 
    {
        return 
                wdAlterEgo.createAction(name, eventHandler, text, null);
    }
    
    /**
     * The order of steps matters. Java has already run the node initializers after super() and
     * before the first statement here. The alter ego is stored next, then the root node is built,
     * and the delegate is created last. As a result, when WCRApp's constructor receives this,
     * wdGetAPI and wdGetContext already return the values they will keep.
     */
    public InternalWCRApp(IGCIComponent alterEgo) 
    {
        super();
        wdAlterEgo = alterEgo;
        // Must run before the delegate is created, so that anything WCRApp reads from the context
        // during construction finds a non-null root.
        wdInitContextNode();
        // Passing this hands WCRApp the controller API, including context access, action creation
        // and the wdFireEvent methods below.
        delegate = 
                new WCRApp(this);
    }
    
    /**
     * Returns the constructor's alter ego, seen as an IWDComponent; no wrapper is built.
     */
    public IWDComponent wdGetAPI() 
    {
        return wdAlterEgo;
    }
    
    /**
     * Initialization hook: it traces entry, runs WCRApp's wdDoInit and traces exit. No finally
     * block surrounds the delegate call, so if it throws, the exit trace is not written, unlike in
     * wdInvokeEventHandler.
     */
    public void wdDoInit() 
    {
        logger.pathT("entering: wdDoInit");
        delegate.wdDoInit();
        logger.pathT("exiting: wdDoInit");
    }
    
    /**
     * Exit hook, following the same pattern of trace, forward and trace; the exit trace is
     * likewise skipped if the delegate throws.
     */
    public void wdDoExit() 
    {
        logger.pathT("entering: wdDoExit");
        delegate.wdDoExit();
        logger.pathT("exiting: wdDoExit");
    }
    
    /**
     * isCurrentRoot is not inspected here; it is passed unchanged to WCRApp between the entry and
     * exit traces.
     */
    public void wdDoPostProcessing(boolean isCurrentRoot) 
    {
        logger.pathT("entering: wdDoPostProcessing"); 
        delegate.wdDoPostProcessing(isCurrentRoot);
        logger.
        pathT("exiting: wdDoPostProcessing");
    }
    
    /**
     * Same pattern for the hook before navigation: isCurrentRoot is forwarded untouched and the
     * call is traced on entry and exit.
     */
    public void wdDoBeforeNavigation(boolean isCurrentRoot) 
    {
        logger.pathT("entering: wdDoBeforeNavigation"); 
        delegate.wdDoBeforeNavigation(isCurrentRoot);
        logger.
        pathT("exiting: wdDoBeforeNavigation");
    }
    
    /**
     * Forwards straight to WCRApp without tracing, unlike the lifecycle hooks.
     */
    public void fireDaySelectedEvent() 
    {
        delegate.fireDaySelectedEvent();
    }
    
    /**
     * Forwards straight to WCRApp without tracing.
     */
    public void fireAggregationWindowClosedEvent() 
    {
        delegate.fireAggregationWindowClosedEvent();
    }
    
    /**
     * Forwards straight to WCRApp without tracing.
     */
    public void fireCancelSelectedEvent() 
    {
        delegate.fireCancelSelectedEvent();
    }
    
    // No event handlers are registered, so every invocation is rejected.
    public Object wdInvokeEventHandler(String handlerName, 
                                       IWDCustomEvent event) 
            throws NoSuchMethodException 
    {
        // The handler name is logged as a parameter of the entry trace, so the trace shows which
        // handler was requested before the call fails.
        logger.pathT("entering: wdInvokeEventHandler", 
                                        new Object[]  { handlerName }); 
        // The finally block writes the exit trace even though the try block always ends in an
        // exception.
        try 
        {
            // For a handler named onSave and an event named Save, the message reads "Eventhandler
            // onSave not found for event Save". The event must be non-null, because its name is
            // read while the message is built; otherwise a NullPointerException would surface
            // instead of the NoSuchMethodException.
            throw new NoSuchMethodException("Eventhandler " + handlerName + 
                                            " not found for event " + 
                                            event.getName());
        } 
        finally 
        {
            logger.pathT("exiting: wdInvokeEventHandler");
        } 
    }
    
    /**
     * Fires CancelSelectedEvent with no parameters. Collections.EMPTY_MAP is a shared, immutable
     * empty map, so no map is allocated per call and nothing can be added to it; the raw Map type
     * matches the raw EMPTY_MAP field.
     */
    public void wdFireEventCancelSelectedEvent() 
    {
        final Map map = 
            Collections.EMPTY_MAP;
        // The event goes out through the alter ego's GCI interface, with WCRApp as the first
        // argument and the event name as the second.
        wdAlterEgo.getComponentGCI().fireEvent("WCRApp", 
                                               "CancelSelectedEvent", 
                                               map);
    }
    
    /**
     * Fires DaySelectedEvent in the same way: through the alter ego's GCI interface, with WCRApp
     * as the first argument and the shared empty map as parameters.
     */
    public void wdFireEventDaySelectedEvent() 
    {
        final Map map = 
            Collections.EMPTY_MAP;
        wdAlterEgo.getComponentGCI().fireEvent("WCRApp", 
                                               "DaySelectedEvent", 
                                               map);
    }
    
    /**
     * Fires AggregationWindowClosedEvent in the same way, again with no parameters.
     */
    public void wdFireEventAggregationWindowClosedEvent() 
    {
        final Map map = 
            Collections.EMPTY_MAP;
        wdAlterEgo.getComponentGCI().fireEvent("WCRApp", 
                                               "AggregationWindowClosedEvent", 
                                               map);
    }
    
    /**
     * Always returns null, so callers receive no external controller interface and must handle a
     * null result.
     */
    public IWDExternalControllerInterface wdGetExternalInterface() 
    {
        return null;
    }
}
