/*
 * Builds service exceptions whose message is a localizable text looked up by key through the JMS
 * connector resource accessor, with optional format parameters and a linked cause. All six
 * constructors set the same log category, location and severity 500 once the superclass is built.
 * When serialized, the exception is replaced by a plain ServiceException whose message is this
 * exception's printed stack trace.
 */
package com.sap.engine.services.jmsconnector.exceptions;

import com.sap.engine.frame.ServiceException;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * <code>BaseServiceException</code> has same constructors to ServiceException, except the first parameter which
 * in instead totally of String or LocalizableTextFormater will be key (text id). This value will be used to construct
 * a LocalizableTextFormater.
 * Also here is set the log settings of this class - log category, severity and log location.
 */
public class BaseServiceException extends ServiceException {

	public BaseServiceException(String key, Object[] parameters, Throwable linkedException) {
		super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key, parameters), linkedException);
		// setLogSettings must follow super, because Java requires the superclass constructor call
		// to come first.
		setLogSettings(JMSConnectorResourceAccessor.category, 500, JMSConnectorResourceAccessor.location);
	}

	public BaseServiceException(String key, Object parameter, Throwable linkedException) {
		super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key, new Object[] {parameter}), linkedException);
		setLogSettings(JMSConnectorResourceAccessor.category, 500, JMSConnectorResourceAccessor.location);
	}  
  
	/**
	 * Without parameters the formatter is built from the key alone, so the text for that key is
	 * used as it stands.
	 */
	public BaseServiceException(String key, Throwable linkedException) {
		super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key), linkedException);
		setLogSettings(JMSConnectorResourceAccessor.category, 500, JMSConnectorResourceAccessor.location);
	}

	public BaseServiceException(String key, Object[] parameters) {
		super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key, parameters));
		setLogSettings(JMSConnectorResourceAccessor.category, 500, JMSConnectorResourceAccessor.location);
	}

	/**
	 * Wrapping one argument as new Object[] {parameter} lets callers pass a single value, and a
	 * null argument still yields a one-element array.
	 */
	public BaseServiceException(String key, Object parameter) {
		super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key, new Object[] {parameter}));
		setLogSettings(JMSConnectorResourceAccessor.category, 500, JMSConnectorResourceAccessor.location);
	}

	public BaseServiceException(String key) {
		super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key));
		setLogSettings(JMSConnectorResourceAccessor.category, 500, JMSConnectorResourceAccessor.location);
	}

	/**
	 * This private hook is picked up by Java serialization, so the stream holds a ServiceException
	 * with the stack trace text instead of this class.
	 */
	private Object writeReplace(){
		StringWriter stringWriter = new StringWriter();
		printStackTrace(new PrintWriter(stringWriter, true));
		return new ServiceException(stringWriter.toString()); 
	}
}
