/*
 * Keeps one byte buffer and rewrites it in place with PKCS#7 operations from the IAIK library.
 * Signing and encryption replace the buffer with a DER-encoded ContentInfo holding SignedData or
 * EnvelopedData. Verification and decryption replace it with the recovered content. Each step only
 * works on the buffer that the previous step left behind, so the order of calls matters: for
 * example, sign then encrypt, or decrypt then verify. DSA keys bypass the library's signer:
 * setDigestDSA computes the signature by hand, setAlgIdDSA patches the algorithm identifier in the
 * encoded structure, and verifyDSA checks it the same way.
 */
package com.sap.security.core.server.ssf;

import com.sap.security.api.ssf.ISsfData;
import com.sap.security.api.ssf.ISsfPab;
import com.sap.security.api.ssf.ISsfProfile;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import iaik.asn1.ASN;
import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.ConstructedType;
import iaik.asn1.DerCoder;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.ObjectID;
import iaik.asn1.SEQUENCE;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Attribute;
import iaik.asn1.structures.ChoiceOfTime;
import iaik.pkcs.PKCSException;
import iaik.pkcs.pkcs7.ContentInfo;
import iaik.pkcs.pkcs7.EnvelopedData;
import iaik.pkcs.pkcs7.IssuerAndSerialNumber;
import iaik.pkcs.pkcs7.RecipientInfo;
import iaik.pkcs.pkcs7.SignedData;
import iaik.pkcs.pkcs7.SignerInfo;
import iaik.utils.CryptoUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.X509Certificate;
import java.security.interfaces.DSAPrivateKey;
import java.util.ArrayList;

import javax.crypto.SecretKey;

public class SsfDataPKCS7 implements ISsfData {

  private static final Location loc = Location.getLocation(SsfDataPKCS7.class);
  private static final Category cat = Category.getCategory(Category.SYS_SECURITY, "SSF");

  /**
   * The only state of an instance. After construction it holds the raw input bytes. A successful
   * sign or encrypt replaces them with the encoded PKCS#7 structure, and a successful verify or
   * decrypt replaces them with the inner content. A failed operation leaves them unchanged.
   */
  private byte[] data = null;


  /**
   * Reads the stream to its end in 4096-byte chunks and keeps every byte. The stream is not closed
   * here.
   */
  public SsfDataPKCS7(InputStream in) throws IOException {
    String me = "SsfDataPKCS7(InputStream in)";
    loc.entering(me, new Object[]{in});

    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    int n;
    while ((n = in.read(buf)) != -1) bos.write(buf, 0, n);
    this.data = bos.toByteArray();

    loc.exiting();
  }


  /**
   * Defaults to SHA, incCerts 2 and attached content. An algorithm exception is logged and turned
   * into false, while a key exception still propagates to the caller.
   */
  public boolean sign(ISsfProfile profile)
  throws SsfInvalidKeyException {
    String me = "sign(ISsfProfile profile)";
    loc.entering(me, new Object[]{profile});

    boolean res = false;

    try {
      res = sign(profile, "SHA", 2, false);
    }
    catch (SsfInvalidAlgException e) {
      loc.errorT("Set SHA algorithm EXCEPTION " + e);
    }

    loc.exiting(new Boolean(res));
    return res;
  }


  /**
   * mdAlg must be exactly "SHA" or "MD5", compared case-sensitively. incCerts sets how many
   * leading chain certificates go into the output: 0 includes none, 1 only the first, 3 the whole
   * chain, and any other value drops the last one. For example, with a chain of 3 certificates and
   * incCerts 2, certsLen becomes 2; with a chain of 1, it stays 1.
   */
  public boolean sign(ISsfProfile profile, String mdAlg, int incCerts, boolean detached)
  throws SsfInvalidKeyException, SsfInvalidAlgException {
    String me = "sign(ISsfProfile profile, String mdAlg, int incCerts, boolean detached)";
    loc.entering(me, new Object[]{profile, mdAlg, new Integer(incCerts), new Boolean(detached)});

    AlgorithmID mdID = null;

    if (mdAlg.equals("SHA")) mdID = AlgorithmID.sha;
    else if (mdAlg.equals("MD5")) mdID = AlgorithmID.md5;
    else {
      SsfInvalidAlgException ex = new SsfInvalidAlgException("Unknown message digest algorithm " + mdAlg);
      loc.throwing(me, ex);
      throw ex;
    }

    SignedData sig = null;
    // EXPLICIT leaves the content out of the encoded result, making the signature detached.
    // IMPLICIT embeds the content.
    if (detached)
      sig = new SignedData(this.data, SignedData.EXPLICIT);
    else
      sig = new SignedData(this.data, SignedData.IMPLICIT);

    PrivateKey signerKey = profile.getPrivateKey();
    X509Certificate signerCert = profile.getCertificate();

    if ((signerKey == null) || (signerCert == null)) {
      SsfInvalidKeyException ex = new SsfInvalidKeyException("Private key or certificate of signer not available");
      loc.throwing(me, ex);
      throw ex;
    }

    IssuerAndSerialNumber iasn = new IssuerAndSerialNumber(signerCert);
    SignerInfo signerinfo = new SignerInfo(iasn, mdID, signerKey);

    // Two authenticated attributes are set here: content type and signing time. The DSA path
    // appends the message digest after them, and verifyDSA expects the digest to be the last
    // attribute.
    Attribute[] attributes = new Attribute[2];
    ChoiceOfTime cot = new ChoiceOfTime();
    attributes[0] = new Attribute(ObjectID.contentType, new ASN1Object[] { ObjectID.pkcs7_data });
    attributes[1] = new Attribute(ObjectID.signingTime, new ASN1Object[] { cot.toASN1Object() });
    signerinfo.setAuthenticatedAttributes(attributes);

    try {
      sig.addSignerInfo(signerinfo);
    }
    catch (NoSuchAlgorithmException e) {
      loc.errorT("Set message digest algorithm EXCEPTION " + e);
      SsfInvalidAlgException ex = new SsfInvalidAlgException("Invalid message digest algorithm " + mdID);
      loc.throwing(me, ex);
      throw ex;
    }

    X509Certificate[] certs = profile.getCertificateChain();
    // A null chain counts as zero certificates, so the switch below cannot raise the count above
    // zero.
    int certsLen = (certs == null) ? 0 : certs.length;
    // number of chain certificates to include, chosen by incCerts
    switch(incCerts) {
      case 0:
        certsLen = 0;
        break;
      case 1:
        if (certsLen > 0) certsLen = 1;
        break;
      case 3:
        break;
      default:
        if (certsLen > 1) certsLen--;
        break;
    }

    ArrayList certarray = new ArrayList(certsLen);
    for (int i=0; i<certsLen; i++) {
      // Each certificate is re-parsed from its encoding into an IAIK certificate. One that fails
      // is logged and skipped, so fewer certificates than certsLen may be included.
      try {
        iaik.x509.X509Certificate iaikcert = new iaik.x509.X509Certificate(certs[i].getEncoded());
        certarray.add(iaikcert);
      }
      catch (Exception e) {
        loc.errorT("Get iaikcert EXCEPTION " + e);
      }
    }

    iaik.x509.X509Certificate[] iaikcerts = new iaik.x509.X509Certificate[0];
    iaikcerts = (iaik.x509.X509Certificate[])certarray.toArray(iaikcerts);
    sig.setCertificates(iaikcerts);

    // Only for detached signatures, a single read is made on the content stream. If it throws,
    // sign returns false and the buffer keeps the raw data.
    if (detached) {
      InputStream is = sig.getInputStream();
      try {
        is.read();
      }
      catch (IOException e) {
        loc.errorT("Read input data EXCEPTION " + e);
        loc.exiting(new Boolean(false));
        return false;
      }
    }

    ContentInfo cont = null;
    // For DSA, setDigestDSA reads this.data, which still holds the unsigned content because the
    // buffer is replaced only at the end. If setAlgIdDSA returns null, the toByteArray call below
    // throws, the exception is caught, and sign returns false.
    if (signerKey instanceof DSAPrivateKey) {
      boolean res = setDigestDSA(signerinfo, signerKey);
      if (!res) {
        loc.errorT("Create DSA signature value FAILED");
        loc.exiting(new Boolean(false));
        return false;
      }
      cont = setAlgIdDSA(new ContentInfo(sig) );
    }
    else {
      cont = new ContentInfo(sig);
    }

    boolean res = false;
    try {
      // The buffer is overwritten only when encoding succeeds.
      this.data = cont.toByteArray();
      res = true;
    }
    catch (Exception e) {
      loc.errorT("Write buffer EXCEPTION " + e);
    }

    loc.exiting(new Boolean(res));
    return res;
  }


  /**
   * Verifies with no detached content and no expected signer certificate.
   */
  public boolean verify(ISsfPab pab, SsfSigRcpList sigList)
  throws SsfInvalidDataException {
    String me = "verify(ISsfPab pab, SsfSigRcpList sigList) ";
    loc.entering(me, new Object[] {pab, sigList});

    boolean res = verify(pab, sigList, null, null);

    loc.exiting(new Boolean(res));
    return res;
  }


  /**
   * this.data must hold a DER ContentInfo. When input is given, its buffer is the detached content
   * and this.data holds only the signature. Per signer, rc is set to 2 when the given cert does
   * not match the signer's issuer and serial, and to 1 on a SignatureException. A DSA failure
   * instead shows as a null cert.
   */
  public boolean verify(ISsfPab pab, SsfSigRcpList sigList, ISsfData input, X509Certificate cert)
  throws SsfInvalidDataException {
    String me = "verify(ISsfPab pab, SsfSigRcpList sigList, ISsfData input, X509Certificate cert)";
    loc.entering(me, new Object[] {pab, input, sigList, cert});

    if ((input != null) && (!(input instanceof SsfDataPKCS7))) {
      SsfInvalidDataException ex = new SsfInvalidDataException("Wrong input data provided");
      loc.throwing(me, ex);
      throw ex;
    }

    InputStream asn1DataStream = null;
    ASN1Object asn1Data = null;
    SignedData sig;

    try {
      // Decoding happens first and for both modes, so any malformed buffer becomes
      // SsfInvalidDataException before any result list is touched.
      asn1Data = DerCoder.decode(this.data);
      ContentInfo cont = new ContentInfo(asn1Data);
      asn1DataStream = cont.getContentInputStream();
    }
    catch (Exception e) {
      loc.errorT("ASN1 decode signed data EXCEPTION " + e);
      SsfInvalidDataException ex = new SsfInvalidDataException("ASN1 decode signed data failed");
      loc.throwing(me, ex);
      throw ex;
    }

    try {
      if (input == null) {
        sig = new SignedData(asn1DataStream);
      }
      else {
        SsfDataPKCS7 inputp7 = (SsfDataPKCS7) input;
        // SHA-1 and MD5 are registered up front so the detached content can be hashed while it is
        // read, before the signer infos are parsed by decode further down.
        AlgorithmID[] algID = { AlgorithmID.sha1, AlgorithmID.md5 };
        sig = new SignedData(inputp7.getDataPKCS7(), algID);
      }
    }
    catch (Exception e) {
      loc.errorT("Parse PKCS#7 signed data EXCEPTION " + e);
      SsfInvalidDataException ex = new SsfInvalidDataException("Parse PKCS#7 signed data failed");
      loc.throwing(me, ex);
      throw ex;
    }

    // getInputStream returning null is treated as "no content", which is reported as invalid data.
    InputStream is = sig.getInputStream();
    if (is == null) {
      SsfInvalidDataException ex = new SsfInvalidDataException("No PKCS#7 content provided");
      loc.throwing(me, ex);
      throw ex;
    }
    try {
      // The single read is logged as updating the hash values. If it fails, the method returns
      // false and the caller's list has not yet been cleared.
      is.read();
    }
    catch (IOException e) {
      loc.errorT("Update hash values EXCEPTION " + e);
      loc.exiting(new Boolean(false));
      return false;
    }

    if (input != null) {
      try {
        // In the detached case, the signer infos and certificates come from this.data only after
        // the content stream has been read.
        sig.decode( asn1DataStream );
      }
      catch (Exception e) {
        loc.errorT("Parse PKCS#7 signature EXCEPTION " + e);
        SsfInvalidDataException ex = new SsfInvalidDataException("Parse PKCS#7 signature failed");
        loc.throwing(me, ex);
        throw ex;
      }
    }

    boolean res = false;

    // A null list is replaced by a local one that the caller never sees, so the per-signer results
    // then only influence the return value. A non-null list is cleared, so results from an earlier
    // call are dropped.
    if (sigList == null) sigList = new SsfSigRcpList();
    else sigList.clear();

    SignerInfo[] sigInfos = sig.getSignerInfos();
    for (int i=0; i<sigInfos.length; i++) {
      SsfSigRcpInfo sigInfo = new SsfSigRcpInfo();
      IssuerAndSerialNumber isn = sigInfos[i].getIssuerAndSerialNumber();
      // When an expected cert is given, signers it does not match get rc 2 and are not verified at
      // all.
      if ((cert != null) && (!isn.isIssuerOf(cert))) {
        sigInfo.rc = 2;
      }
      else {
        String dea = sigInfos[i].getDigestEncryptionAlgorithm().getName();
        try {
          // DSA is detected by the substring "DSA" or "dsa" in the algorithm name. A mixed-case
          // name such as "Dsa" would take the library path.
          if ((dea.indexOf("DSA") >= 0) || (dea.indexOf("dsa") >= 0)) {
            sigInfo.cert = verifyDSA(sig, sigInfos[i], cert);
          }
          else {
            // Without an expected cert, the library picks the signer certificate from the embedded
            // certificates and returns it.
            if (cert == null) sigInfo.cert = sig.verify(i);
            else {
              sig.verify(cert.getPublicKey(), i);
              sigInfo.cert = cert;
            }
          }
        }
        catch (SignatureException e) {
          loc.infoT("Verify signature EXCEPTION " + e);
          sigInfo.rc = 1;
        }
      }
      sigList.add(sigInfo);
    }

    if (pab != null) {
      // Embedded certificates are handed to pab as untrusted before the signer certificates are
      // checked, so the check can use them.
      iaik.x509.X509Certificate[] certs = sig.getCertificates();
      int len = (certs == null) ? 0 : certs.length;
      for (int i=0; i<len; i++) pab.addUntrustedCertificate(certs[i]);
    }

    // The overall result comes from checkInitialCerts with false; encrypt passes true. On failure
    // the buffer keeps the signed encoding.
    res = sigList.checkInitialCerts(pab, false);
    if (res) this.data = sig.getContent();

    loc.exiting(new Boolean(res));
    return res;
  }


  /**
   * Defaults to AES128_CBC. An algorithm exception becomes false; a non-RSA recipient still
   * throws.
   */
  public boolean encrypt(SsfSigRcpList rcpList, ISsfPab pab)
  throws SsfInvalidKeyException {
    String me = "encrypt(SsfSigRcpList rcpList, ISsfPab pab)";
    loc.entering(me, new Object[]{rcpList, pab});

    boolean res = false;

    try {
      res = encrypt(rcpList, pab, "AES128_CBC");
    }
    catch (SsfInvalidAlgException e) {
      loc.errorT("Set AES128_CBC encryption EXCEPTION " + e);
    }

    loc.exiting(new Boolean(res));
    return res;
  }


  public boolean encrypt(SsfSigRcpList rcpList, ISsfPab pab, String symAlg)
  throws SsfInvalidKeyException, SsfInvalidAlgException {
    String me = "encrypt(SsfSigRcpList rcpList, ISsfPab pab, String symAlg)";
    loc.entering(me, new Object[]{rcpList, pab, symAlg});

    EnvelopedData env = null;
    AlgorithmID algID = null;
    // -1 is passed for the fixed-size ciphers. Only the RC2 choices set a length: "RC2_40_CBC"
    // gives rc2_CBC with 40, and "RC2_CBC" gives rc2_CBC with 128.
    int keyLength = -1;
    
    if (symAlg.equals("AES128_CBC")) 
      algID = AlgorithmID.aes128_CBC;
    else if (symAlg.equals("AES192_CBC")) 
      algID = AlgorithmID.aes192_CBC;
    else if (symAlg.equals("AES256_CBC")) 
      algID = AlgorithmID.aes256_CBC;
    else if (symAlg.equals("DES_EDE3_CBC")) 
      algID = AlgorithmID.des_EDE3_CBC;
    else if (symAlg.equals("RC2_40_CBC")) {
      algID = AlgorithmID.rc2_CBC;
      keyLength = 40;
    }
    else if (symAlg.equals("RC2_CBC")) {
      algID = AlgorithmID.rc2_CBC;
      keyLength = 128;
    }
    else {
      SsfInvalidAlgException ex = new SsfInvalidAlgException("Unknown symmetric encryption algorithm " + symAlg);
      loc.throwing(me, ex);
      throw ex;
    }

    try {
      // The envelope is built before the recipient list is checked, so an unsupported algorithm
      // throws even when the list is empty.
      env = new EnvelopedData(this.data, algID, keyLength);
    }
    catch (NoSuchAlgorithmException e) {
      loc.errorT("Set algorithm id EXCEPTION " + e);
      SsfInvalidAlgException ex = new SsfInvalidAlgException("Invalid symmetric encryption algorithm " + algID);
      loc.throwing(me, ex);
      throw ex;
    }

    // A null or empty list returns false with the buffer unchanged.
    if ((rcpList == null) || (rcpList.size() == 0)) {
      cat.warningT(loc, "Empty recipient list, cannot perform encryption");
      loc.exiting(new Boolean(false));
      return false;
    }

    rcpList.setInitial();

    // Recipient certificates are checked against pab before any key is wrapped. A rejected list
    // returns false and leaves the buffer unchanged.
    if (!rcpList.checkInitialCerts(pab, true)) {
      cat.warningT(loc, "Recipient list contains untrusted certificates");
      loc.exiting(new Boolean(false));
      return false;
    }

    int rcpListSize = rcpList.size();
    RecipientInfo[] rcpInfo = new RecipientInfo[rcpListSize];
    for (int i=0; i<rcpListSize; i++) {
      X509Certificate rcpCert = rcpList.get(i).cert;
      String asymAlgName = rcpCert.getPublicKey().getAlgorithm();
      // Only RSA recipients are accepted. Entries are marked in order, so for a list of [RSA, EC]
      // the first gets rc 0, the second gets rc 7, and then the exception is thrown.
      if (!asymAlgName.equals("RSA")) {
        rcpList.get(i).rc = 7;
        SsfInvalidKeyException ex = new SsfInvalidKeyException("Invalid public key algorithm " + asymAlgName);
        loc.throwing(me, ex);
        throw ex;
      }
      rcpList.get(i).rc = 0;
      try {
        rcpInfo[i] = new RecipientInfo(rcpCert, AlgorithmID.rsaEncryption);
      }
      catch (NoSuchAlgorithmException e) {
        loc.errorT("Set RSA encryption EXCEPTION " + e);
      }
    }

    env.setRecipientInfos(rcpInfo);

    boolean res = false;
    ContentInfo cont = new ContentInfo(env);

    try {
      // The buffer is replaced by the encoded EnvelopedData only when encoding succeeds.
      this.data = cont.toByteArray();
      res = true;
    }
    catch( PKCSException e ) {
      loc.errorT( "Write buffer EXCEPTION " + e );
    }

    loc.exiting(new Boolean(res));
    return res;
  }


  /**
   * Expects this.data to be a ContentInfo wrapping EnvelopedData. The recipient is found by the
   * profile's certificate, its wrapped key is decrypted with the profile's private key, and that
   * key then sets up the content cipher. A missing recipient entry returns false, while decode and
   * key failures throw.
   */
  public boolean decrypt(ISsfProfile profile)
  throws SsfInvalidKeyException, SsfInvalidDataException {
    String me = "decrypt(ISsfProfile profile)";
    loc.entering(me, new Object[]{profile});

    EnvelopedData env = null;
    ASN1Object asn1Data = null;

    try {
      asn1Data = DerCoder.decode(this.data);
      ContentInfo cont = new ContentInfo(asn1Data);
      env = new EnvelopedData(cont.getContentInputStream());
    }
    catch (Exception e) {
      loc.errorT("ASN1 decode data EXCEPTION " + e);
      SsfInvalidDataException ex = new SsfInvalidDataException("No PKCS#7 enveloped data provided");
      loc.throwing(me, ex);
      throw ex;
    }

    PrivateKey rcpKey = profile.getPrivateKey();
    X509Certificate rcpCert = profile.getCertificate();

    if ((rcpKey == null) || (rcpCert == null)) {
      SsfInvalidKeyException ex = new SsfInvalidKeyException("Private key or certificate of recipient not available");
      loc.throwing(me, ex);
      throw ex;
    }

    // A null result means the envelope has no entry for this certificate, and the buffer keeps the
    // encrypted form.
    RecipientInfo rcpInfo = env.getRecipientInfo(rcpCert);
    if (rcpInfo == null) {
      loc.errorT("Get recipient info for cert FAILED");
      loc.exiting(new Boolean(false));
      return false;
    }

    SecretKey secKey = null;
    try {
      secKey = rcpInfo.decryptKey(rcpKey);
    }
    catch (Exception e) {
      loc.errorT("Decrypt secret key EXCEPTION " + e);
      SsfInvalidDataException ex = new SsfInvalidDataException("Cannot decrypt secret key");
      loc.throwing(me, ex);
      throw ex;
    }

    try {	
      env.setupCipher(secKey);
    }
    catch (Exception e) {
      loc.errorT("Decrypt content EXCEPTION " + e);
      SsfInvalidDataException ex = new SsfInvalidDataException("Cannot decrypt content");
      loc.throwing(me, ex);
      throw ex;
    }

    // Only here is the encrypted buffer replaced by the plaintext content.
    this.data = env.getContent();

    loc.exiting(new Boolean(true));
    return true;
  }


  /**
   * Writes whatever the buffer holds at this point: raw input, a PKCS#7 encoding, or recovered
   * content. The stream is neither flushed nor closed, and the method returns true unless write
   * throws.
   */
  public boolean writeTo(OutputStream out)
  throws IOException {
    String me = "writeTo(OutputStream out)";
    loc.entering(me, new Object[]{out});

    out.write(this.data);

    loc.exiting(new Boolean(true));
    return true;
  }


  /**
   * Returns the internal array itself, so changes made by the caller change this object's data.
   */
  public byte[] getDataPKCS7() {
    String me = "getDataPKCS7()";
    loc.entering(me);

    loc.exiting(this.data);
    return this.data;
  }


  /**
   * If the buffer does not decode as a ContentInfo, for example after verify or decrypt has left
   * plain content, the text falls back to the byte length.
   */
  @Override
  public String toString() {
    String info = null;
    ContentInfo cont = null;

    try {
      ASN1Object obj = DerCoder.decode(this.data);
      cont = new ContentInfo(obj);
    }
    catch (Exception e) {
      loc.infoT("Parse ASN1 data EXCEPTION " + e);
    }

    if (cont == null) {
      info = "Raw data of length " + this.data.length;
    }
    else {
      info = cont.toString();
    }

    return info;
  }


  // private methods

  private boolean setDigestDSA(SignerInfo sigInfo, PrivateKey privKey) {
    // Builds the DSA signature by hand. It hashes this.data, appends a messageDigest attribute as
    // the last authenticated attribute, DER-encodes the attributes as a SET OF, hashes that
    // encoding, and signs the hash with rawDSA. For example, the two attributes from sign become
    // three, with the digest at index 2, where verifyDSA looks for it.
    String me = "setDigestDSA(SignerInfo sigInfo, PrivateKey privKey)";
    loc.entering(me, new Object[] {sigInfo, (privKey == null) ? "null" : "(PrivateKey)"});

    MessageDigest mdAlg = null;
    byte[] dataDigest = null, attrDigest = null, encrDigest = null;

    String mdAlgName = sigInfo.getDigestAlgorithm().getName();
    // Only the SHA digest is accepted, so signing with "MD5" and a DSA key makes sign return
    // false.
    if (!mdAlgName.equalsIgnoreCase("SHA")) {
      loc.errorT("Use hash algorithm FAILED - " + mdAlgName + " with DSA not supported");
      loc.exiting(new Boolean(false));
      return false;
    }

    try {
      mdAlg = MessageDigest.getInstance(mdAlgName);
    }
    catch (NoSuchAlgorithmException e) {
      loc.errorT("Get digest algorithm EXCEPTION " + e);
      loc.exiting(new Boolean(false));
      return false;
    }

    mdAlg.reset();
    mdAlg.update(this.data);
    dataDigest = mdAlg.digest();

    Attribute dataDigestAttr = new Attribute(
      ObjectID.messageDigest,
      new ASN1Object[] { new OCTET_STRING(dataDigest) });

    Attribute[] authAttr0 = sigInfo.getAuthenticatedAttributes();

    int len = authAttr0.length;

    Attribute[] authAttr = new Attribute[len+1];
    for (int i=0; i<len; i++) {
      authAttr[i] = authAttr0[i];
    }
    authAttr[len] = dataDigestAttr;
    // The extended array must be stored before encoding, because the signed bytes have to match
    // the attributes written into the output.
    sigInfo.setAuthenticatedAttributes(authAttr);

    byte[] b = null;
    try {
      b = DerCoder.encode(ASN.createSetOf(authAttr));
    }
    catch (CodingException e) {
      loc.errorT("ASN1 encode EXCEPTION " + e);
      loc.exiting(new Boolean(false));
      return false;
    }

    mdAlg.reset();
    mdAlg.update(b);
    attrDigest = mdAlg.digest();

    Signature dsa = null;

    try {
      // rawDSA signs a precomputed digest, so attrDigest is passed in without being hashed again.
      // A provider registering that name is required; otherwise the method returns false.
      dsa = Signature.getInstance("rawDSA");
    }
    catch (Exception e) {
      loc.errorT("Get rawDSA instance EXCEPTION " + e);
      loc.exiting(new Boolean(false));
      return false;
    }

    try {
      dsa.initSign(privKey);
    }
    catch (InvalidKeyException e) {
      loc.errorT("Set private key EXCEPTION " + e);
      loc.exiting(new Boolean(false));
      return false;
    }

    try {
      dsa.update(attrDigest);
      encrDigest = dsa.sign();
    }
    catch (SignatureException e) {
      loc.errorT("Compute signature value EXCEPTION " + e);
      loc.exiting(new Boolean(false));
      return false;
    }

    // The hand-made value is stored as the signer's encrypted digest, next to the extended
    // attributes set above.
    sigInfo.setEncryptedDigest(encrDigest);

    loc.exiting(new Boolean(true));
    return true;
  }


  /**
   * Walks the encoded ContentInfo: component 1 holds the SignedData, its last component is the
   * signerInfos set, and element 0 of that set is the first SignerInfo. That SignerInfo's
   * component 4 follows the authenticated attributes added in sign and is replaced by a SEQUENCE
   * holding only the DSA-with-SHA1 OID, with no parameters. Only the first signer is patched, and
   * any failure returns null.
   */
  private ContentInfo setAlgIdDSA(ContentInfo cont) {
    String me = "setAlgIdDSA(ContentInfo cont)";
    loc.entering(me, new Object[] {cont});

    ContentInfo newCont = null;
    try {
      ASN1Object contentASN1 = cont.toASN1Object();
      ASN1Object sigDataASN1 = (ASN1Object) contentASN1.getComponentAt(1).getValue();
      int i = sigDataASN1.countComponents();
      ConstructedType sigInfoCT = (ConstructedType) sigDataASN1.getComponentAt(i-1).getComponentAt(0);
      SEQUENCE digAlgID = new SEQUENCE(false);
      ObjectID objID = new ObjectID("1.2.840.10040.4.3", "DSAwithSHA1");
      digAlgID.addComponent(objID);
      digAlgID.setIndefiniteLength(false);
      sigInfoCT.setComponent(4, (ASN1Object) digAlgID);
      // rebuild the content info from the modified ASN.1 structure
      newCont = new ContentInfo(contentASN1);
    }
    catch (Exception e) {
      loc.errorT("Set DSA algorithm id EXCEPTION " + e);
    }

    loc.exiting(newCont);
    return newCont;
  }


  /**
   * Mirrors setDigestDSA. It hashes the content, compares the result with the last authenticated
   * attribute, re-encodes the attributes, hashes them, and checks the rawDSA signature. It returns
   * the signer certificate on success and null on any failure.
   */
  private X509Certificate verifyDSA(SignedData sig, SignerInfo sigInfo, X509Certificate cert) {
    String me = "verifyDSA(SignedData sig, SignerInfo sigInfo, X509Certificate cert)";
    loc.entering(me, new Object[] {sig, sigInfo, cert});

    MessageDigest mdAlg = null;
    byte[] dataDigest = null, attrDigest = null;

    String mdAlgName = sigInfo.getDigestAlgorithm().getName();
    // Only SHA digests are handled here as well. A signer using another digest yields null.
    if (!mdAlgName.equalsIgnoreCase("SHA")) {
      loc.errorT("Use hash algorithm FAILED - " + mdAlgName + " with DSA not supported");
      loc.exiting((X509Certificate) null);
      return null;
    }

    try {
      mdAlg = MessageDigest.getInstance(mdAlgName);
    }
    catch (NoSuchAlgorithmException e) {
      loc.errorT("Get digest algorithm EXCEPTION " + e);
      loc.exiting((X509Certificate) null);
      return null;
    }

    mdAlg.reset();
    mdAlg.update(sig.getContent());
    dataDigest = mdAlg.digest();

    Attribute[] authAttr = sigInfo.getAuthenticatedAttributes();

    boolean cmpResult = false;
    try {
      // The digest attribute is read as a SEQUENCE of type and value SET, taking the first value.
      // Any parsing error leaves cmpResult false, which counts as a mismatch.
      ASN1Object messDigestASN1 = authAttr[authAttr.length-1].toASN1Object();
      OCTET_STRING osDigest = (OCTET_STRING) messDigestASN1.getComponentAt(1).getComponentAt(0);
      cmpResult = CryptoUtils.equalsBlock(osDigest.getWholeValue(), dataDigest);
    }
    catch (Exception e) {
      loc.errorT("Compare message digest EXCEPTION " + e);
    }

    if (!cmpResult) {
      loc.infoT("Message digest mismatch");
      loc.exiting((X509Certificate) null);
      return null;
    }

    byte[] b = null;
    try {
      // Re-encoding must reproduce exactly the bytes that were signed, or verification fails.
      b = DerCoder.encode(ASN.createSetOf(authAttr));
    }
    catch (CodingException e) {
      loc.errorT("ASN1 encode authAttr EXCEPTION " + e);
      loc.exiting((X509Certificate) null);
      return null;
    }

    mdAlg.reset();
    mdAlg.update(b);
    attrDigest = mdAlg.digest();

    Signature dsa = null;

    try {
      dsa = Signature.getInstance("rawDSA");
    }
    catch (Exception e) {
      loc.errorT("Get rawDSA instance EXCEPTION " + e);
      loc.exiting((X509Certificate) null);
      return null;
    }

    // Without an expected cert, the signer certificate is looked up among the embedded
    // certificates by issuer and serial number.
    if (cert == null) {
      try {
        cert = sig.getCertificate(sigInfo.getIssuerAndSerialNumber());
      }
      catch (PKCSException e) {
        loc.errorT("Get signer certificate EXCEPTION " + e);
        loc.exiting((X509Certificate) null);
        return null;
      } 
    }

    try {
      dsa.initVerify(cert.getPublicKey());
    }
    catch (InvalidKeyException e) {
      loc.errorT("Set public key EXCEPTION " + e);
      loc.exiting((X509Certificate) null);
      return null;
    }

    try {
      dsa.update(attrDigest);
      boolean verifyRes = dsa.verify(sigInfo.getEncryptedDigest());
      // A signature that does not verify yields null rather than an exception, so the caller sees
      // a null cert.
      if (!verifyRes) cert = null;
    }
    catch (SignatureException e) {
      loc.errorT("Set public key EXCEPTION " + e);
      loc.exiting((X509Certificate) null);
      return null;
    }

    loc.exiting(cert);
    return cert;
  }

}
