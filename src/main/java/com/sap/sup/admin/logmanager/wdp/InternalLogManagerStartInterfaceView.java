/*
 * Wraps a framework view, the alter ego, and passes its default inbound plug event to a
 * LogManagerStartInterfaceView delegate created in the constructor. Init, exit and modify-view
 * hooks only write trace lines, and the view has no context, so wdGetRootNode returns null. The UI
 * tree is a single view container element named after the view. wdFirePlugToLogConfigurationNW02
 * leaves the view through the outbound plug "ToLogConfigurationNW02" without parameters.
 */
package com.sap.sup.admin.logmanager.wdp;

import com.sap.sup.admin.logmanager.LogManagerStartInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

import java.util.Collections;
import java.util.Map;

public class InternalLogManagerStartInterfaceView implements IPrivateLogManagerStartInterfaceView, IGCIViewDelegate {

  private final static Location logger = Location.getLocation(InternalLogManagerStartInterfaceView.loggerClass == null ? (loggerClass = loadClass("com.sap.sup.admin.logmanager.wdp.InternalLogManagerStartInterfaceView")) : InternalLogManagerStartInterfaceView.loggerClass); 
    
  private final IGCIView wdAlterEgo;
  private final LogManagerStartInterfaceView delegate;

  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");
        
    logger.pathT("exiting: wdDoInit");
        
  }

  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
        
    logger.pathT("exiting: wdDoExit");
    
  }

  /**
   * Dispatches by handler name: "onPlugDefault" goes to the delegate and returns null, and any
   * other name ends in NoSuchMethodException naming the handler and event. The finally block logs
   * the exit on both paths.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] {handlerName});
        
    try {
          
      if("onPlugDefault".equals(handlerName)) {
          
        this.delegate.onPlugDefault(event);
            
        return null;
    
      }
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
        
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  
  }
  
  /**
   * A direct route to the same delegate handler, without the name check and trace lines of
   * wdInvokeEventHandler.
   */
  public void onPlugDefault(IWDCustomEvent wdEvent) {
    this.delegate.onPlugDefault(wdEvent);
  }


  public IWDViewController wdGetAPI() {
    return this.wdAlterEgo;
  }
    
  /**
   * No context is declared for this view, so callers get null rather than a root node.
   */
  public IWDNode wdGetRootNode() {
    return null;
  } 

  public IWDAction wdCreateAction(IPrivateLogManagerStartInterfaceView.WDActionEventHandler eventHandler, String text) {
    return this.wdAlterEgo.createAction(null, eventHandler, text, null);
  }
    
  public IWDAction wdCreateNamedAction(IPrivateLogManagerStartInterfaceView.WDActionEventHandler eventHandler, String name, String text) {
    return this.wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  public InternalLogManagerStartInterfaceView(IGCIView alterEgo) {
    this.wdAlterEgo = alterEgo;
    // The delegate is created after wdAlterEgo is set, so it receives a view whose API is already
    // usable.
    this.delegate = new LogManagerStartInterfaceView(this);
  }

  static Class loggerClass;
    
  /**
   * The root is a view container UI element whose class is resolved by name on first use and
   * cached in viewContainerUIElementClass; the element takes the view's own name.
   */
  public IWDViewElement wdCreateUITree() {
    return 
      this.wdAlterEgo.createElement(
        viewContainerUIElementClass == null ?
          (viewContainerUIElementClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")) : 
          viewContainerUIElementClass,
        this.wdAlterEgo.getName()
      );
  }
  
  public void wdDoModifyView(IWDView view, boolean firstTime) {
    logger.pathT("entering: doModifyView");
    logger.pathT("exiting: doModifyView");
  }
  
  public void wdFirePlugToLogConfigurationNW02() {
    // The shared immutable empty map, so the navigation carries no plug parameters.
    Map params = Collections.EMPTY_MAP;
    this.wdAlterEgo.navigate("ToLogConfigurationNW02", params);
  }
  

  static Class viewContainerUIElementClass;
  
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch(java.lang.ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
