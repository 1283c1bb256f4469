package com.sap.sup.admin.logviewer.wdp;

import com.sap.sup.admin.logviewer.LogviewerComp;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDExternalControllerInterface;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.IGCIComponentDelegate;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

/**
 * Internal implementation of the component Logviewer.
 * It's a restricted class. It is not expected that the code is changed by the user!
 */
public class InternalLogviewerComp implements IPrivateLogviewerComp, IGCIComponentDelegate {
  
  /**
   * Node info for the "partialModes" child, carrying one string attribute "modeNames". It has to
   * be initialized before infoContext, because infoContext lists it as its only child and field
   * initializers run in textual order.
   */
  IGCINodeInfo infoPartialModes = GCIContext.createNode("partialModes", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] {GCIContext.createAttribute("modeNames","ddic:com.sap.dictionary.string",null,null,false,false)}, (IGCINodeInfo[]) null);
  /**
   * Node info for the root "Context" node: its twelve attributes and the partialModes child.
   * Attribute names here must match the generated accessors in IPublicLogviewerComp.IContextNode.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, new IGCIAttributeInfo[] {GCIContext.createAttribute("filename","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("hostname","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("partialChecked","ddic:com.sap.dictionary.boolean",null,null,false,false),GCIContext.createAttribute("fromField","ddic:com.sap.dictionary.integer",null,null,false,false),GCIContext.createAttribute("toField","ddic:com.sap.dictionary.integer",null,null,false,false),GCIContext.createAttribute("fromDate","ddic:com.sap.dictionary.date",null,null,false,false),GCIContext.createAttribute("toDate","ddic:com.sap.dictionary.date",null,null,false,false),GCIContext.createAttribute("checkedAttribute","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("logFormat","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("checkedFormat","ddic:com.sap.dictionary.string",null,null,false,false),GCIContext.createAttribute("traceView","ddic:com.sap.ide.webdynpro.uielementdefinitions.Visibility",null,null,false,false),GCIContext.createAttribute("exception","ddic:com.sap.dictionary.string",null,null,false,false)}, new IGCINodeInfo[] {infoPartialModes});

  private final IGCIComponent wdAlterEgo;
  private final LogviewerComp delegate;

  private IPublicLogviewerComp.IContextNode contextNode;
  
  private void wdInitContextNode() {
    // The root node has no parent node, so null is passed; it is built on infoContext, which must
    // already be initialized.
    contextNode = new IPublicLogviewerComp.IContextNode(this, infoContext, (Node) null);
  }
  
  public IWDNode wdGetRootNode() {
    return contextNode;
  }
  
  public IPublicLogviewerComp.IContextNode wdGetContext() {
    return contextNode;
  }
  
  public IWDAction wdCreateAction(IPrivateLogviewerComp.WDActionEventHandler eventHandler, String text) {
    // A null id leaves naming the action to the alter ego; use wdCreateNamedAction when a fixed id
    // is needed.
    return this.wdAlterEgo.createAction(null, eventHandler, text, null);
  }
  
  public IWDAction wdCreateNamedAction(IPrivateLogviewerComp.WDActionEventHandler eventHandler, String id, String text) {
    return this.wdAlterEgo.createAction(id, eventHandler, text, null);
  }
	
  /**
	 * Returns the API of the alter ego: "com.sap.tc.webdynpro.progmodel.gci.IGCIComponent".
	 * <p>
	 * 
	 * Use this method to get access to IWDComponent entities from 
	 * the alter ego component.
	 * 
	 * @return an API of the alter ego component
	 */
  public IWDComponent wdGetAPI() {
    return this.wdAlterEgo;
  }
  
  /**
	 * Creates a new instance of this private class.
	 * <p>
	 * 
	 * Intended to be called only by alter ego.
	 * 
	 * @param alterEgo  alter ego component to which this implementation belongs
	 * 
	 */	
  public InternalLogviewerComp(IGCIComponent alterEgo) {
    this.wdAlterEgo = alterEgo;
	// The context node is created before the delegate, so the LogviewerComp constructor can
	// already read wdGetContext() without getting null.
	wdInitContextNode();
			
		// The delegate is created last and receives this fully wired instance; every lifecycle
		// callback below forwards to it.
		this.delegate = new LogviewerComp(this);
  }
  
  /**
	 * Generic event handler called by the alter ego component. 
	 * 
	 * @param handlerName name of the event handler to be executed
	 * @param event event to be handled
	 * 
	 * @return the result event handler execution if applicable
	 * 
	 * @throws NoSuchMethodException if a handler for this event is not explicitly defined
	 */	
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {

		// Only the handler name is traced; the event itself is not logged.
		logger.pathT("entering: wdInvokeEventHandler", new Object[] {handlerName});

    // this component defines no event handlers
    try {
      // This always throws, so callers only ever get NoSuchMethodException. The message reads
      // event.getName(), so a null event raises NullPointerException instead. The finally block
      // still logs the exit in both cases.
      throw new NoSuchMethodException ("Eventhandler "+handlerName+" not found for event "+event.getName());
    } finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }
  

  /**
	 * Call back from the alter ego controller method.
	 * <p>
	 * 
	 * This method is called to inform the implementation of the component
	 * that the initialization process in the applicable layers was completed.
	 * 
	 */	
  public void wdDoInit(){
    
    logger.pathT("entering: wdDoInit");

    this.delegate.wdDoInit();

    logger.pathT("exiting: wdDoInit");
  }
  
  /**
	 * Call back from the alter ego controller method.
	 * <p>
	 * 
	 * This method is called to inform the implementation that
	 * the component is finished. 
	 * 
	 */	
  public void wdDoExit(){
    
    logger.pathT("entering: wdDoExit");

    this.delegate.wdDoExit();

    logger.pathT("exiting: wdDoExit");
  }
  
  /**
	 * Call back from the alter ego controller method.
	 * <p>
	 * 
	 * This method is called after request processing and before rendering occurs.
	 * 
	 */	
  public void wdDoPostProcessing(boolean navigationPerformed) {
    
    logger.pathT("entering: wdDoPostProcessing");

    // The navigation flag is passed through unchanged; any handling of it belongs to the delegate.
    this.delegate.wdDoPostProcessing(navigationPerformed);

    logger.pathT("exiting: wdDoPostProcessing");
  }
  
  /**
	 * Call back from the alter ego controller method.
	 * <p>
	 * 
	 * This method is called before navigation takes place.
	 * 
	 */	
  public void wdDoBeforeNavigation(boolean navigationPerformed) {
    
    logger.pathT("entering: wdDoBeforeNavigation");

    this.delegate.wdDoBeforeNavigation(navigationPerformed);

    logger.pathT("exiting: wdDoBeforeNavigation");
  }
  
  
  /**
	 * Returns the object exposed by the component through a non default interface.
	 * This component exposes none.
	 * 
	 * @return always <code>null</code>
	 */
  public IWDExternalControllerInterface wdGetExternalInterface() {
    // No external interface exists, so callers must handle null.
    return null;
  }
  
  /**
   * The Location is looked up through a lazily loaded Class, and the result is cached in ownClass.
   * Static initializers run in order, so at this point ownClass is still null and loadClass always
   * runs once.
   */
  private static final Location logger = Location.getLocation(InternalLogviewerComp.ownClass == null ? (ownClass = loadClass("com.sap.sup.admin.logviewer.wdp.InternalLogviewerComp")) : InternalLogviewerComp.ownClass);
  static private Class ownClass;
  
  static private Class loadClass(String s) {
    try {
      return Class.forName(s);
    }
    catch (ClassNotFoundException cnfe) {
      // A missing class is turned into an Error, so the failure surfaces while the class is being
      // initialized rather than as a checked exception.
      NoClassDefFoundError ncdfe = new NoClassDefFoundError(cnfe.getMessage());
      throw ncdfe;
    }
  }
}
