package com.sap.sup.admin.configreport;

import com.sap.sup.admin.configreport.wdp.IPrivateCcrTreeCompInterfaceCfg;
import com.sap.sup.admin.configreport.wdp.IPublicCcrTreeCompInterfaceCfg;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * Configuration controller of the tree component interface; it only keeps typed references and has
 * empty lifecycle hooks.
 */
public class CcrTreeCompInterfaceCfg
{  

    /**
     * Location for logging and tracing
     */
    private static final Location logger = Location.getLocation(CcrTreeCompInterfaceCfg.class); 
    
  // implementation of wrapper class: start
  private final IPrivateCcrTreeCompInterfaceCfg wdThis; // implementation class (= typed 'this' pointer)
  private final IPublicCcrTreeCompInterfaceCfg.IContextNode wdContext;  // context access
  private final IWDController wdControllerAPI; // Controller API (use to trigger events, fire/enable navigation links)
  private final IWDComponent wdComponentAPI; // Component API (use to access Component Controller, Interface View, Window, Inbound Plugs, context Attributes, custom methods)
 
  static {
    final String id = "$Id$"; //NOI18N
    Location.getLocation("ID." + "com.sap.tc.webdynpro").infoT(id); //NOI18N
  }

  public CcrTreeCompInterfaceCfg(final IPrivateCcrTreeCompInterfaceCfg wdThis) {
    this.wdThis = wdThis;
    // Context and API are cast from the generic framework types to the typed interfaces of this
    // controller.
    wdContext = this.wdThis.wdGetContext();
    wdControllerAPI = this.wdThis.wdGetAPI();
    // The owning component is reached through the controller API, so both refer to the same
    // component instance.
    wdComponentAPI = this.wdThis.wdGetAPI().getComponent();
  }

  /**
   * Called by the framework on initialization.
   */
  public void wdDoInit()
  {
  }

  /**
   * Called by the framework before the component is left.
   */
  public void wdDoExit()
  {
  }

  // implementation of wrapper class: end

}
