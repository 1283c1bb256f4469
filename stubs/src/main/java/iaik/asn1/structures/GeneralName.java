/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; ASN.1
 * values are DER coded here (sequences, integers, general strings, octet strings; other types keep
 * their contents octets as read); no PKCS#7 or PKCS#12 engine and no SSL protocol are here: those
 * operations fail with the exceptions their callers handle.
 */
package iaik.asn1.structures;

/**
 * A general name: its type (the tag of its choice, e.g. rfc822Name for an e-mail address) and its
 * value (a String for the text forms).
 */
public class GeneralName {

	public static final int otherName = 0;
	public static final int rfc822Name = 1;
	public static final int dNSName = 2;
	public static final int x400Address = 3;
	public static final int directoryName = 4;
	public static final int ediPartyName = 5;
	public static final int uniformResourceIdentifier = 6;
	public static final int iPAddress = 7;
	public static final int registeredID = 8;

	private final int type;
	private final Object name;

	public GeneralName(int type, Object name) {
		this.type = type;
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public Object getName() {
		return name;
	}

	public String toString() {
		return type + ": " + name;
	}
}
