package com.sap.engine.lib.security;

import java.security.Principal;

/**
 * The security context object of a thread ("security"): the principal it runs as.
 */
public interface SecurityContext {
  public Principal getPrincipal();
}
