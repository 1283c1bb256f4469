package com.sap.sup.admin.selfcheck;

import com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppInterface;
import com.sap.sup.admin.selfcheck.wdp.IPublicSelfCheckAppInterface;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * The <code>SelfCheckAppInterface</code> serves as the controller of SelfCheckAppInterface's component.
 */
public class SelfCheckAppInterface
{
  /**
   * Logging location of this controller.
   *
   * Trace methods: logger.debugT(String line) for debug level,
   * logger.infoT(String line) for info level,
   * logger.traceT(int severity, String line) for other severity levels.
   */
  private static final Location logger =
      Location.getLocation(SelfCheckAppInterface.class);

  /**
   * Runs once when the class is loaded and logs the "$Id$" keyword to the shared
   * "ID.com.sap.tc.webdynpro" location, not to this class's logger.
   */
  static
  {
    //versioning/tracing
    final String id = "$Id$";
    Location.getLocation("ID." + "com.sap.tc.webdynpro").infoT(id);
  }

  /**
   * Member variable for storing this <code>SelfCheckAppInterface</code> implementation
   * 
   * It is recommended that all access to features of this controller is done via this member.
   * Call only methods of this interface. Implement your extensions via the
   * hook methods.
   */
  private final IPrivateSelfCheckAppInterface wdThis;

  /**
   * Member variable for storing the local context of the SelfCheckAppInterface controller.
   * It contains all valid context node of this context.
   */
  private final IPublicSelfCheckAppInterface.IContextNode wdContext;

  /**
   * Member variable for storing the API of this <code>SelfCheckAppInterface</code> implementation
   */
  private final IWDController wdControllerAPI;

  /**
   * Member variable for storing the component API of this component
   */
  private final IWDComponent wdComponentAPI;

  /**
   * All fields are taken from wdThis; a wdThis whose wdGetAPI() returns null would fail here on
   * getComponent().
   */
  public SelfCheckAppInterface(IPrivateSelfCheckAppInterface wdThis)
  {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    // The component API is reached through the controller API, so it always belongs to the same
    // component as wdThis.
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  /**
   * Hook method called to notify that this <code>SelfCheckAppInterface</code> implementation and its context were set up and 
   * are ready to use.
   */
  public void wdDoInit()
  {
    //@@begin wdDoInit()
  
    //@@end 
  }

  /**
   * Hook method called to notify that this controller should release it's allocated resources
   */
  public void wdDoExit()
  {
    //@@begin wdDoExit()
  
    //@@end
  }

  //@@begin AFF0C37CCC000905B9850002B3E7DBEA.codeBehind
  //@@end
}
