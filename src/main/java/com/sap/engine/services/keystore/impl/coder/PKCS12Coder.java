package com.sap.engine.services.keystore.impl.coder;

import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.impl.util.EntryUtility;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;

import iaik.pkcs.PKCSException;
import iaik.pkcs.pkcs12.CertificateBag;
import iaik.pkcs.pkcs12.KeyBag;
import iaik.pkcs.pkcs12.PKCS12;
import iaik.security.provider.IAIK;
import iaik.x509.X509ExtensionInitException;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStoreException;
import java.security.PrivateKey;
import java.security.cert.Certificate;

public class PKCS12Coder {

	public static void main(String[] args) throws Exception, PKCSException, KeyStoreException, X509ExtensionInitException {
		
		IAIK.addAsJDK14Provider();
		
		InputStream in = new FileInputStream("D:/SUPPORT/sample/sample_keystore.pfx");
		
		PKCS12 pkcs12 = new PKCS12(in);
		pkcs12.decrypt("PASSWORD_PLACEHOLDER".toCharArray());
		
		PKCS12KeyBagChain[] keypairs = parseAllKeyPairs(pkcs12);
		
		KeyStoreEntry entry = null;
		for (int i = 0; i < keypairs.length; i++) {
			System.out.println("\r\n["+i+"] ----------------------------");
			if (keypairs[i].cert == null) {
				continue;
			}
			entry = keypairs[i].covertToKeystoreEntry();
			System.out.println(EntryUtility.getStringRepresentation(entry));
		}

	}
	
	/**
	 * Returns an array containing all keypairs (chains)
	 * 
	 * @param pkcs12 the PKCS#12 object
	 * @return returns an array containing all keypairs (chains)
	 */
	public static PKCS12KeyBagChain[] parseAllKeyPairs(PKCS12 pkcs12) { 
		
		KeyBag[] keyBags = pkcs12.getKeyBags();
		CertificateBag[] certBags = pkcs12.getCertificateBags();
		PKCS12KeyBagChain[] result = new PKCS12KeyBagChain[keyBags.length];
		KeyBagWrapper[] certs = new KeyBagWrapper[certBags.length];
		
		// convert the certificates to the intern structue
		for (int i = 0; i < certBags.length; i++) {
			certs[i] = new KeyBagWrapper();
			certs[i].key = certBags[i].getCertificate();
			certs[i].localKeyID = certBags[i].getLocalKeyID();
			certs[i].friendlyName = certBags[i].getFriendlyName();
		}
		
		
		for (int i = 0; i < keyBags.length; i++) {
			
			result[i] = new PKCS12KeyBagChain();
			
			// convert the key to the intern structure
			result[i].privateKey = new KeyBagWrapper();
			result[i].privateKey.key = keyBags[i].getPrivateKey();
			result[i].privateKey.localKeyID = keyBags[i].getLocalKeyID();
			result[i].privateKey.friendlyName = keyBags[i].getFriendlyName();
			
			
			// decide which cert goes with that key / key goes with that cert
			result[i].cert = PKCS12KeyBagChain.findOwnCertificate(result[i].privateKey, certs);
			
			if (result[i].cert != null) {
				
				// put the rest of the certificates in the chain
				result[i].chain = new KeyBagWrapper[certs.length - 1];
				int k = 0; // to skip what is already in result.cert
				
				for (int j = 0; j < certs.length; j++) {
					if (!certs[j].key.equals(result[i].cert.key)) {
						result[i].chain[k++] = certs[j];
					}
				}
				
				// order the certificate chain
				result[i].orderCertificateChain();
				
			}
			
		}
		
		return result;
		
	}
	

	/**
	 * Converts a PKCS#12 (IAIK) certification path to a KeyStore entry
	 */
	public static KeyStoreSpiEntry loadEntry(InputStream in, final char[] password) throws KeyStoreException {

		try {

			PKCS12 pkcs12 = new PKCS12(in);
			pkcs12.decrypt(password);
			
			PrivateKey pk = pkcs12.getKeyBag().getPrivateKey();
			
			CertificateBag[] certs = pkcs12.getCertificateBags();
			return new KeyStoreEntry(pk, CertificateBag.getCertificates(certs));

		} catch (Exception e) {
			throw new KeyStoreException("ID21108: " + e.getMessage());
		}
	}
	
	/**
	 * This method writes the PrivateKey with the attached CertChain to a PKCS#12 stream.
	 *
	 * @param entry contains the complete entry
	 * @param out PKCS#12 data output stream
	 * @param alias of certificate chain
	 * @param password password to protect PKCS#12 private entry
	 */
	public static void saveEntry(KeyStoreSpiEntry entry, OutputStream out, String alias, char[] password) throws KeyStoreException {

		PrivateKey pk = (PrivateKey) entry.getKey();
		Certificate[] chain = entry.getCertificateChain();
		byte[] keyID = new java.math.BigInteger(64, new java.security.SecureRandom()).toByteArray();
		KeyBag keyBag = new KeyBag(pk, alias, keyID);
		CertificateBag[] bagChain = new CertificateBag[chain.length];
		PKCS12 pkcs12 = null;

		bagChain[0] = new CertificateBag((iaik.x509.X509Certificate) chain[0], alias + "_cert0", keyID);

		for (int i = 1; i < bagChain.length; i++) {
			bagChain[i] = new CertificateBag((iaik.x509.X509Certificate) chain[i], alias + "_cert" + i, null);
		}

		try {
			pkcs12 = new PKCS12(keyBag, bagChain);
			pkcs12.encrypt(password);
			pkcs12.writeTo(out);
		} catch (Exception ioe) {
			throw new KeyStoreException("ID21108: " + ioe.getMessage());
		}		
	}
	/**
	 * This method writes the PrivateKey with the attached CertChain in PKCS#12 format and returns the bytes.
	 *
	 * @param entry contains the complete entry
	 * @param alias of certificate chain
	 * @param password password to protect PKCS#12 private entry
	 */
	public static byte[] saveEntry(KeyStoreSpiEntry entry, String alias, char[] password) throws KeyStoreException {

		java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
		saveEntry(entry, baos, alias, password);
		
		return baos.toByteArray();
	}

}
