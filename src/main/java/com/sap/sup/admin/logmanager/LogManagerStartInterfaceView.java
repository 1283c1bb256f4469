/*
 * Interface view controller whose default inbound plug handler is empty. Unlike the controllers,
 * it keeps no context accessor, only the controller and component APIs of wdThis.
 */
package com.sap.sup.admin.logmanager;

import com.sap.sup.admin.logmanager.wdp.IPrivateLogManagerStartInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;

public class LogManagerStartInterfaceView
{
	// the logger for this class
	private static final Location logger = Location.getLocation(classForName("com.sap.sup.admin.logmanager.LogManagerStartInterfaceView"));

	// associated component
	private final IPrivateLogManagerStartInterfaceView wdThis;

	// the controller API
	private final IWDViewController wdControllerAPI;
	
	// the component API
	private final IWDComponent wdComponentAPI;

	/**
	 * Logs the id string at info level once, when the class loads.
	 */
	static
	{
  		final String id =
    		"$Id$";

		Location.getLocation("ID.com.sap.tc.webdynpro").infoT( id );
	}

	public LogManagerStartInterfaceView(final IPrivateLogManagerStartInterfaceView wdThis)
	{
		this.wdThis = wdThis;
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}


	/**
	 * Called when the view is entered through its default plug; it changes nothing.
	 */
	public void onPlugDefault(IWDCustomEvent wdEvent )
	{
	}

	/** auxiliary method to support static class member */
	static Class classForName(final String className) {
		// Rethrows ClassNotFoundException as NoClassDefFoundError, so the method can back a static
		// field.
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
