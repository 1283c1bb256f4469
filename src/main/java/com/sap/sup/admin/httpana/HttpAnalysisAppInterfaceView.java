/*
 * Handles the default inbound plug of the application interface view, and that handler does
 * nothing. The constructor takes the generated private interface and keeps it, its view controller
 * and that controller's component. The static block writes an identification string as an info
 * trace to the Web Dynpro location once, when the class loads.
 */
package com.sap.sup.admin.httpana;

import com.sap.sup.admin.httpana.wdp.IPrivateHttpAnalysisAppInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/**
 * This view is used to define plug handling for the application interface.
 */
public class HttpAnalysisAppInterfaceView {

  private static final Location logger = Location.getLocation(HttpAnalysisAppInterfaceView.class);
  
  static {
    final String id = "$Id$";
    final Location location = Location.getLocation("ID.com.sap.tc.webdynpro");
    location.infoT(id);
  }

  private final IPrivateHttpAnalysisAppInterfaceView wdThis;

  private final IWDViewController wdControllerAPI;

  private final IWDComponent wdComponentAPI;

  public HttpAnalysisAppInterfaceView(final IPrivateHttpAnalysisAppInterfaceView wdThis) {
    this.wdThis = wdThis;
    this.wdControllerAPI = wdThis.wdGetAPI();
    // The component is reached through the controller API, so the passed interface must already
    // return its controller.
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  /**
   * Handler of the default inbound plug; does nothing.
   */
  public void onPlugDefault(final IWDCustomEvent wdEvent) {
  }
}
