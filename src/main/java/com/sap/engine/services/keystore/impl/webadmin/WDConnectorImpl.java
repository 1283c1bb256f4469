/*
 * Adapts keystore operations for a web administration front end: each operation reads or writes
 * entries through the AbstractKeystoreManager passed to the constructor, hands encoding, decoding,
 * key generation and signing to EntryUtility, ViewUtility and the coder classes, and wraps the
 * outcome in a WDResponseImpl. Operations that produce data put it in the response value
 * (ByteArray, ByteArray[], String[][]); operations that only change the store put the string "OK"
 * there. Most failures are caught and returned as a response with a null value and the exception's
 * message, so callers inspect the response rather than catch. The manager reference is the only
 * instance state, and no call order between methods is required.
 */
package com.sap.engine.services.keystore.impl.webadmin;

import com.sap.engine.lib.lang.array.ByteArray;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.impl.AbstractKeystoreManager;
import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.impl.coder.Base64PKCS8PrivateKeyCoder;
import com.sap.engine.services.keystore.impl.coder.Base64X509CertificateCoder;
import com.sap.engine.services.keystore.impl.coder.CSRCoder;
import com.sap.engine.services.keystore.impl.coder.PKCS12Coder;
import com.sap.engine.services.keystore.impl.coder.PKCS8PrivateKeyCoder;
import com.sap.engine.services.keystore.impl.coder.X509CertificateCoder;
import com.sap.engine.services.keystore.impl.util.EntryUtility;
import com.sap.engine.services.keystore.impl.util.ViewUtility;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.interfaces.WDConnector;
import com.sap.engine.services.keystore.interfaces.WDResponse;

import iaik.x509.X509Certificate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.Certificate;
import java.util.Date;
import java.util.Vector;

/**
 * WDConnector implementation for WebAdmin communication.
 *
 */
public class WDConnectorImpl implements WDConnector {
  /**
   * Shared by every method that reads or writes entries; if it is null, those methods fail with a
   * NullPointerException, which their catch blocks turn into an error response.
   */
  private AbstractKeystoreManager keystoreManager = null;

  public WDConnectorImpl(AbstractKeystoreManager keystoreManager) {
    this.keystoreManager = keystoreManager;
  }

  private String getCurrentUser() {
    return null;
  }

  /**
   * The cast means the manager must return a KeyStoreEntry; any other KeyStoreSpiEntry
   * implementation raises a ClassCastException, which is returned as an error response like any
   * read failure.
   */
  public WDResponse getExtendedEntryInfo(String viewName, String entryName) {
    WDResponse response = null;
    KeyStoreEntry entry = null;

    try {
      entry = (KeyStoreEntry) keystoreManager.readEntry(viewName, entryName);
      response = new WDResponseImpl(
          EntryUtility.getExtendedEntryInfo(entry),
          (String) null);
    } catch (Exception e) {
      response = new WDResponseImpl(null, e);
    }
    return response;
  }


  /**
   * Generation and storage both happen inside EntryUtility.generateAndStoreNewEntry, so "OK" is
   * returned only when that single call completes without throwing.
   */
  public WDResponse createEntry(
      String caKeystoreView, String targetKeystoreView,
      String caEntryAlias, String targetEntryAlias,
      String algorithm, int keySize,
      Date[] validityPeriod, String[][] subjectValues,
      boolean storeCertificateEntry
  ) {
    WDResponse response = null;

    try {
      EntryUtility.generateAndStoreNewEntry(
          keystoreManager,
          caKeystoreView, targetKeystoreView,
          caEntryAlias, targetEntryAlias,
          algorithm,
          keySize,
          validityPeriod,
          subjectValues,
          storeCertificateEntry
      );

      response = new WDResponseImpl("OK", (String) null);
    } catch (Exception e) {
      response = new WDResponseImpl(null, e);
    }
    return response;
  }

  /**
   * No try block is needed because nothing is computed; the response holds a reference to the
   * static EntryUtility field itself, not a copy.
   */
  public WDResponse getRegisteredOIDs() {
    return new WDResponseImpl(EntryUtility.registeredOIDs, (String) null);
  }

  public WDResponse getSupportedAlgorithmNames() {
    return new WDResponseImpl(EntryUtility.SUPPORTED_ALGORITHM_NAMES, (String) null);
  }

  public WDResponse getDecomposedSubjectDN(KeyStoreSpiEntry entry) {
    WDResponse result = null;
    try {
      result = new WDResponseImpl(EntryUtility.getDecomposedSubjectDN(entry), (String) null);
    } catch (Exception e) {
      result = new WDResponseImpl(null, e);
    }
    return result;
  }

  /**
   * Failures inside the entry overload are already wrapped by that overload, so this catch only
   * sees exceptions from readEntry.
   */
  public WDResponse getDecomposedSubjectDN(String viewName, String entryName) {
    WDResponse result = null;
    try {
      result = getDecomposedSubjectDN(keystoreManager.readEntry(viewName, entryName));
    } catch (Exception e) {
      result = new WDResponseImpl(null, e);
    }
    return result;
  }

  /**
   * The whole view is buffered in memory before being wrapped; 10000 is only the starting
   * capacity, and ByteArrayOutputStream grows past it as needed.
   */
  public WDResponse saveViewToByteArray(String viewName) {
    WDResponse result = null;
    try {
      ByteArrayOutputStream output = new ByteArrayOutputStream(10000);
      ViewUtility.saveViewToStream(output, viewName, keystoreManager);
      result = new WDResponseImpl(new ByteArray(output.toByteArray()), (String) null);
    } catch (Exception e) {
      result = new WDResponseImpl(null, e);
    }
    return result;
  }

  /**
   * Writes directly to the caller's stream, so on failure part of the view may already have been
   * written to it.
   */
  public WDResponse saveViewToStream(OutputStream output, String viewName) {
    WDResponse result = null;
    try {
      ViewUtility.saveViewToStream(output, viewName, keystoreManager);
      result = new WDResponseImpl("OK", (String) null);
    } catch (Exception e) {
      result = new WDResponseImpl(null, e);
    }
    return result;
  }

  public WDResponse loadViewFromStream(InputStream input, String viewName) {
    WDResponse result = null;
    try {
      ViewUtility.loadViewFromStream(input, viewName, keystoreManager);
      result = new WDResponseImpl("OK", (String) null);
    } catch (Exception e) {
      result = new WDResponseImpl(null, e);
    }
    return result;
  }

  /**
   * Only an exact ".p10" selects the PKCS10 generator; any other value, including null, uses the
   * PEM generator. The equals call is made on the literal, so a null type does not throw.
   */
  public WDResponse generateCSRToByteArray(String viewName, String entryName, String type) {
    WDResponse result = null;
    byte[] csrAsBytes = null;
    try {
      if (".p10".equals(type)) {
        csrAsBytes = CSRCoder.generatePKCS10Request(keystoreManager.readEntry(viewName, entryName));
      } else {
        csrAsBytes = CSRCoder.generatePEMRequest(keystoreManager.readEntry(viewName, entryName));
      }
      result = new WDResponseImpl(new ByteArray(csrAsBytes), (String) null);
    } catch (Exception e) {
      result = new WDResponseImpl(null, e);
    }
    return result;
  }

  public WDResponse copyEntryToView(String sourceViewName, String sourceEntryName, String targetViewName, String targetEntryName) {
    WDResponse result = null;
    try {
      // The source entry is only read, so it remains in place after the copy; whether an existing
      // target entry is replaced is decided by writeEntry.
      keystoreManager.writeEntry(targetViewName, targetEntryName, keystoreManager.readEntry(sourceViewName, sourceEntryName));
      result = new WDResponseImpl("OK", (String) null);
      KeystoreResourceAccessor.trace(100, " entry copied OK");
    } catch (Throwable e) {
      KeystoreResourceAccessor.traceThrowable(100, " entry copy error", e);
      result = new WDResponseImpl(null, e);
    }
    return result;
  }

  /**
   * The sequence is read, sign, delete, then write; the signed entry is built completely before
   * anything is deleted, so a signing failure leaves the stored entry untouched. A null input is
   * accepted here and passed on to CSRCoder.signEntryWith unchanged.
   */
  public WDResponse signEntry(ByteArray[] input, String viewName, String entryName) {
    WDResponse result = null;
    try {
      EntryUtility.dump("getCertificatesDNandIssuer {");
      KeystoreResourceAccessor.trace(100, " sign entry.params: ");
      KeystoreResourceAccessor.trace(100, " input streams not NULL: " + (input != null));

      if (input != null) {
        for (int i = 0; i < input.length; i++) {
          KeystoreResourceAccessor.trace(100, " input stream [" + i + "]: " + input[i]);
        }
      }

      KeyStoreSpiEntry oldEntry = keystoreManager.readEntry(viewName, entryName);
      KeystoreResourceAccessor.trace(100, " entry: " + oldEntry);

      KeyStoreSpiEntry newEntry = CSRCoder.signEntryWith(oldEntry, input);
      // Delete runs before write and the two are not atomic: if writeEntry then throws, the old
      // entry is written back and the error response is returned.
      keystoreManager.deleteEntry(viewName, entryName);
      try {
        keystoreManager.writeEntry(viewName, entryName, newEntry);
      } catch (Throwable writeError) {
        keystoreManager.writeEntry(viewName, entryName, oldEntry);
        // Rethrowing passes the original write failure to the outer catch, which traces it and
        // returns it as the error response.
        throw writeError;
      }

      result = new WDResponseImpl("OK", (String) null);
      KeystoreResourceAccessor.trace(100, " sign entry OK");
    } catch (Throwable e) {
      KeystoreResourceAccessor.traceThrowable(100, " sign entry error", e);
      result = new WDResponseImpl(null, e);
    }
    return result;
  }


  /**
   * Builds one row per certificate, with column 0 holding the subject DN and column 1 the issuer
   * DN; for example, a chain of two certificates gives a 2x2 array.
   */
  public WDResponse getCertificatesDNandIssuer(ByteArray input) {
    EntryUtility.dump("getCertificatesDNandIssuer {");
    WDResponse result = null;
    String[][] info = {{"test1", "test2"}};
    try {
      Vector certs = EntryUtility.loadCertificates(input.getArray());
      info = new String[certs.size()][2];
      for (int i = 0; i < certs.size(); i++) {
        // Each loaded certificate must be an IAIK X509Certificate; any other type throws a
        // ClassCastException, and the catch below returns it.
        X509Certificate cert = (X509Certificate) certs.get(i);
        info[i][0] = cert.getSubjectDN().toString();
        info[i][1] = cert.getIssuerDN().toString();
        EntryUtility.dump("[" + i + "]: " + info[i][0] + ", " + info[i][1]);
      }

      result = new WDResponseImpl(info, (String) null);
      EntryUtility.dump("getCertificatesDNandIssuer } ok");
    } catch (Throwable e) {
      KeystoreResourceAccessor.traceThrowable(100, " getCertificatesDNandIssuer", e);
      // Unlike the other methods, the error response still carries the info array alongside the
      // message.
      result = new WDResponseImpl(info, e);
    }
    return result;
  }

  public WDResponse exportCertificate(String viewName, String entryName, String encodingType) {
    WDResponse result = null;
    EntryUtility.dump("exportCertificateToByteArray {");
    EntryUtility.dump(" = " + viewName);
    EntryUtility.dump(" = " + entryName);
    EntryUtility.dump(" = " + encodingType);
    try {
      KeyStoreSpiEntry entry = keystoreManager.readEntry(viewName, entryName);

      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // A null encodingType throws a NullPointerException here, which is caught below; ".cert"
      // selects the Base64 coder and every other value selects the plain X509 coder.
      if (encodingType.equals(".cert")) {
        Base64X509CertificateCoder.saveEntry(entry, baos);
      } else {
        X509CertificateCoder.saveEntry(entry, baos);
      }
      result = new WDResponseImpl(new ByteArray(baos.toByteArray()), (String) null);
      EntryUtility.dump("exportCertificateToByteArray } ok");
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(100, " exportCertificateToByteArray", e);
      result = new WDResponseImpl(null, e);
    }
    return result;
  }

  public WDResponse importCertificate(String viewName, String entryName, ByteArray input) {
    WDResponse result = null;
    EntryUtility.dump("importCertificateFromFile {");
    EntryUtility.dump(" = " + viewName);
    EntryUtility.dump(" = " + entryName);
    // input is dereferenced before the try block, so a null input throws out of the method instead
    // of producing an error response.
    EntryUtility.dump(" = " + input.getLength());
    try {
      Vector certs = EntryUtility.loadCertificates(input.getArray());
      // Only the first certificate in the data is stored; if none were loaded, get(0) throws an
      // ArrayIndexOutOfBoundsException, which is returned as an error response.
      KeyStoreSpiEntry newEntry = new KeyStoreEntry((Certificate) certs.get(0));
      keystoreManager.writeEntry(viewName, entryName, newEntry);
      result = new WDResponseImpl("OK", (String) null);
      EntryUtility.dump("importCertificateFromFile } ok");
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(100, " importCertificateFromFile", e);
      result = new WDResponseImpl(null, e);
    }
    return result;
  }

  public WDResponse exportPrivateKey(String viewName, String entryName, String encodingType) {
    WDResponse result = null;
    ByteArray value = null;
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    EntryUtility.dump("exportPrivateKeyToByteArray {");
    EntryUtility.dump(" = " + viewName);
    EntryUtility.dump(" = " + entryName);
    EntryUtility.dump(" = " + encodingType);
    try {
      KeyStoreSpiEntry entry = keystoreManager.readEntry(viewName, entryName);
      // Only ".p8" and ".key" are accepted; any other value leads to the explicit exception below,
      // and null leads to a NullPointerException, both returned as an error response.
      if (encodingType.equals(".p8")) {
        PKCS8PrivateKeyCoder.saveEntry(entry, baos);
      } else if (encodingType.equals(".key")) {
        Base64PKCS8PrivateKeyCoder.saveEntry(entry, baos);
      } else {
        throw new Exception("Unknown encoding type: " + encodingType);
      }

      value = new ByteArray(baos.toByteArray());
      result = new WDResponseImpl(value, (String) null);
      EntryUtility.dump("exportPrivateKeyToByteArray } ok");
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(100, " exportPrivateKeyToByteArray", e);
      result = new WDResponseImpl(null, e);
    }

    return result;
  }

  public WDResponse importEntryFromPKCS8(String viewName, String entryName, ByteArray privateKey, ByteArray[] certificates) {
    WDResponse result = null;
    EntryUtility.dump("importPrivateKeyFromPKCS8File {");
    EntryUtility.dump(" = " + viewName);
    EntryUtility.dump(" = " + entryName);
    // certificates is dereferenced before the try block, so a null array throws out of the method
    // instead of producing an error response.
    EntryUtility.dump(" = " + certificates.length);

    try {
      ByteArrayInputStream pk = new ByteArrayInputStream(privateKey.getArray());
      // Each certificate gets its own stream in the same order as the input, and the key and
      // certificates are combined into one entry by loadCompleteEntry before the single write.
      ByteArrayInputStream[] certs = new ByteArrayInputStream[certificates.length];
      for (int i = 0; i < certs.length; i++) {
        certs[i] = new ByteArrayInputStream(certificates[i].getArray());
      }

      keystoreManager.writeEntry(viewName, entryName, PKCS8PrivateKeyCoder.loadCompleteEntry(pk, certs));

      result = new WDResponseImpl("OK", (String) null);
      EntryUtility.dump("importPrivateKeyFromPKCS8File } ok");
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(100, " importPrivateKeyFromPKCS8File", e);
      result = new WDResponseImpl(null, e);
    }
    return result;
  }

  public WDResponse importEntryFromPKCS12(String viewName, String entryName, ByteArray pkcs12File, String filePassword) {
    WDResponse result = null;
    EntryUtility.dump("importEntryFromPKCS12 {");
    EntryUtility.dump(" == " + viewName);
    EntryUtility.dump(" == " + entryName);
    // pkcs12File is dereferenced before the try block, so a null value throws out of the method; a
    // null password instead fails inside the try and is returned as an error response.
    EntryUtility.dump(" == " + pkcs12File.getLength());
    try {
      ByteArrayInputStream pk = new ByteArrayInputStream(pkcs12File.getArray());

      keystoreManager.writeEntry(viewName, entryName, PKCS12Coder.loadEntry(pk, filePassword.toCharArray()));

      result = new WDResponseImpl("OK", (String) null);
      EntryUtility.dump("importEntryFromPKCS12e } ok");

    } catch (Throwable e) {
      KeystoreResourceAccessor.traceThrowable(100, " \r\nimportEntryFromPKCS12", e);
      result = new WDResponseImpl(null, e);
    }
    return result;
  }

  public WDResponse exportEntryToPKCS8(String viewName, String entryName) {
    WDResponse result = null;
    EntryUtility.dump("exportEntryToPKCS8 {");
    EntryUtility.dump(" = " + viewName);
    EntryUtility.dump(" = " + entryName);
    try {
      KeyStoreSpiEntry entry = keystoreManager.readEntry(viewName, entryName);
      ByteArray[] bytes;
      // The coder returns the exported parts as an array of ByteArray, and that array is passed to
      // the response unchanged.
      bytes = PKCS8PrivateKeyCoder.saveCompleteEntry(entry);

      result = new WDResponseImpl(bytes, (String) null);
      EntryUtility.dump("exportEntryToPKCS8 } ok");
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(100, " exportEntryToPKCS8 ", e);
      result = new WDResponseImpl(null, e);
    }
    return result;
  }

  public WDResponse exportEntryToPKCS12(String viewName, String entryName, String filePassword) {
    WDResponse result = null;
    EntryUtility.dump("exportEntryToPKCS12 {");
    EntryUtility.dump(" = " + viewName);
    EntryUtility.dump(" = " + entryName);
    try {
      KeyStoreSpiEntry entry = keystoreManager.readEntry(viewName, entryName);
      // Besides the entry, entryName and the password are passed to the PKCS12 coder, and its
      // bytes are wrapped directly as the response value.
      ByteArray bytes = new ByteArray(PKCS12Coder.saveEntry(entry, entryName, filePassword.toCharArray()));
      result = new WDResponseImpl(bytes, (String) null);
      EntryUtility.dump("exportEntryToPKCS12 } ok");
    } catch (Exception e) {
      KeystoreResourceAccessor.traceThrowable(100, " exportEntryToPKCS12", e);
      result = new WDResponseImpl(null, e);
    }
    return result;
  }

  public WDResponse getUILock() {
    return null;
  }

  public WDResponse releaseUILock() {
    return null;
  }
}
