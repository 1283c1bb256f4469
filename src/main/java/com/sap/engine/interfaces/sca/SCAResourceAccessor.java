package com.sap.engine.interfaces.sca;

import com.sap.localization.ResourceAccessor;

/**
 * Singleton accessor for this package's resource bundle, named after the class itself.
 */
class SCAResourceAccessor extends ResourceAccessor {

	private static final long serialVersionUID = -4039427642565079744L;

	private static SCAResourceAccessor instance = new SCAResourceAccessor();

	/**
	 * This class is singleton. Use getInstance() method
	 */
	private SCAResourceAccessor() {
		super(SCAResourceAccessor.class.getName());
	}

	/**
	 *
	 * @return the ONLY instance of this class
	 */
	public static SCAResourceAccessor getInstance() {
		return instance;
	}
}
