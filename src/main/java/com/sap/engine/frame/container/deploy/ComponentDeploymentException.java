package com.sap.engine.frame.container.deploy;

import com.sap.engine.frame.ServiceException;
import com.sap.localization.LocalizableText;
import com.sap.tc.logging.Location;

/**
 * Deployment exceptions are thrown when a deployment process fails.
 * 
 */
public class ComponentDeploymentException extends ServiceException {
	/**
	 * For serialization.
	 */
	static final long serialVersionUID = -2329345532708743440L;

	/**
	 * Creates a <code>ComponentDeploymentException</code> with a detailed message.
	 *
	 * @param message a <code>String</code> containing the additional detail message.
	 */
	public ComponentDeploymentException(final String message) {
		super(message);
	}

	/**
	 * The remaining constructors pass a logging location and localizable text straight to
	 * ServiceException.
	 */
	public ComponentDeploymentException(Location location, Throwable rootCause) {
		super(location, rootCause);	  
	}
	
	public ComponentDeploymentException(Location location, LocalizableText text) {
		super(location, text);
	}
	
	public ComponentDeploymentException(Location location, LocalizableText text, Throwable rootCause) {
		super(location, text, rootCause);
	}
}
