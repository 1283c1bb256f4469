package com.sap.sup.admin.abapsystemsetup;

import com.sap.sup.admin.abapsystemsetup.wdp.IPrivateAbapsystemSetupAppInterface;
import com.sap.sup.admin.abapsystemsetup.wdp.IPublicAbapsystemSetupAppInterface;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * Interface controller of the component; it holds framework references only and adds no behaviour.
 */
public class AbapsystemSetupAppInterface {
	// reports the version id to the Web Dynpro trace location
	static {
		// The literal is reported as is to the trace location once, when the class is loaded.
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	/** Logging official com.sap.* Location implementation **/
	private static final Location logger = Location.getLocation(AbapsystemSetupAppInterface.class);

	/**
	 * Private interface to the typed context, the custom controller, the custom component controller and the view representation.
	 **/
	private final IPrivateAbapsystemSetupAppInterface wdThis;

	/** Model class representing the controller context (shortcut, equivalent to wdThis.wdGetContext()) **/
	private final IPublicAbapsystemSetupAppInterface.IContextNode wdContext;

	/**
	 * Shortcut to the (public) custom controller interface (equivalent to wdThis.wdGetAPI()), for methods that expect the custom controller interface as an
	 * argument.
	 **/
    private final IWDController wdControllerAPI;

	/** Shortcut to the (public) custom component controller interface (equivalent to wdThis.wdGetAPI().getComponent()). **/
    private final IWDComponent wdComponentAPI;

	/**
	 * Creates the interface controller implementation.
	 **/
	public AbapsystemSetupAppInterface(IPrivateAbapsystemSetupAppInterface wdThis) {
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI();
		// The component reference is taken from the controller API, so it is the component this
		// interface belongs to.
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}

	/** Called from the runtime framework to initialize the controller. **/
	public void wdDoInit() {
	}

	/** Called from the runtime framework to destroy the controller. **/
	public void wdDoExit() {
	}
}
