package com.sap.sup.admin.selfcheck;

import com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/**
 * The <code>SelfCheckAppInterfaceView</code> serves as the view controller for the <code>SelfCheckAppInterfaceView</code>
 * view.
 */
public class SelfCheckAppInterfaceView
{
  /**
   * Logging location of this controller.
   *
   * Trace methods: logger.debugT(String line) for debug level,
   * logger.infoT(String line) for info level,
   * logger.traceT(int severity, String line) for other severity levels.
   */
  private static final Location logger =
      Location.getLocation(SelfCheckAppInterfaceView.class);

  /**
   * Runs once when the class loads and writes the "$Id$" keyword to the shared
   * "ID.com.sap.tc.webdynpro" location.
   */
  static
  {
    //versioning/tracing
    final String id = "$Id$";
    Location.getLocation("ID." + "com.sap.tc.webdynpro").infoT(id);
  }

  /**
   * Member variable for storing this <code>SelfCheckAppInterfaceView</code> implementation. 
   * 
   * It is recommended that all access to features of this controller is done via this member.
   * Call only methods of this interface. Implement your extensions via the
   * hook methods.
   */
  private final IPrivateSelfCheckAppInterfaceView wdThis;

  /**
   * Member variable for storing the API of this <code>SelfCheckAppInterfaceView</code> implementation. 
   */
  private final IWDViewController wdControllerAPI;

  /**
   * Member variable for storing the component API of this component
   */
  private final IWDComponent wdComponentAPI;

  /**
   * This view keeps no local context field; context values are written through the SelfCheckApp
   * controller instead.
   */
  public SelfCheckAppInterfaceView(IPrivateSelfCheckAppInterfaceView wdThis)
  {
    this.wdThis = wdThis;
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }
  //@@begin 6842909D0B9302D30B3ED15138019384.codeBehind
  //@@end
  //$$begin 6842909D0B9302D30B3ED15138019384
   
   
   public void onPlugDefault(IWDCustomEvent wdEvent, String solution_name, String landscape_name,
                             String product_name, String product_sid) {
      // Set source values to context
      wdThis.wdGetSelfCheckAppController().wdGetContext().currentContextElement().setSolution_name(solution_name);
      // Each value goes to the current element of the SelfCheckApp controller context, so views
      // reading that controller see the plug parameters; null parameters are stored as they come.
      wdThis.wdGetSelfCheckAppController().wdGetContext().currentContextElement().setLandscape_name(landscape_name);
      wdThis.wdGetSelfCheckAppController().wdGetContext().currentContextElement().setProduct_name(product_name);
      wdThis.wdGetSelfCheckAppController().wdGetContext().currentContextElement().setProduct_sid(product_sid);
   }
  //$$end
}
