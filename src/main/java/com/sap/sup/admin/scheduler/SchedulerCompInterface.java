package com.sap.sup.admin.scheduler;

/** This is the class containing all the event handler methods for all the 
 * action handling functionality of the interface view: "SchedulerCompInterface".*/
public class SchedulerCompInterface{
    /** Logger instance used to write the logs for the corresponding 
    /* interface view loaded at runtime.*/
    private static final com.sap.tc.logging.Location logger =  com.sap.tc.logging.Location.getLocation(SchedulerCompInterface.class);
    /** Variable wdThis is the handle to the generated interface view controller base class extension.*/
    private final com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerCompInterface wdThis;
    /** Variable wdContext is the direct handle to the corresponding context node of the interface view */
    private final com.sap.sup.admin.scheduler.wdp.IPublicSchedulerCompInterface.IContextNode wdContext;
    /** Variable wdControllerAPI is the direct handle to the generated interface view controller base
    /* class API extension*/ 
    private final com.sap.tc.webdynpro.progmodel.api.IWDController wdControllerAPI; 
    /** Variable wdComponentAPI is the direct handle to the generated component controller base
    /* class API extension. It can be used to call methods of the component controller directly */ 
    private final com.sap.tc.webdynpro.progmodel.api.IWDComponent wdComponentAPI;
    static{
        // Logged once when the class is loaded, not once per instance, since this runs in a static
        // initializer.
        String content =  "$Id$";
        com.sap.tc.logging.Location.getLocation("ID.com.sap.tc.webdynpro").infoT(content);
    } 
  /**
   * Constructor of the coded part of the interface view controller. This method instantiates the member classes and you are supposed to use it only for initialization. Use wdDoInit() instead to your programming.<br> 
   * @param wdThis The interface controller that has this coded part. It is used as handle to the generated base class interface controller. 
   */
  public SchedulerCompInterface(com.sap.sup.admin.scheduler.wdp.IPrivateSchedulerCompInterface wdThis) {
    this.wdThis = wdThis; 
    // The context here is typed through the public interface, so only what that interface exposes
    // can be reached through this field.
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    // This assumes the controller API returns a component; the handle is final and is fixed for
    // the life of this object.
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }
  
  /**
   * This method is a hook method which is called by the Web Dynpro 
   * runtime to notify this component interface controller that the parent component has been instantiated
   * and that initialization of the Web Dynpro component has been started.<br>
   * In this hook method you are not allowed to access any embedded components,
   * as they have not yet been properly instantiated by the runtime. 
   * Attempting to access an embedded component here will lead to an exception. 
   * Use wdDoPostInit() for that purpose instead.
   */
  public void wdDoInit() {}

  /**
   * This method is a hook method which is called by the Web Dynpro 
   * runtime to notify this component interface controller that all active
   * interface views are unloaded and perform cleanup actions,
   * whenever necessary. 
   * Use this hook method e.g. for cleaning up some global resources created in the 
   * wdDoInit() method. 
   */  
  public void wdDoExit() {}

}
