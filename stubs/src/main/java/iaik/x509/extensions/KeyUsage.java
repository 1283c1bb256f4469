/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.x509.extensions;

import iaik.asn1.ObjectID;
import iaik.x509.V3Extension;

/** The key usage extension: the uses of the key, one bit each (digitalSignature = 1, ...). */
public class KeyUsage extends V3Extension {

	public static final ObjectID oid = new ObjectID("2.5.29.15", "KeyUsage");

	public static final int digitalSignature = 1;
	public static final int nonRepudiation = 2;
	public static final int keyEncipherment = 4;
	public static final int dataEncipherment = 8;
	public static final int keyAgreement = 16;
	public static final int keyCertSign = 32;
	public static final int cRLSign = 64;
	public static final int encipherOnly = 128;
	public static final int decipherOnly = 256;

	private final int usage;

	public KeyUsage(int usage) {
		this.usage = usage;
	}

	public int get() {
		return usage;
	}

	public ObjectID getObjectID() {
		return oid;
	}

	/** The DER BIT STRING of the uses: the use of value 1 << i is bit i, without trailing zero bits. */
	public byte[] getValue() {
		int last = 31 - Integer.numberOfLeadingZeros(usage & 0x1FF);
		if (last < 0) {
			return new byte[] { 0x03, 0x01, 0x00 };
		}
		byte[] bits = new byte[last / 8 + 1];
		for (int i = 0; i <= last; i++) {
			if ((usage & (1 << i)) != 0) {
				bits[i / 8] |= (byte) (0x80 >> (i % 8));
			}
		}
		byte[] der = new byte[bits.length + 3];
		der[0] = 0x03;
		der[1] = (byte) (bits.length + 1);
		der[2] = (byte) (7 - last % 8);
		System.arraycopy(bits, 0, der, 3, bits.length);
		return der;
	}

	public String toString() {
		return "key usage: " + Integer.toBinaryString(usage);
	}
}
