package com.sap.engine.services.connector.exceptions;

import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Exception of the connector service (it extends com.sap.exception.BaseException).
 * Its message is localized through ConnectorResourceAccessor.getResourceAccessor() and it is associated with
 * ConnectorResourceAccessor.category and ConnectorResourceAccessor.location.
 */
public class ConnectorException extends BaseException {

	/**
	 * Creates a ConnectorException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 */
	public ConnectorException(String msg) {
		// The cause is passed as null; the formatter gets the key alone, with no argument array.
		super(
			ConnectorResourceAccessor.category,
			500,
			ConnectorResourceAccessor.location,
			new LocalizableTextFormatter(
				ConnectorResourceAccessor.getResourceAccessor(),
				msg),
			null
			);
	}
	
	/**
	 * Creates a ConnectorException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 * @param parameter argument for message localization
	 */
	public ConnectorException(String msg, Object parameter) {
		// The parameter is wrapped in a one-element array, so a null parameter still yields one
		// argument.
		super(
			ConnectorResourceAccessor.category,
			500,
			ConnectorResourceAccessor.location,
			new LocalizableTextFormatter(
				ConnectorResourceAccessor.getResourceAccessor(),
				msg,
				new Object[]{parameter}),
			null
			);
	}
	
	/**
	 * Creates a ConnectorException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 * @param parameter argument for message localization
	 * @param cause The origin this exception is created
	 */
	public ConnectorException(String msg, Object parameter, Throwable cause) {
		super(
			ConnectorResourceAccessor.category,
			500,
			ConnectorResourceAccessor.location,
			new LocalizableTextFormatter(
				ConnectorResourceAccessor.getResourceAccessor(),
				msg,
				new Object[]{parameter}),
			cause
			);
	}
	
	/**
	 * Creates a ConnectorException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 * @param parameters arguments for message localization
	 */
	public ConnectorException(String msg, Object[] parameters) {
		super(
			ConnectorResourceAccessor.category,
			500,
			ConnectorResourceAccessor.location,
			new LocalizableTextFormatter(
				ConnectorResourceAccessor.getResourceAccessor(),
				msg,
				parameters),
			null
			);
	}
	
	/**
	 * Creates a ConnectorException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 * @param cause The origin this exception is created
	 */
	public ConnectorException(String msg, Throwable cause) {
		super(
			ConnectorResourceAccessor.category,
			500,
			ConnectorResourceAccessor.location,
			new LocalizableTextFormatter(
				ConnectorResourceAccessor.getResourceAccessor(),
				msg),
			cause
			);
	}

	/**
	 * Creates a ConnectorException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 * @param parameters arguments for message localization
	 * @param cause The origin this exception is created
	 */
	public ConnectorException(String msg, Object[] parameters, Throwable cause) {
		super(
			ConnectorResourceAccessor.category,
			500,
			ConnectorResourceAccessor.location,
			new LocalizableTextFormatter(
				ConnectorResourceAccessor.getResourceAccessor(),
				msg,
				parameters),
			cause
			);
	}

	// Serialized as a new ConnectorException whose message key is the stack trace text
	private Object writeReplace() {
		// The stack trace is printed into a string, and that string becomes the message key of the
		// replacement.
		StringWriter writer = new StringWriter();
		// Auto-flush makes sure the whole trace is in the writer before toString.
		PrintWriter printWriter = new PrintWriter(writer, true);
		this.printStackTrace(printWriter);
		// The replacement is itself a ConnectorException, so it has a writeReplace too; it is
		// built without a cause, and id and params go back to their defaults.
		return new ConnectorException(writer.toString());
	}
	
	/**
	 * The id defaults to "Unknown" and does not change the localized message.
	 */
	private String id			= "Unknown";
	/**
	 * Stays null until setParameter or setParameters is called.
	 */
	private String[] params	= null;

	public void setID(String id) {
		this.id = id;
	}

	public String getID() {
		return this.id;
	}

	public void setParameter(String parameter) {
		this.params = new String[]{parameter};
	}

	public void setParameters(String[] parameters) {
		// The caller's array is kept as given, not copied.
		this.params = parameters;
	}

	public String[] getParameters() {
		return this.params;
	}
}
