package com.sap.sup.admin.fileversupload;

import com.sap.sup.admin.fileversupload.wdp.IPrivateFVTComponentInterface;
import com.sap.sup.admin.fileversupload.wdp.IPublicFVTComponentInterface;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * Controller for the component interface; it holds the generated context and API handles and adds
 * no behaviour of its own.
 */
public class FVTComponentInterface
{
  private static final Location logger = Location.getLocation(FVTComponentInterface.class);
  
	private final IPrivateFVTComponentInterface wdThis;
	private final IPublicFVTComponentInterface.IContextNode wdContext;			
	private final IWDController wdControllerAPI;
	private final IWDComponent wdComponentAPI;
	
	static {
		String id = "$Id$";
		// Writes the "$Id$" keyword to the Web Dynpro ID location once, when the class is loaded.
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}
	
	public FVTComponentInterface(IPrivateFVTComponentInterface wdThis){
		this.wdThis=wdThis;
		this.wdContext=wdThis.wdGetContext();
		this.wdControllerAPI=wdThis.wdGetAPI();
		// The component is reached through the controller API, so both fields always describe the
		// same component instance.
		this.wdComponentAPI=wdThis.wdGetAPI().getComponent();
	}
		
	/**
	 * Hook method called by Web Dynpro runtime when the instance of this controller
	 * is created.
	 */
	public void wdDoInit() {
	}

	/**
	 * Hook method called by Web Dynpro runtime when the instance of this controller
	 * is destroyed.
	 */
	public void wdDoExit() {
	}
	
	
}
