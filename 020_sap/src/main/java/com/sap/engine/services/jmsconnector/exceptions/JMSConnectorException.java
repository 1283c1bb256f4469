/*
 * Signals a JMS connector failure with a localizable message. Each constructor hands BaseException
 * the connector resource accessor's category and location, the fixed value 500, a
 * LocalizableTextFormatter over the given text with zero, one or several parameters, and an
 * optional cause. The class keeps no state of its own. On serialization the instance is swapped
 * for a copy whose message is its own printed stack trace.
 */
package com.sap.engine.services.jmsconnector.exceptions;

import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

public class JMSConnectorException extends BaseException {

	public JMSConnectorException(String str) {
		super(JMSConnectorResourceAccessor.category, 500,
				JMSConnectorResourceAccessor.location,
				new LocalizableTextFormatter(JMSConnectorResourceAccessor
						.getResourceAccessor(), str), null);
		
	}

	/**
	 * Wraps the single parameter in a one-element array, so it is formatted the same way as in the
	 * array overloads.
	 */
	public JMSConnectorException(String str, Object par) {
		super(JMSConnectorResourceAccessor.category, 500,
				JMSConnectorResourceAccessor.location,
				new LocalizableTextFormatter(JMSConnectorResourceAccessor
						.getResourceAccessor(), str, new Object[] { par }),
				null);
		
	}

	public JMSConnectorException(String str, Object par, Throwable lExc) {
		super(JMSConnectorResourceAccessor.category, 500,
				JMSConnectorResourceAccessor.location,
				new LocalizableTextFormatter(JMSConnectorResourceAccessor
						.getResourceAccessor(), str, new Object[] { par }),
				lExc);
		
	}

	public JMSConnectorException(String str, Object pars[]) {
		super(JMSConnectorResourceAccessor.category, 500,
				JMSConnectorResourceAccessor.location,
				new LocalizableTextFormatter(JMSConnectorResourceAccessor
						.getResourceAccessor(), str, pars), null);
		
	}

	public JMSConnectorException(
			String str,
			Throwable lExc) {
		super(JMSConnectorResourceAccessor.category, 500,
				JMSConnectorResourceAccessor.location,
				new LocalizableTextFormatter(JMSConnectorResourceAccessor
						.getResourceAccessor(), str), lExc);
		
	}

	public JMSConnectorException(String str, Object pars[], Throwable lExc) {
		super(JMSConnectorResourceAccessor.category, 500,
				JMSConnectorResourceAccessor.location,
				new LocalizableTextFormatter(JMSConnectorResourceAccessor
						.getResourceAccessor(), str, pars), lExc);
		
	}

	/**
	 * Serialization writes the returned object instead of this one. The receiver gets a new
	 * exception whose only text is this instance's printed trace, and no cause or parameter
	 * objects cross the stream.
	 */
	private Object writeReplace() {
		StringWriter sw = new StringWriter();
		printStackTrace(new PrintWriter(sw, true));
		return new JMSConnectorException(sw.toString());
	}

}
