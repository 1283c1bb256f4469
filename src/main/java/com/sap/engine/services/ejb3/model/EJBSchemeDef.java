package com.sap.engine.services.ejb3.model;

/**
 * Constants used for EJB lookups and EJB scheme names.
 */
public interface EJBSchemeDef
{
    //application specific properties keys
    public final static String APP_NAME = "appName";
    /**
     * Property keys that can be used in EJB lookups, for example "beanName" and "interfaceName".
     */
    public final static String INTERFACE_NAME = "interfaceName";
    public final static String JAR_NAME = "jarName";
    public final static String BEAN_NAME = "beanName";
    public final static String CLIENT_APP_NAME = "clientAppName";
    public final static String INTERFACE_TYPE = "interfaceType";
    public final static String BEAN_TYPE = "beanType";
    //keys controlling the lookup when the result is more than one
    public final static String MULTIPLE_RESULT = "multipleResult";
    /**
     * When this key is set, a lookup that matches more than one result does not fail with an
     * error.
     */
    public final static String MULTIPLE_RESULT_SKIP_ERROR = "multipleResultSkipError";

    /**
     * Prefix of the EJB scheme
     */
    public final static String EJB_SCHEME_PREFIX = "ejb";
    /**
     * Key that marks a lookup as going through the ejb scheme.
     */
    public final static String SCHEME_LOOKUP = "schemeLookup";

    /**
     * Key which is used by url parsers that defines a "local" ejb
     */
    public final static String LOCAL = "local";
    //Key is used by url parsers that defines a "local home" ejb
    public final static String LOCAL_HOME = "local-home";
    //Key is used by url parsers that defines "jndi-name"
    public final static String JNDI_NAME = "jndi-name";
    /**
     * Key for the ejb-jar name in url parsing.
     */
    public final static String EJB_JAR = "ejb-jar";
    /**
     * Key which is used by url parsers that defines a "remote" ejb
     */
    public final static String REMOTE = "remote";
    /**
     * Key which is used by url parsers that defines "home"
     */
    public final static String HOME = "home";
    /**
     * Value used when the interface type cannot be determined.
     */
    public final static String UNDETERMINED = "undetermined";
    /**
     * Key is used by url parsers that defines "ejb-link"
     */
    public final static String EJB_LINK = "ejb-link";
    /**
     * Same string as INTERFACE_TYPE; both constants can be used interchangeably as keys.
     */
    public final static String INTERFACETYPE = "interfaceType";
    /**
     * Key is used by url parsers that defines "ejb-ref-type"
     */
    public final static String EJB_REF_TYPE = "ejb-ref-type";
    /**
     * Values of ejb-ref-type for entity beans and session beans.
     */
    public final static String TYPE_ENTITY = "Entity";
    public final static String TYPE_SESSION = "Session";
    /**
     * Separators used to build and split lookup strings. A key is joined to its value with "=",
     * key-value pairs are joined with ", ", and ":/" follows the scheme prefix.
     */
    public final static String EQUALS = "=";
    public final static String SEPARATOR = ", ";
    public final static String ENTER = ":/";

    /**
     * Key naming the provider in old-style lookups.
     */
    public final static String PROVIDER_NAME = "providerName";


    //interfaceName in each of the arrays of keys order is
    //the key which has highest index.
    public final static String[] KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_BACKWARD_COMPATIBLE = {PROVIDER_NAME,APP_NAME,INTERFACETYPE,BEAN_NAME,INTERFACE_NAME};
    /**
     * Each array gives a key order for old-style lookups and always ends with INTERFACE_NAME. The
     * arrays hold one, two or four keys.
     */
    public final static String[] KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_NEW1 = {INTERFACE_NAME};
    public final static String[] KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_NEW2 = {BEAN_NAME,INTERFACE_NAME};
    public final static String[] KEYS_ORDER_FOR_OLDSTYLE_LOOKUPS_NEW3 = {PROVIDER_NAME,APP_NAME,BEAN_NAME,INTERFACE_NAME};
}
