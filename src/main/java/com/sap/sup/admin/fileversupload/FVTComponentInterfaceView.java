/*
 * Defines the view controller of the component interface. The constructor caches the private
 * controller, its view controller API and the owning component, and the default inbound plug
 * handler takes no action when the view is entered.
 */
package com.sap.sup.admin.fileversupload;

import com.sap.sup.admin.fileversupload.wdp.IPrivateFVTComponentInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public class FVTComponentInterfaceView
{
  private static final Location logger = Location.getLocation(FVTComponentInterfaceView.class);
  
	private final IPrivateFVTComponentInterfaceView wdThis;
	private final IWDViewController wdControllerAPI;
	private final IWDComponent wdComponentAPI;
	
	static {
		// Runs once when the class loads and writes this id string at info level to the shared Web
		// Dynpro location.
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}
	
	public FVTComponentInterfaceView(IPrivateFVTComponentInterfaceView wdThis){
		this.wdThis=wdThis;
		this.wdControllerAPI=wdThis.wdGetAPI();
		this.wdComponentAPI=wdThis.wdGetAPI().getComponent();
	}
	public void onPlugDefault(IWDCustomEvent wdEvent )
	{
	}
	
}
