/*
 * Holds the single accessor for the package's JmxResourceBundle. Most exceptions here pass it,
 * together with their resource id, to find their text.
 */
package com.sap.engine.services.jmx.exception;

import com.sap.localization.ResourceAccessor;

public class JmxResourceAccessor extends ResourceAccessor {

	private static final String BUNDLE_NAME = "com.sap.engine.services.jmx.exception.JmxResourceBundle";

	private static final JmxResourceAccessor instance = new JmxResourceAccessor();

	private JmxResourceAccessor() {
		super(BUNDLE_NAME);
	}

	public static JmxResourceAccessor getInstance() {
		return instance;
	}
}
