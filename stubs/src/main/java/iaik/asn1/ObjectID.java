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
	// the attribute types of names
	public static final ObjectID commonName = new ObjectID("2.5.4.3", "commonName");
	public static final ObjectID surName = new ObjectID("2.5.4.4", "surname");
	public static final ObjectID country = new ObjectID("2.5.4.6", "country");
	public static final ObjectID locality = new ObjectID("2.5.4.7", "locality");
	public static final ObjectID stateOrProvince = new ObjectID("2.5.4.8", "stateOrProvince");
	public static final ObjectID streetAddress = new ObjectID("2.5.4.9", "streetAddress");
	public static final ObjectID organization = new ObjectID("2.5.4.10", "organization");
	public static final ObjectID organizationalUnit = new ObjectID("2.5.4.11", "organizationalUnit");
	public static final ObjectID title = new ObjectID("2.5.4.12", "title");
	public static final ObjectID postalAddress = new ObjectID("2.5.4.16", "postalAddress");
	public static final ObjectID givenName = new ObjectID("2.5.4.42", "givenName");
	public static final ObjectID initials = new ObjectID("2.5.4.43", "initials");
	public static final ObjectID generationQualifier = new ObjectID("2.5.4.44", "generationQualifier");
	public static final ObjectID uniqueIdentifier = new ObjectID("2.5.4.45", "uniqueIdentifier");
	public static final ObjectID dnQualifier = new ObjectID("2.5.4.46", "dnQualifier");
	public static final ObjectID pseudonym = new ObjectID("2.5.4.65", "pseudonym");
	public static final ObjectID emailAddress = new ObjectID("1.2.840.113549.1.9.1", "emailAddress");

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
