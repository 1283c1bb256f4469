/*
 * Turns "ejb:/" lookup strings into JNDI references and checks such strings when they are written
 * as mapped names. The part after the prefix is read either as comma-separated key=value pairs,
 * when it holds any '=', or as slash-separated positional parts, and either way becomes a String
 * map. fillReferenceForResolving then copies that map into StringRefAddr entries of a
 * javax.naming.Reference. checkCorrectEJBScheme reuses the key=value parser with a narrower key
 * set, collects problems in a map and reports them as one ModelException.
 * buildEJBSchemaFromDifferentParts does the reverse and writes such a string from its four main
 * parts.
 */
package com.sap.engine.services.ejb3.model.utils;

import com.sap.engine.services.ejb3.model.EJBSchemeDef;
import com.sap.engine.services.ejb3.model.impl.ModelException;
import com.sap.tc.logging.LoggingUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import javax.naming.Reference;
import javax.naming.StringRefAddr;

public class EJBSchemeUtils {

	/**
	 * Keys accepted when a scheme string is checked as a mapped name by
	 * checkMandatoryEJBSchemeElements; unlike the lookup set below it leaves out multipleResult
	 * and multipleResultSkipError, so those keys are rejected there.
	 */
	private static HashSet<String> allowedPropertyNamesForNewStyleLookups_InMappedName = new HashSet<String>();

	static {
		allowedPropertyNamesForNewStyleLookups_InMappedName.add("appName");
		allowedPropertyNamesForNewStyleLookups_InMappedName.add("interfaceName");
		allowedPropertyNamesForNewStyleLookups_InMappedName.add("jarName");
		allowedPropertyNamesForNewStyleLookups_InMappedName.add("beanName");
		allowedPropertyNamesForNewStyleLookups_InMappedName.add("clientAppName");
		allowedPropertyNamesForNewStyleLookups_InMappedName.add("interfaceType"); 
		allowedPropertyNamesForNewStyleLookups_InMappedName.add("beanType"); 
	}

	/**
	 * Keys accepted for real lookups through createLookupProperties; filled once at class load and
	 * only read afterwards.
	 */
	private static HashSet<String> allowedPropertyNamesForNewStyleLookups = new HashSet<String>();

	static {
		allowedPropertyNamesForNewStyleLookups.add("appName");
		allowedPropertyNamesForNewStyleLookups.add("interfaceName");
		allowedPropertyNamesForNewStyleLookups.add("jarName");
		allowedPropertyNamesForNewStyleLookups.add("beanName");
		allowedPropertyNamesForNewStyleLookups.add("clientAppName");
		allowedPropertyNamesForNewStyleLookups.add("interfaceType");
		allowedPropertyNamesForNewStyleLookups.add("beanType");
		allowedPropertyNamesForNewStyleLookups.add("multipleResult");
		allowedPropertyNamesForNewStyleLookups.add("multipleResultSkipError");
	}

	/**
	 * Splits on ',' and then on '=', trimming every piece, so "beanName = B , jarName=J" gives
	 * {beanName=B, jarName=J}. A repeated key keeps its last value, and an empty property part
	 * gives an empty map.
	 */
	private static Map<String, String> createNewStyleLookupProperties(String propertyPart, String jndiName, HashSet<String> allowedKeys) {
		StringTokenizer nameST = new StringTokenizer(propertyPart, ",");
		List<String> tokens = new ArrayList<String>();
		while (nameST.hasMoreTokens()) {
			tokens.add(nameST.nextToken().trim());
		}

		Map<String, String> lookupProperties = new HashMap<String, String>();

		int tokensCount = tokens.size();
		try {
			for (int i = 0; i < tokensCount; i++) {
				String keyValue = tokens.get(i);
				// StringTokenizer skips empty tokens, so a pair such as "key=" yields only one
				// token and the second nextToken throws NoSuchElementException, which is reported
				// below as a missing '='.
				StringTokenizer keyValueST = new StringTokenizer(keyValue, "=");
				String key = keyValueST.nextToken().trim();
				String value = keyValueST.nextToken().trim();
				if (keyValueST.hasMoreTokens()) {
					throw new IllegalArgumentException("Incorrect lookup String: " + jndiName + ", there are more than one '=' symbol in some of the key-value pair.");
				}
				// The key is checked only after the '=' count, so a pair with two '=' signs is
				// reported as such even when its key is also unknown.
				if (!allowedKeys.contains(key)) {
					throw new IllegalArgumentException("Incorrect lookup String: " + jndiName + ", property with key=" + key + " is not allowed. " + "Available properties are " + allowedKeys + ".");
				}
				lookupProperties.put(key, value);
			}
			return lookupProperties;
		} catch (NoSuchElementException nsee) {
			throw new IllegalArgumentException("Incorrect lookup String: " + jndiName + ", there is incorrect key-value pair with missing '=' symbol.");
		}
	}

	/**
	 * Only the prefix is checked here; parsing and the checks for mandatory and boolean properties
	 * happen in the two calls below, whose IllegalArgumentExceptions reach the caller unchanged.
	 */
	public static Reference createReferenceFromSchemeLookupString(String jndiName) {
		if (!(jndiName.startsWith("ejb:/"))) {
			throw new IllegalArgumentException("All lookups with the ejb scheme must start with 'ejb:' prefix, name=" + jndiName);
		}

		Map<String, String> lookupProperties = createLookupProperties(jndiName);
		Reference ref = new Reference("EJB Reference");
		fillReferenceForResolving(lookupProperties, jndiName, ref);
		return ref;
	}

	public static Map<String, String> createLookupProperties(String jndiName) {
		// Index 5 is the length of "ejb:/"; callers must already have checked that prefix, because
		// it is not checked here.
		String propertyPart = jndiName.substring(5, jndiName.length());
		Map<String, String> lookupProperties = null;
		if (propertyPart.contains("=")) {
			lookupProperties = createNewStyleLookupProperties(propertyPart, jndiName, allowedPropertyNamesForNewStyleLookups);
		} else {
			lookupProperties = createOldStyleLookupProperties(propertyPart, jndiName);
		}
		// The marker is added after parsing, so a key named schemeLookup in the string can never
		// override it.
		lookupProperties.put("schemeLookup", "true");
		return lookupProperties;
	}

	/**
	 * The order of checks matters: multipleResult is read first because it sets the default
	 * interface type further down, and multipleResultSkipError is accepted only next to it. Both
	 * must be exactly "true" or "false", with case respected.
	 */
	public static Reference fillReferenceForResolving(Map<String, String> lookupProperties, String jndiName, Reference ref) {
		ref.add(new StringRefAddr("schemeLookup", "true")); // used to identify this ref as coming from ejb: scheme processing

		boolean multiple = false;
		if (lookupProperties.containsKey("multipleResult")) {
			String multipleResult = lookupProperties.get("multipleResult");
			if (!(multipleResult.equals("true")) && !(multipleResult.equals("false"))) {
				throw new IllegalArgumentException("Possible values for multipleResult parameter of the EJB Lookup scheme are [true, false]. Actual value is " + multipleResult + " in lookup string " + jndiName);
			}
			multiple = multipleResult.equals("true");
			ref.add(new StringRefAddr("multipleResult", multipleResult));
		}
		if(lookupProperties.containsKey("multipleResultSkipError")) {
			if(!(lookupProperties.containsKey("multipleResult"))) {
				throw new IllegalArgumentException("The property multipleResultSkipError could be specified only in addition with  multipleResult property.");
			}
			String multipleResultSkipError = lookupProperties.get("multipleResultSkipError");
			if(!multipleResultSkipError.equals("true") && !multipleResultSkipError.equals("false")) {
				throw new IllegalArgumentException("Possible values for multipleResultSkipError parameter of the EJB Lookup scheme are [true, false]. Actual value is " + multipleResultSkipError + " in lookup string " + jndiName);
			}
			ref.add(new StringRefAddr("multipleResultSkipError", multipleResultSkipError));
		}

		// An old-style map holds interfaceName only if the EJBSchemeDef key arrays put it there; a
		// part count that the old-style parser does not handle leaves the map without it and fails
		// here.
		String interfaceName = lookupProperties.get("interfaceName");
		if (interfaceName == null) {
			throw new IllegalArgumentException("The property interfaceName is mandatory but is not presented in lookup String " + jndiName);
		}

		// determine the interface type
		String interfaceType = multiple ? "local" : "undetermined";
		if (lookupProperties.containsKey("interfaceType")) {
			interfaceType = lookupProperties.get("interfaceType");
		} 
		
		ref.add(new StringRefAddr("interfaceType", interfaceType));
		// The interface type doubles as the address type, so interfaceType=remote with
		// interfaceName=com.x.Foo adds ("interfaceType","remote") and then ("remote","com.x.Foo").
		ref.add(new StringRefAddr(interfaceType, interfaceName));

		if (lookupProperties.containsKey("beanName")) {
			String beanName = lookupProperties.get("beanName");
			ref.add(new StringRefAddr("ejb-link", beanName));
		}
		if (lookupProperties.containsKey("beanType")) {
			String beanType = lookupProperties.get("beanType");
			ref.add(new StringRefAddr("ejb-ref-type", beanType));
		}

		if (lookupProperties.containsKey("appName")) {
			String appName = lookupProperties.get("appName");
			ref.add(new StringRefAddr("appName", appName));
		}

		if (lookupProperties.containsKey("clientAppName")) {
			String clientAppName = lookupProperties.get("clientAppName");
			ref.add(new StringRefAddr("clientAppName", clientAppName));
		}
		else {
			if (lookupProperties.containsKey("appName")) {
				// add it as it is used to determine the client app name 
				String appName = lookupProperties.get("appName");
				ref.add(new StringRefAddr("clientAppName", appName));
			}
		}
	
		if (lookupProperties.containsKey("jarName")) {
			String jarName = lookupProperties.get("jarName");
			ref.add(new StringRefAddr("ejb-jar", jarName));
		} 
	
		return ref;
	}

	/**
	 * StringTokenizer drops empty parts, so "a//b" counts as two parts. Only counts of 1, 2, 4 and
	 * 5 are handled; any other count returns an empty map.
	 */
	private static Map<String, String> createOldStyleLookupProperties(String propertyPart, String jndiName) {
		StringTokenizer nameST = new StringTokenizer(propertyPart, "/");
		List<String> tokens = new ArrayList<String>();
		while (nameST.hasMoreTokens()) {
			tokens.add(nameST.nextToken().trim());
		}

		Map<String, String> lookupProperties = new HashMap<String, String>();

		int tokensCount = tokens.size();

		// For "ejb:/ear/app/Remote/jar/Bean" the parts are ear, app, Remote, jar and Bean: jar and
		// Bean go under the keys at positions 3 and 4, "Remote" becomes "remote", and "ear/app"
		// goes under the key at position 1.
		if (tokensCount == 5) {
			// backward-compatible case: the first two parts form the application name,
			// the third part is the interface type

			// set the values of the last two parts
			for (int i = 4; i >= 3; i--) {
				String value = tokens.get(i);
				lookupProperties.put(EJBSchemeDef.KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_BACKWARD_COMPATIBLE[i], value);
			}

			// set the interface type
			String interfaceType = tokens.get(2);
			// check it and normalize its case
			if ("local".equalsIgnoreCase(interfaceType)) {
				interfaceType = "local";
			} else if ("remote".equalsIgnoreCase(interfaceType)) {
				interfaceType = "remote";
			} else if ("home".equalsIgnoreCase(interfaceType)) {
				interfaceType = "home";
			} else if ("local-home".equalsIgnoreCase(interfaceType)) {
				interfaceType = "local-home";
			} else {
				throw new IllegalArgumentException("The property interfaceType=" + interfaceType + " contains inccorect value" + " in lookup String " + jndiName + ". Possible values are: " + "local" + ", " + "remote" + ", " + "home" + ", " + "local-home");
			}
			lookupProperties.put("interfaceType", interfaceType);

			String appName = tokens.get(0) + "/" + tokens.get(1);
			lookupProperties.put(EJBSchemeDef.KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_BACKWARD_COMPATIBLE[1], appName);
		} else if (tokensCount == 4) {
			// four parts without interface type: the first two form the application name

			// set the values of the last two parts
			for (int i = 3; i >= 2; i--) {
				String value = tokens.get(i);
				lookupProperties.put(EJBSchemeDef.KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_NEW3[i], value);
			}

			// set appName
			String appName = tokens.get(0) + "/" + tokens.get(1);
			lookupProperties.put(EJBSchemeDef.KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_NEW3[1], appName);
		} else if (tokensCount == 2) {
			// two parts, without appName and without interface type
			for (int i = 1; i >= 0; i--) {
				String value = tokens.get(i);
				lookupProperties.put(EJBSchemeDef.KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_NEW2[i], value);
			}
		} else if (tokensCount == 1) {
			// a single part, without appName and without interface type
			for (int i = 0; i >= 0; i--) {
				String value = tokens.get(i); // get(0)
				lookupProperties.put(EJBSchemeDef.KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_NEW1[i], value);	
			}
		}

		return lookupProperties;
	}
	
	/**
	 * Returns false for a string without the "ejb:/" prefix and true for one that passes.
	 * Otherwise it throws a ModelException with code ASJ.ejb.004070 that carries one message.
	 */
	public static boolean checkCorrectEJBScheme(String scheme, Object element) throws ModelException {
		Map<String, String> errorsFound = new HashMap<String, String>();
		String result = "";
		if (!scheme.startsWith("ejb:/")) {
			return false;
		} else {
			// Java strings are immutable, so result stays empty here; the list of missing elements
			// comes back only through errorsFound.
			checkMandatoryEJBSchemeElements(scheme, errorsFound, result);
			// checkMandatoryEJBSchemeElements returns right after storing a parse error and
			// records missing elements only when parsing succeeded, so errorsFound holds exactly
			// one of the four keys tested below.
			if (!errorsFound.isEmpty()) {
				String errorMessage = null;
				if (errorsFound.containsKey("missingElements")) { // appName, jarName, beanName, interfaceName
					errorMessage = "The specified EJB scheme " + scheme + " in EJB reference " + element + " is not legal. It should have the following syntax: " + "ejb:/appName=<app_name>, jarName=<jar_name>, beanName=<bean_name>, interfaceName=<interface_name>" + ". The missing properties are: " + errorsFound.get("missingElements");
				}
				if (errorsFound.containsKey("moreThanOneEqual")) {
					errorMessage = "The specified EJB scheme " + scheme + " in EJB reference " + element + " is not legal. It should have the syntax: " + "ejb:/appName=<app_name>, jarName=<jar_name>, beanName=<bean_name>, interfaceName=<interface_name>" + ". There are more '=' symbols in a key-value pair.";
				}
				if (errorsFound.containsKey("missingEqual")) {
					errorMessage = "The specified EJB scheme  " + scheme + " in EJB reference " + element + " is not legal. It should have the syntax: " + "ejb:/appName=<app_name>,jarName=<jar_name>,beanName=<bean_name>,interfaceName=<interface_name>" + ". There is a key-value pair with a missing '=' symbol.";
				}
				if (errorsFound.containsKey("property")) {
					errorMessage = "The specified EJB scheme " + scheme + " in EJB reference " + element + " is not legal. It should have the syntax: " + "ejb:/appName=<application_name>, jarName=<jar_name>, beanName=<bean_name>, interfaceName={3}. Property with key=" + errorsFound.get("property") + " is not allowed.";
				}
				throw new ModelException(LoggingUtilities.createExceptionMessage("ASJ.ejb.004070", "{0}", new Object[] { errorMessage }));
			}
		}
		return true;
	}

	/**
	 * Fills errorsFound under the key moreThanOneEqual, missingEqual, property or missingElements
	 * and returns whatever properties were parsed, which is an empty map after a parse error.
	 */
	public static Map<String, String> checkMandatoryEJBSchemeElements(String scheme, Map<String, String> errorsFound, String result) {
		String propertyPart = scheme.substring(5, scheme.length());
		Map<String, String> lookupProperties = new HashMap<String, String>();
		try {
			lookupProperties = createNewStyleLookupProperties(propertyPart, scheme,allowedPropertyNamesForNewStyleLookups_InMappedName);
		} catch (IllegalArgumentException exc) {
			String message = exc.getMessage();
			// The error kind is found by matching fragments of the messages built in
			// createNewStyleLookupProperties, so those texts and these fragments must be changed
			// together.
			if (message.contains("more than one '='")) {
				errorsFound.put("moreThanOneEqual", "");
				return lookupProperties;
			} else if (message.contains("missing '='")) {
				errorsFound.put("missingEqual", "");
				return lookupProperties;
			} else if (message.contains("property with key")) {
				// The key is cut from the message between the last ", property with key=" and the
				// last " is not allowed. " that follows it. For "property with key=foo is not
				// allowed" this gives "foo".
				int keyEnd = message.lastIndexOf(" is not allowed. ");
				String key = message.substring(message.lastIndexOf(", property with key=", keyEnd) + ", property with key=".length(), keyEnd);
				errorsFound.put("property", key);
				return lookupProperties;
			}
		}

		// appName, jarName and beanName count as missing when absent or empty, while interfaceName
		// counts as missing only when absent. For "ejb:/appName=a, beanName=b" the result is "
		// jarName=<jar_name> interfaceName=<interface_name>".
		if (!(lookupProperties.containsKey("appName")) || lookupProperties.get("appName").equals("")) {
			result = result + " " + "appName" + "=<application_name>";
		}
		if (!(lookupProperties.containsKey("jarName")) || lookupProperties.get("jarName").equals("")) {
			result = result + " " + "jarName" + "=<jar_name>";
		}
		if (!(lookupProperties.containsKey("beanName")) || lookupProperties.get("beanName").equals("")) {
			result = result + " " + "beanName" + "=<bean_name>";
		}
		if (!(lookupProperties.containsKey("interfaceName"))) {
			result = result + " " + "interfaceName" + "=<interface_name>";
		}
		if (!result.equals("")) {
			errorsFound.put("missingElements", result);
		}
		return lookupProperties;
	}

	/**
	 * Null or empty parts are left out. ("app","j","b","I") gives "ejb:/appName=app, jarName=j,
	 * beanName=b, interfaceName=I", which the key=value parser reads back because it trims every
	 * pair.
	 */
	public static String buildEJBSchemaFromDifferentParts(String appName, String jarName, String beanName, String interfaceName) {
		// 124 is only the starting capacity; the builder grows if the parts are longer.
		StringBuilder buffer = new StringBuilder(124);

		buffer.append("ejb").append(":/"); // ejb:/
		if (appName != null && appName.length() > 0) {
			buffer.append("appName").append("=").append(appName);
		}
		if (jarName != null && jarName.length() > 0) {
			buffer.append(", ").append("jarName").append("=").append(jarName);
		}
		if (beanName != null && beanName.length() > 0) {
			buffer.append(", ").append("beanName").append("=").append(beanName);
		}
		if (interfaceName != null && interfaceName.length() > 0) {
			buffer.append(", ").append("interfaceName").append("=").append(interfaceName);
		}

		return buffer.toString();

	}
}
