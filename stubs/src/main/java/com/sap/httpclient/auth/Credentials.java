/*
 * Stand-in for the HTTP client library the P4 HTTP tunnel (rmi_p4.HTTPTunnel) uses, outside code
 * not in the tree: a working replacement over java.net.HttpURLConnection with the members its
 * caller uses.
 */
package com.sap.httpclient.auth;

/** Credentials a client presents. */
public interface Credentials {
}
