/*
 * Wraps a Web Dynpro window interface view that has no context and no actions, and whose UI is a
 * single view container element. Its only routed event is the default inbound plug, which
 * wdInvokeEventHandler passes to the CalendarWindowInterfaceView delegate. The init, exit and
 * modify-view methods only trace entry and exit.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro.CalendarWindowInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

public class InternalCalendarWindowInterfaceView implements IPrivateCalendarWindowInterfaceView, IGCIViewDelegate {
  /**
   * Logger object needed for the logging and tracing mechanism.
   */
  private final static Location logger = Location.getLocation(InternalCalendarWindowInterfaceView.internalCalendarWindowInterfaceViewClass == null ? (internalCalendarWindowInterfaceViewClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.wdp.InternalCalendarWindowInterfaceView")) : InternalCalendarWindowInterfaceView.internalCalendarWindowInterfaceViewClass); // NOTRANSL OK

  private final IGCIView wdAlterEgo; // NB
  private final CalendarWindowInterfaceView delegate; // NB

  public IWDNode wdGetRootNode() {
    // This view declares no context, so callers receive null as the root node.
    return null;
  }

  public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  public InternalCalendarWindowInterfaceView(IGCIView alterEgo) {
    wdAlterEgo = alterEgo;
    // No context or actions are set up, so the delegate is the only state built here.
    delegate = new CalendarWindowInterfaceView(this);
  }

  public IWDViewController wdGetAPI() {
    return wdAlterEgo;
  }

  public void wdDoInit() {
    final String s = ("entering: wdDoInit"); // NON-NLS-1$ // OK
    // No delegate call is made; init only traces.
    logger.pathT(s);
    logger.pathT("exiting: wdDoInit"); // NON-NLS-1$ // OK
  }

  public void wdDoExit() {
    final String s = ("entering: wdDoExit"); // NON-NLS-1$ // OK
    logger.pathT(s);
    logger.pathT("exiting: wdDoExit"); // NON-NLS-1$ // OK
  }

  public Object wdInvokeEventHandler(final String handlerName, final IWDCustomEvent event) throws NoSuchMethodException {
    final String s = ("entering: wdInvokeEventHandler"); // NON-NLS-1$ // OK
    logger.pathT(s, new Object[]{handlerName});
    try {
      // onPlugDefault is the only recognized handler name. Any other name throws
      // NoSuchMethodException, and the exit trace runs in finally either way.
      if("onPlugDefault".equals(handlerName)) {
        delegate.onPlugDefault(event);
        return null;
      }

      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    }
    finally {
      logger.pathT("exiting: wdInvokeEventHandler"); // NON-NLS-1$ // OK
    }
  }

  /**
   * Event handler (default) of inbound plug.
   */
  public void onPlugDefault(IWDCustomEvent wdEvent) {
    /* Begin of protected section onPlugDefault */
    delegate.onPlugDefault(wdEvent);
    /* End of protected section */
  }

  /* Begin of protected section ROOT UI ELEMENT CREATION */
  public IWDViewElement wdCreateUITree() {
    // Creates one view container element named after this view through wdAlterEgo.getName(); that
    // element is the whole UI tree.
    return wdAlterEgo.createElement(iwdViewContainerUIElementClass == null ? (iwdViewContainerUIElementClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")) : iwdViewContainerUIElementClass, wdAlterEgo.getName()); // NON-NLS-1$ // OK
  }

  /* End of protected section */

  public void wdDoModifyView(IWDView view, boolean firstTime) {
    final String s = ("entering: doModifyView"); // NON-NLS-1$ // OK
    // Only traces; the view is not changed.
    logger.pathT(s);
    logger.pathT("exiting: doModifyView"); // NON-NLS-1$ // OK
  }

  /**
   * Converts ClassNotFoundException into NoClassDefFoundError with the original as cause.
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
   * Each stays null until first use and then caches the loaded class.
   */
  static Class internalCalendarWindowInterfaceViewClass;
  static Class iwdViewContainerUIElementClass;

}
