/*
 * Stores one keystore entry as a DER-encoded ASN.1 SEQUENCE and reads its parts back on demand. An
 * entry holds either a certificate, or a key together with its certificate chain. The two
 * constructors build the sequence in seq and encode it once into data. createEntry takes the other
 * route and decodes given bytes, optionally Base64 text, into seq. Only data survives
 * serialization, so each getter first rebuilds seq from data when it is null and caches what it
 * recovers in transient fields. The component count tells the kinds apart: two components mean a
 * certificate entry, and more mean a key entry.
 */
package com.sap.engine.services.keystore.impl;

import com.sap.engine.lib.security.Base64;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;

import iaik.asn1.ASN1Object;
import iaik.asn1.DerCoder;
import iaik.asn1.GeneralString;
import iaik.asn1.INTEGER;
import iaik.asn1.OCTET_STRING;
import iaik.asn1.SEQUENCE;
import iaik.asn1.UNKNOWN;
import iaik.pkcs.pkcs8.PrivateKeyInfo;
import iaik.security.cipher.SecretKey;
import iaik.x509.PublicKeyInfo;
import iaik.x509.X509Certificate;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Serializable;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Date;
import java.util.Enumeration;

/**
 * This class implements one keypair entry in the internal keystore format.
 * The format of the keypair entry is:
 *  <pre>
 *
 *  ASN.1 keypair-entry ::= {
 *       [0]  GeneralString,           // creation time in milliseconds
 *       [1]  // Private key
 *                  {                          // PrivateKeyInfo ::= SEQUENCE {
 *                      [0]  INTEGER             // version Version,
 *                      [1]  Algorithm,          // privateKeyAlgorithm PrivateKeyAlgorithmIdentifier,
 *                      [2]  OCTET-STRING,       // privateKey PrivateKey,
 *                      [3]  ANY DEFINED BY 1    // attributes [0] IMPLICIT Attributes OPTIONAL}
 *                      or
 *                      OCTET-STRING            // Secret key
 *                      or
 *                      PublicKeyInfo           // Public key
 *
 *       [2]  SEQUENCE {
 *                      [0] X.509 Certificate,
 *                      [1] X.509 Certificate,
 *                      ...
 *            }
 *       [3]  INTEGER  {                        // Optional [KeyType]
 *                 (0) Private,
 *                 (1) Public,
 *                 (2) Secret
 *                 }
 *       [4]  GeneralString                    // algorithm name, only if key is symmetric
 *   }
 *   </pre>
 *
 */
public class KeyStoreEntry implements KeyStoreSpiEntry, Serializable
{

    final static long serialVersionUID = 4676667329952683980L;

    /**
     * Decoded form of data; it is null after deserialization, so every reader rebuilds it from
     * data before use.
     */
    private transient SEQUENCE   seq;
    private transient Key        key;
    private transient X509Certificate[] certificateChain; // cached to return immediately from the second invocation on
    /**
     * isKeyEntry holds the cached answer of isKeyEntry() and is valid only once
     * typeOfKeyEntryChecked is true; both reset to false after deserialization, so the answer is
     * recomputed.
     */
    private transient boolean    isKeyEntry = false;
    private transient boolean    typeOfKeyEntryChecked = false;
    /**
     * Cached result of getCertificate, returned directly from the second call on.
     */
    private transient X509Certificate x509Certificate;

    /**
     * DER bytes of the entry; the only instance field kept across serialization and the value
     * toByteArray returns.
     */
    public byte[] data;

    /**
     * Key-type markers written as component 3; readers compare their values rather than the
     * objects, because decoded INTEGERs are new instances.
     */
    public static final INTEGER PRIVATE_KEY_TYPE = new INTEGER(0);
    public static final INTEGER PUBLIC_KEY_TYPE  = new INTEGER(1);
    public static final INTEGER SECRET_KEY_TYPE  = new INTEGER(2);

    /**
     * Starts with an empty sequence; the constructors append components in the fixed order that
     * the getters index into.
     */
    public KeyStoreEntry() throws KeyStoreException {
        seq = new SEQUENCE();
    }

    /**
     * Constructs entry from certificate.
     *
     * @param  certificate the certificate that will be contained in the entry
     */
   public KeyStoreEntry(Certificate certificate) throws KeyStoreException {
       this();
       constructCertificateHandle(certificate);
       try {
           // A certificate entry ends up with exactly two components, creation time and
           // certificate, which is the count isKeyEntry tests for.
           data = DerCoder.encode(seq);
       } catch (Exception e) {
           throw new KeyStoreException("Unable to construct entry from the given certificate ["+certificate+"], reason:\n "+getStackTrace(e));
       }
   }

    /**
     * Constructs key entry.
     * @param key the key that will be stored in the entry
     * @param certificates the certificate chain for the key
     */
   public KeyStoreEntry(Key key, Certificate[] certificates) throws KeyStoreException {
       this();
       try {
           // A null chain becomes an empty one, so the chain component is still written and
           // getCertificateChain later returns an empty array.
           if (certificates == null)
               certificates = new Certificate[0];
           this.constructKeyHandle(key, certificates);
           data = DerCoder.encode(seq);
       } catch (Exception e) {
           throw new KeyStoreException("Unable to construct keypair entry:\n "+getStackTrace(e));
       }
   }

   /**
    * Creates KeyStoreEntry from its byte[] representation
    * @param data entry in byte[] format
    * @throws KeyStoreException if it is not possible to construct entry from data passed
    */
    public static KeyStoreEntry createEntry(byte[] data) throws KeyStoreException {
        KeyStoreEntry entry = new KeyStoreEntry();
        try {
            if (isBase64Coded(data)) {
                data = Base64.decode(data);
            }
            // The top-level object must be a SEQUENCE; any other form fails the cast and is
            // reported as KeyStoreException. The stored data is the decoded DER, not the Base64
            // text.
            entry.seq = (SEQUENCE)DerCoder.decode(data);
            entry.data = data;
        } catch (Throwable e) {
            throw new KeyStoreException("Unable to construct entry from the given byte[]:\n "+getStackTrace(e));
        }
      return entry;
    }


   /**
    * Returns the stored bytes as they are, without re-encoding seq.
    */
   public byte[] toByteArray() throws KeyStoreException {
        try {
            return data;
        } catch (Exception e) {
            throw new KeyStoreException("Unable to encode entry to byte[]:\n "+getStackTrace(e));
        }
    }

	public Certificate getCertificate() throws KeyStoreException
	{
        try {
			if (x509Certificate != null) return x509Certificate;
          // Component 1 of a certificate entry is the certificate; an UNKNOWN in that slot is read
          // as an entry without a certificate.
          if (seq == null) seq = (SEQUENCE)DerCoder.decode(data);
          ASN1Object obj = seq.getComponentAt(1);
		  if (obj instanceof UNKNOWN)
			  return null; // Key store entry does not contain certificate.
          SEQUENCE cert = (SEQUENCE)obj;
          x509Certificate = new X509Certificate();
          x509Certificate.decode(cert);
          return x509Certificate;
        } catch (Exception e) {
            throw new KeyStoreException("Unable to recover a certificate:\n "+getStackTrace(e));
        }
    }

    /**
     * Caches the recovered key; the checks below follow the component layout written by
     * constructKeyHandle.
     */
    public Key getKey() throws KeyStoreException {
        try {
            if (key != null) return key;
            if (seq == null) seq = (SEQUENCE)DerCoder.decode(data);
            // Two components mark a certificate entry, which carries no key.
            if (seq.countComponents() == 2) throw new KeyStoreException("Not a certificate entry");

            ASN1Object asn = null;
            INTEGER keyType = null;
            GeneralString algName = null;

            asn = seq.getComponentAt(1);
            // Entries with a key-type component use it to pick the decoder. For example, five
            // components with type 2 give a secret key built from the octets at position 1 and the
            // algorithm name at position 4. A three-component entry (time, key, chain) has no
            // type, and its key is read as a private key.
            if (seq.countComponents() > 3) {
              keyType = (INTEGER)seq.getComponentAt(3);
              if (keyType.getValue().equals(PRIVATE_KEY_TYPE.getValue())) {
                  key = PrivateKeyInfo.getPrivateKey(asn);
              } else
                 if (keyType.getValue().equals(PUBLIC_KEY_TYPE.getValue())) {
                     key = PublicKeyInfo.getPublicKey(asn);
                 } else
                     if (keyType.getValue().equals(SECRET_KEY_TYPE.getValue())) {
                       OCTET_STRING octets = (OCTET_STRING)asn;
                       algName = (GeneralString)seq.getComponentAt(4);
                       key = new SecretKey((byte[])octets.getValue(), (String)algName.getValue());
                     } else {
                         // An unrecognised type value yields null; because key then stays null,
                         // the decoding is repeated on every call.
                         key = null; // unknown  key type
                     }
            }  else {
                key = PrivateKeyInfo.getPrivateKey(asn);
            }

        } catch (Exception e) {
            throw new KeyStoreException("Unable to recover the key:\n "+getStackTrace(e));
        }
        return key;
    }

    public boolean isKeyEntry() throws KeyStoreException {
        if (!typeOfKeyEntryChecked) {
           try {
              // Decodes data directly rather than using seq, and caches the result; any component
              // count other than two means a key entry.
              isKeyEntry = (DerCoder.decode(data)).countComponents() != 2;
              typeOfKeyEntryChecked = true;
           } catch (Exception e) {
               throw new KeyStoreException("Unable determine type of key store entry:\n "+getStackTrace(e));
           }
        }
        return isKeyEntry;
    }

    public boolean isCertificateEntry() throws KeyStoreException {
        return !isKeyEntry();
    }

	public Certificate[] getCertificateChain() throws KeyStoreException
	{
        try {
            if (certificateChain != null) return certificateChain;
            if (seq == null) seq = (SEQUENCE)DerCoder.decode(data);

            // Component 2 holds the chain; each element is decoded into a new X509Certificate in
            // the same order, and the array is cached for later calls.
            SEQUENCE chainComponent = (SEQUENCE)seq.getComponentAt(2);
            SEQUENCE[] allComponents = new SEQUENCE[chainComponent.countComponents()];
            int i = 0;
            for (Enumeration e = chainComponent.getComponents(); e.hasMoreElements();) {
                allComponents[i] = (SEQUENCE)e.nextElement();
                i++;
            }
            certificateChain = new X509Certificate[allComponents.length];
            for (i=0; i < certificateChain.length; i++) {
                 certificateChain[i] = new X509Certificate();
                 certificateChain[i].decode(allComponents[i]);
            }
          return certificateChain;

        } catch (Exception e) {
            throw new KeyStoreException("Unable to recover a certificate chain:\n "+getStackTrace(e));
        }

    }

    /**
     * Unlike the other getters, nothing is cached here; the time string is parsed again on each
     * call.
     */
    public Date getCreationDate() throws KeyStoreException {
        String timeAsString;
        try {
            if (seq == null) seq = (SEQUENCE)DerCoder.decode(data);
            timeAsString = null;
            try {
                // Component 0 holds the creation time as decimal milliseconds, so "1000" gives one
                // second after the epoch; a missing or non-numeric value yields null instead of an
                // exception.
                timeAsString = (String)(seq.getComponentAt(0)).getValue();
            } catch (Exception e) {
                timeAsString = null;
            }

            try {
                return new Date(Long.parseLong(timeAsString));
            } catch (Exception er) {
                return null;
            }

        } catch (Exception e) {
            throw new KeyStoreException("Unable to get the creation date: "+getStackTrace(e));
        }

    }

    /**
     * Test whether this keystore entry consists a provided certificate.
     * In the case of keypair entry this call tests the first certificate in this chain.
     * @param certificate the tested certificate.
     * @return <code>true</code> if the provided certificate is in the keystore entry.
     */
   public boolean consistsCertificate(Certificate certificate) throws KeyStoreException {
        Certificate chainCertificate = null;
        if (isKeyEntry()) {
           Certificate[] chain = getCertificateChain();
           // For a key entry only the first chain certificate is compared. An empty chain holds
           // no certificate, so it cannot match.
           if (chain.length == 0) return false;
           chainCertificate = chain[0];
        }
        else chainCertificate = getCertificate();

        return equalCertificates(certificate, chainCertificate);
    }

   private static boolean equalCertificates(Certificate cert1, Certificate cert2) throws KeyStoreException {
       try {
           // Both certificates must be X509Certificate instances. They are compared by their DER
           // encodings, byte by byte over the length of the first; running past the end of the
           // second counts as a mismatch.
           ASN1Object x1 = ((X509Certificate)cert1).toASN1Object();
           ASN1Object x2 = ((X509Certificate)cert2).toASN1Object();
           byte[] arr1 = DerCoder.encode(x1);
           byte[] arr2 = DerCoder.encode(x2);
           for (int i=0; i < arr1.length; i++) {
               try {
                   if (arr1[i] != arr2[i]) return false;
               } catch (ArrayIndexOutOfBoundsException e) {
                   return false;
               }
           }
           return true;
       } catch (Exception e) {
           throw new KeyStoreException("Unable to compare certificates: "+getStackTrace(e));
       }
   }

    /**
     * Appends the key-entry components in this order: creation time, key, chain, key type, and,
     * for secret keys only, the algorithm name; getKey and getCertificateChain read them by these
     * positions.
     */
    private void constructKeyHandle(Key key, Certificate[] chain) throws KeyStoreException {

        byte[] array = null;
        X509Certificate x509 = null;
        SEQUENCE chainComponent = null;
        GeneralString creationDate = null;
        INTEGER keyType = null;
        GeneralString algName = null;

        try {
            x509 = new X509Certificate();
            creationDate = new GeneralString(Long.toString(System.currentTimeMillis()));
            seq.addComponent(creationDate);
            array = key.getEncoded();

            // Private and public keys are stored as their decoded ASN.1 structure; any other key
            // is taken as secret and stored as its raw encoding in an OCTET_STRING.
            if (key instanceof PrivateKey) {
               keyType = PRIVATE_KEY_TYPE;
               seq.addComponent(DerCoder.decode(array));
            } else
              if (key instanceof PublicKey) {
                keyType = PUBLIC_KEY_TYPE;
                seq.addComponent(DerCoder.decode(array));
              } else {
                   keyType = SECRET_KEY_TYPE;
                   algName = new GeneralString(key.getAlgorithm());
                   seq.addComponent(new OCTET_STRING(array));
              }

            chainComponent = new SEQUENCE();
            // counter records the chain index being processed, so the error message can name the
            // certificate that could not be encoded.
            int counter = -1;
            try {
                for (int i=0; i < chain.length; i++) {
                    counter = i;
                    array = chain[i].getEncoded();
                    // Each chain certificate is re-parsed from its encoding, so certificates from
                    // any provider are stored in the same X.509 ASN.1 form.
                    x509 = new X509Certificate(array);
                    chainComponent.addComponent(x509.toASN1Object());
                }
            } catch (CertificateEncodingException cee) {
                throw new KeyStoreException("Unable to construct keypair entry - the ["+counter+"] certificate in the chain is not in X509 format");
            }


            seq.addComponent(chainComponent);
            seq.addComponent(keyType);
            if (keyType.getValue().equals(SECRET_KEY_TYPE.getValue())) {
                seq.addComponent(algName);
            }
        } catch (Exception e) {
            throw new KeyStoreException("Unable to construct keypair entry - unexpected exception: "+getStackTrace(e));
        }
    }

   /**
    * The creation time is appended before the certificate is parsed, so a failure leaves a
    * one-component sequence; the calling constructor then throws.
    */
   private void constructCertificateHandle(Certificate cert) throws KeyStoreException {
       byte[] array = null;
       X509Certificate x509 = null;

       GeneralString creationDate = new GeneralString(Long.toString(System.currentTimeMillis()));
       seq.addComponent(creationDate);
       try {
           array = cert.getEncoded();
           x509 = new X509Certificate(array);
		   ASN1Object obj = x509.toASN1Object();
		   // An UNKNOWN ASN.1 form is rejected here, because getCertificate reads an UNKNOWN in
		   // this slot as an entry without a certificate.
		   if (obj instanceof UNKNOWN)
			throw new IllegalArgumentException("Bad certificate");
           seq.addComponent(obj);
       } catch (Exception cce) {
           throw new KeyStoreException("Unable to construct certificate entry - the certificate is not in X509 format");
       }
   }

   public String toString() {
       // Decodes lazily like the getters; if decoding fails, it returns a message instead of
       // throwing.
       if (seq == null) {
           try {
               seq = (SEQUENCE)DerCoder.decode(data);
           } catch (Exception e) {
               return "toString() - unexpected: "+e.toString();
           }
       }
       return seq.toString();
   }

   /**
    * This method checks whether the entry data is Base64 encoded,
    * i.e. whether it starts with four '-' characters.
    * @param data the data to be checked
    * @return <code>true</code> if the data is Base64 coded, <code>false</code> otherwise
    */
   public static boolean isBase64Coded(byte[] data) {
       // Data that is null or shorter than four bytes ends in the catch and counts as not Base64.
       try {
           for (int i=0; i < 4; i++) {
              if (data[i] != '-') return false;
           }
           return true;
       } catch (Exception e) {
           return false;
       }
   }

   public int hashCode() {
      // Every entry returns the same hash, that of the class name, which keeps hashCode consistent
      // with an equals that compares decoded contents.
      return getClass().getName().hashCode();
    }

    public boolean equals(Object obj) {
       if (obj == null) return false;
       if (obj == this) return true;
       try {
          // An argument that is not a KeyStoreEntry fails this cast and, like any decoding error,
          // makes equals return false.
          KeyStoreEntry entry = (KeyStoreEntry)obj;
          if (entry.isKeyEntry()) { // key entry
              if (!isKeyEntry()) return false;
              Key thisKey = getKey();
              Key entryKey = entry.getKey();
              // Keys are matched only by algorithm and format, not by key material; the chains
              // must then agree in length and in each certificate, pair by pair.
              if (!thisKey.getAlgorithm().equals(entryKey.getAlgorithm()) || !thisKey.getFormat().equals(entryKey.getFormat())) return false;
              Certificate[] thisChain = getCertificateChain();
              Certificate[] entryChain = entry.getCertificateChain();
              if ((thisChain == null && entryChain != null) || (thisChain != null && entryChain == null)) return false;
              if (thisChain.length != entryChain.length) return false;
              for (int i=0; i < thisChain.length; i++) {
                  if (!equalCertificates(thisChain[i], entryChain[i])) return false;
              }
              return true;
          }
          else // certificate entry
          {
              // Both entries must be certificate entries; their single certificates are then
              // compared by DER encoding.
              if (isKeyEntry()) return false;
              Certificate thisCert = getCertificate();
              Certificate entryCert = entry.getCertificate();
              if (equalCertificates(thisCert, entryCert)) return true; else return false;

          }

       } catch (Exception e) {
              return false;
       }
    }

    /**
     * Returns stack trace of the given <class>Throwable</class> as a <class>String</class>.
     * @param t <class>Throwable</class> object for which the stack trace is required
     * @return <code>String</code> representation of the stack trace
     */

    private static final String getStackTrace(final Throwable t) {
        final ByteArrayOutputStream ostr = new ByteArrayOutputStream();
        // Prints the trace into memory, so exception messages can carry the full cause chain as
        // text.
        t.printStackTrace(new PrintStream(ostr));
        return ostr.toString();
    }

}
