/*
 * Connects the Web Dynpro runtime to the AggregatorView controller. The runtime passes an IGCIView
 * to the constructor, which builds the root context node, creates the controller and registers the
 * CloseButtonClicked action. Lifecycle calls, view modification and event dispatch are logged and
 * passed on to the controller. wdCreateUITree builds a flow-layout container holding a localized
 * text view and a nested grid-layout container whose button fires CloseButtonClicked. UI element
 * classes are loaded by name on first use and kept in static fields.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

/**
 * <B>Delegating Implementation class of the interface {@link IPrivateAggregatorView} of the Web Dynpro view
 * <code>AggregatorView</code>.</B>
 **/

public class InternalAggregatorView
  implements IPrivateAggregatorView, com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate
{	

  /**
   * The logger of this location.
   */
  private static final com.sap.tc.logging.Location 
    logger = com.sap.tc.logging.Location
      .getLocation(InternalAggregatorView.classInternalAggregatorView == null ? (InternalAggregatorView.classInternalAggregatorView = loadClass("com.sap.sup.admin.webcontrep.webdynpro.wdp.InternalAggregatorView")) : InternalAggregatorView.classInternalAggregatorView);

  /**
   * The ALTER EGO as delivered during creation of this instance.
   */
  private final com.sap.tc.webdynpro.progmodel.gci.IGCIView wdAlterEgo;
  
  /**
   * A reference to the View Controller delegating to this instance of the Public Interface. 
   */
  private final com.sap.sup.admin.webcontrep.webdynpro.AggregatorView delegate;

 
 
  
  /** The metadata/infoobject of the context node <code>Context</code>*/
  
  com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo infoContext =
    com.sap.tc.webdynpro.progmodel.gci.GCIContext.createNode("Context", 
     null, true, true, false, true,  false,true, null, (com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo[]) null, (com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo[]) null);
  
  
  /**
   * the actual container for node <code>Context</code>.
   */

  private com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateAggregatorView.IContextNode contextNode;
  
  /**
   * initialization of Context node
   */

  private void wdInitContextNode()
  {
    
    // A null parent makes this the root node. It runs before the controller is built in the
    // constructor, so a controller that reads wdGetContext() while it is being constructed gets
    // this node rather than null.
    this.contextNode = new com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateAggregatorView.IContextNode(this, this.infoContext,
      (com.sap.tc.webdynpro.progmodel.context.Node) null);
    
  }
  
    /**
     * standard method called by the WD framework to obtain the
     * root node of the view's context - here returns <code>Context</code> node.
     * @return contextNode <code>Context</code>
     */

  public com.sap.tc.webdynpro.progmodel.api.IWDNode wdGetRootNode()
  {
    // Returns the same object as wdGetContext, typed more loosely for the runtime.
    return this.contextNode;
  }
  
  /**
   * Public Context Access: Returns the Context Node <code>Context</code>
   * @return contextNode <code>Context</code>
   */

  public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateAggregatorView.IContextNode wdGetContext()
  {
    return this.contextNode;
  }
    
    




 /**
   * Accessor to the action object for action <code>CloseButtonClicked</code>
   * of event handler <code>onActionCloseButtonClicked</code>.
   */
   public com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetCloseButtonClickedAction() {
    // Looks the action up by the name registered in the constructor, so the string must match the
    // one used there and in the button binding.
    return wdAlterEgo.getAction("CloseButtonClicked");
  }

 /**
   * Creation method for an unnamed action creating the IWDAction. 
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateAction(com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateAggregatorView.WDActionEventHandler _evtHandler,String text)
  {

    // A null name gives an unnamed action that only the returned object refers to.
    return wdAlterEgo.createAction(null, _evtHandler , text, null);

  }

 /**
   * Creation method for action named <code>actionName</code> 
   * responding to onAction<code>actionName</code> event.
   */
 public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateNamedAction(com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateAggregatorView.WDActionEventHandler _evtHandler,
      String actionName, String text)
  {

    // The name passed here is the one later lookups such as getAction use.
    return wdAlterEgo.createAction(actionName, _evtHandler, text, null);

  }

  /**
   * Default Constructor for this class. The ALTER EGO is delivered during creation.
   */
  public InternalAggregatorView(com.sap.tc.webdynpro.progmodel.gci.IGCIView alterEgo)
  {
    // Must be set first, because wdInitContextNode and the action registration below both go
    // through it.
    wdAlterEgo = alterEgo;
    this.wdInitContextNode();
    // The controller gets this instance, so it can reach the context and actions through it.
    delegate = new com.sap.sup.admin.webcontrep.webdynpro.AggregatorView(this);

  
  // Registered during construction, which comes before any wdCreateUITree call, so the getAction
  // lookup when the button is built finds it. The text arguments are empty strings.
  wdAlterEgo.createAction("CloseButtonClicked",  
  com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateAggregatorView.WDActionEventHandler.CLOSE_BUTTON_CLICKED,  "" ,  ""  );
  
    
  }
  
  /**
   * The view controller API is the IGCIView object passed to the constructor.
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDViewController wdGetAPI()
  {
    return wdAlterEgo;
  }
  
  public void wdDoInit()
  {
    // There is no try/finally here, so the exit trace is skipped if the controller throws.
    logger.pathT("entering: wdDoInit");
    delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }
  
  public void wdDoExit()
  {
    logger.pathT("entering: wdDoExit");
    delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }
  
  /**
   * Dispatches the named event handler to the view controller.
   */
  public java.lang.Object wdInvokeEventHandler(String handlerName,com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) throws java.lang.NoSuchMethodException
  {
    // The handler name is logged as a parameter of the entry trace.
    logger.pathT("entering: wdInvokeEventHandler",new Object[]{handlerName});
    try
    {
      // This is the only handler name dispatched. It returns null because the handler gives back
      // no value.
      if ("onActionCloseButtonClicked".equals(handlerName))
      {
        delegate.onActionCloseButtonClicked(wdEvent);
        return null;
      }
      // Any other name fails. The message reads the event's name, so a null wdEvent raises a
      // NullPointerException instead.
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + wdEvent.getName());
    }
    finally
    {
      // Runs on both the normal return and the throw, so every entry trace gets a matching exit.
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }
 


 
	public void onActionCloseButtonClicked(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent)
	{
		// Calls the controller directly, skipping the logging and name dispatch of
		// wdInvokeEventHandler.
		delegate.onActionCloseButtonClicked(wdEvent);
		
	}

/**
 * Return implementation of accessor to the public interface of controller <code>WCRApp</code>.
 * 
 */
 public com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp wdGetWCRAppController()
  {
    // Fetches the component's public interface registered under "WCRApp". The cast fails with
    // ClassCastException if that object is not an IPublicWCRApp.
    return (com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp)wdAlterEgo
	    .getComponentGCI().getPublicInterface("WCRApp");
  }
	    

	
  /**
   * Creates the complete tree of UI elements in this view and returns the
   * root element.
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDViewElement wdCreateUITree()
  {
    // Uses the cached Class if present; otherwise loads it by name and stores it, so later trees
    // reuse the same object.
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer 
      _RootUIElementContainer = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer) wdAlterEgo.createElement(
        (InternalAggregatorView.classIWDTransparentContainer == null ? (InternalAggregatorView.classIWDTransparentContainer = InternalAggregatorView.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : InternalAggregatorView.classIWDTransparentContainer),
          "RootUIElementContainer");
    // The root container arranges its children with a flow layout.
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout 
      _RootUIElementContainer__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout) _RootUIElementContainer.createLayout(
        (InternalAggregatorView.classIWDFlowLayout == null ? (InternalAggregatorView.classIWDFlowLayout = InternalAggregatorView.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : InternalAggregatorView.classIWDFlowLayout));
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView 
      _DefaultTextView = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView) wdAlterEgo.createElement(
        (InternalAggregatorView.classIWDTextView == null ? (InternalAggregatorView.classIWDTextView = InternalAggregatorView.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : InternalAggregatorView.classIWDTextView),
          "DefaultTextView");
    // The text comes from the localized text key, not from a literal.
    _DefaultTextView.setText(wdAlterEgo.getLocalizedText("view.AggregatorView.DefaultTextView.text"));
    // Flow layout data matches the flow layout of the parent container.
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData 
      _DefaultTextView__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData) _DefaultTextView.createLayoutData(
        (InternalAggregatorView.classIWDFlowData == null ? (InternalAggregatorView.classIWDFlowData = InternalAggregatorView.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : InternalAggregatorView.classIWDFlowData));
    // Children are added in display order: the text view first, then the button container.
    _RootUIElementContainer.addChild(_DefaultTextView);
    _RootUIElementContainer.addChild(wdCreateUITreeForTransparentContainer1());
	return _RootUIElementContainer;
  }
  
  /**
  * Called by the main UI creator to create the view subtree with root element
  * <code>TransparentContainer1</code>.
  */
  private com.sap.tc.webdynpro.progmodel.api.IWDUIElement wdCreateUITreeForTransparentContainer1()
  {
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer 
      _TransparentContainer1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer) wdAlterEgo.createElement(
        (InternalAggregatorView.classIWDTransparentContainer == null ? (InternalAggregatorView.classIWDTransparentContainer = InternalAggregatorView.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : InternalAggregatorView.classIWDTransparentContainer),
          "TransparentContainer1");
    // Flow data because this container sits inside the root's flow layout.
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData 
      _TransparentContainer1__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData) _TransparentContainer1.createLayoutData(
        (InternalAggregatorView.classIWDFlowData == null ? (InternalAggregatorView.classIWDFlowData = InternalAggregatorView.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : InternalAggregatorView.classIWDFlowData));
    // Its own children, here only the button, are arranged in a grid.
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout 
      _TransparentContainer1__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout) _TransparentContainer1.createLayout(
        (InternalAggregatorView.classIWDGridLayout == null ? (InternalAggregatorView.classIWDGridLayout = InternalAggregatorView.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : InternalAggregatorView.classIWDGridLayout));
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton 
      _Button1 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton) wdAlterEgo.createElement(
        (InternalAggregatorView.classIWDButton == null ? (InternalAggregatorView.classIWDButton = InternalAggregatorView.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : InternalAggregatorView.classIWDButton),
          "Button1");
    _Button1.setText(wdAlterEgo.getLocalizedText("view.AggregatorView.TransparentContainer1.Button1.text"));
    // Binds the button to the action registered in the constructor under the same name.
    _Button1.setOnAction(wdAlterEgo.getAction("CloseButtonClicked"));
    // Grid data matches the grid layout of the enclosing container.
    com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData 
      _Button1__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData) _Button1.createLayoutData(
        (InternalAggregatorView.classIWDGridData == null ? (InternalAggregatorView.classIWDGridData = InternalAggregatorView.loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : InternalAggregatorView.classIWDGridData));
    _TransparentContainer1.addChild(_Button1);
	return _TransparentContainer1;
  }
    
  public void wdDoModifyView(com.sap.tc.webdynpro.progmodel.api.IWDView view, boolean firstTime)
  {
    logger.pathT("entering: doModifyView");
    // The controller's static method receives this instance, the root context node and the view,
    // and applies its changes with the firstTime flag.
    com.sap.sup.admin.webcontrep.webdynpro.AggregatorView.wdDoModifyView(this, wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");
  
  }

  /**
   * Class caches shared by all instances; each is null until its first loadClass call.
   */
  static java.lang.Class classInternalAggregatorView;
  static java.lang.Class classIWDTransparentContainer;
  static java.lang.Class classIWDFlowLayout;
  static java.lang.Class classIWDTextView;
  static java.lang.Class classIWDFlowData;
  static java.lang.Class classIWDGridLayout;
  static java.lang.Class classIWDButton;
  static java.lang.Class classIWDGridData;

  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so it can be
   * used in static field initializers and in expressions.
   */
  static java.lang.Class loadClass(java.lang.String name)
  {
    try
    {
      return java.lang.Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      // The cast is needed because initCause returns Throwable. The original exception is kept as
      // the cause.
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
