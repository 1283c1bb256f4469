/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; ASN.1
 * values are DER coded here (sequences, integers, general strings, octet strings; other types keep
 * their contents octets as read); no PKCS#7 or PKCS#12 engine and no SSL protocol are here: those
 * operations fail with the exceptions their callers handle.
 */
package iaik.x509.extensions;

import iaik.asn1.ObjectID;
import iaik.x509.V3Extension;

/** The basic constraints extension: whether the subject is a certification authority. */
public class BasicConstraints extends V3Extension {

	public static final ObjectID oid = new ObjectID("2.5.29.19", "BasicConstraints");

	private boolean ca;
	private byte[] value;

	/** A new extension: not a certification authority until setCa. */
	public BasicConstraints() {
	}

	/** The extension read from a certificate: its flag and its encoded value. */
	public BasicConstraints(boolean ca, byte[] value) {
		this.ca = ca;
		this.value = value;
	}

	public boolean ca() {
		return ca;
	}

	public void setCa(boolean ca) {
		this.ca = ca;
		value = null;
	}

	public ObjectID getObjectID() {
		return oid;
	}

	/** The encoding read, else that of what was set: SEQUENCE { BOOLEAN TRUE } for a CA, else an empty SEQUENCE. */
	public byte[] getValue() {
		if (value != null) {
			return value;
		}
		return ca ? new byte[] { 0x30, 0x03, 0x01, 0x01, (byte) 0xFF } : new byte[] { 0x30, 0x00 };
	}

	public String toString() {
		return "ca: " + ca;
	}
}
