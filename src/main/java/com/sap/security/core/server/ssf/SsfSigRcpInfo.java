package com.sap.security.core.server.ssf;

import java.security.cert.X509Certificate;

/**
 * A signer of verified data or a recipient of encrypted data: its certificate and the result code
 * of the operation for it (0 ok, 1 signature not valid, 2 not the expected signer, 7 key
 * algorithm not usable).
 */
public class SsfSigRcpInfo {

	public X509Certificate cert;
	public int rc;

	public SsfSigRcpInfo() {
	}

	public SsfSigRcpInfo(X509Certificate cert) {
		this.cert = cert;
	}
}
