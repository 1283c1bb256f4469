package com.sap.engine.lib.security.http;

import com.sap.engine.lib.security.CookiePrincipal;

/**
 * This interface is implemented by the credentials
 * classes used for authentication.
 */
public interface Credentials 
{
  /**
   * Asigns one Cookie principal to the credentials.
   * Any instance of the <code>Credentials</code> inetrface 
   * can contain only one Cookie principal.
   */
  void setCookiePrincipal(CookiePrincipal cookie);

  /**
   * Returns the Cookie principal from the credentails.
   */
  CookiePrincipal getCookiePrincipal();
  
}
