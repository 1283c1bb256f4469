package com.sap.engine.services.keystore.impl;

import com.sap.engine.services.keystore.exceptions.BaseParameterException;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.jmx.bean.KeystoreManager;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.tc.logging.SimpleLogger;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Enumeration;
import java.util.Properties;

/**
 * <p>
 * Provides utility methods for parameter and data checks and conversions.
 * </p>
 * <p>
 * View names, entry aliases and property keys/values are encoded before they are passed
 * to the underlying keystore manager: each forbidden character is replaced by '$' followed
 * by its index in the forbidden characters array, and each '$' is doubled.
 * </p>
 */
public class ParameterChecker extends AbstractKeystoreManager {

	/**
	 * <p>
	 * The characters listed below cannot be used in key/value pairs of Keystore View properties and in alias.
	 *
	 * For each character in the array its position is the digit written after '$' in the encoded form.
	 *
	 * </p>
	 */
	private final static char[] FORBIDDEN_CONFIGNAME_CHARS = { '%', '[',  ']',  '#', '/' , '"' ,'{' , '}' , ':' , ' ' };



	private AbstractKeystoreManager	keystoreManager;

	/** JMX implementation object */
	private 	KeystoreManager jmxSupport = null;


	/**
	 * <p>
	 * Injects reference to JMX layer service API implementation object.
	 * Such an injection is necessary for creating/deleting particular keystorage views delivered to JMX layer for manipulation via MBeans.
	 * </p>
	 *
	 *
	 * @param manager
	 */
	public void setJMXLayerAPI(KeystoreManager manager) {
		jmxSupport = manager;

	}

	public void checkPermission(String[] params) throws KeyStoreException {
		keystoreManager.checkPermission(params);
	}


	public ParameterChecker(AbstractKeystoreManager keystoreManager) {
		this.keystoreManager = keystoreManager;

	}

	/**
	 * <p>
	 * Stops the underlying keystore manager.
	 * </p>
	 *
	 *
	 */
	public void stop() {
		keystoreManager.stop() ;
	}

	/**
	 * <p>
	 * Returns a KeyStore instance associated with given name.
	 * </p>
	 *
	 *
	 * @param keystore_view_name the name of Keystore View.
	 */

	public KeyStore getKeystore(String keystore_view_name) throws KeyStoreException {
		String encoded_view_name = checkViewName(keystore_view_name);
		return keystoreManager.getKeystore(encoded_view_name);
	}


	/**
	 * <p>
	 *  Checks If a keystore view with given name exists.
	 *  If name is NULL, a NULL PointerException is thrown.
	 * </p>
	 *
	 *
	 * @param keystore_view_name the Keystore view name.
	 */
	public boolean existKeystoreView(String keystore_view_name) throws KeyStoreException {
		if(keystore_view_name.equals("DEFAULT")){ return true;} 	// DEFAULT VIEW ALWAYS EXISTS
		String encoded_view_name = checkViewName(keystore_view_name);
		return keystoreManager.existKeystoreView(encoded_view_name);
	}


	/**
	 * <p>
	 * Returns Keystore View content as a table, where each row is View entry description.
	 * The first column of each row holds the alias of the entry.
	 * </p>
	 *
	 *
	 * @param keystore_view_name the name of the KeystoreView.
	 */
	public Object[][] getContent(String keystore_view_name) throws KeyStoreException {


		String encoded_view_name = checkViewName(keystore_view_name);

		Object[][] content = keystoreManager.getContent(encoded_view_name);
		for(int i = 0 ; i < content.length ; i++ ){
			content[i][0] =  decode((String) content[i][0]);
		}

		return content;

	}

	/**
	 * <p>
	 * Returns boolean value determining is keystorage view secure. (does it demands passwords).
	 * </p>
	 *
	 *
	 * @param keystore_view_name the keystore view name.
	 *
	 */
	public boolean isSecureView(String keystore_view_name)  throws	KeyStoreException {

		String encoded_view_name = checkViewName(keystore_view_name); 	// CHECK VIEW NAME


		return keystoreManager.isSecureView(encoded_view_name) ;

	}
	/**
	 * <p>
	 * Checks does an entry with given alias exists in the given by name keystorage view.
	 * </p>
	 *
	 *
	 * @param keystore_view_name	 alias of keystroage view,
	 * @param alias 	 alias of entry.
	 */
	public boolean exists(String keystore_view_name, String alias) throws KeyStoreException {

		String encoded_view_name = checkViewName(keystore_view_name);  	// CHECK VIEW NAME
		String encoded_entry_name =  checkEntryName(alias);  			// CHECK ENTRY NANE

		return keystoreManager.exists(encoded_view_name, encoded_entry_name) ;
	}

	/**
	 * <p>
	 * Returns array of entries aliases in given keystore view.
	 * </p>
	 *
	 *
	 * @param keystore_view_name the name of the keystore view.
	 */
	public String[] aliases(String keystore_view_name) throws KeyStoreException {
		String encoded_view_name = checkViewName(keystore_view_name);  // CHECK NAME ENCODING  constraints

		return  decode(keystoreManager.aliases(encoded_view_name));
	}

	/**
	 * <p>
	 * Renames an entry in Keystore View. <br>
	 * First parameter is name of the keystore view which contains the entry.
	 * Seond pareter is name of the entry whish must be renamed,
	 * and third parameter is the new alias of the entry.
	 * After this method call is done, the entry is available only with the new alias.
	 * </p>
	 *
	 *
	 * @param keystoreViewAlias  name of keystore view which contains entry,
	 * @param oldEntryAlias the old name of the entry which value is set to newEntryName;
	 * @param newEntryAlias new name of the entry.
	 */


	public void renameEntry(String keystoreViewAlias, String oldEntryAlias, String newEntryAlias) throws KeyStoreException {

		String encoded_view_name = checkViewName(keystoreViewAlias); 	// 		 CHECK VIEW NAME
		String encoded_old_alias = checkEntryName(oldEntryAlias); 		// 		 CHECK OLD ENTRY NANE
		String encoded_new_alias = checkEntryName(newEntryAlias); 		// 		 CHECK NEW ENTRY NANE

		keystoreManager.renameEntry(encoded_view_name, encoded_old_alias, encoded_new_alias);

	}

	public void deleteEntry(String keystore_view_name, String alias) throws KeyStoreException {

		String encoded_view_name = checkViewName(keystore_view_name);  	// 		 CHECK VIEW NAME
		String encoded_alias = checkEntryName(alias); 							     	// 		 CHECK ENTRY NANE

		keystoreManager.deleteEntry(encoded_view_name, encoded_alias);

	}

	/**
	 * <p>
	 * Returns the alias that corresponds to given KeyStoreEntrySpi in the given keystore view.
	 * </p>
	 *
	 *
	 * @param keystore_view_name the keystore view name.
	 * @param entry The KeyStoreEntrySpi.
	 */
	public String findAlias(String keystore_view_name, KeyStoreSpiEntry entry)
			throws KeyStoreException {

		// CHEK parameters:
		if(entry == null ){
			BaseParameterException bex = new BaseParameterException("invalid value passed for parameter - KeyStoreEntrySpi instance must not be NULL.");
			SimpleLogger.trace(300, KeyStoreServiceFrame.LOCATION, "findAlias: " + keystore_view_name +", "+ entry  );
			throw bex;

		}
		String encoded_view_name = checkViewName(keystore_view_name); 	// CHECK  CONSTRAINTS

		return decode(keystoreManager.findAlias(encoded_view_name, entry)) ;
	}

	/**
	 * <p>
	 * Reads a Keystoreview entry.
	 * </p>
	 *
	 *
	 * @param keystore_view_name
	 * @param alias
	 */
	public KeyStoreSpiEntry readEntry(String keystore_view_name, String alias) throws KeyStoreException {
		String encoded_view_name = checkViewName(keystore_view_name);  		// 		 CHECK  CONSTRAINTS
		String encoded_alias = checkEntryName(alias);

		return  keystoreManager.readEntry(encoded_view_name, encoded_alias);
	}

	/**
	 * <p>
	 * Returns number of keystore view entries.
	 * </p>
	 *
	 *
	 * @param keystore_view_name name of keystoreview.
	 */

	public int size(String keystore_view_name)  throws KeyStoreException {

		String encoded_view_name = checkViewName(keystore_view_name);  // 		 CHECK  CONSTRAINTS

		return keystoreManager.size(encoded_view_name);
	}

	/**
	 * <p>
	 * Persists a given keystore view entry.
	 * </p>
	 *
	 *
	 * @param keystore_view_name name of keystore view where entry should be persisted,
	 * @param entry the entry to be persisted,
	 * @param alias the alias that should be given to the persisted entry.
	 */

	public void writeEntry(String keystore_view_name, String alias, KeyStoreSpiEntry entry)
			throws KeyStoreException {

		// CHEK parameters:
		if(entry == null ){
			BaseParameterException bex = new BaseParameterException("invalid value passed for parameter - KeyStoreEntrySpi instance must not be NULL.");
			KeystoreResourceAccessor.trace(300, "writeEntry: " + keystore_view_name +", "+  alias  + ", " + entry );
			throw bex;
		}


		String encoded_view_name = checkViewName(keystore_view_name); 			// 		 CHECK  CONSTRAINTS
		String encoded_alias = checkEntryName(alias);

		keystoreManager.writeEntry(encoded_view_name, encoded_alias, entry);
	}

	/**
	 * <p>
	 * Determines does given entry in the given keystore view is KeyEntry.
	 * </p>
	 *
	 *
	 * @param keystore_view_name the name keystore view.
	 * @param alias alias of the entry.
	 */


	public boolean isKeyEntry(String keystore_view_name, String alias)
			throws KeyStoreException {
		String encoded_view_name = checkViewName(keystore_view_name); 	// 		 CHECK  CONSTRAINTS
		String encoded_alias = checkEntryName(alias);


		return keystoreManager.isKeyEntry(encoded_view_name,  encoded_alias);
	}


	/**
	 * <p>
	 *  Returns array of names of keystore views.
	 * </p>
	 *
	 *
	 * @throws KeyStoreException
	 */
	public String[] getKeystoreViewNames()
			throws KeyStoreException {

			return  decode(keystoreManager.getKeystoreViewNames());

	}

	/**
	 * <p>
	 *  Creates a keystore view with the given alias and properties
	 *  and registers an MBean for it.
	 * </p>
	 *
	 *
	 * @param keystore_view_alias name of the keystore.
	 * @param properties Properties Object instance containing properties of the keystore.
	 */
	public void createKeystoreViewEntry(String keystore_view_alias, java.util.Properties properties )
			throws KeyStoreException {

		if(properties == null){
			properties= new Properties();
		}
		/*
		 * Check views allowed names :
		 */
		String encoded_view_name = checkViewName(keystore_view_alias);


		keystoreManager.createKeystoreViewEntry( encoded_view_name, properties);

		try{
			jmxSupport.registerMBeanForNewView(keystore_view_alias) ;
		}catch(Exception e){
			/*
			 *  Exceptions thrown by the MBeanServer are ignored.
			 */

		}


	}
	/**
	 * <p>
	 *  Deletes whole keystore view, with all its inner data.
	 * </p>
	 *
	 *
	 * @param keystore_view_alias of the keystoreview
	 */
	public void destroyKeystoreViewEntry(String keystore_view_alias)
			throws KeyStoreException {


		String encoded_view_name = checkViewName(keystore_view_alias);
		keystoreManager.destroyKeystoreViewEntry(encoded_view_name);

		try{
			jmxSupport.unregisterMBeanForDeletedView(keystore_view_alias);
		}catch(Exception e){
			/*
			 *  Exceptions thrown by the JMX MBeanServer are ignored.
			 */

		}

	}

	/**
	 * <p>
	 *  Returns Properties associated with attributes of the keystore view.
	 * </p>
	 *
	 *
	 * @param keystore_view_name for which the information must be found.
	 */
	public Properties getKeystoreViewProperties(String keystore_view_name)
			throws KeyStoreException {

		String encoded_view_name = checkViewName(keystore_view_name);

		return  decode(keystoreManager.getKeystoreViewProperties( encoded_view_name));
	}

	/**
	 * <p>
	 *  removes property from the keystore view. Proeprty is identified by given key.
	 * </p>
	 *
	 *
	 * @param keystore_view keysotre view alias, which property should be removed.
	 * @param key of the property to be removed.
	 */
	public void removeProperty(String keystore_view, String key)
			throws KeyStoreException {

		if(key == null)
		{
			BaseParameterException bex = new BaseParameterException("Cannot perform operation - property key of view [{0}] must be not NULL.", new Object[] { keystore_view });
			KeystoreResourceAccessor.trace(300, "removeProperty:" + keystore_view +", " + key  );
			throw bex;

		}

		String encoded_view_name = checkViewName(keystore_view);
		String encoded_key = checkViewName(key);

		keystoreManager.removeProperty(encoded_view_name, encoded_key);

	}

	/**
	 * <p>
	 *  adds property to the keystore view.Properties are identified by given key.
	 * </p>
	 *
	 *
	 *
	 * @param keystore_view for which the property should be added.
	 * @param key identifying property within its view.
	 * @param value for the property.
	 */

	@SuppressWarnings("unchecked")
	public void setProperty(String keystore_view, String key, String value)
			throws KeyStoreException {

		if(key == null){
			BaseParameterException bex = new BaseParameterException("Cannot perform operation - property key of view [{0}] must be not NULL.", new Object[] { keystore_view, key, value});
			KeystoreResourceAccessor.trace(300,"Cannot perform operation - property key of view [{0}] must be not NULL.", new Object[] { keystore_view });
			throw bex;
		}
		if(value == null){
			BaseParameterException bex = new BaseParameterException("Cannot perform operation; property value of view [{0}] with a key [{1}] cannot be null.", new Object[] { keystore_view, key, value});
			KeystoreResourceAccessor.trace(300, "setProperty: " + keystore_view +", "+key+", "+ value );
			throw bex;
		}
		String encoded_view_name = checkViewName(keystore_view);
		String encoded_key =  encode(key);
		String encoded_value = encode(value);

		keystoreManager.setProperty(encoded_view_name,  encoded_key, encoded_value);


	}

	/**
	 * <p>
	 *   Returns proeprty associated with the keystore view. Proeprty is identified by given key.
	 * </p>
	 *
	 *
	 * @param keystore_view for which the key is searched.
	 * @param key of the proeprty to be returned.
	 */
	public String getProperty(String keystore_view, String key)
			throws KeyStoreException{

		if(key == null){
			BaseParameterException bex = new BaseParameterException("Cannot perform operation - property key of view [{0}] must be not NULL.", new Object[] { keystore_view, key});
			KeystoreResourceAccessor.trace(300, "getProperty: " + keystore_view +", " + key  );
			throw bex;
		}

		String encoded_view_name = checkViewName(keystore_view);
		String encoded_key = encode(key) ;

		return decode(keystoreManager.getProperty(encoded_view_name, encoded_key)) ;
	}

	/* <description>
	 *     "DEFAULT" view is not encoded, i.e. the view name remains logical.
	 * </description>
	 */ 
	static final BaseParameterException NULL_VIEW_NAME_EXC = new BaseParameterException("invalid value passed for parameter - keystore view name must not be NULL");

	public static  final synchronized String checkViewName(final String name )   throws KeyStoreException{

		if(name == null){
			NULL_VIEW_NAME_EXC.fillInStackTrace();
			throw NULL_VIEW_NAME_EXC;
		}
		if ("DEFAULT".equals(name)) {
			return name;
		} else {
			return encode(name);
		}



	}

	static final BaseParameterException NULL_ENTRY_NAME_EXC = new BaseParameterException("invalid value passed for parameter - KeyStoreEntrySpi alias must not be NULL.");
	public static  final synchronized String checkEntryName(final String name  )   throws KeyStoreException{

		if(name == null){
			NULL_ENTRY_NAME_EXC.fillInStackTrace();
			throw NULL_ENTRY_NAME_EXC;

		}
		return encode(name);

	}



	public static String encode( String in) {


		if ((in == null) || (in.trim().equals(""))){
			return in;
		}

		StringBuilder temp = new StringBuilder(in.length() * 2);
		char ch = Character.MAX_VALUE;
		int illegalCharPos = -1;

		for (int i = 0; i < in.length(); i++) {
			ch = in.charAt(i);

			illegalCharPos = lookup_Forbiden_char(ch);
			if (illegalCharPos == -1) {
				/*
				 * <description> keep on escaping all occurances of '$' symbol with double - $$
				 *        Example:    $5415H = $$5415H . </description>
				 */
				if (ch == '$')
					temp.append("$$");
				else {
					temp.append(ch);
				}
			} else {
				temp.append("$");
				temp.append(illegalCharPos);
			}
		}

		String result = temp.toString();

		return result;
	}

	private static int lookup_Forbiden_char(char ch) {
		switch (ch) {
		case '[':
			return 1;
		case ']':
			return 2;
		case '#':
			return 3;
		case '/':
			return 4;
		case '"':
			return 5;
		case '{':
			return 6;
		case '}':
			return 7;

		case ':':
			return 8;
		case ' ':
			return 9;
		case '%':
			return 0;
		}

		return -1;
	}
	/** <description>  Performs a linear scan of the FORBIDDEN CHARS array. </description> */
	private static int lookup_Forbiden_char1(char ch) {
		for (int i = 0; i < FORBIDDEN_CONFIGNAME_CHARS.length; i++)
			if (FORBIDDEN_CONFIGNAME_CHARS[i] == ch)
				return i;
		return -1;
	}

	/**
	 * <p>
	 * Performs per element call the encode(String) method.
	 * <br> Overrides array with the encoded elements.
	 * </p>
	 * @param plainItems - the items to be encoded
	 */
	public static String[] encode(String[] plainItems){

		if(plainItems == null){return plainItems;}

		for(int i =0; i< plainItems.length ; i++){
			plainItems[i] = encode(plainItems[i]);
		}
		return plainItems;
	}

	/**
	 * <p>
	 * Performs per element call the decode(String[]) method.
	 * <br> Overrides array with the decoded elements.
	 * </p>
	 * @param encodedItems - the encoded items to be decoded.
	 */
	public static String[][] decode(String[][] encodedItems)throws BaseParameterException{

		if(encodedItems == null){return encodedItems;}

		for(int i =0; i< encodedItems.length ; i++){
			encodedItems[i] = decode(encodedItems[i]);
		}
		return encodedItems;
	}

	@SuppressWarnings("unchecked")
	public static Properties decode(Properties properties) throws BaseParameterException{

		Properties result = new Properties();
		Enumeration keys = properties.keys();
		String key = null ;
		String value = null;
		while(keys.hasMoreElements()){
			key = (String)keys.nextElement();
			value = (String)properties.get(key);

			result.put(decode(key), decode(value));

		}
		return result;

	}
	/**
	 * <p>
	 * Performs per element call the decode(String) method.
	 * <br> Overrides array with the decoded elements.
	 * </p>
	 * @param encodedItems - the encoded items to be decoded.
	 */
	public static String[] decode(String[] encodedItems)throws BaseParameterException{

		if(encodedItems == null){return encodedItems;}

		for(int i =0; i< encodedItems.length ; i++){
			encodedItems[i] = decode(encodedItems[i]);
		}
		return encodedItems;
	}

	/** <summary>
	 * @param in - the text encoded by {@link #encode(String)}.
	 * ret text - the decoded text; on malformed input the part decoded so far.
	 * </summary>
	 */
	public static String decode( String in) {
		// null and empty input is returned unchanged
		if (in == null || in.length() == 0) {return in;}

		StringBuilder out = new StringBuilder(in.length());
		int i=0;
		char thisChar ='\0', nextChar = '\0';
		try {
			while (i < in.length()) {
				thisChar = in.charAt(i);
				if (thisChar == '$') {
					nextChar = in.charAt(i + 1);

					if (nextChar == '$') {
						out.append('$');
					} else {
						out.append(FORBIDDEN_CONFIGNAME_CHARS[Character.getNumericValue(nextChar)]);
					}
					i +=2;
				} else {
					out.append(thisChar);
					i++;
				}
			}
		} catch (Exception e) {
			SimpleLogger.traceThrowable(500,KeyStoreServiceFrame.LOCATION, e, "ASJ.key.sv0018",
					"input[{0}], i: {1}, thisChar: {2}, nextChar: {3}", new Object[] {
					in, Integer.valueOf(i), Character.valueOf(thisChar) , Character.valueOf(nextChar)});
		}

		return out.toString();
	}

}
