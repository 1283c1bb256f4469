/*
 * Window interface view controller whose default plug copies the six startup parameters into the
 * TdaComp controller's current context element. The entry view later reads self_test from there to
 * decide whether to show the self-test control.
 */
package com.sap.sup.admin.dumpscan;

import com.sap.sup.admin.dumpscan.wdp.IPrivateTDAWindowInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public class TDAWindowInterfaceView
{
  private final static Location logger = Location.getLocation(TDAWindowInterfaceView.class);
  private final com.sap.sup.admin.dumpscan.wdp.IPrivateTDAWindowInterfaceView wdThis;
  // convenience - may be useful e.g. for navigation, context nodes binding and dirty state propagation
  private final IWDViewController wdControllerAPI;
  private final IWDComponent wdComponentAPI;

  static
  {
    String id = "$Id$";
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }

  /**
   * Keeps the generated controller handle and the controller and component APIs for use by the
   * plug handler.
   */
  public TDAWindowInterfaceView(IPrivateTDAWindowInterfaceView wdThis)
  {
    this.wdThis = wdThis;

    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  /**
   * Default plug: stores the startup parameters in the TdaComp controller context.
   *
   */
  public void onPlugDefault(IWDCustomEvent wdEvent, final String solution_name, final String product_name, final String landscape_name, final String product_installnr, final String product_sid, final String self_test)
  {
    // The values are stored exactly as received; a null or empty self_test keeps the self-test
    // control hidden in the entry view.
    wdThis.wdGetTdaCompController().wdGetContext().currentContextElement().setSolution_name(solution_name);
    wdThis.wdGetTdaCompController().wdGetContext().currentContextElement().setLandscape_name(landscape_name);
    wdThis.wdGetTdaCompController().wdGetContext().currentContextElement().setProduct_name(product_name);
    wdThis.wdGetTdaCompController().wdGetContext().currentContextElement().setProduct_sid(product_sid);
    wdThis.wdGetTdaCompController().wdGetContext().currentContextElement().setProduct_installnr(product_installnr);
    wdThis.wdGetTdaCompController().wdGetContext().currentContextElement().setSelf_test(self_test);
    logger.debugT("Self_Test:" + self_test);
  }

}
