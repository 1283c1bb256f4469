/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; ASN.1
 * values are DER coded here (sequences, integers, general strings, octet strings; other types keep
 * their contents octets as read); no PKCS#7 or PKCS#12 engine and no SSL protocol are here: those
 * operations fail with the exceptions their callers handle.
 */
package iaik.x509.extensions;

import iaik.asn1.CodingException;
import iaik.asn1.DerCoder;
import iaik.asn1.ObjectID;
import iaik.asn1.structures.Name;
import iaik.x509.V3Extension;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.util.Arrays;

/** The subject key identifier extension: the SHA-1 hash of the subject public key's bits. */
public class SubjectKeyIdentifier extends V3Extension {

	public static final ObjectID oid = new ObjectID("2.5.29.14", "SubjectKeyIdentifier");

	private final byte[] keyIdentifier;

	/** The extension of the key identifier read from a certificate. */
	public SubjectKeyIdentifier(byte[] keyIdentifier) {
		this.keyIdentifier = keyIdentifier;
	}

	public SubjectKeyIdentifier(PublicKey publicKey) throws CodingException, NoSuchAlgorithmException {
		// subject public key info: algorithm identifier, BIT STRING (unused bits octet, key bits)
		byte[] bitString = DerCoder.encode(DerCoder.decode(publicKey.getEncoded()).getComponentAt(1));
		int header = bitString.length - lengthOfContents(bitString);
		keyIdentifier = MessageDigest.getInstance("SHA-1").digest(Arrays.copyOfRange(bitString, header + 1, bitString.length));
	}

	private static int lengthOfContents(byte[] der) {
		int length = der[1] & 0xFF;
		if (length < 0x80) {
			return length;
		}
		length = 0;
		for (int i = 0; i < (der[1] & 0x7F); i++) {
			length = (length << 8) | (der[2 + i] & 0xFF);
		}
		return length;
	}

	public ObjectID getObjectID() {
		return oid;
	}

	public byte[] getValue() {
		return Name.der(0x04, keyIdentifier);
	}

	/** The key identifier as colon separated hex pairs. */
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (byte b : keyIdentifier) {
			text.append(text.length() == 0 ? "" : ":").append(String.format("%02X", b & 0xFF));
		}
		return text.toString();
	}
}
