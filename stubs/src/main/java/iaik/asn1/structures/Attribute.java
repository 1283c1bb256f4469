/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.asn1.structures;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.DerCoder;
import iaik.asn1.ObjectID;

/** An attribute: its type and values. */
public class Attribute {

	private final ObjectID type;
	private final ASN1Object[] values;

	public Attribute(ObjectID type, ASN1Object[] values) {
		this.type = type;
		this.values = values;
	}

	/** Attribute ::= SEQUENCE { type OBJECT IDENTIFIER, values SET OF ANY }, DER coded. */
	public ASN1Object toASN1Object() throws CodingException {
		java.io.ByteArrayOutputStream set = new java.io.ByteArrayOutputStream();
		for (ASN1Object value : values) {
			set.writeBytes(DerCoder.encode(value));
		}
		java.io.ByteArrayOutputStream seq = new java.io.ByteArrayOutputStream();
		seq.writeBytes(DerCoder.encode(type));
		seq.writeBytes(Name.der(0x31, set.toByteArray()));
		return DerCoder.decode(Name.der(0x30, seq.toByteArray()));
	}
}
