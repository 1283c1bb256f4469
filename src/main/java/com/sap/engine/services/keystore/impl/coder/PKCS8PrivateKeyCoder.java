package com.sap.engine.services.keystore.impl.coder;

import com.sap.engine.lib.lang.array.ByteArray;
import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.impl.util.EntryUtility;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;

import iaik.pkcs.pkcs8.PrivateKeyInfo;
import iaik.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.cert.Certificate;

/**
 * This class provides real coding functionality for PKCS#8 key entries.
 *
 */

public class PKCS8PrivateKeyCoder {

  /**
   *
   * Safely loads cert chain and a private key from the specified input streams.
   */
  public static KeyStoreSpiEntry loadCompleteEntry(InputStream key_source,
                                                   InputStream[] chain_sources)
      throws KeyStoreException {
    // The key is read first, so a bad key fails before any certificate stream is consumed.
    PrivateKey pk = loadKey(key_source);

    Certificate[] chain = new Certificate[chain_sources.length];
    byte[] content = null;

    for (int i = 0; i < chain.length; i++) {
      content = null;
      try {
        content = readInputStream(chain_sources[i]);
      } catch (Exception e) {
        throw new KeyStoreException(e.toString());
      }
      try {
        // do load as base 64 certificate
        chain[i] = Base64X509CertificateCoder.
                   loadCertificate(new ByteArrayInputStream(content));
      } catch (Exception e) {
        // if chain certificate is not base 64 certificate, do load as simple certificate
        chain[i] = X509CertificateCoder.loadCertificate(new
            ByteArrayInputStream(content));
      }
    }

    // The chain must be ordered leaf first, and chain[0] must match the private key. An empty
    // chain_sources array makes chain[0] fail here.
    verifyChain(chain);
    EntryUtility.verify(chain[0], pk);

    return new KeyStoreEntry(pk, chain);
  }

  public static byte[] readInputStream(InputStream file) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    int bufferSize = 256;
    byte[] io_buffer = new byte[bufferSize];
    int readBytesCount = -1;
    // Copies until end of stream in 256-byte pieces. The whole content is held in memory.
    while ( (readBytesCount = file.read(io_buffer)) != -1) {
      out.write(io_buffer, 0, readBytesCount);
    }
    return out.toByteArray();
  }

  /**
   * Loads from stream private key.
   */
  public static KeyStoreSpiEntry loadEntry(InputStream in) throws
      KeyStoreException {
    PrivateKey pk = null;

    pk = loadKey(in);

    // A key-only entry carries an empty chain, not null.
    return new KeyStoreEntry(pk, new Certificate[0]);
  }

  /**
   * Safely loads private key object from input stream
   */
  public static PrivateKey loadKey(InputStream in) throws KeyStoreException {
    byte[] read = null;
    int length = 0;
    PrivateKey pk = null;

    try {
      read = readInputStream(in);
    } catch (IOException ioe) {
      // keystore API accepts KeyStoreException only, so the cause's message goes into the exception message.
      throw new KeyStoreException("ID21108: " + ioe.getMessage());
    } catch (OutOfMemoryError oome) {
      throw new KeyStoreException(
          "Source stream is corrupted - the entry's size is too big: " +
          length);
    }

    try {
      // The input must be a DER-encoded PKCS#8 PrivateKeyInfo. Other formats raise
      // InvalidKeyException, which is mapped here.
      pk = PrivateKeyInfo.getPrivateKey(read);
    } catch (InvalidKeyException e) {
      throw new KeyStoreException("ID21112: Not a PKCS#8 formatted key. " +
                                  e.getMessage()); // keystore API accepts KeyStoreException only, so the cause's message goes into the exception message.
    }
    return pk;
  }

  /**
   * Saves to specified stream key entry in PKCS#8 format. No encryption is used.
   */
  public static void saveEntry(KeyStoreSpiEntry entry, OutputStream out) throws
      KeyStoreException {
    PrivateKey pk = (PrivateKey) entry.getKey();

    saveKey(pk, out);
  }

  /**
   * Saves to specified stream key entry in PKCS#8 format. No encryption is used.
   */
  public static void saveKey(PrivateKey pk, OutputStream out) throws
      KeyStoreException {
    byte[] data = null;

    try {
      // The key's standard encoding is written unchanged, so the output is plain unencrypted key
      // bytes.
      data = pk.getEncoded();
    } catch (Exception e) {
      throw new KeyStoreException("ID21112: Not a PKCS#8 formatted key entry. " +
                                  e.getMessage()); // keystore API accepts KeyStoreException only, so the cause's message goes into the exception message.
    }

    try {
      out.write(data);
    } catch (IOException ioe) {
      // keystore API accepts KeyStoreException only, so the cause's message goes into the exception message.
      throw new KeyStoreException("ID21108: " + ioe.getMessage());
    }
  }

  /**
   * Saves an entry completely: key and cert chain.
   */
  public static ByteArray[] saveCompleteEntry(KeyStoreSpiEntry entry) throws
      KeyStoreException {
    Certificate[] chain = entry.getCertificateChain();
    // One stream for the key plus one per certificate. Index 0 is always the key, and index i+1
    // holds chain[i].
    ByteArrayOutputStream[] tempBAOS = new ByteArrayOutputStream[chain.length +
        1];
    ByteArray[] bytes = new ByteArray[tempBAOS.length];

    for (int i = 0; i < tempBAOS.length; i++) {
      tempBAOS[i] = new ByteArrayOutputStream();
    }

    saveKey( (PrivateKey) entry.getKey(), tempBAOS[0]);
    bytes[0] = new ByteArray(tempBAOS[0].toByteArray());

    for (int i = 0; i < chain.length; i++) {
      X509CertificateCoder.saveCertificate(chain[i], tempBAOS[i + 1]);
      bytes[i + 1] = new ByteArray(tempBAOS[i + 1].toByteArray());
    }

    return bytes;
  }


  /**
   * Saves an entry completely: key and cert chain.
   */
  public static void saveCompleteEntry(KeyStoreSpiEntry entry,
                                       OutputStream key_stream, OutputStream[] chain_streams)
      throws KeyStoreException {

    saveKey( (PrivateKey) entry.getKey(), key_stream);

    Certificate[] chain = entry.getCertificateChain();

    for (int i = 0; i < chain.length; i++) {
      // chain_streams must have at least as many streams as the chain has certificates, matched by
      // index.
      X509CertificateCoder.saveCertificate(chain[i], chain_streams[i]);
    }
  }

/**
 * Verifies certificate chain. It is assumed that the array of certificates
 * provided is a register of certificate entries in the key store that are
 * part of the same certificate chain - no matter if they are a private
 * key certificate chain or trusted certificates chain. They should be linked
 * if they have mutual clients and parents. This method checks this.
 * Each certificate is also checked for expiration time.
 *
 * @param certificateChain array of certificates.
 */

  public static final void verifyChain(X509Certificate[] certificateChain) throws
      KeyStoreException {
    int n = certificateChain.length;

    for (int i = 0; i < n; i++) {
      // check certificate expiration time
      try {
        // checkValidity uses the current time, so a chain that was valid when stored can fail
        // later.
        certificateChain[i].checkValidity();
      } catch (Exception e) {
        throw new KeyStoreException("certificate at [" + i + "] not valid: " +
                                    e.toString());
      }

      // check signature flow (SubjectDN chain)
      if (i > 0) {
        if (!certificateChain[i].getSubjectDN().
            equals(certificateChain[i - 1].getIssuerDN())) {
          throw new KeyStoreException(
              "SubjectDN chain broken: certificates [" + (i - 1) + "] and [" +
              i +
              "] not linked correctly\r\n" +
              "cert[" + (i - 1) + "] issuer: " +
              certificateChain[i - 1].getIssuerDN() +
              "\r\n" +
              "cert[" + i + "] subject: " +
              certificateChain[i].getSubjectDN()
              );
        }
        // verify that certificate [i-1] has been signed by certificate [i]
        try {
          certificateChain[i - 1].verify(certificateChain[i].getPublicKey());
        } catch (Exception e) {
          throw new KeyStoreException("chain broken: certificates [" +
                                      (i - 1) + "] and [" + i +
                                      "] not linked correctly: " + e);
        }

      }

      // now check if certificate is self signed
      if (certificateChain[i].getSubjectDN().equals(certificateChain[i].
          getIssuerDN())) {
        try {
          certificateChain[i].verify(certificateChain[i].getPublicKey());
        } catch (Exception e) {
          throw new KeyStoreException("broken self signed certificate at [" +
                                      i + "]: " + e);
        }
      }
    }
  }


/**
 * Verifies certificate chain. It is assumed that the array of certificates
 * provided is a register of certificate entries in the key store that are
 * part of the same certificate chain - no matter if they are a private
 * key certificate chain or trusted certificates chain. They should be linked
 * if they have mutual clients and parents. This method checks this.
 * Each certificate is also checked for expiration time.
 *
 * @param certificateChain array of certificates.
 */

  public static final void verifyChain(Certificate[] certificateChain) throws
      KeyStoreException {
    int n = certificateChain.length;

    // Same checks as the X509Certificate[] overload. Each element is cast, so a non-X.509
    // certificate throws ClassCastException.
    for (int i = 0; i < n; i++) {
      // check certificate expiration time
      try {
        ((X509Certificate) certificateChain[i]).checkValidity();
      } catch (Exception e) {
        throw new KeyStoreException("certificate at [" + i + "] not valid: " +
                                    e.toString());
      }

      // check signature flow (SubjectDN chain)
      if (i > 0) {
        if (!((X509Certificate) certificateChain[i]).getSubjectDN().
            equals( ((X509Certificate) certificateChain[i - 1]).getIssuerDN())) {
          throw new KeyStoreException(
              "SubjectDN chain broken: certificates [" + (i - 1) + "] and [" +
              i +
              "] not linked correctly");
        }
        // verify that certificate [i-1] has been signed by certificate [i]
        try {
          certificateChain[i - 1].verify(certificateChain[i].getPublicKey());
        } catch (Exception e) {
          throw new KeyStoreException("chain broken: certificates [" +
                                      (i - 1) + "] and [" + i +
                                      "] not linked correctly: " + e);
        }

      }

      // now check if certificate is self signed
      if ( ( (X509Certificate) certificateChain[i]).getSubjectDN().equals( ( (
          X509Certificate) certificateChain[i]).getIssuerDN())) {
        try {
          certificateChain[i].verify(certificateChain[i].getPublicKey());
        } catch (Exception e) {
          throw new KeyStoreException("broken self signed certificate at [" +
                                      i + "]: " + e);
        }
      }
    }
  }
}
