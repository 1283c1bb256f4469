/*
 * Interface view of the download window: it only caches the generated controller handle and its
 * API objects. Its default inbound plug handler does nothing, so opening the window through that
 * plug runs no extra logic here.
 */
package com.sap.sup.admin.dumpscan;

import com.sap.sup.admin.dumpscan.wdp.IPrivateDownloadWindowInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public class DownloadWindowInterfaceView {
  private final static
  String ID = "$Id$";
  static {
    Location impl = Location.getLocation("ID.com.sap.tc.webdynpro");
    impl.infoT(ID);
  }
  private final static
  Location logger =Location.getLocation(DownloadWindowInterfaceView.class);
  private final IPrivateDownloadWindowInterfaceView wdThis; // own typed reference to generated superclass
  private final IWDViewController wdControllerAPI; // convenience
  private final IWDComponent wdComponentAPI; // convenience
  public DownloadWindowInterfaceView(IPrivateDownloadWindowInterfaceView wdThis) {
    this.wdThis = wdThis;
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }
  
  /**
   * Empty, so entering through the default plug leaves all state unchanged.
   */
  public void onPlugDefault(IWDCustomEvent wdEvent){
  }
}
