/*
 * Checked exception for a system data source that cannot be obtained; each constructor passes its
 * pattern key, and any parameters and cause, unchanged to DCBaseException.
 */
package com.sap.engine.services.dc.cm.utils.db;

import com.sap.engine.services.dc.util.exception.DCBaseException;

public class SystemDataSourceBuildingException extends DCBaseException {
	
	private static final long serialVersionUID = -4529014936107851667L;

	public SystemDataSourceBuildingException(String patternKey) {
		super(patternKey);
	}

	public SystemDataSourceBuildingException(String patternKey,
			Object[] parameters) {
		super(patternKey, parameters);
	}

	public SystemDataSourceBuildingException(String patternKey, Throwable cause) {
		super(patternKey, cause);
	}

	/**
	 * Both data source builders use this form, with key dc_403, one parameter and the caught
	 * exception.
	 */
	public SystemDataSourceBuildingException(String patternKey,
			Object[] parameters, Throwable cause) {
		super(patternKey, parameters, cause);
	}	
}
