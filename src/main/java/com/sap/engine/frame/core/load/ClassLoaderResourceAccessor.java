/*
 * Eagerly created singleton ResourceAccessor bound to the class-loading resource bundle; its
 * private constructor leaves getInstance as the only access point.
 */
package com.sap.engine.frame.core.load;

import com.sap.localization.ResourceAccessor;

public class ClassLoaderResourceAccessor extends ResourceAccessor {
	
	private static final String BUNDLE_NAME = "com.sap.engine.frame.core.load.ClassLoaderResourceBundle";
	private final static ClassLoaderResourceAccessor instance = new ClassLoaderResourceAccessor();
	
	private ClassLoaderResourceAccessor()	{
		super(BUNDLE_NAME);
	}
	
	public static ClassLoaderResourceAccessor getInstance()	{
		return instance;
	}
	
}
