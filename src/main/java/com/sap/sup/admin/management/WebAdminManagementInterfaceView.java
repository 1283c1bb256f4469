/*
 * View controller with no context handle and a single empty inbound plug handler. Entering the
 * view through its default plug runs no code, and the cached API handles are never read.
 */
package com.sap.sup.admin.management;

import com.sap.sup.admin.management.wdp.IPrivateWebAdminManagementInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public class WebAdminManagementInterfaceView {
	private static final Location logger = Location
			.getLocation(WebAdminManagementInterfaceView.class);

	static {
		// Trace point for the component version id
		final String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	private final IPrivateWebAdminManagementInterfaceView wdThis;
	private final IWDViewController wdControllerAPI;
	private final IWDComponent wdComponentAPI;

	public WebAdminManagementInterfaceView(
			IPrivateWebAdminManagementInterfaceView wdThis) {
		this.wdThis = wdThis;
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}

	
	/**
	 * Empty handler for the default inbound plug; any data carried by wdEvent is ignored.
	 */
	public void onPlugdefault(IWDCustomEvent wdEvent) {

	}

	
}
