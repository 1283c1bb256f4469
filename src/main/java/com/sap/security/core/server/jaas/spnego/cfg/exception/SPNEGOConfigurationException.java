/*
 * Checked exception for a misconfigured SPNEGO service, carrying a message and optionally the
 * underlying cause.
 */
package com.sap.security.core.server.jaas.spnego.cfg.exception;

/**
 * Indicates a misconfiguration of the SPNEGO service.
 */
public class SPNEGOConfigurationException extends Exception {
    private static final long serialVersionUID = 1L;

    public SPNEGOConfigurationException(String message) {
        super(message);
    }

    public SPNEGOConfigurationException(String message, Throwable cause) {
        super(message, cause);
    }
}
