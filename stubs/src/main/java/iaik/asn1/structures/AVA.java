/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; ASN.1
 * values are DER coded here (sequences, integers, general strings, octet strings; other types keep
 * their contents octets as read); no PKCS#7 or PKCS#12 engine and no SSL protocol are here: those
 * operations fail with the exceptions their callers handle.
 */
package iaik.asn1.structures;

import iaik.asn1.ObjectID;

/** An attribute value assertion of a name: an attribute type and its value. */
public class AVA {

	private final ObjectID type;
	private final Object value;

	public AVA(ObjectID type, Object value) {
		this.type = type;
		this.value = value;
	}

	public ObjectID getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}
}
