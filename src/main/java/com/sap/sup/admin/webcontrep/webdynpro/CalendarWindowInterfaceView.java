/*
 * Holds the window-interface controller for the calendar window, keeping its controller and
 * component handles from construction. Entering through the default plug triggers an empty
 * handler, so any setup happens in the calendar view itself.
 */
package com.sap.sup.admin.webcontrep.webdynpro;

import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateCalendarWindowInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public class CalendarWindowInterfaceView {

  private static final Location logger = Location.getLocation(CalendarWindowInterfaceView.class);
  private final IPrivateCalendarWindowInterfaceView wdThis;
  private final IWDViewController wdControllerAPI;
  private final IWDComponent wdComponentAPI;

  static {
    final String id = "$Id$";
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }

  public CalendarWindowInterfaceView(IPrivateCalendarWindowInterfaceView wdThis) {
    this.wdThis = wdThis;
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  /**
   * Framework callback for the default inbound plug; the empty body means opening the window runs
   * no extra logic.
   */
  public void onPlugDefault(IWDCustomEvent wdEvent ) {
    //@@ begin onPlugDefault(ServerEvent)
    //@@ end
  }


}
