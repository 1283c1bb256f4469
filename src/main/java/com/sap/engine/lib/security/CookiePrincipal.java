/*
 * A principal that also exposes a value; the name constant is shared by every implementation.
 */
package com.sap.engine.lib.security;

import java.io.Serializable;

public interface CookiePrincipal extends java.security.Principal, Serializable {
  public static final String name = "MYSAPSSO2";
  public String getValue();
    public String getName();

}
