/*
 * Web Dynpro view controller delegate for the runtime's IGCIView, forwarding the onPlugdefault
 * event to a WebAdminManagementInterfaceView instance. Unlike the controllers in this document it
 * holds no context of its own, and its init, exit and modify-view hooks only write trace messages.
 * An event can arrive through wdInvokeEventHandler, which matches the handler name, or through the
 * public onPlugdefault method, and both reach the same delegate method. wdCreateUITree builds the
 * UI tree as one view container element named after the view.
 */
package com.sap.sup.admin.management.wdp;

import com.sap.sup.admin.management.WebAdminManagementInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

public class InternalWebAdminManagementInterfaceView
  implements IPrivateWebAdminManagementInterfaceView, IGCIViewDelegate
{
  private static final Location logger = Location.getLocation(InternalWebAdminManagementInterfaceView.class$com$sap$sup$admin$management$wdp$InternalWebAdminManagementInterfaceView == null ? (InternalWebAdminManagementInterfaceView.class$com$sap$sup$admin$management$wdp$InternalWebAdminManagementInterfaceView = class$("com.sap.sup.admin.management.wdp.InternalWebAdminManagementInterfaceView")) : InternalWebAdminManagementInterfaceView.class$com$sap$sup$admin$management$wdp$InternalWebAdminManagementInterfaceView);
  private final IGCIView wdAlterEgo;
  private final WebAdminManagementInterfaceView delegate;
  static Class class$com$sap$sup$admin$management$wdp$InternalWebAdminManagementInterfaceView;

  public IWDNode wdGetRootNode()
  {
    // This view builds no context node, so it has no root node to return.
    return null;
  }

  public IWDAction wdCreateAction(IPrivateWebAdminManagementInterfaceView.WDActionEventHandler handler, String text)
  {
    return this.wdAlterEgo.createAction(null, handler, text, null);
  }

  public IWDAction wdCreateNamedAction(IPrivateWebAdminManagementInterfaceView.WDActionEventHandler handler, String name, String text)
  {
    return this.wdAlterEgo.createAction(name, handler, text, null);
  }

  public InternalWebAdminManagementInterfaceView(IGCIView alterEgo)
  {
    // No context initialisation happens here; the delegate is created as soon as the runtime view
    // is stored.
    this.wdAlterEgo = alterEgo;

    this.delegate = new WebAdminManagementInterfaceView(this);
  }

  public IWDViewController wdGetAPI() {
    return this.wdAlterEgo;
  }

  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");

    logger.pathT("exiting: wdDoInit");
  }

  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");

    logger.pathT("exiting: wdDoExit");
  }

  public Object wdInvokeEventHandler(String eventHandlerName, IWDCustomEvent wdEvent) throws NoSuchMethodException
  {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] { eventHandlerName });
    try {
      // Exact, case-sensitive match; calling equals on the literal means a null name does not fail
      // here but falls through to the exception.
      if ("onPlugdefault".equals(eventHandlerName)) {
        this.delegate.onPlugdefault(wdEvent);

        // The handler produces no value, so the runtime receives null.
        return null;
      }

      // Any other name, for example onPlugDefault with a different case, ends in
      // NoSuchMethodException; the finally block still logs the exit.
      throw new NoSuchMethodException(new StringBuffer().append("Eventhandler ").append(eventHandlerName).append(" not found for event ").append(wdEvent.getName()).toString());
    }
    finally
    {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  public void onPlugdefault(IWDCustomEvent wdEvent)
  {
    // Direct entry point that reaches the same delegate method as the dispatch above, without name
    // matching or tracing.
    this.delegate.onPlugdefault(wdEvent);
  }

  /**
   * Cached Class for the view container element type; it is filled by class$ on the first
   * wdCreateUITree call while still null.
   */
  static Class class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDViewContainerUIElement;
  public IWDViewElement wdCreateUITree()
  {
    // The element type is the view container class, and its identifier is taken from the runtime
    // view's own name.
    return this.wdAlterEgo.createElement(class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDViewContainerUIElement == null ? (class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDViewContainerUIElement = class$("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")) : class$com$sap$tc$webdynpro$clientserver$uielib$standard$api$IWDViewContainerUIElement, this.wdAlterEgo.getName());
  }

  public void wdDoModifyView(IWDView view, boolean firstTime)
  {
    // Nothing is changed in the view on first or later calls; only the trace lines are written.
    logger.pathT("entering: doModifyView");
    logger.pathT("exiting: doModifyView");
  }

  // Loads a class by name for the cached class references above
  static Class class$(String className) { try { return Class.forName(className); } catch (ClassNotFoundException e) {
      // The checked exception is rethrown as an unchecked NoClassDefFoundError with the same
      // message, so the static initializer and wdCreateUITree need no exception handling.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
