/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.asn1;

public class OCTET_STRING extends ASN1Object {

	public OCTET_STRING(byte[] bytes) {
		this.value = bytes;
		this.tag = 0x04;
	}

	public byte[] getWholeValue() {
		return (byte[]) value;
	}
}
