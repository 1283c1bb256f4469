/*
 * Signals that an offline phase could not be processed, carrying a message pattern key with
 * optional parameters and an underlying cause through DCBaseException.
 */
package com.sap.engine.services.dc.cm.offline_phase;

import com.sap.engine.services.dc.util.exception.DCBaseException;

public class OfflinePhaseProcessException extends DCBaseException {
	private static final long serialVersionUID = -9053432224208415162L;

	public OfflinePhaseProcessException(String patternKey) {
		super(patternKey);

	}

	public OfflinePhaseProcessException(String patternKey, Throwable cause) {
		super(patternKey, cause);

	}

	public OfflinePhaseProcessException(String patternKey, Object[] parameters,
			Throwable cause) {
		super(patternKey, parameters, cause);

	}

}
