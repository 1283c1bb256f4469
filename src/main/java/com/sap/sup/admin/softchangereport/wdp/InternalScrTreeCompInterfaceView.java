/*
 * Connects a framework-hosted view to the ScrTreeCompInterfaceView object that holds its logic,
 * with no context node of its own. The lifecycle callbacks only write trace entries. The default
 * inbound plug is the one event routed to the delegate, reached either through the dispatcher or
 * through the public onPlugDefault method. The dispatcher reads the solution and landscape names
 * from the event. The view also looks up the TreeCust controller by name and creates a view
 * container element for the tree.
 */
package com.sap.sup.admin.softchangereport.wdp;

import com.sap.sup.admin.softchangereport.ScrTreeCompInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

public class InternalScrTreeCompInterfaceView implements IPrivateScrTreeCompInterfaceView, IGCIViewDelegate {

  /**
   * loggerClass is null the first time, so the class is resolved once and cached before fetching
   * the Location.
   */
  private static final Location logger = Location.getLocation(InternalScrTreeCompInterfaceView.loggerClass==null?(InternalScrTreeCompInterfaceView.loggerClass = classForName("com.sap.sup.admin.softchangereport.wdp.InternalScrTreeCompInterfaceView")):InternalScrTreeCompInterfaceView.loggerClass);
  private final IGCIView wdAlterEgo;
  private final ScrTreeCompInterfaceView delegate;

  static Class loggerClass;
  @Override
  public IWDNode wdGetRootNode() {
    // The view has no context node, so callers get null.
    return null;
  }

  @Override
  public IWDAction wdCreateAction(IPrivateScrTreeCompInterfaceView.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null,eventHandler,text,null);
  }

  @Override
  public IWDAction wdCreateNamedAction(IPrivateScrTreeCompInterfaceView.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name,eventHandler,text,null);
  }

  public InternalScrTreeCompInterfaceView(IGCIView alterEgo) {
    wdAlterEgo = alterEgo;
    delegate = new ScrTreeCompInterfaceView(this);
  }

  @Override
  public IWDViewController wdGetAPI() {
    return wdAlterEgo;
  }

  @Override
  public void wdDoInit() {
    // Only logs. The delegate is not called during init or exit.
    logger.pathT("entering: wdDoInit");
    logger.pathT("exiting: wdDoInit");
  }

  @Override
  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
    logger.pathT("exiting: wdDoExit");
  }

  @Override
  public Object wdInvokeEventHandler(String handlerName,IWDCustomEvent event) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler",new Object[] { handlerName });
    try {
      // This is the only recognised handler. The strings come from the event parameters
      // solution_name and landscape_name, are passed in that order, and null is returned. Any
      // other name falls through to NoSuchMethodException.
      if("onPlugDefault".equals(handlerName)) {
        delegate.onPlugDefault(event,event.getString("solution_name"),event.getString("landscape_name"));
        return null;
      }
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    }
    finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  public void onPlugDefault(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, java.lang.String _solution_name, java.lang.String _landscape_name) {
    // Calls the delegate directly, without the trace logging that the dispatcher path adds.
    delegate.onPlugDefault(wdEvent, _solution_name, _landscape_name);
  }

  public IPublicTreeCust wdGetTreeCustController() {
    // Resolves the public interface registered as TreeCust on the owning component and casts it.
    // An object of another type would raise ClassCastException here.
    return (IPublicTreeCust) wdAlterEgo.getComponentGCI().getPublicInterface("TreeCust");
  }

  public IWDViewElement wdCreateUITree() {
    // The element class is looked up once and cached in viewContainerUIElementClass. The view's
    // own name is passed as the second argument.
    return wdAlterEgo.createElement(viewContainerUIElementClass==null?(viewContainerUIElementClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")):viewContainerUIElementClass,wdAlterEgo.getName());
  }

  @Override
  public void wdDoModifyView(IWDView view, boolean firstTime) {
    // Only logs, and the trace uses the name doModifyView rather than wdDoModifyView.
    logger.pathT("entering: doModifyView");
    logger.pathT("exiting: doModifyView");
  }

  // Looks up a class by name; a missing class is reported as an Error
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Null until wdCreateUITree first runs.
   */
  static Class viewContainerUIElementClass;
}
