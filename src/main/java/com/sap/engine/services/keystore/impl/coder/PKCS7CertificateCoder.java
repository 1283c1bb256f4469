/*
 * Extracts the X.509 certificate chain carried in a DER-encoded PKCS#7 structure read from a
 * stream, using the IAIK ASN.1 library.
 */
package com.sap.engine.services.keystore.impl.coder;

import iaik.asn1.ASN1;
import iaik.asn1.ASN1Object;
import iaik.asn1.DerCoder;

import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class PKCS7CertificateCoder {

	/**
	 * Each certificate is re-encoded to DER and parsed on its own; any failure, including a
	 * structure lacking those components, is rethrown as CertificateException carrying only the
	 * exception text.
	 */
	public static final X509Certificate[] decodeCertificateChain(InputStream is) throws CertificateException {
		X509Certificate[] result = null;
		try {
			ASN1 asn = new ASN1(is);
			// certificates field of the SignedData inside the PKCS#7 ContentInfo
			ASN1Object content = asn.toASN1Object().getComponentAt(1).getComponentAt(0).getComponentAt(3);
			result = new X509Certificate[content.countComponents()];
			for (int i=0; i<content.countComponents(); i++) {
				result[i] = new iaik.x509.X509Certificate(DerCoder.encode(content.getComponentAt(i)));
			}
			return result;
		} catch (Exception e) {
			throw new CertificateException(e.toString());
		}
	}
  
}
