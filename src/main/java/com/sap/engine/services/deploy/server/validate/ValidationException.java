package com.sap.engine.services.deploy.server.validate;

import com.sap.engine.services.deploy.exceptions.DSBaseException;

/**
 * Thrown to indicate that there is an exception during assembly of specific instance of a particular
 * application.
 * 
 * @see ValidationResult
 * 
 */
@Deprecated
public class ValidationException extends DSBaseException {

	/**
	 * Fixed serial version keeps serialized instances of this exception compatible across builds;
	 * change it only when the serialized form must break.
	 */
	private static final long serialVersionUID = 832496177583760348L;

	/**
	 * Creates new exception instance with string <code>key</code> pattern for formatting the
	 * message.
	 * 
	 * @param key pattern key for formatting the message
	 */
	public ValidationException(final String key) {
		// The key is a message pattern key, not the final text; formatting is left to the base
		// exception.
		super(key);
	}

	/**
	 * Creates new exception instance with string <code>key</code> pattern for formatting the
	 * message.
	 * 
	 * @param key pattern key for formatting the message
	 * @param parameters an array of parameters for message formatting
	 */
	public ValidationException(final String key, final Object[] parameters) {
		// Parameters fill the placeholders of the pattern named by the key, in array order.
		super(key, parameters);
	}

	/**
	 * Creates new exception instance with string <code>key</code> pattern for formatting the
	 * message and a cause exception.
	 * 
	 * @param key pattern key for formatting the message
	 * @param parameters an array of parameters for message formatting
	 * @param cause cause of this exception
	 */
	public ValidationException(final String key,
			final Object[] parameters,
			final Throwable cause) {
		super(key, parameters, cause);
	}

	/**
	 * Creates new exception instance with string <code>key</code> pattern for formatting the
	 * message and a cause exception.
	 * 
	 * @param key pattern key for formatting the message
	 * @param cause cause of this exception
	 */
	public ValidationException(final String key,
			final Throwable cause) {
		super(key, cause);
	}

}
