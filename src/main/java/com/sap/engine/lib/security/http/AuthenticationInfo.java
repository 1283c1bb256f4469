package com.sap.engine.lib.security.http;

import com.sap.engine.lib.security.CookiePrincipal;

/**
 * This interface specifies methods for setting and getting 
 * information for authenticated application. Such information
 * should be send from the authenticated server to the client
 * with the HTTP header Authentication-Info. 
 */
public interface AuthenticationInfo 
{
  
  /**
   * Asigns one Cookie principal to this authentication information.
   * Any instance of the <code>AuthenticationInfo</code> inetrface 
   * can contain only one Cookie principal
   */
  void setCookiePrincipal(CookiePrincipal cookie);

  /**
   * Returns the Cookie principal which was uased for authentication.
   */
  CookiePrincipal getCookiePrincipal();

  /**
   * Returns the formatted authentication information.
   */
  String toString();

}
