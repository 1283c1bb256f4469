/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.utils;

import java.security.Provider;

/** A security provider whose entries are put always or under a condition. */
public class ExtendedProvider extends Provider {

	private static final long serialVersionUID = 1L;

	public ExtendedProvider(String name, double version, String info) {
		super(name, version, info);
	}

	public void puta(String key, String value) {
		put(key, value);
	}

	public void putc(String key, String value, boolean condition) {
		if (condition) {
			put(key, value);
		}
	}
}
