/*
 * Holds the username, password characters and optional cookie principal used for basic
 * authentication. Each setter stores the given reference and each getter returns it, with nothing
 * checked.
 */
package com.sap.engine.lib.security.http;

import com.sap.engine.lib.security.CookiePrincipal;

/**
 * This class implements basic credentials.
 */
public class BasicCredentials implements Credentials {

  private String username;
  /**
   * The caller's array is kept as is, so later changes to it show through getPassword.
   */
  private char[] password;
  private CookiePrincipal cookie;
  
  public void setUsername(String user)
  {
	  this.username = user;
  }
  
  public String getUsername()
  {
	  return this.username;
  }
  
  public void setPassword(char[] pw)
  {
	  this.password = pw;
  }
   
  public char[] getPassword()
  {
	  return this.password;
  }
  
  public void setCookiePrincipal(CookiePrincipal cookie)
  {
	  this.cookie = cookie;  
  }
   
   public CookiePrincipal getCookiePrincipal()
   {
  	  return this.cookie;
   }

}
