package com.sap.util.monitor.grmg;

/**
 * Thrown when a heartbeat request does not hold a readable scenario.
 */
public class GrmgRequestException extends Exception {

    private static final long serialVersionUID = 1L;

    public GrmgRequestException(String message) {
        super(message);
    }

    public GrmgRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
