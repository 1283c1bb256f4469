/*
 * Narrows JMSConnectorException to argument errors so that callers can catch them on their own.
 * Each of the six constructors forwards its arguments unchanged to the matching superclass
 * overload and adds no state or behavior.
 */
package com.sap.engine.services.jmsconnector.exceptions;

public class JMSConnectorIllegalArgumentException extends
		JMSConnectorException {

	public JMSConnectorIllegalArgumentException(String str, Object par,
			Throwable lExc) {
		super(str, par, lExc);

	}

	public JMSConnectorIllegalArgumentException(String str, Object par) {
		super(str, par);

	}

	public JMSConnectorIllegalArgumentException(String str, Object pars[],
			Throwable lExc) {
		super(str, pars, lExc);

	}

	public JMSConnectorIllegalArgumentException(String str, Object pars[]) {
		super(str, pars);

	}

	public JMSConnectorIllegalArgumentException(String str, Throwable lExc) {
		super(str, lExc);

	}

	public JMSConnectorIllegalArgumentException(String str) {
		super(str);

	}

}
