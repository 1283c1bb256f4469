/*
 * A controller for the component interface that keeps wdThis, the context root node, the
 * controller API and the component API, all taken from the generated handle when it is
 * constructed. The wdDoInit and wdDoExit lifecycle hooks carry no logic.
 */
package com.sap.sup.admin.fileversreport;

import com.sap.sup.admin.fileversreport.wdp.IPrivateFvrTreeCompInterface;
import com.sap.sup.admin.fileversreport.wdp.IPublicFvrTreeCompInterface;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

public class FvrTreeCompInterface
{
  
  private static final Location logger = Location.getLocation(FvrTreeCompInterface.class);
  
  static
  {
    final String id = "$Id$";
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }

  private final IPrivateFvrTreeCompInterface wdThis;
  private final IPublicFvrTreeCompInterface.IContextNode wdContext;
  private final IWDController wdControllerAPI;
  private final IWDComponent wdComponentAPI;

  /**
   * Every field is final and comes from wdThis, so the handle must be fully usable when the
   * constructor runs.
   */
  public FvrTreeCompInterface(IPrivateFvrTreeCompInterface wdThis)
  {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  public void wdDoInit()
  {
  }

  public void wdDoExit()
  {
  }

}
