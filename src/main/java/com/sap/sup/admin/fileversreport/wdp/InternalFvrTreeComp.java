/*
 * Adapts a component to the runtime. The IGCIComponent passed in creates actions and is returned
 * as the component API. A FvrTreeComp instance receives the init, exit, post-processing and
 * before-navigation calls, each bracketed by entry and exit trace lines. The context is a single
 * root node "Context" with no attributes and no child nodes. No event is handled by name, and no
 * external interface is offered.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.sup.admin.fileversreport.FvrTreeComp;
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

public class InternalFvrTreeComp implements IPrivateFvrTreeComp, IGCIComponentDelegate {
  
  private static final Location logger = Location.getLocation((InternalFvrTreeComp.internalFvrTreeCompClass == null ? (internalFvrTreeCompClass = classForName("com.sap.sup.admin.fileversreport.wdp.InternalFvrTreeComp")) : InternalFvrTreeComp.internalFvrTreeCompClass));
  
  /**
   * Root node description with neither attribute nor child arrays, so the component context holds
   * nothing beyond its root.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
  private IPublicFvrTreeComp.IContextNode contextNode;
  
  /**
   * A null parent makes this node the context root.
   */
  private void wdInitContextNode() {
    contextNode = new IPublicFvrTreeComp.IContextNode(this, infoContext, (Node) null);
  }
    
  public IWDNode wdGetRootNode() {
    return contextNode;
  }
  
  public IPublicFvrTreeComp.IContextNode wdGetContext() {
    return contextNode;
  }
  
  public IWDAction wdCreateAction(IPrivateFvrTreeComp.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }
  
  public IWDAction wdCreateNamedAction(IPrivateFvrTreeComp.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  private final IGCIComponent wdAlterEgo;
  private final FvrTreeComp delegate;
  
  /**
   * The root node is built before FvrTreeComp is constructed, so the delegate can reach the
   * context through this object from its first call.
   */
  public InternalFvrTreeComp(IGCIComponent alterEgo) {
    this.wdAlterEgo = alterEgo;
    wdInitContextNode();
    this.delegate = new FvrTreeComp(this);
  }
  
  /**
   * The runtime component is returned directly as the public API.
   */
  public IWDComponent wdGetAPI() {
    return this.wdAlterEgo;
  }
  
  /**
   * If the delegate throws, the exit trace line is skipped, because it is not written from a
   * finally block. This also applies to the other lifecycle hooks.
   */
  public void wdDoInit() {
    final String METHOD_NAME = "wdDoInit";

    logger.pathT("entering: " + METHOD_NAME);
    this.delegate.wdDoInit();

    logger.pathT("exiting: " + METHOD_NAME);
  }
  public void wdDoExit() {
    final String METHOD_NAME = "wdDoExit";

    logger.pathT("entering: " + METHOD_NAME);
    this.delegate.wdDoExit();

    logger.pathT("exiting: " + METHOD_NAME);
  }
  /**
   * isCurrentRoot is passed through unchanged. Its value comes from the runtime caller.
   */
  public void wdDoPostProcessing(boolean isCurrentRoot) {
    final String METHOD_NAME = "wdDoPostProcessing";

    logger.pathT("entering: " + METHOD_NAME);
    this.delegate.wdDoPostProcessing(isCurrentRoot);

    logger.pathT("exiting: " + METHOD_NAME);
  }
  /**
   * Forwards before navigation with the same root flag the runtime supplied.
   */
  public void wdDoBeforeNavigation(boolean isCurrentRoot) {
    final String METHOD_NAME = "wdDoBeforeNavigation";

    logger.pathT("entering: " + METHOD_NAME);
    this.delegate.wdDoBeforeNavigation(isCurrentRoot);

    logger.pathT("exiting: " + METHOD_NAME);
  }
  /**
   * Every name is rejected with NoSuchMethodException, and the exit trace still runs in finally.
   */
  public Object wdInvokeEventHandler(String eventHandlerName, IWDCustomEvent wdEvent) throws NoSuchMethodException {
    final String HANDLER_NAME = eventHandlerName;
    logger.pathT("entering: wdInvokeEventHandler", new Object[]{HANDLER_NAME});
    try {
      throw new NoSuchMethodException("Eventhandler " + HANDLER_NAME + " not found for event " + wdEvent.getName());
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }
  
  /**
   * The component exposes no external controller interface here.
   */
  public IWDExternalControllerInterface wdGetExternalInterface() {
    return null;
  }
  
  static Class internalFvrTreeCompClass;
  
  /**
   * Used in the static logger initializer, where a checked exception could not be thrown, so it is
   * rethrown as an Error.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

}
