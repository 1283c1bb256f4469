/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.security.random;

import java.security.SecureRandom;

/** The library's seed generator: seeds drawn from the JDK's seed source, always available. */
public class SeedGenerator {

	private static final SeedGenerator DEFAULT = new SeedGenerator();

	public static SeedGenerator getDefaultSeedGenerator() {
		return DEFAULT;
	}

	public boolean seedAvailable() {
		return true;
	}

	public byte[] getSeed() {
		return SecureRandom.getSeed(20);
	}
}
