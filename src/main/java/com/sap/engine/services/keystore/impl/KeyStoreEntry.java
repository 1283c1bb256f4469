/*
 * An immutable-by-construction keystore entry that holds either a certificate or a key with its
 * certificate chain, stored as DER bytes in data together with the decoded ASN.1 SEQUENCE in seq.
 * The constructors build seq through constructCertificateHandle or constructKeyHandle and then
 * encode it, while createEntry rebuilds an entry from stored bytes. Getters read components by
 * fixed index, decoding data again when seq is null, as it is after deserialization because seq is
 * transient. The entry kind is told by component count: two components mean a certificate entry,
 * and any other count means a key entry. equals and hashCode compare by the encoded key and
 * certificate content.
 */
package com.sap.engine.services.keystore.impl;

import com.sap.engine.lib.security.Base64;
import com.sap.engine.services.keystore.impl.util.Util;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;

import iaik.asn1.ASN1Object;
import iaik.asn1.ConstructedType;
import iaik.asn1.DerCoder;
import iaik.asn1.GeneralString;
import iaik.asn1.INTEGER;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.SEQUENCE;
import iaik.pkcs.pkcs8.PrivateKeyInfo;
import iaik.security.cipher.SecretKey;
import iaik.x509.PublicKeyInfo;
import iaik.x509.X509Certificate;

import java.io.Serializable;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;

/**
 *  A general definition for an entry in the key store. It is represented by an
 *  ASN.1 encoding. The encoded form contains the following:
 *
 *  [SEQUENCE]
 *     [GeneralString : Date in millis, when entry has been created]
 *     if(entry is "certificate") then {
 *       [Certificate]
 *       }
 *     if(entry is "key") then {
 *       [KEY: bit key encoding, or OCTET STRING for a secret key]
 *       [ORDERED SEQUENCE OF Certificate]
 *       [INTEGER: 0 private key, 1 public key, 2 secret key]
 *       [GeneralString : Algorithm, only for a secret key]
 *       }
 *
 *  A key entry without the INTEGER type is read as a private key.
 */

public class KeyStoreEntry implements KeyStoreSpiEntry, Serializable{

 /**
  * Fixed so that serialized entries stay readable; only data is written, because seq is transient.
  */
 static final long serialVersionUID = 4676667329952683980L;

 /**
  * Starts as an empty SEQUENCE that the construct methods append to; after deserialization no
  * initialiser runs, so it is null until a getter decodes data.
  */
 private transient SEQUENCE seq = new SEQUENCE();

 /**
  * The bit encoded form of the entry.
  */
 public byte[] data;

 /**
  * INTEGER equal to 0.
  */
 public final static INTEGER PRIVATE_KEY_TYPE = new INTEGER(0);

 /**
  * INTEGER equal to 1.
  */
 public final static INTEGER PUBLIC_KEY_TYPE = new INTEGER(1);

 /**
  * INTEGER equal to 2.
  */
 public final static INTEGER SECRET_KEY_TYPE = new INTEGER(2);

 /**
  * Leaves data null and seq empty; createEntry fills both afterwards.
  */
 public KeyStoreEntry() throws KeyStoreException {
 }

 /**
  * The resulting SEQUENCE has two components, the creation time and the certificate, which is the
  * count isKeyEntry uses to recognise certificate entries.
  */
 public KeyStoreEntry(java.security.cert.Certificate certificate) throws KeyStoreException {
   this();

   try {
     constructCertificateHandle(certificate);
     data = DerCoder.encode(seq);
   } catch(Exception e) {
     throw new KeyStoreException("ID21107: Unable to construct entry:\n " + Util.getStackTrace(e));
   }
 }

 public KeyStoreEntry(Key key, java.security.cert.Certificate[] chain) throws KeyStoreException {
   this();

   try {
     // A null chain is stored as an empty SEQUENCE, so getCertificateChain later returns a
     // zero-length array instead of failing.
     if(chain == null) {
       chain = new Certificate[0];
     }
     constructKeyHandle(key,chain);
     data = DerCoder.encode(seq);
   } catch(Exception e) {
     throw new KeyStoreException("ID21107: Unable to construct entry:\n " + Util.getStackTrace(e));
   }
 }

 static public KeyStoreEntry createEntry(byte[] data) throws KeyStoreException {
   KeyStoreEntry entry = new KeyStoreEntry();

   try {
     // Input whose first four bytes are all '-' is Base64-decoded first; anything else is taken as
     // raw DER.
     if(isBase64Coded(data)) {
       data = Base64.decode(data);
     }
     entry.seq = (SEQUENCE)DerCoder.decode(data);
     // data keeps the decoded DER bytes, not the input, so toByteArray returns DER even for Base64
     // input.
     entry.data = data;
   } catch(Throwable e) {
     throw new KeyStoreException("ID21107: Unable to construct entry:\n " + Util.getStackTrace(e));
   }

   return entry;
 }

 public byte[] toByteArray() throws KeyStoreException {
   try {
     // Returns the stored array itself, so a caller that changes it changes this entry's encoding.
     return data;
   } catch(Exception e) {
     throw new KeyStoreException("ID21107: Unable to encode entry:\n " + Util.getStackTrace(e));
   }
 }

 public Certificate getCertificate() throws KeyStoreException {
   try {
     if(seq == null) {
       seq = (SEQUENCE) DerCoder.decode(data);
     }
     // Component 1 holds the certificate only in certificate entries; on a key entry decoding it
     // fails and is reported as a KeyStoreException.
     SEQUENCE cert = (SEQUENCE)((ConstructedType)seq).getComponentAt(1);
     X509Certificate x509 = new X509Certificate();

     x509.decode(cert);

     return x509;
   } catch(Exception e) {
     throw new KeyStoreException("ID21107: Unable to recover certificate:\n " + Util.getStackTrace(e));
   }
 }

 public Key getKey() throws KeyStoreException {
   try {
     if(seq == null) {
       seq = (SEQUENCE) DerCoder.decode(data);
     }
     ASN1Object asn = null;
     INTEGER keyType = null;
     GeneralString algName = null;

     // Two components mean a certificate entry. This exception is caught by the catch below and
     // wrapped again with the "Unable to recover key" message.
     if(((ConstructedType)seq).countComponents() == 2) {
       throw new KeyStoreException("ID21107: Unable to recover a key from an certificate entry!");
     } else {
       asn = ((ConstructedType)seq).getComponentAt(1);
       // A key entry with exactly three components (date, key, chain) has no type INTEGER and is
       // read as a private key.
       if(((ConstructedType)seq).countComponents() > 3) {
         keyType = (INTEGER)((ConstructedType)seq).getComponentAt(3);
       } else {
         return PrivateKeyInfo.getPrivateKey(asn);
       }
     }

     if(keyType.getValue().equals(PRIVATE_KEY_TYPE.getValue())) {
       return PrivateKeyInfo.getPrivateKey(asn);
     } else if(keyType.getValue().equals(PUBLIC_KEY_TYPE.getValue())) {
       return PublicKeyInfo.getPublicKey(asn);
     } else if(keyType.getValue().equals(SECRET_KEY_TYPE.getValue())) {
       // Secret keys are stored as a raw OCTET STRING, and their algorithm name sits at component
       // 4.
       OCTET_STRING octets = (OCTET_STRING)asn;
       algName = (GeneralString)((ConstructedType)seq).getComponentAt(4);

       return new SecretKey((byte[])octets.getValue(),(String)algName.getValue());
     }

     // A type value other than 0, 1 or 2 yields null, not an exception.
     return null;
   } catch(Exception e) {
     throw new KeyStoreException("ID21107: Unable to recover key:\n " + Util.getStackTrace(e));
   }
 }

 public boolean isKeyEntry() throws KeyStoreException {
   try {
     // Decodes data on every call instead of using seq, so it works even when seq is null.
     if(DerCoder.decode(data).countComponents() == 2) {
       return false;
     } else {
       return true;
     }
   } catch(Exception e) {
     throw new KeyStoreException("ID21107: Unable determine type of key store entry:\n " + Util.getStackTrace(e));
   }
 }

 public boolean isCertificateEntry() throws KeyStoreException {
   return !isKeyEntry();
 }

 public java.security.cert.Certificate[] getCertificateChain() throws KeyStoreException {
   try {
     if(seq == null) {
       seq = (SEQUENCE) DerCoder.decode(data);
     }
     // Component 2 is the chain SEQUENCE; on a certificate entry there is no such component and
     // the failure is wrapped.
     SEQUENCE chainComponent = (SEQUENCE)((ConstructedType)seq).getComponentAt(2);
     SEQUENCE[] allComponents = new SEQUENCE[((ConstructedType)chainComponent).countComponents()];
     int i = 0;

     // The chain's components are copied out in stored order, so index 0 is the first certificate
     // that was passed in.
     for (Enumeration e = ((ConstructedType)chainComponent).getComponents(); e.hasMoreElements();) {
       allComponents[i] = (SEQUENCE) e.nextElement();
       i++;
     }

     X509Certificate[] certChain = new X509Certificate[allComponents.length];
     for( i = 0; i < certChain.length; i++ ) {
       certChain[i] = new X509Certificate();
       certChain[i].decode(allComponents[i]);
     }

     return certChain;
   } catch(Exception e) {
     throw new KeyStoreException("ID21107: Unable to recover a certificate chain:\n " + Util.getStackTrace(e));
   }
 }

 public java.util.Date getCreationDate() throws KeyStoreException{
   try {
     if(seq == null) {
       seq = (SEQUENCE) DerCoder.decode(data);
     }
     String timeAsString = null;

     try {
       // Component 0 is the creation time in milliseconds, written as a decimal string.
       timeAsString = (String)((ConstructedType)seq).getComponentAt(0).getValue();
     } catch (Exception ex) {
       timeAsString = null;
     }

     try {
       // A missing or unparsable value, such as "abc", makes the method return null instead of
       // throwing.
       return new Date(Long.parseLong(timeAsString));
     } catch(Exception er) {
       timeAsString = null;
     }

     return null;
   } catch(Exception e) {
     throw new KeyStoreException("getCreationDate() - unexpected: "+Util.getStackTrace(e));
   }
 }


 public boolean consistsCertificate(java.security.cert.Certificate certificate) throws KeyStoreException {
   java.security.cert.Certificate chainCertificate = null;

   if(isKeyEntry()) {
     java.security.cert.Certificate[] chain = getCertificateChain();

     // For key entries only the first chain element is compared; an empty chain consists of no
     // certificate.
     if(chain.length == 0) {
       return false;
     }
     chainCertificate = chain[0];
   } else {
     // A certificate entry has exactly one certificate to compare.
     chainCertificate =getCertificate();
   }

   return equalCertificates(certificate,chainCertificate);
 }

 // ------------------------------------------------------------------------------------------------
 // Private members
 // ------------------------------------------------------------------------------------------------

 private static boolean equalCertificates(java.security.cert.Certificate cert1, java.security.cert.Certificate cert2) throws KeyStoreException {
   try {
     // Both certificates must be X509Certificate instances of this library; any other class throws
     // ClassCastException, which becomes a KeyStoreException.
     ASN1Object x1 = ((X509Certificate)cert1).toASN1Object();
     ASN1Object x2 = ((X509Certificate)cert2).toASN1Object();
     byte[] arr1 = DerCoder.encode(x1);
     byte[] arr2 = DerCoder.encode(x2);

     // Walks the first encoding byte by byte; running past the end of the second array ends in
     // false.
     for(int i=0;i<arr1.length;i++) {
       try {
         if(arr1[i] !=arr2[i]) {
           return false; // we are comparing two different certificates
         }
       } catch(ArrayIndexOutOfBoundsException e) {
         return false;
       }
     }
   } catch(ClassCastException cce) {
     throw new KeyStoreException("ID21107: " + cce.toString());
   }

   return true;
 }

 private void constructKeyHandle(Key key, java.security.cert.Certificate[] chain) throws KeyStoreException {
   byte[] array = null;
   X509Certificate x509 = null;
   SEQUENCE chainComponent = null;
   GeneralString creationDate = null;
   INTEGER keyType = null;
   GeneralString algName = null;

   try {
       x509 = new X509Certificate();
       // Component 0 of every key entry is the creation time, taken from System.currentTimeMillis.
       creationDate = new GeneralString(Long.toString(System.currentTimeMillis()));

       ((ConstructedType)seq).addComponent(creationDate);

       // Private and public keys are stored as their decoded DER structure; any other key is
       // treated as secret and kept as raw bytes plus its algorithm name.
       array = key.getEncoded();
       if (key instanceof PrivateKey) {
         keyType = PRIVATE_KEY_TYPE;
         ((ConstructedType)seq).addComponent(DerCoder.decode(array));
       } else if (key instanceof PublicKey) {
         keyType = PUBLIC_KEY_TYPE;
         ((ConstructedType)seq).addComponent(DerCoder.decode(array));
       } else {
         keyType = SECRET_KEY_TYPE;
         algName = new GeneralString(key.getAlgorithm());
         ((ConstructedType)seq).addComponent(new OCTET_STRING(array));
       }

       chainComponent = new SEQUENCE();

       try {
         // Each chain certificate is re-parsed from its encoding, so the stored chain is
         // independent of the caller's Certificate implementation.
         for(int i=0;i<chain.length;i++) {
           array = chain[i].getEncoded();
           x509 = new X509Certificate(array);
           ((ConstructedType)chainComponent).addComponent(x509.toASN1Object());
         }
       } catch (CertificateEncodingException certificateEncodingException) {
         // This KeyStoreException is caught by the outer catch and wrapped again with the
         // "unexpected exception" message.
         throw new KeyStoreException("certificate is not in format X509");
       }
       ((ConstructedType)seq).addComponent(chainComponent);
       // append the clue:
       ((ConstructedType)seq).addComponent(keyType);
       // The order of appends gives date, key, chain, type and, for secret keys only, algorithm,
       // which are indices 0 to 4 as getKey reads them.
       if(keyType.getValue().equals(SECRET_KEY_TYPE.getValue())) {
         ((ConstructedType)seq).addComponent(algName);
       }
   } catch(Exception e) {
     throw new KeyStoreException("ID21107: constructKeyHandle() - unexpected exception: "+Util.getStackTrace(e));
   }
 }

 private void constructCertificateHandle(java.security.cert.Certificate cert) throws KeyStoreException {
   byte[] array = null;
   X509Certificate x509 = null;
   // The date is appended before the try, so seq already holds it if the certificate cannot be
   // encoded; the constructor then throws and the entry is not returned.
   GeneralString creationDate = new GeneralString(Long.toString(System.currentTimeMillis()));

   ((ConstructedType)seq).addComponent(creationDate);

   try {
     array = cert.getEncoded();
     x509 = new X509Certificate(array);
     ((ConstructedType)seq).addComponent(x509.toASN1Object());
   } catch(Exception cce) {
     throw new KeyStoreException("ID21132: certificate is not in format X509");
   }
 }

 public java.lang.String toString() {
   // After deserialization seq is decoded here on first use; a decode failure is returned as text
   // instead of thrown.
   if(seq == null) {
     try {
       seq = (SEQUENCE)DerCoder.decode(data);
     } catch(Exception e) {
       return "toString() - unexpected: "+e.toString();
     }
   }
   return seq.toString();
 }

 public static boolean isBase64Coded(byte[] data) {
   try {
     // Any array shorter than four bytes, or null, throws inside the loop and is reported as not
     // Base64.
     for (int i=0; i<4; i++) {
       if(data[i] != '-') {
         return false;
       }
     }
   } catch(Exception e) {
     return false;
   }
   return true;
 }

 public boolean equals(Object obj) {
   if(obj == null) {
     return false;
   }

   if(obj == this) {
     return true;
   }

   try {
     // A non-KeyStoreEntry argument throws ClassCastException here, which the catch below turns
     // into false.
     KeyStoreEntry entry = (KeyStoreEntry)obj;

     if(entry.isKeyEntry()) {
       if(isKeyEntry()) {
         Key thisKey = getKey();
         Key entryKey = entry.getKey();

         // return true if the keys are equals
         // false otherwise.
         // The keys are compared by algorithm, format
         // and encoding.
         if(thisKey.getAlgorithm().equals(entryKey.getAlgorithm()) && thisKey.getFormat().equals(entryKey.getFormat()) && Arrays.equals(thisKey.getEncoded(), entryKey.getEncoded())) { // then the keys are equal
           java.security.cert.Certificate[] thisChain = getCertificateChain();
           java.security.cert.Certificate[] entryChain = entry.getCertificateChain();

           // getCertificateChain never returns null, so in practice only the length and
           // certificate checks below decide the result.
           if((thisChain == null && entryChain != null) || (thisChain != null && entryChain == null)) {
             return false;
           }
           if(thisChain.length != entryChain.length) {
             return false;
           }
           // Chains must match in order, element by element, not only as sets.
           for(int i=0;i<thisChain.length;i++) {
             if(!equalCertificates(thisChain[i], entryChain[i])) {
               return false;
             }
           }
           return true;
         } else {
           return false;
         }
       } else {
         return false;
       }
     } else { // certificate
       // A certificate entry can only equal another certificate entry, and then only when the
       // encodings match.
       if(!isKeyEntry()) {
         java.security.cert.Certificate thisCert = getCertificate();
         java.security.cert.Certificate entryCert = entry.getCertificate();

         if(!equalCertificates(thisCert,entryCert)) {
           return false;
         } else {
           return true;
         }
       } else {
         return false;
       }
     }
   } catch(Exception e) {
     // Any failure while decoding or comparing, including a null key from getKey, makes the
     // entries unequal.
     return false;
   }
 }

 /**
  * Hash derived from the key or certificate encoding, consistent with the content comparison
  * done by equals.
  */
 public int hashCode() {
   try {
     if(isKeyEntry()) {
       Key key = getKey();
       // A key entry whose stored type is unknown has a null key and hashes to 0.
       return key == null ? 0 : Arrays.hashCode(key.getEncoded());
     }
     return Arrays.hashCode(DerCoder.encode(((X509Certificate)getCertificate()).toASN1Object()));
   } catch(Exception e) {
     // Entries that cannot be decoded all hash to 0.
     return 0;
   }
 }
}
