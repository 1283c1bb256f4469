/*
 * Exception for assembly failures, built on the localization framework's BaseException. Each
 * constructor takes an optional Location, message and cause. When no Location is given, the
 * class's own static LOCATION is passed instead. A message string is wrapped in an
 * AssemblyLocalizableText, which shares the one AssemblyResourceAccessor instance and whose format
 * methods return the string unchanged.
 */
package com.sap.engine.interfaces.sca.assembly;

import com.sap.exception.BaseException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

public class AssemblyException extends BaseException {

	private static final ResourceAccessor resourceAccessor = 
		AssemblyResourceAccessor.getInstance();

	private static final Location LOCATION = 
		Location.getLocation(AssemblyException.class);
	
	public AssemblyException() {
		super(LOCATION);
	}

	public AssemblyException(Location location) {
		super(location);
	}

	public AssemblyException(Throwable cause) {
		super(LOCATION, cause);
	}

	public AssemblyException(Location location, Throwable cause) {
		super(location, cause);
	}

	public AssemblyException(String msg) {
		super(LOCATION, new AssemblyLocalizableText(resourceAccessor, msg));
	}

	public AssemblyException(Location location, String msg) {
		super(location, new AssemblyLocalizableText(resourceAccessor, msg));
	}

	public AssemblyException(String message, Throwable cause) {
		super(LOCATION, new AssemblyLocalizableText(resourceAccessor, message), cause);
	}

	public AssemblyException(Location location, String message, Throwable cause) {
		super(location, new AssemblyLocalizableText(resourceAccessor, message), cause);
	}

}
