/*
 * Links a framework view object to a CcrTreeCompInterfaceView delegate. The view has no context,
 * so the root node is null, and its init, exit and modify hooks only write trace entries without
 * reaching the delegate. The one event handler it knows, onPlugDefault, reads two string
 * parameters from the event and passes them on; it can also look up the CcrTreeComp component's
 * public controller by name.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.sup.admin.configreport.CcrTreeCompInterfaceView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

public class InternalCcrTreeCompInterfaceView implements IPrivateCcrTreeCompInterfaceView, IGCIViewDelegate {
  
  /*
   * logging
   */
  private static final com.sap.tc.logging.Location logger;
  static {
    logger = com.sap.tc.logging.Location.getLocation ( InternalCcrTreeCompInterfaceView.class );
  }
  
  private final IGCIView wdAlterEgo;
  
  /**
   * Built in the constructor with this wrapper as its argument and receives only the onPlugDefault
   * calls.
   */
  private final CcrTreeCompInterfaceView delegate;
  
  
  /**
   * No context is declared for this view, so callers get null.
   */
  public IWDNode wdGetRootNode() {
    return null;
  }
  
  
  public IWDAction wdCreateAction(IPrivateCcrTreeCompInterfaceView.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }
  public IWDAction wdCreateNamedAction(IPrivateCcrTreeCompInterfaceView.WDActionEventHandler eventHandler, String namespace, String text) {
    return wdAlterEgo.createAction(namespace, eventHandler, text, null);
  }

  public InternalCcrTreeCompInterfaceView(IGCIView alterEgo) {
    wdAlterEgo = alterEgo;
    
    
    delegate = new CcrTreeCompInterfaceView ( this );
    
    
  }
  
  public IWDViewController wdGetAPI() {
    return wdAlterEgo;
  }

  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");
    logger.pathT("exiting: wdDoInit");
    
  }

  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
    logger.pathT("exiting: wdDoExit");
  }
  
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent wdEvent) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] {handlerName});
    try {
      // For example, handler name onPlugDefault with solution_name and landscape_name set on the
      // event calls the delegate with the event, the solution value and the landscape value in
      // that order and returns null; any other name throws.
      if ("onPlugDefault".equals(handlerName)) {
        delegate.onPlugDefault(wdEvent, wdEvent.getString("solution_name"), wdEvent.getString("landscape_name"));
        return null;
      }
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + wdEvent.getName());
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }
  
  public void onPlugDefault(IWDCustomEvent wdEvent,String _solution_name,String _landscape_name) {
    delegate.onPlugDefault(wdEvent,_solution_name,_landscape_name);
  }
  
  public IPublicCcrTreeComp wdGetCcrTreeCompController() {
    // Fetches the public interface registered under the name CcrTreeComp and casts it; an object
    // of another type registered there causes a ClassCastException.
    return (IPublicCcrTreeComp)wdAlterEgo.getComponentGCI().getPublicInterface("CcrTreeComp");
  }
  
  public IWDViewElement wdCreateUITree() {
    // The root UI element is a view container named after this view.
    return wdAlterEgo.createElement(IWDViewContainerUIElement.class,wdAlterEgo.getName());
  }

  public void wdDoModifyView(IWDView view, boolean firstTime) {
    logger.pathT("entering: doModifyView");
    logger.pathT("exiting: doModifyView");
  }
  
}
