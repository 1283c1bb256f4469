/*
 * Adapts a window's interface view to the runtime. The IGCIView passed in creates actions and UI
 * elements and acts as the view controller API. A FileVersionReportingWindowInterfaceView instance
 * receives the default plug event, whether it arrives by name through wdInvokeEventHandler or
 * through onPlugDefault. The view has no context, and its init, exit and modify hooks only write
 * trace lines. Its UI tree is a single view container element named after the view.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.sup.admin.fileversreport.FileVersionReportingWindowInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

public class InternalFileVersionReportingWindowInterfaceView implements IPrivateFileVersionReportingWindowInterfaceView, IGCIViewDelegate {
  
  /**
   * The class is resolved once through classForName and cached in internalViewClass before the
   * logger location is looked up.
   */
  private static final Location logger = Location.getLocation((InternalFileVersionReportingWindowInterfaceView.internalViewClass == null ? (internalViewClass = classForName("com.sap.sup.admin.fileversreport.wdp.InternalFileVersionReportingWindowInterfaceView")) : InternalFileVersionReportingWindowInterfaceView.internalViewClass));
  
  /**
   * The view declares no context, so callers asking for its root node get null.
   */
  public IWDNode wdGetRootNode() {
    return null;
  }
  
  public IWDAction wdCreateAction(IPrivateFileVersionReportingWindowInterfaceView.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }
  
  public IWDAction wdCreateNamedAction(IPrivateFileVersionReportingWindowInterfaceView.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  private final IGCIView wdAlterEgo;
  private final FileVersionReportingWindowInterfaceView delegate;
  
  /**
   * With no context to set up, the delegate is created as soon as the runtime view is stored.
   */
  public InternalFileVersionReportingWindowInterfaceView(IGCIView alterEgo) {
    this.wdAlterEgo = alterEgo;

    this.delegate = new FileVersionReportingWindowInterfaceView(this);
  }
  
  public IWDViewController wdGetAPI() {
    return this.wdAlterEgo;
  }
  
  /**
   * Only traces entry and exit. Unlike the delegated hooks in the other controllers, nothing is
   * forwarded here.
   */
  public void wdDoInit() {
    final String METHOD_NAME = "wdDoInit";
    logger.pathT("entering: " + METHOD_NAME);
    logger.pathT("exiting: " + METHOD_NAME);
  }
  public void wdDoExit() {
    final String METHOD_NAME = "wdDoExit";
    logger.pathT("entering: " + METHOD_NAME);
    logger.pathT("exiting: " + METHOD_NAME);
  }
  /**
   * Dispatches by exact handler name. A null name cannot cause an exception in the comparison
   * because equals is called on the literal, so it falls through to NoSuchMethodException.
   */
  public Object wdInvokeEventHandler(String eventHandlerName, IWDCustomEvent wdEvent) throws NoSuchMethodException {
    final String HANDLER_NAME = eventHandlerName;
    logger.pathT("entering: wdInvokeEventHandler", new Object[]{HANDLER_NAME});
    try {
      if ("onPlugDefault".equals(HANDLER_NAME)) {
        this.delegate.onPlugDefault(wdEvent);
        
        // The plug handler returns no value, so null is returned to the runtime.
        return null;
      }
      throw new NoSuchMethodException("Eventhandler " + HANDLER_NAME + " not found for event " + wdEvent.getName());
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }
  
  /**
   * Direct entry point that reaches the same delegate method as the onPlugDefault branch of
   * wdInvokeEventHandler.
   */
  public void onPlugDefault(IWDCustomEvent wdEvent) {
    this.delegate.onPlugDefault(wdEvent);
  }
  
  /**
   * The container element class is looked up once and cached. The element takes the view's own
   * name, so the root of the tree is a placeholder for whatever the runtime embeds there.
   */
  public IWDViewElement wdCreateUITree() {
    return wdAlterEgo.createElement(viewContainerUIElementClass == null ? (viewContainerUIElementClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")) : viewContainerUIElementClass, wdAlterEgo.getName());
  }
  
  /**
   * Only traces. Neither view nor firstTime is used.
   */
  public void wdDoModifyView(IWDView view, boolean firstTime) {
    final String METHOD_NAME = "doModifyView";
    logger.pathT("entering: " + METHOD_NAME);
    logger.pathT("exiting: " + METHOD_NAME);
  }
  
  static Class internalViewClass;
  
  static Class viewContainerUIElementClass;
  
  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError, so a failed lookup surfaces as an Error
   * during class initialization or element creation.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

}
