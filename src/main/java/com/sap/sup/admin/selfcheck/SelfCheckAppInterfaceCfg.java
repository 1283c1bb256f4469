package com.sap.sup.admin.selfcheck;

import com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppInterfaceCfg;
import com.sap.sup.admin.selfcheck.wdp.IPublicSelfCheckAppInterfaceCfg;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * The <code>SelfCheckAppInterfaceCfg</code> serves as the controller of SelfCheckAppInterfaceCfg's component.
 */
public class SelfCheckAppInterfaceCfg
{
  /**
   * Logging location of this controller.
   *
   * Trace methods: logger.debugT(String line) for debug level,
   * logger.infoT(String line) for info level,
   * logger.traceT(int severity, String line) for other severity levels.
   */
  private static final Location logger =
      Location.getLocation(SelfCheckAppInterfaceCfg.class);

  /**
   * Executed once per class load; logs the "$Id$" keyword under the shared
   * "ID.com.sap.tc.webdynpro" location rather than the class logger.
   */
  static
  {
    //versioning/tracing
    final String id = "$Id$";
    Location.getLocation("ID." + "com.sap.tc.webdynpro").infoT(id);
  }

  /**
   * Member variable for storing this <code>SelfCheckAppInterfaceCfg</code> implementation
   * 
   * It is recommended that all access to features of this controller is done via this member.
   * Call only methods of this interface. Implement your extensions via the
   * hook methods.
   */
  private final IPrivateSelfCheckAppInterfaceCfg wdThis;

  /**
   * Member variable for storing the local context of the SelfCheckAppInterfaceCfg controller.
   * It contains all valid context node of this context.
   */
  private final IPublicSelfCheckAppInterfaceCfg.IContextNode wdContext;

  /**
   * Member variable for storing the API of this <code>SelfCheckAppInterfaceCfg</code> implementation
   */
  private final IWDController wdControllerAPI;

  /**
   * Member variable for storing the component API of this component
   */
  private final IWDComponent wdComponentAPI;

  /**
   * Fields are filled only from wdThis, so the framework must supply an initialized private
   * interface before construction.
   */
  public SelfCheckAppInterfaceCfg(IPrivateSelfCheckAppInterfaceCfg wdThis)
  {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    // The component API is obtained via the controller API and therefore refers to the component
    // that owns wdThis.
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  /**
   * Hook method called to notify that this <code>SelfCheckAppInterfaceCfg</code> implementation and its context were set up and 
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

  //@@begin 3C2BF10E8A02032DB9830002B3E7DBEA.codeBehind
  //@@end
}
