package com.sap.engine.services.keystore.impl.coder;

import iaik.security.rsa.RSAPrivateKey;
import iaik.x509.X509Certificate;

/**
 * Bean class for keys and certificates used by Secude.
 */
public class SecudeObject
{
	/**
	 * Private key.
	 */
	public RSAPrivateKey _sk_new = null;

	/**
	 * Intermediate CA certificates.
	 */
	public X509Certificate[] _fc_path = null;
	/**
	 * The trusted part of keystorge.
	 */
	public X509Certificate[] _trustcerts = null;
	/**
	 * Root CA certificate.
	 */
	public X509Certificate _pk_root = null;
	/**
	 * User certificate
	 */
	public X509Certificate _cert = null;
}
