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

	/** The identifier with the name of the registered one (a constant here), else the id itself. */
	public ObjectID(String id) {
		this.value = id;
		ObjectID known = registered().get(id);
		this.name = known != null ? known.name : id;
	}

	/** The registered identifier (a constant here) of the id, else a new one of it. */
	public static ObjectID getObjectID(String id) {
		ObjectID known = registered().get(id);
		return known != null ? known : new ObjectID(id);
	}

	private static java.util.Map<String, ObjectID> registry;

	private static synchronized java.util.Map<String, ObjectID> registered() {
		if (registry == null) {
			java.util.Map<String, ObjectID> map = new java.util.HashMap<String, ObjectID>();
			for (java.lang.reflect.Field field : ObjectID.class.getFields()) {
				if (field.getType() == ObjectID.class && java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
					try {
						ObjectID oid = (ObjectID) field.get(null);
						map.put((String) oid.value, oid);
					} catch (IllegalAccessException e) {
						// public fields are readable
					}
				}
			}
			registry = map;
		}
		return registry;
	}

	/** The dotted identifier, as "2.5.4.3". */
	public String getID() {
		return (String) value;
	}

	public String getName() {
		return name;
	}

	/** The short name of a name attribute type (as "CN" for commonName); else the name. */
	public String getShortName() {
		switch ((String) value) {
		case "2.5.4.3": return "CN";
		case "2.5.4.4": return "SN";
		case "2.5.4.6": return "C";
		case "2.5.4.7": return "L";
		case "2.5.4.8": return "ST";
		case "2.5.4.9": return "STREET";
		case "2.5.4.10": return "O";
		case "2.5.4.11": return "OU";
		case "2.5.4.12": return "T";
		case "2.5.4.42": return "G";
		case "2.5.4.43": return "I";
		case "1.2.840.113549.1.9.1": return "EMAIL";
		default: return name;
		}
	}

	public String toString() {
		return name + " (" + value + ")";
	}
}
