/*
 * Static holder for the service's logging category and location, and for a single accessor of
 * localized messages from the named resource bundle.
 */
package com.sap.engine.services.ejb;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Class for localized messages.
 */
public class EJBResourceAccessor extends ResourceAccessor {

  private static final String BUNDLE_NAME = "com.sap.engine.services.ejb.EJBResourceBundle";

  private static ResourceAccessor resourceAccessor = null;
  
  public static Category category = null;
  public static Location location = null;

  private EJBResourceAccessor() {

    super(BUNDLE_NAME);
  }

  /**
   * Must run before getResourceAccessor or location are used, because until then both are null. A
   * second call replaces all three fields.
   */
  public static void init(Category _category, Location _location) {

    category = _category;
    location = _location;
    resourceAccessor = new EJBResourceAccessor();
  }

  public static ResourceAccessor getResourceAccessor() { 

    return resourceAccessor;
  }
}
