package com.sap.sup.admin.webcontrep.webdynpro.wdp;

/**
 * <B>Delegating Implementation class of the interface {@link IPrivateAggregatorWindowInterfaceView} of the Web Dynpro view
 * <code>AggregatorWindowInterfaceView</code>.</B>
 **/

public class InternalAggregatorWindowInterfaceView
  implements IPrivateAggregatorWindowInterfaceView, com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate
{	

  /**
   * The logger of this location.
   */
  private static final com.sap.tc.logging.Location 
    logger = com.sap.tc.logging.Location
      .getLocation(InternalAggregatorWindowInterfaceView.classInternalAggregatorWindowInterfaceView == null ? (InternalAggregatorWindowInterfaceView.classInternalAggregatorWindowInterfaceView = loadClass("com.sap.sup.admin.webcontrep.webdynpro.wdp.InternalAggregatorWindowInterfaceView")) : InternalAggregatorWindowInterfaceView.classInternalAggregatorWindowInterfaceView);

  /**
   * The ALTER EGO as delivered during creation of this instance.
   */
  private final com.sap.tc.webdynpro.progmodel.gci.IGCIView wdAlterEgo;
  
  /**
   * A reference to the View Controller delegating to this instance of the Public Interface. 
   */
  private final com.sap.sup.admin.webcontrep.webdynpro.AggregatorWindowInterfaceView delegate;

  public com.sap.tc.webdynpro.progmodel.api.IWDNode wdGetRootNode()
  {
    // This view declares no context, so the root node is always null.
    return null;
  }
  
 /**
   * Creation method for an unnamed action creating the IWDAction. 
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateAction(com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateAggregatorWindowInterfaceView.WDActionEventHandler _evtHandler,String text)
  {

    // A null name creates an unnamed action.
    return wdAlterEgo.createAction(null, _evtHandler , text, null);

  }

 /**
   * Creation method for action named <code>actionName</code> 
   * responding to onAction<code>actionName</code> event.
   */
 public com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateNamedAction(com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateAggregatorWindowInterfaceView.WDActionEventHandler _evtHandler,
      String actionName, String text)
  {

    return wdAlterEgo.createAction(actionName, _evtHandler, text, null);

  }

  /**
   * Default Constructor for this class. The ALTER EGO is delivered during creation.
   */
  public InternalAggregatorWindowInterfaceView(com.sap.tc.webdynpro.progmodel.gci.IGCIView alterEgo)
  {
    wdAlterEgo = alterEgo;
    // No context to prepare, so the delegate is created right after storing the alter ego.
    delegate = new com.sap.sup.admin.webcontrep.webdynpro.AggregatorWindowInterfaceView(this);

  
  
  }
  
  public com.sap.tc.webdynpro.progmodel.api.IWDViewController wdGetAPI()
  {
    return wdAlterEgo;
  }
  
  /**
   * Logging only; this view's delegate has no init or exit work wired here.
   */
  public void wdDoInit()
  {
    logger.pathT("entering: wdDoInit");
    logger.pathT("exiting: wdDoInit");
  }
  
  public void wdDoExit()
  {
    logger.pathT("entering: wdDoExit");
    logger.pathT("exiting: wdDoExit");
  }
  
  /**
   * Dispatches the named event handler to the view controller.
   */
  public java.lang.Object wdInvokeEventHandler(String handlerName,com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent) throws java.lang.NoSuchMethodException
  {
    logger.pathT("entering: wdInvokeEventHandler",new Object[]{handlerName});
    try
    {
    	// "onPlugDefault" is the only handler dispatched; any other name throws
    	// NoSuchMethodException after the exit is logged.
    	if ("onPlugDefault".equals(handlerName))
      {
        delegate.onPlugDefault(wdEvent);
        return null;
      }
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + wdEvent.getName());
    }
    finally
    {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }
 


 
	public void onPlugDefault(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent)
	{
		delegate.onPlugDefault(wdEvent);
		
	}


	    

	
  /**
   * Creates the complete tree of UI elements in this view and returns the
   * root element.
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDViewElement wdCreateUITree()
  {
    com.sap.tc.webdynpro.progmodel.api.IWDViewElement view;
// The whole UI is one view container element named after the view itself, which embeds another
// view in this window interface.
view = wdAlterEgo.createElement(
       classIWDViewContainerUIElement == null ? classIWDViewContainerUIElement = loadClass(
       "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement") : classIWDViewContainerUIElement, 
         wdAlterEgo.getName());
	return view;
  }
  
  public void wdDoModifyView(com.sap.tc.webdynpro.progmodel.api.IWDView view, boolean firstTime)
  {
    logger.pathT("entering: doModifyView");
    logger.pathT("exiting: doModifyView");
  
  }

  static java.lang.Class classInternalAggregatorWindowInterfaceView;
  static java.lang.Class classIWDViewContainerUIElement;

  static java.lang.Class loadClass(java.lang.String name)
  {
    try
    {
      return java.lang.Class.forName(name);
    }
    catch (ClassNotFoundException e)
    {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
