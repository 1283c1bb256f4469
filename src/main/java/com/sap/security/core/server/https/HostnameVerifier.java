package com.sap.security.core.server.https;

/**
 * Checks that the host name of a secure connection matches the server's certificate.
 */
public interface HostnameVerifier {
}
