/*
 * Wraps failures raised by plugin code in a BaseException that carries a logging Location and,
 * when a message is given, a PluginLocalizableText built from that message and the shared
 * PluginResourceAccessor. Constructors without a Location argument fall back to the Location
 * created for this class.
 */
package com.sap.engine.interfaces.sca.spi;

import com.sap.exception.BaseException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

/**
 * PluginException surrounds all Exceptions to a world that at
 * least the SCA container does not know
 * 
 * 
 */
public class PluginException extends BaseException {
	
	private final static ResourceAccessor resourceAccessor = PluginResourceAccessor.getInstance();
	
	/**
	 * Default for every constructor that takes no Location, so those exceptions are reported
	 * against this class.
	 */
	private final static Location LOCATION = Location.getLocation(PluginException.class);
	
	public PluginException() {
		super(LOCATION);
	}

	public PluginException(Location location) {
		super(location);
	}
	
	public PluginException(Throwable e) {
		super(LOCATION,e);
	}
	
	public PluginException(Location location, Throwable e) {
		super(location, e);
	}

    public PluginException(String msg) {
		super(LOCATION,new PluginLocalizableText(resourceAccessor, msg));
	}

	public PluginException(Location location, String msg) {
		super(location, new PluginLocalizableText(resourceAccessor, msg));
	}

	/**
	 * The message is wrapped for localization as in the message-only constructors, and the cause
	 * is kept as well.
	 */
	public PluginException(final String message, final Throwable cause) {
		super(LOCATION, new PluginLocalizableText(resourceAccessor, message), cause);
	}
	public PluginException(Location location, final String message, final Throwable cause) {
		super(location, new PluginLocalizableText(resourceAccessor, message), cause);
	}
}
