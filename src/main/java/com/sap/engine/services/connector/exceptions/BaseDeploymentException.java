package com.sap.engine.services.connector.exceptions;

import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Deployment exception of the connector service
 * (it extends com.sap.engine.services.deploy.container.DeploymentException). Its message is localized through
 * ConnectorResourceAccessor.getResourceAccessor() and it is associated with
 * ConnectorResourceAccessor.category and ConnectorResourceAccessor.location.
 */

public class BaseDeploymentException extends DeploymentException {

	/**
	 * Creates a BaseDeploymentException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 */
	public BaseDeploymentException(String msg) {
		// The (Object[]) cast picks the formatter overload taking an argument array, so the key is
		// formatted with no arguments; 500 is passed to the superclass together with the category
		// and location.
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
	 * Creates a BaseDeploymentException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 * @param arg argument for message localization
	 */
	public BaseDeploymentException(String msg, Object arg) {
		// A single argument is wrapped in a one-element array, so a null arg becomes an array
		// holding null rather than a null array.
		this(msg, new Object[]{arg});
	}
	
	/**
	 * Creates a BaseDeploymentException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 * @param args arguments for message localization
	 */
	public BaseDeploymentException(String msg, Object[] args) {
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
	 * Creates a BaseDeploymentException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 * @param cause The linked exception
	 */
	public BaseDeploymentException(String msg, Throwable cause) {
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
	 * Creates a BaseDeploymentException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 * @param parameter argument for message localization
	 * @param cause The linked exception
	 */
	public BaseDeploymentException(String msg, Object parameter, Throwable cause) {
		// The parameter is wrapped in a one-element array before delegating; a null parameter
		// still yields an array of length one.
		this(msg, new Object[]{parameter}, cause);
	}

	/**
	 * Creates a BaseDeploymentException for the specified message key.<br>
	 * Has reference to ConnectorResourceAccessor.getResourceAccessor() and ConnectorResourceAccessor.location
	 * @param msg exception message key
	 * @param parameters arguments for message localization
	 * @param cause The linked exception
	 */
	public BaseDeploymentException(String msg, Object[] parameters, Throwable cause) {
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

	// Serialized as a plain DeploymentException holding the stack trace text
	private Object writeReplace() {
		// The replacement carries only the printed stack trace text, so the localized formatter,
		// the cause object, id and params are not written to the stream.
		StringWriter writer = new StringWriter();
		// Auto-flush is on, so every line printed by printStackTrace has reached the StringWriter
		// before toString is read.
		PrintWriter printWriter = new PrintWriter(writer, true);
		this.printStackTrace(printWriter);
		return new DeploymentException(writer.toString());
	}
	
	/**
	 * The id defaults to "Unknown" until setID is called; it is not passed to the superclass or
	 * written by writeReplace.
	 */
	private String id			= "Unknown";
	/**
	 * Stays null until a setter runs; callers of getParameters must handle null.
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
		// The caller's array is stored as given, so later changes to it show through
		// getParameters.
		this.params = parameters;
	}

	public String[] getParameters() {
		return this.params;
	}

	/**
	 * The message constant and its parameters that the deploy utilities record for the message
	 * pool; both stay null until set, and, like id and params, they are not serialized.
	 */
	private transient String msgConstant = null;
	private transient String[] msgParams = null;

	public void setMsgConstant(String msg) {
		this.msgConstant = msg;
	}

	/**
	 * @return the message constant, or null if it is not set
	 */
	public String getMsgConstant() {
		return this.msgConstant;
	}

	public void setMsgParameters(String[] params) {
		this.msgParams = params;
	}

	public String[] getMsgParameters() {
		return this.msgParams;
	}
}
