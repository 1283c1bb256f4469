package com.sap.sup.admin.logmanager;

import com.sap.sup.admin.logmanager.wdp.IPrivatePatternListWindowInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/**
 * Web Dynpro view controller with no behaviour of its own; the framework builds it and calls its
 * handlers.
 */
public class PatternListWindowInterfaceView {
	/**
	 * Auto-generated attribute. This attribute ensures that this source file
	 * can be correctly tracked by the version management system
	 */

	static {
		// The "$Id$" keyword is logged once when the class loads, so the loaded file can be
		// identified from the trace.
		String id = "$Id$";
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	private final IPrivatePatternListWindowInterfaceView wdThis;
	private final IWDViewController wdControllerAPI;

	private final IWDComponent wdComponentAPI;

	// The logger of this component

	private static final Location logger = Location.getLocation(PatternListWindowInterfaceView.class);

	/**
	 * Constructor of the view. This method is called by the framework and
	 * stores the interfaces of the controller.
	 * 
	 * @param wdThis
	 *            This class interconnects with the programming model and offers
	 *            access to model information. It is created as a container for
	 *            the actual implementation class.
	 */
	public PatternListWindowInterfaceView(IPrivatePatternListWindowInterfaceView wdThis) {
		this.wdThis = wdThis;
		// wdGetAPI() is called twice, once here and once for the component, so both fields come
		// from the same controller.
		this.wdControllerAPI = wdThis.wdGetAPI(); // access the possible
		// interactions for this view
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent(); // access the
		// application's
		// possible
		// interactions
	}

	/**
	 * Handler of the inbound plug Default.
	 * 
	 * @param wdEvent
	 *            The event that is handled.
	 */

	public void onPlugDefault(IWDCustomEvent wdEvent) {

	}

}
