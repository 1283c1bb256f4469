/*
 * Wraps a failure cause in a JMSServerException carrying the JMS0020 communication code.
 */
package com.sap.jms.server.exception;

public class JMSServerCommunicationException extends JMSServerException {
	 public JMSServerCommunicationException(Throwable linked_exception) {
	        super(JMSExceptionEnum.COMMUNICATION_EXCEPTION, linked_exception);
	 }
}
