package com.sap.engine.lib.security;

import javax.security.auth.Subject;

public abstract class SecurityContextAccessor {

  private static SecurityContextAccessor accessor = null;

  protected SecurityContextAccessor() {
    if (accessor == null) {
      accessor = this;
    }
  }

  /**
   * Returns information if the current security context (or thread) represents an
   * anonymous user.
   * @return true if the current security context represents an anonymous user
   */
  public abstract boolean isCurrentSecurityContextAnonymous();

  /**
   * Returns the subject of the currently logged on
   * security context.
   * @return the Subject
   */
  public abstract Subject getCurrentSubject();

  /**
   * Returns the subject of the last successful authenticated
   * security context.
   * @return the reference to the Subject
   */
  public abstract Subject getAuthenticatedSubject();

  public static SecurityContextAccessor getAccessor() {
    return accessor;
  }

}
