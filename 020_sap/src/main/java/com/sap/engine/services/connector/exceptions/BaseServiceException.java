package com.sap.engine.services.connector.exceptions;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Service exception of the connector service (it extends com.sap.engine.frame.ServiceException).
 * Its message is localized through ConnectorResourceAccessor.getResourceAccessor() and its log settings use
 * ConnectorResourceAccessor.category and ConnectorResourceAccessor.location.
 */

public class BaseServiceException extends ServiceException {

	/**
	 * Creates a BaseServiceException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 * @param parameters arguments for message localization
	 * @param cause The origin this exception is created
	 */
	public BaseServiceException(String msg, Object[] parameters, Throwable cause) {
		// The superclass is built from the formatter and cause only; the category, 500 and
		// location are set afterwards through setLogSettings.
		super(
			new LocalizableTextFormatter(
				ConnectorResourceAccessor.getResourceAccessor(),
				msg,
				parameters),
			cause
			);
		// Every constructor in this class repeats this call after super, because this superclass
		// takes no log settings in its constructor.
		super.setLogSettings(
				ConnectorResourceAccessor.category,
				500,
				ConnectorResourceAccessor.location
			);
	}

	/**
	 * Creates a BaseServiceException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 * @param parameter argument for message localization
	 * @param cause The origin this exception is created
	 */
	public BaseServiceException(String msg, Object parameter, Throwable cause) {
		// The parameter is wrapped in a one-element array, so a null parameter is formatted as one
		// null argument.
		super(
			new LocalizableTextFormatter(
				ConnectorResourceAccessor.getResourceAccessor(),
				msg,
				new Object[]{parameter}),
			cause
			);
		super.setLogSettings(
				ConnectorResourceAccessor.category,
				500,
				ConnectorResourceAccessor.location
			);
	}

	/**
	 * Creates a BaseServiceException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 * @param cause The origin this exception is created
	 */
	public BaseServiceException(String msg, Throwable cause) {
		// The formatter is built from the key alone, with no argument array.
		super(
			new LocalizableTextFormatter(
				ConnectorResourceAccessor.getResourceAccessor(),
				msg),
			cause
			);
		super.setLogSettings(
				ConnectorResourceAccessor.category,
				500,
				ConnectorResourceAccessor.location
			);
	}

	/**
	 * Creates a BaseServiceException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 * @param parameters arguments for message localization
	 */
	public BaseServiceException(String msg, Object[] parameters) {
		// No cause is passed here; the cause stays unset unless set later.
		super(
			new LocalizableTextFormatter(
				ConnectorResourceAccessor.getResourceAccessor(),
				msg,
				parameters)
			);
		super.setLogSettings(
				ConnectorResourceAccessor.category,
				500,
				ConnectorResourceAccessor.location
			);
	}

	/**
	 * Creates a BaseServiceException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 * @param parameter argument for message localization
	 */
	public BaseServiceException(String msg, Object parameter) {
		super(
			new LocalizableTextFormatter(
				ConnectorResourceAccessor.getResourceAccessor(),
				msg,
				new Object[]{parameter}
				)
			);
		super.setLogSettings(
				ConnectorResourceAccessor.category,
				500,
				ConnectorResourceAccessor.location
			);
	}

	/**
	 * Creates a BaseServiceException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 */
	public BaseServiceException(String msg) {
		super(
			new LocalizableTextFormatter(
				ConnectorResourceAccessor.getResourceAccessor(),
				msg)
			);
		super.setLogSettings(
				ConnectorResourceAccessor.category,
				500,
				ConnectorResourceAccessor.location
			);
	}

	// Serialized as a plain ServiceException holding the stack trace text
	private Object writeReplace() {
		// Auto-flush makes sure the printed trace is in the writer before toString.
		StringWriter writer = new StringWriter();
		// The stack trace, including any cause, is printed as text into the writer.
		PrintWriter printWriter = new PrintWriter(writer, true);
		this.printStackTrace(printWriter);
		// Only the trace text survives serialization; the formatter, cause and log settings are
		// dropped.
		return new ServiceException(writer.toString());
	}
}
