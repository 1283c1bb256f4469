package com.sap.engine.interfaces.sca.spi;

import com.sap.localization.ResourceAccessor;

/**
 * <p/>
 * 
 * Wrapper to allow localization messages from the default SAR system (DC)<p/>
 *
 * <p/>
 */
class PluginResourceAccessor extends ResourceAccessor {

	/**
	 * Created eagerly when the class loads, so getInstance always returns the same accessor
	 * without locking.
	 */
	private static PluginResourceAccessor instance = new PluginResourceAccessor();
	private PluginResourceAccessor() {
		// The bundle name is this class's fully qualified name.
		super(PluginResourceAccessor.class.getName());
	}
	private static final long serialVersionUID = -4039427642565079744L;
	
	public static PluginResourceAccessor getInstance() {
		return instance;
	}
}
