package com.sap.sup.admin.navigation;

import com.sap.sup.admin.navigation.wdp.IPrivateNWAdminConsoleInterface;
import com.sap.sup.admin.navigation.wdp.IPublicNWAdminConsoleInterface;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * Interface controller of the NWAdminConsole component.
 */
public class NWAdminConsoleInterface
{

  // ///////////////////////////////////////////////////////////////////
  // Additional declarations
  // ///////////////////////////////////////////////////////////////////

  private static final Location logger = Location.getLocation(NWAdminConsoleInterface.class);

  /**
   * Internal type---intended for framework use only.
   */
  private final IPrivateNWAdminConsoleInterface wdThis;

  /**
   * Internal type---intended for framework use only.
   */
  private final IPublicNWAdminConsoleInterface.IContextNode wdContext;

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
  public NWAdminConsoleInterface(IPrivateNWAdminConsoleInterface wdThis)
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
