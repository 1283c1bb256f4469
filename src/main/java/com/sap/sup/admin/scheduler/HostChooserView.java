package com.sap.sup.admin.scheduler;

/** This is the class containing all the event handler methods for all the 
 * action handling functionality of the view: "HostChooserView".*/
public class HostChooserView{
    /** Logger instance used to write the logs for the corresponding  
    /* view loaded at runtime.*/
    private static final com.sap.tc.logging.Location logger =  com.sap.tc.logging.Location.getLocation(HostChooserView.class);
    /** Variable wdThis is the handle to the generated view controller base class extension.*/
    private final com.sap.sup.admin.scheduler.wdp.IPrivateHostChooserView wdThis;
    /** Variable wdContext is the direct handle to the corresponding context node of the view */
    private final com.sap.sup.admin.scheduler.wdp.IPrivateHostChooserView.IContextNode wdContext;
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
  public HostChooserView(com.sap.sup.admin.scheduler.wdp.IPrivateHostChooserView wdThis) {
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
  public static void wdDoModifyView(com.sap.sup.admin.scheduler.wdp.IPrivateHostChooserView wdThis, com.sap.sup.admin.scheduler.wdp.IPrivateHostChooserView.IContextNode wdContext, com.sap.tc.webdynpro.progmodel.api.IWDView view, boolean firstTime) {}
  /** Hook method called to calculate the value of a bound UI element property. */
  public boolean getUiSelect(com.sap.sup.admin.scheduler.wdp.IPrivateHostChooserView.IUiElement element )
  {

    // The property is true as soon as any host row is multi-selected, and false for an empty node.
    // For example, with 3 hosts and only index 2 selected, it returns true on the third pass.
    com.sap.sup.admin.scheduler.wdp.IPrivateHostChooserView.IHostNode hostNode = wdContext.nodeHost();
    // The size check only skips the loop; with zero hosts the loop would not run anyway and the
    // result would still be false.
    if (hostNode.size() > 0) {
	int size = hostNode.size();
	for(int i=0; i<size; i++){
	  // The loop stops at the first selected row, so its cost grows with how far in that row sits.
	  if (hostNode.isMultiSelected(i)) {
	    return true;
	  }
	}
    }
    return false;
  }
  /** Hook method called to calculate the value of a bound UI element property. */
  public boolean getUiSelectAll(com.sap.sup.admin.scheduler.wdp.IPrivateHostChooserView.IUiElement element )
  {
    // Select-all is offered only when at least one host exists, no matter how many hosts are
    // already selected.
    if (wdContext.nodeHost().size() > 0) {
	  return true;
    }
    return false;
  }
  /** Declared validating event handler. */
  public void onActionCancel(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {

    closePopup();

  }
  /** Declared validating event handler. */
  public void onActionSelect(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {

    // The popup is destroyed before the event fires, so listeners of the event no longer see an
    // open chooser window.
    closePopup();
    wdThis.wdGetSchedulerCompController().fireComplexTaskViewEvent();


  }
  /** Declared validating event handler. */
  public void onActionSelectAll(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {

    // Every host gets the same value from the SelectAll attribute, so clearing it deselects all
    // rows and setting it selects all rows. An empty node changes nothing.
    com.sap.sup.admin.scheduler.wdp.IPrivateHostChooserView.IHostNode hostNode = wdContext.nodeHost();
	 int size = hostNode.size();
    for(int i=0; i<size; i++){
     
	  hostNode.setSelected(i, wdContext.currentContextElement().getSelectAll());
    }


  }
  /** Declared validating event handler. */
  public void onActionCheckEmptySelection(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {

  }
  
  private void closePopup(){

    // The Popup element must hold the window instance that opened this chooser; both the Cancel
    // and Select actions rely on it.
    com.sap.tc.webdynpro.services.session.api.IWDWindow popup = wdContext.currentPopupElement().getInstance();
    // Destroying the window ends the popup; this view cannot reach it again afterwards.
    popup.destroy();
  }


}
