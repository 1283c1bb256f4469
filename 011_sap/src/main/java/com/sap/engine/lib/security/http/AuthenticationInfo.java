package com.sap.engine.lib.security.http;

import com.sap.engine.lib.security.CookiePrincipal;

/**
 * This class is used to handle HTTP Authentication info
 */
public interface AuthenticationInfo {

  /**
   * Sets the cookie principal of the AuthenticationInfo
   * @param cookie
   */
  public void setCookiePrincipal(CookiePrincipal cookie);

  /**
   * Returns the cookie principal wraped in that AuthenticationInfo.
   */
  public CookiePrincipal getCookiePrincipal();

  /**
   * Returns the Authentication Info as a header compliant string
   */
  public String toString();
}
