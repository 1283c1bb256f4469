package com.sap.engine.webadmin.handler.ssl;

/**
 * Name: SslConstants.java<br>
 * Description: Useful constants for SSL Administration View<br>
 * 
 */
public interface SslConstants {

	/** key = ssl.containers, value = list of container names */
	public static final String SSL_CONTAINERS = "ssl.containers";

	/** key = ssl.container.id, value = curernt container Id*/
	public static final String SSL_CONTAINER_ID = "ssl.container.id";

	/** key = ssl.active.sockets, value = active server sockets */
	public static final String SSL_ACTIVE_SOCKETS = "ssl.active.sockets";

	/** key = ssl.host, value = current host*/
	public static final String SSL_HOST = "ssl.host";

	/** key = ssl.port, value = current port*/
	public static final String SSL_PORT = "ssl.port";

	/** key = ssl.credentials, value = current credentials*/
	public static final String SSL_CREDENTIALS = "ssl.credentials";

	/** key = ssl.suites, value = current suites*/
	public static final String SSL_SUITES = "ssl.suites";

	/** key = supported.ciphers, value = supported suites*/
	public static final String SUPPORTED_CIPHERS = "supported.ciphers";

	/** key = supported.ceredentials, value = supported credentials*/
	public static final String SUPPORTED_CREDENTIALS = "supported.ceredentials";

	/** key = trusted.certificates, value = trusted certificates*/
	public static final String TRUSTED_CERTIFICATES = "trusted.certificates";

	/** key = available.certificates, value = available certificates*/
	public static final String AVAILABLE_CERTIFICATES = "available.certificates";

	/** key = authentication.required, value = client authentication mode ("0", "1" or "2")*/
	public static final String AUTH_REQ = "authentication.required";

	/** key = required, value = required parameter*/
	public static final String REQUIRED = "required";

	/**
	 * Action names sent in the "actions" request parameter; SslRequestHandler maps each to an
	 * event class and a type code.
	 */
	public static final String ADD_CERTIFICATE = "certificate.add";
	public static final String REMOVE_CERTIFICATE = "certificate.remove";

	/**
	 * SET_AUTH is grouped with the trusted actions, so it arrives as an
	 * SslTrustedCertificateEvent.
	 */
	public static final String ADD_TRUSTED = "trusted.certificate.add";
	public static final String REMOVE_TRUSTED = "trusted.certificate.remove";

	public static final String ADD_CIPHER = "cipher.add";
	public static final String REMOVE_CIPHER = "cipher.remove";
	public static final String CIPHER_UP = "cipher.up";
	public static final String CIPHER_DOWN = "cipher.down";

	public static final String SET_AUTH = "set.auth";

	/**
	 * Type codes are only unique within one event class; 0 means add for certificate, trusted and
	 * cipher events alike, so the event class must be checked before the type.
	 */
	public static final int ADD_CERTIFICATE_EVENT_TYPE = 0;
	public static final int REMOVE_CERTIFICATE_EVENT_TYPE = 1;

	public static final int ADD_TRUSTED_CERTIFICATE_EVENT_TYPE = 0;
	public static final int REMOVE_TRUSTED_CERTIFICATE_EVENT_TYPE = 1;
	/**
	 * Handled with the trusted certificate events; "required" carries the mode "0", "1" or "2".
	 */
	public static final int SET_AUTH_EVENT_TYPE = 2;

	public static final int ADD_CIPHER_EVENT_TYPE = 0;
	public static final int REMOVE_CIPHER_EVENT_TYPE = 1;
	public static final int UP_CIPHER_EVENT_TYPE = 2;
	public static final int DOWN_CIPHER_EVENT_TYPE = 3;

	/**
	 * Request parameter names; note SUITE is the plural "suites".
	 */
	public static final String CERTIFICATE = "certificate";
	public static final String SUITE = "suites";

}
