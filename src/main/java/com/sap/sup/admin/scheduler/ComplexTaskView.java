package com.sap.sup.admin.scheduler;

/** This is the class containing all the event handler methods for all the 
 * action handling functionality of the view: "ComplexTaskView".*/
public class ComplexTaskView{
    /** Logger instance used to write the logs for the corresponding  
    /* view loaded at runtime.*/
    private static final com.sap.tc.logging.Location logger =  com.sap.tc.logging.Location.getLocation(ComplexTaskView.class);
    /** Variable wdThis is the handle to the generated view controller base class extension.*/
    private final com.sap.sup.admin.scheduler.wdp.IPrivateComplexTaskView wdThis;
    /** Variable wdContext is the direct handle to the corresponding context node of the view */
    private final com.sap.sup.admin.scheduler.wdp.IPrivateComplexTaskView.IContextNode wdContext;
    /** Variable wdControllerAPI is the direct handle to the generated view controller base
    /* class API extension*/ 
    private final com.sap.tc.webdynpro.progmodel.api.IWDViewController wdControllerAPI; 
    /** Variable wdComponentAPI is the direct handle to the generated component controller base
    /* class API extension. It can be used to call methods of the component controller directly */ 
    private final com.sap.tc.webdynpro.progmodel.api.IWDComponent wdComponentAPI;
    static{
        // Logged once when the class is loaded, not once per view instance, since this runs in a
        // static initializer.
        String content =  "$Id$";
        com.sap.tc.logging.Location.getLocation("ID.com.sap.tc.webdynpro").infoT(content);
    } 
  /**
   * Constructor of the coded part of the view controller. This method instantiates the member classes and you are supposed to use it only for initialization. Use wdDoInit() instead to your programming.<br> 
   * @param wdThis The controller that has this coded part. It is used as handle to the generated base class controller. 
   */
  public ComplexTaskView(com.sap.sup.admin.scheduler.wdp.IPrivateComplexTaskView wdThis) {
    // The remaining handles are all taken from wdThis, so it must be non-null before any of them
    // is read.
    this.wdThis = wdThis; 
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    // This assumes the view controller API returns a component; the handle is final and is fixed
    // for the life of this object.
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();

  }
  
  /**
   * This method is a hook method which is called by the Web Dynpro 
   * runtime to notify the view controller that the corresponding UI view is
   * initialized and ready to use, but not displayed yet. In this method the
   * view controller can perform some final initialization. <br>
   * The original purpose of this method is to fill the context with UI-specific data.
   */
  public void wdDoInit(){}

  /**
   * This method is a hook method which is called by the Web Dynpro 
   * runtime to notify this controller that the corresponding window is being closed.
   * Use this hook method e.g. for notifying other controllers of this event by firing a custom event.  
   */  
  public void wdDoExit(){}
  
  /**
   * This hook method is called by the Web Dynpro runtime for allowing the view 
   * controller to update the presentation. It should not contain any business 
   * logic.<br>
   * The original purpose of this method is to change the properties of UI 
   * elements (in particular visibilities, enabled states and styles).   
   * This method should be used when regularly triggered UI changes are
   * required.<br>
   * To avoid runtime overhead, it is strongly recommended that only obligatory code
   * is run here.
   * @param view The view controller corresponding to the component that hooks
   *                 this controller (could be a custom component)
   * @param firstTime true if the view is affected by a creation request (e.g.
   *                 reloading the component, replacing the controller usage,
   *                 replacing the window)
   */
  public static void wdDoModifyView(com.sap.sup.admin.scheduler.wdp.IPrivateComplexTaskView wdThis, com.sap.sup.admin.scheduler.wdp.IPrivateComplexTaskView.IContextNode wdContext, com.sap.tc.webdynpro.progmodel.api.IWDView view, boolean firstTime) {}
  /** Declared validating event handler. */
  public void onActionTabChanged(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {

    // Nothing in this view reacts to the tab change itself; the component controller decides what
    // every listener does with the event.
    wdThis.wdGetSchedulerCompController().fireTabChangedEvent();

  }
  /** Declared validating event handler. */
  public void onActionBack(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
    
    // The task definition is reverted before the plug fires, so the scheduler view never shows the
    // edits that were abandoned here.
    wdThis.wdGetSchedulerCompController().revertCurrentTaskDef();
    // Navigation goes last; any step added after it runs only once the plug has already been
    // requested.
    wdThis.wdFirePlugToSchedulerView();
    
  }//end of onActionBack


}
