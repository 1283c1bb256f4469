/*
 * Eagerly created singleton ResourceAccessor for the licensing resource bundle; the private
 * constructor passes the bundle name, so getInstance is the only way to reach it.
 */
package com.sap.engine.frame.core.licensing;

import com.sap.localization.ResourceAccessor;

public class LicensingResourceAccessor extends ResourceAccessor {
	
	private static final String BUNDLE_NAME = "com.sap.engine.frame.core.licensing.LicensingResourceBundle";
	private final static LicensingResourceAccessor instance = new LicensingResourceAccessor();
	
	private LicensingResourceAccessor()	{
		super(BUNDLE_NAME);
	}
	
	public static LicensingResourceAccessor getInstance()	{
		return instance;
	}
	
}
