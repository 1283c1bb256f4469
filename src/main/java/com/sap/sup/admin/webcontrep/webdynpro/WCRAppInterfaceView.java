package com.sap.sup.admin.webcontrep.webdynpro;

import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateWCRAppInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/**
 * Web Dynpro view controller implementation; it keeps the private delegation layer plus the view
 * controller and component APIs.
 */
public class WCRAppInterfaceView {

	private static final Location logger = Location.getLocation(WCRAppInterfaceView.class);
	private final IPrivateWCRAppInterfaceView wdThis;		
	private final IWDViewController wdControllerAPI;
	private final IWDComponent wdComponentAPI;			
	
	static {
		// log the version control id of this class
		String id = "$Id$";
		// Runs once per class load, when the view class is first used.
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	/**
	 * Constructor which sets the private API delegation layer and also the API delegation layers  
	 * and the component reference.
	 * @param wdThis Delegation layer for the controller interface 
	 * {@link IPrivateWCRAppInterfaceView}.
	 */

	public WCRAppInterfaceView(IPrivateWCRAppInterfaceView wdThis) {
		this.wdThis = wdThis;
		this.wdControllerAPI = wdThis.wdGetAPI();
		// Both cached references come from wdGetAPI(), so the delegation layer must be usable at
		// construction time.
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}

	/**
	 * Handler of the default inbound plug.
	 */
	public void onPlugDefault(IWDCustomEvent wdEvent ) {
	}
	
}
