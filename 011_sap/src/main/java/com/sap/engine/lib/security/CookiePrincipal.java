package com.sap.engine.lib.security;

import java.io.Serializable;

public interface CookiePrincipal extends java.security.Principal, Serializable {

  /**
   * Shared constant of the interface, also the cookie name this principal stands for.
   */
  public static final String name = "MYSAPSSO2";

  /**
   * This method returns the name of the CookiePrincipal 
   */
  public String getName();

  /**
   * This method returns the value of the CookiePrincipal 
   */
  public String getValue();

  
}
