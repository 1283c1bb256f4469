/*
 * Registration-specific subclass of SCABaseException whose constructors mirror the parent's and
 * pass each argument straight through. Where no Location is given, this class's own Location is
 * used instead of the parent's.
 */
package com.sap.engine.interfaces.sca;

import com.sap.tc.logging.Location;

public class SCARegistrationException 
	extends SCABaseException {
	
private final static Location LOCATION = Location.getLocation(SCARegistrationException.class);

	public SCARegistrationException() {	super(LOCATION);}
	public SCARegistrationException(Location location) {	super(location);}

	public SCARegistrationException(Throwable cause) {	super(LOCATION, cause);}
	public SCARegistrationException(Location location, Throwable cause) {	super(location, cause);}

	/**
	 * The parent's String constructor wraps this message in an SCALocalizableText.
	 */
	public SCARegistrationException(String message) { super(LOCATION, message);        }
	public SCARegistrationException(Location location, String message) { super(location, message);        }

	public SCARegistrationException(String message, Throwable cause) {super(LOCATION, message, cause);}
	public SCARegistrationException(Location location, String message, Throwable cause) {super(location, message, cause);}


}
