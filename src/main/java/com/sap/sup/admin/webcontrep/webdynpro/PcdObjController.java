package com.sap.sup.admin.webcontrep.webdynpro;

import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivatePcdObjController;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicPcdObjController;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

/**
 * Controller class PcdObjController
 * 
 */

public class PcdObjController {
	/**
	 * Java Logger.
	 */
	private static final Location logger = Location.getLocation(PcdObjController.class);

	static {
		// Source version tag.
		String id = "$Id$";
		// The "$Id$" tag is written to the log once, when the class is loaded.
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
	}

	/**
	 * Reference to the corresponding IPrivate<ControllerName> interface.
	 */
	private final IPrivatePcdObjController wdThis;

	/**
	 * Reference to the context of the controller.
	 */
	private final IPublicPcdObjController.IContextNode wdContext;

	/**
	 * Reference to the API of the controller.
	 */
	private final IWDController wdControllerAPI;

	/**
	 * Reference to the application component.
	 */
	private final IWDComponent wdComponentAPI;

	/**
	 * Constructor for the controller class.
	 * 
	 * @param wdThis the corresponding IPrivate<ControllerName> interface
	 */
	public PcdObjController(IPrivatePcdObjController wdThis) {
		this.wdThis = wdThis;
		// The context and APIs are read once here and held in final fields for the whole life of
		// the controller.
		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}

	/*
	 * Lifecycle methods. The following methods are executed at run-time by the
	 * Web Dynpro runtime environment.
	 */

	/**
	 * The wdDoInit method is called by the Web Dynpro runtime environment just
	 * after the controller is instantiated by the Web Dynpro runtime
	 * environment.
	 */
	public void wdDoInit() {
	}

	/**
	 * The wdDoExit method is called by the Web Dynpro runtime environment just
	 * before the controller is destroyed by the Web Dynpro runtime
	 * environment.
	 */
	public void wdDoExit() {
	}

}
