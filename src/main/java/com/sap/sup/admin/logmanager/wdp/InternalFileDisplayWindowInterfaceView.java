/*
 * Bridges the Web Dynpro runtime to a FileDisplayWindowInterfaceView: the constructor stores the
 * runtime view object as wdAlterEgo and builds the delegate with this, so the delegate can reach
 * the view API and the action factories. The runtime calls the lifecycle hooks, which here only
 * write path trace entries, and routes events by name through wdInvokeEventHandler, whose only
 * accepted name is onPlugDefault. The UI tree is one view container element named after the view.
 * Class objects are resolved on first use through loadClass and cached in static fields.
 */
package com.sap.sup.admin.logmanager.wdp;

import com.sap.sup.admin.logmanager.FileDisplayWindowInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

public class InternalFileDisplayWindowInterfaceView implements IPrivateFileDisplayWindowInterfaceView, IGCIViewDelegate {

  /**
   * The location is taken from this class, loaded by name on first use and cached in ownClass;
   * ownClass has no initializer, so its later declaration does not reset that value during static
   * initialization.
   */
  private static final com.sap.tc.logging.Location logger = com.sap.tc.logging.Location.getLocation(
    (InternalFileDisplayWindowInterfaceView.ownClass == null ? (InternalFileDisplayWindowInterfaceView.ownClass = loadClass("com.sap.sup.admin.logmanager.wdp.InternalFileDisplayWindowInterfaceView")) : InternalFileDisplayWindowInterfaceView.ownClass)
  );

  private final IGCIView wdAlterEgo;

  private final FileDisplayWindowInterfaceView delegate;

  public IWDNode wdGetRootNode() {
    // No context root node is exposed, so callers receive null.
    return null;
  }

  public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String text) {
    // Same runtime call as wdCreateNamedAction, passing a null name.
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  public InternalFileDisplayWindowInterfaceView(IGCIView alterEgo) {
    wdAlterEgo = alterEgo;
    // wdAlterEgo is assigned first so the delegate's constructor can already use wdGetAPI.
    delegate = new FileDisplayWindowInterfaceView(this);
  }

  public IWDViewController wdGetAPI() {return wdAlterEgo;}

  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");
    logger.pathT("exiting: wdDoInit");
  }

  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
    logger.pathT("exiting: wdDoExit");
  }

  /**
   * The finally block writes the exit trace even when the exception is thrown; a handled event
   * always returns null.
   */
  public Object wdInvokeEventHandler(String name, IWDCustomEvent wdEvent) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] {name});
    try {
      if ("onPlugDefault".equals(name)) {
        delegate.onPlugDefault(wdEvent);
      } else {
        // Building this message calls wdEvent.getName(), so this path needs a non-null event.
        throw new java.lang.NoSuchMethodException("Eventhandler " + name + " not found for event " + wdEvent.getName());
      }
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
    return null;
  }

  public void onPlugDefault(IWDCustomEvent wdEvent) {
    delegate.onPlugDefault(wdEvent);
  }

  public IWDViewElement wdCreateUITree() {
    // The container interface class is looked up once and cached; the element takes the view's own
    // name.
    return wdAlterEgo.createElement((viewContainerUIElementClass == null ? (viewContainerUIElementClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")) : viewContainerUIElementClass), wdAlterEgo.getName());
  }

  public void wdDoModifyView(IWDView wdView, boolean wdFirstTime) {
    logger.pathT("entering: doModifyView");
    logger.pathT("exiting: doModifyView");
  }

  static Class ownClass;
  static Class viewContainerUIElementClass;

  /**
   * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError, so field initializers and
   * expressions can call it without a try block.
   */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
