package com.sap.jms.interfaces;

import javax.jms.JMSException;

/**
 * Thrown by the provider's deploy handler when JMS resources of an application cannot be
 * created, updated or removed; the error code tells why (see JMSDeployHandlerInterface).
 */
public class JMSDeploymentException extends JMSException {

    static final long serialVersionUID = -2581069207346571123L;

    public JMSDeploymentException(String reason, String errorCode) {
        super(reason, errorCode);
    }
}
