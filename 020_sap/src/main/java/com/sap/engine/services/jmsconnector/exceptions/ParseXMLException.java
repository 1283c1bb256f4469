/*
 * Reports an XML parsing failure in the connector with a localizable message. All six constructors
 * pass BaseException the connector resource accessor's category and location, the fixed value 500,
 * a formatter over the message text with its parameters, and an optional cause. They differ only
 * in whether parameters come as one object, an array or none, and whether a cause is attached.
 */
package com.sap.engine.services.jmsconnector.exceptions;

import com.sap.engine.services.jmsconnector.JMSConnectorResourceAccessor;
import com.sap.exception.BaseException;
import com.sap.localization.LocalizableTextFormatter;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ParseXMLException extends BaseException {

	public ParseXMLException(String msg) {
		super(JMSConnectorResourceAccessor.category, 500,
				JMSConnectorResourceAccessor.location,
				new LocalizableTextFormatter(JMSConnectorResourceAccessor
						.getResourceAccessor(), msg), null);
		
	}

	public ParseXMLException(String msg, Object param) {
		super(JMSConnectorResourceAccessor.category, 500,
				JMSConnectorResourceAccessor.location,
				new LocalizableTextFormatter(JMSConnectorResourceAccessor
						.getResourceAccessor(), msg, new Object[] { param }),
				null);
		
	}

	public ParseXMLException(String msg, Object param, Throwable lExc) {
		super(JMSConnectorResourceAccessor.category, 500,
				JMSConnectorResourceAccessor.location,
				new LocalizableTextFormatter(JMSConnectorResourceAccessor
						.getResourceAccessor(), msg, new Object[] { param }),
				lExc);
		
	}

	public ParseXMLException(String msg, Object params[]) {
		super(JMSConnectorResourceAccessor.category, 500,
				JMSConnectorResourceAccessor.location,
				new LocalizableTextFormatter(JMSConnectorResourceAccessor
						.getResourceAccessor(), msg, params), null);
		
	}

	public ParseXMLException(String msg, Throwable lExc) {
		super(JMSConnectorResourceAccessor.category, 500,
				JMSConnectorResourceAccessor.location,
				new LocalizableTextFormatter(JMSConnectorResourceAccessor
						.getResourceAccessor(), msg), lExc);
		
	}

	public ParseXMLException(String msg, Object params[], Throwable lExc) {
		super(JMSConnectorResourceAccessor.category, 500,
				JMSConnectorResourceAccessor.location,
				new LocalizableTextFormatter(JMSConnectorResourceAccessor
						.getResourceAccessor(), msg, params), lExc);
		
	}
	
	/**
	 * Called by object serialization in place of writing this instance. The trace is printed into
	 * a string with auto-flush on, and a new exception carrying that text as its message is
	 * written, so the cause and parameters are not serialized.
	 */
	private Object writeReplace() {
    StringWriter sw = new StringWriter();
    printStackTrace(new PrintWriter(sw, true));
    return new ParseXMLException(sw.toString());
  }

}
