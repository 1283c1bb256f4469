/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.security.ssl;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/** The settings of client SSL connections, with the client's credentials. */
public class SSLClientContext extends SSLContext {

	private final List<KeyAndCert> clientCredentials = new ArrayList<KeyAndCert>();

	public void addClientCredentials(KeyAndCert credentials) {
		clientCredentials.add(credentials);
	}

	public void addClientCredentials(X509Certificate[] chain, PrivateKey key) {
		clientCredentials.add(new KeyAndCert(chain, key));
	}
}
