/*
 * Encrypts and decrypts transport bodies as PKCS7 data, using certificates and private keys taken
 * from named key storage views. Encryption finds the recipient certificate by view and alias,
 * writes the body into memory and wraps it in a PKCS7 envelope for that one recipient. Decryption
 * buffers the incoming stream, builds a keystore profile for the alias and rebuilds a
 * TransportBody from the plaintext. Keystore access runs inside privileged actions whose run
 * method declares no exceptions, so failures come back as result holders and are thrown
 * afterwards. The keystore manager comes from the service context, with a JNDI lookup when that
 * gives null.
 */
package com.sap.engine.messaging.runtime.j2ee.sapengine;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.interfaces.keystore.KeystoreManager;
import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.exception.SecurityException;
import com.sap.engine.interfaces.messaging.spi.transport.TransportBody;
import com.sap.engine.messaging.impl.core.store.container.EncryptionResult;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.security.api.ssf.ISsfProfile;
import com.sap.security.core.server.ssf.SsfDataPKCS7;
import com.sap.security.core.server.ssf.SsfInvalidKeyException;
import com.sap.security.core.server.ssf.SsfProfileKeyStore;
import com.sap.security.core.server.ssf.SsfSigRcpInfo;
import com.sap.security.core.server.ssf.SsfSigRcpList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.security.AccessController;
import java.security.KeyStore;
import java.security.PrivilegedAction;
import java.security.cert.X509Certificate;

import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * Wrapper for the direct access of internal PCI SAP AS Java APIs
 *
 */
public class SAPPCIHandler
{

	public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/runtime/j2ee/sapengine/SAPPCIHandler.java#1 $";
	/**
	 * Each method builds its entering and exiting trace records only when level 200 is enabled,
	 * and otherwise returns the plain value.
	 */
	private static final Trace TRACE = new Trace(VERSION_ID);
	/**
	 * Used only by the JNDI fallback in getKeystoreManager.
	 */
	private static final String KEYSTORE_JNDI_NAME = "keystore";
	/**
	 * Filled by the constructor and, if still null, lazily by getKeystoreManager, which caches the
	 * looked-up instance here.
	 */
	private KeystoreManager keystoreManager = null;

	public SAPPCIHandler(ApplicationServiceContext serviceContext)
	{
		// The registry may return null for this interface; getKeystoreManager then supplies the
		// manager through JNDI on first use.
		this.keystoreManager = (KeystoreManager) serviceContext.getContainerContext().getObjectRegistry().getProvidedInterface("keystore_api");
	}

	/**
	 * Encrypts a TransportBody data using the x509 cert PKCS7 encryption mechanism.
	 * The target encryption certificate is picked-up by the alias name (key Storage View is provided to get the certificate from)<br>
	 * 
	 * @param transportBody
	 *            {@link TransportBody} that is going to be encrypted
	 * @param viewName
	 *            String specifiing the key storage view in which certificates are stored
	 * @param keyAlias
	 *            String specifiing the alias of the encryption key
	 * @return the {@link EncryptionResult} object containing the encrypted data and additional information for the decryption
	 * @throws SecurityException
	 *             in case of any failure of the encryption for any reason. Inspect the nested exception for more information.
	 */
	public EncryptionResult encryptTransportBody(final MessageKey msgKey, final TransportBody transportBody, String viewName, String keyAlias)
			throws SecurityException
	{
		final String SIGNATURE = "encryptTransportBody(MessageKey, TransportBody, viewName. keyAlias)";
		if (TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, msgKey, transportBody, viewName, keyAlias);
		}
		byte[] cipherBytes = null;
		// The same alias is used for the certificate lookup, in the error messages and in the
		// returned result, so the decrypting side can find the matching key pair.
		String encryptionKeyAlias = keyAlias;
		try
		{	
			// Runs privileged and throws SecurityException if the keystore cannot be read; null
			// means the view has no certificate under this alias.
			X509Certificate cert = getX509Certificate(viewName, encryptionKeyAlias);
			if (cert == null)
			{
				final String fatal = "Could not find encryption key for alias " + encryptionKeyAlias;
				TRACE.fatalT(SIGNATURE, fatal);
				throw new SecurityException(fatal);
			}
			SsfDataPKCS7 cipherData = null;
			// The whole body is serialized into memory before encryption, so memory use grows with
			// the body size.
			final ByteArrayOutputStream baos = new ByteArrayOutputStream();
			transportBody.writeTo(baos);
			byte[] tBodyBytes = baos.toByteArray();
			cipherData = new SsfDataPKCS7(new ByteArrayInputStream(tBodyBytes));
			// The recipient list holds exactly one entry, so only the holder of this certificate's
			// private key can open the envelope.
			SsfSigRcpInfo rcpInfo = new SsfSigRcpInfo(cert);
			SsfSigRcpList recList = new SsfSigRcpList();
			recList.add(rcpInfo);
			boolean encSuccess = cipherData.encrypt(recList, null);
			cipherBytes = cipherData.getDataPKCS7();
			// Success needs both the true flag and at least one output byte; an empty result is
			// treated as a failure even when the flag is true.
			if (!encSuccess || cipherBytes == null || cipherBytes.length < 1)
			{
				final String fatal = "Encryption of TransportBody failed !";
				TRACE.fatalT(SIGNATURE, fatal);
				throw new SecurityException(fatal);
			}
		}
		catch (IOException ioe)
		{
			final String fatal = "Encryption of TransportBody failed due to " + ioe.getMessage();
			TRACE.fatalT(SIGNATURE, fatal);
			throw new SecurityException(fatal, ioe);
		}
		catch (SsfInvalidKeyException ike)
		{
			final String fatal = "Encryption of TransportBody failed due to " + ike.getMessage();
			TRACE.fatalT(SIGNATURE, fatal);
			throw new SecurityException(fatal, ike);
		}
		TRACE.infoT(SIGNATURE, "Encrypted bytes length: {0}", Integer.valueOf(cipherBytes.length));
		// Both the encrypted length and the original body size are recorded; they differ because
		// the envelope adds header and padding bytes.
		EncryptionResult encryptionResult = new EncryptionResult(new ByteArrayInputStream(cipherBytes), cipherBytes.length, transportBody.getSize(), true, encryptionKeyAlias);
		return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, encryptionResult) : encryptionResult;
	}

	/**
	 * Reads the stream to its end into memory and returns a byte-array stream over the result, so
	 * the PKCS7 parser gets all bytes from one in-memory source instead of through partial reads.
	 * For 2500 bytes the reads return 1024, 1024, 452 and then -1, leaving totalSize at 2500. The
	 * original stream is not closed here.
	 */
	private InputStream ensureCompleteInputStream(InputStream originalStream) throws IOException
	{
		final String SIGNATURE = "ensureCompleteInputStream(InputStream)";
		if (TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, originalStream);
		}
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final byte[] buf = new byte[1024];
		int totalSize = 0;
		int n;
		for (;;)
		{
			n = originalStream.read(buf);
			TRACE.infoT(SIGNATURE, "Read {0} bytes from original stream", Integer.valueOf(n));
			// A count of 0 is written as nothing and the loop goes on; only the end-of-stream
			// value -1 stops it.
			if (n < 0)
			{
				break;
			}
			baos.write(buf, 0, n);
			totalSize += n;
		}
		TRACE.infoT(SIGNATURE, "Original stream provided {0} bytes overall.", Integer.valueOf(totalSize));
		ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
		return TRACE.beLogged(200) ? (ByteArrayInputStream) TRACE.exiting(SIGNATURE, bais) : bais;
	}

	/**
	 * Decrypts a TransportBody containing the encrypted data as InputStream attachment.
	 * 
	 * @param encryptedData
	 *            InputStream providing the encrypted data.
	 * @param viewName
	 *            the Key Storage View, specifing the location where private key is stored.
	 * @param keyAlias
	 *            String representing the Keystore Alias of the keypair to be used for decrypting the data.
	 * @return the decrypted {@link TransportBody}
	 * @throws SecurityException
	 *             when decryption fails. Get the nested exception for more information.
	 */
	public TransportBody decryptTransportBody(final InputStream encryptedData, final String viewName, final String keyAlias) throws SecurityException
	{
		final String SIGNATURE = "decryptTransportBody(InputStream, String, String)";
		if (TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, encryptedData, viewName, keyAlias);
		}
		TransportBody transportBody = null;
		// The keystore access happens inside the privileged action; the outcome is handed out as a
		// result holder because run cannot throw a checked exception.
		GetDecryptedTransportBodyActionResult result = AccessController.doPrivileged(new PrivilegedAction<GetDecryptedTransportBodyActionResult>()
		{
			public GetDecryptedTransportBodyActionResult run()
			{
				GetDecryptedTransportBodyActionResult result = null;
				try
				{
					SsfDataPKCS7 cipherData = new SsfDataPKCS7(ensureCompleteInputStream(encryptedData));
					// The profile binds the view's keystore to the alias; getKeyStore fails first
					// if the view name is null.
					ISsfProfile profile = new SsfProfileKeyStore(getKeyStore(viewName), keyAlias, null);
					// An alias that holds only a certificate yields no private key, so this is
					// reported before any decryption is tried.
					if (profile.getPrivateKey() == null)
					{
						final String fatal = "Decryption of TransportBody failed due to missing private key";
						TRACE.fatalT(SIGNATURE, fatal);
						throw new SecurityException(fatal);
					}
					boolean encSuccess = cipherData.decrypt(profile);
					if (!encSuccess)
					{
						final String fatal = "Decryption of TransportBody failed!";
						TRACE.fatalT(SIGNATURE, fatal);
						throw new SecurityException(fatal);
					}
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// After a successful decrypt the PKCS7 object writes the plaintext, which
					// becomes the new body's bytes.
					cipherData.writeTo(baos);
					baos.flush();
					TransportBody tBody = new TransportBody(baos.toByteArray());
					result = new GetDecryptedTransportBodyActionResult(tBody);
					baos.close();
				}
				catch (Exception e)
				{
					final String fatal = "Decryption of TransportBody failed due to " + e.getMessage();
					TRACE.fatalT(SIGNATURE, fatal);
					result = new GetDecryptedTransportBodyActionResult(e instanceof SecurityException ? (SecurityException) e : new SecurityException(fatal, e));
				}
				return result;
			}
		});
		// The stored exception becomes the cause of a new SecurityException thrown to the caller.
		if (result.hasFailed())
		{
			throw (SecurityException) TRACE.throwing(SIGNATURE, new SecurityException(result.getSecEx()));
		}
		else
		{
			transportBody = result.getTransportBody();
		}
		return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, transportBody) : transportBody;
	}

	/**
	 * Returns the certificate stored under the alias in the named view, or null when the alias has
	 * no certificate entry, which is what KeyStore.getCertificate gives for a missing alias.
	 */
	private X509Certificate getX509Certificate(final String keyStoreName, final String keyAlias) throws com.sap.engine.interfaces.messaging.api.exception.SecurityException
	{
		final String SIGNATURE = "getX509Certificate(String, String)";
		if (TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, keyStoreName, keyAlias);
		}
		X509Certificate cert = null;
		GetCertificateActionResult result = AccessController.doPrivileged(new PrivilegedAction<GetCertificateActionResult>()
		{
			public GetCertificateActionResult run()
			{
				GetCertificateActionResult result = null;
				try
				{
					// A certificate that is not X.509 fails this cast; the ClassCastException is
					// caught below and wrapped.
					final X509Certificate cert = (X509Certificate) getKeyStore(keyStoreName).getCertificate(keyAlias);
					result = new GetCertificateActionResult(cert);
				}
				catch (Exception e)
				{
					final String fatal = "Failed to retrieve certificate from KeyStore. Reason: " + e.getMessage();
					TRACE.fatalT(SIGNATURE, fatal);
					// A SecurityException from getKeyStore or getKeystoreManager is passed on
					// unchanged; any other failure is wrapped with the message built above.
					result = new GetCertificateActionResult(
							e instanceof com.sap.engine.interfaces.messaging.api.exception.SecurityException ? (com.sap.engine.interfaces.messaging.api.exception.SecurityException) e
									: new com.sap.engine.interfaces.messaging.api.exception.SecurityException(fatal, e));
				}
				return result;
			}
		});
		if (result.hasFailed())
		{
			throw TRACE.throwing(SIGNATURE, result.getSecEx());
		}
		else
		{
			cert = result.getCertificate();
		}
		return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, cert) : cert;
	}

	/**
	 * Resolves a keystore by view name through the keystore manager. A null name is rejected
	 * before the manager is touched.
	 */
	private KeyStore getKeyStore(String keyStoreName) throws com.sap.engine.interfaces.messaging.api.exception.SecurityException
	{
		final String SIGNATURE = "getKeyStore(String)";
		if (TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE, keyStoreName);
		}
		if (keyStoreName == null)
		{
			final String fatal = "No keystore name available!";
			TRACE.fatalT(SIGNATURE, fatal);
			throw new com.sap.engine.interfaces.messaging.api.exception.SecurityException(fatal);
		}
		KeyStore keyStore = null;
		try
		{
			// getKeystoreManager may itself throw SecurityException, which leaves this method
			// unchanged.
			keyStore = getKeystoreManager().getKeystore(keyStoreName);
		}
		catch (RemoteException re)
		{
			TRACE.catchingFatal(SIGNATURE, re);
			final String fatal = "Failed to retrieve Keystore. Reason: " + re;
			TRACE.fatalT(SIGNATURE, fatal);
			throw new com.sap.engine.interfaces.messaging.api.exception.SecurityException(fatal);
		}
		return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, keyStore) : keyStore;
	}

	/**
	 * Returns the cached manager, or on first use with no manager from the constructor looks it up
	 * in JNDI and caches it. Any lookup or cast failure becomes a SecurityException.
	 */
	private KeystoreManager getKeystoreManager() throws com.sap.engine.interfaces.messaging.api.exception.SecurityException
	{
		final String SIGNATURE = "getKeystoremanager()";
		if (TRACE.beLogged(200))
		{
			TRACE.entering(SIGNATURE);
		}
		if (this.keystoreManager == null)
		{
			try
			{
				Context ctx = new InitialContext();
				Object o = ctx.lookup(KEYSTORE_JNDI_NAME);
				this.keystoreManager = (KeystoreManager) o;
			}
			catch (Exception e)
			{
				TRACE.catchingFatal(SIGNATURE, e);
				final String fatal = "Failed to retrieve KeystoreManager from JNDI. Reason: " + e;
				TRACE.fatalT(SIGNATURE, fatal);
				throw new com.sap.engine.interfaces.messaging.api.exception.SecurityException(fatal);
			}
		}
		return TRACE.beLogged(200) ? TRACE.exiting(SIGNATURE, this.keystoreManager) : this.keystoreManager;
	}

	/**
	 * Carries the outcome of the certificate lookup out of the privileged action: either an
	 * exception or a certificate. hasFailed looks only at the exception, so a lookup that found no
	 * certificate counts as success with a null certificate.
	 */
	private class GetCertificateActionResult
	{

		private com.sap.engine.interfaces.messaging.api.exception.SecurityException secEx = null;
		private X509Certificate certificate = null;

		GetCertificateActionResult(com.sap.engine.interfaces.messaging.api.exception.SecurityException se)
		{
			this.secEx = se;
		}

		GetCertificateActionResult(X509Certificate cert)
		{
			this.certificate = cert;
		}

		public com.sap.engine.interfaces.messaging.api.exception.SecurityException getSecEx()
		{
			return this.secEx;
		}

		public X509Certificate getCertificate()
		{
			return this.certificate;
		}

		public boolean hasFailed()
		{
			return (getSecEx() != null);
		}
	}

	/**
	 * Carries the outcome of decryption out of the privileged action; each constructor sets one
	 * field, and hasFailed is true only when an exception was stored.
	 */
	private class GetDecryptedTransportBodyActionResult
	{

		private com.sap.engine.interfaces.messaging.api.exception.SecurityException secEx = null;
		private TransportBody tBody = null;

		GetDecryptedTransportBodyActionResult(com.sap.engine.interfaces.messaging.api.exception.SecurityException se)
		{
			this.secEx = se;
		}

		GetDecryptedTransportBodyActionResult(TransportBody tBody)
		{
			this.tBody = tBody;
		}

		public com.sap.engine.interfaces.messaging.api.exception.SecurityException getSecEx()
		{
			return this.secEx;
		}

		public TransportBody getTransportBody()
		{
			return this.tBody;
		}

		public boolean hasFailed()
		{
			return (getSecEx() != null);
		}
	}

}
