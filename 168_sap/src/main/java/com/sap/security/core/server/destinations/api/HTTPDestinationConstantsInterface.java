/*
 * Collects the string constants for HTTP destinations: the destination type name, property key
 * names and values for authentication, URL choice, SSL server checking, credentials, proxy and SLD
 * web-service settings. Fields of an interface are implicitly public, static and final, so any
 * class implementing or naming this interface gets them as compile-time constants.
 */
package com.sap.security.core.server.destinations.api;

public interface HTTPDestinationConstantsInterface {
    
    // Destination types
    final static String DESTINATION_TYPE                            = "HTTP";

    final static String AUTHENTICATION_TYPE                         = "Authentication";
    final static String AUTHENTICATION_NONE                         = "None";
    /**
     * Case differs between these values, None being mixed case and BASIC upper case, so an equals
     * check must use the constant itself rather than a guessed spelling.
     */
    final static String AUTHENTICATION_BASIC                        = "BASIC";
    final static String AUTHENTICATION_X509                         = "X.509 Client Certificate";
    /**
     * AUTHENTICATION_SSO2 and AUTHENTICATION_SSO2_TICKET hold different strings, Logon Ticket and
     * SSO2, and cannot stand in for each other in a comparison.
     */
    final static String AUTHENTICATION_SSO2                         = "Logon Ticket";
    final static String AUTHENTICATION_SSO2_TICKET                  = "SSO2";
    final static String AUTHENTICATION_SSO2_TICKET_ENCODED          = "SSO2.ENCODED";

    // URL choice
    final static String URL_CHOICE                                  = "URL_CHOICE";
    final static String CHOICE_URL_DEFAULT                          = "Default";
    final static String CHOICE_URL_CUSTOM                           = "Custom";
    final static String CHOICE_URL_SLD                              = "SLD";

    // The default URL property is pre-built with a skeleton URL
    final static String DEFAULT_URL_PROPERTY                        = "http://";

    final static String SSL_SERVER_AUTHENTICATION_TYPE              = "SSL_SERVER_AUTHENTICATION";
    final static String SSL_SERVER_AUTHENTICATION_IGNORE            = "IGNORE";
    final static String SSL_SERVER_AUTHENTICATION_KEYSTORE_VIEW     = "KEYSTORE_VIEW";

    final static String AUTHENTICATION_BASIC_USERNAME               = "USERNAME";
    final static String AUTHENTICATION_BASIC_PASSWORD               = "PASSWORD";

    final static String AUTHENTICATION_CLIENT_X509_KEYSTORE_VIEW        = "CLIENT_AUTHENTICATION_KEYSTORE_VIEW";
    final static String AUTHENTICATION_CLIENT_X509_KEYSTORE_CERTIFICATE = "CLIENT_AUTHENTICATION_KEYSTORE_CERTIFICATE";
    
    final static String DESTINATION_URL                             = "URL";
    final static String DEFAULT_URL                                 = "DEFAULT_URL";
    final static String SLD_URL                                     = "SLD_URL";
    final static String PROXY_ENABLED                               = "PROXY_ENABLED";
    final static String PROXY_URL                                   = "PROXY_URL";
    
    final static String LCR_PUBLISH                                 = "LCR.PUBLISH";
    final static String TYPE_PROPERTY                               = "TYPE";

    final static String SLD_WS_SUPPORT_PROPERTY                             = "SLD_WS_SUPPORT";
    final static String SLD_WS_SYSTEM_NAME_PROPERTY                         = "SLD_WS_SYSTEM_NAME";
    final static String SLD_WS_NAME_PROPERTY                                = "SLD_WS_NAME";
    final static String SLD_WS_PORT_PROPERTY                                = "SLD_WS_PORT";
}
