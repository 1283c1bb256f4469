/*
 * Stand-in for the IAIK cryptography library (ASN.1, PKCS#7/#12, X.509, SSL), outside code that no
 * registry serves. Certificates, digests, Base64 and ASCII streams do their work over the JDK; no
 * ASN.1 coder, PKCS#7 or PKCS#12 engine and no SSL protocol are here: those operations fail with the
 * exceptions their callers handle.
 */
package iaik.pkcs.pkcs12;

import iaik.x509.X509Certificate;

/** A certificate of a PKCS#12 file with the id of its key. */
public class CertificateBag {

	private X509Certificate certificate;
	private String friendlyName;
	private byte[] localKeyID;

	public CertificateBag(X509Certificate certificate, String friendlyName, byte[] localKeyID) {
		this.certificate = certificate;
		this.friendlyName = friendlyName;
		this.localKeyID = localKeyID;
	}

	/** The certificates of the bags, in their order. */
	public static X509Certificate[] getCertificates(CertificateBag[] bags) {
		X509Certificate[] certificates = new X509Certificate[bags.length];
		for (int i = 0; i < bags.length; i++) {
			certificates[i] = bags[i].certificate;
		}
		return certificates;
	}

	public String getFriendlyName() {
		return friendlyName;
	}

	public X509Certificate getCertificate() {
		return certificate;
	}

	public byte[] getLocalKeyID() {
		return localKeyID;
	}
}
