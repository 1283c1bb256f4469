package com.sap.engine.frame;

import com.sap.localization.ResourceAccessor;

/**
 * This class provides access to localizable texts from the 
 * <code>com.sap.engine.frame.KernelResourceBundle</code>.
 * It is used by the <code>ServiceException</code> to format localizable messages.
 */
public class KernelResourceAccessor extends ResourceAccessor {
	/**
	 * The name of the <code>KernelResourceBundle</code>.
	 */
	private static final String BUNDLE_NAME = "com.sap.engine.frame.KernelResourceBundle";

	/**
	 * The only instance of this class.
	 */
	private static final KernelResourceAccessor instance =
		new KernelResourceAccessor();

	/**
	 * It is private to prevent direct instantiation of the class.
	 */
	private KernelResourceAccessor() {
		// The bundle name is fixed here, so every message key used through this accessor must
		// exist in that bundle.
		super(BUNDLE_NAME);
	}
	
	/**
	 * Gets the only instance of the class.
	 * @return the only instance of the class
	 */
	public static KernelResourceAccessor getInstance() {
		// Created eagerly when the class loads, so every caller shares one accessor.
		return instance;
	}
}
