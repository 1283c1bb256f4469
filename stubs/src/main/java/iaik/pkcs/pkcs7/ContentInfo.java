/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.pkcs.pkcs7;

import iaik.asn1.ASN1Object;
import iaik.pkcs.PKCSException;
import iaik.pkcs.PKCSParsingException;

import java.io.InputStream;

/** A PKCS#7 content info; no encoder is here to write one, no decoder to read one. */
public class ContentInfo {

	private Content content;

	public ContentInfo(Content content) {
		this.content = content;
	}

	public ContentInfo(ASN1Object object) throws PKCSParsingException {
		throw new PKCSParsingException("No PKCS#7 decoder is available");
	}

	public InputStream getContentInputStream() {
		return null;
	}

	public ASN1Object toASN1Object() throws PKCSException {
		throw new PKCSException("No PKCS#7 encoder is available");
	}

	public byte[] toByteArray() throws PKCSException {
		throw new PKCSException("No PKCS#7 encoder is available");
	}
}
