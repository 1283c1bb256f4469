package com.sap.engine.services.keystore.impl.coder;

import com.sap.engine.services.keystore.impl.AbstractKeystoreManager;
import com.sap.engine.services.keystore.impl.util.EntryUtility;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.secude.util.misc.SecudeUtilities;
import com.secude.util.pse.FCPath;
import com.secude.util.pse.FilePseHandler;
import com.secude.util.pse.PKRoot;
import com.secude.util.pse.PseObject;
import com.secude.util.pse.PseObjectType;

import iaik.asn1.ASN1;
import iaik.asn1.CodingException;
import iaik.asn1.SET;
import iaik.security.rsa.RSAPrivateKey;
import iaik.x509.X509Certificate;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

/**
 * Encodes/decodes Secude keystore files.
 */
public class SecudeCoder
{

	/**
	 * Creates Secude keystorefile.
	 *
	 * @param pseFileName The name of the file.
	 * @param content Array with all the contenet of the file. Each element of the array is
	 * 		array of two objects - alias of the entry and the entry itself.
	 */
	public static String createPSE(String pseFileName, Object[][] content)
		throws CertificateException, IOException, CodingException, KeyStoreException
	{
		return createPSE(pseFileName, null, content);
	}

	/**
	 * Creates Secude keystorefile protected with the given password, or with none when it is null.
	 */
	public static String createPSE(String pseFileName, String psepwd, Object[][] content)
		throws CertificateException, IOException, CodingException, KeyStoreException
	{
		RSAPrivateKey privateKey = null;
		X509Certificate[] keypairCertificates = null;
		X509Certificate[] trustedCertfificates = null;

		Vector temp = new Vector();

		KeyStoreSpiEntry entry = null;

		// Each element is {alias, KeyStoreSpiEntry}. A key entry supplies the private key and its
		// chain, and every other entry counts as a trusted certificate. An empty array still
		// reaches createSecudeObject, which throws because no private key is present.
		for(int i = 0; i < content.length; i++)
		{
			entry = (KeyStoreSpiEntry)content[i][1];
			if(entry.isKeyEntry())
			{
				// A PSE holds exactly one private key, so a second key entry fails the whole
				// export rather than silently replacing the first.
				if(privateKey != null) throw new CodingException("Only one RSA private key is allowed");
				try
				{
					privateKey = (RSAPrivateKey)entry.getKey();
				}
				catch (ClassCastException ex)	{
					if (KeyStoreServiceFrame.inDebug()){
						KeyStoreServiceFrame.dump("Wrong Private Key type or missing IAIK provider: " + entry.getKey().getClass(), ex);
					}
					// The cast needs the IAIK RSA class. A key from another provider or of another
					// algorithm ends up here, and the alias goes into the message so the entry can
					// be found.
					throw new CodingException("Only RSA private keys are allowed - keystore entry ["+content[i][0]+"] is not RSA private key");
				}
	      		keypairCertificates = (X509Certificate[])entry.getCertificateChain();
			}
			else {
				// Non-key entries are cast to the IAIK certificate class, so a certificate of
				// another implementation fails here with ClassCastException.
				temp.add((X509Certificate) entry.getCertificate());
			}
		}

		trustedCertfificates = new X509Certificate[temp.size()];
		temp.copyInto(trustedCertfificates);

		return createPSE(pseFileName, psepwd, createSecudeObject(privateKey, keypairCertificates, trustedCertfificates));
	}


	/**
	 * Creates Secude keystorefile.
	 *
	 * @param pseFileName The name of the file.
	 * @param content Vector with all the contenet of the file. Each element of vector is
	 * 		array of two objects - alias of the entry and the entry itself.
	 */
	public static String createPSE(String pseFileName, Vector content)
		throws CertificateException, IOException, CodingException, KeyStoreException
	{
		// Same rules as the array overload, with extra debug output for each entry. The
		// content.size() call means a null vector fails immediately.
		if (KeyStoreServiceFrame.inDebug() ){KeyStoreServiceFrame.dump("createPSE: " + pseFileName +", " + content.size());}
		RSAPrivateKey privateKey = null;
		X509Certificate[] keypairCertificates = null;
		X509Certificate[] trustedCertfificates = null;

		Vector temp = new Vector();

		KeyStoreSpiEntry entry = null;

		for(int i = 0; i < content.size(); i++)
		{
			if (KeyStoreServiceFrame.inDebug() ){KeyStoreServiceFrame.dump("[" + (i+1) + " of " + content.size() + "] alias: " + ((Object[])content.get(i))[0]);}
			entry = (KeyStoreSpiEntry)((Object[])content.get(i))[1];
			if(entry.isKeyEntry())
			{
				if(privateKey != null) throw new CodingException("Only one RSA private key is allowed");
				try
				{
					privateKey = (RSAPrivateKey)entry.getKey();
				}
				catch (ClassCastException ex)
				{
					if (KeyStoreServiceFrame.inDebug()){
						KeyStoreServiceFrame.dump("Wrong Private Key type or missing IAIK provider: " + entry.getKey().getClass(), ex);
					}
					throw new CodingException("Only RSA private keys are allowed - keystore entry ["+((Object[])content.get(i))[0]+"] is not RSA private key");
				}
	      		keypairCertificates = (X509Certificate[])entry.getCertificateChain();

				if (KeyStoreServiceFrame.inDebug() ){
					KeyStoreServiceFrame.dump(" keypairCertificates: " + keypairCertificates.length);

					for (X509Certificate keyPairCert : keypairCertificates)
					{
						KeyStoreServiceFrame.dump("   '" + keyPairCert.getSubjectDN() + "' / '" + keyPairCert.getIssuerDN() + "'");
					}
				}
			}
			else {
				X509Certificate cert = (X509Certificate) entry.getCertificate();
				if (KeyStoreServiceFrame.inDebug() ){KeyStoreServiceFrame.dump("  certificate: '" + cert.getSubjectDN() + "' / '" + cert.getIssuerDN() + "'");}
				temp.add(cert);
			}
		}

		trustedCertfificates = new X509Certificate[temp.size()];
		temp.copyInto(trustedCertfificates);

		return createPSE(pseFileName, createSecudeObject(privateKey, keypairCertificates, trustedCertfificates));
	}

	/**
	 * The file is protected with the password and built from the view's current content only.
	 */
	public static String createPSE(String pseFileName, String psepwd, String viewName, AbstractKeystoreManager manager)
		throws CertificateException, IOException, CodingException, KeyStoreException
	{
			Object[][] content = manager.getContent(viewName);
			return createPSE(pseFileName, psepwd, content);
	}

	/**
	 * Splits the key material into the PSE parts: SKnew is the key, CERT is chain[0], FCPath holds
	 * the intermediates up to the root, PKRoot is the root, and PKList holds every other
	 * certificate. It throws IOException when the key or chain is missing or no root can be
	 * reached.
	 */
	public static SecudeObject createSecudeObject(RSAPrivateKey key, X509Certificate[] mychain, X509Certificate[] trustcerts) throws IOException
	{
		SecudeObject result = new SecudeObject();

		if (KeyStoreServiceFrame.inDebug() ){KeyStoreServiceFrame.dump("\r\ncreateSecudeObject() {");}

		if (key != null){
			result._sk_new = key; //SKnew(private key)
			if (KeyStoreServiceFrame.inDebug() ){KeyStoreServiceFrame.dump(" ==   SKnew(private key) added: " + result._sk_new.getClass().toString());}

			if (mychain == null || mychain.length <= 0){
				if (KeyStoreServiceFrame.inDebug() ){
					KeyStoreServiceFrame.dump(" ==   missing public key entry - it is required!");
					KeyStoreServiceFrame.dump("createSecudeObject() } ERR_2");
				}
				throw new IOException("Missing certification chain - it is required!");
			}
			result._cert = mychain[0];  //CERT(public key)
			if (KeyStoreServiceFrame.inDebug() ){KeyStoreServiceFrame.dump(" ==   CERT(public key) added: '" + mychain[0].getSubjectDN()  + "' / '" + mychain[0].getIssuerDN() + "'");}
			// A self-signed user certificate serves as its own root, so no path search is needed.
			boolean isSelfSigned = isPK_ROOT(result._cert);

			// The remaining chain certificates and the trusted certificates form a single pool to
			// search for issuers, so a root may come from either source.
			List<X509Certificate> all_certs = new ArrayList<X509Certificate>();

			for (int i = 1; i < mychain.length; i++){
				all_certs.add(mychain[i]);
			}
			for (int i = 0; i < trustcerts.length; i++){
				all_certs.add(trustcerts[i]);
			}

			if (!isSelfSigned ){
				//find the root certificate...
				X509Certificate current = null;
				X509Certificate next = null;
				List<X509Certificate> fcpath = new ArrayList<X509Certificate>();

				current = result._cert;
				// The loop walks issuers upward until it reaches a self-signed certificate or
				// finds no issuer. Example: user to I1 to R gives fcpath [I1] and root R. Only
				// current is excluded when searching, and an issuer already on the path ends the
				// search with no root.
				while (true){
					next = findNextChainElement(current, all_certs); //search the cert store for parent cert
					if (next == null || fcpath.contains(next)){ //no parent cert found, or a cycle
						break;
					}
					if (isPK_ROOT(next)){
						result._pk_root = next;  //PKRoot(end point CA)
						if (KeyStoreServiceFrame.inDebug() ){KeyStoreServiceFrame.dump(" ==   found PKRoot(end point CA) element: '" + result._pk_root.getSubjectDN() + "'");}
						break;
					}
					fcpath.add(next);  //FCPath(intermediate CA)
					current = next;
					if (KeyStoreServiceFrame.inDebug() ){KeyStoreServiceFrame.dump(" ==   added FCPath(intermediate CA) element: '" + current.getSubjectDN() + "' / '" + current.getIssuerDN() + "'");}
				}

				if (result._pk_root == null){ //user cert is not root CA and there is no parent cert, and no root found
					if (KeyStoreServiceFrame.inDebug() ){
						KeyStoreServiceFrame.dump(" ==   no PKRoot found! ");
					}
					// Unlike the surrounding calls, this dump runs even when debug is off.
					KeyStoreServiceFrame.dump("createSecudeObject() } ERR_3");
					// The error names the issuer of the last certificate that was reached, which
					// is the certificate that has to be added.
					if (fcpath.size() == 0){
						throw new IOException("Missing CA certificate: '" + result._cert.getIssuerDN() + "'");
					} else {
						throw new IOException("Missing CA certificate: '" + fcpath.get(fcpath.size()-1).getIssuerDN() + "'");
					}
				}

				// This check rejects the case where the root was found with no intermediates but
				// does not directly sign the user certificate.
				if (fcpath.size() == 0 && !isTrustedBy(result._cert, result._pk_root)){
					KeyStoreServiceFrame.dump(" ==   FCPATH(intermediate CA) initial cert is missing: '" + result._cert.getIssuerDN() + "'");
					KeyStoreServiceFrame.dump("createSecudeObject() } ERR_4");
					throw new IOException("Missing intermediate CA certification chain. The first certificate is: '" + result._cert.getIssuerDN() + "'");
				}

				result._fc_path = new X509Certificate[fcpath.size()];
				fcpath.toArray(result._fc_path);
				// The last intermediate must be signed directly by the root.
				if (result._fc_path.length != 0 && !isTrustedBy(result._fc_path[result._fc_path.length-1], result._pk_root)){
					KeyStoreServiceFrame.dump(" ==   next FCPATH(intermediate CA) cert is missing: '" + result._fc_path[result._fc_path.length-1].getIssuerDN() + "'");
					KeyStoreServiceFrame.dump("createSecudeObject() } ERR_5");
					throw new IOException("Missing intermediate CA certificate: '" + result._fc_path[result._fc_path.length-1].getIssuerDN()+ "'");
				}
			}
			else {
				result._pk_root = result._cert;//PKRoot(end point CA)
				if (KeyStoreServiceFrame.inDebug() ){KeyStoreServiceFrame.dump(" ==   PKRoot(end point CA) element == Cert: '" + result._pk_root.getSubjectDN() + "'");}
			}

			// The user certificate is normally not in the pool, so this is usually a no-op.
			// Intermediates and the root stay, so PKList also repeats them.
			all_certs.remove(result._cert); //PKList(trusted CA) + root CA
			result._trustcerts = new X509Certificate[all_certs.size()];
			all_certs.toArray(result._trustcerts);

			if (KeyStoreServiceFrame.inDebug() ){
				for (int i = 0; i < all_certs.size(); i++ ){
					KeyStoreServiceFrame.dump(" ==  added [" +i + " of "+all_certs.size()+"] PKList(trusted CA) element: '" + all_certs.get(i).getSubjectDN() + "'");
				}
			}
		} else {
			if (KeyStoreServiceFrame.inDebug() ){
				KeyStoreServiceFrame.dump(" ==   missing SKnew (private key) - it is required!");
				KeyStoreServiceFrame.dump("createSecudeObject() } ERR_1");
			}
			throw new IOException("Missing private key entry - it is required!");

		}

		if (KeyStoreServiceFrame.inDebug() ){KeyStoreServiceFrame.dump("createSecudeObject() } ok");}
		return result;
	}

	/**
	 * Goes through all the certificates in collection and tries to find certificate
	 * that trust for current
	 * @param
	 * current_chain_element
	 * @param
	 * all_certs
	 * @return
	 * possible CA for current_chain_element
	 */
	private static X509Certificate findNextChainElement(X509Certificate current_chain_element, List<X509Certificate> all_certs) {

		X509Certificate possible_CA = null;

		// The first certificate in list order that verifies current is taken, so when several
		// certificates could be the issuer, list order decides which one is used.
		for (int i = 0; i < all_certs.size(); i++){
			if (current_chain_element.equals(all_certs.get(i))){
				continue;
			}
			if (isTrustedBy(current_chain_element, all_certs.get(i))){
				possible_CA = all_certs.get(i);
				break;
			}
		}

		return possible_CA;
	}

	/**
	 * Creates Secude keystore file according to secudeObject.
	 * @param pseFileName Name of the file.
	 * @param secudeObject The object.
	 */
	public static String createPSE(String pseFileName, SecudeObject secudeObject)
		throws IOException, CodingException, CertificateException
	{
		return createPSE(pseFileName, null, secudeObject);
	}

	/**
	 * Creates Secude keystore file according to secudeObject, protected with the given password, or
	 * with none when it is null.
	 */
	public static String createPSE(String pseFileName, String psepwd, SecudeObject secudeObject)
		throws IOException, CodingException, CertificateException
	{
		if (KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("Secude: createPSE() {");}
		FilePseHandler psehandler = new FilePseHandler();
		// Status 1 is set before any object is added. The order of objects below follows the PSE
		// layout that was built: SKnew, CERT, PKRoot, then the optional FCPath and PKList.
		psehandler.initPse(null, null, true);

		psehandler.setStatus(1);
		//SKnew(private key)
		psehandler.addObject(new PseObject (PseObjectType.SK_NEW, SecudeUtilities.keyToSk(secudeObject._sk_new)));
		//CERT(public key)
		psehandler.addObject(new PseObject (PseObjectType.CERT, secudeObject._cert.getEncoded()));

		//PKRoot(end point CA)
		PKRoot _pkroot = new PKRoot(new com.secude.security.x509.X509Certificate(secudeObject._pk_root));
		// A null _pk_root cannot occur for objects from createSecudeObject, but a SecudeObject
		// filled in by hand would fail here.
		psehandler.addObject(new PseObject (PseObjectType.PK_ROOT, new ASN1(_pkroot.toASN1Object()).toByteArray() ));

		if (secudeObject._fc_path != null && secudeObject._fc_path.length > 0){ //FCPath(intermediate CA)
			FCPath _fcpath = new FCPath();
			_fcpath.addCertificateChain(iaikToSecudeX509Cert(secudeObject._fc_path));
			psehandler.addObject(new PseObject (PseObjectType.FC_PATH, new ASN1(_fcpath.toASN1Object()).toByteArray() ));
		}

		if (secudeObject._trustcerts != null && secudeObject._trustcerts.length > 0){  //PKList(trusted CA)
			psehandler.addObject(new PseObject (PseObjectType.PK_LIST, createPKList(secudeObject._trustcerts)));
		}

		// The password, if any, protects the file. The returned value is the hash of the file as it
		// was written, read back from disk, and is used to detect changes to the file.
		psehandler.storePse(pseFileName, psepwd == null ? null : psepwd.toCharArray());
		KeyStoreServiceFrame.dump("Secude: createPSE() } ok: " + pseFileName);

		// If hashing fails, the result is the string form of an empty array.
		FileInputStream in = new FileInputStream(pseFileName);
		try {
			return hashToString( computeHash(in) );
		}
		finally {
			in.close();
		}
	 }

	private static final com.secude.security.x509.X509Certificate[] iaikToSecudeX509Cert(X509Certificate[] iaikCertArr) throws CertificateException{
		com.secude.security.x509.X509Certificate[] result = new  com.secude.security.x509.X509Certificate[iaikCertArr.length] ;
		for (int i = 0; i < result.length; i++){
			result[i] = new  com.secude.security.x509.X509Certificate(iaikCertArr[i]);
		}
		return result;
	}

	public static void removePSE(String  pseFileName){

		File file = new File(pseFileName);
		file.delete();
		file = null;
	}


	/**
	 * The suffix comes from a Random seeded with the current time. The renameTo result is ignored,
	 * so the returned name may not exist, for example when the source file is missing.
	 */
	public static String backupPSE(String pseFileName) throws FileNotFoundException{

		//generate name
		File source = new File(pseFileName);

		long time = System.currentTimeMillis();
		String backup_name = pseFileName + "." + new Random(time).nextInt();

		File target = new File(backup_name);
		source.renameTo(target);
		return backup_name;
	}

	/**
	 * The rename result is ignored. If the backup is missing, pseFileName stays as it was.
	 */
	public static void restorePSE(String  pseFileName, String backup_name){
		File source = new File(pseFileName);
		File target = new File(backup_name);
		target.renameTo(source);
	}

	/**
	 * trustcerts holds {alias, entry} arrays like createPSE content. A chain element that is
	 * self-signed wins first. Otherwise the root must directly sign the last chain element, and an
	 * empty chain throws ArrayIndexOutOfBounds at line 378.
	 */
	public static final X509Certificate  getPK_ROOT(X509Certificate[] chain, Vector trustcerts) throws KeyStoreException{
		if (KeyStoreServiceFrame.inDebug() ){KeyStoreServiceFrame.dump("1 getPK_ROOT {");}

		X509Certificate pk_root = null;

		//only one of the chain certs can be our own root
		for (int i = 0; i < chain.length; i++){
			if (isPK_ROOT(chain[i])){
				if (KeyStoreServiceFrame.inDebug() ){KeyStoreServiceFrame.dump("1 getPK_ROOT } own: " + chain[i].getSubjectDN() );}
				return chain[i];
			}
		}

		//get root cert from trustcert
		for (int i = 0; i < trustcerts.size(); i++ ){
			pk_root =  (X509Certificate)((KeyStoreSpiEntry)((Object[])trustcerts.get(i))[1]).getCertificate();
			if (isTrustedBy(chain[chain.length-1], pk_root)){
				if (KeyStoreServiceFrame.inDebug() ){KeyStoreServiceFrame.dump("1 getPK_ROOT } trusted: " +pk_root.getSubjectDN());}
				return pk_root;
			}
		}

		if (KeyStoreServiceFrame.inDebug() ){KeyStoreServiceFrame.dump("1 getPK_ROOT }4 NULL ");}
		return null;
	}

	private static boolean isPK_ROOT(X509Certificate cert){
		return isTrustedBy(cert, cert);
	}

	/**
	 * Any verify failure, including a wrong key type or a missing provider, is reported as "not
	 * signed by", never thrown.
	 */
	private static boolean isTrustedBy(X509Certificate cert, X509Certificate ca){
		//check whether cert is signed by ca
		try{
			cert.verify(ca.getPublicKey());
			return true;
		}catch(Exception e){
			return false;
		}
	}

	/**
	 * Each SET member is the TBS part of a certificate, without the signature, and is parsed back
	 * into ASN.1.
	 */
	private static byte[] createPKList(X509Certificate [] cert) throws CodingException, CertificateEncodingException{

		SET set = new SET();

		for (int i = 0; i < cert.length; i++){
			set.addComponent(new ASN1(cert[i].getTBSCertificate()).toASN1Object());
		}
		return new ASN1(set).toByteArray();
	}
	/**
	 * This method calculate and return hash code of result of invoking method
	 * toByteArray() for each certificate in cert store and its private key if any.
	 */
	public static byte[] computeHash(Object[][] viewContent){
		// The MD5 is taken over every entry's bytes in array order, so reordering the entries
		// changes the hash. On any error the result is an empty array, never null.
		byte[] result = new byte[0];
		KeyStoreSpiEntry entry = null;
		try{
			MessageDigest md5_2Digest = MessageDigest.getInstance("MD5");

			for(int i = 0; i < viewContent.length; i++)
			{
				entry = (KeyStoreSpiEntry)viewContent[i][1];
				md5_2Digest.update(entry.toByteArray());
			}
			result = md5_2Digest.digest();
		}catch(Exception e) {
			//could not generate the MD5 hash
			result = new byte[]{};
		}
		return result;
	}

	public static byte [] computeHash(InputStream fileContent){
		byte[] result = new byte[0];
		try{
			MessageDigest md5_2Digest = MessageDigest.getInstance("MD5");
			md5_2Digest.update(EntryUtility.readInputStream(fileContent));
			result = md5_2Digest.digest();
		}catch(Exception e) {
			//could not generate the MD5 hash
			result = new byte[]{};
		}
		return result;
	}

	public static String hashToString(byte[] hash){
		return EntryUtility.toString(hash);
	}
}
