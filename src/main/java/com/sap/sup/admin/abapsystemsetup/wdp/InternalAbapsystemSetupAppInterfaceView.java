/*
 * Wraps the AbapsystemSetupAppInterfaceView delegate as a Web Dynpro view with no context of its
 * own, so wdGetRootNode returns null. The framework calls wdInvokeEventHandler by handler name,
 * and the only name served, onPlugDefault, is forwarded to the delegate. wdCreateUITree builds the
 * view's single UI element, a view container named after the view. wdDoInit, wdDoExit and
 * wdDoModifyView only write trace entries and never reach the delegate.
 */
package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.sup.admin.abapsystemsetup.AbapsystemSetupAppInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

/**
  *   <p>Internal class that wraps all view-specific method calls for the private view interface
  * of the view.</p>
  */
public class InternalAbapsystemSetupAppInterfaceView implements IPrivateAbapsystemSetupAppInterfaceView, IGCIViewDelegate {

  /**
   * Loads this class by name on first use, caches it in a static field without an initializer, and
   * names the trace location after it.
   */
  private static final Location logger = Location.getLocation(InternalAbapsystemSetupAppInterfaceView.internalAbapsystemSetupAppInterfaceViewClass == null ? (internalAbapsystemSetupAppInterfaceViewClass = loadClass("com.sap.sup.admin.abapsystemsetup.wdp.InternalAbapsystemSetupAppInterfaceView")) : InternalAbapsystemSetupAppInterfaceView.internalAbapsystemSetupAppInterfaceViewClass);




  private final IGCIView wdAlterEgo;
  /**
   * Receives onPlugDefault events; created in the constructor with this wrapper.
   */
  private final AbapsystemSetupAppInterfaceView delegate;




  /**
   * Returns null because the view declares no context node.
   */
  public IWDNode wdGetRootNode() {
    return null;
  }



  public IWDAction wdCreateAction(IPrivateAbapsystemSetupAppInterfaceView.WDActionEventHandler eventHandler,
    String text) {
    return this.wdAlterEgo.createAction(null,eventHandler,text,null);
  }


  public IWDAction wdCreateNamedAction(IPrivateAbapsystemSetupAppInterfaceView.WDActionEventHandler eventHandler,
    String name, String text) {
    return this.wdAlterEgo.createAction(name,eventHandler,text,null);
  }


  public InternalAbapsystemSetupAppInterfaceView(IGCIView alterEgo) {
    this.wdAlterEgo = alterEgo;
    delegate = new AbapsystemSetupAppInterfaceView(this);
  }



  public IWDViewController wdGetAPI() {
    return this.wdAlterEgo;
  }



  /**
   * Only writes trace entries; the delegate is not called here, nor from wdDoExit.
   */
  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");
    logger.pathT("exiting: wdDoInit");
  }



  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");
    logger.pathT("exiting: wdDoExit");
  }



	public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
		logger.pathT("entering: wdInvokeEventHandler", new Object[]{handlerName  });
	  try {
			// Calling equals on the literal means a null handlerName falls through to the
			// exception instead of throwing NullPointerException.
			if ( "onPlugDefault".equals( handlerName ) ) {
				this.delegate.onPlugDefault( event );
						
				// Returns null since onPlugDefault yields no result.
				return null;
			}
			throw new NoSuchMethodException("Eventhandler "  + handlerName + " not found for event " + event.getName());
	  }
	  finally {
		 logger.pathT("exiting: wdInvokeEventHandler");
	  }
	}


	/**
	 * Reaches the same delegate handler by a direct call, where wdInvokeEventHandler reaches it by
	 * name.
	 */
	public void onPlugDefault(IWDCustomEvent wdEvent ) 
	{
		this.delegate.onPlugDefault( wdEvent );
	}



  public IWDViewElement wdCreateUITree() {
		// The UI element class is loaded by name on first call and cached in
		// iwdViewContainerUIElementClass. The element gets the view's name from wdAlterEgo.
		return this.wdAlterEgo.createElement( iwdViewContainerUIElementClass==null?(iwdViewContainerUIElementClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")):iwdViewContainerUIElementClass, this.wdAlterEgo.getName() );
  }



  /**
   * Leaves the view unchanged whether firstTime is true or not; only trace entries labelled
   * doModifyView are written.
   */
  public void wdDoModifyView(IWDView view, boolean firstTime) {
    logger.pathT("entering: doModifyView");
    logger.pathT("exiting: doModifyView");
  }



  static Class internalAbapsystemSetupAppInterfaceViewClass;
    
  static Class iwdViewContainerUIElementClass;

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError so callers need no checked-exception
   * handling.
   */
  static Class loadClass(String className) {
    try {
     return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
