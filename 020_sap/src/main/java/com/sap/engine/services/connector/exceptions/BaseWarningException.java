package com.sap.engine.services.connector.exceptions;

import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Warning exception of the connector service
 * (it extends com.sap.engine.services.deploy.container.WarningException). Its message is localized through
 * ConnectorResourceAccessor.getResourceAccessor() and it is associated with
 * ConnectorResourceAccessor.category and ConnectorResourceAccessor.location.
 */

public class BaseWarningException extends WarningException {

	/**
	 * Creates a BaseWarningException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 */
	public BaseWarningException(String msg) {
		// The (Object[]) cast chooses the formatter overload taking an argument array, with no
		// arguments; 500 is passed to the superclass together with the category and location.
		super(
			new LocalizableTextFormatter(
				ConnectorResourceAccessor.getResourceAccessor(),
				msg,
				(Object[]) null),
			ConnectorResourceAccessor.category,
			500,
			ConnectorResourceAccessor.location
			);
	}
	
	/**
	 * Creates a BaseWarningException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 * @param arg argument for message localization
	 */
	public BaseWarningException(String msg, Object arg) {
		// A single argument is wrapped in a one-element array, so a null arg is still one null
		// argument rather than a null array.
		this(msg, new Object[]{arg});
	}
	
	/**
	 * Creates a BaseWarningException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 * @param args arguments for message localization
	 */
	public BaseWarningException(String msg, Object[] args) {
		super(
			new LocalizableTextFormatter(
				ConnectorResourceAccessor.getResourceAccessor(),
				msg,
				args),
			ConnectorResourceAccessor.category,
			500,
			ConnectorResourceAccessor.location
			);
	}
	
	/**
	 * Creates a BaseWarningException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 * @param cause The origin this exception is created
	 */
	public BaseWarningException(String msg, Throwable cause) {
		super(
			new LocalizableTextFormatter(
				ConnectorResourceAccessor.getResourceAccessor(),
				msg,
				(Object[]) null),
			cause,
			ConnectorResourceAccessor.category,
			500,
			ConnectorResourceAccessor.location
			);
	}

	/**
	 * Creates a BaseWarningException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 * @param parameter argument for message localization
	 * @param cause The origin this exception is created
	 */
	public BaseWarningException(String msg, Object parameter, Throwable cause) {
		// The parameter is wrapped in a one-element array before delegating to the array-and-cause
		// constructor.
		this(msg, new Object[]{parameter}, cause);
	}

	/**
	 * Creates a BaseWarningException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 * @param parameters arguments for message localization
	 * @param cause The origin this exception is created
	 */
	public BaseWarningException(String msg, Object[] parameters, Throwable cause) {
		super(
			new LocalizableTextFormatter(
				ConnectorResourceAccessor.getResourceAccessor(),
				msg,
				parameters),
			cause,
			ConnectorResourceAccessor.category,
			500,
			ConnectorResourceAccessor.location
			);
	}

	// Serialized as a plain WarningException holding the stack trace text
	private Object writeReplace() {
		// The replacement holds only the printed stack trace text; the formatter and the cause
		// object are not serialized.
		StringWriter writer = new StringWriter();
		// Auto-flush is on so all printed lines are in the writer before toString.
		PrintWriter printWriter = new PrintWriter(writer, true);
		this.printStackTrace(printWriter);
		// The reader of the stream gets a plain WarningException, not a BaseWarningException.
		return new WarningException(writer.toString());
	}
}
