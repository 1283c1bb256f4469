/*
 * Controller whose init and exit hooks are empty. It caches its context, controller API and owning
 * component in the constructor but defines no methods of its own, so callers get no behaviour from
 * it beyond what the framework supplies.
 */
package com.sap.sup.admin.management;

import com.sap.sup.admin.management.wdp.IPrivateWebAdminManagementInterface;
import com.sap.sup.admin.management.wdp.IPublicWebAdminManagementInterface;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

public class WebAdminManagementInterface {
	private static final Location logger = Location
			.getLocation(WebAdminManagementInterface.class);
	static {
		// Trace point for the component version id
		final String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	/**
	 * The constructor fills these handles from wdThis; none of the empty methods below reads them.
	 */
	private final IPrivateWebAdminManagementInterface wdThis;
	private final IPublicWebAdminManagementInterface.IContextNode wdContext;
	private final IWDController wdControllerAPI;
	private final IWDComponent wdComponentAPI;

	public WebAdminManagementInterface(IPrivateWebAdminManagementInterface wdThis) {
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}

	public void wdDoInit() {
	}

	public void wdDoExit() {
	}
}
