/*
 * Base exception for this package: each constructor hands BaseException a logging Location, its
 * own one when none is given, plus an optional cause, and wraps any message string in an
 * SCALocalizableText.
 */
package com.sap.engine.interfaces.sca;

import com.sap.exception.BaseException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

public class SCABaseException 
	extends BaseException {
	
/**
 * One shared accessor instance from the singleton is bound into every message text built by these
 * constructors.
 */
private static final ResourceAccessor resourceAccessor = SCAResourceAccessor.getInstance();  
private final static Location LOCATION = Location.getLocation(SCABaseException.class);

	public SCABaseException() {	super(LOCATION);}
	public SCABaseException(Location location) {	super(location);}

	public SCABaseException(Throwable cause) {	super(LOCATION, cause);}
	public SCABaseException(Location location, Throwable cause) {	super(location, cause);}

	/**
	 * The string is stored as the text itself, and SCALocalizableText.format returns it unchanged
	 * rather than looking it up.
	 */
	public SCABaseException(String msg) { super(LOCATION, new SCALocalizableText(resourceAccessor, msg));        }
	public SCABaseException(Location location, String msg) { super(location, new SCALocalizableText(resourceAccessor, msg));        }

	public SCABaseException(String message, Throwable cause) {super(LOCATION, new SCALocalizableText(resourceAccessor, message), cause);}
	public SCABaseException(Location location, String message, Throwable cause) {super(location, new SCALocalizableText(resourceAccessor, message), cause);}

}
