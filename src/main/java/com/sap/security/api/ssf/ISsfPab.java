package com.sap.security.api.ssf;

import java.security.cert.X509Certificate;

/**
 * The address book of certificates a secure data operation uses; verifying signed data adds the
 * certificates it carries.
 */
public interface ISsfPab {

	public void addUntrustedCertificate(X509Certificate cert);
}
