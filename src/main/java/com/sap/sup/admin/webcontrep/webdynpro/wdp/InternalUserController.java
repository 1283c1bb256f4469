/*
 * Sets up a Web Dynpro custom controller. It builds a three-level context tree from GCI metadata:
 * the root holds Caption, a UserRecord child holds the user figures, and UserRecord's ByDay child
 * holds per-day counts. Lifecycle calls and prepareUserResultByDayData are forwarded to a
 * UserController delegate. The framework-supplied alter ego serves both as the controller API and
 * as the factory for actions.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro.UserController;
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

public class InternalUserController
  implements IPrivateUserController, IGCICustomControllerDelegate {
  /**
   * Resolves the logging location through a lazily filled Class cache: if
   * internalUserControllerClass is still null, it is loaded by name and stored, otherwise the
   * cached value is reused.
   */
  private static final Location logger = Location.getLocation(InternalUserController.internalUserControllerClass == null ? (internalUserControllerClass = classForName("com.sap.sup.admin.webcontrep.webdynpro.wdp.InternalUserController")) : InternalUserController.internalUserControllerClass);

  private final IGCICustomController wdAlterEgo;
  private final UserController delegate;

  /**
   * Instance initializers run in declaration order before the constructor body, so infoByDay
   * exists when infoUserRecord nests it, and infoContext exists before wdInitContextNode uses it.
   */
  IGCINodeInfo infoByDay = GCIContext.createNode("ByDay", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] { 
                        GCIContext.createAttribute("anonymous", "ddic:com.sap.dictionary.integer", null, null, false, false), 
                        GCIContext.createAttribute("day", "ddic:com.sap.dictionary.string", null, null, false, false), 
                        GCIContext.createAttribute("named", "ddic:com.sap.dictionary.integer", null, null, false, false)}, (IGCINodeInfo[])null);
  /**
   * UserRecord carries six attributes, of which timestamp is the only long, and has ByDay as its
   * single child node.
   */
  IGCINodeInfo infoUserRecord = GCIContext.createNode("UserRecord", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] { 
                        GCIContext.createAttribute("anonymous", "ddic:com.sap.dictionary.integer", null, null, false, false), 
                        GCIContext.createAttribute("dateTime", "ddic:com.sap.dictionary.string", null, null, false, false), 
                        GCIContext.createAttribute("named", "ddic:com.sap.dictionary.integer", null, null, false, false), 
                        GCIContext.createAttribute("timestamp", "ddic:com.sap.dictionary.long", null, null, false, false),
                        GCIContext.createAttribute("day", "ddic:com.sap.dictionary.string", null, null, false, false),
                        GCIContext.createAttribute("timescatter_string", "ddic:com.sap.dictionary.string", null, null, false, false),
                        }, new IGCINodeInfo[]{infoByDay});
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, new IGCIAttributeInfo[] { 
                        GCIContext.createAttribute("Caption", "ddic:com.sap.dictionary.string", null, null, false, false)}, new IGCINodeInfo[]{infoUserRecord});
  
                        
  /**
   * Assigned once in the constructor and then returned unchanged by both wdGetRootNode and
   * wdGetContext.
   */
  private IPublicUserController.IContextNode contextNode;

  private void wdInitContextNode() {
    contextNode = new IPublicUserController.IContextNode(this, infoContext, (Node) null);
  }

  public IWDNode wdGetRootNode() {
    return contextNode;
  }

  public IPublicUserController.IContextNode wdGetContext() {
    return contextNode;
  }

  /**
   * A null action name is passed, unlike wdCreateNamedAction, which supplies the caller's name.
   */
  public IWDAction wdCreateAction(IPrivateUserController.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  public IWDAction wdCreateNamedAction(IPrivateUserController.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  /**
   * The context node is built before the delegate is constructed, so the delegate, which receives
   * this, can already reach a non-null context.
   */
  public InternalUserController(IGCICustomController alterEgo) {
    wdAlterEgo = alterEgo;
    wdInitContextNode();
    delegate = new UserController(this);
  }

  public IWDController wdGetAPI() {
    return wdAlterEgo;
  }

  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");
    delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }

  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
    delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  public void prepareUserResultByDayData() {
    delegate.prepareUserResultByDayData();
  }

  /**
   * No handlers are registered, so every call ends in NoSuchMethodException; the finally block
   * still logs the exit. A null event raises NullPointerException instead, when the message is
   * built.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event)
    throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
    try {
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  /**
   * Returns null, so this controller offers no external interface.
   */
  public IWDExternalControllerInterface wdGetExternalInterface() {
    return null;
  }

  /**
   * Converts the checked ClassNotFoundException into a NoClassDefFoundError with the original
   * exception attached as its cause.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }

  /**
   * Cache for this class's Class object, null until the logger initializer first fills it.
   */
  static Class internalUserControllerClass;
}
