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

import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;

import javax.crypto.SecretKey;

/** PKCS#7 enveloped data; no content encryption engine is here. */
public class EnvelopedData implements Content {

	private byte[] content;
	private RecipientInfo[] recipientInfos = new RecipientInfo[0];

	public EnvelopedData(byte[] content, AlgorithmID contentEncryption, int keyLength) throws NoSuchAlgorithmException {
		throw new NoSuchAlgorithmException("No PKCS#7 content encryption for " + contentEncryption);
	}

	public EnvelopedData(InputStream in) throws PKCSParsingException, IOException {
		throw new PKCSParsingException("No PKCS#7 decoder is available");
	}

	public void setRecipientInfos(RecipientInfo[] recipientInfos) {
		this.recipientInfos = recipientInfos;
	}

	public RecipientInfo getRecipientInfo(X509Certificate cert) {
		return null;
	}

	public void setupCipher(SecretKey key) throws PKCSException {
		throw new PKCSException("No PKCS#7 content encryption is available");
	}

	public byte[] getContent() {
		return content;
	}
}
