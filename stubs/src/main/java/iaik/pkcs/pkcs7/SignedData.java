/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.pkcs.pkcs7;

import iaik.asn1.structures.AlgorithmID;
import iaik.pkcs.PKCSException;
import iaik.pkcs.PKCSParsingException;
import iaik.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.List;

/**
 * PKCS#7 signed data: its content, certificates and signers. No signature engine is here: a
 * signer cannot be added and signatures are not verified.
 */
public class SignedData implements Content {

	public static final int IMPLICIT = 1;
	public static final int EXPLICIT = 2;

	private byte[] content;
	private X509Certificate[] certificates = new X509Certificate[0];
	private final List<SignerInfo> signerInfos = new ArrayList<SignerInfo>();

	public SignedData(byte[] content, int mode) {
		this.content = content;
	}

	public SignedData(byte[] content, AlgorithmID[] digestAlgorithms) {
		this.content = content;
	}

	public SignedData(InputStream in) throws PKCSParsingException, IOException {
		throw new PKCSParsingException("No PKCS#7 decoder is available");
	}

	public void decode(InputStream in) throws PKCSParsingException, IOException {
		throw new PKCSParsingException("No PKCS#7 decoder is available");
	}

	public void addSignerInfo(SignerInfo signerInfo) throws NoSuchAlgorithmException {
		throw new NoSuchAlgorithmException("No PKCS#7 signature engine for " + signerInfo.getDigestAlgorithm());
	}

	public SignerInfo[] getSignerInfos() {
		return signerInfos.toArray(new SignerInfo[signerInfos.size()]);
	}

	public void setCertificates(X509Certificate[] certificates) {
		this.certificates = certificates;
	}

	public X509Certificate[] getCertificates() {
		return certificates;
	}

	public X509Certificate getCertificate(IssuerAndSerialNumber issuerAndSerialNumber) throws PKCSException {
		for (X509Certificate cert : certificates) {
			if (issuerAndSerialNumber.isIssuerOf(cert)) {
				return cert;
			}
		}
		throw new PKCSException("No certificate of the signer");
	}

	public byte[] getContent() {
		return content;
	}

	public InputStream getInputStream() {
		return content == null ? null : new ByteArrayInputStream(content);
	}

	public X509Certificate verify(int signerIndex) throws SignatureException {
		throw new SignatureException("No PKCS#7 signature engine is available");
	}

	public void verify(PublicKey key, int signerIndex) throws SignatureException {
		throw new SignatureException("No PKCS#7 signature engine is available");
	}
}
