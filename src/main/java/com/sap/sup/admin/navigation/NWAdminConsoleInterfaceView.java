package com.sap.sup.admin.navigation;

import com.sap.sup.admin.navigation.wdp.IPrivateNWAdminConsoleInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/**
 * Interface view controller of the NWAdminConsole component.
 */
public class NWAdminConsoleInterfaceView
{
  private static final Location logger = Location.getLocation(NWAdminConsoleInterfaceView.class);
  private final IPrivateNWAdminConsoleInterfaceView         wdThis;       // actual type of controller
  private final IWDViewController     wdControllerAPI;
  private final IWDComponent         wdComponentAPI;

  /**
   * Logs this file's version identifier once, when the class is loaded.
   */
  static
  {
    String id = "$Id$";
    Location tmp = com.sap.tc.logging.Location.getLocation("ID.com.sap.tc.webdynpro");
    tmp.infoT(id);
  }

  /**
   * Default constructor. Use this constructor to create an instance of this class or a derived class.
   */
  public NWAdminConsoleInterfaceView( IPrivateNWAdminConsoleInterfaceView wdThis )
  {
    // Unlike the other controllers, this view keeps no context reference, only the controller and
    // component handles.
    this.wdThis = wdThis;

    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  
  /**
   * Handler of the default inbound plug; nothing to do here.
   *
   * @param wdEvent contains all information about the event occurred.
   */
  public void onPlugDefault(IWDCustomEvent wdEvent)
  {
  }
}
