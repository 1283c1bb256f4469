/*
 * Builds an IAIK SSL server socket for a port from a private key, its certificate chain and an
 * optional list of trusted client CAs. It first converts the certificate arrays in place to IAIK
 * certificates. It then writes the full configuration to the given stream, which also serves as
 * the SSL debug stream. Client certificates are requested only when trusted CAs are given. In that
 * case a tracing verifier subclass logs the trusted CAs and each presented client chain before the
 * library verifier makes the decision.
 */
package com.sap.engine.services.ssl.p4;

import com.sap.engine.services.keystore.impl.util.EntryUtility;

import iaik.security.provider.IAIK;
import iaik.security.ssl.ChainVerifier;
import iaik.security.ssl.SSLCertificateRuntimeException;
import iaik.security.ssl.SSLServerContext;
import iaik.security.ssl.SSLServerSocket;
import iaik.security.ssl.SSLTransport;
import iaik.x509.X509ExtensionInitException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.security.Key;
import java.security.PrivateKey;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

public class ServerSocketFactory {

  static {
    // Register IAIK as JDK 1.4 provider
    if (Security.getProvider("IAIK") == null) {
      // This runs once, when the class loads, and is skipped if a provider named IAIK is already
      // installed, so no second copy is registered.
      IAIK.addAsJDK14Provider();
    }
  }

  /**
   * out must be non-null because it backs both the debug stream and the PrintStream. The caller's
   * certChain and trustedServerCAs arrays are modified, because conversion replaces their
   * elements.
   */
  public static ServerSocket createServerSocket(
    int port,
    OutputStream out,
    PrivateKey privateKey,
    X509Certificate[] certChain,
    X509Certificate[] trustedServerCAs,
    boolean requireTrust
  ) throws IOException {

    SSLServerContext sslServerContext = new SSLServerContext();
    sslServerContext.setDebugStream(out);
    PrintStream printer = new PrintStream(out);

    // convert to IAIK certificates
    convertToIAIK(certChain);
    // Conversion comes before printing so that getCertAsString can take its IAIK branch for these
    // certificates. Elements that fail to re-encode stay as they were.
    convertToIAIK(trustedServerCAs);

    printer.println("server.port: " + port);
    printer.println("server.identity.key: " + getPrivateKeyAsSring(privateKey));
    printer.println("server.identity.chain: " + getCertChainAsString(certChain));
    printer.println("server.trusted.cas: " + getCertChainAsString(trustedServerCAs));
    printer.println("server.require.trust: " + requireTrust);

    // Configure server - BEGIN
    ChainVerifier serverChainVerifier;
    // A null array and an empty array are treated alike: no verifier is installed at all.
    if (trustedServerCAs == null || trustedServerCAs.length == 0) {
      // No trusted CAs configured -> do not request client certificates
      serverChainVerifier = null;
      sslServerContext.setRequestClientCertificate(false);
    } else {
      // Trusted CAs configured -> request client certificates
      sslServerContext.setRequestClientCertificate(true);
      // verifier that also traces the trusted CAs and the client chains
      serverChainVerifier = new ExtendedServerChainVerifier();
      for (X509Certificate someTrustedServerCA : trustedServerCAs) {
        serverChainVerifier.addTrustedCertificate(someTrustedServerCA);
      }

      // requireTrust only has an effect when trusted CAs are present. In the other branch it is
      // printed and otherwise ignored.
      if (requireTrust) {
        // remove null certificate -> reject any connection that does not present a valid certificate
        serverChainVerifier.removeTrustedCertificate(null);
      } else {
        // add null certificate -> allow acceptance of client certificates not
        // signed any of the trusted CAs (e.g. no or self-signed certificates)
        serverChainVerifier.addTrustedCertificate(null);
      }
    }
    sslServerContext.setChainVerifier(serverChainVerifier);
    sslServerContext.addServerCredentials(certChain, privateKey);
    printer.println("supported.ciphers:\r\n" + sslServerContext.getEnabledCipherSuiteList());

    return new SSLServerSocket(port, sslServerContext);
  }

  private static class ExtendedServerChainVerifier extends ChainVerifier {

    @Override
    public boolean verifyChain(X509Certificate[] certChain, SSLTransport transport) throws SSLCertificateRuntimeException {
      // trace trusted client CAs
      if (trustedCerts != null) {
        transport.debug("ExtendedServerChainVerifier: Trusted client CAs:");
        // trustedCerts is the base verifier's map. Each value is cast to X509Certificate below, so
        // a value of any other type would throw ClassCastException.
        Object[] trustedIssuers = trustedCerts.values().toArray();
        for (Object issuer : trustedIssuers) {
          transport.debug("\r\n------------------------------------------------\r\n" + " " + getCertAsString((X509Certificate) issuer) + "\r\n------------------------------------------------");
        }
      } else {
        transport.debug("ExtendedServerChainVerifier: No trusted client CAs.");
      }

      if (certChain != null) {
        transport.debug("ExtendedServerChainVerifier: Client certificate chain:");
        for (X509Certificate cert : certChain) {
          transport.debug("\r\n------------------------------------------------\r\n" + " " + getCertAsString(cert) + "\r\n------------------------------------------------");
        }
      } else {
        transport.debug("ExtendedServerChainVerifier: Client certificate chain: NULL");
      }

      // A non-empty client chain with no trusted CAs is refused here without consulting the base
      // class. A null or empty chain still goes to super.verifyChain.
      if (certChain != null && certChain.length > 0 && (trustedCerts == null || trustedCerts.size() == 0)) {
        transport.debug("ExtendedServerChainVerifier: empty trusted client CAs list - returning false.");
        return false;
      }

      return super.verifyChain(certChain, transport);
    }

  }

  private static String getPrivateKeyAsSring(Key key) {
    if (key == null) {
      return "null";
    } else {
      return EntryUtility.getStringRepresentation(key);
    }
  }

  private static String getCertChainAsString(X509Certificate[] certchain) {
    StringBuilder sb = new StringBuilder();
    try {
      if (certchain != null) {
        sb.append("\r\nchain length: ").append(certchain.length);
        for (int i = 0; i < certchain.length; i++) {
          sb.append("\r\n...........................................................\r\n");
          java.lang.String toString = getCertAsString(certchain[i]);
          // Indices are printed against the last index, so a chain of three shows cert[0 of 2]
          // through cert[2 of 2].
          sb.append("\r\n cert[" + i + " of " + (certchain.length - 1) + "]: " + toString);
          sb.append("\r\n...........................................................\r\n");
        }
      } else {
        sb.append("\r\nnull");
      }
    } catch (Exception e) {
      // A failure while formatting is appended as text instead of propagating, so rendering a
      // chain cannot abort socket creation.
      sb.append("error during getCertChainAsString: " + e);
    }
    return sb.toString();
  }

  private static String getCertAsString(X509Certificate cert) {
    if (cert != null) {
      if (cert instanceof iaik.x509.X509Certificate) {
        try {
          // Only IAIK certificates get the detailed rendering, with a null date. A failed
          // extension parse falls back to toString.
          return EntryUtility.getStringRepresentation((iaik.x509.X509Certificate) cert, (Date) null);
        } catch (X509ExtensionInitException e) {
          return "" + cert;
        }
      } else {
        return "" + cert;
      }
    }
    return "null";
  }

  private static void convertToIAIK(X509Certificate[] certs) {
    if (certs != null) {
      for (int i = 0; i < certs.length; i++) {
        try {
          if (certs[i] != null) {
            if (!(certs[i] instanceof iaik.x509.X509Certificate)) {
              // Re-parses the encoded form into an IAIK certificate and writes it back into the
              // caller's array.
              certs[i] = new iaik.x509.X509Certificate(certs[i].getEncoded());
            }
          }
        } catch (CertificateException e) {
          // OK in this context just to leave as we go.
        }
      }
    }
  }

}
