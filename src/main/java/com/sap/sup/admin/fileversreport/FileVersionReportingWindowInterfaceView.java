/*
 * A window interface view controller that keeps the generated handle wdThis, and from it the
 * controller and component APIs, fixed at construction. Its only event handler belongs to the
 * default inbound plug, and static initialization logs the id string once.
 */
package com.sap.sup.admin.fileversreport;

import com.sap.sup.admin.fileversreport.wdp.IPrivateFileVersionReportingWindowInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public class FileVersionReportingWindowInterfaceView
{
  private static final Location logger = Location.getLocation(FileVersionReportingWindowInterfaceView.class);
  
  static
  {
    final String id = "$Id$";
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }

  private final IPrivateFileVersionReportingWindowInterfaceView wdThis;
  private final IWDViewController wdControllerAPI;
  private final IWDComponent wdComponentAPI;

  /**
   * The controller and component APIs both come from wdThis.wdGetAPI(), so they always belong to
   * the same controller.
   */
  public FileVersionReportingWindowInterfaceView(IPrivateFileVersionReportingWindowInterfaceView wdThis)
  {
    this.wdThis = wdThis;
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  public void onPlugDefault(IWDCustomEvent wdEvent )
  {
  }
}
