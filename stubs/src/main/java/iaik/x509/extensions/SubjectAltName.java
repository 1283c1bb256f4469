/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; ASN.1
 * values are DER coded here (sequences, integers, general strings, octet strings; other types keep
 * their contents octets as read); no PKCS#7 or PKCS#12 engine and no SSL protocol are here: those
 * operations fail with the exceptions their callers handle.
 */
package iaik.x509.extensions;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.GeneralNames;
import iaik.x509.V3Extension;

/** The subject alternative name extension: the other names of the subject. */
public class SubjectAltName extends V3Extension {

	public static final ObjectID oid = new ObjectID("2.5.29.17", "SubjectAltName");

	private final GeneralNames generalNames;
	private final byte[] value;

	/** The extension read from a certificate: its names and its encoded value. */
	public SubjectAltName(GeneralNames generalNames, byte[] value) {
		this.generalNames = generalNames;
		this.value = value;
	}

	public GeneralNames getGeneralNames() {
		return generalNames;
	}

	public ObjectID getObjectID() {
		return oid;
	}

	public byte[] getValue() {
		return value;
	}

	public String toString() {
		return generalNames.toString();
	}
}
