package com.sap.sup.admin.logviewer.wdp;

import com.sap.sup.admin.logviewer.LogviewerCompInterfaceView;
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
 * Internal implementation of the component interface view Logviewer
 * It's a restricted class. It is not expected that the code is changed by the user!
 */
public class InternalLogviewerCompInterfaceView implements IPrivateLogviewerCompInterfaceView, IGCIViewDelegate {

  private final IGCIView wdAlterEgo;
  private final LogviewerCompInterfaceView delegate;
  
  public IWDNode wdGetRootNode() {
    // A view interface has no context, so callers must expect null here.
    return null;
  }
  
  public IWDAction wdCreateAction(IPrivateLogviewerCompInterfaceView.WDActionEventHandler eventHandler, String text) {
    return this.wdAlterEgo.createAction(null, eventHandler, text, null);
  }
  
  public IWDAction wdCreateNamedAction(IPrivateLogviewerCompInterfaceView.WDActionEventHandler eventHandler, String id, String text) {
    return this.wdAlterEgo.createAction(id, eventHandler, text, null);
  }
  
  /**
	 * Returns the API of the alter ego: "com.sap.tc.webdynpro.progmodel.gci.IGCIView".
	 * <p>
	 * 
	 * Use this method to get access to IWDView api.
	 * @return an API of the IGCIView entity
	 */
  public IWDViewController wdGetAPI() {
    return this.wdAlterEgo;
  }
  
  
  /**
	 * Creates a new private implementation class instance for a view alter ego.
	 * <p>
	 * 
	 * Intended to be called only by alter ego.
	 * 
	 * @param alterEgo  alter ego entity of this view representing an 
	 * <code>IGCIView</code> instance
	 */
  public InternalLogviewerCompInterfaceView(IGCIView alterEgo) {
    // No context node is created for this view, unlike the controllers, so no init step comes
    // before the delegate.
    this.wdAlterEgo = alterEgo;
			
		
		this.delegate = new LogviewerCompInterfaceView(this);
  }
  
  
  /**
	 * Generic method to handle all events. Calls the defined event handler, based on event name
	 * <p>
	 * 
	 * 
	 * @param handlerName name of the event handler to be executed
	 * @param event event to be handled
	 * 
	 * @return the result event handler execution if applicable
	 * 
	 * @throws NoSuchMethodException if a handler for this event is not explicitly defined
	 */	
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {

		logger.pathT("entering: wdInvokeEventHandler", new Object[] {handlerName});

    try {
      // "onPlugDefault" is the only handler name dispatched here; it returns null after the
      // delegate runs. Any other name throws.
      if ("onPlugDefault".equals(handlerName) ) {
        this.onPlugDefault(event);
        return null;
      }
      // A null event makes getName() throw NullPointerException in place of NoSuchMethodException;
      // the finally block still traces the exit.
      throw new NoSuchMethodException ("Eventhandler "+handlerName+" not found for event "+event.getName());
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }
  
  
  public void onPlugDefault(IWDCustomEvent wdEvent) {
    delegate.onPlugDefault(wdEvent);
  }
  
  
  /**
	 * Call back from the alter ego view method.
	 * <p>
	 * 
	 * This method is called to inform the implementation of the view
	 * that the initialization process was completed.
	 * 
	 */	
  public void wdDoInit(){
    
    // Init and exit only trace here; nothing is forwarded to the delegate.
    logger.pathT("entering: wdDoInit");
    
    logger.pathT("exiting: wdDoInit");
  }
  
  /**
	 * Call back from the alter ego view method.
	 * <p>
	 * 
	 * This method is called to inform the implementation of the view
	 * that the view was finished. 
	 * 
	 */	
  public void wdDoExit(){
    
    logger.pathT("entering: wdDoExit");
    
    logger.pathT("exiting: wdDoExit");
  }
  
  
  /**
	 * Returns the root node of the view uielement tree managed by the view.
	 * <p>
	 *
	 * Intended to be called only by alter ego.
	 * <p>
	 * 
	 * @return root uielement of the view
	 */
  public IWDViewElement wdCreateUITree() {
    // The container element type is loaded by name on the first call and cached in
    // viewContainerClass. It is named after the alter ego, so each view instance gets its own
    // container name. The lazy check is unsynchronized, but repeated loads yield the same Class.
    return this.wdAlterEgo.createElement(viewContainerClass == null ? (viewContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")) : viewContainerClass, this.wdAlterEgo.getName());
  }
  static private Class viewContainerClass;
  
  /**
	 * Optional callback called by alter ego view method. 
	 * <p>
	 * 
	 * Only traces entry and exit here.
	 *
	 * @param view view family to which the rendered view belongs
	 * @param firstTime indicates first rendering
	 */	
  public void wdDoModifyView(IWDView view, boolean firstTime) {
    
    // The trace text says "doModifyView", not the method name; keep that in mind when searching
    // logs.
    logger.pathT("entering: doModifyView");
    
    logger.pathT("exiting: doModifyView");
  }
  
  /**
   * ownClass is null during static initialization, so this line always calls loadClass once and
   * caches the result.
   */
  private static final Location logger = Location.getLocation(InternalLogviewerCompInterfaceView.ownClass == null ? (ownClass = loadClass("com.sap.sup.admin.logviewer.wdp.InternalLogviewerCompInterfaceView")) : InternalLogviewerCompInterfaceView.ownClass);
  static private Class ownClass;
  
  static private Class loadClass(String s) {
    try {
      return Class.forName(s);
    }
    catch (ClassNotFoundException cnfe) {
      // A failed lookup surfaces as NoClassDefFoundError carrying the original message.
      NoClassDefFoundError ncdfe = new NoClassDefFoundError(cnfe.getMessage());
      throw ncdfe;
    }
  }
}
