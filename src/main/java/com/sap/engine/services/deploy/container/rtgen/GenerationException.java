/*
 * An exception type for generator failures that adds no state or behaviour of its own. Each
 * constructor passes its arguments unchanged to the matching DeploymentException constructor, so
 * the message and arguments, the cause, the localizable text and the logging category, severity
 * and location are all handled there.
 */
package com.sap.engine.services.deploy.container.rtgen;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * This <code>Exception</code> wraps exceptions thrown by Generators
 *
 */
public class GenerationException 
	extends DeploymentException
{
	private static final long serialVersionUID = 4210985988954461239L;

	public GenerationException() {
		super();
	}

	public GenerationException(String message) {
		super(message);
	}

	public GenerationException(String message, Throwable cause) {
		super(message, cause);
	}

	public GenerationException(String message, Object[] args, Throwable cause) {
		super(message, args, cause);
	}

	/**
	 * Same as the three-argument form with a null cause; the Object[] parameter type keeps this
	 * overload apart from the (message, cause) one.
	 */
	public GenerationException(String message, Object[] args) {
		super(message, args, null);
	}

	public GenerationException(final LocalizableTextFormatter textFormater, 
							   final Throwable cause) 
	{
		super(textFormater, cause);
	}
	
	public GenerationException(final LocalizableTextFormatter textFormater) 
	{
		super(textFormater);
	}

	public GenerationException(final LocalizableTextFormatter textFormater, 
							   final Throwable cause, 
							   final Category category, 
							   final int severity, 
							   final Location location) 
	{
		super(textFormater, cause, category, severity, location);
	}
	
	public GenerationException(final LocalizableTextFormatter textFormater, 
							   final Category category, 
							   final int severity, 
							   final Location location) 
	{
		super(textFormater, category, severity, location);
	}
}
