/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.asn1;

import java.io.IOException;
import java.io.InputStream;

/** An ASN.1 value together with its DER encoding, read by DerCoder. */
public class ASN1 {

	private final ASN1Object object;

	/** Reads the one DER value that is the rest of the stream. */
	public ASN1(InputStream in) throws IOException, CodingException {
		this(in.readAllBytes());
	}

	public ASN1(byte[] der) throws CodingException {
		object = DerCoder.decode(der);
	}

	public ASN1(ASN1Object object) {
		this.object = object;
	}

	public ASN1Object toASN1Object() {
		return object;
	}

	/** The DER encoding; an object of no coded type is an IllegalArgumentException. */
	public byte[] toByteArray() {
		return DerCoder.encode(object);
	}
}
