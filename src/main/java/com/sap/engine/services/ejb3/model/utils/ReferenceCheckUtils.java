/*
 * Checks a lookup string of the form ejb:/key=value, key=value and parses its pairs into a map.
 * checkCorrectEJBScheme passes the string to checkMandatoryEJBSchemeElements. That method removes
 * the prefix and parses the pairs with createNewStyleLookupProperties. It turns the parser's
 * IllegalArgumentException texts into keys of errorsFound, and checkCorrectEJBScheme turns the
 * recorded key into a ModelException. The static initializer fills the shared set of allowed keys
 * before any of this runs.
 */
package com.sap.engine.services.ejb3.model.utils;

import com.sap.engine.services.ejb3.model.impl.JNDIEnvRefImpl;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class ReferenceCheckUtils {
    /**
     * createNewStyleLookupProperties accepts only these keys when checkMandatoryEJBSchemeElements
     * calls it, and reports any other key as not allowed.
     */
    public static HashSet<String> allowedPropertyNamesForNewStyleLookups_InEJBAdministration = new HashSet<String>();

	
	public static String APP_NAME = "appName";
	public static String INTERFACE_NAME = "interfaceName";
	public static String JAR_NAME = "jarName";
	public static String BEAN_NAME = "beanName";
	public static String CLIENT_APP_NAME = "clientAppName";
	public static String INTERFACE_TYPE = "interfaceType";
	public static String BEAN_TYPE = "beanType";

	
	static {
		allowedPropertyNamesForNewStyleLookups_InEJBAdministration.add(APP_NAME);
		allowedPropertyNamesForNewStyleLookups_InEJBAdministration.add(INTERFACE_NAME);
		allowedPropertyNamesForNewStyleLookups_InEJBAdministration.add(JAR_NAME);
		allowedPropertyNamesForNewStyleLookups_InEJBAdministration.add(BEAN_NAME);
		allowedPropertyNamesForNewStyleLookups_InEJBAdministration.add(CLIENT_APP_NAME);
		allowedPropertyNamesForNewStyleLookups_InEJBAdministration.add(INTERFACE_TYPE);
		allowedPropertyNamesForNewStyleLookups_InEJBAdministration.add(BEAN_TYPE);
	}
	
	public static boolean checkCorrectEJBScheme(String scheme, JNDIEnvRefImpl element) throws ModelException{
				
		Map<String, String> errorsFound = new HashMap<String, String>();
		String result="";
		
		// A string without the prefix is not an error: false means this is not an EJB scheme,
		// while a malformed EJB scheme throws.
		if(!scheme.startsWith("ejb:/"))
		  return false;
		
	
		// Only the entries put into errorsFound are used here. Passing "" as result gives nothing
		// back, because strings are immutable, so the missing-element text travels in errorsFound
		// instead.
		ReferenceCheckUtils.checkMandatoryEJBSchemeElements(scheme, errorsFound, result);
			
		if (!errorsFound.isEmpty()) {
			String errorMessage = null;	

			// errorsFound never gets more than one key, because each parse failure returns before
			// the missing-element checks. So only one of these messages applies.
			if (errorsFound.containsKey("missingElements"))
				errorMessage = "The specified EJB scheme " + scheme + " in EJB reference " +  
				element + " is not legal. " +
						"It should have the following syntax: ejb:/appName=<app_name>, jarName=<jar_name>, " +
						"beanName=<bean_name>, " +
						"interfaceName=<interface_name>. " +
						"The missing properties are: " + errorsFound.get("missingElements");
			
			if(errorsFound.containsKey("moreThanOneEqual"))
				errorMessage = "The specified EJB scheme " + scheme + " in EJB reference " +
				element + " is not legal. " +
						"It should have the syntax: ejb:/appName=<app_name>, jarName=<jar_name>, " +
						"beanName=<bean_name>, " +
						"interfaceName=<interface_name>. " +
						"There are more '=' symbols in a key-value pair.";
			
			if(errorsFound.containsKey("missingEqual"))
				errorMessage = "The specified EJB scheme  " + scheme + " in EJB reference " +  
				element + " is not legal. " +
						"It should have the syntax: ejb:/appName=<app_name>,jarName=<jar_name>," +
						"beanName=<bean_name>," +
						"interfaceName=<interface_name>. " +
						"There is a key-value pair with a missing '=' symbol.";
			
			if(errorsFound.containsKey("property"))
				errorMessage = "The specified EJB scheme " + scheme + " in EJB reference " + 
				element + " is not legal. " +
						"It should have the syntax: ejb:/appName=<application_name>, jarName=<jar_name>, " +
						"beanName=<bean_name>, interfaceName=<interface_name>. " +
						"Property with key=" + errorsFound.get("property") + " is not allowed.";
			
			throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004070", "{0}", new Object[] {errorMessage}));
		}
		return true;
	}
	

	public static Map<String, String> checkMandatoryEJBSchemeElements(String scheme, Map<String, String> errorsFound, String result ){
		
		    // 5 is the length of "ejb:/", which checkCorrectEJBScheme has already found, so
		    // "ejb:/appName=a" leaves "appName=a".
		    final int EJB_SCHEME_LENGHT = 5;
			String jndiName1 = scheme.substring(EJB_SCHEME_LENGHT,scheme.length());
			
			Map<String, String> lookupProperties = new HashMap<String, String>();
	
				try { 
				lookupProperties = createNewStyleLookupProperties(jndiName1, scheme, allowedPropertyNamesForNewStyleLookups_InEJBAdministration);
			} catch (IllegalArgumentException e){
					String message = e.getMessage();
					
					// These substring tests must match the texts thrown by
					// createNewStyleLookupProperties. A message none of them recognize falls
					// through with an empty map, and all four keys are then reported missing.
					if (message.contains("more than one '='")){
						errorsFound.put("moreThanOneEqual", "");
						return lookupProperties;
					} else {
						if (message.contains("missing '='")){
							errorsFound.put("missingEqual", "");
							return lookupProperties;
						} else {
							if (message.contains("property with key")){
								// Pulls the key between the last ", property with key=" and the last
								// " is not allowed. " after it; for "property with key=foo is not
								// allowed" this gives "foo".
								int keyEnd = message.lastIndexOf(" is not allowed. ");
								String key = message.substring(message.lastIndexOf(", property with key=", keyEnd) + ", property with key=".length(), keyEnd);
								errorsFound.put("property", key);
								return lookupProperties;
							}
						}
					}
			}
			
				// For the app, jar and bean names, a key whose value is empty counts as missing. A
				// value is empty only when it was blank, such as "appName= ", because the parser
				// trims it.
				if (!lookupProperties.containsKey(APP_NAME) || lookupProperties.get(APP_NAME).equals("")) {
					result+= " " + APP_NAME + "=<application_name>";
				}
				
				if (!lookupProperties.containsKey(JAR_NAME) || lookupProperties.get(JAR_NAME).equals("")) {
					result+= " " + JAR_NAME + "=<jar_name>";
				}
				
				if (!lookupProperties.containsKey(BEAN_NAME) || lookupProperties.get(BEAN_NAME).equals("")) {
					result+= " " + BEAN_NAME + "=<bean_name>";
				}
				
				// interfaceName is checked only for presence, so an empty value passes.
				if (!lookupProperties.containsKey(INTERFACE_NAME)) {
					result+= " " + INTERFACE_NAME + "=<interface_name>";
				}

				// For example, "ejb:/appName=a, beanName=b" leaves result as " jarName=<jar_name>
				// interfaceName=<interface_name>".
				if (!result.equals("")){	
					errorsFound.put("missingElements", result);
				}
		return lookupProperties;
	}
	

	//Input argument jndiName contains"ejb:/" prefix
	 public static Map<String, String> createNewStyleLookupProperties(String jndiName1, String jndiName, HashSet<String> allowedKeys){

			// StringTokenizer skips empty pieces, so "a=1,,b=2" gives two pairs, and a bare
			// "ejb:/" gives an empty map.
			StringTokenizer nameST = new StringTokenizer(jndiName1, ",");
			
	        List<String> tokens = new ArrayList<String>();
			while (nameST.hasMoreTokens()){
				tokens.add(nameST.nextToken().trim());
			}

			Map<String, String> lookupProperties = new HashMap<String, String>();
			int tokensCount = tokens.size();
			try {
				for (int i=0; i<tokensCount;i++){
					String key_value = tokens.get(i);
					// Adjacent '=' characters merge into one delimiter, so "appName==x" parses as
					// appName with value x, while "a=b=c" leaves a third token and is rejected.
					StringTokenizer key_value_ST = new StringTokenizer(key_value, "=");
					String key = key_value_ST.nextToken().trim();
					// "appName" or "appName=" has no second token, so nextToken throws
					// NoSuchElementException, which is reported below as a missing '='.
					String value = key_value_ST.nextToken().trim();
					if (key_value_ST.hasMoreTokens()){
						throw new IllegalArgumentException("Incorrect lookup String: " + jndiName + 
							", there are more than one '=' symbol in some of the key-value pair.");
					}
					// The '=' count is checked before the key, so "foo=a=b" is reported as too
					// many '=' and not as a disallowed key.
					if (!allowedKeys.contains(key)){
	                    throw new IllegalArgumentException("Incorrect lookup String: " + jndiName + ", " +
	                    		"property with key=" + key + " is not allowed. Available properties are " + allowedKeys + ".");
					}

					// A repeated key keeps the value from its last occurrence.
					lookupProperties.put(key, value);
				}
				return lookupProperties;
			} catch (NoSuchElementException e){
				throw new IllegalArgumentException("Incorrect lookup String: " + jndiName + ", there is incorrect key-value pair with missing '=' symbol.");	
			}							
		}
}
