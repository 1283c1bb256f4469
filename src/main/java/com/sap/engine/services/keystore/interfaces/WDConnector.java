/*
 * Declares keystore administration operations for views and entries, such as creating and signing
 * entries, importing and exporting them, and saving or loading whole views. Each operation returns
 * a WDResponse, which carries either a value or an exception message, and no method declares a
 * checked exception.
 */
package com.sap.engine.services.keystore.interfaces;

import com.sap.engine.lib.lang.array.ByteArray;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public interface WDConnector
{
  /**
   * Paired with releaseUILock.
   */
  WDResponse getUILock();
  WDResponse releaseUILock();

  WDResponse getExtendedEntryInfo(String keystoreView, String alias);

  /**
   * The last flag picks whether a self-signed certificate is generated. keySizeIfGenerate, by its
   * name, applies only when a key is generated.
   */
  WDResponse createEntry(String keystoreView, String alias, String keyAlgorithm,
    String signatureAlgorithm, String subjectDN, int keySizeIfGenerate,Date[] validity,
    String[][] extensions, boolean isGenerateSelfSignedCertificate);

  WDResponse getRegisteredOIDs();

  WDResponse getSupportedAlgorithmNames();

  WDResponse getDecomposedSubjectDN(KeyStoreSpiEntry entry);

  WDResponse getDecomposedSubjectDN(String keystoreView, String alias);

  WDResponse saveViewToByteArray(String viewName);

  WDResponse saveViewToStream(OutputStream stream, String viewName);

  WDResponse loadViewFromStream(InputStream stream, String viewName);

  WDResponse generateCSRToByteArray(String keystoreView, String alias, String signatureAlgoritm);

  WDResponse copyEntryToView(String sourceKeystoreView, String sourceAlias,
    String destinationKeystoreView, String destinationAlias);

  /**
   * Takes an array of ByteArray values to sign with the entry found by view and alias.
   */
  WDResponse signEntry(ByteArray dataToSign[], String keystoreView, String alias);

  WDResponse getCertificatesDNandIssuer(ByteArray x509Certificate);

  WDResponse exportCertificate(String keystoreView, String alias, String format);

  WDResponse importCertificate(
    String keystoreView, String alias, ByteArray x509CertificateAsByteArray);

  WDResponse exportPrivateKey(String keystoreView, String alias, String format);

  /**
   * Takes the key as one ByteArray and the certificate chain as an array.
   */
  WDResponse importEntryFromPKCS8(String keystoreView, String alias,
    ByteArray key, ByteArray certificateChain[]);

  WDResponse importEntryFromPKCS12(
    String keystoreView, String alias, ByteArray pksc12AsByteArray, String password);

  WDResponse exportEntryToPKCS8(String keystoreView, String alias);

  WDResponse exportEntryToPKCS12(String keystoreView, String alias, String password);
}
