/*
 * Web Dynpro component controller that the runtime drives through IGCIComponentDelegate and that
 * hands every lifecycle callback to a WebAdminManagement instance. The runtime component object
 * comes in through the constructor and is used to create actions and as the component's public
 * API. The constructor then builds the root context node from infoContext, and only after that
 * creates the delegate, passing it this. Each lifecycle method wraps the delegate call in entry
 * and exit trace messages. Event dispatch knows no handler names, and no external controller
 * interface is offered.
 */
package com.sap.sup.admin.management.wdp;

import com.sap.sup.admin.management.WebAdminManagement;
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

public class InternalWebAdminManagement
  implements IPrivateWebAdminManagement, IGCIComponentDelegate
{
  /**
   * Trace location for this class; the Class object is looked up through class$ only while the
   * cache field is still null and is stored there for later use.
   */
  private static final Location logger = Location.getLocation(InternalWebAdminManagement.class$com$sap$sup$admin$management$wdp$InternalWebAdminManagement == null ? (InternalWebAdminManagement.class$com$sap$sup$admin$management$wdp$InternalWebAdminManagement = class$("com.sap.sup.admin.management.wdp.InternalWebAdminManagement")) : InternalWebAdminManagement.class$com$sap$sup$admin$management$wdp$InternalWebAdminManagement);
  /**
   * Runtime component object this class stands in for; every action is created through it, and
   * wdGetAPI returns it as the component's API.
   */
  private final IGCIComponent wdAlterEgo;
  private final WebAdminManagement delegate;
  /**
   * Metadata for the root node named Context, with null attribute and child-node arrays; as an
   * instance field initializer it is set before the constructor body runs, so wdInitContextNode
   * can use it.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[])null, (IGCINodeInfo[])null);
  static Class class$com$sap$sup$admin$management$wdp$InternalWebAdminManagement;

  private void wdInitContextNode()
  {
    // Built with this controller, infoContext and a null parent node; wdGetRootNode and
    // wdGetContext both return this same instance.
    this.contextNode = new IPublicWebAdminManagement.IContextNode(this, this.infoContext, (Node)null);
  }

  private IPublicWebAdminManagement.IContextNode contextNode;

  public IWDNode wdGetRootNode()
  {
    return this.contextNode;
  }

  public IPublicWebAdminManagement.IContextNode wdGetContext()
  {
    return this.contextNode;
  }

  public IWDAction wdCreateAction(IPrivateWebAdminManagement.WDActionEventHandler handler, String text)
  {
    // The null first argument makes the action unnamed; wdCreateNamedAction passes its name in
    // that same slot.
    return this.wdAlterEgo.createAction(null, handler, text, null);
  }

  public IWDAction wdCreateNamedAction(IPrivateWebAdminManagement.WDActionEventHandler handler, String name, String text)
  {
    return this.wdAlterEgo.createAction(name, handler, text, null);
  }

  public InternalWebAdminManagement(IGCIComponent alterEgo)
  {
    this.wdAlterEgo = alterEgo;
    // Order matters: wdAlterEgo and the context node are both set before the delegate is created,
    // so the delegate receives this with both already in place.
    wdInitContextNode();

    this.delegate = new WebAdminManagement(this);
  }

  public IWDComponent wdGetAPI() {
    return this.wdAlterEgo;
  }

  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");
    // The delegate does the work; the pathT calls around it only trace entry and exit.
    this.delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }

  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
    this.delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  public void wdDoPostProcessing(boolean currentNavigationRoot) { logger.pathT("entering: wdDoPostProcessing");
    // The navigation-root flag is passed to the delegate unchanged.
    this.delegate.wdDoPostProcessing(currentNavigationRoot);
    logger.pathT("exiting: wdDoPostProcessing");
  }

  public void wdDoBeforeNavigation(boolean currentNavigationRoot) { logger.pathT("entering: wdDoBeforeNavigation");
    this.delegate.wdDoBeforeNavigation(currentNavigationRoot);
    logger.pathT("exiting: wdDoBeforeNavigation");
  }

  public Object wdInvokeEventHandler(String eventHandlerName, IWDCustomEvent wdEvent) throws NoSuchMethodException
  {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] { eventHandlerName });
    try {
      // No handler names are registered here, so every call ends in NoSuchMethodException naming
      // the handler and the event; the finally block still logs the exit.
      throw new NoSuchMethodException(new StringBuffer().append("Eventhandler ").append(eventHandlerName).append(" not found for event ").append(wdEvent.getName()).toString());
    } finally { logger.pathT("exiting: wdInvokeEventHandler"); }
  }

  public IWDExternalControllerInterface wdGetExternalInterface()
  {
    // Returns null, so this component offers no external controller interface, unlike the custom
    // controllers in this document, which return an External object.
    return null;
  }

  // Loads a class by name for the cached class references above
  static Class class$(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e) {
      // The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError with the same
      // message, so the static initializers that call this method need no exception handling.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
