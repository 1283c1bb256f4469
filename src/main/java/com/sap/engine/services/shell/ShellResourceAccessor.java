package com.sap.engine.services.shell;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Resource accessor of the shell service's messages, with the category and location its
 * exceptions and classes log to; the service's frame calls init at start.
 */
public class ShellResourceAccessor extends ResourceAccessor {
  private static final String BUNDLE_NAME = "com.sap.engine.services.shell.ShellResourceBundle";
  private static ResourceAccessor resourceAccessor = null;

  public static Category category = null;
  public static Location location = null;

  public ShellResourceAccessor() {
    super(BUNDLE_NAME);
  }

  public static void init(Category _category, Location _location) {
    category = _category;
    location = _location;
    resourceAccessor = new ShellResourceAccessor();
  }

  public synchronized static ResourceAccessor getResourceAccessor() {
    return resourceAccessor;
  }
}
