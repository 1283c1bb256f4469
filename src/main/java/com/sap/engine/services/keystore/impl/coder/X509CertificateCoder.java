package com.sap.engine.services.keystore.impl.coder;

import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.interfaces.KeyStoreEntryCoder;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

/**
 * Encodes/decodes X.509 certificate files. As the coder of the formats X509 and X.509 that the
 * keystore provider registers, a keystore view loads and stores its certificate entries through it.
 */
public class X509CertificateCoder extends KeyStoreEntryCoder {

	public KeyStoreSpiEntry decode(byte[] buffer, int offset, int length) throws KeyStoreException {
		return loadEntry(new ByteArrayInputStream(buffer, offset, length));
	}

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

	/**
	 * Loads X.509 entry from the input stream.
	 * @param in The input stream.
	 * @return Object that represent the X.509 keystore entry.
	 */
	public static KeyStoreSpiEntry loadEntry(InputStream in) throws KeyStoreException
	{
		// The entry wraps whatever certificate the stream yields, and only the first certificate
		// is read.
		return new KeyStoreEntry(loadCertificate(in));
	}

	/**
	 * Loads X.509 certificate from the input stream.
	 * @param in The input stream.
	 * @return Object that represent the X.509 certificate.
	 */
	public static Certificate loadCertificate(InputStream in) throws KeyStoreException{
		try
		{
			CertificateFactory factory = CertificateFactory.getInstance("X.509");
			return factory.generateCertificate(in);
		}catch(Exception e){
			// Parse and provider failures are all reported as KeyStoreException with code ID21113,
			// and the original exception is not chained, only its message.
			throw new KeyStoreException("ID21113: " + e.getMessage());
		}
	}

	/**
	 * Saves an X.509 entry to the output stream.
	 * @param entry The X.509 entry.
	 * @param out The output stream
	 */
	public static void saveEntry(KeyStoreSpiEntry entry, OutputStream out)
		throws KeyStoreException
	{
		Certificate cert = null;
		// Key entries are rejected because this format holds a single certificate only.
		if (!entry.isCertificateEntry()){
			throw new KeyStoreException("ID21110: Not a certificate entry.");
		}

		try
		{
			cert = entry.getCertificate();
		}
		catch(Exception cee)
		{
			throw new KeyStoreException("ID21113: Encoding exception. " + cee);
		}

		saveCertificate(cert, out);
	}

	/**
	 * Saves cert to the output stream.
	 * @param cert The certificate.
	 * @param out The output stream
	 */
	public static void saveCertificate(Certificate cert, OutputStream out)
		throws KeyStoreException
	{
		byte[] data = null;

		try
		{
			// Writes the DER encoding as is, with no PEM wrapping. The stream is neither flushed
			// nor closed.
			data = cert.getEncoded();
		}
		catch(Exception cee)
		{
			throw new KeyStoreException("ID21113: Encoding exception. " + cee);
		}

		try
		{
			out.write(data);
		}
		catch(IOException ioe)
		{
			throw new KeyStoreException("ID21108: I/O exception. " + ioe);
		}
	}
}
