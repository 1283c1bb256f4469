package com.sap.engine.services.keystore.admin.cert;

import com.sap.engine.lib.security.Base64;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Name;
import iaik.pkcs.pkcs10.CertificateRequest;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

/**
 * A class for certificate request composition.
 */
public class CSRCoder {

  private CertificateRequest request = null;
  private Certificate[] chain = null;
  private PrivateKey privateKey = null;
  private PublicKey publicKey = null;
  private KeyStore readKeystore = null;
  private Name name;
  private AlgorithmID algorithm = AlgorithmID.sha1WithRSAEncryption;
  
  /**
   * Constructor for the CSRCoder.
   *
   * @param alias The key entry alias to use.
   * @param readKeystore The readKeystore to use.
   * @exception Exception Ocurred when there is a problem with the keystore.
   */
  public CSRCoder(String alias, KeyStore readKeystore) throws Exception{
    this.readKeystore = readKeystore;
    try {
      // The key is read with an empty password, so the entry must be stored with an empty password
      // for this to return it.
      privateKey = (PrivateKey)readKeystore.getKey(alias, new char[0]);
      chain = readKeystore.getCertificateChain(alias);
      // The public key and subject name come from the first certificate of the chain, the entry's
      // own certificate; an alias with no chain makes this fail.
      publicKey = chain[0].getPublicKey();
      name = (Name)((X509Certificate)chain[0]).getSubjectDN();
    } catch (KeyStoreException kse) {
      throw kse;
    }
  }

  /**
   * Sets one of the properties in the certificate request.
   * The oid parameter is one of the RDN types as defined in the
   * Name.
   *
   * @param oid The object identifier that identifies the
   *	 property; such as iaik.asn1.structures.Name.COUNTRY.
   * @param value The value of the property; must be of the
   * correct subtype for the given ID.
   */
  public void setCertificationRequestNameProperty(ObjectID oid, Object value) {
    // Properties are appended to the subject name taken from the entry certificate, so they add to
    // its existing RDNs rather than replace them.
    name.addRDN(oid, value);
  }

  /**
   * This method has to be called to create the certificate request, sign it and serialize it.
   *
   * @param out An OutputStream where to write the certificate request in base64 format.
   * @exception Exception If there is any problem creating, signing or writing the request.
   */
  public void generateRequest(OutputStream out) throws Exception {

    request = new CertificateRequest(publicKey, name);

    // A DSA key cannot sign with the RSA default, so the algorithm is switched to DSA with SHA;
    // every other key type is signed as SHA-1 with RSA.
    if(privateKey.getAlgorithm().equals("DSA")) {
      algorithm = AlgorithmID.dsaWithSHA;
    }
    request.sign(algorithm, privateKey);
    ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
    request.writeTo(bytestream);
    byte[] data = Base64.encode(bytestream.toByteArray());
    out.write("-----BEGIN NEW CERTIFICATE REQUEST-----\n".getBytes());  
    out.write(data);
    out.write("\n-----END NEW CERTIFICATE REQUEST-----\n\n".getBytes());
    // The stream is closed here, so the caller cannot write anything after the request.
    out.close();
  }
}
