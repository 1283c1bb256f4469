package com.sap.engine.services.dc.api;

import com.sap.tc.logging.Location;

/**
 * The checked exception of the deploy API. It is raised at a location with the key of its message
 * (<code>da_NNN</code>) and the parameters of that message. No text is kept for the keys, so the
 * message is the key followed by its parameters, e.g. "da_215: CMException, no lock".
 */
public class APIException extends Exception {

	private static final long serialVersionUID = 1L;

	public APIException(Location location, String key, Object[] parameters) {
		this(location, key, parameters, null);
	}

	public APIException(Location location, String key, Object[] parameters, Throwable cause) {
		super(text(key, parameters), cause);
	}

	private static String text(String key, Object[] parameters) {
		StringBuffer text = new StringBuffer(String.valueOf(key));
		if (parameters != null && parameters.length > 0) {
			text.append(':');
			for (int i = 0; i < parameters.length; i++) {
				text.append(i == 0 ? " " : ", ").append(parameters[i]);
			}
		}
		return text.toString();
	}
}
