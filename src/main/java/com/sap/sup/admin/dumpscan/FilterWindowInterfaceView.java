/*
 * Interface view of the filter window: the constructor caches the generated controller handle and
 * its API objects. The default inbound plug handler is empty, so the window opens without any
 * setup done here.
 */
package com.sap.sup.admin.dumpscan;

import com.sap.sup.admin.dumpscan.wdp.IPrivateFilterWindowInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public class FilterWindowInterfaceView {
  private final static
  String ID = "$Id$";
  static {
    Location impl = Location.getLocation("ID.com.sap.tc.webdynpro");
    impl.infoT(ID);
  }
  private final static
  Location logger =Location.getLocation(FilterWindowInterfaceView.class);
  private final IPrivateFilterWindowInterfaceView wdThis; // own typed reference to generated superclass
  private final IWDViewController wdControllerAPI; // convenience
  private final IWDComponent wdComponentAPI; // convenience
  public FilterWindowInterfaceView(IPrivateFilterWindowInterfaceView wdThis) {
    this.wdThis = wdThis;
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }
  
  /**
   * Empty, so entering through this plug runs no code in this class.
   */
  public void onPlugDefault(IWDCustomEvent wdEvent){
  }
}
