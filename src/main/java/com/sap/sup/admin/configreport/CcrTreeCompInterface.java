package com.sap.sup.admin.configreport;

import com.sap.sup.admin.configreport.wdp.IPrivateCcrTreeCompInterface;
import com.sap.sup.admin.configreport.wdp.IPublicCcrTreeCompInterface;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * Interface controller of the tree component; it holds no logic, and the lifecycle hooks are left
 * empty.
 */
public class CcrTreeCompInterface
{  

    /**
     * Location for logging and tracing
     */
    private static final Location logger = Location.getLocation(CcrTreeCompInterface.class); 
    
  // implementation of wrapper class: start
  private final IPrivateCcrTreeCompInterface wdThis; // implementation class (= typed 'this' pointer)
  private final IPublicCcrTreeCompInterface.IContextNode wdContext;  // context access
  private final IWDController wdControllerAPI; // Controller API (use to trigger events, fire/enable navigation links)
  private final IWDComponent wdComponentAPI; // Component API (use to access Component Controller, Interface View, Window, Inbound Plugs, context Attributes, custom methods)
 
  static {
    final String id = "$Id$"; //NOI18N
    Location.getLocation("ID." + "com.sap.tc.webdynpro").infoT(id); //NOI18N
  }

  public CcrTreeCompInterface(final IPrivateCcrTreeCompInterface wdThis) {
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
