package com.sap.engine.services.keystore.admin.cert;

import iaik.asn1.CodingException;
import iaik.asn1.ObjectID;
import iaik.asn1.structures.AVA;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Name;
import iaik.asn1.structures.RDN;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionException;
import iaik.x509.extensions.SubjectKeyIdentifier;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Random;

/**
 * This class is responsible for the composition of a
 * certificate.
 */
public class CertificateCoder {
  
  private X509Certificate x509;
  private Name issuer;
  private Name subject;
  private PrivateKey signKey;
  private KeyPairGenerator generator;
  private KeyPair keyPair;
  private String alias;
  private String caalias;
  private Certificate[] certchain;
  private boolean storeCertificate = false;
  private  KeyStore readKeystore = null;
  private KeyStore writeKeystore = null;
  private AlgorithmID algorithmID = null;

  public CertificateCoder(KeyStore readKeystore, KeyStore writeKeystore,
                          String algorithm, int keySize,
                          Calendar fromDate, Calendar toDate) 
                 throws KeyStoreException, IOException, 
                        NoSuchAlgorithmException, InvalidKeyException
  {
    this.readKeystore = readKeystore;
    this.writeKeystore = writeKeystore;
    x509 = new X509Certificate();
    generator = KeyPairGenerator.getInstance(algorithm);
    generator.initialize(keySize);
    keyPair = generator.generateKeyPair();
    // Four random bytes read as a positive number give a serial between 0 and 4294967295; the
    // generator is seeded from the clock, so two certificates created in the same millisecond get
    // the same serial.
    byte[] bytes = new byte[4];
    Random random = new Random(System.currentTimeMillis());
    random.nextBytes(bytes);
    x509.setSerialNumber(new BigInteger(1, bytes));
    issuer = new Name();
    subject = new Name();
    x509.setValidNotBefore(fromDate.getTime());
    x509.setValidNotAfter(toDate.getTime());
    x509.setPublicKey(keyPair.getPublic());
    try {
      // The subject key identifier is derived from the new public key, so it must follow key pair
      // generation.
      x509.addExtension(new SubjectKeyIdentifier(keyPair.getPublic()));
    } catch(X509ExtensionException e) {
      throw new KeyStoreException(e.toString());
    } catch(NoSuchAlgorithmException e) {
      throw e;
    } catch(CodingException e) {
      throw new KeyStoreException(e.toString());
    }
  }
  
  /**
   * Sets the alias of the new certificate entry.
   * 
   * @param alias The string to set.
   */
  public void setAlias(String alias) {
    this.alias = alias;
  }
  
  /**
   * Sets the alias of the certification authority entry.
   * 
   * @param caalias The string to set.
   */
  public void setCAAlias(String caalias) {
    this.caalias = caalias;
  }
  
  /**
   * Asserts one property of the issuer Name.
   * 
   * @param oid The object identifier of the property to set.
   * @param value The value of the property to set.
   */
  public void assertIssuerValue(ObjectID oid, Object value) {
    issuer.addRDN(oid, value);
  }  
  
  /**
   * Asserts one property of the subject Name.
   * 
   * @param oid The object identifier of the property to set.
   * @param value The value of the property to set.
   */  
  public void assertSubjectValue(ObjectID oid, Object value) {
    subject.addRDN(oid, value);
  }  
  
  /**
   * Returns the byte array of the new certificate.
   * 
   * @return The byte array of the new certificate.
   * @throws CertificateEncodingException Thrown when there is a problem with certificate encoding.
   */
  public byte[] getBytes() throws CertificateEncodingException {
    return x509.getEncoded();
  }

  /**
   * Signs the generated certificate with the set certification
   * authority and puts in keystore.
   *
   * @throws KeyStoreException Thrown when there is a problem with the certification authority keystore.
   */
  public void generateSignature() throws KeyStoreException {
    try {
      ByteArrayInputStream input = null;
      CertificateFactory cf = null;
      java.security.cert.X509Certificate cert = null;
      X509Certificate issuerCert = null;
      Certificate[] subjectCertChain = null;
      x509.setSubjectDN(subject);
      // A null or empty CA alias means the certificate is self-signed with its own new private
      // key, and the issuer equals the subject.
      if(caalias != null && caalias.length() != 0) {
        signKey = (PrivateKey)readKeystore.getKey(caalias, new char[0]);
        certchain = readKeystore.getCertificateChain(caalias);
        // The CA certificate is re-encoded into the IAIK class so its subject can be read as a
        // Name and copied into the issuer.
        issuerCert = new X509Certificate(certchain[0].getEncoded());
        // The CA subject is appended to any issuer values asserted earlier rather than replacing
        // them.
        setIssuer((Name)issuerCert.getSubjectDN());
        x509.setIssuerDN(issuer);
      } else {
        signKey = keyPair.getPrivate();
        x509.setIssuerDN(subject);
      }

      // The signature algorithm follows the signing key type: DSA, DH, otherwise SHA-1 with RSA.
      if(signKey.getAlgorithm().equals("DSA")) {
        algorithmID = AlgorithmID.dsaWithSHA;
      } else if(signKey.getAlgorithm().equals("DH")) {
        algorithmID = AlgorithmID.dhKeyAgreement;
      } else {
        algorithmID = AlgorithmID.sha1WithRSAEncryption;
      }

      x509.sign(algorithmID, signKey);
      input = new ByteArrayInputStream(x509.getEncoded());
      cf = CertificateFactory.getInstance("X.509");
      // The signed IAIK certificate is converted through the platform factory into a standard
      // certificate before it goes into the keystore.
      cert = (java.security.cert.X509Certificate)cf.generateCertificate(input);
      input.close();
      // Without a CA chain the entry holds just the new certificate; with one, the new certificate
      // is put first and the CA chain follows it.
      if(certchain == null) {
        // Entries are written with an empty password, matching how keys are read back elsewhere in
        // this code.
        writeKeystore.setKeyEntry(alias, keyPair.getPrivate(), new char[0], new Certificate[] {cert});
      } else {
        subjectCertChain = new Certificate[certchain.length + 1];
        System.arraycopy(certchain, 0, subjectCertChain, 1, certchain.length);
        subjectCertChain[0] = cert;
        writeKeystore.setKeyEntry(alias, keyPair.getPrivate(), new char[0], subjectCertChain);
      }
      if(storeCertificate) {
        // The extra certificate entry uses the alias with a "-cert" suffix and overwrites any
        // entry of that name.
        writeKeystore.setCertificateEntry(alias + "-cert", cert);
      }
    } catch(KeyStoreException kse) {
      kse.printStackTrace();
      throw kse;
    } catch(Exception e) {
      e.printStackTrace();
      // Any other failure is wrapped as a keystore exception tagged with a message ID so callers
      // only handle one exception type.
      throw new KeyStoreException("ID21140: " + e);
    }
  }
  
  /**
   * Sets the issuer Name.
   * 
   * @param name The Name to set.
   */
  public void setIssuer(Name name) {
    AVA ava = null;
    // Every AVA of every RDN is copied in order, so a multi-valued RDN is flattened into separate
    // issuer values.
    for(Enumeration e = name.elements(); e.hasMoreElements();) {
      for(Enumeration en = ((RDN)e.nextElement()).elements(); en.hasMoreElements();) {
        ava = (AVA)en.nextElement();
        assertIssuerValue(ava.getType(), ava.getValue());
      }
    }
  }

  /**
   * Sets whether to also store the certificate as a separate certificate entry.
   * 
   * @param value Do/Do not store certificate.
   */
  public void storeCertificate(boolean value) {
    storeCertificate = value;
  }
}
