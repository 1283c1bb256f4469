package com.sap.sup.admin.softchangeupload;

import com.sap.sup.admin.softchangeupload.wdp.IPrivateXMLFileUploadCompWindowInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

/**
 * WebDynpro WindowInterface Implementation. The implementation of the window:
 * - onPlugXXX : for initialization, validation and bi-directional
 * communication to the windows. In addition, this class is a wrapper to the
 * API functionality of the corresponding window.
 */
public class XMLFileUploadCompWindowInterfaceView
{

	/**
	 * Unused in this class; the window wrapper logs nothing itself.
	 */
	private static final Location logger = Location.getLocation ( XMLFileUploadCompWindowInterfaceView.class );

	static
	{
		// Logged once at class load under the shared WebDynpro location, like the other wrappers
		// of this component.
		String id = "$Id$";
		Location.getLocation ( "ID.com.sap.tc.webdynpro" ).infoT ( id );
	}

	/**
	 * Internal reference to the main interface
	 */
	private final IPrivateXMLFileUploadCompWindowInterfaceView wdThis;

	/**
	 * Accessor to the WDView API instance
	 */
	private final IWDViewController wdControllerAPI;

	/**
	 * Accessor to the Component API instance
	 */
	private final IWDComponent wdComponentAPI;

	/**
	 * Constructor of this class.
	 * @param wdThis reference to the main-interface
	 */
	public XMLFileUploadCompWindowInterfaceView(IPrivateXMLFileUploadCompWindowInterfaceView wdThis) {
		this.wdThis = wdThis;
		this.wdControllerAPI = wdThis.wdGetAPI();
		// Both references come from wdThis, which therefore must not be null; no context is held
		// for this window view.
		this.wdComponentAPI = this.wdControllerAPI.getComponent();
	}

	/**
	 * Event handler called from framework when plugging to <b>Default</b>
	 * interface.
	 */
	public void onPlugDefault ( IWDCustomEvent wdEvent )
	{
	}

}
