package com.sap.engine.services.keystore.impl.pse;

import com.sap.engine.services.keystore.exceptions.BaseKeystoreException;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.impl.AbstractKeystoreManager;
import com.sap.engine.services.keystore.impl.coder.SecudeCoder;
import com.sap.engine.services.keystore.impl.security.SecurityRestrictionsChecker;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.tc.logging.SimpleLogger;

import iaik.asn1.CodingException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStoreException;
import java.util.Properties;
import java.util.Vector;

/**
 * Static helper class that implements common operations concerning PSE image keystore views. A reference to
 * AbstractKeystoreManager and SSLNotificationCallback instances should be set before using this class.
 * 
 */
public class PSEViewManager {

	/**
	 * Static shared state; setKeystoreManager must be called before any other method here, or they
	 * fail with NullPointerException.
	 */
	private static AbstractKeystoreManager keystoreManager = null;
	
	/**
	 * Stays null until registerSSLNotificationCallback; isUsedByICM and isPseProvider then return
	 * false.
	 */
	private static SSLNotificationCallback sslCallback = null;

	// states
	public static final int INVALID_STATE      = -1;
	/**
	 * OK and the error states are non-negative; INVALID_STATE (-1) is used as the stored hash
	 * value that marks a view as not matching its file.
	 */
	public static final int OK                 = 0;
	public static final int MISSING_VIEW       = 1;
	public static final int MISSING_FILE       = 2;
	public static final int FILE_NOT_UPDATED   = 3;
	
	/**
	 * Registers the callback which receives SSL related requests. Waits until security is available before the
	 * callback is registered.<br>
	 * 
	 * @param provider which will receive all SSL callbacks
	 */
	public static synchronized void registerSSLNotificationCallback(SSLNotificationCallback provider) {
		
		try {
			// Polls every 100 ms while holding the class lock; wait() releases the lock, so other
			// synchronized methods of this class can run during the polling.
			while (! SecurityRestrictionsChecker.isSecurityAvailable()) {
				PSEViewManager.class.wait(100); // wait until security is available
			}
		}
		catch(InterruptedException cought) {
			if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("registerSSLNotificationCallback: "+cought);}
			Thread.currentThread().interrupt();
			return;
		}
		// A later registration replaces the earlier callback; only one callback is kept.
		sslCallback = provider;	
	}

	/**
	 * Sets the keystore manager used by all operations of this class.
	 * 
	 * @param keystore_Manager
	 */
	public static void setKeystoreManager(AbstractKeystoreManager keystore_Manager) {
		// Not synchronized, unlike the other methods that use this field.
		keystoreManager = keystore_Manager;
	}

	/**
	 * Checks viewName using internal callback. 
	 * 
	 * @param view_name
	 * @return true if any SSL layer uses particular view, false if no callback is registered.
	 */
	public static boolean isUsedByICM(String view_name) {
		if(sslCallback == null) return false;
		return sslCallback.isUsedByICM(view_name);
	}	
	
	/**
	 * Verifies the PSE file against the given view and invalidates the stored PSE hash of the view if the state
	 * is not OK.<br>
	 * 
	 * @param pseViewName
	 * @param pseFile
	 * @return one of the states
	 * @throws KeyStoreException
	 */
	public static synchronized int verifyAndUpdateState(String pseViewName, File pseFile) throws KeyStoreException {
		
		if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("\r\nverifyAndUpdateState() {");}
		File f = null;
		
		try {
			f = pseFile.getCanonicalFile();
		}
		catch(IOException ioex) {
			throw new KeyStoreException(ioex.toString());
		}
		// The canonical file is passed on, so the hash read inside verifyPSEFile uses the resolved
		// path.
		int currentState = PSEViewManager.verifyPSEFile(pseViewName, f);

		if(KeyStoreServiceFrame.inDebug()) {
			KeyStoreServiceFrame.dump("  view name   : " + pseViewName);
			KeyStoreServiceFrame.dump("  file        : " + f);
			KeyStoreServiceFrame.dump("  currentState: " + stateToString(currentState));
		}		

		if(currentState != OK) {
			// Any non-OK state overwrites the stored hash with "-1", which can never equal a
			// computed file hash, so every later verifyPSEFile call reports FILE_NOT_UPDATED until
			// the view is exported again.
			keystoreManager.setProperty(pseViewName, "pse_content_hash", Integer.toString(INVALID_STATE));
			if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("  state invalidated ");}
		}
		if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("verifyAndUpdateState() } ok");}
		return currentState;
	}
	
	/**
	 * Returns all PSE views registered as keystore views from the manager.<br><br>
	 * 
	 * This method does not manipulate / update PSE state.<br>
	 * 
	 * @return all PSE views registered from the manager
	 */
	public static synchronized String[] getPSEViewNames() throws KeyStoreException {
		
		String[] result = new String[0];
		Vector temp = new Vector(10);
		
		if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("\r\ngetPSEViewNames() {");}
		
		String[] allViews = keystoreManager.getKeystoreViewNames();
		boolean isPSEImage = false;
		
		for(int i = 0; i < allViews.length; i++) {
			
			try {
				// A view counts as a PSE image only when it has a pse_location property; a view
				// whose property read throws is skipped, not reported.
				isPSEImage = keystoreManager.getProperty(allViews[i], "pse_location") != null;
			}
			catch(Exception ignorePropertyNotExistingError) {
				if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("  (?) get prop: ", ignorePropertyNotExistingError);}
				isPSEImage = false;
			}

			// The Vector keeps the order of getKeystoreViewNames; with no matching views an empty
			// array is returned.
			if(isPSEImage) {temp.add(allViews[i]);}
		}
		
		result = new String[temp.size()];
		temp.toArray(result);
		if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("getPSEViewNames() } ok: " + result.length);}
		return result;
	}

	/**
	 * For debug purposes only.
	 * @param state to be converted to string
	 */
	private static final String stateToString(int state) {
		
		// Used for debug output only; values outside the declared states print as UNKNOWN.
		switch(state) {
			case INVALID_STATE    : return "INVALID";
			case OK               : return "OK";
			case MISSING_VIEW     : return "MISSING_VIEW";
			case MISSING_FILE     : return "MISSING_FILE";
			case FILE_NOT_UPDATED : return "FILE_NOT_UPDATED";
			default               : return "UNKNOWN";
		}
	}
	
	/**
	 * Perform verification of the particular PSE image against the content of the given keystore view. Intended use
	 * is to check if the PSE file has same content as the indicated keystore view, by comparing the hash stored in
	 * the view with the hash of the file.<br><br>
	 * 
	 * If view is missing, file is not updated or missing these values are returned:
	 * 
	 * <li> MISSING_VIEW
	 * <li> MISSING_FILE
	 * <li> FILE_NOT_UPDATED
	 * 
	 * @param pseViewName - the keystore view holding the original content.
	 * @param pseFile - the pseFile holding the exported content.
	 * @return OK if verification succeeded, otherwise one of the states above
	 * @throws KeyStoreException - if verification was interrupted from an unexpected error.
	 */
	public static synchronized int verifyPSEFile(String pseViewName, File pseFile) throws KeyStoreException {

		if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("\r\nverifyPSEFile() { " + pseViewName);}

		try {
			File f = pseFile.getCanonicalFile();			
			KeyStoreServiceFrame.dump(f);
			
			// The order of checks sets precedence: a missing view is reported before a missing
			// file, and hashing happens only when both exist.
			if( ! keystoreManager.existKeystoreView(pseViewName) ) {
				return MISSING_VIEW; 
			}
			else if( ! pseFile.exists()) {
				return MISSING_FILE;
			}
			else {
				String viewHash = null;
				try {
					viewHash = keystoreManager.getProperty(pseViewName, "pse_content_hash");
				}
				catch(KeyStoreException ignore) { // a missing PSE hash is tolerated  
					if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("   getHash:"+ignore);}					
				}
				
				String fileHash;
				FileInputStream in = new FileInputStream(f);
				try {
					fileHash = SecudeCoder.hashToString(SecudeCoder.computeHash(in));
				}
				finally {
					in.close();
				}
				
				if(KeyStoreServiceFrame.inDebug()) {
					KeyStoreServiceFrame.dump("  viewHash: "+viewHash);
					KeyStoreServiceFrame.dump("  fileHash: "+fileHash);
				}
				// A missing hash (null) counts the same as a mismatch, so a view that was never
				// exported reports FILE_NOT_UPDATED rather than failing.
				if(viewHash == null || ! viewHash.equals(fileHash)) {
					return FILE_NOT_UPDATED;
				}
			}
		}
		catch(Exception e) {
			if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("verifyPSEFile() } ERR", e);}
			throw new KeyStoreException(e.toString());
		}

		if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("verifyPSEFile() } ok");}
		return OK;		
	}
	
	/**
	 * @return true is PSE is exported otherwise false; true also if the state could not be read.
	 */
	public static synchronized boolean isPSEViewExported(String pseViewName) {
		
		boolean result = true;
		
		try {
			String value = keystoreManager.getProperty(pseViewName, "pse_content_hash");

			// The stored value is compared with the invalidated marker "-1" and the state codes
			// "3" and "2"; any other value, or a failed read, leaves the result true.
			if(value.equals(Integer.toString(INVALID_STATE)) || value.equals(Integer.toString(FILE_NOT_UPDATED)) || value.equals(Integer.toString(MISSING_FILE))) {
				result = false;
			}
		}
		catch(Exception e) {
			if (SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)) {
				KeystoreResourceAccessor.traceThrowable(400,"isPSEViewExported("+pseViewName+")", e);
			}
			
			// Unreadable state is treated as exported, as the method contract says.
			result = true;
		}
		return result;
	}
	
	/**
	 * Base SSL API method.<br><br>
	 * 
	 * If provided view is used by ICM the export request is forwarded to the registered SSL callback, otherwise the
	 * view is exported locally.<br>
	 * 
	 * @param pse_view_name 
	 * @throws KeyStoreException
	 */
	public static void dispatchExportRequest(String pse_view_name) throws KeyStoreException {
		
		if(KeyStoreServiceFrame.inDebug()) {
			KeyStoreServiceFrame.dump("\r\ndispatchExportRequest {");
			KeyStoreServiceFrame.dump("  view_name: " + pse_view_name);
		}

		// Unlike isUsedByICM and isPseProvider, this has no null check, so a callback must be
		// registered before export requests are dispatched.
		if(sslCallback.isUsedByICM(pse_view_name)) {
			if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump(" isUsedByICM");}
			try {
				sslCallback.exportToFile(pse_view_name);
			}
			catch(KeyStoreException kse) {
				if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump(" sslCallback.exportToFile: ", kse);}
				// KeyStoreExceptions are rethrown unchanged; any other exception is wrapped with
				// its cause kept.
				throw kse;
			}
			catch(Exception e) {
				if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump(" sslCallback.exportToFile: ", e);}
				throw new KeyStoreException("dispatchExportRequest() failed ", e);
			}
		}
		else {
			// The local path calls an unsynchronized method, so the export does not hold the class
			// lock.
			PSEViewManager.exportPSEViewToFile(pse_view_name);
			if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump(" locally exported");}
		}
		
		if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("\r\ndispatchExportRequest } ok");}
	}
	
	/**
	 * Writes the content of the view to its PSE file and stores the hash of the written file as PSE hash of the
	 * view. The stored hash is invalidated before the file is written.<br>
	 *
	 * @param pseViewName to be exported to file.
	 *  
	 * @throws KeyStoreException if some error during operation occured.
	 */
	public static void exportPSEViewToFile(String pseViewName) throws KeyStoreException {

		if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("\r\nexportPSEViewToFile {");}		

		String pseFileName = null;
		
		try {
			// The hash is invalidated before the file is written, so a failure at any later step
			// leaves "-1" stored and the view is then never reported as matching its file.
			keystoreManager.setProperty(pseViewName, "pse_content_hash", Integer.toString(INVALID_STATE));
			
			Object[][] view_content = keystoreManager.getContent(pseViewName);
			pseFileName = keystoreManager.getProperty(pseViewName, "pse_location");
			//Note: view_name can be different from the content of the PSE location property
			
			if(KeyStoreServiceFrame.inDebug()) {
				KeyStoreServiceFrame.dump(" target file: " + new File(pseFileName).getCanonicalFile());
			}
			try {
				SecudeCoder.createPSE(pseFileName, view_content);
			}
			catch(IOException ioex) {
				if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("exportPSEViewToFile } FAILURE1", ioex);}				
				throw new BaseKeystoreException("PSE file[{1}] for view [{0}] not updated or not created" 
						,new Object[]{pseViewName, pseFileName}
						,ioex);
			}
			catch(CodingException ce) {
				if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("exportPSEViewToFile } FAILURE2", ce);}
				throw new BaseKeystoreException("PSE file[{1}] for view [{0}] not updated or not created" 
						,new Object[]{pseViewName, pseFileName}
						,ce);
			}
			
			// The hash is computed from the file as written, not from the view content, so
			// verifyPSEFile compares like with like; the path is pse_location, which can differ
			// from the view name.
			String fileHash;
			FileInputStream in = new FileInputStream(pseFileName);
			try {
				fileHash = SecudeCoder.hashToString(SecudeCoder.computeHash(in));
			}
			finally {
				in.close();
			}

			// The real hash is stored only after createPSE and hashing both succeed; otherwise the
			// invalidated value from the first step remains.
			keystoreManager.setProperty(pseViewName, "pse_content_hash", fileHash);
			
			if(KeyStoreServiceFrame.inDebug()) {
				KeyStoreServiceFrame.dump("  file hash    : " + fileHash);
				KeyStoreServiceFrame.dump("exportPSEViewToFile } ok");
			}
		}
		catch(KeyStoreException kse) {
			if(SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)){
				KeyStoreServiceFrame.dump("exportPSEViewToFile } FAILURE3", kse);
			}				
			throw kse;				
		}
		catch(Exception e) {
			if(SimpleLogger.isWritable(100,KeyStoreServiceFrame.LOCATION)){
				KeyStoreServiceFrame.dump("exportPSEViewToFile } FAILURE4", e);
			}				
			throw new BaseKeystoreException("PSE file[{1}] for view [{0}] not updated or not created" 
					,new Object[]{pseViewName, pseFileName}
					,e);
		}
	}

	/**
	 * Simplest implementation of API method.<br>
	 * 
	 * @param pseViewName  - name of new keystore view that will hold the PSE content.
	 * @param location     - position of the target PSE filename.
	 * @param description  - optional, a string describing the view.
	 * 
	 * @throws KeyStoreException
	 */
	public static synchronized void createNewEmptyPSEView(String pseViewName, String location, String description) throws KeyStoreException {
		
		if(KeyStoreServiceFrame.inDebug()) {
			KeyStoreServiceFrame.dump("\r\ncreateNewEmptyPSEView() { ");
			KeyStoreServiceFrame.dump("    viewName      : " + pseViewName);
			KeyStoreServiceFrame.dump("    location      : " + location);
			KeyStoreServiceFrame.dump("    description   : " + description);
		}
			
		try {
			create_pse_view(pseViewName, location, description);
		}
		catch(Exception e) {
			if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("createNewEmptyPSEView() } ERR ", e);}
			throw new KeyStoreException(e.toString());
		}
		
		if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("createNewEmptyPSEView() } ok ");}
	}

	/**
	 * Base implementation of API method. Creates a new PSE view from the content of a private key view and an
	 * optional trusted CAs view.<br>
	 * 
	 * @param pseViewName         - name of new keystore view that will hold the PSE content.
	 * @param private_key_view    - view with one or more private keys (can't be null)
	 * @param trusted_cas_view    - view with one or more certificates (can be null)
	 * @param location            - position of the target PSE filename.
	 * @param description         - optional, a string describing the view.
	 * 
	 * @throws KeyStoreException if some error during operation occurred.
	 */
	public static synchronized void createNewPSEView(String pseViewName, 
											   String private_key_view, 
											   String trusted_cas_view, 
											   String location, 
											   String description) throws KeyStoreException {
		if(KeyStoreServiceFrame.inDebug()) {
			KeyStoreServiceFrame.dump("\r\ncreateNewPSEView() { ");
			KeyStoreServiceFrame.dump("    viewName      : " + pseViewName);
			KeyStoreServiceFrame.dump("    privateKeyView: " + private_key_view);
			KeyStoreServiceFrame.dump("    trustedCAsView: " + trusted_cas_view);
			KeyStoreServiceFrame.dump("    location      : " + location);
			KeyStoreServiceFrame.dump("    description   : " + description);
		}
			
		try {
			Object[][] private_key; 
			Object[][] trrusted_CAs;
			
			// The view is created before the source contents are read, so if a source view cannot
			// be read the new view remains created but empty.
			create_pse_view(pseViewName, location, description);
			
			private_key = keystoreManager.getContent(private_key_view);
			
			// A null trusted CAs view gives null content, which load_content skips.
			if(trusted_cas_view == null) {
				trrusted_CAs = null;
			}
			else {
				trrusted_CAs = keystoreManager.getContent(trusted_cas_view);
			}			
			load_content(pseViewName, private_key);
			// Private keys are written first and then CAs; if an alias appears in both, the later
			// write goes to the same alias.
			load_content(pseViewName, trrusted_CAs);
		}
		catch(Exception e) {
			if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("createNewPSEView() } ERR ", e);}
			throw new KeyStoreException(e.toString());
		}
		
		if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("createNewPSEView() } ok ");}
	}

	/**
	 * Helper implementation of API method.<br>
	 * 
	 * @param pseViewName         - name of new keystore view that will hold the PSE content.
	 * @param initialContent      - entries given as {alias, KeyStoreSpiEntry} pairs; may be null.
	 * @param location            - position of the target PSE filename.
	 * @param description         - optional, a string describing the view.
	 *  
	 * @throws KeyStoreException if some error during operation occurred.
	 */
	public static synchronized void createNewPSEView(String pseViewName, Object[][] initialContent, String location, String description)  throws KeyStoreException {
		
		if(KeyStoreServiceFrame.inDebug()) {
			KeyStoreServiceFrame.dump("createNewPSEView() { ");
			KeyStoreServiceFrame.dump("    viewName   : " + pseViewName);
			KeyStoreServiceFrame.dump("    location   : " + location);
			KeyStoreServiceFrame.dump("    description: " + description);
		}
			
		try {
			// If loading fails part way, the view and the entries written so far remain; nothing
			// is rolled back.
			create_pse_view(pseViewName, location, description);
			load_content(pseViewName, initialContent);
		}
		catch(Exception e) {
			if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("createNewPSEView() } ERR ", e);}
			throw new KeyStoreException(e.toString());
		}
		
		if(KeyStoreServiceFrame.inDebug()) {KeyStoreServiceFrame.dump("createNewPSEView() } ok ");}
	}

	/**
	 * Helper method creating keystore view for PSE content.
	 */
	private final static void create_pse_view(String pseViewName, String location, String description) throws KeyStoreException {
		
		Properties p = new Properties();
		// pse_location is the marker that getPSEViewNames uses to recognise PSE views, and the
		// target file used by exportPSEViewToFile.
		p.put("pse_location", location);
		p.put("content_type", "pse_image");
		// The description is stored only when given; Properties rejects null values.
		if(description != null) {p.put("Z_DESCRIPTION", description);}		
		
		keystoreManager.createKeystoreViewEntry(pseViewName, p);
	}
	
	/**
	 * Helper method copying given content to a keystore view.
	 */
	private final static void load_content(String pseViewName, Object[][] initialContent) throws KeyStoreException {
		
		// Null content is a no-op, and so is an empty array.
		if(initialContent == null) return; // nothing to load
		
		for (int i = 0; i < initialContent.length; i++) {
			
			// Each row must hold a String alias at index 0 and a KeyStoreSpiEntry at index 1;
			// otherwise a ClassCastException stops loading at that row, and earlier rows stay
			// written.
			keystoreManager.writeEntry(pseViewName, (String)initialContent[i][0], (KeyStoreSpiEntry)initialContent[i][1]);
			
			if(KeyStoreServiceFrame.inDebug()) {
				KeyStoreServiceFrame.dump("  added entry["+i+"of "+initialContent.length+"]: "+initialContent[i][0]);
			}
		}
	}
	
	/**
	 *
	 * @return the answer of the registered callback, false if no callback is registered.
	 */
	public static boolean isPseProvider() {
		if(sslCallback == null) return false;
		return sslCallback.isPseProvider();
	}
	
}
