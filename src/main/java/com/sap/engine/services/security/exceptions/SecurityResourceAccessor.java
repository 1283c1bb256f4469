package com.sap.engine.services.security.exceptions;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * The security service's log category and trace location, which its login modules, session pool
 * and logon logger write to.
 */
public class SecurityResourceAccessor extends ResourceAccessor {

  static final long serialVersionUID = 1L;

  private static final String BUNDLE_NAME = "com.sap.engine.services.security.exceptions.SecurityResourceBundle";

  public static final Category category = Category.SYS_SECURITY;

  public static final Location location = Location.getLocation("com.sap.engine.services.security");

  public SecurityResourceAccessor() {
    super(BUNDLE_NAME);
  }
}
