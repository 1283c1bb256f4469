/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; ASN.1
 * values are DER coded here (sequences, integers, general strings, octet strings; other types keep
 * their contents octets as read); no PKCS#7 or PKCS#12 engine and no SSL protocol are here: those
 * operations fail with the exceptions their callers handle.
 */
package iaik.x509;

import iaik.asn1.ObjectID;

/** An X.509 version 3 extension: its object identifier and the DER encoding of its value. */
public abstract class V3Extension {

	public abstract ObjectID getObjectID();

	/** The DER encoding of the value (the contents of the extension's OCTET STRING). */
	public abstract byte[] getValue();

	private boolean critical;

	/** Whether a certificate that has it must be refused by a reader that does not know it. */
	public void setCritical(boolean critical) {
		this.critical = critical;
	}

	public boolean isCritical() {
		return critical;
	}
}
