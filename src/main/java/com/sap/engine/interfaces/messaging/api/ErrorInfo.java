package com.sap.engine.interfaces.messaging.api;

/**
 *  The error details a message carries.
 */
public interface ErrorInfo {
}
