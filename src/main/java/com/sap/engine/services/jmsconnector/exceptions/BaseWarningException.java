/*
 * Builds warning exceptions for deployment whose message is a localizable text looked up by key
 * through the JMS connector resource accessor, with optional format parameters and a linked cause.
 * Every constructor sets the shared log category and location with severity 400, where the
 * deployment and service exceptions here pass 500. On serialization the instance is replaced by a
 * plain WarningException carrying its stack trace as text.
 */
package com.sap.engine.services.jmsconnector.exceptions;

import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * <code>BaseWarningException</code> has same constructors to WarningException, except the first parameter which
 * in instead totally of String or LocalizableTextFormater will be key (text id). This value will be used to construct
 * a LocalizableTextFormater.
 * Also here is set the log settings of this class - log category, severity and log location.
 */
public class BaseWarningException extends WarningException {

	public BaseWarningException(String key, Object[] parameters, Throwable linkedException) {
		super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key, parameters), linkedException);
		// Severity is 400 in each constructor of this class, so warnings are logged at a different
		// severity than the other two exception types.
		setLogSettings(JMSConnectorResourceAccessor.category, 400, JMSConnectorResourceAccessor.location);
	}

	/**
	 * The lone parameter becomes a one-element array, so a null value is passed as an array
	 * containing null.
	 */
	public BaseWarningException(String key, Object parameter, Throwable linkedException) {
		super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key, new Object[] {parameter}), linkedException);
		setLogSettings(JMSConnectorResourceAccessor.category, 400, JMSConnectorResourceAccessor.location);
	}
  
	public BaseWarningException(String key, Throwable linkedException) {
		super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key), linkedException);
		setLogSettings(JMSConnectorResourceAccessor.category, 400, JMSConnectorResourceAccessor.location);
	}

	public BaseWarningException(String key, Object[] parameters) {
		super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key, parameters));
		setLogSettings(JMSConnectorResourceAccessor.category, 400, JMSConnectorResourceAccessor.location);
	}

	public BaseWarningException(String key, Object parameter) {
		super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key, new Object[] {parameter}));
		setLogSettings(JMSConnectorResourceAccessor.category, 400, JMSConnectorResourceAccessor.location);
	}

	public BaseWarningException(String key) {
		super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key));
		setLogSettings(JMSConnectorResourceAccessor.category, 400, JMSConnectorResourceAccessor.location);
	}

	/**
	 * Java serialization calls this private writeReplace and writes the returned WarningException,
	 * whose message is the stack trace printed into the buffer, instead of this subclass.
	 */
	private Object writeReplace(){
		StringWriter stringWriter = new StringWriter();
		printStackTrace(new PrintWriter(stringWriter, true));
		return new WarningException(stringWriter.toString()); 
	}
}
