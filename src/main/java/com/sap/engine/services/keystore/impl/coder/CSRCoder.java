/*
 * Builds PKCS#10 certificate requests from key store entries and turns a CA's reply into a new key
 * store entry. Request methods take the public key and subject from the first certificate of an
 * entry's chain, sign with the entry's private key, and either write the encoded request or wrap
 * its Base64 form between the HEADER and FOOTER lines. The import methods load certificates from
 * byte arrays, pick the one matching the entry's private key, chain the remaining ones by issuer
 * and subject names, and return a new entry with that key and chain. The instance path needs the
 * constructor first, then generateRequest.
 */
package com.sap.engine.services.keystore.impl.coder;

import com.sap.engine.lib.lang.array.ByteArray;
import com.sap.engine.lib.security.Base64;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.impl.util.EntryUtility;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.tc.logging.SimpleLogger;

import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Attribute;
import iaik.asn1.structures.Name;
import iaik.pkcs.pkcs10.CertificateRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Vector;

public class CSRCoder {
	
// initialize constants	
	private static final byte [] HEADER;
	static {
		byte[] header;
		try {
			header = "-----BEGIN NEW CERTIFICATE REQUEST-----\n".getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			header = ("-----BEGIN NEW CERTIFICATE REQUEST-----\n").getBytes();
		}
		HEADER = header;
	}
	
	/**
	 * Starts with a newline so the Base64 text is closed on its own line, and ends with a blank
	 * line after the END marker.
	 */
	private static final byte [] FOOTER;
	static {
		byte[] footer;
		try {
			footer = "\n-----END NEW CERTIFICATE REQUEST-----\n\n".getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			footer = ("\n-----END NEW CERTIFICATE REQUEST-----\n\n").getBytes();
		}
		FOOTER = footer;
	}
	
	/**
	 * Fields filled by the constructor and read by generateRequest.
	 */
	private Name name;
	private PrivateKey privateKey = null;
	private PublicKey publicKey = null;
	private Certificate [] chain = null;
	/**
	 * Holds the request built by the last generateRequest call on this instance.
	 */
	private CertificateRequest request = null;
	/** by default sign the request with the SHA1 algorithm, so supports also "RSA" private keys*/
	private AlgorithmID algorithm = AlgorithmID.sha1WithRSAEncryption;

	/**
	 * Reads the key and chain stored under the alias; the first chain certificate must be an
	 * X509Certificate whose subject DN is an IAIK Name, or the casts throw ClassCastException.
	 * KeyStore.getCertificateChain returns null for an alias without a chain, and chain[0] then
	 * throws NullPointerException.
	 */
	public CSRCoder(String alias, KeyStore readKeystore) throws Exception {  
		try {
			privateKey = (PrivateKey)readKeystore.getKey(alias, new char [] {});
			chain      = readKeystore.getCertificateChain(alias);
			publicKey  = chain[0].getPublicKey();
			name       = (Name)((X509Certificate)chain[0]).getSubjectDN();
		} catch (KeyStoreException kse) {
			throw kse;    
		}
	}
  
	/**
	 * Signs a request for the stored key and subject and writes it PEM-wrapped; unlike the static
	 * generatePEMRequest, which only flushes, this closes the caller's stream.
	 */
	public void generateRequest(OutputStream out) throws Exception {
		request = new CertificateRequest(publicKey, name);
        // Only the exact algorithm name "DSA" switches to DSA signing; any other key keeps the
        // field's current algorithm.
        if (privateKey.getAlgorithm().equals("DSA")) {
            algorithm = AlgorithmID.dsaWithSHA;        
        }
		request.sign(algorithm, privateKey);
        
        // The request is serialized into a buffer first because Base64.encode works on a complete
        // byte array.
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        request.writeTo(bytestream);
        byte[] data = Base64.encode(bytestream.toByteArray());
		out.write(HEADER);
		out.write(data);
        out.write(FOOTER);        
		out.close();
	}
	
    /**
     * Builds a new entry from the private key of the given entry and the certificate
     * chain loaded from the given files, completed with the trusted CAs or the
     * certificates from the same view.
     */    
    public static final KeyStoreSpiEntry signEntryWith(KeyStoreSpiEntry entry, ByteArray[] caCertFiles, Vector caCerts, Vector sameViewCerts) throws Exception {
        if(KeyStoreServiceFrame.inDebug()){
            KeyStoreServiceFrame.dump("CSR_coder.signEntryWith {");
        }
        
        X509Certificate[] newChain = null;
        Vector temp = new Vector();
        
        // Every file adds all its certificates to the one temp vector, so certificates from
        // several files are later chained together.
        for(int i = 0; i < caCertFiles.length; i++){ 
            byte[] fileContent = caCertFiles[i].getArray();
            if(SimpleLogger.isWritable(100, KeyStoreServiceFrame.LOCATION)){
                KeystoreResourceAccessor.trace(100," cert chain["+i+"] content: "+fileContent.length);
            }
            // Each format is tried in turn on a fresh stream, because a failed attempt may already
            // have consumed the previous one; if the PKCS#7 attempt also fails, its exception ends
            // the whole method.
            try{
                ByteArrayInputStream bais = new ByteArrayInputStream(fileContent);
                EntryUtility.loadX509CertificatesFromStream(temp, bais);
            }catch(Exception e){     
                try{
                    ByteArrayInputStream bais = new ByteArrayInputStream(fileContent);
                    EntryUtility.loadBase64CertificatesFromStream(temp, bais);
                }catch(Exception e1){   
                    // try to load the certificate from PKCS7 stream
                    ByteArrayInputStream bais = new ByteArrayInputStream(fileContent);
                    EntryUtility.loadX509CertificatesFromPKCS7Stream(temp, bais);
                }
            }
            KeystoreResourceAccessor.trace(100," cert chain["+i+"] temp.size = "+temp.size());
        }
       
       // The matching certificate is taken out of temp, so the ordering below sees only the
       // remaining candidates as possible issuers.
       X509Certificate CERT = getCorespondingCertificate((PrivateKey)entry.getKey(), temp);
        if (CERT == null){
            throw new KeyStoreException("No certificate matches the given private key!!!");
        }       
        
        // Example: the leaf is issued by Inter, temp holds Inter, and the root is only among
        // caCerts; Inter is appended from temp, temp is then empty, and the trusted CA named as
        // Inter's issuer closes the chain as [leaf, Inter, root].
        Vector chain = orderCertificateChain(CERT, temp, caCerts, sameViewCerts);
        newChain = new X509Certificate[chain.size()];
        if(KeyStoreServiceFrame.inDebug()){
            KeyStoreServiceFrame.dump(" chain_size = "+chain.size());
        } 
        for(int i = 0; i < newChain.length; i++){
            newChain[i] = (X509Certificate)chain.get(i);    
        if(KeyStoreServiceFrame.inDebug()){
            KeyStoreServiceFrame.dump("["+i+"]: "+newChain[i].getSubjectDN());
        }
        }
        if(KeyStoreServiceFrame.inDebug()){
            KeyStoreServiceFrame.dump("CSR_coder.signEntryWith } ok");
        }
        // The new entry reuses the same key object; the given entry itself is not changed.
        return new KeyStoreEntry(entry.getKey(), newChain);
    }  

    /**
     * Puts a correct order to a given certificate chain.
     * @param leaf  the leaf certificate of the chain
     * @param certChain a Vector of X509Certificate as a substitute of array or list
     * @return Vector with correctly ordered certificate chain, valid ONLY if the return
     *               certificate chain includes a trusted self-signed CA certificate;
     */
    public static Vector orderCertificateChain(X509Certificate leaf, Vector certChain,
												Vector caCerts, Vector sameViewCerts)
				        throws CertificateException, KeyStoreException,
                                      NoSuchProviderException, NoSuchAlgorithmException,
                                      SignatureException, InvalidKeyException{
        if(KeyStoreServiceFrame.inDebug()){
            KeyStoreServiceFrame.dump("CSR_coder.orderCertificateChain { ");
        }
    	if(KeyStoreServiceFrame.inDebug()){
    		KeyStoreServiceFrame.dump("  trusted CAs = "+caCerts.size());
        }
        // The chain is grown from the leaf upward, one issuer per loop pass, until a self-signed
        // certificate ends it or the file certificates give no further match.
        Vector orderedChain = new Vector();
        orderedChain.addElement(leaf);
        if(KeyStoreServiceFrame.inDebug()){
			KeyStoreServiceFrame.dump("  added leaf: "+ leaf.getSubjectDN());
        }
        Principal issuer, subject;
        X509Certificate caCert;
        boolean foundInCerts = true;
        
        while(true){
            // Both names are re-read from the current last element on each pass; after the loop,
            // issuer still names the issuer of the last appended certificate, which the CA
            // searches below rely on.
            issuer = ((X509Certificate)orderedChain.lastElement()).getIssuerDN();
            subject = ((X509Certificate)orderedChain.lastElement()).getSubjectDN();
            if(KeyStoreServiceFrame.inDebug()){
                KeyStoreServiceFrame.dump("  v.last.subject = "+subject);
            }    
            if(KeyStoreServiceFrame.inDebug()){
			    KeyStoreServiceFrame.dump("  v.last.issuer = "+issuer);
            }    
			// A certificate whose issuer equals its subject is taken as the root, so the chain is
			// complete.
			if(issuer.equals(subject)){// CA found
				if(KeyStoreServiceFrame.inDebug()){
                    KeyStoreServiceFrame.dump("  CA found");
                }
				if(KeyStoreServiceFrame.inDebug()){
					KeyStoreServiceFrame.dump("CSR_coder.orderCertificateChain } ok ");
                }
				return orderedChain;
			}else{        
				// With no file certificates left, the search moves on to the trusted CAs using the
				// current issuer.
				if(certChain.size() == 0){
					break;
				}
				// A false flag means the previous scan found no issuer; the last element has not
				// changed since, so a rescan would fail too, and the loop ends.
				if(foundInCerts){
					//  try to find the next certificate in the certChain
					foundInCerts = false;
					for(int i = 0; i < certChain.size(); i++){
                        if(((X509Certificate)certChain.get(i)).getSubjectDN().equals(issuer)){
							// next cert in certChain found
							((X509Certificate)orderedChain.lastElement()).verify(
								((X509Certificate)certChain.get(i)).getPublicKey());
							orderedChain.add(certChain.get(i));
							// Removal changes the caller's vector and keeps a certificate from
							// being appended twice.
							certChain.remove(i);
							foundInCerts = true;
							if(KeyStoreServiceFrame.inDebug()){
							    KeyStoreServiceFrame.dump(" found next cert: "+((X509Certificate)orderedChain.lastElement()).getSubjectDN());
							}
							break;
						}
					}
				}else{
                    break;
				}
			}      
		}
	   
		if(KeyStoreServiceFrame.inDebug()){
            KeyStoreServiceFrame.dump(" empty cert chain: "+(certChain.size() == 0)+" - "+!foundInCerts);
        }
		if(KeyStoreServiceFrame.inDebug()){
            KeyStoreServiceFrame.dump(" trying the trusted CAs ");
        }
		// The first trusted CA entry whose subject equals the issuer is appended and the chain
		// returned at once, without climbing further even if that CA is not self-signed.
		for(int j = 0; j < caCerts.size(); j++){
			// Both CA vectors hold KeyStoreSpiEntry objects, not certificates, so each entry's
			// certificate is unwrapped and cast.
			caCert = (X509Certificate)((KeyStoreSpiEntry)caCerts.get(j)).getCertificate();
			if(caCert.getSubjectDN().equals(issuer)){
				// CA cert found
				((X509Certificate)orderedChain.lastElement()).verify(caCert.getPublicKey());
				orderedChain.add(caCert);
                if(KeyStoreServiceFrame.inDebug()){
                    KeyStoreServiceFrame.dump("  CA cert found: "+ caCert.getSubjectDN());
                }
				if(KeyStoreServiceFrame.inDebug()){
					KeyStoreServiceFrame.dump("CSR_coder.orderCertificateChain } ok ");
                }
                return orderedChain;
			}
		}
		
		if(KeyStoreServiceFrame.inDebug()){
			KeyStoreServiceFrame.dump(" trying the certs from the same view ");
        }
		// The certificates from the same view are searched only when no trusted CA matched, in the
		// same way.
		for(int j = 0; j < sameViewCerts.size(); j++){
			caCert = (X509Certificate)((KeyStoreSpiEntry)sameViewCerts.get(j)).getCertificate();
			if(caCert.getSubjectDN().equals(issuer)){
				// CA cert found
				((X509Certificate)orderedChain.lastElement()).verify(caCert.getPublicKey());
				orderedChain.add(caCert); 		 
				if(KeyStoreServiceFrame.inDebug()){
					KeyStoreServiceFrame.dump("  CA cert found: "+ caCert.getSubjectDN());
				}
				if(KeyStoreServiceFrame.inDebug()){
					KeyStoreServiceFrame.dump("CSR_coder.orderCertificateChain } ok ");
				}
				return orderedChain;
			}
		}
		// Reached only when the file certificates, the trusted CAs and the same-view certificates
		// all fail to supply the issuer.
		throw new CertificateException("Certificate chain incomplete, no certificate found for issuer: "+issuer);
    }
    
    /**
     * Puts a correct order to a given certificate chain.
     * @param  leaf  the leaf certificate of the chain
     * @param  certChain  a Vector of X509Certificate as a substitute of array or list
     * @return  Vector  with correctly ordered certificate chain, valid
     *          ONLY if the return certificate chain includes a trusted
     *          self-signed CA certificate;
     */
    public static Vector orderCertificateChain(X509Certificate leaf, Vector certChain)
                   throws CertificateException, KeyStoreException,
                                    NoSuchProviderException,
                                  NoSuchAlgorithmException,
                                    SignatureException,
									InvalidKeyException{
        if (KeyStoreServiceFrame.inDebug())KeyStoreServiceFrame.dump("CSR_coder.orderCertificateChain2 { ");
        
        // Unlike the four-argument version, this one consults no CA lists and never reports an
        // incomplete chain; it returns whatever it has built.
        Vector orderedChain = new Vector();
        orderedChain.addElement(leaf);
        if(KeyStoreServiceFrame.inDebug())KeyStoreServiceFrame.dump("  initial leaf           : "+ leaf.getSubjectDN());
        if(KeyStoreServiceFrame.inDebug())KeyStoreServiceFrame.dump("  initial cert chain size: "+ certChain.size());
        Principal issuer, subject;
        boolean isCertAdded = true;
        // Stops when the file certificates run out, when a scan finds no issuer, or when a
        // self-signed certificate is reached. Example: leaf and Inter only gives [leaf, Inter],
        // returned without error.
        while(certChain.size() != 0 && isCertAdded){
            issuer = ((X509Certificate)orderedChain.lastElement()).getIssuerDN();
            subject = ((X509Certificate)orderedChain.lastElement()).getSubjectDN();
            if(KeyStoreServiceFrame.inDebug())KeyStoreServiceFrame.dump("  v.last.subject = "+subject);
            if(KeyStoreServiceFrame.inDebug())KeyStoreServiceFrame.dump("  v.last.issuer = "+issuer);
            if(issuer.equals(subject)){ // CA found
                if (KeyStoreServiceFrame.inDebug())KeyStoreServiceFrame.dump("  CA found");
                if (KeyStoreServiceFrame.inDebug())KeyStoreServiceFrame.dump("CSR_coder.orderCertificateChain } ok ");
                break;
            } else {
                isCertAdded = false;
                for(int i = 0; i < certChain.size(); i++){
                    // Matching is by subject name only; a found candidate must still pass the
                    // signature check below or the call throws.
                    if(((X509Certificate)certChain.get(i)).getSubjectDN().equals(issuer)){
                        // next cert in certChain found
                        ((X509Certificate)orderedChain.lastElement()).verify(
                                                ((X509Certificate)certChain.get(i)).getPublicKey());
                        orderedChain.add(certChain.get(i));
                        // Removes the used certificate from the caller's vector, so the loop
                        // condition can end once every file certificate is placed.
                        certChain.remove(i);
                        isCertAdded = true;
                        if (KeyStoreServiceFrame.inDebug())KeyStoreServiceFrame.dump(" added next cert: "+ ((X509Certificate)orderedChain.lastElement()).getSubjectDN());
                        break;
                    }
                }
            }
        }
        if(KeyStoreServiceFrame.inDebug())KeyStoreServiceFrame.dump("CSR_coder.orderCertificateChain2 } ok: ");
        return orderedChain;
    }

  /**
   * This method imports CSR - a new-constructed CERTIFICATE is formed
   * consisting of the CSR, the given CA certificate chain and
   * the private key of the entry.
   */
    public static final KeyStoreSpiEntry signEntryWith(KeyStoreSpiEntry entry, ByteArray[] certChainFiles) throws Exception {
        if(KeyStoreServiceFrame.inDebug()){
            KeyStoreServiceFrame.dump("CSR_coder.import CSR {");
        }
                 
        X509Certificate[] newChain = null;
        Vector temp = new Vector();
        
        // Loading follows the same three-format fallback as the four-argument signEntryWith.
        for(int i = 0; i < certChainFiles.length; i++){
            byte[] fileContent = certChainFiles[i].getArray();
            if(KeyStoreServiceFrame.inDebug()){
                KeyStoreServiceFrame.dump(" caFile["+i+"] content: "+fileContent.length);
            }
            try{
                ByteArrayInputStream bais = new ByteArrayInputStream(fileContent);
                EntryUtility.loadX509CertificatesFromStream(temp, bais);
            }catch(Exception e){         
                try{
                    ByteArrayInputStream bais = new ByteArrayInputStream(fileContent);
                    EntryUtility.loadBase64CertificatesFromStream(temp, bais);
                }catch(Exception e1){   
                    // try to load the certificate from PKCS7 stream
                    ByteArrayInputStream bais = new ByteArrayInputStream(fileContent);
                    EntryUtility.loadX509CertificatesFromPKCS7Stream(temp, bais);
                }
            }
            if(KeyStoreServiceFrame.inDebug()){
                KeyStoreServiceFrame.dump(" caFile["+i+"] temp.size = "+temp.size());
            }
        }

        X509Certificate CERT = getCorespondingCertificate((PrivateKey)entry.getKey(), temp);
      if (CERT == null){
        throw new KeyStoreException("No certificate matches the given private key!!!");
      }
      if(KeyStoreServiceFrame.inDebug()){
    	  KeyStoreServiceFrame.dump("  cert[0] = "+((iaik.x509.X509Certificate)CERT).getSubjectDN());
      }
      // temp is replaced by the ordered chain, so loaded certificates that do not fit into it are
      // dropped from the result.
      temp = orderCertificateChain(CERT, temp);
      newChain = new X509Certificate[temp.size()];
      for(int i = 0; i < newChain.length; i++){
          newChain[i] = (X509Certificate)temp.get(i);    
      }
      if(KeyStoreServiceFrame.inDebug()){
        KeyStoreServiceFrame.dump("CSR_coder.import CSR } ok");
      }
      return new KeyStoreEntry(entry.getKey(), newChain);
    }
    
    /**
     * Here we find the given private key corresponding certificate.
     */
    public static X509Certificate getCorespondingCertificate(PrivateKey key, Vector certs){
        // Linear scan that takes the first certificate for which EntryUtility.verify returns null
        // as belonging to the key; that certificate is removed from certs. With no match, null is
        // returned and certs is left unchanged.
        X509Certificate leaf = null;
        for(int i = 0; i < certs.size(); i++){
            leaf = (X509Certificate)certs.get(i);
            if(EntryUtility.verify(leaf, key) == null){
                return (X509Certificate)certs.remove(i);
            }
        }
        return null;
    }
    
    public static final void generatePEMRequest(KeyStoreSpiEntry entry, File out) throws Exception {
        // The file stream is closed in finally even when generation fails, since the inner method
        // only flushes.
        FileOutputStream file = new FileOutputStream(out); 
        try {
            generatePEMRequest(entry, file);
        } finally {
            file.close();
        }
    }
    
     /**
      * Returns the encoded PKCS#10 request itself; closing a ByteArrayOutputStream has no effect,
      * so reading its bytes afterwards still works.
      */
     public static final byte[] generatePKCS10Request(KeyStoreSpiEntry entry) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        generatePKCS10Request(entry, out);
        out.close();
        return out.toByteArray();
    }   
    
    public static final void generatePKCS10Request(KeyStoreSpiEntry entry, File out) throws Exception {
        FileOutputStream file = new FileOutputStream(out); 
        try {
            generatePKCS10Request(entry, file);
        } finally {
            file.close();
        }
    }

    /**
     * Same as generatePKCS10Request(entry) but returns the PEM-wrapped Base64 text as bytes.
     */
    public static final byte[] generatePEMRequest(KeyStoreSpiEntry entry) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        generatePEMRequest(entry, out);
        out.close();
        return out.toByteArray();
    }
    
    public static final void generatePEMRequest(KeyStoreSpiEntry entry, OutputStream out) throws Exception {    
        // The encoded request is buffered because the Base64 form needs all of it before the
        // header, data and footer go out.
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        generatePKCS10Request(entry, bytestream);
        byte[] data = Base64.encode(bytestream.toByteArray());
        out.write(HEADER);
        out.write(data);
        out.write(FOOTER);    
        out.flush();
    }
    
    /**
     * Attribute-carrying variant of the PEM request; a null array adds no attributes.
     */
    public static final void generatePEMRequest(KeyStoreSpiEntry entry, Attribute[] attributes, OutputStream out) throws Exception {
        ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
        generatePKCS10Request(entry, attributes, bytestream);
        byte[] data = Base64.encode(bytestream.toByteArray());
        out.write(HEADER);
        out.write(data);
        out.write(FOOTER);  
        out.flush();
    }
        
    public static final void generatePKCS10Request(KeyStoreSpiEntry entry, OutputStream out) throws Exception {
        // The public key and subject come from the first certificate of the entry's chain, not
        // from the private key, so that certificate must belong to this key for the request to
        // verify.
        PrivateKey privateKey = (PrivateKey)entry.getKey();
        Certificate [] chain  = entry.getCertificateChain();
        PublicKey publicKey  = chain[0].getPublicKey();
        Name name = (Name)((X509Certificate)chain[0]).getSubjectDN();

        // An algorithm name of exactly "DSA" selects dsaWithSHA; any other name gets
        // sha1WithRSAEncryption.
        AlgorithmID algorithm = (privateKey.getAlgorithm().equals("DSA"))
                ? AlgorithmID.dsaWithSHA
                    : AlgorithmID.sha1WithRSAEncryption;  
        generatePKCS10Request(publicKey, name, privateKey, algorithm, out);
    }
      
    public static final void generatePKCS10Request(KeyStoreSpiEntry entry, Attribute[] attributes, OutputStream out) throws Exception {
        PrivateKey privateKey = (PrivateKey)entry.getKey();
        Certificate [] chain = entry.getCertificateChain();
        PublicKey publicKey  = chain[0].getPublicKey();
        Name name = (Name)((X509Certificate)chain[0]).getSubjectDN();
        AlgorithmID algorithm = (privateKey.getAlgorithm().equals("DSA"))
                ? AlgorithmID.dsaWithSHA
                    : AlgorithmID.sha1WithRSAEncryption;
        generatePKCS10Request(publicKey, name, privateKey, algorithm, attributes, out);                    
    }

    private static void generatePKCS10Request(PublicKey publicKey, Name name,
                                                        PrivateKey privateKey, 
                                                           AlgorithmID algorithm,
                                                              OutputStream out) throws Exception {
        // The request is signed before it is written, so the output carries the signature over the
        // key and subject set here.
        CertificateRequest request = new CertificateRequest(publicKey, name);
        request.sign(algorithm, privateKey);
        request.writeTo(out);
    }

    private static void generatePKCS10Request(PublicKey publicKey, Name name,
                                                   PrivateKey privateKey, 
                                                    AlgorithmID algorithm,
                                                   Attribute[] attributes,
                                                    OutputStream out) throws Exception {

        CertificateRequest request = new CertificateRequest(publicKey, name);
        // Attributes are set before signing because in PKCS#10 they belong to the signed request
        // information.
        if(attributes != null){ request.setAttributes(attributes); }
        request.sign(algorithm, privateKey);
        request.writeTo(out);   
    }   
}
