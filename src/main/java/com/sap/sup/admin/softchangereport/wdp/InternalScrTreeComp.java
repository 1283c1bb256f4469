/*
 * Connects a component hosted by the framework to the ScrTreeComp object that holds its logic. The
 * framework-side component is kept as the alter ego and answers API and action requests. Lifecycle
 * callbacks are logged and then forwarded to the delegate. A root context node with two string
 * attributes, solution and landscape, is built in the constructor before the delegate exists, and
 * both context accessors return that same node.
 */
package com.sap.sup.admin.softchangereport.wdp;

import com.sap.sup.admin.softchangereport.ScrTreeComp;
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

public class InternalScrTreeComp implements IPrivateScrTreeComp, IGCIComponentDelegate {

  /**
   * loggerClass has no initializer of its own, so it is still null when this runs. The class is
   * resolved once through classForName and cached before the Location is fetched.
   */
  private static final Location logger = Location.getLocation(InternalScrTreeComp.loggerClass==null?(InternalScrTreeComp.loggerClass = classForName("com.sap.sup.admin.softchangereport.wdp.InternalScrTreeComp")):InternalScrTreeComp.loggerClass);
  private final IGCIComponent wdAlterEgo;
  private final ScrTreeComp delegate;
  /**
   * Being an instance initializer, this node description exists before the constructor body calls
   * wdInitContextNode. It declares the two string attributes and no child nodes.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, new IGCIAttributeInfo[] { GCIContext.createAttribute("solution", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("landscape", "ddic:com.sap.dictionary.string", null, null, false, false) }, (IGCINodeInfo[])null);
  private IPublicScrTreeComp.IContextNode contextNode;

  static Class loggerClass;

  private void wdInitContextNode() {
    contextNode = new IPublicScrTreeComp.IContextNode(this,infoContext,(Node)null);
  }

  @Override
  public IWDNode wdGetRootNode() {
    return contextNode;
  }

  @Override
  public IPublicScrTreeComp.IContextNode wdGetContext() {
    return contextNode;
  }

  @Override
  public IWDAction wdCreateAction(IPrivateScrTreeComp.WDActionEventHandler eventHandler, String text) {
    // Passes null as the action name, which is the only difference from wdCreateNamedAction.
    return wdAlterEgo.createAction(null,eventHandler,text,null);
  }

  @Override
  public IWDAction wdCreateNamedAction(IPrivateScrTreeComp.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name,eventHandler,text,null);
  }

  /**
   * Order matters here. The alter ego is stored and the context node built before the delegate
   * receives this, so both are already non-null while the delegate is being constructed.
   */
  public InternalScrTreeComp(IGCIComponent alterEgo) {
    wdAlterEgo = alterEgo;
    wdInitContextNode();
    delegate = new ScrTreeComp(this);
  }

  @Override
  public IWDComponent wdGetAPI() {
    return wdAlterEgo;
  }

  @Override
  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");
    delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }

  @Override
  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
    delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  @Override
  public void wdDoPostProcessing(boolean isCurrentRoot) {
    // There is no finally block here, so if the delegate throws, the exit line is never logged.
    logger.pathT("entering: wdDoPostProcessing");
    delegate.wdDoPostProcessing(isCurrentRoot);
    logger.pathT("exiting: wdDoPostProcessing");
  }

  @Override
  public void wdDoBeforeNavigation(boolean isCurrentRoot) {
    logger.pathT("entering: wdDoBeforeNavigation");
    delegate.wdDoBeforeNavigation(isCurrentRoot);
    logger.pathT("exiting: wdDoBeforeNavigation");
  }

  @Override
  public Object wdInvokeEventHandler(String handlerName,IWDCustomEvent event) throws NoSuchMethodException {
    // The handler name is logged as a parameter so the trace shows which handler was asked for.
    logger.pathT("entering: wdInvokeEventHandler",new Object[] { handlerName });
    try {
      // Thrown for every handler name, since this component routes no events, and the finally
      // block still logs the exit. A null event fails with NullPointerException while the message
      // is built.
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    }
    finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  @Override
  public IWDExternalControllerInterface wdGetExternalInterface() {
    // No external interface is offered, so callers always get null.
    return null;
  }

  // Looks up a class by name; a missing class is reported as an Error
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
