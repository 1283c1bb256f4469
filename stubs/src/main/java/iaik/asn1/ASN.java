/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.asn1;

public class ASN {

	private final int tag;

	/** The type of the identifier octet tag; -1: unknown. */
	public ASN(int tag) {
		this.tag = tag;
	}

	/** The universal type's name, else the class and number of the tag, as "[CONTEXT 0]". */
	public String toString() {
		if (tag < 0) {
			return "UNKNOWN";
		}
		switch (tag & 0xDF) {
		case 0x01: return "BOOLEAN";
		case 0x02: return "INTEGER";
		case 0x03: return "BIT STRING";
		case 0x04: return "OCTET STRING";
		case 0x05: return "NULL";
		case 0x06: return "OBJECT IDENTIFIER";
		case 0x0C: return "UTF8String";
		case 0x10: return "SEQUENCE";
		case 0x11: return "SET";
		case 0x13: return "PrintableString";
		case 0x14: return "T61String";
		case 0x16: return "IA5String";
		case 0x17: return "UTCTime";
		case 0x18: return "GeneralizedTime";
		case 0x1B: return "GeneralString";
		case 0x1E: return "BMPString";
		default:
			String[] classes = {"UNIVERSAL", "APPLICATION", "CONTEXT", "PRIVATE"};
			return "[" + classes[(tag >> 6) & 3] + " " + (tag & 0x1F) + "]";
		}
	}

	/** A SET OF the given values' ASN.1 forms; no ASN.1 coder is here to make them. */
	public static ASN1Object createSetOf(Object[] values) throws CodingException {
		throw new CodingException("No ASN.1 coder is available");
	}
}
