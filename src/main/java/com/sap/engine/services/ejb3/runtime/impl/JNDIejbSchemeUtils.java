/*
 * Turns JNDI names that start with "ejb:/" into a javax.naming.Reference whose StringRefAddr
 * entries describe the EJB to resolve. createLookupProperties parses the name into a key/value
 * map: names containing "=" go to ReferenceCheckUtils as key=value pairs checked against
 * allowedPropertyNamesForNewStyleLookups, and the rest are split on "/" and assigned keys by token
 * count. fillReferenceForResolving then validates that map and copies it into the reference; both
 * reference builders and resolveScheme go through this path. Separate helpers check a user-edited
 * scheme string, copy a client environment without its credential entries, and render a
 * throwable's cause chain as text.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import static com.sap.engine.services.ejb3.model.utils.ReferenceCheckUtils.APP_NAME;
import static com.sap.engine.services.ejb3.model.utils.ReferenceCheckUtils.BEAN_NAME;
import static com.sap.engine.services.ejb3.model.utils.ReferenceCheckUtils.BEAN_TYPE;
import static com.sap.engine.services.ejb3.model.utils.ReferenceCheckUtils.CLIENT_APP_NAME;
import static com.sap.engine.services.ejb3.model.utils.ReferenceCheckUtils.INTERFACE_NAME;
import static com.sap.engine.services.ejb3.model.utils.ReferenceCheckUtils.INTERFACE_TYPE;
import static com.sap.engine.services.ejb3.model.utils.ReferenceCheckUtils.JAR_NAME;
import static com.sap.engine.services.ejb3.model.EJBSchemeDef.MULTIPLE_RESULT;
import static com.sap.engine.services.ejb3.model.EJBSchemeDef.MULTIPLE_RESULT_SKIP_ERROR;

import com.sap.engine.services.ejb3.model.utils.ReferenceCheckUtils;
import com.sap.engine.services.ejb3.runtime.ContainerRepository;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.engine.services.ejb3.runtime.impl.refmatcher.EJBResolvingException;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

/**
 * Utilities for ejb scheme lookups.
 */
public class JNDIejbSchemeUtils {

	// allowed property names in lookup.
	public static HashSet<String> allowedPropertyNamesForNewStyleLookups =  new HashSet<String>();

	/**
	 * Line separator and prefixes used by getThrowableMessageAndStackTrace and its caller to
	 * reproduce the printed stack trace layout: "Class: message", one "\tat frame" line per frame,
	 * and "Caused by: " before each cause.
	 */
	private static final String STRING_NEW_LINE = "\r\n";
	private static final String STRING_COLON = ": ";
	private static final String STRING_AT = "\tat ";
	private static final String STRING_CAUSED_BY = "Caused by: ";

	static {
		// The keys filled in here are the only ones createNewStyleLookupProperties is given as
		// allowed, so a new key=value scheme property must also be added to this set.
		allowedPropertyNamesForNewStyleLookups.add(APP_NAME);
		allowedPropertyNamesForNewStyleLookups.add(INTERFACE_NAME);
		allowedPropertyNamesForNewStyleLookups.add(JAR_NAME);
		allowedPropertyNamesForNewStyleLookups.add(BEAN_NAME);
		allowedPropertyNamesForNewStyleLookups.add(CLIENT_APP_NAME);
		allowedPropertyNamesForNewStyleLookups.add(INTERFACE_TYPE);
		allowedPropertyNamesForNewStyleLookups.add(BEAN_TYPE);
		allowedPropertyNamesForNewStyleLookups.add(MULTIPLE_RESULT);
		allowedPropertyNamesForNewStyleLookups.add(MULTIPLE_RESULT_SKIP_ERROR);
	}
	
	/**
	 * Every prefix check tests EJB_SCHEME_PREFIX + ":/", i.e. "ejb:/"; createLookupProperties
	 * strips a fixed 5 characters, which is the length of that string.
	 */
	public static String EJB_SCHEME_PREFIX = "ejb";

	/**
	 * Used only as the slot name at index 0 of two key-order arrays; index 0 is never read,
	 * because tokens 0 and 1 are joined into the application name, so no providerName entry ever
	 * reaches the map.
	 */
	private static String PROVIDER_NAME = "providerName";

	/**
	 * Position-to-key table for the five-token old-style name: tokens 3 and 4 become BEAN_NAME and
	 * INTERFACE_NAME, token 2 is the interface type checked separately, and tokens 0 and 1 are
	 * joined into APP_NAME.
	 */
	private static String[] KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_BACKWARD_COMPATIBLE = new String[]
	                                                                                          {
        PROVIDER_NAME,
        APP_NAME,
        INTERFACE_TYPE,
        BEAN_NAME,
        INTERFACE_NAME
	                                                                                          };

	/**
	 * Key tables for one, two and four tokens; a token's index in the name is its index in the
	 * table.
	 */
	private static String[] KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_NEW1 = new String[]  {INTERFACE_NAME};
	private static String[] KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_NEW2 = new String[]  {BEAN_NAME, INTERFACE_NAME};
	private static String[] KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_NEW3 = new String[]  {PROVIDER_NAME, APP_NAME, BEAN_NAME, INTERFACE_NAME};

    /**
     * These getters expose the ReferenceCheckUtils key constants to callers that do not import
     * them statically.
     */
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
    
    // Returns a clone of the passed environment with
    // credentials attributes sanitized.
    private static final ArrayList<String> names = new ArrayList<String>(Arrays.asList(
            new String[] { "sap.security.callback.handler",  Context.SECURITY_PRINCIPAL, Context.SECURITY_CREDENTIALS }));
    /**
     * Builds a new table with every entry of env except keys starting with
     * "sap.security.credential." and the three keys in names; values are put as the same objects.
     * A null env gives an empty table. Example: {java.naming.security.principal=u, a=1} gives
     * {a=1}.
     */
    public static final Hashtable cloneClientEnv(Hashtable env) {
        Hashtable envClone = new Hashtable();
        if (env != null) {
            String prefix = "sap.security.credential.";
            for (Object key : env.keySet()) {
                // Non-String keys skip the prefix test but are still compared against names.
                if (key instanceof String && ((String) key).startsWith(prefix))
                    continue;
                else if (names.contains(key))
                    continue;
                else
                    envClone.put(key, env.get(key));
            }
        }
        return envClone;
    }
    
    /**
     * Checks if the provided jndiName is suitable for ejb lookup.
     * If the jndiName is suitable, the necessary fields in ref are set and true is returned.
     * Else nothing is set to ref and false is returned.
     * @param jndiName Lookup name to be checked
     * @param ref the to be filled with parameters from provided name
     * @return true if jndiName is suitable, else false
     */
    public static boolean fillReferenceFromSchemeLookupString(String jndiName,
            Reference ref)
    {
        // Check if the lookup is not for scheme.
        if (!jndiName.startsWith(EJB_SCHEME_PREFIX + ":/")) {
            // Returning here adds nothing to ref. Later, fillReferenceForResolving adds addresses
            // as it validates, so a bad property can throw IllegalArgumentException after some
            // addresses are already in ref.
            return false;
        }
        Map<String, String> lookupProperties = createLookupProperties(jndiName);
        fillReferenceForResolving(lookupProperties, jndiName, ref);
        return true;
    }

    /**
     * @param jndiName , original context lookup parameter
     */
    public static Map<String, String> createLookupProperties(String jndiName) {
        // Drops "ejb:/", so "ejb:/MyBean/com.x.I" leaves "MyBean/com.x.I".
        String lookupName = jndiName.substring(5, jndiName.length());
        Map<String, String> lookupProperties = null;
        // Any "=" anywhere in the rest of the name selects key=value parsing; otherwise the
        // slash-separated positional form is used.
        if (lookupName.contains("=")) {
            lookupProperties = ReferenceCheckUtils.createNewStyleLookupProperties(lookupName,
                    jndiName,
                    allowedPropertyNamesForNewStyleLookups);
        }
        else {
            lookupProperties = createOldStyleLookupProperties(lookupName, jndiName);
        }
        lookupProperties.put("schemeLookup", "true");
        return lookupProperties;
    }

    /**
     * @param jndiName Original context lookup parameter
     */
    public static Reference createReferenceFromSchemeLookupString(String jndiName) {

        // Check if the scheme prefix is included.
        if (!jndiName.startsWith(EJB_SCHEME_PREFIX + ":/")) {
            // Unlike fillReferenceFromSchemeLookupString, which returns false, a name without the
            // prefix is an error here.
            throw new IllegalArgumentException("All lookups with the ejb scheme must start with 'ejb:' prefix, name=" + jndiName);
        }

        Map<String, String> lookupProperties = createLookupProperties(jndiName);
        // A fresh reference, so unlike the fill variant, a failure part-way never leaves a partly
        // filled reference with the caller.
        Reference ref = new Reference("EJB Reference");
        fillReferenceForResolving(lookupProperties, jndiName, ref);
        return ref;
    }

    /**
     *
     * @param lookupProperties Provided lookup Properties in Map
     * @param jndiName Original context lookup parameter
     * @param ref The reference to be filled
     * @return The filled reference.
     */
    private static Reference fillReferenceForResolving(Map<String, String> lookupProperties, String jndiName, Reference ref) {
	
        // Extracting the attributes from Map and putting them into Reference
	
        ref.add(new StringRefAddr("schemeLookup", ("true")));

        // When multipleResult is "true", the default interface type below becomes "local" instead
        // of "undetermined".
        boolean multiple = false;
        if (lookupProperties.containsKey(MULTIPLE_RESULT)) {

            String multipleResult = lookupProperties.get(MULTIPLE_RESULT);
            // Only the exact lowercase strings are accepted, so "TRUE" or "yes" throws.
            if (!multipleResult.equals("true") && !multipleResult.equals("false")) {
                throw new IllegalArgumentException("Possible values for " + MULTIPLE_RESULT + " parameter of the EJB Lookup scheme are [true, false]." +
                        " Actual value is " + multipleResult + " in lookup string " + jndiName);
            }

            multiple = multipleResult.equals("true");
            ref.add(new StringRefAddr(MULTIPLE_RESULT, multipleResult));
        }
        if (lookupProperties.containsKey(MULTIPLE_RESULT_SKIP_ERROR)) {
            // multipleResultSkipError is rejected unless multipleResult is also given, whatever
            // its value.
            if (!lookupProperties.containsKey(MULTIPLE_RESULT)) {
                throw new IllegalArgumentException("The property " + MULTIPLE_RESULT_SKIP_ERROR + " could be specified only " +
                        "in addition with  " + MULTIPLE_RESULT + " property.");
            }
            String multipleResultSkipError = lookupProperties.get(MULTIPLE_RESULT_SKIP_ERROR);
            ref.add(new StringRefAddr(MULTIPLE_RESULT_SKIP_ERROR, multipleResultSkipError));
            if (!multipleResultSkipError.equals("true") && !multipleResultSkipError.equals("false")) {
                throw new IllegalArgumentException("Possible values for " + MULTIPLE_RESULT_SKIP_ERROR + " parameter of the EJB Lookup scheme are [true, false]." +
                        " Actual value is "  + multipleResultSkipError + " in lookup string " + jndiName);
            }

            ref.add(new StringRefAddr(MULTIPLE_RESULT_SKIP_ERROR, multipleResultSkipError));
        }
        
        // mandatory
        String interfaceName = lookupProperties.get(INTERFACE_NAME);
        // Old-style names with 0, 3 or more than 5 tokens produce an empty map and therefore fail
        // here; "ejb:/a/b/c" is one such name.
        if (interfaceName == null) {
            throw new IllegalArgumentException("The property " + INTERFACE_NAME + " is mandatory but is not presented in lookup String " + jndiName);
        }
        // Example: no interfaceType key and multipleResult=true gives "local"; with neither key it
        // is "undetermined"; an explicit interfaceType always wins.
        String interfaceType = multiple ? "local" : "undetermined";
        if (lookupProperties.containsKey(INTERFACE_TYPE)) {
            interfaceType = lookupProperties.get(INTERFACE_TYPE);
        }

        // mandatory
        ref.add(new StringRefAddr("interfaceType", interfaceType));
        // The address type is the interface type itself and its content is the interface name,
        // e.g. type "remote" with content "com.x.I".
        ref.add(new StringRefAddr(interfaceType, interfaceName));
        
        /**** OPTIONAL PART ****/

        if (lookupProperties.containsKey(BEAN_NAME)) {
            String beanName = lookupProperties.get(BEAN_NAME);
            // The bean name is stored under "ejb-link", the bean type under "ejb-ref-type" and the
            // jar name under "ejb-jar", while the application names keep their scheme keys.
            ref.add(new StringRefAddr("ejb-link", beanName));
        }

        if (lookupProperties.containsKey(BEAN_TYPE)) {
            String beanType = lookupProperties.get(BEAN_TYPE);
            ref.add(new StringRefAddr("ejb-ref-type", beanType));
        }

        if (lookupProperties.containsKey(APP_NAME)) {
            String appName = lookupProperties.get(APP_NAME);
            ref.add(new StringRefAddr(APP_NAME, appName));
        }
        
        // Without an explicit client application name, the target application name is also used as
        // the client application name.
        if (lookupProperties.containsKey(CLIENT_APP_NAME)) {
            String clientAppName = lookupProperties.get(CLIENT_APP_NAME);
            ref.add(new StringRefAddr(CLIENT_APP_NAME, clientAppName));
        } else if (lookupProperties.containsKey(APP_NAME)) {
            String appName = lookupProperties.get(APP_NAME);
            ref.add(new StringRefAddr(CLIENT_APP_NAME, appName));
        }   
       

        if (lookupProperties.containsKey(JAR_NAME)) {
            String jarName = lookupProperties.get(JAR_NAME);
            ref.add(new StringRefAddr("ejb-jar", jarName));
        }
        return ref;
    }

    private static Map<String, String> createOldStyleLookupProperties(String lookupName, String jndiName) {
        // StringTokenizer skips empty tokens, so "a//b" and "/a/b/" both yield two tokens; each
        // token is trimmed.
        StringTokenizer nameST = new StringTokenizer(lookupName, "/");
        List<String> tokens = new ArrayList<String>();
        while (nameST.hasMoreTokens()) {
            tokens.add(nameST.nextToken().trim());
        }
        Map<String, String> lookupProperties = new HashMap<String, String>();
        int tokensCount = tokens.size();
        // 5 tokens for backward compatibility
        if (tokensCount == 5) {
            // Walks the table from the tail so only indexes 3 and 4 are read; indexes 0 to 2 are
            // handled separately below.
            for (int i = 4; i >= 3; i--) {
                String value = tokens.get(i);
                lookupProperties.put(KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_BACKWARD_COMPATIBLE[i], value);
            }
            // Matched case-insensitively and stored in lowercase, so "Remote" becomes "remote";
            // any other word throws.
            String interfaceType = tokens.get(2);
            if (interfaceType.equalsIgnoreCase("local")) {
                interfaceType = "local";
            } else if (interfaceType.equalsIgnoreCase("remote")) {
                interfaceType = "remote";
            } else if (interfaceType.equalsIgnoreCase("home")) {
                interfaceType = "home";
            } else if (interfaceType.equalsIgnoreCase("local-home")) {
                interfaceType = "local-home";
            } else {
                throw new IllegalArgumentException("The property " + INTERFACE_TYPE + "=" + interfaceType + " " +
                        "contains inccorect value in lookup String " + jndiName
                        + ". Possible values are: " + "local" + ", " + "remote" + ", " + "home" + ", "
                        + "local-home");
            }
            lookupProperties.put(INTERFACE_TYPE, interfaceType);
            
            // the application name is made of the first two tokens
            String appName = tokens.get(0) + "/" + tokens.get(1);
            // Example: "ejb:/prov/app/local/B/I" gives appName "prov/app", interfaceType "local",
            // beanName "B" and interfaceName "I".
            lookupProperties.put(KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_BACKWARD_COMPATIBLE[1], appName);
            
        } else if (tokensCount == 4) { /*** provider, application, bean and interface name ***/
            // Same layout without the type token: "ejb:/prov/app/B/I" gives appName "prov/app",
            // beanName "B" and interfaceName "I".
            for (int i = 3; i >= 2; i--) {
                String value = tokens.get(i);
                lookupProperties.put(KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_NEW3[i], value);
            }
            // the application name is made of the first two tokens
            String appName = tokens.get(0) + "/" + tokens.get(1);
            lookupProperties.put(KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_NEW3[1], appName);
        } else if (tokensCount == 2) { /*** bean and interface name ***/
            // "ejb:/B/I" gives beanName "B" and interfaceName "I".
            for (int i = 1; i >= 0; i--) {
                String value = tokens.get(i);
                lookupProperties.put(KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_NEW2[i],
                        value);
            }
        } else if (tokensCount == 1) { /*** only the interface name ***/
            // "ejb:/I" gives only interfaceName "I".
            for (int i = 0; i >= 0; i--) {
                String value = tokens.get(i);
                lookupProperties.put(KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_NEW1[i],
                        value);
            }
        }
        return lookupProperties;
    }

    /**
     * @param scheme
     * @param oldInterfaceName
     * @return The errors found; empty if there are none.
     */
    public static Map<String, String> checkCustomChangedScheme(String scheme,
            String oldInterfaceName){

        // Problems are collected under "missingElements" as text listing what the scheme should
        // contain; checkMandatoryEJBSchemeElements also writes into this map.
        Map<String, String> errorsFound = new HashMap<String, String>();
        // Null scheme check.
        String result = "";
        if (scheme == null) {
            // A null scheme returns a template naming every mandatory element.
            errorsFound.put("missingElements", "ejb:/appName=<application_name>, " +
                    "jarName=<jar_name>, beanName=<bean_name>, interfaceName=<interface_name>");
            return errorsFound;
        }

        // Check if the scheme prefix is included.
        if (!scheme.startsWith(EJB_SCHEME_PREFIX + ":/")) {
            errorsFound.put("missingElements", EJB_SCHEME_PREFIX + ":/");
            return errorsFound;
        }

        // Getting the lookup elements hashmap with keys and values.
        Map<String, String> lookupProperties = ReferenceCheckUtils.checkMandatoryEJBSchemeElements(scheme, errorsFound, result);

        // Checking interfaceName
        boolean interfaceCheck = false;
        if (lookupProperties.containsKey(INTERFACE_NAME)) {
            // If the scheme names a different interface, the expected one is appended. Example:
            // oldInterfaceName "com.x.I" and interfaceName=com.x.J add " interfaceName=com.x.I".
            interfaceCheck = oldInterfaceName.equals(lookupProperties
                    .get(INTERFACE_NAME));
            if (!interfaceCheck) {
                result += " " + INTERFACE_NAME + "=" + oldInterfaceName;
            }
        } else if (!errorsFound.containsKey("missingElements")) {
            // The check has already listed a missing interfaceName unless it stopped on a parse error.
            result += " " + INTERFACE_NAME + "=<interface_name>";
        }

        // Appends to any text the mandatory-element check already stored instead of replacing it.
        if (!result.equals("")) {
            String previous = errorsFound.get("missingElements");
            errorsFound.put("missingElements", previous == null ? result : previous + result);
        }
        return errorsFound;
    }
    
    public static void resolveScheme(String scheme) throws EJBResolvingException {
        // Obtain EJBRuntime as interface from svc frame.
        EJBRuntime ejbRuntime = ServiceFrame.getService()
                .getProvidedInterface(EJBRuntime.class);

        // The runtime and its repository are fetched from the service frame on every call.
        ContainerRepository repository = ejbRuntime.getContainerRepository();

        // Construct the reference for JNDI look up.
        Reference ref = JNDIejbSchemeUtils.createReferenceFromSchemeLookupString(scheme);

        // Any return value is ignored, so callers learn the outcome only from whether an
        // EJBResolvingException, or an IllegalArgumentException from building the reference,
        // propagates.
        repository.isMatchingRef_Strict(ref);
    }

    /**
     * @param t Throwable with chain of causes
     * @return String containing chain of messages and stack traces.
     */
    public static final String getThrowableSequenceMessagesAndStackTraces(Throwable t) {
        // Example: a RuntimeException "a" caused by an IOException "b" gives
        // "java.lang.RuntimeException: a\r\n\tat ...\r\nCaused by: java.io.IOException: b\r\n\tat
        // ...", with every frame of every cause written in full.
        String fullMessage = getThrowableMessageAndStackTrace(t);
        Throwable cause = t.getCause();
        while (cause != null) {
            fullMessage += STRING_CAUSED_BY
                    + getThrowableMessageAndStackTrace(cause);
            cause = cause.getCause();
        }
        return fullMessage;
    }

    private static final String getThrowableMessageAndStackTrace(Throwable t) {
        // The class name comes first; a null localized message is written as the text "null".
        String fullMessage = t.getClass().getName()
                + STRING_COLON + t.getLocalizedMessage() + STRING_NEW_LINE;
        StackTraceElement[] ste = t.getStackTrace();
        for (int i = 0; i < ste.length; i++) {
            StackTraceElement currentLine = ste[i];
            fullMessage += STRING_AT + currentLine.toString() + STRING_NEW_LINE;
        }
        return fullMessage;
    }

}
