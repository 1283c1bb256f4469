/*
 * Wraps a Web Dynpro custom controller whose context holds ContentRecord elements: a code link, a
 * pcd URL, a title, request and visit counts, a timestamp and a dateTime string. The constructor
 * builds the context first and then the PcdObjController delegate, which receives the init and
 * exit calls. The controller recognizes no event handlers and exposes no external interface.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro.PcdObjController;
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

public class InternalPcdObjController implements IPrivatePcdObjController, IGCICustomControllerDelegate {
  /**
   * Logger object needed for the logging and tracing mechanism.
   */
  private final static Location logger = Location.getLocation(InternalPcdObjController.internalPcdObjControllerClass == null ? (internalPcdObjControllerClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.wdp.InternalPcdObjController")) : InternalPcdObjController.internalPcdObjControllerClass); // NOTRANSL OK

  /**
   * Framework-side controller object; actions created through this wrapper are registered on it.
   */
  private final IGCICustomController wdAlterEgo; // NB
  private final PcdObjController delegate; // NB

  /**
   * ContentRecord has seven attributes. codeLink, pcdUrl, title and dateTime are strings, requests
   * and userVisits are integers, and timestamp is a long. The node is created with createNode
   * rather than as a mapped node, and it must stay declared before infoContext, which names it as
   * its child.
   */
  IGCINodeInfo infoContentRecord =
    GCIContext
      .createNode(
        "ContentRecord",
        null,
        true,
        false,
        true,
        false,
        false,
        true, // NOTRANSL OK
        null,
        new IGCIAttributeInfo[]{
          GCIContext.createAttribute("codeLink", "ddic:com.sap.dictionary.string", null, null, false, false),
          GCIContext.createAttribute("pcdUrl", "ddic:com.sap.dictionary.string", null, null, false, false),
          GCIContext.createAttribute("requests", "ddic:com.sap.dictionary.integer", null, null, false, false),
          GCIContext.createAttribute("timestamp", "ddic:com.sap.dictionary.long", null, null, false, false),
          GCIContext.createAttribute("title", "ddic:com.sap.dictionary.string", null, null, false, false),
          GCIContext.createAttribute("userVisits", "ddic:com.sap.dictionary.integer", null, null, false, false),
          GCIContext.createAttribute("dateTime", "ddic:com.sap.dictionary.string", null, null, false, false)
        }, // OK
        (IGCINodeInfo[])null);
  /**
   * Root of the controller context, with no attributes and ContentRecord as its single child.
   */
  IGCINodeInfo infoContext =
    GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[])null, new IGCINodeInfo[]{infoContentRecord}); // OK

  /**
   * Typed with the public context interface; set once in the constructor and returned by both
   * context getters.
   */
  private IPublicPcdObjController.IContextNode contextNode; // NB

  private void wdInitContextNode() {
    // A null parent makes this node the root of the controller's context.
    contextNode = new IPublicPcdObjController.IContextNode(this, infoContext, (Node)null);

  }

  public IWDNode wdGetRootNode() {
    return contextNode;
  }

  public IPublicPcdObjController.IContextNode wdGetContext() {
    return contextNode;
  }

  public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String text) {
    // Creates an unnamed action; wdCreateNamedAction below passes a name instead.
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  public InternalPcdObjController(IGCICustomController alterEgo) {
    wdAlterEgo = alterEgo;
    // The context must exist before the delegate is built, because the delegate receives this
    // wrapper and can reach the context through it.
    wdInitContextNode();
    delegate = new PcdObjController(this);
  }

  public IWDController wdGetAPI() {
    return wdAlterEgo;
  }

  public void wdDoInit() {
    final String s = ("entering: wdDoInit"); // NON-NLS-1$ // OK
    // Traces entry, forwards to the delegate, then traces exit. An exception from the delegate
    // skips the exit trace.
    logger.pathT(s);
    /* Begin of protected section "init" */
    delegate.wdDoInit();
    /* End of protected section */
    logger.pathT("exiting: wdDoInit"); // NON-NLS-1$ // OK
  }

  public void wdDoExit() {
    final String s = ("entering: wdDoExit"); // NON-NLS-1$ // OK
    logger.pathT(s);
    /* Begin of protected section "exit" */
    delegate.wdDoExit();
    /* End of protected section */
    logger.pathT("exiting: wdDoExit"); // NON-NLS-1$ // OK
  }

  public Object wdInvokeEventHandler(final String handlerName, final IWDCustomEvent event) throws NoSuchMethodException {
    final String s = ("entering: wdInvokeEventHandler"); // NON-NLS-1$ // OK
    logger.pathT(s, new Object[]{handlerName});
    // No handlers are defined, so every call throws NoSuchMethodException naming the handler and
    // the event. The finally block still writes the exit trace.
    try {
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    }
    finally {
      logger.pathT("exiting: wdInvokeEventHandler"); // NON-NLS-1$ // OK
    }
  }

  /**
   * Getter for public part of external interface.
   * 
   * @return    External interface of Controller
   */
  public IWDExternalControllerInterface wdGetExternalInterface() {
    // Returns null, so this controller exposes no external interface.
    return null;
  }

  /**
   * Turns a missing class into a NoClassDefFoundError that carries the ClassNotFoundException as
   * its cause.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException localClassNotFoundException) {
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(localClassNotFoundException);
    }
  }

  /**
   * Null until the logger initializer loads it, and kept afterwards because the field has no
   * initializer.
   */
  static Class internalPcdObjControllerClass;

}
