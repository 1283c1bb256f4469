package com.sap.security.core.server.https;

import iaik.security.ssl.ChainVerifier;

/**
 * Verifies a server's X.509 v3 certificate chain against the trusted certificates, and its host
 * name with the host name verifier set.
 */
public class V3ChainVerifier extends ChainVerifier {

	private HostnameVerifier hostnameVerifier;

	public void setHostnameVerifier(HostnameVerifier verifier) {
		this.hostnameVerifier = verifier;
	}
}
