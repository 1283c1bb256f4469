/*
 * Moves keystore views between a keystore manager and three stored forms: a binary content stream,
 * a Properties file, or a directory holding both as files named "content" and "properties". View
 * content travels as a Vector of two-element Object arrays {String alias, KeyStoreSpiEntry entry}.
 * exportContent or saveViewToStream build that vector with aliases and readEntry, storeView writes
 * it, loadView(InputStream) parses it back, and importContent or loadViewFromStream write it into
 * a view with writeEntry. In the stream each record is the alias, with '=' replaced by '\n', then
 * '=', then one entry encoded by RepositoryCoder, with no separator between records. Most
 * operations have overloads for AbstractKeystoreManager and KeystoreManagerWrapper, and
 * loadInitialViews creates views that do not exist yet from a PersistentContainer's entries.
 */
package com.sap.engine.services.keystore.impl.util;

import com.sap.engine.frame.state.PersistentContainer;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.impl.AbstractKeystoreManager;
import com.sap.engine.services.keystore.impl.coder.RepositoryCoder;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerWrapper;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.rmi.RemoteException;
import java.security.KeyStoreException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public class ViewUtility {

	/**
	 * The two file names a saved view directory holds; the load and save helpers append them to a
	 * directory path, or require them as the given file's name.
	 */
	public static final String CONTENT_FNAME    = "content"; 
	public static final String PROPERTIES_FNAME = "properties"; 

	private static final char EQUALS          = '=';

	/**
	 * This is what (char)stream.read() yields when read() returns -1 at end of stream, so it stops
	 * the alias loop in loadView.
	 */
	private static final char EOF             = '\uffff'; 

	
	/**
	 * Stands in for '=' inside a stored alias, because a raw '=' ends the alias; storeView writes
	 * '\n' for '=' and loadView turns '\n' back into '='.
	 */
	private static final char EQUALS_ESCAPE_CHAR = '\n'; 

	private static final String INITIAL_VIEW_NOT_CREATED                  = "initial_view_not_created";
	private static final String UNEXPECTED_PROBLEM_INITIAL_VIEWS_CREATION = "initial_views_creation_problem";

	private static final String AUTHORIZATION_DESCRIPTOR_PREFIX = "authorization-descriptor.";

	
	/**
	 * Builds the creation properties for a view whose content is a PSE image, with the given
	 * location under "pse_location".
	 */
	public static final Properties getPSEViewCreateProperties(String pse_file_location) {
		Properties result = new Properties();
		result.put("content_type", "pse_image");
		result.put("pse_location", pse_file_location);		
		return result;
	}
	
	/**
	 * Produces "KEY_VIEW_ALIAS=<alias>;", the form that decodeViewSpecification takes apart.
	 */
	public static final String encodeViewSpecification(String keystoreViewAlias) {
		StringBuilder result = new StringBuilder();

	       result.append("KEY_VIEW_ALIAS");
           result.append('=');
           result.append(keystoreViewAlias);
           result.append(';');
		return result.toString();
	}
	
	// strips the leading "KEY_VIEW_ALIAS=" and the trailing ';'
	public static final String decodeViewSpecification(String viewSpecification) {
		// 15 is the length of "KEY_VIEW_ALIAS="; for "KEY_VIEW_ALIAS=abc;" (length 19) this is
		// substring(15, 18), giving "abc"; an input shorter than 16 chars throws
		// StringIndexOutOfBoundsException.
		return  viewSpecification.substring(15, (viewSpecification.length()) - 1);
	}

	
	/**
	 * Reads records while available() reports bytes left and returns them as {alias, entry} arrays
	 * in stream order.
	 */
	public static final Vector loadView(InputStream stream) throws IOException, KeyStoreException {
		StringBuilder buff                   = null;
		KeyStoreSpiEntry entry               = null;
		Vector result                        = new Vector();

		while(stream.available() > 0) {
			buff                             = new StringBuilder(25);

			// Each byte read becomes one char; the loop ends at '=' or at end of stream, and it
			// consumes the '=', so the stream is left at the start of the entry.
			for(char ch = (char)stream.read(); 
				( (ch != EOF) && (ch != EQUALS) );
				ch = (char)stream.read()) {
				buff.append(ch == EQUALS_ESCAPE_CHAR ? EQUALS : ch);
			}
			// A KeyStoreException or IOException from decoding aborts the whole load, so no
			// partial vector is returned.
			try {
				entry                   = loadEBSDKSEntry(stream);
				result.add(new Object[]{buff.toString(), entry});
			} catch(KeyStoreException e) {
				throw e;
			}
		}
		return result;
	}

	/**
	 * Accepts either the view directory, whose "properties" file is then read, or that file
	 * itself; any other file name fails before anything is opened.
	 */
	public static final Properties loadProperties(File f) throws IOException {
		Properties result                        = new Properties();

		if(f.isDirectory()) {
			f                        = new File(f.getCanonicalPath()+File.separator+PROPERTIES_FNAME);
		} else if(!f.getName().equals(PROPERTIES_FNAME)){
			throw new IOException("Wrong file name specified - expecting ["+PROPERTIES_FNAME+"], received ["+f.getName()+"]");
		}
		
		FileInputStream in = new FileInputStream(f);
		try {
			result.load(in);
		} finally {
			in.close();
		}
		return result;
	}

	/**
	 * Uses the same path rule as loadProperties; the file is created or overwritten.
	 */
	public static final void saveProperties(Properties p, File f) throws IOException {
		if(f.isDirectory()) {
			f                        = new File(f.getCanonicalPath()+File.separator+PROPERTIES_FNAME);
		} else if(!f.getName().equals(PROPERTIES_FNAME)){
			throw new IOException("Wrong file name specified - expecting ["+PROPERTIES_FNAME+"], received ["+f.getName()+"]");
		}
		// The output stream is closed once the properties are stored.
		FileOutputStream out = new FileOutputStream(f);
		try {
			p.store(out, "");
		} finally {
			out.close();
		}
	}

	
	/**
	 * Uses the same path rule with the "content" file; the stream is parsed by
	 * loadView(InputStream) and closed even if parsing fails.
	 */
	public static final Vector loadContent(File f) throws IOException, KeyStoreException {
		if(f.isDirectory()) {
			f                        = new File(f.getCanonicalPath()+File.separator+CONTENT_FNAME);
		} else if(!f.getName().equals(CONTENT_FNAME)){
			throw new IOException("Wrong file name specified - expecting ["+CONTENT_FNAME+"], received ["+f.getName()+"]");
		}
		FileInputStream in = new FileInputStream(f);
		try {
			return loadView(in);
		} finally {
			in.close();
		}
	}

	/**
	 * Writes the vector with storeView into the "content" file, replacing what was there.
	 */
	public static final void saveContent(Vector content, File f) throws IOException, KeyStoreException {
		if(f.isDirectory()) {
			f                        = new File(f.getCanonicalPath()+File.separator+CONTENT_FNAME);
		} else if(!f.getName().equals(CONTENT_FNAME)){
			throw new IOException("Wrong file name specified - expecting ["+CONTENT_FNAME+"], received ["+f.getName()+"]");
		}
		FileOutputStream out = new FileOutputStream(f);
		try {
			storeView(out, content);
		} finally {
			out.close();
		}
	}

	
	 /**
	  * The directory's own name becomes the view alias, and its content and properties files
	  * supply the data.
	  */
	 public static void loadView(KeystoreManagerWrapper km, File viewAsFile) throws IOException, KeyStoreException {
		Vector content = loadContent(viewAsFile);
		Properties props = loadProperties(viewAsFile);
		String viewName = viewAsFile.getName();
		loadView(km, viewName, content, props);
	}
	
	/**
	 * Writes the view's content and properties into the directory, then feeds the same data back through loadView, which on an
	 * existing view only resets its properties.
	 */
	public static void saveView(KeystoreManagerWrapper km, String viewAlias, File viewAsFile) throws IOException, KeyStoreException {
		Vector content = exportContent(km, viewAlias);
		Properties props = exportProperties(km, viewAlias);
		String viewName = viewAsFile.getName();
		// Needed because saveContent and saveProperties treat the path as a directory only if it
		// already is one, and otherwise reject a name other than "content" or "properties".
		viewAsFile.mkdirs();
		saveContent(content, viewAsFile);
		saveProperties(props, viewAsFile);
		loadView(km, viewName, content, props);
	}
	
	/**
	 * On an existing view only the properties are applied and the content is ignored; a new view
	 * is created with the properties and then filled entry by entry.
	 */
	public static void loadView(KeystoreManagerWrapper km, String alias, Vector content, Properties properties) throws RemoteException {
		if(km.existKeystoreView(alias)) {
			ViewUtility.importProperties(km, alias, properties);
		} else {
			km.createKeystoreView(alias, properties);
			ViewUtility.importContent(km, alias, content);
		}
	}

	
	/**
	 * Decodes exactly one entry at the stream's current position through RepositoryCoder.
	 */
	private static final KeyStoreSpiEntry loadEBSDKSEntry(InputStream stream) throws IOException, KeyStoreException {
		KeyStoreSpiEntry entry           = null;

		if(stream == null) {
			throw new IOException("NULL source input stream");
		}
		// An OutOfMemoryError while decoding is reported as a corrupt stream, so callers get an
		// IOException and not an Error; a null result is treated the same way.
		try {
			entry                        = RepositoryCoder.loadEntry(stream);
		} catch(OutOfMemoryError e) {
			throw new IOException("The source stream is corrupted - "+e);
		}
		if(entry != null) {
			return entry;
		} else {
			throw new IOException("The source input stream is corrupted - there is no keystore entry");
		}
	}

	
	/**
	 * Writes each {alias, entry} pair in vector order with no count or separator, so the reader
	 * depends on each entry's encoding to find where the next alias starts; the stream is flushed
	 * but left open.
	 */
	public static final void storeView(OutputStream stream, Vector viewContent) throws IOException, KeyStoreException {
		String alias                         = null;
		KeyStoreSpiEntry entry               = null;

		for(int i = 0; i < viewContent.size(); i ++) {
			alias                        = (String)((Object[])viewContent.get(i))[0];
			entry                        = (KeyStoreSpiEntry)((Object[])viewContent.get(i))[1];
			for(int k = 0; k < alias.length(); k ++) {
				char ch = alias.charAt(k);
				// OutputStream.write(int) keeps only the low 8 bits of each char.
				stream.write(ch == EQUALS ? (int)EQUALS_ESCAPE_CHAR : (int)ch);
			}
			stream.write((int)EQUALS);
			storeEBSDKSEntry(stream, entry);
		}
		stream.flush();
	}
	
	
	/**
	 * Rejects a null stream or entry before handing the encoding to RepositoryCoder.saveEntry.
	 */
	private static final void storeEBSDKSEntry(OutputStream stream, KeyStoreSpiEntry entry) throws KeyStoreException, IOException {
		if(stream == null) {
			throw new IOException("NULL target input stream");
		}
		if(entry == null) {
			throw new IOException("NULL keystore entry");
		}

		try {
			RepositoryCoder.saveEntry(entry, stream);
		} catch(KeyStoreException e) {
			throw e;
		}
	}
	
	
	/**
	 * Creates each view named by the container's entries that does not exist yet, skipping names
	 * that start with "authorization-descriptor."; failures are logged, never thrown.
	 */
	public static final void loadInitialViews(PersistentContainer persistentContainer, AbstractKeystoreManager localKeystoreManager) {
		try {
			String[] viewImageAliases = persistentContainer.listPersistentEntryNames(true);
			String fileName = null;
			InputStream fis = null;
			Vector content = null; 

			for(int i = 0; i < viewImageAliases.length; i ++) {
				// The stream is opened before the prefix and existence checks and is closed on
				// every path.
				fis = persistentContainer.getPersistentEntryStream(viewImageAliases[i], true);
				fileName = viewImageAliases[i];
				if(!fileName.startsWith(AUTHORIZATION_DESCRIPTOR_PREFIX)) {
					try {
						if(!localKeystoreManager.existKeystoreView(fileName)) {
							// This call runs before the content is read, so it has already taken
							// effect when a parse failure below is caught.
							localKeystoreManager.createKeystoreViewEntry(fileName, null);
							content = loadView(fis);
							fis.close();
							importContent(localKeystoreManager, fileName, content);
							KeystoreResourceAccessor.trace(300, "initial view ["+fileName+"] created.");
						}  else {
							KeystoreResourceAccessor.trace(300, "initial view ["+fileName+"] exists.");
						}
					} catch(Exception e) {
						// The failure for this view is logged and the loop goes on to the next
						// name.
						Object[] params = new String[] {fileName}; 
						SimpleLogger.log(400, KeyStoreServiceFrame.CATEGORY, KeyStoreServiceFrame.LOCATION, "ASJ.key.sv0021", "Initial view [{0}] not created", params);
						KeyStoreServiceFrame.LOCATION.traceThrowableT(400, "Initial view [{0}] not created", params, e);
					} finally {
						closeQuietly(fis);
					}
				} else {
					closeQuietly(fis);
				}
			}
		} catch(Exception e) {
			// Reached when listing the entries or opening a stream fails; the names after that
			// point are then not processed.
			SimpleLogger.log(400, KeyStoreServiceFrame.CATEGORY, KeyStoreServiceFrame.LOCATION, "ASJ.key.sv0022", "Unexpected problem while creating initial keystore views");
			SimpleLogger.traceThrowable(400, KeyStoreServiceFrame.LOCATION, "Unexpected problem while creating initial keystore views", e);
		}
	}



	/**
	 * Ignores a null stream and swallows an IOException from close.
	 */
	private static void closeQuietly(InputStream in) {
		if(in != null) {
			try { in.close(); } catch(IOException e) {}
		}
	}

	/**
	 * Writes each {alias, entry} pair into the view in vector order; the first failing writeEntry
	 * stops the loop, with earlier entries already written.
	 */
	public static final void importContent(AbstractKeystoreManager localKeystoreManager, String viewName, Vector content) throws KeyStoreException {
		Enumeration elements = content.elements();
		Object[] value = null;
		String alias = null;
		KeyStoreSpiEntry entry = null;
		
		while(elements.hasMoreElements()) {
			value = (Object[])elements.nextElement();
			alias = (String)value[0];
			entry = (KeyStoreSpiEntry)value[1];
			localKeystoreManager.writeEntry(viewName, alias, entry);
		}
	}

	
	/**
	 * Builds the {alias, entry} vector that storeView and importContent take, with one readEntry
	 * per alias, in the order aliases returns them.
	 */
	public static final Vector exportContent(AbstractKeystoreManager localKeystoreManager, String viewName) throws KeyStoreException {
		Vector              content = new Vector();
		String[]            aliases = localKeystoreManager.aliases(viewName);
		
		for(int i = 0; i < aliases.length; i ++) {
			content.add(new Object[] {aliases[i], localKeystoreManager.readEntry(viewName, aliases[i])});
		}
		return content;
	}


	
	/**
	 * Same as the AbstractKeystoreManager overload, but through the wrapper, whose calls throw
	 * RemoteException.
	 */
	public static final void importContent(KeystoreManagerWrapper localKeystoreManager, String viewName, Vector content) throws RemoteException {
		Enumeration elements = content.elements();
		Object[] value = null;
		String alias = null;
		KeyStoreSpiEntry entry = null;
		
		while(elements.hasMoreElements()) {
			value = (Object[])elements.nextElement();
			alias = (String)value[0];
			entry = (KeyStoreSpiEntry)value[1];
			localKeystoreManager.writeEntry(viewName, alias, entry);
		}
	}

	
	/**
	 * Wrapper counterpart of exportContent; saveView uses it to capture a view before writing it
	 * to disk.
	 */
	public static final Vector exportContent(KeystoreManagerWrapper localKeystoreManager, String viewName) throws RemoteException {
		Vector              content = new Vector();
		String[]            aliases = localKeystoreManager.aliases(viewName);
		
		for(int i = 0; i < aliases.length; i ++) {
			content.add(new Object[] {aliases[i], localKeystoreManager.readEntry(viewName, aliases[i])});
		}
		return content;
	}

	
	/**
	 * Sets the properties one call per key; each key must be a String or the cast fails.
	 */
	public static final void importProperties(KeystoreManagerWrapper localKeystoreManager, String viewName, Properties properties) throws RemoteException {
		Enumeration keys = properties.keys();
		String key = null;
		String value = null;
		
		while(keys.hasMoreElements()) {
			key = (String)keys.nextElement();
			value = (String)properties.get(key);
			// A missing value is sent as an empty string and not as null.
			value = (value == null) ? "" : value; 
			localKeystoreManager.setProperty(viewName, key, value);
		}
	}


	public static final Properties exportProperties(KeystoreManagerWrapper localKeystoreManager, String viewName) throws RemoteException {
		return localKeystoreManager.getKeystoreViewProperties(viewName);
	}

	public static final Properties exportProperties(AbstractKeystoreManager localKeystoreManager, String viewName) throws KeyStoreException {
		return localKeystoreManager.getKeystoreViewProperties(viewName);
	}

		
	/**
	 * Opens the file, creating or truncating it; saveViewToStream closes it.
	 */
	public static final void saveViewToFile(String file, String viewName, 
											AbstractKeystoreManager keystoreManager) throws KeyStoreException, IOException {
		FileOutputStream fos = new FileOutputStream(file);
		saveViewToStream(fos, viewName, keystoreManager);
	}

	public static final void saveViewToFile(File file, String viewName, AbstractKeystoreManager keystoreManager) throws KeyStoreException, IOException {
		FileOutputStream fos = new FileOutputStream(file);
		saveViewToStream(fos, viewName, keystoreManager);
	}

	/**
	 * The 10000-byte capacity only sizes the first buffer, which grows as needed; closing a
	 * ByteArrayOutputStream does not affect toByteArray.
	 */
	public static final byte[] saveViewToByteArray(String viewName, AbstractKeystoreManager keystoreManager) throws KeyStoreException, IOException {
		ByteArrayOutputStream output = new ByteArrayOutputStream(10000);
		saveViewToStream(output, viewName, keystoreManager);
		return output.toByteArray();			
	}

	/**
	 * Reads every entry of the view before writing anything, then serialises them with storeView.
	 */
	public static final void saveViewToStream(OutputStream fos, String viewName, 
											  AbstractKeystoreManager keystoreManager) throws KeyStoreException, IOException {
		try {
			String[] aliases = keystoreManager.aliases(viewName);
			Vector content = new Vector();
			KeyStoreSpiEntry entry = null;
			
			for(int i = 0; i < aliases.length; i ++) {
				entry = keystoreManager.readEntry(viewName, aliases[i]);
				content.add(new Object[] {aliases[i], entry});
			}
			storeView(fos, content);
		} finally {
			// The stream passed in is always flushed and closed here, and an IOException from this
			// flush or close is ignored.
			try { fos.flush();
				  fos.close();
			} catch(IOException e) {}
		}
	}


	/**
	 * Unlike saveViewToFile, this method closes the stream itself, because loadViewFromStream
	 * leaves it open.
	 */
	public static final void loadViewFromFile(String file, String viewName, 
	                                		  AbstractKeystoreManager keystoreManager) throws KeyStoreException, IOException {
		FileInputStream input = new FileInputStream(file);
		try {
			loadViewFromStream(input, viewName, keystoreManager);
		} finally {
			input.close();
		}
	}

	public static final void loadViewFromFile(File file, String viewName, 
								AbstractKeystoreManager keystoreManager) throws KeyStoreException, IOException {
		FileInputStream input = new FileInputStream(file);
		try {
			loadViewFromStream(input, viewName, keystoreManager);
		} finally {
			input.close();
		}
	}
	
	/**
	 * A ByteArrayInputStream holds no resource, so it is not closed.
	 */
	public static final void loadViewFromByteArray(byte[] data, String viewName, 
	                         AbstractKeystoreManager keystoreManager) throws KeyStoreException, IOException {
		ByteArrayInputStream input = new ByteArrayInputStream(data);		
		loadViewFromStream(input, viewName, keystoreManager);
	}

	/**
	 * The stream is not closed here; the caller closes it.
	 */
	public static final void loadViewFromStream(InputStream fis, String viewName, 
											  AbstractKeystoreManager keystoreManager) throws IOException, KeyStoreException {
		// All records are parsed before the first write, so a corrupt stream writes nothing; a
		// failure while writing leaves the earlier entries in the view.
		try {
			Vector newEntries = loadView(fis);
			String alias = null;
			KeyStoreSpiEntry entry = null;
			Object[] current = null;
			
			for(int i = 0; i < newEntries.size(); i ++) {
				current = (Object[])newEntries.get(i);
						
				alias = (String)current[0];
				entry = (KeyStoreSpiEntry)current[1];
				keystoreManager.writeEntry(viewName, alias, entry);
			}
		} catch(Throwable e) {
			// Any Throwable, including KeyStoreException and Errors, becomes an IOException that
			// carries only the original's text.
			throw new IOException(e.toString());
		}
	}


}
