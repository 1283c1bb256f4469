/*
 * Web Dynpro interface controller with no behaviour of its own. The constructor takes wdThis and
 * caches its context, controller API and component API, and the init and exit hooks do nothing.
 */
package com.sap.sup.admin.logmanager;

import com.sap.sup.admin.logmanager.wdp.IPrivateLogManagerStartInterface;
import com.sap.sup.admin.logmanager.wdp.IPublicLogManagerStartInterface;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

public class LogManagerStartInterface 
{
	// the logger for this class
	private static final Location logger = Location.getLocation(classForName("com.sap.sup.admin.logmanager.LogManagerStartInterface"));


	// associated component
	private final IPrivateLogManagerStartInterface wdThis;

	// data accessor
	private final IPublicLogManagerStartInterface.IContextNode wdContext;

	// the controller API
	private final IWDController wdControllerAPI;
	
	// the component API
	private final IWDComponent wdComponentAPI;

	/**
	 * Writes the id string at info level once, when the class is loaded.
	 */
	static
	{
  		final String id =
    		"$Id$";

		Location.getLocation("ID.com.sap.tc.webdynpro").infoT( id );
	}

	/**
	 * wdThis must not be null, because the constructor dereferences it to fill the other three
	 * final fields.
	 */
	public LogManagerStartInterface(final IPrivateLogManagerStartInterface wdThis)
	{
		this.wdThis = wdThis;
 		this.wdContext = wdThis.wdGetContext();
		this.wdControllerAPI = wdThis.wdGetAPI();
		this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
	}


	public void wdDoInit()
	{
	}

	public void wdDoExit()
	{
	}

	/** auxiliary method to support static class member */
	static Class classForName(final String className) {
		// Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, so the
		// logger field can be initialized statically.
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
