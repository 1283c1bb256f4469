/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.asn1.structures;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.ObjectID;

/** An attribute: its type and values. */
public class Attribute {

	private final ObjectID type;
	private final ASN1Object[] values;

	public Attribute(ObjectID type, ASN1Object[] values) {
		this.type = type;
		this.values = values;
	}

	public ASN1Object toASN1Object() throws CodingException {
		throw new CodingException("No ASN.1 coder is available");
	}
}
