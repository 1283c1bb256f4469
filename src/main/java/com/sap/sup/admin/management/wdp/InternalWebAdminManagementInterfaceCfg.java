/*
 * Web Dynpro custom controller that the runtime drives through IGCICustomControllerDelegate,
 * handing its init and exit callbacks to a WebAdminManagementInterfaceCfg instance with entry and
 * exit traces. The constructor first stores the runtime controller object and builds the root
 * context node from infoContext, then creates the delegate with this. Actions are made through the
 * runtime controller, and wdInvokeEventHandler has no handler names, so it always throws. The
 * external interface is an External wrapper that is built on the first request and kept, and it
 * returns the runtime controller's external API.
 */
package com.sap.sup.admin.management.wdp;

import com.sap.sup.admin.management.WebAdminManagementInterfaceCfg;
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

public class InternalWebAdminManagementInterfaceCfg
  implements IPrivateWebAdminManagementInterfaceCfg, IGCICustomControllerDelegate
{
  /**
   * Trace location for this class; the Class reference is fetched through class$ only while the
   * static cache field is still null, and is then stored there.
   */
  private static final Location logger = Location.getLocation(InternalWebAdminManagementInterfaceCfg.class$com$sap$sup$admin$management$wdp$InternalWebAdminManagementInterfaceCfg == null ? (InternalWebAdminManagementInterfaceCfg.class$com$sap$sup$admin$management$wdp$InternalWebAdminManagementInterfaceCfg = class$("com.sap.sup.admin.management.wdp.InternalWebAdminManagementInterfaceCfg")) : InternalWebAdminManagementInterfaceCfg.class$com$sap$sup$admin$management$wdp$InternalWebAdminManagementInterfaceCfg);
  /**
   * Runtime custom controller this delegate belongs to; it creates actions, serves as the API, and
   * supplies the external API to External.
   */
  private final IGCICustomController wdAlterEgo;
  private final WebAdminManagementInterfaceCfg delegate;
  /**
   * Metadata for the Context root node, with null attribute and child-node arrays; field
   * initializers run before the constructor body, so this is set before wdInitContextNode reads
   * it.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[])null, (IGCINodeInfo[])null);
  static Class class$com$sap$sup$admin$management$wdp$InternalWebAdminManagementInterfaceCfg;

  private void wdInitContextNode()
  {
    // Single root node with this as first argument and a null parent; wdGetRootNode and
    // wdGetContext return this same object.
    this.contextNode = new IPublicWebAdminManagementInterfaceCfg.IContextNode(this, this.infoContext, (Node)null);
  }

  private IPublicWebAdminManagementInterfaceCfg.IContextNode contextNode;

  public IWDNode wdGetRootNode()
  {
    return this.contextNode;
  }

  public IPublicWebAdminManagementInterfaceCfg.IContextNode wdGetContext()
  {
    return this.contextNode;
  }

  public IWDAction wdCreateAction(IPrivateWebAdminManagementInterfaceCfg.WDActionEventHandler handler, String text)
  {
    // Passing null as the name gives an unnamed action; the named variant below differs only in
    // that argument.
    return this.wdAlterEgo.createAction(null, handler, text, null);
  }

  public IWDAction wdCreateNamedAction(IPrivateWebAdminManagementInterfaceCfg.WDActionEventHandler handler, String name, String text)
  {
    return this.wdAlterEgo.createAction(name, handler, text, null);
  }

  public InternalWebAdminManagementInterfaceCfg(IGCICustomController alterEgo)
  {
    this.wdAlterEgo = alterEgo;
    // Runs before the delegate is created, so the delegate, which receives this, meets a
    // controller whose alter ego and context node are both already set.
    wdInitContextNode();

    this.delegate = new WebAdminManagementInterfaceCfg(this);
  }

  public IWDController wdGetAPI() {
    return this.wdAlterEgo;
  }

  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");
    // Forwarded unchanged; the surrounding pathT calls only trace entry and exit.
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
      // No handler names exist here, so each call throws NoSuchMethodException with the handler
      // name and the event name, and the finally block still logs the exit.
      throw new NoSuchMethodException(new StringBuffer().append("Eventhandler ").append(eventHandlerName).append(" not found for event ").append(wdEvent.getName()).toString());
    } finally { logger.pathT("exiting: wdInvokeEventHandler"); }
  }

  /**
   * Holds the External wrapper once it has been created; it is null before the first call.
   */
  private External wdExternalInterface;
  public IWDExternalControllerInterface wdGetExternalInterface()
  {
    // Lazy creation: the first call builds the wrapper, and each later call returns that same
    // wrapper.
    if (this.wdExternalInterface == null)
      this.wdExternalInterface = new External();
    return this.wdExternalInterface;
  }

  /**
   * Non-static inner class, so it uses the enclosing controller's wdAlterEgo and holds no state
   * itself.
   */
  private class External
    implements IWDExternalControllerInterface, IExternalWebAdminManagementInterfaceCfg
  {
    private External()
    {
    }

    public IWDController wdGetAPI()
    {
      // Returns the runtime controller's external API, not the controller itself as the outer
      // wdGetAPI does.
      return InternalWebAdminManagementInterfaceCfg.this.wdAlterEgo.getExternalAPI();
    }
  }

  // Loads a class by name for the cached class references above
  static Class class$(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e) {
      // The checked exception is turned into an unchecked NoClassDefFoundError that keeps the
      // message, so the static initializers that use this method need no exception handling.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
