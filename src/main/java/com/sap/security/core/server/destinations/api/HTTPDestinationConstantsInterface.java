/*
 * String constants shared by HTTP destinations; HTTPDestination extends this interface, so every
 * implementation of it can use them unqualified. Some strings are upper-case identifiers and
 * others are readable labels with spaces, such as Logon Ticket. Since they are plain strings, any
 * comparison against them must match case and spacing exactly.
 */
package com.sap.security.core.server.destinations.api;

public interface HTTPDestinationConstantsInterface {

    /** The type of destination */
    public static final String DESTINATION_TYPE = "HTTP";

    public static final String AUTHENTICATION_TYPE = "Authentication";
    public static final String AUTHENTICATION_NONE = "None";
    public static final String AUTHENTICATION_BASIC = "BASIC";
    public static final String AUTHENTICATION_X509 = "X.509 Client Certificate";
    /**
     * Logon Ticket and SSO2 below are distinct strings, so a check against one will not match the
     * other.
     */
    public static final String AUTHENTICATION_SSO2 = "Logon Ticket";
    public static final String AUTHENTICATION_ASSERTION_TICKET = "Assertion Ticket";
    public static final String AUTHENTICATION_SSO2_TICKET = "SSO2";
    /**
     * The .ENCODED names differ from their base names only by a suffix, and an exact comparison
     * treats them as separate values.
     */
    public static final String AUTHENTICATION_SSO2_TICKET_ENCODED = "SSO2.ENCODED";
    public static final String AUTHENTICATION_ASSERTION_TICKET_ENCODED = "Assertion.ENCODED";
    public static final String AUTHENTICATION_USER_MAPPING = "User Mapping";
    public static final String URL_CHOICE = "URL_CHOICE";
    public static final String CHOICE_URL_DEFAULT = "Default";
    public static final String CHOICE_URL_CUSTOM = "Custom";
    public static final String CHOICE_URL_SLD = "SLD";
    /**
     * Holds only the scheme prefix with no host, so it is not a complete URL by itself.
     */
    public static final String DEFAULT_URL_PROPERTY = "http://";
    
    public static final String SSL_SERVER_AUTHENTICATION_TYPE = "SSL_SERVER_AUTHENTICATION";
    public static final String SSL_SERVER_AUTHENTICATION_IGNORE = "IGNORE";
    public static final String SSL_SERVER_AUTHENTICATION_KEYSTORE_VIEW = "KEYSTORE_VIEW";

    public static final String AUTHENTICATION_BASIC_USERNAME = "USERNAME";
    public static final String AUTHENTICATION_BASIC_PASSWORD = "PASSWORD";
    public static final String AUTHENTICATION_CLIENT_X509_KEYSTORE_VIEW = "CLIENT_AUTHENTICATION_KEYSTORE_VIEW";
    public static final String AUTHENTICATION_CLIENT_X509_KEYSTORE_CERTIFICATE = "CLIENT_AUTHENTICATION_KEYSTORE_CERTIFICATE";
    
    /**
     * URL, DEFAULT_URL and SLD_URL are three separate strings, so reading one does not yield the
     * others.
     */
    public static final String DESTINATION_URL = "URL";
    public static final String DEFAULT_URL = "DEFAULT_URL";
    public static final String SLD_URL = "SLD_URL";
    
    public static final String PROXY_ENABLED = "PROXY_ENABLED";
    public static final String PROXY_URL = "PROXY_URL";
    
    /**
     * Contains a dot, unlike the other names here.
     */
    public static final String LCR_PUBLISH = "LCR.PUBLISH";
    
    public static final String TYPE_PROPERTY = "TYPE";
    public static final String SLD_WS_SUPPORT_PROPERTY = "SLD_WS_SUPPORT";
    public static final String SLD_WS_SYSTEM_NAME_PROPERTY = "SLD_WS_SYSTEM_NAME";
    public static final String SLD_WS_NAME_PROPERTY = "SLD_WS_NAME";
    public static final String SLD_WS_PORT_PROPERTY = "SLD_WS_PORT";

    public static final String SAP_CLIENT = "SAP_CLIENT";
    public static final String SAP_SID = "SAP_SID";
    public static final String SAP_LANGUAGE = "SAP_LANGUAGE";
    
}
