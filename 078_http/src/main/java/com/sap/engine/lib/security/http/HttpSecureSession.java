package com.sap.engine.lib.security.http;

import java.util.Enumeration;

/**
 * Interface for managing the security session. <br>
 * The methods in this interface can be used when, for example your code is responsible for logging an user in the system, i.e
 * when you need requests from the same user to be propagated as same and to maintain the status of the user
 * to be logged in (assigned security session).
 */

public interface HttpSecureSession {

  /**
   * These three strings are fixed keys; code that reads or writes them must use the same spelling,
   * since a differing key is a different entry.
   */
  static public final String SECURITY_VALUE_J_SECURITY_CHECK = "j_security_check";
  static public final String SECURITY_VALUE_J_AUTH_PASSED = "j_auth_passed";
  static public final String SECURITY_VALUE_J_REQUEST_PARAMETERS = "j_request_parameters";

  /**
   * Sets the security session's attribute
   */
  public void setSecurityAttribute(String key, Object value);

  /**
   * Returns an object that represents the security session's attribute
   */
  public Object getSecurityAttribute(String key);

  /**
   * Removes security session's attribute
   */
  public Object removeSecurityAttribute(String key);

  /**
   * Returns all security session's attribute names.
   */
  public Enumeration getSecurityAttributeNames();

  /**
   * Establishes the security session, if it has not been established.
   * <br>After invoking this method from the Web Application Client on the Application Server whenever the client calls
   * the Application Server it will be identified as the User authenticated by the Web Application Client and will be given the same
   * permissions as authentication.
   *
   * @throws SecurityException in case the security session already exists or any other error occurs.
   */
  public void assignSecuritySession() throws SecurityException;
}
