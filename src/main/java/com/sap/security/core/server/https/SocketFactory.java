package com.sap.security.core.server.https;

/**
 * A maker of client sockets and URL connections, plain or secure.
 */
public interface SocketFactory {
}
