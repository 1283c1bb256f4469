package com.sap.sup.admin.navigation;

import com.sap.sup.admin.navigation.wdp.IPrivateNWAdminConsoleInterfaceCfg;
import com.sap.sup.admin.navigation.wdp.IPublicNWAdminConsoleInterfaceCfg;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * Configuration interface controller of the NWAdminConsole component.
 */
public class NWAdminConsoleInterfaceCfg
{
  // ///////////////////////////////////////////////////////////////////
  // Additional declarations
  // ///////////////////////////////////////////////////////////////////

  private static final Location logger = Location.getLocation(NWAdminConsoleInterfaceCfg.class);

  /**
   * Internal type---intended for framework use only.
   */
  private final IPrivateNWAdminConsoleInterfaceCfg wdThis;

  /**
   * Internal type---intended for framework use only.
   */
  private final IPublicNWAdminConsoleInterfaceCfg.IContextNode wdContext;

  /**
   * Internal type---intended for framework use only.
   */
  private final IWDController wdControllerAPI;

  /**
   * Internal type---intended for framework use only.
   */
  private final IWDComponent wdComponentAPI;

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
   * Default constructor. Use this constructor to create an instance of this
   * class or a derived class.
   */
  public NWAdminConsoleInterfaceCfg(IPrivateNWAdminConsoleInterfaceCfg wdThis)
  {
    // All controller handles are taken from wdThis in the constructor, so wdThis must already give
    // access to its context and component.
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    // The component handle is kept for use by other controller code, even though this class does
    // nothing with it.
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  /**
   * Hook method called when the controller is initialized.
   */
  public void wdDoInit()
  {
    // Do nothing
  }

  /**
   * Hook method called when the component is exited.
   */
  public void wdDoExit()
  {
    // Do nothing
  }

}
