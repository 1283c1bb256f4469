package com.sap.engine.services.ssl.p4;

import com.sap.engine.services.keystore.impl.util.EntryUtility;

import iaik.security.provider.IAIK;
import iaik.security.ssl.ChainVerifier;
import iaik.security.ssl.KeyAndCert;
import iaik.security.ssl.SSLCertificateRuntimeException;
import iaik.security.ssl.SSLClientContext;
import iaik.security.ssl.SSLSocket;
import iaik.security.ssl.SSLTransport;
import iaik.x509.X509ExtensionInitException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class ClientSocketFactory {

	static {
		// Registers the IAIK provider once per class load, and only if no provider of that name is
		// already installed.
		if (Security.getProvider("IAIK") == null) {
			IAIK.addAsJDK14Provider();
		}
	}

	/**
	 * prepares SSLClientContext to be used in an SSL communication
	 * @param ps
	 * @param identityPrivateKey
	 * @param idenityCertChain
	 * @param trustedServerCAs
	 * @return SSLClientContext
	 * @throws IOException
	 */
	private static SSLClientContext prepareContext(PrintStream ps, PrivateKey identityPrivateKey,
			X509Certificate[] idenityCertChain, X509Certificate[] trustedServerCAs) throws IOException {
		// conversions
		convertToIAIK(idenityCertChain);
		// Conversion happens before logging so that getCertAsString can use the detailed IAIK
		// representation.
		convertToIAIK(trustedServerCAs);
		// logging
		ps.println("client.identity.key: " + getPrivateKeyAsSring(identityPrivateKey));
		ps.println("client.identity.chain: " + getCertChainAsString(idenityCertChain));
		ps.println("client.trusted.cas: " + getCertChainAsString(trustedServerCAs));

		SSLClientContext context = new SSLClientContext();

		context.setDebugStream(ps);

		ChainVerifier serverVerifier = null;
		// create a certificate chain verifier for the client
		if (trustedServerCAs == null) {
			trustedServerCAs = getDefaultTrustedCAs();
			// Certificates from the platform trust manager are JDK objects, so they need the same
			// conversion as caller-supplied CAs.
			convertToIAIK(trustedServerCAs);
		}
		serverVerifier = new ExtendedClientChainVerifier();

		for (X509Certificate someTrustedServerCA : trustedServerCAs) {
			serverVerifier.addTrustedCertificate(someTrustedServerCA);
		}
		context.setChainVerifier(serverVerifier);
		// list supported ciphers
		ps.println("supported.ciphers:\r\n" + context.getEnabledCipherSuiteList());

		// client authentication
		if (identityPrivateKey != null && idenityCertChain != null) {
			KeyAndCert pair = new KeyAndCert(idenityCertChain, identityPrivateKey);
			context.addClientCredentials(pair);
		}
		return context;
	}

	/**
	 * Create socket for client mode.
	 *
	 * This is the client SSL socket to be used.
	 *
	 * @param host
	 *            Name of the host, connect to.
	 * @param port
	 *            Number of port to connect to.
	 * @param debugStream
	 *            Debug stream for logging SSL messages.
	 * @param identityPrivateKey
	 *            The identity private key of the client.
	 * @param idenityCertChain
	 *            Certificate chain of the client.
	 * @param trustedServerCAs
	 *            Optional list of trusted CA certificates for the server being
	 *            connected to.
	 * @return SSL client socket for the specified host/port
	 * @throws IOException
	 */
	public static Socket createSocket(String host, int port, OutputStream debugStream, PrivateKey identityPrivateKey,
			X509Certificate[] idenityCertChain, X509Certificate[] trustedServerCAs) throws IOException {

		// The PrintStream is not closed here. The same stream serves as the context's SSL debug
		// stream for the life of the socket.
		PrintStream ps = new PrintStream(debugStream);
		ps.println("client.host: " + host);
		ps.println("client.port: " + port);
		SSLClientContext context = prepareContext(ps, identityPrivateKey, idenityCertChain, trustedServerCAs);
		return new SSLSocket(host, port, context);

	}

	/**
	 * Create socket for client mode.
	 *
	 * This is the client SSL socket to be used.
	 *
	 * @param host
	 *            Address of the host, connect to.
	 * @param port
	 *            Number of port to connect to.
	 * @param debugStream
	 *            Debug stream for logging SSL messages.
	 * @param identityPrivateKey
	 *            The identity private key of the client.
	 * @param idenityCertChain
	 *            Certificate chain of the client.
	 * @param trustedServerCAs
	 *            Optional list of trusted CA certificates for the server being
	 *            connected to.
	 * @return SSL client socket for the specified host/port
	 * @throws IOException
	 */
	public static Socket createSocket(InetAddress host, int port, OutputStream debugStream,
			PrivateKey identityPrivateKey, X509Certificate[] idenityCertChain, X509Certificate[] trustedServerCAs)
					throws IOException {

		PrintStream ps = new PrintStream(debugStream);
		ps.println("client.host: " + host);
		ps.println("client.port: " + port);
		SSLClientContext context = prepareContext(ps, identityPrivateKey, idenityCertChain, trustedServerCAs);
		return new SSLSocket(host, port, context);

	}

	/**
	 * Open a SSL channel via a also SSL capable http-proxy.
	 *
	 * This is a client SSL socket to be used.
	 *
	 * @param host
	 *            Name of the host, connect to.
	 * @param port
	 *            Number of port to connect to.
	 * @param proxy
	 *            The proxy socket over/ through this this SSL channel is
	 *            tunneled.
	 * @param debugStream
	 *            Debug stream for logging SSL messages.
	 * @param identityPrivateKey
	 *            The identity private key of the client.
	 * @param idenityCertChain
	 *            Certificate chain of the client.
	 * @param trustedServerCAs
	 *            Optional list of trusted CA certificates for the server being
	 *            connected to.
	 * @return SSL client socket for the specified host/port
	 * @throws IOException
	 */
	public static Socket createSocket(String host, int port, Socket proxy, OutputStream debugStream,
			PrivateKey identityPrivateKey, X509Certificate[] idenityCertChain, X509Certificate[] trustedServerCAs)
					throws IOException {
		PrintStream ps = new PrintStream(debugStream);
		ps.println("client.host: " + host);
		ps.println("client.port: " + port);
		ps.println("client.proxy: " + proxy);
		SSLClientContext context = prepareContext(ps, identityPrivateKey, idenityCertChain, trustedServerCAs);
		// The SSL session runs over the already connected proxy socket. Host and port name the
		// final target, not the proxy.
		return new SSLSocket(proxy, context, host, port);
	}

	/**
	 * Passing a null KeyStore to init makes the factory use the platform default trust store. All
	 * accepted issuers of every X509 trust manager are collected, and duplicates are not removed.
	 * Security exceptions are wrapped so that callers only deal with IOException.
	 */
	private static X509Certificate[] getDefaultTrustedCAs() throws IOException {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			List<X509Certificate> cas = new ArrayList<X509Certificate>();
			for (TrustManager tm : tmf.getTrustManagers()) {
				if (tm instanceof X509TrustManager) {
					for (X509Certificate ca : ((X509TrustManager) tm).getAcceptedIssuers()) {
						cas.add(ca);
					}
				}
			}
			return cas.toArray(new X509Certificate[cas.size()]);
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	private static String getPrivateKeyAsSring(Key key) {
		if (key == null) {
			return "null";
		}
		return EntryUtility.getStringRepresentation(key);
	}

	/**
	 * Exceptions are turned into text rather than thrown, so a failure while logging cannot stop
	 * context preparation. For a chain of 3, entries are labelled "cert[0 of 2]" through "cert[2
	 * of 2]".
	 */
	private static String getCertChainAsString(X509Certificate[] chain) {
		StringBuilder builder = new StringBuilder();
		try {
			if (chain != null) {
				builder.append("\r\nchain length: ").append(chain.length);
				for (int i = 0; i < chain.length; i++) {
					builder.append("\r\n...........................................................\r\n");
					String toString = getCertAsString(chain[i]);
					builder.append("\r\n cert[" + i + " of " + (chain.length - 1) + "]: " + toString);
					builder.append("\r\n...........................................................\r\n");
				}
			} else {
				builder.append("\r\n" + "null");
			}
		} catch (Exception e) {
			builder.append("error during getCertChainAsString: " + e);
		}
		return builder.toString();
	}

	/**
	 * Replaces entries in the caller's array in place, so callers see IAIK certificate objects
	 * afterwards. Null entries and entries that are already IAIK are kept. Entries whose encoding
	 * fails to parse are silently left as they were.
	 */
	private static void convertToIAIK(X509Certificate[] certs) {
		if (certs != null) {
			for (int i = 0; i < certs.length; i++) {
				try {
					// convert to IAIK certificate
					if (certs[i] != null && !(certs[i] instanceof iaik.x509.X509Certificate)) {
						certs[i] = new iaik.x509.X509Certificate(certs[i].getEncoded());
					}
				} catch (CertificateException ce) {

				}
			}
		}
	}

	/**
	 * Falls back to the certificate's toString when it is not an IAIK object or when its
	 * extensions cannot be parsed.
	 */
	private static String getCertAsString(X509Certificate cert) {
		if (cert != null) {
			if (cert instanceof iaik.x509.X509Certificate) {
				try {
					return EntryUtility.getStringRepresentation((iaik.x509.X509Certificate) cert, (Date) null);
				} catch (X509ExtensionInitException eie) {
					return "" + cert;
				}
			} else {
				return "" + cert;
			}
		}
		return "null";
	}

	/**
	 * Wraps the library chain verifier so that the trusted CAs and the received chain are written
	 * to the SSL debug output, and so that an out-of-order server chain is reordered before the
	 * library check runs.
	 */
	private static class ExtendedClientChainVerifier extends ChainVerifier {

		/**
		 * Default constructor.
		 */
		public ExtendedClientChainVerifier() {
			super();
		}

		/**
		 * Verify if certificate chain is trusted or not.
		 *
		 * @param certChain
		 *            The certificate chain to be verified.
		 * @param transport
		 *            The SSLTransport object which perform this verification.
		 * @return true if certificate chain is verified, false otherwise.
		 */
		@Override
		public boolean verifyChain(X509Certificate[] certChain, SSLTransport transport)
				throws SSLCertificateRuntimeException {

			if (super.trustedCerts != null) {
				transport.debug("ExtendedClientChainVerifier: Trusted server CAs:");
				Object[] trustedIssuers = super.trustedCerts.values().toArray();
				for (Object issuer : trustedIssuers) {
					transport.debug("\r\n------------------------------------------------\r\n "
							+ ClientSocketFactory.getCertAsString((X509Certificate) issuer)
							+ "\r\n------------------------------------------------");
				}
			} else {
				transport.debug("ExtendedClientChainVerifier: No trusted server CAs.");
			}

			transport.debug("ExtendedClientChainVerifier: Server certificate chain:");
			for (X509Certificate cert : certChain) {
				transport.debug("\r\n------------------------------------------------\r\n "
						+ ClientSocketFactory.getCertAsString(cert)
						+ "\r\n------------------------------------------------");
			}

			// A non-empty server chain with no trusted CAs is refused here without calling the
			// library verifier. An empty chain still falls through to the library.
			if ((certChain != null) && certChain.length > 0) {
				if ((super.trustedCerts == null) || (super.trustedCerts.size() == 0)) {
					transport.debug("ExtendedClientChainVerifier: empty trusted CAs list - returning false.");
					return false;
				}
			}

			// Reordering runs only when adjacent names do not link up. orderChain never returns
			// null, so when it finds no leaf the empty array replaces the chain, and that empty
			// chain is what the library verifier receives.
			boolean isOrdered = isChainOrdered(certChain);

			if (!isOrdered) {
				X509Certificate[] orderedCerts = orderChain(certChain);
				if (orderedCerts != null) {
					certChain = orderedCerts;
				}
				transport.debug("ExtendedClientChainVerifier: Ordered server certificate chain:");
				for (X509Certificate cert : certChain) {
					transport.debug("\r\n------------------------------------------------\r\n "
							+ ClientSocketFactory.getCertAsString(cert)
							+ "\r\n------------------------------------------------");
				}
			}
			return super.verifyChain(certChain, transport);
		}

		/**
		 * Checks if the certificate chain is ordered beginning from the
		 * certificate used by the server's application and ending by the
		 * certificate of the CA, from which the application's certificate is
		 * signed.
		 *
		 * @param certChain
		 *            the certificate chain
		 * @return true if the certificate chain is ordered, false
		 *         otherwise
		 */
		private static boolean isChainOrdered(X509Certificate[] certChain) {
			for (int i = 0; i < certChain.length - 1; i++) {
				if (!certChain[i].getIssuerDN().equals(certChain[i + 1].getSubjectDN())) {
					return false;
				}
			}
			return true;
		}

		/**
		 * Orders the chain - the top of the chain is the leaf certificate and
		 * it is signed by the next certificate which is signed by the next one
		 * etc. The chain's end is the "root" CA, which is self-signed.
		 *
		 * @param certChain
		 *            the certificate chain
		 * @return Array with ordered certificates. Returns an empty array if
		 *         no leaf certificate is found in the chain.
		 */
		private static X509Certificate[] orderChain(X509Certificate[] certChain) {

			if (certChain == null) {
				return new X509Certificate[0];
			}

			if (certChain.length < 2) {
				return certChain;
			}

			List<Principal> principals = new ArrayList<Principal>(certChain.length);
			for (int i = 0; i < certChain.length; i++) {
				principals.add(certChain[i].getSubjectDN());
			}

			// issuers[i] is the index of the certificate whose subject equals certificate i's
			// issuer, or -1 when that issuer is not in the chain. A self-signed root points to
			// itself. Only names are matched here, not signatures.
			int[] issuers = new int[certChain.length];
			for (int i = 0; i < certChain.length; i++) {
				Principal issuer = certChain[i].getIssuerDN();
				issuers[i] = principals.indexOf(issuer);
			}

			// The leaf is the first certificate that no other entry names as its issuer and whose
			// getBasicConstraints() is -1, meaning it is not a CA. If every such certificate is a
			// CA, no leaf is found and an empty array comes back.
			int leafIndex = -1;
			for (int i = 0; i < certChain.length; i++) {
				boolean found = false;
				for (int j = 0; j < issuers.length; j++) {
					int issuer = issuers[j];
					if (i == issuer) {
						found = true;
						break;
					}
				}
				if (!found && certChain[i].getBasicConstraints() == -1) {
					leafIndex = i;
					break;
				}
			}

			if (leafIndex == -1) {
				return new X509Certificate[0];
			}

			List<X509Certificate> orderedChain = new ArrayList<X509Certificate>(certChain.length);

			orderedChain.add(certChain[leafIndex]);
			int i = 1;
			// The walk stops at a missing issuer (-1) or at a self-signed certificate. The counter
			// i stops it after at most certChain.length entries, so an issuer cycle cannot loop
			// forever.
			for (int nextIndex = leafIndex; i < issuers.length && issuers[nextIndex] != -1
					&& nextIndex != issuers[nextIndex]; nextIndex = issuers[nextIndex], i++) {
				orderedChain.add(certChain[issuers[nextIndex]]);
			}

			return orderedChain.toArray(new X509Certificate[0]);
		}

		/**
		 * Lists subject and issuer per index, for the test output of main.
		 */
		private static String listChain(X509Certificate[] certChain) {

			if (certChain == null || certChain.length == 0) {
				return "Empty certificate chain";
			}

			StringBuffer sb = new StringBuffer(500);
			for (int i = 0; i < certChain.length; i++) {
				sb.append("Chain index: ").append(i).append("\r\n");
				sb.append("Subject: ").append(certChain[i].getSubjectDN()).append("\r\n");
				sb.append("Issuer: ").append(certChain[i].getIssuerDN()).append("\r\n");
			}

			return sb.toString();
		}
	}

	/**
	 * Used only for testing purposes.
	 * @param args
	 * @throws Exception
	 */
	public static void main(String[] args) throws Exception {

		String LS = System.getProperty("line.separator");

		String[] certStrings = {

				"-----BEGIN CERTIFICATE-----" + LS

						+ "MIIC4zCCAcugAwIBAgIEU/MZwjANBgkqhkiG9w0BAQsFADAeMRwwGgYDVQQDDBNT"

						+ "RUNVUklUWV9URVNUX0lDQV8yMB4XDTE0MDgxOTA5MzMxNVoXDTE1MDgxOTA5MzMx"

						+ "NVowSTELMAkGA1UEBhMCQkcxFDASBgNVBAoMC1NBUCBMYWJzIEJHMRAwDgYDVQQL"

						+ "DAdJTVMgSlNUMRIwEAYDVQQDDAl0ZXN0LnVzZXIwggEiMA0GCSqGSIb3DQEBAQUA"

						+ "A4IBDwAwggEKAoIBAQCH8EjyimLo/WXfThu3U57BwIHV+8CyX4ui4buH92105whv"

						+ "UQEmHPXmobNOidTXF7K0zQL6JGKVQLFmh9Bd7kHzAHY0AZnYl5q8BgC3zDgcUy/t"

						+ "X3vCF7D1eHevIkJ9io6SyN0WChjBIBRecl5+avN4EsucyYZnBLgzKUgVWJr5qBeM"

						+ "HnukmSa+q1qEHGgkCADSxX0KZCZpmXC5rN1kxq8yElWjosqazRV3kZTMLUhjz0Cu"

						+ "8yuT+4NKN7ZyNTbciKQqXTN7VwfaOz16a6v+moEmtsBTys0Hcl94/06a+PCNzE9u"

						+ "5oV3u7Tw5mg6V7qLFM8dcN0IgeXbxjYoyUrmhzZfAgMBAAEwDQYJKoZIhvcNAQEL"

						+ "BQADggEBAFMlg/evD9NljsRR81rHRHARDqejhumUTjgPgD2JflBj5Sfe8md8ILsc"

						+ "lEiulMY848IOmxXBDgBOrBA1hEGchrFs7+4VPF43qN5ptLkr9+MX8pbdrcye0WTz"

						+ "BN5BV7LTGfvKEFLEMx96Dv7g/LFh/OU8VbtQ/DOMebDxn8OHagoo91eDgnu5T4V7"

						+ "gqumL68+ZB9wkZ76dIgCaOYTzzzLy1akMeCX705BaCiXVHEAicGF9WnbEACd1jsS"

						+ "LlHQmLHNWw3CunnoUhGZnTxCFkUkTzZS30NC89OO+eq5SPFUd1y5zHyKtY54HkAe"

						+ "49x0LMBlCXIlTmFXnABCsoApsagC6p4=" + LS

						+ "-----END CERTIFICATE-----",

				"-----BEGIN CERTIFICATE-----" + LS

						+ "MIIC4DCCAcigAwIBAgIEU/MZZjANBgkqhkiG9w0BAQsFADAeMRwwGgYDVQQDDBNT"

						+ "RUNVUklUWV9URVNUX0lDQV8xMB4XDTE0MDgxOTA5MzIwM1oXDTE1MDgxOTA5MzIw"

						+ "M1owHjEcMBoGA1UEAwwTU0VDVVJJVFlfVEVTVF9JQ0FfMjCCASIwDQYJKoZIhvcN"

						+ "AQEBBQADggEPADCCAQoCggEBALsIi7e5MQ/ysT1JKuLcavnQ/l0rEuADSQRKdZEi"

						+ "+p+26zekTYLmJA2GNPprcvGBitltVdxgdyqpWynwGu6UsO6SAOBrFR+XcHp8DuYG"

						+ "V64XKrIJS/Vqyyoxstz1+fK77w3jCXhYr8cw4NDD2WndUEGOmVcBf6hjJEwJrZHY"

						+ "NAX6Baa9vqAW9IBviocPtPUXBV7440cMjoh9I7UxZruMNYudW6JLocnPgKCz7lv+"

						+ "UDhrvW5TwYKLcTX02STu79tbvkzlZNqJg/JfGfmnhlbJYbXYgYB+tka2ejumh2Y9"

						+ "56xMU45vHHNS8OfmTcWDOYYWsH649nMOstaSxtwy+9At1V8CAwEAAaMmMCQwDgYD"

						+ "VR0PAQH/BAQDAgH2MBIGA1UdEwEB/wQIMAYBAf8CARIwDQYJKoZIhvcNAQELBQAD"

						+ "ggEBAAbSfC49Q77YkRoEPycB24Wp3xg9Z3mtWeGXRc7WxVtIGBjVwjinqd60G6s4"

						+ "cjWhj4vecw3M5SwrOSymhbCSAzctSh44JtV1+p4/7+W/yKIFjvLPxQQm8DTwFkTa"

						+ "U1DuPTCX9GJC+09BAPCQ8330K+G/kCPfWqv38WeBfmxiV0NjbGUWeDFcogcRt7vo"

						+ "/3UWTcbuXJoKP3nl1F+UR+lVuFKbvqbC2d+7OSMbIrDFhP1BwRZlJh+dnXkxveZy"

						+ "ZtOJPtB6rZnQVU0oUYuluxsrEhAsw0bigDDoR3/YIA8kKHduLbJC53sNCeYp5H+c"

						+ "4MuNhvXz39x2ocL5vZD+E0pcJ+c=" + LS

						+ "-----END CERTIFICATE-----",

				"-----BEGIN CERTIFICATE-----" + LS

						+ "MIIC3TCCAcWgAwIBAgIEU/MZCzANBgkqhkiG9w0BAQsFADAbMRkwFwYDVQQDDBBT"

						+ "RUNVUklUWV9URVNUX0NBMB4XDTE0MDgxOTA5MzA0NloXDTE1MDgxOTA5MzA0Nlow"

						+ "HjEcMBoGA1UEAwwTU0VDVVJJVFlfVEVTVF9JQ0FfMTCCASIwDQYJKoZIhvcNAQEB"

						+ "BQADggEPADCCAQoCggEBAK7PRp3BoZqzQYTL3I4jFYquwnuRfco+FsglfhACs1KV"

						+ "uYWyFeKIP2pLTkorbyV/IS+WhfyjeD/w2Nn1AVgMjjjuMpH/u337FvGpaGXJku/M"

						+ "W4u61Qq3noV0Qm/YooeNspI3zxoklDnNzS5MT0/IviTZbBxYz4YPh7YXCEjranqg"

						+ "jjMBkVJAAfU86ROj4z18NwGe8yo4fax5ctVAyOZR3/yB1S7FY406Ur5fW0fi8fMO"

						+ "myK5td3UgS77N6+TW+RTAidB6VwIrXs5B9jJrrdtX9dHUTlgJH+1wNm9dpwS/Hq4"

						+ "QSOHYZXJ7h+C+MB6fNZSwIlGiLu4FcL5Oc6IAhZsVDUCAwEAAaMmMCQwDgYDVR0P"

						+ "AQH/BAQDAgH2MBIGA1UdEwEB/wQIMAYBAf8CARMwDQYJKoZIhvcNAQELBQADggEB"

						+ "AIu87U0VZzLRIzV4lzzxgcUIHflAPH3Nlut1xlrSaBWXz6dokyyQ5f2IFocFhRRT"

						+ "cTtJr58qGsHCgh4pYtCuBlxLvPe9yRrVhgl9dBFQlLrpoGF4eTZcJJgxyBqdIcJA"

						+ "dczj5lemrp3L2lyw2l4t7TE9eLOJVN+L1+y1p34JhllpmMXkBqRabp9fvqNRit3r"

						+ "a1R6zGLRozg4Lw18Cv0p31ilG0Ohmt1ZKbNItkiKZA8zafYez5mK763TXYNYPnzx"

						+ "6JjYuDwRRoG1CtdlvpFuGFAZKolXpg/Vf5dk7jSakDZxcbb8V4zYRmd9sj2ZoGiu"

						+ "9PEgZGLtZxmeZMwLQNnWgUA=" + LS

						+ "-----END CERTIFICATE-----",

				"-----BEGIN CERTIFICATE-----" + LS

						+ "MIIC+jCCAeKgAwIBAgIFAJlXrwYwDQYJKoZIhvcNAQEEBQAwGzEZMBcGA1UEAwwQ"

						+ "U0VDVVJJVFlfVEVTVF9DQTAeFw0wODA5MjYwOTA4MzFaFw0yODA5MjYwOTA4MzFa"

						+ "MBsxGTAXBgNVBAMMEFNFQ1VSSVRZX1RFU1RfQ0EwggEiMA0GCSqGSIb3DQEBAQUA"

						+ "A4IBDwAwggEKAoIBAQCzmg0NXndaD+rPoov3zFfi/lHDmW2NLC3e+R41oxRtlbgd"

						+ "3z8uI7NxJVafL+xit9ZZ133ZEEYQae2v2M8OtQ8qEICCh9fa3VPXrQshnEJ415pH"

						+ "WecF+p1IprkZNibsDj11pcQVoP0SIi13xOwkl93m56H4ZjQyHB5fAF8+aOEGPT5g"

						+ "u296M6pCZy7SigMhdrotOXCW5UY/AsIhbAUpG5QP1AP4rMLHrh8xMP6GTrl3ROMg"

						+ "Qhx+LqHfAokJI45UqVcRALoczDAOOoPS9RX5GDgsdS8n2fA4PkSeCiht63QAVAgf"

						+ "ZfAyhRonlgNZugY9jCYTNSvxp7b39QRB1Fs8GODRAgMBAAGjRTBDMA4GA1UdDwEB"

						+ "/wQEAwIB9jASBgNVHRMBAf8ECDAGAQH/AgEUMB0GA1UdDgQWBBRU8JetlblHSxFi"

						+ "o+p5bf2b4DsntzANBgkqhkiG9w0BAQQFAAOCAQEASsvf9UtIyldmK6Glw46mpKOy"

						+ "//sj9dBxQtzifK2FgccipDXNxXcXLo1CLBjSV2z+7lBNHBlXvnaOljk9SP/U+RJN"

						+ "T2QxUl+0nlhsHNMUAl7mLLhfB6FnlIzvVh3dHQqxOt6RDE6wCFBKcq6S7NEFjb9d"

						+ "iDVfhE8iyOyv/SddVlngB+I9i5Lt3SolsPIlsx9ousmHfrESCsbHVJ0QEQBs767y"

						+ "4fuKCBxZZL2aY00WznuAwnXNfKfZXj/xxp75Y5/WBHkhkfs/yjXfym8DgO8lQmuV"

						+ "oTj9Rtb4fBqEwz7ol0qMhh9cCWbWsuvXViOWPJnu8K5gVOYDjmUAhbweskigMQ==" + LS

						+ "-----END CERTIFICATE-----", };

		CertificateFactory certFactory = CertificateFactory.getInstance("X.509");

		List<X509Certificate> certList = new ArrayList<X509Certificate>();

		for (int i = 0; i < certStrings.length; i++) {
			certList.add(str2cert(certStrings[i], certFactory));
		}

		// Full chain length = certStrings.length = 4 ->
		// { client-cert, intermediate2, intermediate1, rootCA}

		for (int i = 1; i < 6; i++) {

			X509Certificate[] chain = prepareChain(new ArrayList<X509Certificate>(certList), i);
			checkChain(chain, i);

		}
	}

	private static void checkChain(X509Certificate[] certChain, int chainType) {

		System.out.println("Original chain:");
		System.out.println(ExtendedClientChainVerifier.listChain(certChain));

		switch (chainType) {
		case 1:
			System.out.println("Checking ordered chain...");
			if (ExtendedClientChainVerifier.isChainOrdered(certChain)) {
				System.out.println("Chain is ordered -> OK");
			} else {
				System.out.println("Chain is not ordered -> Not OK");
			}
			break;

		case 2:
			System.out.println("Checking ordered chain with gap...");
			if (ExtendedClientChainVerifier.isChainOrdered(certChain)) {
				System.out.println("Chain is ordered -> Not OK");
				break;
			} else {
				System.out.println("Chain is not ordered -> OK");
			}

			System.out.println("Ordering the chain...");
			X509Certificate[] orderedChain = ExtendedClientChainVerifier.orderChain(certChain);

			System.out.println("Ordered chain:");
			System.out.println(ExtendedClientChainVerifier.listChain(orderedChain));

			if (ExtendedClientChainVerifier.isChainOrdered(orderedChain)) {
				System.out.println("Chain is ordered -> OK");
			} else {
				System.out.println("Chain is not ordered -> Not OK");
			}

			// For case 2 the walk from the leaf stops at intermediate2, because its issuer is
			// missing. That gives 2 of 3 entries.
			if (orderedChain.length == certChain.length - 1) {
				System.out.println("Chain is trimmed to the gap -> OK");
			} else {
				System.out.println("Chain is not trimmed to the gap -> Not OK");
			}
			break;

		case 3:
			System.out.println("Checking disordered chain...");
			if (ExtendedClientChainVerifier.isChainOrdered(certChain)) {
				System.out.println("Chain is ordered -> Not OK");
				break;
			} else {
				System.out.println("Chain is not ordered -> OK");
			}

			System.out.println("Ordering the chain...");
			orderedChain = ExtendedClientChainVerifier.orderChain(certChain);

			System.out.println("Ordered chain:");
			System.out.println(ExtendedClientChainVerifier.listChain(orderedChain));

			if (ExtendedClientChainVerifier.isChainOrdered(orderedChain)) {
				System.out.println("Chain is ordered -> OK");
			} else {
				System.out.println("Chain is not ordered -> Not OK");
			}

			if (orderedChain.length == certChain.length) {
				System.out.println("Chain is with correct length -> OK");
			} else {
				System.out.println("Chain is with incorrect length -> Not OK");
			}
			break;

		case 4:
			System.out.println("Checking disordered chain with gap...");
			if (ExtendedClientChainVerifier.isChainOrdered(certChain)) {
				System.out.println("Chain is ordered -> Not OK");
				break;
			} else {
				System.out.println("Chain is not ordered -> OK");
			}

			System.out.println("Ordering the chain...");
			orderedChain = ExtendedClientChainVerifier.orderChain(certChain);

			System.out.println("Ordered chain:");
			System.out.println(ExtendedClientChainVerifier.listChain(orderedChain));

			if (ExtendedClientChainVerifier.isChainOrdered(orderedChain)) {
				System.out.println("Chain is ordered -> OK");
			} else {
				System.out.println("Chain is not ordered -> Not OK");
			}

			// For case 4, issuers is [-1, 0, 2], so the walk yields {leaf, intermediate2}, which
			// is one entry fewer than the input.
			if (orderedChain.length == certChain.length - 1) {
				System.out.println("Chain is trimmed to the gap -> OK");
			} else {
				System.out.println("Chain is not trimmed to the gap -> Not OK");
			}
			break;

		case 5:
			System.out.println("Checking disordered chain with CA-s only...");
			if (ExtendedClientChainVerifier.isChainOrdered(certChain)) {
				System.out.println("Chain is ordered -> Not OK");
				break;
			} else {
				System.out.println("Chain is not ordered -> OK");
			}

			System.out.println("Ordering the chain...");
			orderedChain = ExtendedClientChainVerifier.orderChain(certChain);

			System.out.println("Ordered chain:");
			System.out.println(ExtendedClientChainVerifier.listChain(orderedChain));

			if (ExtendedClientChainVerifier.isChainOrdered(orderedChain)) {
				System.out.println("Chain is ordered -> OK");
			} else {
				System.out.println("Chain is not ordered -> Not OK");
			}

			// Case 5 holds only CA certificates, so no leaf qualifies and orderChain returns an
			// empty array.
			if (orderedChain.length == 0) {
				System.out.println("Ordered chain is empty -> OK");
			} else {
				System.out.println("Chain is not empty -> Not OK");
			}
			break;

		default:
			throw new IllegalArgumentException("Not recognized test certificate chain ordering");
		}

	}

	/**
	 * Starting from {leaf, intermediate2, intermediate1, root}, case 2 gives {leaf, intermediate2,
	 * root}. Case 3 gives {intermediate2, leaf, root, intermediate1}. Case 4 gives {intermediate2,
	 * leaf, root}. Case 5 gives {intermediate2, root, intermediate1}.
	 */
	private static X509Certificate[] prepareChain(List<X509Certificate> certList, int chainType) {

		switch (chainType) {

		// ordered full chain
		case 1:
			break;

		// ordered chain with gap
		case 2:
			certList.remove(2);
			break;

		// unordered full chain
		case 3:
			X509Certificate cert = certList.remove(0);
			certList.add(1, cert);
			cert = certList.remove(2);
			certList.add(cert);
			break;

		// unordered chain with gap
		case 4:
			cert = certList.remove(0);
			certList.add(1, cert);
			cert = certList.remove(2);
			break;

		// unordered chain, CA-s only
		case 5:
			cert = certList.remove(0);
			cert = certList.remove(1);
			certList.add(cert);
			break;

		default:
			throw new IllegalArgumentException("Not recognized test certificate chain ordering");
		}

		return certList.toArray(new X509Certificate[certList.size()]);

	}

	private static X509Certificate str2cert(String certStr, CertificateFactory certFactory) throws Exception {
		// The PEM text is ASCII, so UTF-8 encoding hands the factory the same bytes.
		InputStream in = new ByteArrayInputStream(certStr.getBytes("UTF-8"));
		X509Certificate cert = (X509Certificate) certFactory.generateCertificate(in);
		return cert;
	}

}
