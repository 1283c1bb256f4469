package com.sap.sup.admin.configreport;

import com.sap.sup.admin.configreport.wdp.IPrivateCcrTreeCompInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/**
 * Interface view of the tree component; its only job is to pass the values received on the default
 * inbound plug to the component controller.
 */
public class CcrTreeCompInterfaceView
{  

    /**
     * Location for logging and tracing
     */
    private static final Location logger = Location.getLocation(CcrTreeCompInterfaceView.class); 
    
  // implementation of wrapper class: start
  private final IPrivateCcrTreeCompInterfaceView wdThis; // implementation class (= typed 'this' pointer)
  private final IWDViewController wdControllerAPI; // View Controller API (use to trigger events, fire/enable navigation links)
  private final IWDComponent wdComponentAPI; // Component API (use to access Component Controller, Interface Controller and Controllers, context Attributes, Inner Event types, custom methods)
 
  static {
    final String id = "$Id$"; //NOI18N
    Location.getLocation("ID." + "com.sap.tc.webdynpro").infoT(id); //NOI18N
  }

  public CcrTreeCompInterfaceView(final IPrivateCcrTreeCompInterfaceView wdThis) {
    this.wdThis = wdThis;
    // A view controller has no context field here, so values are written through the component
    // controller instead.
    wdControllerAPI = this.wdThis.wdGetAPI();
    wdComponentAPI = this.wdThis.wdGetAPI().getComponent();
  }

  /** Stores the passed solution and landscape in the component controller context. */
  public void onPlugDefault(IWDCustomEvent wdEvent,String solution_name,String landscape_name)
  {
	  // Solution and landscape are set on the current element of the component controller context;
	  // a null value passes through unchanged.
	  wdThis.wdGetCcrTreeCompController().wdGetContext().currentContextElement().setSolution(solution_name);
	  wdThis.wdGetCcrTreeCompController().wdGetContext().currentContextElement().setLandscape(landscape_name);
  }

  // implementation of wrapper class: end

}
