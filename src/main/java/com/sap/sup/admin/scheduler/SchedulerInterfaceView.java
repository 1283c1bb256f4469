package com.sap.sup.admin.scheduler;

/** This is the class containing all the event handler methods for all the 
 * action handling functionality of the view: "SchedulerInterfaceView".*/
public class SchedulerInterfaceView{
    /** Logger instance used to write the logs for the corresponding  
    /* view loaded at runtime.*/
    private static final com.sap.tc.logging.Location logger =  com.sap.tc.logging.Location.getLocation(SchedulerInterfaceView.class);
    /** Variable wdThis is the handle to the generated view controller base class extension.*/
    private final com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerInterfaceView wdThis;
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
  public SchedulerInterfaceView(com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerInterfaceView wdThis) {
    // No context handle is kept for this view; only the controller and component handles are
    // stored.
    this.wdThis = wdThis; 
    this.wdControllerAPI = wdThis.wdGetAPI();
    // This assumes the view controller API returns a component; the handle is final and is fixed
    // for the life of this object.
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }
  
  /** Declared validating event handler. */
  public void onPlugDefault(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
  }


}
