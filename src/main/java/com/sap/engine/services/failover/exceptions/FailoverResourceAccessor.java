/*
 * Holds one shared resource accessor bound to the failover resource bundle, plus the logging
 * category and location. init must run first, because until then getResourceAccessor returns null.
 */
package com.sap.engine.services.failover.exceptions;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class FailoverResourceAccessor extends ResourceAccessor {
  private static final String BUNDLE_NAME = "com.sap.engine.services.failover.FailoverResourceBundle";
  private static ResourceAccessor resourceAccessor = null;

  protected static Category category = null;
  protected static Location location = null;


  public FailoverResourceAccessor() {
    super(BUNDLE_NAME);
  }

  //this method should be called at start time and should be initialized category, location and ResourceAccessor
  public static void init(Category _category, Location _location) {
    category = _category;
    location = _location;
    // Each call to init replaces the shared instance with a fresh accessor.
    resourceAccessor = new FailoverResourceAccessor();
  }

  public synchronized static ResourceAccessor getResourceAccessor() {
    return resourceAccessor;
  }

}
