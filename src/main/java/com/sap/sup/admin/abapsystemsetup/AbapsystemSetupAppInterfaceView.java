package com.sap.sup.admin.abapsystemsetup;

import com.sap.sup.admin.abapsystemsetup.wdp.IPrivateAbapsystemSetupAppInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/**
 * Interface view of the component; its default inbound plug does nothing.
 */
public class AbapsystemSetupAppInterfaceView {
	// reports the version id to the Web Dynpro trace location
	static {
		// The literal is reported as is to the trace location once, when the class is loaded.
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	/** Logging official com.sap.* Location implementation **/
	private static final Location logger = Location.getLocation(AbapsystemSetupAppInterfaceView.class);

	/**
	 * Private interface to the typed context, the custom controller, the custom component controller and the view representation.
	 **/
	private final IPrivateAbapsystemSetupAppInterfaceView wdThis;

	/**
	 * Shortcut to the (public) custom controller interface (equivalent to wdThis.wdGetAPI()), for methods that expect the custom controller interface as an
	 * argument.
	 **/
    private final IWDViewController wdControllerAPI;

	/** Shortcut to the (public) custom component controller interface (equivalent to wdThis.wdGetAPI().getComponent()). **/
    private final IWDComponent wdComponentAPI;

	/**
	 * Creates the controller implementation for the given view.
	 **/
	public AbapsystemSetupAppInterfaceView(IPrivateAbapsystemSetupAppInterfaceView wdThis) {
		// No context shortcut is kept, unlike the other controllers; only the view and component
		// APIs are stored.
		this.wdThis = wdThis;
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}

	/**
	 * Implements callback handler for the default inbound plug.
	 **/
    public void onPlugDefault(IWDCustomEvent wdEvent) {
	}
}
