/*
 * Adapts a file-selection interface view to the generic Web Dynpro view runtime. It wraps the
 * runtime's view object, forwards action creation and the controller API to it, and hands the one
 * known event, "onPlugDefault", to a FileSelectionWindowInterfaceView built around this instance.
 * The lifecycle and modify-view callbacks only write trace entries.
 */
package com.sap.sup.admin.logmanager.wdp;

import com.sap.sup.admin.logmanager.FileSelectionWindowInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

public class InternalFileSelectionWindowInterfaceView implements IPrivateFileSelectionWindowInterfaceView, IGCIViewDelegate  {

  /**
   * No context node is exposed, so callers always get null.
   */
  public IWDNode wdGetRootNode() {
    return null;
  }
    
  public IWDAction wdCreateAction(IPrivateFileSelectionWindowInterfaceView.WDActionEventHandler eventhandler_object, String text){
    // Same as wdCreateNamedAction but passes a null name, leaving the action unnamed.
    return wdAlterEgo.createAction(null, eventhandler_object, text, null);
  }

  public IWDAction wdCreateNamedAction(IPrivateFileSelectionWindowInterfaceView.WDActionEventHandler eventhandler_object, String name, String text){
    return wdAlterEgo.createAction(name, eventhandler_object, text, null);
  }

  //--------------------< Fields >------------------------------

  private final static Location logger = Location.getLocation(InternalFileSelectionWindowInterfaceView.internalViewClass == null ? internalViewClass=loadClass("com.sap.sup.admin.logmanager.wdp.InternalFileSelectionWindowInterfaceView"):InternalFileSelectionWindowInterfaceView.internalViewClass);

  private final IGCIView wdAlterEgo;
  private final FileSelectionWindowInterfaceView delegate;

  //--------------------< Constructors >------------------------
  public InternalFileSelectionWindowInterfaceView(IGCIView alterEgo) {
    wdAlterEgo = alterEgo;
    // wdAlterEgo is assigned first, so this instance already holds the runtime view when it is
    // passed to the delegate.
    delegate = new FileSelectionWindowInterfaceView(this);
  }

  public IWDViewController wdGetAPI() {
    return wdAlterEgo;
  }

  //--------------------< Lifecycle-Methods >-------------------
  public void wdDoInit(){
    logger.pathT("entering: wdDoInit");
    logger.pathT("exiting: wdDoInit");
  }

  public void wdDoExit(){
    logger.pathT("entering: wdDoExit");
    logger.pathT("exiting: wdDoExit");
  }

  /**
   * Dispatches by handler name; any name other than "onPlugDefault" throws NoSuchMethodException,
   * and the finally block logs the exit on both paths.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", new Object[]{handlerName});
    try {
      if ("onPlugDefault".equals(handlerName)) {
        delegate.onPlugDefault(event);
      }
      else {
        throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
      }
      return null;
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  //--------------------< Event-Handlers >----------------------
  public void onPlugDefault(com.sap.tc.webdynpro.progmodel.api
    .IWDCustomEvent wdEvent) {
    delegate.onPlugDefault(wdEvent);
  }

  //--------------------< UI Tree Creation >-------------------
  public IWDViewElement wdCreateUITree() {
    // Builds the UI tree as a single view container element named after the view; the element
    // class is loaded once and cached in a static field.
    return wdAlterEgo.createElement(viewContainerUIElementClass==null?viewContainerUIElementClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement"):viewContainerUIElementClass,wdAlterEgo.getName());
  }

  //--------------------< ModifyView >------------------------
  public void wdDoModifyView(IWDView view, boolean firstTime) {
    logger.pathT("entering: doModifyView");
    logger.pathT("exiting: doModifyView");
  }

  static Class internalViewClass;
  static Class viewContainerUIElementClass;
  /**
   * Turns the checked ClassNotFoundException into an error, so this can be called from field
   * initializers and expressions without a throws clause.
   */
  static Class loadClass(String className){
    try{
      return Class.forName(className);
    } catch(ClassNotFoundException e){
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
