package com.sap.engine.services.ejb3.runtime.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

/**
 * Parses "ejb:/" lookup strings into properties and fills a JNDI Reference from them. Two
 * syntaxes: slash-separated positional, or comma-separated key=value.
 */
public class JNDIejbSchemeUtils {
	
	public static String EJB_SCHEME_PREFIX = "ejb";
	
	private static String PROVIDER_NAME = "providerName";
	private static String APP_NAME =  "appName";
	private static String CLIENT_APP_NAME =  "clientAppName";
	private static String INTERFACE_TYPE = "interfaceType";
	public static String INTERFACE_NAME = "interfaceName";
	private static String JAR_NAME = "jarName";
	private static String BEAN_NAME = "beanName";
	private static String BEAN_TYPE = "beanType";
	
	
	//The ordered array of keys for the old syntax similar to ejb:/providerName/appName/interfaceType/beanName/interfaceName	
	private static String[] KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_BACKWARD_COMPATIBLE = {
		PROVIDER_NAME, APP_NAME, INTERFACE_TYPE, BEAN_NAME, INTERFACE_NAME};
	//1 parameter
	private static String[] KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_NEW1 = {INTERFACE_NAME};
	//2 parameters
	private static String[] KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_NEW2 = {BEAN_NAME, INTERFACE_NAME};
	//4 parameters
	private static String[] KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_NEW3 = {PROVIDER_NAME, APP_NAME, BEAN_NAME, INTERFACE_NAME};
	
	/**
	 * providerName is not in this set, so it can be given only in the positional syntax.
	 */
	private static HashSet allowedPropertyNamesForNewStyleLookups;
    static{
    	allowedPropertyNamesForNewStyleLookups  = new HashSet();
    	allowedPropertyNamesForNewStyleLookups.add(APP_NAME);
    	allowedPropertyNamesForNewStyleLookups.add(CLIENT_APP_NAME);
    	allowedPropertyNamesForNewStyleLookups.add(INTERFACE_TYPE);
    	allowedPropertyNamesForNewStyleLookups.add(INTERFACE_NAME);
    	allowedPropertyNamesForNewStyleLookups.add(JAR_NAME);
    	allowedPropertyNamesForNewStyleLookups.add(BEAN_NAME);
    	allowedPropertyNamesForNewStyleLookups.add(BEAN_TYPE);
    }
    
	
	public static String getAppNameKey() {
		return APP_NAME;
	}
	
	public static String getClientAppNameKey() {
		return CLIENT_APP_NAME;
	}
	
	public static String getJarNameKey() {
		return JAR_NAME;
	}
	
	public static String getBeanNameKey() {
		return BEAN_NAME;
	}
	
	public static String getInterfaceNameKey() {
		return INTERFACE_NAME;
	}
	
	
	
	/**
	 * Environment keys dropped by cloneClientEnv so credentials are not passed on.
	 */
	private static final ArrayList names = new ArrayList(Arrays.asList(new String[]  {  "sap.security.callback.handler",
        																				  Context.SECURITY_PRINCIPAL,
        																				  Context.SECURITY_CREDENTIALS 
                                                                                  }
                                                                 )
                                                        );
	
	/**
	 * Returns a new table without any key in names and without String keys starting with
	 * "sap.security.credential."; a null env gives an empty table.
	 */
	public static final Hashtable cloneClientEnv(Hashtable env) {
		Hashtable envClone = new Hashtable();
		if (env != null) {
			String prefix = "sap.security.credential.";
			Set keySet = env.keySet();
			for (Iterator iter = keySet.iterator(); iter.hasNext();) {
				Object key = (Object) iter.next();
	    		if (!(key instanceof String) || !((String) key).startsWith(prefix)) { 
	    			if (!names.contains(key)) {
	    				envClone.put(key, env.get(key));  
	    			}
	    		} 
	    	}
		}    
    	return envClone;
    }

   
	/**
	 *  Only names starting with "ejb:/" are handled.
	 */
	public static boolean fillReferenceFromSchemeLookupString(String jndiName, Reference ref) {
		// Names without the prefix are left untouched and reported with false so the caller can
		// handle them otherwise.
		if (!jndiName.startsWith(EJB_SCHEME_PREFIX +":/" )) {
			return false;
		}
		
		//delegate to the first utility for the lookup properties creation
		Map lookupProperties = createLookupProperties(jndiName);
		//delegate to the method for filling the reference
		fillReferenceForResolving(lookupProperties, jndiName, ref);
		return true;
	}
	
	/** Creates a Map with the properties form the lookup String. 
	 * E.g. providerName/appName/remote/MyBean/MyInterface
	 *  or appName=MyApp, beanName=MyBean, interfaceName=MyInterface
	 * @param jndiName
	 * @return a Map with the lookup properties
	 */
	public static Map createLookupProperties(String jndiName){
		// strip the "ejb:/" prefix
		String jndiName1 = jndiName.substring(5, jndiName.length()); 
		
		Map lookupProperties = null;
		
		// Any '=' after the prefix selects the key=value syntax, even if slashes are also present.
		if (jndiName1.indexOf('=') != -1) {//this is a new style lookup
			lookupProperties = createNewStyleLookupProperties(jndiName1, jndiName);
		} else {//the old style lookup
			lookupProperties = createOldStyleLookupProperties(jndiName1, jndiName);
		}
		//mark as a scheme lookup for the further processing 
		lookupProperties.put("schemeLookup", "true");
		
		return lookupProperties;
	}
	
	/**
	 * Creates the reference following the given lookup String. As the precondition
	 * the lookup String must follow the proper syntax
	 * @param jndiName
	 * @return the created reference
	 */
	public static Reference createReferenceFromSchemeLookupString(String jndiName) {

		//Only names starting with "ejb:/" are accepted
		if (!jndiName.startsWith(EJB_SCHEME_PREFIX +":/" )) {
			throw new IllegalArgumentException("All lookups with the ejb "
					+ "scheme must start with 'ejb:' prefix, name=" + jndiName);
		}
		//delegate to the first utility for the lookup properties creation
		Map lookupProperties = createLookupProperties(jndiName);
		
		Reference ref = new Reference("EJB Reference");

		//delegate to the internal method for filling the Reference
		fillReferenceForResolving(lookupProperties, jndiName, ref);
		
		return ref;
	}
	/**
	 * Helper method that fills the reference with the lookup properties
	 * @param lookupProperties
	 * @param jndiName
	 * @param ref
	 * @return the filled reference
	 */
	private static Reference fillReferenceForResolving(Map lookupProperties, String jndiName, Reference ref) {
		// interfaceName is the only mandatory property; for example "ejb:/appName=A" fails here.
		String interfaceName = (String)lookupProperties.get(INTERFACE_NAME);
		if (interfaceName == null) {
			throw new IllegalArgumentException("The property " + INTERFACE_NAME + " is mandatory but is not presented in lookup String " + jndiName);
		}
		
		String interfaceType = "undetermined";
		if (lookupProperties.containsKey(INTERFACE_TYPE)) {
			interfaceType = (String)lookupProperties.get(INTERFACE_TYPE);
		}
		// The interface name is stored under an address whose type is the interface type itself,
		// e.g. "remote" -> "MyIf", or "undetermined" when no type was given.
		ref.add(new StringRefAddr("interfaceType", interfaceType));
		ref.add(new StringRefAddr(interfaceType, interfaceName));

		if (lookupProperties.containsKey(BEAN_NAME)) {
			String beanName = (String)lookupProperties.get(BEAN_NAME);
			ref.add(new StringRefAddr("ejb-link", beanName));
		}
		
		if (lookupProperties.containsKey(BEAN_TYPE)) {
			String beanType = (String)lookupProperties.get(BEAN_TYPE);
			ref.add(new StringRefAddr("ejb-ref-type", beanType));
		}
		
		if (lookupProperties.containsKey(APP_NAME)) {
			String appName = (String)lookupProperties.get(APP_NAME);
			ref.add(new StringRefAddr("appName", appName));
		}
		
		// clientAppName falls back to appName when not given explicitly.
		if (lookupProperties.containsKey(CLIENT_APP_NAME)) {
			String clientAppName = (String)lookupProperties.get(CLIENT_APP_NAME);
			ref.add(new StringRefAddr("clientAppName", clientAppName));
		} else if (lookupProperties.containsKey(APP_NAME)) {
			String appName = (String)lookupProperties.get(APP_NAME);
			ref.add(new StringRefAddr("clientAppName", appName));
		}
		
		if (lookupProperties.containsKey(JAR_NAME)) {
			String jarName = (String)lookupProperties.get(JAR_NAME);
			ref.add(new StringRefAddr("ejb-jar", jarName));
		}
				
		
		//mark the reference as coming from a scheme lookup
		ref.add(new StringRefAddr("schemeLookup", "true"));
		
		return ref;
	}
	
	/**
	 * 
	 * @param jndiName1 the name without the "ejb:/" prefix
	 * @param jndiName the full lookup name
	 * @return a Map with the lookup properties
	 */
	private static Map createOldStyleLookupProperties(String jndiName1, String jndiName) {
		StringTokenizer nameST = new StringTokenizer(jndiName1, "/");
		List tokens = new ArrayList();
		while (nameST.hasMoreTokens()) {
			tokens.add(nameST.nextToken().trim());
		}
		Map lookupProperties = new HashMap();
				
		//Different reading depending on the numbers of the parameters
		int tokensCount = tokens.size();
		
		// Five tokens: provider/app/type/bean/interface. Only indices 3 and 4 map straight to
		// keys; type is normalized and provider and app are joined, e.g. "p/a/remote/B/I" gives
		// appName "p/a".
		if (tokensCount == 5) {//this is the case of 5 properties
			for (int i = 4; i >= 3; --i) {//BEAN_NAME and INTERFACE_NAME are last, the other ones are combined separately
				String value = (String)tokens.get(i);
				lookupProperties.put(KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_BACKWARD_COMPATIBLE[i], value);
			}
			String interfaceType = (String)tokens.get(2);
			// Case is ignored on input, but the stored value is always lower case, and anything
			// else is rejected.
			if ("local".equalsIgnoreCase(interfaceType)) {
				interfaceType = "local";
			} else if ("remote".equalsIgnoreCase(interfaceType)) {
				interfaceType = "remote";
			} else if ("home".equalsIgnoreCase(interfaceType)) {
				interfaceType = "home";
			} else if ("local-home".equalsIgnoreCase(interfaceType)) {
				interfaceType = "local-home";
			} else {
				throw new IllegalArgumentException("The property " + INTERFACE_TYPE + "=" + 
						interfaceType + " contains inccorect value in lookup String " 
						+ jndiName + ". Possible values are: " + "local" + ", " 
						+ "remote" + ", " + "home" + ", " + "local-home");
			}
			lookupProperties.put(INTERFACE_TYPE, interfaceType);

			String appName = (String)tokens.get(0) + "/" + (String)tokens.get(1);
			lookupProperties.put(KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_BACKWARD_COMPATIBLE[1], appName);
		} else if (tokensCount == 4){//case with 4 properties
			for (int i = 3; i >= 2; --i) {//last will take INTERFACE_NAME
				String value = (String)tokens.get(i);
				lookupProperties.put(KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_NEW3[i], value);
			}
			String appName = (String)tokens.get(0) + "/" + (String)tokens.get(1);
			lookupProperties.put(KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_NEW3[1], appName);
		} else if (tokensCount == 2){//case with 2 properties
			for (int i = 1; i >= 0; --i) {//last will take INTERFACE_NAME
				String value = (String)tokens.get(i);
				lookupProperties.put(KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_NEW2[i], value);
			}
		} else if (tokensCount == 1){//case with 1 property
			for (int i = 0; i >= 0; --i) {//the only token is the INTERFACE_NAME
				String value = (String)tokens.get(i);
				lookupProperties.put(KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_NEW1[i], value);
			}
		}
		
		return lookupProperties; 
	}

	/**
	 * Creates a Map with the properties for a new style lookup. On the incorrect syntax throws an 
	 * exception with detailed description.
	 * @param jndiName1 the lookup name without the "ejb:/" prefix
	 * @param jndiName the full lookup name
	 * @return a Map with the lookup properties
	 */
	private static Map createNewStyleLookupProperties(String jndiName1, String jndiName) {
		// Empty pairs from consecutive commas are skipped by StringTokenizer.
		StringTokenizer nameST = new StringTokenizer(jndiName1, ",");
		List tokens = new ArrayList();
		while (nameST.hasMoreTokens()) {
			tokens.add(nameST.nextToken().trim());
		}
		Map lookupProperties = new HashMap();
		
		int tokensCount = tokens.size();
		try {
			for (int i = 0; i < tokensCount; ++i) {
				String key_value = (String)tokens.get(i);
				StringTokenizer key_value_ST = new StringTokenizer(key_value, "=");
				// A pair without '=' such as "beanName" makes the second nextToken throw, which is
				// mapped to the missing '=' message below; "a==b" also parses as a and b, since
				// the tokenizer skips empty tokens.
				String key = key_value_ST.nextToken().trim();
				String value = key_value_ST.nextToken().trim();
				if (key_value_ST.hasMoreTokens()) {
					throw new IllegalArgumentException("Incorrect lookup String: " + jndiName +
							", there are more than one '=' symbol in some of the key-value pair.");
				}
				//reject properties that are not in allowedPropertyNamesForNewStyleLookups
				if (! allowedPropertyNamesForNewStyleLookups.contains(key)) {
					throw new IllegalArgumentException("Incorrect lookup String: " + jndiName +
							", property with key=" + key + " is not allowed. Available properties are "
							+ allowedPropertyNamesForNewStyleLookups + ".");
				}
				// A repeated key keeps the last value.
				lookupProperties.put(key, value);
			}
			
			return lookupProperties;
		} catch (NoSuchElementException e) {
			throw new IllegalArgumentException("Incorrect lookup String: " + jndiName +
					", there is incorrect key-value pair with missing '=' symbol.");
		}
	}

	
}
