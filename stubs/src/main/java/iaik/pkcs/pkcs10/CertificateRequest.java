/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; ASN.1
 * values are DER coded here (sequences, integers, general strings, octet strings; other types keep
 * their contents octets as read); no PKCS#7 or PKCS#12 engine and no SSL protocol are here: those
 * operations fail with the exceptions their callers handle.
 */
package iaik.pkcs.pkcs10;

import iaik.asn1.DerCoder;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Attribute;
import iaik.asn1.structures.Name;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.Signature;

/**
 * A PKCS#10 certification request of a public key for a subject (version 0, with the attributes
 * set before signing), signed by the JDK's signature of the algorithm.
 */
public class CertificateRequest {

	private final PublicKey publicKey;
	private final Name subject;
	private byte[] encoded;
	private Attribute[] attributes;

	public CertificateRequest(PublicKey publicKey, Name subject) {
		this.publicKey = publicKey;
		this.subject = subject;
	}

	/** The request's attributes; they are covered by the signature, so set them before sign. */
	public void setAttributes(Attribute[] attributes) {
		this.attributes = attributes;
	}

	public void sign(AlgorithmID algorithm, PrivateKey key) throws SignatureException {
		try {
			ByteArrayOutputStream info = new ByteArrayOutputStream();
			info.writeBytes(Name.der(0x02, new byte[] { 0 }));
			info.writeBytes(subject.getEncoded());
			info.writeBytes(publicKey.getEncoded());
			ByteArrayOutputStream attrs = new ByteArrayOutputStream();
			for (int i = 0; attributes != null && i < attributes.length; i++) {
				attrs.writeBytes(DerCoder.encode(attributes[i].toASN1Object()));
			}
			info.writeBytes(Name.der(0xA0, attrs.toByteArray()));
			byte[] requestInfo = Name.der(0x30, info.toByteArray());
			Signature signature = Signature.getInstance(algorithm.getName());
			signature.initSign(key);
			signature.update(requestInfo);
			byte[] signed = signature.sign();
			byte[] bits = new byte[signed.length + 1];
			System.arraycopy(signed, 0, bits, 1, signed.length);
			ByteArrayOutputStream request = new ByteArrayOutputStream();
			request.writeBytes(requestInfo);
			request.writeBytes(Name.der(0x30, DerCoder.encode(algorithm.getAlgorithm())));
			request.writeBytes(Name.der(0x03, bits));
			encoded = Name.der(0x30, request.toByteArray());
		} catch (GeneralSecurityException | iaik.asn1.CodingException | RuntimeException e) {
			throw new SignatureException("Request not signed: " + e);
		}
	}

	/** Writes the DER encoding of the signed request. */
	public void writeTo(OutputStream out) throws IOException {
		if (encoded == null) {
			throw new IOException("The request is not signed");
		}
		out.write(encoded);
	}
}
