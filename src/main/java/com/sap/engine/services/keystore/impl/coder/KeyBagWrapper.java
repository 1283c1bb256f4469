package com.sap.engine.services.keystore.impl.coder;

import com.sap.engine.services.keystore.impl.util.EntryUtility;

import iaik.x509.X509Certificate;

import java.security.Key;
import java.security.PrivateKey;

public class KeyBagWrapper {

	public Object key = null;
	public byte[] localKeyID = null;
	public String friendlyName = null;
	
	/**
	 * Attempts to find out if cert1 is issued by cert2 by comparing DNs
	 * @param cert1 signed certificate
	 * @param cert2 CA certificate
	 * @return true if a probability exists cert1 is issued by cert2
	 * @throws IllegalArgumentException if cert1 or cert2 or more precisely their key proerties (Object) are null or are not of type iaik.x509.X509Certificate
	 */
	public final static boolean isIssuedBy(KeyBagWrapper cert1, KeyBagWrapper cert2) throws IllegalArgumentException {
		
		boolean result = false;
		
		if (cert1 == null || cert1.key == null) {
			throw new IllegalArgumentException("First parameter or its key field must be not null");
		}
		
		if (cert2 == null || cert2.key == null) {
			throw new IllegalArgumentException("Second parameter or its key field must be not null");
		}
		
		if (!(cert2.key instanceof X509Certificate)) {
			throw new IllegalArgumentException("Second parameter should be instance of iaik.x509.X509Certificate");
		}
		
		if (!(cert1.key instanceof X509Certificate)) {
			throw new IllegalArgumentException("First parameter should be instance of iaik.x509.X509Certificate");
		}
		
		if (!(cert2.key instanceof X509Certificate)) {
			throw new IllegalArgumentException("Second parameter should be instance of iaik.x509.X509Certificate");
		}
 
		try {
			X509Certificate cert1X509Certificate = (X509Certificate) cert1.key;
			X509Certificate cert2X509Certificate = (X509Certificate) cert2.key;
			
			if (cert1X509Certificate.getIssuerDN().equals(cert2X509Certificate.getSubjectDN())) {
				result = true;
			}
			
		} catch (Throwable e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
		
	}
	
	public String toString() {
	    
	    String value = "("+(localKeyID == null ? "NULL": EntryUtility.toString(localKeyID))+" , "+friendlyName+") ";
	    
	    if (key instanceof PrivateKey) {
	        return value+"\r\n"+EntryUtility.getStringRepresentation((Key)key);
	    } else {
	        return value+"\r\n"+EntryUtility.getStringRepresentation((X509Certificate)key);
	    }
	    
		
	}

}
