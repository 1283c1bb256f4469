package com.sap.engine.lib.security.http;

import java.util.Enumeration;

/**
 * Gives access to the security attributes of an HTTP
 * security session.
 */
public interface HttpSecureSession {
  
  /**
   * Final value used to ask server resource j_security_check.
   */  
  public static final String SECURITY_VALUE_J_SECURITY_CHECK = "j_security_check";
  /**
   * Name of the attribute marking a successful verification of the user.
   */
  public static final String SECURITY_VALUE_J_AUTH_PASSED = "j_auth_passed";
  /**
   * Name of the attribute holding the request parameters.
   */
  public static final String SECURITY_VALUE_J_REQUEST_PARAMETERS = "j_request_parameters";
  
   /**
    * Returns the value of the security attribute with the specified name. The
    * value If there is no attribute with such name, this method returns <code>null</code>.
    * @param name  the name of the security attribute
    * @return the security attribute object
    */
   Object getSecurityAttribute( String name );
   
   /**
    * Returns the names of security attributes for this security session.
    * @return the names of security attributes for this security session.
    */
   Enumeration getSecurityAttributeNames();
   
   /**
    * Removes the value of the security attribute with the specified name. When 
    * called, this method will remove the object bound to the name. If there is 
    * no attribute with such name, this method will do nothing.
    * @param name the name of the security object to remove from this security session.
    * @return Object that was removed
    */
   Object removeSecurityAttribute( String name );

   /**
    * Binds an object to this security session using the name specified. If an
    * object of the same name is already bound to the session, the object is
    * replaced.
    * @param name the name to which the data object will be bound
    * @param value the data object to be stored
    */
   void setSecurityAttribute( String name, Object value );

   /**
    * Assigns current SecurityContext object to some client. 
    * This object should handle  principals, credentails, etc. required to 
    * support user session. The object associated with this method, is also associated
    * with the internal SecuritySession object, what makes the assigning
    * do not require extra arguments. 
    * @throws SecurityException in case that there is no SecurityContext associated 
    * with the current thread. 
    */
   void assignSecuritySession() throws SecurityException;
   
   /**
    * Assigns some object as SecurityContext object. 
    * This object should handle  principals, credentails, etc. required to 
    * support user session. The object associated with this method is also associated
    * with the internal SecuritySession object, what makes the assigning
    * do not require extra arguments. 
    * @param SecurityContext  the object which can be counted as SecurityContext object. 
    * @throws SecurityException in case that there is no SecurityContext object passed. 
    */
   void assignSecuritySession( Object SecurityContext ) throws SecurityException;

}
