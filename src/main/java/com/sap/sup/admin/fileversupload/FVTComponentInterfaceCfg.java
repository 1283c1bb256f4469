package com.sap.sup.admin.fileversupload;

import com.sap.sup.admin.fileversupload.wdp.IPrivateFVTComponentInterfaceCfg;
import com.sap.sup.admin.fileversupload.wdp.IPublicFVTComponentInterfaceCfg;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * Configuration controller of the component interface; the init and exit hooks are left empty.
 */
public class FVTComponentInterfaceCfg
{
  private static final Location logger = Location.getLocation(FVTComponentInterfaceCfg.class);
  
	private final IPrivateFVTComponentInterfaceCfg wdThis;
	private final IPublicFVTComponentInterfaceCfg.IContextNode wdContext;			
	private final IWDController wdControllerAPI;
	private final IWDComponent wdComponentAPI;
	
	static {
		String id = "$Id$";
		// Runs once per class load and logs the "$Id$" keyword at info level.
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}
	
	public FVTComponentInterfaceCfg(IPrivateFVTComponentInterfaceCfg wdThis){
		this.wdThis=wdThis;
		this.wdContext=wdThis.wdGetContext();
		this.wdControllerAPI=wdThis.wdGetAPI();
		// The component is reached through the controller API, so both fields always point at the
		// same component.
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
