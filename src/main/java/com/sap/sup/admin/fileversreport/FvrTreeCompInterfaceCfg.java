/*
 * A controller for the component interface configuration that keeps the generated handle, its
 * context root node, its controller API and the component API, all set once in the constructor.
 * The wdDoInit and wdDoExit hooks do nothing, and class loading logs the id string.
 */
package com.sap.sup.admin.fileversreport;

import com.sap.sup.admin.fileversreport.wdp.IPrivateFvrTreeCompInterfaceCfg;
import com.sap.sup.admin.fileversreport.wdp.IPublicFvrTreeCompInterfaceCfg;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

public class FvrTreeCompInterfaceCfg
{
  
  private static final Location logger = Location.getLocation(FvrTreeCompInterfaceCfg.class);
  
  static
  {
    final String id = "$Id$";
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }

  private final IPrivateFvrTreeCompInterfaceCfg wdThis;
  private final IPublicFvrTreeCompInterfaceCfg.IContextNode wdContext;
  private final IWDController wdControllerAPI;
  private final IWDComponent wdComponentAPI;

  /**
   * The component API is reached through the controller API, so both fields refer to the same
   * component.
   */
  public FvrTreeCompInterfaceCfg(IPrivateFvrTreeCompInterfaceCfg wdThis)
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
