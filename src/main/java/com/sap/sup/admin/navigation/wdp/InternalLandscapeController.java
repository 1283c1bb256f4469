/*
 * Bridges the Web Dynpro runtime and LandscapeController. The runtime hands in a GCI custom
 * controller, and this class first builds the controller's context tree from node metadata. It
 * then creates the delegate and forwards the init and exit lifecycle calls and readJ2EEproperties
 * to it. The context root holds four attributes and two children, Solution and J2EEInfo; Solution
 * nests SystemLandscape, which nests Product, which nests Instance. Actions, the API handle and
 * the component lookup all go through the alter ego. The constructor's order makes sure the
 * context exists before the delegate is built.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.sup.admin.navigation.LandscapeController;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDExternalControllerInterface;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCICustomController;
import com.sap.tc.webdynpro.progmodel.gci.IGCICustomControllerDelegate;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

public class InternalLandscapeController implements IPrivateLandscapeController, IGCICustomControllerDelegate
{
   private static final Location logger = Location.getLocation(InternalLandscapeController.class);
   /**
    * Runtime object this class stands in for; actions, the API handle and the lookup of used
    * controllers all pass through it.
    */
   private final IGCICustomController wdAlterEgo; // alter ego of this custom controller GCI
   private final LandscapeController delegate;

   /**
    * Leaf of the tree, with six string attributes and no children. Instance field initializers run
    * in textual order, so each child node info must be declared above the parent that lists it, as
    * infoInstance sits above infoProduct.
    */
   IGCINodeInfo infoInstance = GCIContext.createNode("Instance", null, false, false, true, true, false, true, null,
            new IGCIAttributeInfo[]{ 
                  GCIContext.createAttribute("dir","ddic:com.sap.dictionary.string",null,null,false,false),
                  GCIContext.createAttribute("hostname","ddic:com.sap.dictionary.string",null,null,false,false),
                  GCIContext.createAttribute("name","ddic:com.sap.dictionary.string",null,null,false,false),
                  GCIContext.createAttribute("nodeid","ddic:com.sap.dictionary.string",null,null,false,false),
                  GCIContext.createAttribute("path","ddic:com.sap.dictionary.string",null,null,false,false),
                  GCIContext.createAttribute("type","ddic:com.sap.dictionary.string",null,null,false,false)
                }, (IGCINodeInfo[]) null); 

   /**
    * version is the only integer-typed attribute in this tree; the rest are dictionary strings.
    */
   IGCINodeInfo infoProduct = GCIContext.createNode("Product", null, false, false, true, true, false, true, null,
            new IGCIAttributeInfo[]{ 
                  GCIContext.createAttribute("name","ddic:com.sap.dictionary.string",null,null,false,false),
                  GCIContext.createAttribute("sid","ddic:com.sap.dictionary.string",null,null,false,false),
                  GCIContext.createAttribute("installNumber","ddic:com.sap.dictionary.string",null,null,false,false),
                  GCIContext.createAttribute("version","ddic:com.sap.dictionary.integer",null,null,false,false)
                } , new IGCINodeInfo[] { infoInstance } );

   IGCINodeInfo infoSystemLandscape = GCIContext.createNode("SystemLandscape", null, false, false, true, true, false, true, null,
            new IGCIAttributeInfo[]{ 
                  GCIContext.createAttribute("name","ddic:com.sap.dictionary.string",null,null,false,false)
                }, new IGCINodeInfo[] { infoProduct } );

   IGCINodeInfo infoSolution = GCIContext.createNode("Solution", null, true, false, true, true, false, true, null,
            new IGCIAttributeInfo[]{ 
                  GCIContext.createAttribute("name","ddic:com.sap.dictionary.string",null,null,false,false)
                } , new IGCINodeInfo[] { infoSystemLandscape } );                
         
   /**
    * Direct child of Context beside Solution, with no children; the dispatcher host, both ports
    * and the version are all held as strings.
    */
   IGCINodeInfo infoJ2EEInfo = GCIContext.createNode("J2EEInfo", null, true, false, false, false, false, true, null,
            new IGCIAttributeInfo[]{ 
                  GCIContext.createAttribute("hostnameDispatcher","ddic:com.sap.dictionary.string",null,null,false,false),
                  GCIContext.createAttribute("httpport","ddic:com.sap.dictionary.string",null,null,false,false),
                  GCIContext.createAttribute("httpsport","ddic:com.sap.dictionary.string",null,null,false,false),
                  GCIContext.createAttribute("J2EEversion","ddic:com.sap.dictionary.string",null,null,false,false)
                }, (IGCINodeInfo[]) null);
         

   /**
    * Root metadata used by wdInitContextNode. httpTest is declared as a mapped attribute whose
    * path names NWAdminConsole, the same name wdGetNWAdminConsoleController looks up; the other
    * three attributes are local strings.
    */
   IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null,
            new IGCIAttributeInfo[]{
                  GCIContext.createMappedAttribute("httpTest", ".NWAdminConsole.httpTest", false),
                  GCIContext.createAttribute("anyDispatcherHost","ddic:com.sap.dictionary.string",null,null,false,false),
                  GCIContext.createAttribute("remoteDBvendor","ddic:com.sap.dictionary.string",null,null,false,false),
                  GCIContext.createAttribute("j2eeversion","ddic:com.sap.dictionary.string",null,null,false,false)
                }, new IGCINodeInfo[]{ infoSolution, infoJ2EEInfo }) ;

   private IPublicLandscapeController.IContextNode contextNode; // Root node 'Context'

   /* instantiate root node 'Context' */
   private void wdInitContextNode() {
      // A null parent makes this the root node. infoContext is already set here because field
      // initializers run before the constructor body.
      contextNode = new IPublicLandscapeController.IContextNode(this, infoContext, (Node) null);
   }

   public IWDNode wdGetRootNode() {
      return contextNode;
   }
   
   public IPublicLandscapeController.IContextNode wdGetContext() {
      return contextNode;
   }
  
   public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String text) {
      // A null name gives an unnamed action; wdCreateNamedAction is the variant for actions that
      // must be found by name later.
      return wdAlterEgo.createAction(null,  eventHandler, text, null);
   }
   public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String text) {
      return wdAlterEgo.createAction(name, eventHandler, text, null);
   }
   
   public InternalLandscapeController(IGCICustomController alterEgo) {
      wdAlterEgo = alterEgo;
      wdInitContextNode(); // Context node(s) should be present before controller onInit is called
      // The delegate is built after the context, so it receives a controller whose wdGetContext
      // already returns the root node.
      delegate = new LandscapeController(this);
   }
   
   public IWDController wdGetAPI() {
      return wdAlterEgo;
   }

   /* called once when controller is created */
   public void wdDoInit() {
      logger.pathT("entering: wdDoInit");
      // There is no finally here, so if the delegate throws, the entry trace has no matching exit
      // trace.
      delegate.wdDoInit();
      logger.pathT("exiting: wdDoInit");
   }

   /* called once when controller is released */
   public void wdDoExit() {
      logger.pathT("entering: wdDoExit");
      delegate.wdDoExit();
      logger.pathT("exiting: wdDoExit");
   }
   
   /**
    * Plain pass-through, with no tracing, unlike the lifecycle methods.
    */
   public void readJ2EEproperties() { delegate.readJ2EEproperties();  }
   
   /* Callback method to execute specific eventhandler method at delegate */
   public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
      logger.pathT("entering: wdInvokeEventHandler",new Object[]{handlerName} );    
      // No handler names are dispatched by this controller, so every call ends in
      // NoSuchMethodException. The finally block still traces the exit.
      try {
         throw new NoSuchMethodException("Eventhandler "+handlerName+" not found for event "+event.getName());
      } finally {
         logger.pathT("exiting: wdInvokeEventHandler");    
      }
   }

   /* controller usages access */


   public IPublicNWAdminConsole wdGetNWAdminConsoleController() {
      // Looks up the used component's public interface by its registered name and casts it. If the
      // name resolves to another type, the cast throws ClassCastException.
      return (IPublicNWAdminConsole)(wdAlterEgo).getComponentGCI().getPublicInterface("NWAdminConsole");
   }

   // this custom controller has no external controller interface
   public IWDExternalControllerInterface wdGetExternalInterface() {
      return null;
   }

   
} // end of customcontroller implementation class
