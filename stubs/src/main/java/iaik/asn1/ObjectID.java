/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.asn1;

/** An object identifier with its name. */
public class ObjectID extends ASN1Object {

	public static final ObjectID pkcs7_data = new ObjectID("1.2.840.113549.1.7.1", "pkcs7-data");
	public static final ObjectID contentType = new ObjectID("1.2.840.113549.1.9.3", "contentType");
	public static final ObjectID messageDigest = new ObjectID("1.2.840.113549.1.9.4", "messageDigest");
	public static final ObjectID signingTime = new ObjectID("1.2.840.113549.1.9.5", "signingTime");

	private final String name;

	public ObjectID(String id, String name) {
		this.value = id;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return name + " (" + value + ")";
	}
}
