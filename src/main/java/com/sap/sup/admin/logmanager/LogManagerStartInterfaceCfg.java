/*
 * Configuration interface controller that only holds references. Its constructor caches the
 * context, the controller API and the component API of wdThis, and wdDoInit and wdDoExit are
 * empty.
 */
package com.sap.sup.admin.logmanager;

import com.sap.sup.admin.logmanager.wdp.IPrivateLogManagerStartInterfaceCfg;
import com.sap.sup.admin.logmanager.wdp.IPublicLogManagerStartInterfaceCfg;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDController;

public class LogManagerStartInterfaceCfg 
{
	// the logger for this class
	private static final Location logger = Location.getLocation(classForName("com.sap.sup.admin.logmanager.LogManagerStartInterfaceCfg"));


	// associated component
	private final IPrivateLogManagerStartInterfaceCfg wdThis;

	// data accessor
	private final IPublicLogManagerStartInterfaceCfg.IContextNode wdContext;

	// the controller API
	private final IWDController wdControllerAPI;
	
	// the component API
	private final IWDComponent wdComponentAPI;

	/**
	 * Static initializer; logs the id string once per class load at info level.
	 */
	static
	{
  		final String id =
    		"$Id$";

		Location.getLocation("ID.com.sap.tc.webdynpro").infoT( id );
	}

	/**
	 * The component API is reached through the controller API, so wdGetAPI must return a non-null
	 * controller.
	 */
	public LogManagerStartInterfaceCfg(final IPrivateLogManagerStartInterfaceCfg wdThis)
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
		// A missing class surfaces as NoClassDefFoundError during class initialization rather than
		// as a checked exception.
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
