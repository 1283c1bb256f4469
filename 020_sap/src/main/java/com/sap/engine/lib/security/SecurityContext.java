package com.sap.engine.lib.security;

import java.security.Principal;

/**
 * The security context of a thread, as its thread context holds it under the security context object's
 * id: the principal the thread runs as.
 */
public interface SecurityContext {

  public Principal getPrincipal();
}
