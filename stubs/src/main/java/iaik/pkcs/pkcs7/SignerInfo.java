/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.pkcs.pkcs7;

import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Attribute;

import java.security.PrivateKey;

/** A signer of signed data: its certificate's name, digest algorithm and attributes. */
public class SignerInfo {

	private final IssuerAndSerialNumber issuerAndSerialNumber;
	private final AlgorithmID digestAlgorithm;
	private final PrivateKey privateKey;
	private Attribute[] authenticatedAttributes = new Attribute[0];
	private byte[] encryptedDigest;

	public SignerInfo(IssuerAndSerialNumber issuerAndSerialNumber, AlgorithmID digestAlgorithm, PrivateKey privateKey) {
		this.issuerAndSerialNumber = issuerAndSerialNumber;
		this.digestAlgorithm = digestAlgorithm;
		this.privateKey = privateKey;
	}

	public IssuerAndSerialNumber getIssuerAndSerialNumber() {
		return issuerAndSerialNumber;
	}

	public AlgorithmID getDigestAlgorithm() {
		return digestAlgorithm;
	}

	public AlgorithmID getDigestEncryptionAlgorithm() {
		return AlgorithmID.rsaEncryption;
	}

	public Attribute[] getAuthenticatedAttributes() {
		return authenticatedAttributes;
	}

	public void setAuthenticatedAttributes(Attribute[] attributes) {
		this.authenticatedAttributes = attributes;
	}

	public byte[] getEncryptedDigest() {
		return encryptedDigest;
	}

	public void setEncryptedDigest(byte[] digest) {
		this.encryptedDigest = digest;
	}
}
