/*
 * Holds the window-interface controller for the aggregator window, caching its controller and
 * component handles when it is built. Its default plug handler has an empty body, so entering the
 * window by that plug runs no code of its own.
 */
package com.sap.sup.admin.webcontrep.webdynpro;

import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateAggregatorWindowInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public class AggregatorWindowInterfaceView {

  private static final Location logger = Location.getLocation(AggregatorWindowInterfaceView.class);
  private final IPrivateAggregatorWindowInterfaceView wdThis;
  private final IWDViewController wdControllerAPI;
  private final IWDComponent wdComponentAPI;

  static {
    final String id = "$Id$";
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }

  public AggregatorWindowInterfaceView(IPrivateAggregatorWindowInterfaceView wdThis) {
    this.wdThis = wdThis;
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  /**
   * Called by the framework when the window is entered through its default plug; nothing happens
   * here beyond the framework's own navigation.
   */
  public void onPlugDefault(IWDCustomEvent wdEvent ) {
    //@@ begin onPlugDefault(ServerEvent)
    //@@ end
  }


}
