/*
 * Web Dynpro custom controller that the runtime drives through IGCICustomControllerDelegate,
 * forwarding wdDoInit and wdDoExit to a WebAdminManagementInterface instance with trace messages
 * around each call. The constructor stores the runtime controller object, builds the root context
 * node and only then creates the delegate with this. Actions are created through the runtime
 * controller. Event dispatch has no handler names, so it always throws. An External wrapper serves
 * as the external interface: it is created on the first request, reused afterwards, and reports
 * the runtime controller's external API.
 */
package com.sap.sup.admin.management.wdp;

import com.sap.sup.admin.management.WebAdminManagementInterface;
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

public class InternalWebAdminManagementInterface
  implements IPrivateWebAdminManagementInterface, IGCICustomControllerDelegate
{
  /**
   * Per-class trace location; class$ runs only while the static cache field is still null, and its
   * result is stored there.
   */
  private static final Location logger = Location.getLocation(InternalWebAdminManagementInterface.class$com$sap$sup$admin$management$wdp$InternalWebAdminManagementInterface == null ? (InternalWebAdminManagementInterface.class$com$sap$sup$admin$management$wdp$InternalWebAdminManagementInterface = class$("com.sap.sup.admin.management.wdp.InternalWebAdminManagementInterface")) : InternalWebAdminManagementInterface.class$com$sap$sup$admin$management$wdp$InternalWebAdminManagementInterface);
  /**
   * Runtime custom controller object; it creates the actions and is returned by wdGetAPI, while
   * External asks it for the external API instead.
   */
  private final IGCICustomController wdAlterEgo;
  private final WebAdminManagementInterface delegate;
  /**
   * Root node metadata named Context, with null attribute and child-node arrays; it is assigned
   * before the constructor body runs, so it is ready when wdInitContextNode reads it.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[])null, (IGCINodeInfo[])null);
  static Class class$com$sap$sup$admin$management$wdp$InternalWebAdminManagementInterface;

  private void wdInitContextNode()
  {
    // The one root node, with this controller as first argument and no parent; both context
    // getters return it.
    this.contextNode = new IPublicWebAdminManagementInterface.IContextNode(this, this.infoContext, (Node)null);
  }

  private IPublicWebAdminManagementInterface.IContextNode contextNode;

  public IWDNode wdGetRootNode()
  {
    return this.contextNode;
  }

  public IPublicWebAdminManagementInterface.IContextNode wdGetContext()
  {
    return this.contextNode;
  }

  public IWDAction wdCreateAction(IPrivateWebAdminManagementInterface.WDActionEventHandler handler, String text)
  {
    // The name slot is null for an unnamed action, whereas wdCreateNamedAction fills it in.
    return this.wdAlterEgo.createAction(null, handler, text, null);
  }

  public IWDAction wdCreateNamedAction(IPrivateWebAdminManagementInterface.WDActionEventHandler handler, String name, String text)
  {
    return this.wdAlterEgo.createAction(name, handler, text, null);
  }

  public InternalWebAdminManagementInterface(IGCICustomController alterEgo)
  {
    this.wdAlterEgo = alterEgo;
    // The context node must exist before the delegate is constructed, because the delegate
    // receives this right away.
    wdInitContextNode();

    this.delegate = new WebAdminManagementInterface(this);
  }

  public IWDController wdGetAPI() {
    return this.wdAlterEgo;
  }

  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");
    // Only the delegate call does work here; the trace lines bracket it.
    this.delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }

  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
    this.delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  public Object wdInvokeEventHandler(String eventHandlerName, IWDCustomEvent wdEvent) throws NoSuchMethodException
  {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] { eventHandlerName });
    try {
      // With no handler names registered, every call throws NoSuchMethodException, and the finally
      // block still writes the exit trace.
      throw new NoSuchMethodException(new StringBuffer().append("Eventhandler ").append(eventHandlerName).append(" not found for event ").append(wdEvent.getName()).toString());
    } finally { logger.pathT("exiting: wdInvokeEventHandler"); }
  }

  /**
   * Cache for the external interface; it stays null until wdGetExternalInterface first runs.
   */
  private External wdExternalInterface;
  public IWDExternalControllerInterface wdGetExternalInterface()
  {
    // The wrapper is created on the first call, and later calls return the same object.
    if (this.wdExternalInterface == null)
      this.wdExternalInterface = new External();
    return this.wdExternalInterface;
  }

  /**
   * Inner class, so it can reach the enclosing controller's wdAlterEgo; it adds no state of its
   * own.
   */
  private class External
    implements IWDExternalControllerInterface, IExternalWebAdminManagementInterface
  {
    private External()
    {
    }

    public IWDController wdGetAPI()
    {
      // Answers with the runtime controller's external API rather than the controller itself,
      // which is what the outer wdGetAPI returns.
      return InternalWebAdminManagementInterface.this.wdAlterEgo.getExternalAPI();
    }
  }

  // Loads a class by name for the cached class references above
  static Class class$(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e) {
      // The checked exception is rethrown as an unchecked NoClassDefFoundError that keeps the
      // original message, so the static initializers that call this method need no exception
      // handling.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
