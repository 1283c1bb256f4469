/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.security.md;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The MD5 message digest, computed by the JDK's. */
public class Md5Old extends MessageDigest {

	private final MessageDigest md5;

	public Md5Old() {
		super("MD5");
		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	protected void engineUpdate(byte input) {
		md5.update(input);
	}

	protected void engineUpdate(byte[] input, int offset, int len) {
		md5.update(input, offset, len);
	}

	protected byte[] engineDigest() {
		return md5.digest();
	}

	protected void engineReset() {
		md5.reset();
	}
}
