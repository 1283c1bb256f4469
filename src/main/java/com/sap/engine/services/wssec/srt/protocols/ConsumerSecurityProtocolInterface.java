/*
 * Defines the consumer-side security operations and the property keys they use in a client
 * configuration context. Each key built from a QName is its toString form, "{namespace}localPart".
 * OLD and NEW keys differ in that the NEW namespace ends with a slash, and two NEW user and
 * password keys also have longer local names, so the two sets never collide.
 */
package com.sap.engine.services.wssec.srt.protocols;

public interface ConsumerSecurityProtocolInterface {
    AuthenticationContextInterface getClientAuthenticationContext();

    void addHeader(String name, String value);

    void invalidateSession();

    /**
     * The implementation in this package ignores both arguments and never throws.
     */
    void setHTTPDestination(String destinationName, String destinationPostfix)
            throws OperationNotSupportedException;

    public static final String PROTOCOL_NAME = "SecurityProtocol";

    /**
     * setUsername treats both this value and "sapsp:HTTPBasic" as basic authentication already
     * chosen.
     */
    public static final String METHOD_BASIC = "BasicAuth";

    /**
     * addClientCertificate writes the literal "CertAuth", which equals this value.
     */
    public static final String METHOD_CERTIFICATE = "CertAuth";

    // Configuration properties for ConfigurationContext
    public static final String HEADER_HASHTABLE = "httpRequestHeaders";

    /**
     * Holds an ArrayList in the dynamic context; getServerCertificateList creates an empty one on
     * first read.
     */
    public static final String SERVER_CERTIFICATE_LIST = new javax.xml.namespace.QName(
            "http://www.sap.com/webas/630/soap/features/authentication",
            "serverCertificateList").toString();;

    /**
     * Holds an ArrayList of KeyAndCert entries in the dynamic context, one per
     * addClientCertificate call.
     */
    public static final String CLIENT_CERTIFICATE_LIST = new javax.xml.namespace.QName(
            "http://www.sap.com/webas/630/soap/features/authentication",
            "clientCertificateList").toString();;

    /**
     * The inbound and outbound policies are stored as given, with no type check, in the dynamic
     * context.
     */
    public static final String CONSUMER_INBOUND_POLICY = new javax.xml.namespace.QName(
            "http://www.sap.com/webas/630/soap/features/authentication",
            "policy.inbound").toString();

    public static final String CONSUMER_OUTBOUND_POLICY = new javax.xml.namespace.QName(
            "http://www.sap.com/webas/630/soap/features/authentication",
            "policy.outbound").toString();

    // keys for
    // Persistable Configuration Context
    // OLD
    public static final String AUTHENTICATION_METHOD_OLD = new javax.xml.namespace.QName(
            "http://www.sap.com/webas/630/soap/features/authentication",
            "AuthenticationMethod").toString();

    /**
     * Of the OLD keys, only the user key and the ignore-certificates key are read back, as
     * fallbacks when the NEW key is absent.
     */
    public static final String CREDENTIAL_PASSOWRD_OLD = new javax.xml.namespace.QName(
            "http://www.sap.com/webas/630/soap/features/authentication",
            "AuthenticationCredentialPassword").toString();

    public static final String CREDENTIAL_USER_OLD = new javax.xml.namespace.QName(
            "http://www.sap.com/webas/630/soap/features/authentication",
            "AuthenticationCredentialUser").toString();

    /**
     * Stored as the string "true" in the persistable context; an absent value reads as not
     * invalidated.
     */
    public static final String INVALIDATE_SESSION = new javax.xml.namespace.QName(
            "http://www.sap.com/webas/630/soap/features/authentication",
            "InvalidateSession").toString();

    public static final String SERVER_IGNORE_CERTS = new javax.xml.namespace.QName(
            "http://www.sap.com/webas/630/soap/features/authentication",
            "ignoreSSLServerCertificates").toString();

    // NEW
    public static final String AUTHENTICATION_METHOD = new javax.xml.namespace.QName(
            "http://www.sap.com/webas/630/soap/features/authentication/",
            "AuthenticationMethod").toString();

    /**
     * Setters write only NEW keys, so a value under an OLD key stays until overwritten and is
     * shadowed once the NEW key is set.
     */
    public static final String CREDENTIAL_PASSOWRD = new javax.xml.namespace.QName(
            "http://www.sap.com/webas/630/soap/features/authentication/",
            "AuthenticationMethod.Basic.Password").toString();

    public static final String CREDENTIAL_USER = new javax.xml.namespace.QName(
            "http://www.sap.com/webas/630/soap/features/authentication/",
            "AuthenticationMethod.Basic.Username").toString();

    /**
     * isIgnoreSSLServerCertificate reads this key first and falls back to SERVER_IGNORE_CERTS.
     */
    public static final String SERVER_IGNORE_CERTS_NEW = new javax.xml.namespace.QName(
            "http://www.sap.com/webas/630/soap/features/authentication/",
            "ignoreSSLServerCertificates").toString();

}
