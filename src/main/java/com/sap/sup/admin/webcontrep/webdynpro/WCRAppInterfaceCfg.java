package com.sap.sup.admin.webcontrep.webdynpro;

import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateWCRAppInterfaceCfg;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRAppInterfaceCfg;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * Web Dynpro controller implementation that holds the private delegation layer and caches the
 * context, controller and component APIs taken from it at construction.
 */
public class WCRAppInterfaceCfg {
			
	private static final Location logger = Location.getLocation(WCRAppInterfaceCfg.class);
	private final IPrivateWCRAppInterfaceCfg wdThis;		
	private final IPublicWCRAppInterfaceCfg.IContextNode wdContext;		
	private final IWDController wdControllerAPI;
	private final IWDComponent wdComponentAPI;									
		
	static {
		// log the version control id of this class
		String id = "$Id$";
		// Runs once per class load, so the id appears in the trace only the first time the class
		// is used.
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}		
		
 	/**
 	 * Constructor which sets the private API delegation layer and also the API delegation layers  
 	 * and the component reference.
 	 * @param wdThis Delegation layer for the controller interface 
 	 * {@link IPrivateWCRAppInterfaceCfg}.
 	 */
	public WCRAppInterfaceCfg(IPrivateWCRAppInterfaceCfg wdThis) {
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI();
		// The component is reached through the controller API, so wdThis must already return a
		// working API when the constructor runs.
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}

	/**
	 * Controller Hook Operation: wdDoInit.
	 */
	public void wdDoInit() {
	}

	/**
	 * Controller Hook Operation: wdDoExit.
	 */
	public void wdDoExit() {
	}
}
