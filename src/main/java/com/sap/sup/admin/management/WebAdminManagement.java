/*
 * Component controller whose lifecycle hooks are all empty; it only keeps its context and API
 * handles. The view reaches the window manager through this controller when it opens its
 * confirmation dialogs.
 */
package com.sap.sup.admin.management;

import com.sap.sup.admin.management.wdp.IPrivateWebAdminManagement;
import com.sap.sup.admin.management.wdp.IPublicWebAdminManagement;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;

public class WebAdminManagement {
	private static final Location logger = Location
			.getLocation(WebAdminManagement.class);
	static {
		// Trace point for the component version id
		final String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	private final IPrivateWebAdminManagement wdThis;
	private final IPublicWebAdminManagement.IContextNode wdContext;
	private final IWDComponent wdControllerAPI;
	private final IWDComponent wdComponentAPI;

	public WebAdminManagement(IPrivateWebAdminManagement wdThis) {
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}

	public void wdDoInit() {
	}

	/**
	 * These framework hooks are left empty, so no work is done in post-processing or before
	 * navigation.
	 */
	public void wdDoPostProcessing(boolean isCurrentRoot) {

	}

	public void wdDoBeforeNavigation(boolean isCurrentRoot) {

	}

	public void wdDoExit() {

	}
}
