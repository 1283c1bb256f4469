package com.sap.engine.system;

import javax.security.auth.Subject;

/**
 * Opens and closes security sessions for subjects.
 */

public interface SystemSecurityReference {

  /**
   * The returned session is passed back to logout() unchanged.
   */
  public Object login(Subject subject);

  public void logout(Object session);

}
