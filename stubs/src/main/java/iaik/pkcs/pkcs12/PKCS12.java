/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.pkcs.pkcs12;

import iaik.pkcs.PKCSException;
import iaik.pkcs.PKCSParsingException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A PKCS#12 key file; no PKCS#12 decoder is here to read one. */
public class PKCS12 {

	private CertificateBag[] certificateBags = new CertificateBag[0];
	private KeyBag[] keyBags = new KeyBag[0];

	public PKCS12(InputStream in) throws PKCSParsingException, IOException {
		throw new PKCSParsingException("No PKCS#12 decoder is available");
	}

	/** A new key file of the key and its certificates, to encrypt and write; no PKCS#12 encoder is here to write one. */
	public PKCS12(KeyBag keyBag, CertificateBag[] certificateBags) {
		this.keyBags = new KeyBag[] { keyBag };
		this.certificateBags = certificateBags;
	}

	public void decrypt(char[] password) throws PKCSException {
		throw new PKCSException("No PKCS#12 decoder is available");
	}

	public void encrypt(char[] password) throws PKCSException {
		throw new PKCSException("No PKCS#12 encoder is available");
	}

	public void writeTo(OutputStream out) throws IOException {
		throw new IOException("No PKCS#12 encoder is available");
	}

	/** The (first) key of the file; null where it has none. */
	public KeyBag getKeyBag() {
		return keyBags.length > 0 ? keyBags[0] : null;
	}

	public CertificateBag[] getCertificateBags() {
		return certificateBags;
	}

	public KeyBag[] getKeyBags() {
		return keyBags;
	}
}
