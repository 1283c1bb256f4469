/*
 * Static helpers for a keystore service: they turn keystore entries, keys and X.509 certificates
 * into readable text and small info arrays, read certificates from raw bytes, and check that a
 * private key matches a certificate. The static initializer fills two shared lookup maps from the
 * IAIK ObjectID constants. generateObjectIdArray and getDecomposedSubjectDN use those maps to move
 * subject names between dotted OID strings and ObjectID objects. The text builders call one
 * another: an entry's text is built from its key's text and then one block per certificate in its
 * chain, and each certificate block uses getKeySize, the fingerprint helpers and listExtensions.
 * The certificate loaders first read the whole input into memory, so each decoder can be tried
 * again on a fresh copy of the same bytes.
 */
package com.sap.engine.services.keystore.impl.util;

import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.impl.AbstractKeystoreManager;
import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.impl.coder.Base64X509CertificateCoder;
import com.sap.engine.services.keystore.impl.coder.CertificateCoder;
import com.sap.engine.services.keystore.impl.coder.PKCS7CertificateCoder;
import com.sap.engine.services.keystore.impl.coder.X509CertificateCoder;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.tc.logging.SimpleLogger;

import iaik.asn1.ASN1Object;
import iaik.asn1.CodingException;
import iaik.asn1.ObjectID;
import iaik.asn1.structures.AVA;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Name;
import iaik.asn1.structures.RDN;
import iaik.pkcs.pkcs12.KeyBag;
import iaik.security.cipher.SecretKey;
import iaik.security.dh.DHPrivateKey;
import iaik.security.dh.DHPublicKey;
import iaik.security.dsa.DSAPrivateKey;
import iaik.security.dsa.DSAPublicKey;
import iaik.security.rsa.RSAPrivateKey;
import iaik.security.rsa.RSAPublicKey;
import iaik.x509.X509Certificate;
import iaik.x509.X509ExtensionInitException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.security.AccessController;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PrivilegedAction;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class EntryUtility {

  public static final String CSR_PCKS10_TYPE = ".p10";
  public static final String CSR_PEM_TYPE = ".pem";

  public static final String BASE64_CERT_TYPE = ".cert";
  public static final String X509_CERT_TYPE = ".crt";
  public static final String UNKNOWN_TYPE = ".*";

  public static final String PKCS8_PRIVATE_KEY = ".p8";
  public static final String BASE64_PRIVATE_KEY = ".key";
  public static final String PKCS12_PRIVATE_KEY = ".p12";

  /**
   * The extension lists offered for each kind of file; the CSR and certificate lists both end with
   * UNKNOWN_TYPE, while the private key list does not include it.
   */
  public static final String[] CSR_FILE_TYPES = new String[] {CSR_PCKS10_TYPE, CSR_PEM_TYPE, UNKNOWN_TYPE};
  public static final String[] CERTIFICATE_FILE_TYPES = new String[] {BASE64_CERT_TYPE, X509_CERT_TYPE, UNKNOWN_TYPE};
  public static final String[] PRIVATE_KEY_FILE_TYPES = new String[] {PKCS8_PRIVATE_KEY, BASE64_PRIVATE_KEY, PKCS12_PRIVATE_KEY};

  /**
   * Dotted OID strings of the six subject attributes, in this order: country, state or province,
   * organization, locality, organizational unit and common name.
   */
  public static final String[] DEFAULT_SUBJECT_KEYS = {ObjectID.country.getID(),
                                                                    ObjectID.stateOrProvince.getID(),
                                                                    ObjectID.organization.getID(),
                                                                    ObjectID.locality.getID(),
                                                                    ObjectID.organizationalUnit.getID(),
                                                                    ObjectID.commonName.getID()};

  /**
   * Maps a dotted OID string to its ObjectID constant; generateObjectIdArray reads it to reuse a
   * constant instead of building a new ObjectID.
   */
  public static Map subject_property_mapping = new HashMap();
  /**
   * Maps a dotted OID string to a two-element array holding the OID's long name and then its short
   * name.
   */
  public static Hashtable registeredOIDs = new Hashtable();
  public static final String[] SUPPORTED_ALGORITHM_NAMES = {"RSA", "DSA"};

  static {
    // Reading declared fields by reflection can need a permission check when a security manager is
    // active, so the scan runs with this class's own privileges.
    AccessController.doPrivileged(new PrivilegedAction() {
      public Object run(){
        try{
          Field allFields[] = ObjectID.class.getDeclaredFields();
          for(int i = 0; i < allFields.length; i++){
            // Only public static fields whose declared type is exactly ObjectID are taken; the
            // value is read with get(), and the argument is ignored for static fields.
            if(allFields[i].getType().equals(ObjectID.class)){
              int signature = allFields[i].getModifiers();
              if(Modifier.isPublic(signature) && Modifier.isStatic(signature)){
                try{
                  ObjectID oid = (ObjectID) allFields[i].get(ObjectID.class);
                  registeredOIDs.put(oid.getID(), new String[]{oid.getName(), oid.getShortName()});
                  subject_property_mapping.put(oid.getID(), oid);
                } catch (IllegalAccessException iae){}
              }
            }
          }
        }catch(Exception e){}
        return null;
      }
    });
  }

  /**
   * Each row of values holds a dotted OID string and then the attribute value. The result has one
   * row per input row: the ObjectID in slot 0 and the same value in slot 1. A known OID reuses the
   * constant from subject_property_mapping, and an unknown one gets a new ObjectID built from its
   * string. An empty input gives an empty array.
   */
  public static final Object[][] generateObjectIdArray(String[][] values){
    Object[][] result = new Object[values.length][2];

    for(int i = 0; i < result.length; i++){
      result[i][0] = subject_property_mapping.get(values[i][0]);
      if(result[i][0] == null){
        ObjectID oid = new ObjectID(values[i][0]);
        result[i][0] = oid;
      }
      result[i][1] = values[i][1];
    }
    return result;
  }

  public static Properties getDecomposedSubjectDN(KeyStoreSpiEntry entry) throws CertificateException, KeyStoreException{
    // For a key entry the subject comes from the first certificate in its chain; otherwise it
    // comes from the entry's single certificate.
    Certificate cert = entry.isKeyEntry()? entry.getCertificateChain()[0] : entry.getCertificate();
    byte encoded[] = cert.getEncoded();
    // The certificate is re-parsed from its encoding as an IAIK certificate, so that getSubjectDN
    // returns an IAIK Name that can be split into RDNs.
    X509Certificate temp = new X509Certificate(encoded);
    return getDecomposedSubjectDN(temp);
  }

  /**
   * Walks every RDN and every AVA inside it and stores attribute name to value. If one attribute
   * type appears more than once, for example two organizational units, only the last value is
   * kept. Properties is a Hashtable, so an AVA with a null value would throw a
   * NullPointerException.
   */
  private static Properties getDecomposedSubjectDN(X509Certificate cert){
    Properties temp = new Properties();
    Name dn = (Name)cert.getSubjectDN();
    AVA ava = null;
    for(Enumeration e = dn.elements(); e.hasMoreElements(); ){
      Enumeration en = ((RDN)e.nextElement()).elements();
      while(en.hasMoreElements()){
        ava = (AVA)en.nextElement();
        temp.put(ava.getType().getName(), ava.getValue());
      }
    }
    return temp;
  }

  /**
   * Converts the subject rows into ObjectID pairs and passes everything else unchanged to
   * CertificateCoder.generateAndStoreKeiPair, which does the key generation and storing.
   */
  public static final void generateAndStoreNewEntry(AbstractKeystoreManager keystoreManager,
                                                          String caKeystoreView, String targetKeystoreView,
                                                          String caEntryAlias, String targetEntryAlias,
                                                          String algorithm, int keySize,
                                                          Date[] validityPeriod,
                                                          String[][] subjectValues,
                                                          boolean storeCertificateEntry) throws Exception{

    Object oids[][] = generateObjectIdArray(subjectValues);
    CertificateCoder.generateAndStoreKeiPair(keystoreManager, caKeystoreView, targetKeystoreView,
                                             caEntryAlias, targetEntryAlias, algorithm, keySize,
                                             validityPeriod, oids, storeCertificateEntry);
  }

  /**
   * Returns five slots: 0 the full text from getStringRepresentation, 1 a kind label, 2 the key
   * algorithm or "N/A", 3 the certificate's not-before date and 4 its not-after date. Slots 3 and
   * 4 stay null when no certificate is involved, which is the case for secret keys and for key
   * entries whose key is neither private nor secret.
   */
  public static final Object[] getExtendedEntryInfo(KeyStoreEntry entry) throws Exception{
    Object data[] = new Object[5];

    Key key = null;
    X509Certificate cert = null;

    data[0] = getStringRepresentation(entry);

    if(entry.isKeyEntry()){
      key = entry.getKey();
      // Only a private key entry has a certificate chain read here; its first certificate supplies
      // the validity dates.
      if(key instanceof PrivateKey){
        data[1] = "PRIVATE KEY";
        cert = (X509Certificate)entry.getCertificateChain()[0];
      }else if(key instanceof SecretKey){
        data[1] = "SECRET KEY";
      }else{
        data[1] = "PUBLIC KEY";
      }
    }else{
      cert = (X509Certificate)entry.getCertificate();
      // A certificate entry without a certificate is reported as "UNKNOWN" with no key, so slot 2
      // becomes "N/A".
      if(cert == null){
        data[1] = "UNKNOWN";
      }else{
        key = cert.getPublicKey();
        data[1] = "CERTIFICATE";
      }
    }

    data[2] = key == null? "N/A" : key.getAlgorithm();
    data[3] = cert == null? null : cert.getNotBefore();
    data[4] = cert == null? null : cert.getNotAfter();

    return data;
  }


  private static void dumpASN(String currentLevel, ASN1Object node) throws CodingException{
    if(node.isConstructed()){
      System.out.println((currentLevel != null? currentLevel : "" ) +  ": " + node.getAsnType() + ", |" + node.toString());

      for(int i = 0; i < node.countComponents(); i++){
        String index = currentLevel != null? currentLevel + "." + i : "" + i;
        dumpASN(index, node.getComponentAt(i));
      }
    }else{
      System.out.println( (currentLevel != null? currentLevel : "" ) + ": " + node.getAsnType() + ", |" + node.toString());
    }
  }

  /**
   * A key entry gives the key's text followed by one numbered block per chain certificate. The
   * chain array must really be an X509Certificate array at runtime, or the cast throws
   * ClassCastException.
   */
  public static final String getStringRepresentation(KeyStoreSpiEntry entry) throws Exception{
    String result = null;

    if(entry.isKeyEntry()){
      result = getStringRepresentation(entry.getKey(), entry.getCreationDate());
      X509Certificate chain[] = (X509Certificate[])entry.getCertificateChain();
      for(int i = 0; i < chain.length; i++){
        result += "\r\nCertificate[" + i + "] ------------------------------------------------------------";
        // A null creation date leaves out the "CERTIFICATE entry" header and its date, so chain
        // members show only their certificate details.
        result += getStringRepresentation(chain[i], null);
      }
    }else{
      result = getStringRepresentation((X509Certificate)entry.getCertificate(), entry.getCreationDate());
    }

    return result;
  }

  /**
   * The labels are checked separately, so a key that is both public and private would get both
   * labels and the private key size. A key that is neither keeps an empty size. Both the key and
   * creationDate must be non-null, because getTimeRepresentation calls a method on the date.
   */
  public static final String getStringRepresentation(Key key, Date creationDate){
    StringBuffer result = new StringBuffer();

    String keySize = "";
    if(key instanceof PublicKey){
      result.append("PUBLIC KEY entry");
      keySize = getKeySize((PublicKey)key);
    }else if(key instanceof SecretKey){
      result.append("SECRET KEY entry");
    }

    if(key instanceof PrivateKey){
      result.append("PRIVATE KEY entry");
      keySize = getKeySize((PrivateKey)key);
    }

    result.append("\r\n");
    result.append("Creation date               : ");
    result.append(getTimeRepresentation(creationDate));

    result.append("\r\n");
    result.append("Version:                    : ");
    result.append(key.getFormat());
    result.append(" ");
    result.append(key.getAlgorithm());

    result.append("\r\n");
    result.append("Key Size                    : ");
    result.append(keySize);
    result.append(" ");

    return result.toString();
  }

  /**
   * A one-line form "LABEL / format / algorithm / size"; a secret key, for example, gives an empty
   * size after the last separator.
   */
  public static final String getStringRepresentation(Key key){
    StringBuffer result = new StringBuffer();
    String keySize = "";
    if(key instanceof PublicKey){
      result.append("PUBLIC KEY");
      keySize = getKeySize((PublicKey)key);
    }else if(key instanceof SecretKey){
      result.append("SECRET KEY");
    }

    if(key instanceof PrivateKey){
      result.append("PRIVATE KEY");
      keySize = getKeySize((PrivateKey)key);
    }
    result.append(" / ");
    result.append(key.getFormat());
    result.append(" / ");
    result.append(key.getAlgorithm());
    result.append(" / ");
    result.append(keySize);

    return result.toString();
  }

  /**
   * Same layout as the entry form but without a creation date; every line describes the key bag's
   * private key, so that key must be non-null.
   */
  public static final String getStringRepresentation(KeyBag key){
    StringBuffer result = new StringBuffer();

    String keySize = "";
    if(key.getPrivateKey() instanceof PublicKey){
      result.append("PUBLIC KEY entry");
      keySize = getKeySize((PublicKey)key.getPrivateKey());
    }else if(key.getPrivateKey()  instanceof SecretKey){
      result.append("SECRET KEY entry");
    }

    if(key.getPrivateKey()  instanceof PrivateKey){
      result.append("PRIVATE KEY entry");
      keySize = getKeySize(key.getPrivateKey() );
    }

    result.append("\r\n");
    result.append("Version:                    : ");
    result.append(key.getPrivateKey().getFormat());
    result.append(" ");
    result.append(key.getPrivateKey().getAlgorithm());

    result.append("\r\n");
    result.append("Key Size                    : ");
    result.append(keySize);
    result.append(" ");

    return result.toString();
  }

  /**
   * Returns the IAIK ASN.1 form of a DSA, RSA or DH public key, and null for any other type, so
   * callers must handle null.
   */
  public static final ASN1Object getPublicKeyASN(PublicKey publicKey){
    if(publicKey instanceof DSAPublicKey){
      return ((DSAPublicKey)publicKey).toASN1Object();
    }else if(publicKey instanceof RSAPublicKey){
      return ((RSAPublicKey)publicKey).toASN1Object();
    }else if(publicKey instanceof DHPublicKey){
      return ((DHPublicKey)publicKey).toASN1Object();
    }else{

      return null;
    }
  }

  /**
   * DSA and DH report the bit length of the prime p, and RSA the bit length of the modulus; a
   * 2048-bit RSA modulus gives "2048 bits". Other key types give a single space.
   */
  public static final String getKeySize(PublicKey publicKey){
    if(publicKey instanceof DSAPublicKey){
      return Integer.toString(((DSAPublicKey)publicKey).getParams().getP().bitLength()) + " bits";
    }else if(publicKey instanceof RSAPublicKey){
      return Integer.toString(((RSAPublicKey)publicKey).getModulus().bitLength()) + " bits";
    }else if(publicKey instanceof DHPublicKey){
      return Integer.toString(((DHPublicKey)publicKey).getParams().getP().bitLength()) + " bits";
    }else{
      return " ";
    }
  }

  public static final String getKeySize(PrivateKey privateKey){
    if(privateKey instanceof DSAPrivateKey){
      return Integer.toString(((DSAPrivateKey)privateKey).getParams().getP().bitLength()) + " bits";
    }else if(privateKey instanceof RSAPrivateKey){
      return Integer.toString(((RSAPrivateKey)privateKey).getModulus().bitLength()) + " bits";
    }else if(privateKey instanceof DHPrivateKey){
      return Integer.toString(((DHPrivateKey)privateKey).getParams().getP().bitLength()) + " bits";
    }else{
      return " ";
    }
  }

  /**
   * A compact certificate summary: key format, algorithm and size, then subject and signature
   * algorithm, then the extensions. An extension failure is written into the text instead of being
   * thrown.
   */
  public static final String getStringRepresentation(X509Certificate cert){
    StringBuffer result = new StringBuffer("\r\n");
    result.append(cert.getPublicKey().getFormat());
    result.append(" / ");
    result.append(cert.getPublicKey().getAlgorithm());
    result.append(" / ");
    result.append(getKeySize(cert.getPublicKey()));

    result.append(" / ");
    result.append("Subject: ");
    result.append(cert.getSubjectDN());
    result.append(" / ");
    result.append(cert.getSignatureAlgorithm());

    result.append("\r\n");
    result.append("Ext: ");
    if(cert.hasExtensions()){

      // Each OID set from the certificate is turned into an array, because listExtensions looks
      // each extension up by the OID's string form.
      Object criticalExts[] = cert.getCriticalExtensionOIDs().toArray();
      result.append("\r\n   [critical]");
      try{
        result.append(listExtensions(criticalExts, cert, "     "));
      }catch(X509ExtensionInitException e){
        result.append(" can't get critical extensions list: " + e);
      }

      Object nonCriticalExts[] = cert.getNonCriticalExtensionOIDs().toArray();
      result.append("\r\n   [non critical]");
      try{
        result.append(listExtensions(nonCriticalExts, cert, "     "));
      }catch(X509ExtensionInitException e){
        result.append(" can't get non critical extensions list: " + e);
      }

    }else{
      result.append("    NONE");
    }

    return result.toString();
  }

  /**
   * A detailed multi-line certificate report. A null certificate returns "UNKNOWN", and a non-null
   * creationDate adds an entry header with that date.
   */
  public static final String getStringRepresentation(X509Certificate cert, Date creationDate) throws X509ExtensionInitException{
    if(cert == null) return "UNKNOWN";
    StringBuffer result = new StringBuffer("\r\n");

    if(creationDate != null){
      result.append("CERTIFICATE entry: ");
      result.append("\r\n");
      result.append("Creation date               : ");
      result.append(getTimeRepresentation(creationDate));
      result.append("\r\n");
    }

    result.append("Version                     : ver.");
    result.append(cert.getVersion());
    result.append(" ");
    result.append(cert.getPublicKey().getFormat());

    result.append("\r\n");
    result.append("Algorithm                   : ");
    result.append(cert.getPublicKey().getAlgorithm());

    result.append("\r\n");
    result.append("Key Size                    : ");
    result.append(getKeySize(cert.getPublicKey()));
    result.append(" ");

    result.append("\r\n");
    result.append("Subject name                : ");
    result.append(cert.getSubjectDN());

    result.append("\r\n");
    result.append("Issuer name                 : ");
    result.append(cert.getIssuerDN());

    result.append("\r\n");
    result.append("Serial number               : ");
    result.append(cert.getSerialNumber());

    result.append("\r\n");
    result.append("Signature Algorithm         : ");
    result.append(cert.getSignatureAlgorithm());

    result.append("\r\n");
    result.append("Validity:");

    result.append("\r\n");
    result.append("                 not before : ");
    result.append(getTimeRepresentation(cert.getNotBefore()));

    result.append("\r\n");
    result.append("                 not after  : ");
    result.append(getTimeRepresentation(cert.getNotAfter()));

    result.append("\r\n");
    result.append("Public key fingerprint      : ");
    // Hashes only the public key bits; the next line fingerprints the whole certificate with the
    // IAIK getFingerprint, formatted as colon-separated hex.
    result.append(getPublicKeyMD5Fingerprint(cert));

    result.append("\r\n");
    result.append("Certificate fingerprint(MD5): ");
    result.append(toString(cert.getFingerprint()));

    result.append("\r\n");
    result.append("Certificate extensions      : ");
    result.append("\r\n");
    if(cert.hasExtensions()){

      Object criticalExts[] = cert.getCriticalExtensionOIDs().toArray();
      result.append("   [critical]\r\n");
      try{
        // Here an extension failure is only traced when the location is writable, and nothing
        // about the failure is added to the returned text.
        listExtensions(criticalExts, cert, result);
      }catch(X509ExtensionInitException e){
        if(SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)){
          KeystoreResourceAccessor.traceThrowable(400, "listCriticalExtensions: " + criticalExts + ", " + cert, e);
        }
      }

      Object nonCriticalExts[] = cert.getNonCriticalExtensionOIDs().toArray();
      result.append("   [non critical]\r\n");
      try{
        listExtensions(nonCriticalExts, cert, result);
      }catch(X509ExtensionInitException e){
        if(SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)){
          KeystoreResourceAccessor.traceThrowable(400, "listNonExtensions: " + nonCriticalExts + ", " + cert, e);
        }
      }

    }else{
      result.append("    NONE");
    }
    return result.toString();
  }

  /**
   * For each OID the extension is read from the certificate. If that read throws, it is traced and
   * shown as "null" so the remaining extensions still get listed. Each entry becomes a line break,
   * the offset, "(name: value)" and another line break. An empty array gives an empty string.
   */
  public static final String listExtensions(Object extensions[], X509Certificate cert, String offset) throws X509ExtensionInitException{
    String result = "";
    Object ext = null;
    String keyAsStr, value;
    ObjectID key = null;

    for(int i = 0; i < extensions.length; i++){
      // The OID string is mapped back to an ObjectID so that its registered name can be shown.
      key = ObjectID.getObjectID(extensions[i].toString());
      keyAsStr = key.getName();
      ext = null;
      try{
        ext =  cert.getExtension(key);
      }catch(Exception e){
        SimpleLogger.traceThrowable(100,KeyStoreServiceFrame.LOCATION, "Wrong content of certificate " + cert.toString() + "\r\n Contains damaged extension "+ keyAsStr, e);
      }
      value = ext == null? "null" : ext.toString();
      result += "\r\n" + offset + "(" + keyAsStr + ": " + value + ")\r\n";
    }

    return result;
  }

  /**
   * Same lookup as the String version, but each extension is appended to the caller's buffer with
   * a fixed nine-space indent and no parentheses.
   */
  private static final void listExtensions(Object extensions[], X509Certificate cert, StringBuffer result) throws X509ExtensionInitException{
    Object ext = null;
    String keyAsStr, value;
    ObjectID key = null;

    for(int i = 0; i < extensions.length; i++){
      key = ObjectID.getObjectID(extensions[i].toString());
      keyAsStr = key.getName();
      ext = null;
      try{
        ext =  cert.getExtension(key);
      }catch(Exception e){
        SimpleLogger.traceThrowable(100,KeyStoreServiceFrame.LOCATION, "Wrong content of certificate " + cert.toString() + "\r\n Contains damaged extension "+ keyAsStr, e);
      }
      value = ext == null? "null" : ext.toString();
      result.append("         ");
      result.append(keyAsStr);
      result.append(": ");
      result.append(value);
      result.append("\r\n");
    }
  }

  /**
   * Gives the date's default local text followed by its GMT form in parentheses; a null date
   * throws NullPointerException.
   */
  public static final String getTimeRepresentation(Date time){
    return time + " (" + time.toGMTString() + ")";
  }

  /**
   * MD5 digest of the certificate's DER bytes from toByteArray.
   */
  public static byte[] getMD5Fingerprint(X509Certificate cert) throws NoSuchAlgorithmException {
    MessageDigest digest = MessageDigest.getInstance("MD5");
    digest.update(cert.toByteArray());
    return digest.digest();
  }

  public static String toString(byte[] byteArray){
    return toString(byteArray,0,byteArray.length,":");
  }

  /**
   * If off+len runs past the end, len is cut back to what remains. For example, a 4-byte array
   * with off 2 and len 5 prints only 2 bytes. The delimiter goes between bytes, never before the
   * first one or after the last.
   */
  public static String toString(byte[] byteArray,int off,int len,String del){
    if(byteArray.length<off+len){
      len = byteArray.length-off;
    }
    StringBuffer sb = new StringBuffer(2*len);
    boolean first = true;
    for(int i = 0; i < len; i++) {
      if (first)
        first = false;
      else sb.append(del);
      sb.append(toString(byteArray[off+i]));
    }
    return sb.toString();
  }

  /**
   * Component 1 of the key's ASN.1 form is taken as the public key bit string, and its value bytes
   * are hashed with MD5. Any failure, including the NullPointerException for a key type that
   * getPublicKeyASN does not handle, returns the stack trace text, which then appears in place of
   * the fingerprint.
   */
  private static final String getPublicKeyMD5Fingerprint(Certificate cert) {
    try{
      ASN1Object blob = getPublicKeyASN(cert.getPublicKey()).getComponentAt(1);
      byte value[] = (((byte[])blob.getValue()));
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      byte[] fp = md5.digest(value);
      return dumpBytes(fp, 0, fp.length);
    }catch(Exception e){
      return stacktraceToString(e);
    }
  }

  public static String dumpBytes(byte[] bytes, int start, int length) {
    StringBuffer buffer = new StringBuffer();

    int value;
    for(int i = 0; i < length; i++) {
        // The mask turns the signed byte into 0..255, so -1 becomes 255 and prints as "FF" rather
        // than a negative number.
        value = bytes[i + start]&0x000000FF;
        // Values below 0x10 get a leading zero to keep two digits, and no colon follows the last
        // byte; the bytes 0x0A and 0xFF give "0A:FF".
        buffer.append(  (value<0x10 ? "0" : "") + Integer.toHexString(value).toUpperCase(Locale.ENGLISH) + (i==length-1 ? "" : ":")  );
    }
    return buffer.toString();
  }


/* Returns the byte as two uppercase hex digits. */
  public static String toString(byte b){
    StringBuffer sb = new StringBuffer(2);
    // Masking with 0xF0 before the shift keeps the high nibble within 0..15 even for negative
    // bytes.
    int h = (b & 0xF0) >> 4;
    int l = b&0x0F;
    // 48 is '0' and 65 is 'A', so 0x3C gives h=3, which is '3', and l=12, which is 65+2 or 'C',
    // giving "3C".
    sb.append(new Character((char)(h>9 ? 65+h-10: 48+h)));
    sb.append(new Character((char)(l>9 ? 65+l-10: 48+l)));
    return sb.toString();
  }

  public static final String stacktraceToString(Throwable thr){
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    PrintWriter printer = new PrintWriter(baos);
    thr.printStackTrace(printer);
    // The PrintWriter buffers its output, so it must be flushed before the bytes are read; they
    // are decoded with the platform default charset.
    printer.flush();
    return new String(baos.toByteArray());
  }

  public static final void dump(String msg) {
    SimpleLogger.trace(100,KeyStoreServiceFrame.LOCATION,msg);
  }

  /**
   * Reads the stream to its end in 256-byte chunks and returns all bytes in one array. The stream
   * is left open for the caller, and the whole content is held in memory.
   */
  public static byte[] readInputStream(InputStream file) throws IOException{
    if(SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)) dump("readInputStream(" + file + ") {");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    int bufferSize = 256;
    byte io_buffer[] = new byte[bufferSize];
    int readBytesCount = -1;

    while((readBytesCount = file.read(io_buffer)) != -1){
      out.write(io_buffer, 0, readBytesCount);
      if(SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)) dump(" read bytes = " + readBytesCount);
    }

    if(SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)) dump("   out.size: " + out.size());
    byte res[] = out.toByteArray();
    if(SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)) dump("readInputStream } OK: " + res.length);
    return res;
  }

  public static final void loadX509CertificatesFromStream(Vector temp, InputStream stream) throws Exception{
    if(SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)) dump("loadX509CertificatesFromStream { ");
    // Each loop reads one certificate; the loop stops when available() reports no more bytes. That
    // count is exact for the ByteArrayInputStream that loadCertificates passes in. Trailing bytes
    // that are not a certificate make the decoder throw.
    while(stream.available() > 0){
      if(SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)) dump("   " + stream.available());
      temp.add(X509CertificateCoder.loadCertificate(stream));
    }
    if(SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)) dump("loadX509CertificatesFromStream } ok ");
  }

  public static final void loadBase64CertificatesFromStream(Vector temp, InputStream stream) throws Exception{
    if(SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)) dump("loadBase64CertificatesFromStream { ");
    while(stream.available() > 0){
      if(SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)) dump("   " + stream.available());
      temp.add(Base64X509CertificateCoder.loadCertificate(stream));
    }
    if(SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)) dump("loadBase64CertificatesFromStream } ok ");
  }

  public static final void loadX509CertificatesFromPKCS7Stream(Vector temp, InputStream stream) throws Exception{
    // The PKCS#7 content is decoded as a whole chain in one call, and its certificates are
    // appended in the order they are returned.
    java.security.cert.X509Certificate result[] = PKCS7CertificateCoder.decodeCertificateChain(stream);
    for(int i = 0; i < result.length; i++) temp.add(result[i]);
  }

  public static final Vector loadCertificates(InputStream input) throws Exception{
    if(SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)) dump("loadCerts { " + input);
    Vector temp = new Vector();
    // The input is read fully so that loadCertificates(byte[]) can retry different decoders on the
    // same content.
    byte content[] = readInputStream(input);

    if(SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)) dump("loadCerts } OK - " + temp.size());
    return loadCertificates(content);
  }

  public static final Vector loadCertificates(byte content[]) throws Exception{
    Vector temp = new Vector();

    if(SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)) dump(" read content size = " + content.length);

    // tries Base64 first, then DER, then PKCS#7
    ByteArrayInputStream bais = null;
    try{
      // Each attempt gets a new ByteArrayInputStream over the same bytes, because a failed attempt
      // may already have used up part of the previous stream.
      bais = new ByteArrayInputStream(content);
      if(SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)) dump("  bais1.lenght" + bais.available());
      loadBase64CertificatesFromStream(temp, bais);
    } catch(Exception e){
      bais = new ByteArrayInputStream(content);
      if(SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)) dump("  bais2.lenght" + bais.available());
      try {
        loadX509CertificatesFromStream(temp, bais);
      } catch (Exception e1) {
        {
          bais = new ByteArrayInputStream(content);
          if(SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)) dump("  bais3.lenght" + bais.available());
          // If this last attempt also fails, its exception goes to the caller.
          loadX509CertificatesFromPKCS7Stream(temp, bais);
        }
      }
    }
    if(SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)) dump("loadCerts } OK - " + temp.size());
    return temp;
  }

  /**
   * Signs a fixed text with the given key and checks the signature with the certificate's public
   * key, so the key must be a PrivateKey. Returns null when they match. On any failure, including
   * a mismatch or a failed cast, it returns a new Exception whose message carries the cause; it
   * never throws.
   */
  public static final Exception verify(Certificate cert, Key pk){
    try {
        byte[]    rawdata = "plain_text".getBytes();
        Signature signature = null;
        // Only "DSA" selects the DSA signature; every other algorithm name uses MD5 with RSA.
        if (pk.getAlgorithm().equals("DSA"))
          signature = AlgorithmID.dsa.getSignatureInstance();
        else
          signature = AlgorithmID.md5WithRSAEncryption.getSignatureInstance();

        signature.initSign((PrivateKey)pk);
        signature.update(rawdata);
        byte[] signed = signature.sign();

        signature.initVerify(cert.getPublicKey());
        signature.update(rawdata);
        if (!signature.verify(signed))
          throw new Exception("Keypair verification failed");
    } catch(Exception e){
        return new Exception("Keypair verification failed: " + e);
    }
    return null;
  }

}
