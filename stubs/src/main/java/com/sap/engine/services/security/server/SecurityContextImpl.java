/*
 * Stand-in for the root security context of the security service (a sign-in service, not
 * rebuilt): the security context that the service provides, as the security service stand-in
 * registers it ("security"); null while no security service runs.
 */
package com.sap.engine.services.security.server;

import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.services.security.SecurityServerFrame;

public class SecurityContextImpl {

  public static SecurityContext getRoot() {
    return SecurityServerFrame.getSecurityContext();
  }
}
