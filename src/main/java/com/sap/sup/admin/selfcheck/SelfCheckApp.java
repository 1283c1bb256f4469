package com.sap.sup.admin.selfcheck;

import com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckApp;
import com.sap.sup.admin.selfcheck.wdp.IPublicSelfCheckApp;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;

/**
 * The <code>SelfCheckApp</code> serves as the controller of SelfCheck's component.
 */
public class SelfCheckApp
{
  /**
   * Logging location of this controller.
   *
   * Trace methods: logger.debugT(String line) for debug level,
   * logger.infoT(String line) for info level,
   * logger.traceT(int severity, String line) for other severity levels.
   */
  private static final Location logger =
      Location.getLocation(SelfCheckApp.class);

  /**
   * The static block runs once per class load and writes the expanded "$Id$" keyword to the shared
   * "ID.com.sap.tc.webdynpro" location, independent of the logger field above.
   */
  static
  {
    //versioning/tracing
    final String id = "$Id$";
    Location.getLocation("ID." + "com.sap.tc.webdynpro").infoT(id);
  }

  /**
   * Member variable for storing this <code>SelfCheckApp</code> implementation
   * 
   * It is recommended that all access to features of this controller is done via this member.
   * Call only methods of this interface. Implement your extensions via the
   * hook methods.
   */
  private final IPrivateSelfCheckApp wdThis;

  /**
   * Member variable for storing the local context of the SelfCheckApp controller.
   * It contains all valid context node of this context.
   */
  private final IPublicSelfCheckApp.IContextNode wdContext;

  /**
   * Member variable for storing the API of this <code>SelfCheckApp</code> implementation
   */
  private final IWDComponent wdControllerAPI;

  /**
   * Member variable for storing the component API of this component
   */
  private final IWDComponent wdComponentAPI;

  /**
   * Every field is derived from the single private interface passed in, so the framework must hand
   * over a fully set up wdThis before this constructor runs.
   */
  public SelfCheckApp(IPrivateSelfCheckApp wdThis)
  {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    // The component API is fetched through the controller API, so both fields refer to the same
    // component as wdThis.
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  /**
   * Hook method called to notify that this <code>SelfCheckApp</code> implementation and its context were set up and 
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

  /**
   * Hook method called once per request processing and immediately before rendering.
   * 
   * @param isCurrentRoot Flag whether this component is the current root component.
   */
  public void wdDoPostProcessing(boolean isCurrentRoot)
  {
    //@@begin wdDoPostProcessing()
  
    //@@end 
  }

  /**
   * Hook method called just before navigating to the next view, that is, 
   * just before processing the navigation.
   * 
   * @param isCurrentRoot Flag whether this component is the current root component.
   */
  public void wdDoBeforeNavigation(boolean isCurrentRoot)
  {
    //@@begin wdDoBeforeNavigation()
  
    //@@end 
  }

  //@@begin 6ADF637AB51C1AE4B9840002B3E7DBEA.codeBehind
  //@@end
}
