/*
 * Builds deployment exceptions whose message is a localizable text looked up by key through the
 * JMS connector resource accessor, optionally with format parameters and a linked cause. Each
 * constructor applies the same log category, location and severity 500. Serialization swaps the
 * instance for a plain DeploymentException that holds its printed stack trace.
 */
package com.sap.engine.services.jmsconnector.exceptions;

import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * <code>BaseDeploymentException</code> has same constructors to DeploymentException, except the first parameter which
 * in instead totally of String or LocalizableTextFormater will be key (text id). This value will be used to construct
 * a LocalizableTextFormater.
 * Also here is set the log settings of this class - log category, severity and log location.
 */
public class BaseDeploymentException extends DeploymentException {

	public BaseDeploymentException(String key, Object[] parameters, Throwable linkedException) {
		super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key, parameters), linkedException);
		// Log settings can only be applied after the superclass constructor has run, so every
		// constructor repeats this call with the same category, severity and location.
		setLogSettings(JMSConnectorResourceAccessor.category, 500, JMSConnectorResourceAccessor.location);
	}

	/**
	 * A single parameter is wrapped in a one-element array, so a null parameter gives an array
	 * holding null rather than a null array.
	 */
	public BaseDeploymentException(String key, Object parameter, Throwable linkedException) {
		super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key, new Object[] {parameter}), linkedException);
		setLogSettings(JMSConnectorResourceAccessor.category, 500, JMSConnectorResourceAccessor.location);
	}  
  
	public BaseDeploymentException(String key, Throwable linkedException) {
		super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key), linkedException);
		setLogSettings(JMSConnectorResourceAccessor.category, 500, JMSConnectorResourceAccessor.location);
	}

	public BaseDeploymentException(String key, Object[] parameters) {
		super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key, parameters));
		setLogSettings(JMSConnectorResourceAccessor.category, 500, JMSConnectorResourceAccessor.location);
	}

	public BaseDeploymentException(String key, Object parameter) {
		super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key, new Object[] {parameter}));
		setLogSettings(JMSConnectorResourceAccessor.category, 500, JMSConnectorResourceAccessor.location);
	}

	public BaseDeploymentException(String key) {
		super(new LocalizableTextFormatter(JMSConnectorResourceAccessor.getResourceAccessor(), key));
		setLogSettings(JMSConnectorResourceAccessor.category, 500, JMSConnectorResourceAccessor.location);
	}

	/**
	 * Java serialization calls writeReplace when an instance of this class is written, so the
	 * stream carries a plain DeploymentException instead of this subclass and its formatter.
	 */
	private Object writeReplace(){
		StringWriter stringWriter = new StringWriter();
		printStackTrace(new PrintWriter(stringWriter, true));
		return new DeploymentException(stringWriter.toString()); 
	}

}
