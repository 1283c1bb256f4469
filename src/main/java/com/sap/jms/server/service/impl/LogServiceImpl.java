package com.sap.jms.server.service.impl;

import com.sap.jms.JMSConstants;

/**
 * Log service of the provider: writes to the provider's category and traces to its location,
 * naming the server instance the messages come from, if any.
 */
public class LogServiceImpl implements JMSConstants {

    private String instanceName;

    public LogServiceImpl() {
        this(null);
    }

    /**
     * @param instanceName the server instance the messages are about
     */
    public LogServiceImpl(String instanceName) {
        this.instanceName = instanceName;
    }

    private String text(String message) {
        return instanceName == null ? message : "JMS server instance " + instanceName + ": " + message;
    }

    /**
     * Traces the exception with its stack trace at the given severity.
     *
     * @param severity the severity, a value of com.sap.tc.logging.Severity
     * @param component the component or method the exception was caught in
     */
    public void exception(int severity, String component, Throwable throwable) {
        TRACER.traceThrowableT(severity, text(component + ": " + throwable), throwable);
    }

    public void exception(String component, Throwable throwable) {
        exception(com.sap.tc.logging.Severity.ERROR, component, throwable);
    }

    public void info(String component, String message) {
        TRACER.infoT(component, text(message));
    }

    public void warning(String component, String message) {
        LOGGER.warningT(TRACER, component, text(message));
    }
}
