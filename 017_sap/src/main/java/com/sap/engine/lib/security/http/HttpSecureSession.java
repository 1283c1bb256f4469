package com.sap.engine.lib.security.http;

import java.util.Enumeration;

/**
 * Attribute store for security data in an HTTP session; the constants below are keys used with
 * these methods.
 */
public interface HttpSecureSession {
    
    /**
     * This is a key for setting attribute in the security session. 
     * The attribute holds the value of form user name set in LoginContext.getSubject().
     * Used only for destributed authentication execution scenario.
     * The value for the key is: "j_security_check"
     */
    public static final String SECURITY_VALUE_J_SECURITY_CHECK = "j_security_check";
    /**
     * This is a key for setting attribute in the security session. 
     * The attribute holds the result of the authentication Pass or Failed.
     * Used only for destributed authentication execution scenario.
     * The value for the key is: "j_auth_passed"
     */
    public static final String SECURITY_VALUE_J_AUTH_PASSED = "j_auth_passed";
    /**
     * This is a key for setting attribute in the security session.
     * The attribute holds a map with request parameters.
     * Used only for destributed authentication execution scenario.
     * The value for the key is: "j_request_parameters"
     */
    public static final String SECURITY_VALUE_J_REQUEST_PARAMETERS = "j_request_parameters";

    /**
     * This is a key for setting attribute in the security session.
     * The attribute holds a String value of the Policy Configuration Name.
     * Used only for destributed authentication execution scenario.
     */
    public static final String POLICY_CONFIGURATION_NAME = "com.sap.engine.security.servlet.context.policy_configuration_name";
    
    /**
     * Returns the value stored under name by setSecurityAttribute.
     */
    public Object getSecurityAttribute(String name);
    public Enumeration getSecurityAttributeNames();
    /**
     * Removes the attribute and returns the value it had.
     */
    public Object removeSecurityAttribute(String name);
    /**
     * Stores a value under name, for example under one of the key constants above in the
     * distributed authentication scenario.
     */
    public void setSecurityAttribute(String name, Object value);

}
