package com.sap.engine.services.keystore.impl.coder;

import com.sap.engine.services.keystore.impl.AbstractKeystoreManager;
import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerManagement;

import iaik.asn1.ObjectID;
import iaik.asn1.structures.AVA;
import iaik.asn1.structures.AlgorithmID;
import iaik.asn1.structures.Name;
import iaik.asn1.structures.RDN;
import iaik.x509.V3Extension;
import iaik.x509.X509Certificate;
import iaik.x509.extensions.BasicConstraints;
import iaik.x509.extensions.KeyUsage;
import iaik.x509.extensions.SubjectKeyIdentifier;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.rmi.RemoteException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

public class CertificateCoder {

	public static final String[] supportedKeyAlgorithms = {"RSA", "DSA", "DH"};


	/**
	 * Generates a key pair with specified algorithm and store it at the target
	 * keystore view. If no caKeystoreView is specified (null), self signed key pair
	 * is generated. This method generates certificates (special keystore entries), 
	 * if argument <code>generateCertificate</code> is <code>true</code>.
	 * 
	 * @param keystoreService provides access to the keystore service
	 * @param caKeystoreView alias of the keystore view, which includes the CA entry
	 * @param targetKeystoreView alias of the keystore view, where the new key pair is to be stored
	 * @param caEntryAlias alias of the CA entry 
	 * @param targetEntryAlias alias under which the key pair is to be stored
	 * @param algorithm algorithm to use
	 * @param keySize length of the key to generated
	 * @param validityPeriod Date[0] valid not before, Date[1] valid not after
	 * @param subjectValues rdn type and value pairs, which form the name of the subject
	 *
	 */
	public static void generateAndStoreKeiPair (KeystoreManagerManagement keystoreService, final String caKeystoreView, final String targetKeystoreView, final String caEntryAlias, final String targetEntryAlias,
			final String algorithm, final int keySize, final Date[] validityPeriod, final Object[][] subjectValues,
			final boolean generateCertificate)
		throws KeyStoreException {

		KeyStoreSpiEntry caEntry = null;
		KeyStoreSpiEntry[] result = null;

		if (caKeystoreView != null && caEntryAlias != null) {
			try {
				caEntry = keystoreService.readEntry(caKeystoreView, caEntryAlias);
			} catch (RemoteException remoteEx) {
				throw new KeyStoreException("CA keystore entry [" + caEntryAlias + "] not found in keystore view ["
						+ caKeystoreView + "]: " + (remoteEx.getCause() == null ? remoteEx.getMessage() : remoteEx.getCause().getMessage()));
			}
		}

		// generate the keypair
		result = generateKeypair (caEntry, algorithm, keySize, validityPeriod, subjectValues, generateCertificate);

		// store the keypair
		try {
			keystoreService.writeEntry(targetKeystoreView, targetEntryAlias, result[0]);
		} catch (RemoteException remoteEx) {
			throw new KeyStoreException("new private key entry not saved in keystore view [" + targetKeystoreView + "]: "
					+ (remoteEx.getCause() == null ? remoteEx.getMessage() : remoteEx.getCause().getMessage()));
		}

		if (generateCertificate) {
			// store the certificate
			try {
				keystoreService.writeEntry(targetKeystoreView, targetEntryAlias + "-cert", result[1]);
			} catch (RemoteException remoteEx) {
				throw new KeyStoreException("new certificate key entry not saved in keystore view  ["
						+ targetKeystoreView + "]: "
						+ (remoteEx.getCause() == null ? remoteEx.getMessage() : remoteEx.getCause().getMessage()));
			}
		}

	}

	/**
	 * Generates a key pair with specified algorithm and store it at the target keystore view. 
	 * This method generates certificates (special keystore entries) and stores them in the keystore view,
	 * if argument <code>generateCertificate</code> is <code>true</code>.
	 *
	 * @param keystoreManager provides access to the keystore service
	 * @param caKeystoreView alias of the keystore view, which includes the CA entry
	 * @param targetKeystoreView alias of the keystore view, where the new key pair is to be stored
	 * @param caEntryAlias alias of the CA entry 
	 * @param targetEntryAlias alias under which the key pair is to be stored
	 * @param algorithm algorithm to use
	 * @param keySize length of the key to generated
	 * @param validityPeriod Date[0] valid not before, Date[1] valid not after
	 * @param subjectValues rdn type and value pairs, which form the name of the subject
	 * @param generateCertificate if true the certificate for this key pair is generated and stored in the keystore view
	 */
	public final static void generateAndStoreKeiPair (
			AbstractKeystoreManager keystoreManager, final String caKeystoreView, final String targetKeystoreView,
			final String caEntryAlias, final String targetEntryAlias,
			final String algorithm, final int keySize,
			final Date[] validityPeriod, final Object[][] subjectValues,
			final boolean generateCertificate) throws KeyStoreException {

		KeyStoreSpiEntry caEntry = null;
		KeyStoreSpiEntry[] result = null;

		if (caKeystoreView != null && caEntryAlias != null) {
			try {
				caEntry = keystoreManager.readEntry(caKeystoreView, caEntryAlias);
			} catch (KeyStoreException keystoreEx) {
				throw new KeyStoreException("CA keystore entry [" + caEntryAlias + "] not found in keystore view ["
						+ caKeystoreView + "]: "
						+ (keystoreEx.getCause() == null ? keystoreEx.getMessage() : keystoreEx.getCause().getMessage()));
			}
		}

		// generate the keypair
		result = generateKeypair(caEntry, algorithm, keySize, validityPeriod, subjectValues, generateCertificate);

		// store the keypair
		try {
			keystoreManager.writeEntry(targetKeystoreView, targetEntryAlias, result[0]);
		} catch (KeyStoreException keystoreEx) {
			throw new KeyStoreException("new private key entry not saved in keystore view [" + targetKeystoreView + "]: "
					+ (keystoreEx.getCause() == null ? keystoreEx.getMessage() : keystoreEx.getCause().getMessage()));
		}

		if (generateCertificate) {
			// store the certificate
			try {
				keystoreManager.writeEntry(targetKeystoreView, targetEntryAlias + "-cert", result[1]);
			} catch (KeyStoreException keystoreEx) {
				throw new KeyStoreException("new certificate key entry not saved in keystore view  ["
						+ targetKeystoreView + "]: "
						+ (keystoreEx.getCause() == null ? keystoreEx.getMessage() : keystoreEx.getCause().getMessage()));
			}
		}

	}

	/**
	 * Single keypair generation algorithm. Whether it uses CA entries to sign the certificate or
	 * self signed.
	 * @param caKeyPair null if self signed
	 * @param algorithm DSA or RSA
	 * @param keySize
	 * @param validityPeriod Date[0] valid not before, Date[1] valid not after
	 * @param subjectValues rdn type and value pairs, which form the name of the subject
	 * @param generateCertificate specifies whether the certificate for the just generated key pair is to be include
	 * 			in the keystore entry or not
	 * @return returns the private key entry and, if requested, the certificate entry
	 * @throws KeyStoreException if an error occurrs (any exception that can happen during the generation)
	 */
	public static final KeyStoreSpiEntry[] generateKeypair (
			KeyStoreSpiEntry caKeyPair, final String algorithm, final int keySize,
			final Date[] validityPeriod, final Object[][] subjectValues, final boolean generateCertificate)
		throws KeyStoreException {
		
		return generateKeypair(caKeyPair, algorithm, keySize, validityPeriod, subjectValues, new V3Extension[0], generateCertificate);
		
	}

	/**
	 * Single keypair generation algorithm. Whether it uses CA entries to sign the certificate or
	 * self signed.
	 * @param caKeyPair null if self signed
	 * @param algorithm DSA or RSA
	 * @param keySize
	 * @param validityPeriod Date[0] valid not before, Date[1] valid not after
	 * @param subjectValues rdn type and value pairs, which form the name of the subject
	 * @param x509V3Extensions optional extensions grouped in array
	 * @param generateCertificate specifies whether the certificate for the just generated key pair is to be include
	 * 			in the keystore entry or not
	 * @return returns the private key entry and, if requested, the certificate entry
	 * @throws KeyStoreException if an error occurrs (any exception that can happen during the generation)
	 */
	public static KeyStoreSpiEntry[] generateKeypair (
			KeyStoreSpiEntry caKeyPair, final String algorithm, final int keySize,
			final Date[] validityPeriod, final Object[][] subjectValues, final V3Extension[] x509V3Extensions, 
			final boolean generateCertificate)  throws KeyStoreException {

		X509Certificate x509 = null;
		Name issuer = null;
		Name subject = null;
		PrivateKey signKey = null;
		KeyPairGenerator generator = null;
		KeyPair keyPair = null;
		Certificate[] certchain = null;
		AlgorithmID algorithmID = null;
		KeyStoreSpiEntry[] result = new KeyStoreSpiEntry[2];

		final int KEY_INDEX = 0;
		final int CERTIFICATE_INDEX = 1;
		final boolean isSelfSigned = caKeyPair == null;

		x509 = new X509Certificate();

		try {
			generator = KeyPairGenerator.getInstance(algorithm);
		} catch (NoSuchAlgorithmException nsae) {
			throw new KeyStoreException("Unknown algorithm: " + nsae.toString());
		}
		generator.initialize(keySize);
		keyPair = generator.generateKeyPair();
		
		// prepare certificate generation
		// random serial number
		byte[] bytes = new byte[8];
		SecureRandom random = new SecureRandom();
		random.nextBytes(bytes);
		x509.setSerialNumber(new BigInteger(1, bytes));
		
		issuer = new Name();
		subject = new Name();

		x509.setValidNotBefore(validityPeriod[0]);
		x509.setValidNotAfter (validityPeriod[1]);
		
		try {
			x509.setPublicKey (keyPair.getPublic());
		} catch (InvalidKeyException invalidKeyEx) {
			throw new KeyStoreException("invalid key: " + invalidKeyEx.toString());
		}
		
		// extensions
		// adding the SubjectKeyIdentifier, because it is mandatory
		try {
			x509.addExtension(new SubjectKeyIdentifier(keyPair.getPublic()));
		} catch (Exception ex) {
			throw new KeyStoreException("required 'SubjectKeyIdentifier' X509 Extension not added: " + ex.toString());
		}
		
		// adding optional X509 Extensions
		for (int i = 0; i < x509V3Extensions.length; i++) {
			try {
				x509.addExtension(x509V3Extensions[i]);
			} catch (Exception ex) {
				throw new KeyStoreException("X509 Extension [" + x509V3Extensions[i] + "]not added: " + ex.toString());
			}
		}
		
		for (int i = 0; i < subjectValues.length; i++) {
			subject.addRDN((ObjectID) subjectValues[i][0], subjectValues[i][1]);
		}

		ByteArrayInputStream input = null;
		CertificateFactory cf = null;
		java.security.cert.X509Certificate cert = null;
		
		// sign certificate
		X509Certificate issuerCert = null;
		Certificate[] subjectCertChain = null;
		
		x509.setSubjectDN(subject);
		
		if (isSelfSigned) {
			signKey = keyPair.getPrivate();

			// set issuer of the certificate
			x509.setIssuerDN(subject);

		} else {
			try {
				signKey = (PrivateKey) caKeyPair.getKey();
			} catch (Exception ex) {
				throw new KeyStoreException("CA entry not accessible: " + ex.toString());
			}

			certchain = caKeyPair.getCertificateChain();

			try {
				issuerCert = new X509Certificate(certchain[0].getEncoded());
			} catch (CertificateException ce) {
				throw new KeyStoreException("CA entry public key not accessible: " + ce.toString());
			}
			setIssuer(issuer, (Name)issuerCert.getSubjectDN());
			x509.setIssuerDN(issuer);
		}
		
		if (signKey.getAlgorithm().equals("DSA")) {
			algorithmID = AlgorithmID.dsaWithSHA;
		} else if (signKey.getAlgorithm().equals("DH")) {
			algorithmID = AlgorithmID.dhKeyAgreement;
		} else {
			algorithmID = AlgorithmID.sha1WithRSAEncryption;
		}

		try {
			x509.sign(algorithmID, signKey);
		} catch (Exception ex) {
			throw new KeyStoreException("sign failed: " + ex.toString());
		}

		try {
			input = new ByteArrayInputStream(x509.getEncoded());
		} catch (CertificateEncodingException ce) {
			throw new KeyStoreException("public key not serializable: " + ce.toString());
		}
		try {
			cf = CertificateFactory.getInstance("X.509");
		} catch (CertificateException ce) {
			throw new KeyStoreException("could not get instance of X509 certificate factory: " + ce.toString());
		}
		try {
			cert = (java.security.cert.X509Certificate) cf.generateCertificate(input);
		} catch (CertificateException ce) {
			throw new KeyStoreException("could not generate a X509 certificate: " + ce.toString());
		}
		try {
			input.close();
		} catch (IOException ioe) {}

		if (certchain == null) {
			result[KEY_INDEX] = new KeyStoreEntry(keyPair.getPrivate(), new Certificate[] {cert});
		} else {
			subjectCertChain = new Certificate[certchain.length + 1];
			System.arraycopy(certchain, 0, subjectCertChain, 1, certchain.length);
			subjectCertChain[0] = cert;
			result[KEY_INDEX] = new KeyStoreEntry(keyPair.getPrivate(), subjectCertChain);
		}
		if (generateCertificate) {
			result[CERTIFICATE_INDEX] = new KeyStoreEntry(cert);
		}

		return result;
	}

    /**
     * Sets an RDN sequence (rdnList) into the empty Name to be the issuer.
     *
     * @param issuer The issuer name to be set into.
     * @param subject The subject name to be set as a issuer to another.
     */
    private final static void setIssuer(Name issuer, Name subject) {

        AVA ava = null;

        // set values from subject
        Enumeration e = subject.elements();
        while (e.hasMoreElements()) {
        	Enumeration en = ((RDN)e.nextElement()).elements();
        	while (en.hasMoreElements()) {
        		ava = (AVA)en.nextElement();
                issuer.addRDN(ava.getType(), ava.getValue());
        	}
        }

    }
    
    public static KeyStoreSpiEntry[] generateCAKeypair (final String algorithm, final int keySize,
			final Date[] validityPeriod, final Object[][] subjectValues, final V3Extension[] x509V3Extensions)  throws KeyStoreException {
		
		Vector<V3Extension> temp = new Vector<V3Extension>();
		KeyUsage keyUsage = new KeyUsage(47);
        keyUsage.setCritical(true);
        
        BasicConstraints bc = new BasicConstraints();
        bc.setCa(true);
        bc.setCritical(true);
        
        // discard KeyUsage and BasicConstraints extensions from x509V3Extensions
        for (V3Extension extention : x509V3Extensions) {
        	ObjectID oid = extention.getObjectID();
        	if (!oid.equals(keyUsage.getObjectID()) && !oid.equals(bc.getObjectID())) {
        		temp.add(extention);
        	}
        }
        
        // add KeyUsage and BasicConstraints extensions to be sure values are set into certificates
        temp.add(keyUsage);
        temp.add(bc);
        
        V3Extension[] enrichedExtensions = new V3Extension[temp.size()];
        temp.copyInto(enrichedExtensions);
        
        return generateKeypair(null, algorithm, keySize, validityPeriod, subjectValues, enrichedExtensions, true);
		
	}

}
