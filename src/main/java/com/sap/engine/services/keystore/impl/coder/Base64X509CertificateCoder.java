package com.sap.engine.services.keystore.impl.coder;

import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.util.Base64;

/**
 * Encodes/decodes X.509 certificates as Base64 text between "-----BEGIN CERTIFICATE-----" and
 * "-----END CERTIFICATE-----" lines, the coder of the formats BASE64_X509 and BASE64_X.509 that
 * the keystore provider registers.
 */
public class Base64X509CertificateCoder extends X509CertificateCoder {

	private static final String BEGIN = "-----BEGIN CERTIFICATE-----";
	private static final String END = "-----END CERTIFICATE-----";

	public KeyStoreSpiEntry decode(InputStream stream) throws KeyStoreException {
		return loadEntry(stream);
	}

	public void encode(KeyStoreSpiEntry entry, OutputStream stream) throws KeyStoreException {
		saveEntry(entry, stream);
	}

	public void encode(KeyStoreSpiEntry entry, byte[] outputBuffer, int outputOffset) throws KeyStoreException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		saveEntry(entry, out);
		System.arraycopy(out.toByteArray(), 0, outputBuffer, outputOffset, out.size());
	}

	public static KeyStoreSpiEntry loadEntry(InputStream in) throws KeyStoreException {
		return new KeyStoreEntry(loadCertificate(in));
	}

	/**
	 * The X.509 certificate factory reads the Base64 form with its BEGIN/END lines as well as DER.
	 */
	public static Certificate loadCertificate(InputStream in) throws KeyStoreException {
		return X509CertificateCoder.loadCertificate(in);
	}

	public static void saveEntry(KeyStoreSpiEntry entry, OutputStream out) throws KeyStoreException {
		if (!entry.isCertificateEntry()) {
			throw new KeyStoreException("ID21110: Not a certificate entry.");
		}
		Certificate cert = null;
		try {
			cert = entry.getCertificate();
		} catch (Exception cee) {
			throw new KeyStoreException("ID21113: Encoding exception. " + cee);
		}
		saveCertificate(cert, out);
	}

	public static void saveCertificate(Certificate cert, OutputStream out) throws KeyStoreException {
		byte[] data = null;
		try {
			data = cert.getEncoded();
		} catch (Exception cee) {
			throw new KeyStoreException("ID21113: Encoding exception. " + cee);
		}
		String text = BEGIN + "\r\n"
				+ Base64.getMimeEncoder(64, new byte[] {'\r', '\n'}).encodeToString(data) + "\r\n"
				+ END + "\r\n";
		try {
			out.write(text.getBytes("US-ASCII"));
		} catch (IOException ioe) {
			throw new KeyStoreException("ID21108: I/O exception. " + ioe);
		}
	}
}
