/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.pkcs.pkcs12;

import java.security.PrivateKey;

/** A private key of a PKCS#12 file with its id. */
public class KeyBag {

	private PrivateKey privateKey;
	private String friendlyName;
	private byte[] localKeyID;

	public KeyBag(PrivateKey privateKey, String friendlyName, byte[] localKeyID) {
		this.privateKey = privateKey;
		this.friendlyName = friendlyName;
		this.localKeyID = localKeyID;
	}

	public String getFriendlyName() {
		return friendlyName;
	}

	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	public byte[] getLocalKeyID() {
		return localKeyID;
	}
}
