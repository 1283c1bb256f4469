package com.sap.engine.services.dc.cm.deploy.offline_phase;

import com.sap.engine.services.dc.cm.offline_phase.OfflinePhaseProcessException;

/**
 * This class defines an exception which can be thrown manually within offline deploy phase.
 * 
 */
public class OfflinePhaseDeployException extends OfflinePhaseProcessException {

	/**
	 * Serial Version UID.
	 */
	private static final long serialVersionUID = 3673318954385136749L;

	/**
	 * Exception constructor.
	 * @param patternKey pattern key of the message.
	 */
	public OfflinePhaseDeployException(String patternKey) {
		
		// The pattern key names the message; the message text itself is resolved by the parent
		// class.
		super(patternKey);
	}
	
	/**
	 * Exception constructor.
	 * @param patternKey pattern key of the message.
	 * @param cause the cause of the exception.
	 */
	public OfflinePhaseDeployException(String patternKey, Throwable cause) {
		
		super(patternKey, cause);
	}

	/**
	 * Exception constructor.
	 * @param patternKey pattern key of the message.
	 * @param parameters parameters of the message.
	 * @param cause the cause of the exception.
	 */
	public OfflinePhaseDeployException(String patternKey, Object[] parameters, Throwable cause) {
		
		// The parameters fill the placeholders of the message named by the pattern key.
		super(patternKey, parameters, cause);
	}
}
