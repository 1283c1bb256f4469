package com.sap.engine.services.keystore.impl.coder;

import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;

import iaik.x509.X509Certificate;

import java.security.KeyStoreException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Vector;

/**
 * class represents one certificate chain. For every items
 * contains an wrapper
 *
 */
public class PKCS12KeyBagChain {
  public KeyBagWrapper privateKey = null;
  public KeyBagWrapper cert = null;
  public KeyBagWrapper[] chain = null;

  /**
   * Finds private key's own certificate in certificates using key local id
   * @param privateKey
   * @param certificates
   * @return the matching certificate wrapper, or null
   */
  public final static KeyBagWrapper findOwnCertificate(KeyBagWrapper privateKey,
                                                       KeyBagWrapper[] certificates) {
    PrivateKey key = (PrivateKey) privateKey.key;
    Certificate cert = null;

    // Matching uses only the local key ID attribute, not the key material. Two null IDs count as a
    // match, so a key without an ID pairs with the first certificate that also lacks one.
    for (int i = 0; i < certificates.length; i++) {
      cert = (Certificate) certificates[i].key;

      if (equals(privateKey.localKeyID, certificates[i].localKeyID)) {
        return certificates[i];
      }
    }
    return null;
  }


  public final KeyStoreEntry covertToKeystoreEntry() throws KeyStoreException {

    return covertToKeystoreEntry(this);
  }

  /**
   *
   * Method convert a keys bag into a key store entry.
   *
   * @param keyBagChain - key bag chain: one cert with attached chain certificates and
   *  corresponding private key.
   * @return com.sap.engine.code.keystore.KeyStoreEntry
   */
  public final static KeyStoreEntry covertToKeystoreEntry(PKCS12KeyBagChain keyBagChain) throws KeyStoreException {
    KeyStoreEntry result = null;

    // get private key
    PrivateKey key = (PrivateKey) keyBagChain.privateKey.key;
    // prepare an array for the all certificates
    // an ordered chain already starts with the own certificate
    boolean hasOwnCert = keyBagChain.chain.length > 0 && keyBagChain.chain[0] == keyBagChain.cert;
    int offset = hasOwnCert ? 0 : 1;
    X509Certificate chain[] = new X509Certificate[keyBagChain.chain.length + offset];
    // put the own certificate of the key
    chain[0] = (X509Certificate) keyBagChain.cert.key;
    // add all other certificates from the chain
    for (int i = 1; i < chain.length; i++) {
      chain[i] = (X509Certificate) keyBagChain.chain[i - offset].key;
    }

    result = new KeyStoreEntry(key, chain);

    return result;
  }

  /**
   * Returns position in certChain of the leaf's issuer, or -1
   * @param leaf
   * @param certChain
   * @return issuer position or -1
   */
  public final static int getIssuerPossition(KeyBagWrapper leaf, Vector certChain) {

    KeyBagWrapper cert = null;
    for (int i = 0; i < certChain.size(); i++) {
      cert = (KeyBagWrapper) certChain.get(i);

      // check for equality
      if (KeyBagWrapper.isIssuedBy(leaf, cert)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Returns position in certChain of the leaf's issuer, or -1
   * @param leaf
   * @param certChain
   * @return issuer position or -1
   */
  public final static int getIssuerPossition(KeyBagWrapper leaf, KeyBagWrapper[] certChain) {

    KeyBagWrapper cert = null;
    for (int i = 0; i < certChain.length; i++) {
      cert = certChain[i];

      // check for NULL - corrupted item
      if (cert == null) {
        continue;
      }

      // check for equality
      if (KeyBagWrapper.isIssuedBy(leaf, cert)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Element-wise comparison. Both null counts as equal, and exactly one null does not.
   */
  private final static boolean equals(byte[] arr1, byte[] arr2) {
    if (arr1 == null && arr2 == null) {
      return true;
    }
    if (arr1 != null && arr2 != null) {
      if (arr1.length != arr2.length) {
        return false;
      }
      for (int i = 0; i < arr1.length; i++) {
        if (arr1[i] != arr2[i]) {
          return false;
        }
      }
      return true;
    } else {
      return false;
    }
  }

  public String toString() {
    String value = "[PrivateKey]: \r\n" + privateKey +
        "\r\n[OwnCert]: " + cert +
        "\r\n[Chain]: (" + chain.length + ")\r\n ";

    for (int i = 0; i < chain.length; i++) {
      value += ("\r\n      " + "[" + i + "]" + chain[i]);
    }

    return value;
  }

  /**
   * Rebuilds chain as leaf first, then each cert's issuer in turn, ending at a self-issued cert or
   * when no issuer is left in the unordered array. Certificates that never link stay out, so the
   * new chain may be shorter than the old one. The new array starts with the own certificate, so
   * it replaces the former chain-without-leaf layout.
   */
  public void orderCertificateChain() {
    if (KeyStoreServiceFrame.inDebug()) {
      KeyStoreServiceFrame.dump("PKCS12KeyBagChain.orderCertificateChain { ");
    }

    Vector orderedChain = new Vector();
    orderedChain.addElement(this.cert);

    if (KeyStoreServiceFrame.inDebug()) {
      KeyStoreServiceFrame.dump("  initial leaf           : " +
                                ((iaik.x509.X509Certificate) this.cert.key).
                                getSubjectDN());
    }
    if (KeyStoreServiceFrame.inDebug()) {
      KeyStoreServiceFrame.dump("  initial cert chain size: " + this.chain.length);
    }

    boolean isCertAdded = true;

    KeyBagWrapper lastOrderedCert = null;
    KeyBagWrapper currentChainCert = null;
    Principal issuer;
    Principal subject;

    int issuerPossition;

    while (isCertAdded) {

      // take the last certificate from the ordered vector
      lastOrderedCert = (KeyBagWrapper) orderedChain.lastElement();

      // take its issuer
      issuer = ( (iaik.x509.X509Certificate) lastOrderedCert.key).
          getIssuerDN();
      // take its subject
      subject = ( (iaik.x509.X509Certificate) lastOrderedCert.key).
          getSubjectDN();

      // if we are debugging...
      if (KeyStoreServiceFrame.inDebug()) {
        KeyStoreServiceFrame.dump("  v.last.subject = " + subject);
      }
      if (KeyStoreServiceFrame.inDebug()) {
        KeyStoreServiceFrame.dump("  v.last.issuer = " + issuer);
      }

      // check if last ordered is root ordered
      if (! (issuer.equals(subject))) {
        // we still haven't found the CA, continue

        // ... flag for changes in this iteration
        isCertAdded = false;

        // get the position of the issuer
        issuerPossition = getIssuerPossition(lastOrderedCert, this.chain);

        // if we have issuer
        if (issuerPossition != -1) {
          // take the certificate with this position
          currentChainCert = this.chain[issuerPossition];

          // remove possition with index [issuerPossition] from the chain
          this.chain[issuerPossition] = null;

          // add current cert to the ordered vector
          orderedChain.add(currentChainCert);

          // flag for changes in this iteration
          isCertAdded = true;

          // if we are debugging...
          if (KeyStoreServiceFrame.inDebug()) {
            KeyStoreServiceFrame.dump(" added next cert: " +
                                      ( (iaik.x509.X509Certificate)
                                       currentChainCert.key).
                                      getSubjectDN());
          }
        }
      } else {
        // CA is found, stop

        // if we are debugging...
        if (KeyStoreServiceFrame.inDebug()) {
          KeyStoreServiceFrame.dump("  CA found");
        }


        // if we are debugging...
        if (KeyStoreServiceFrame.inDebug()) {
          KeyStoreServiceFrame.dump("PKCS12KeyBagChain.orderCertificateChain } ok ");
        }

        // stop
        break;
      }
    }

    // move all ordered certificates in the chain
    this.chain = new KeyBagWrapper[orderedChain.size()];
    orderedChain.copyInto(this.chain);

    // if we are debugging...
    if (KeyStoreServiceFrame.inDebug()) {
      KeyStoreServiceFrame.dump("PKCS12KeyBagChain.orderCertificateChain2 } ok: " + this.chain.length);
    }
  }
}
