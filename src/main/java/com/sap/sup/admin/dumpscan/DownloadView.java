/*
 * Backs the view shown in the download window, and its only behaviour is the close action. That
 * action hands control to the Tda component controller by firing its close-download-window event
 * rather than closing anything itself. Init, exit and view modification are empty hooks, and the
 * constructor just caches the controller handle, context and API objects.
 */
package com.sap.sup.admin.dumpscan;

import com.sap.sup.admin.dumpscan.wdp.IPrivateDownloadView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public class DownloadView {
  private final static
  String ID = "$Id$";
  static {
    Location impl = Location.getLocation("ID.com.sap.tc.webdynpro");
    impl.infoT(ID);
  }
  private final static
  Location logger =Location.getLocation(DownloadView.class);
  private final IPrivateDownloadView wdThis; // own typed reference to generated superclass
  private final IPrivateDownloadView.IContextNode wdContext; // own typed context reference
  private final IWDViewController wdControllerAPI; // convenience
  private final IWDComponent wdComponentAPI; // convenience
  public DownloadView(IPrivateDownloadView wdThis) {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }
  
  public void wdDoInit(){}

  public void wdDoExit() {
  }

  public static void wdDoModifyView(IPrivateDownloadView wdThis, IPrivateDownloadView.IContextNode wdContext, IWDView view, boolean firstTime) {
  }

   
  public void onActioncloseWindow(IWDCustomEvent wdEvent){
    
    // Closing is left to whatever listens for this event on the component controller.
    wdThis.wdGetTdaCompController().fireCloseDownloadWindowEvent();
  
  }
  }
