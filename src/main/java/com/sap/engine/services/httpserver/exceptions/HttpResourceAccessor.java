package com.sap.engine.services.httpserver.exceptions;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * The texts of the HTTP provider's exceptions, with the log category and trace location they are
 * logged to; set up by init at the service's start.
 */
public class HttpResourceAccessor extends ResourceAccessor {

  private static final String BUNDLE_NAME = "com.sap.engine.services.httpserver.exceptions.HttpResourceBundle";
  private static HttpResourceAccessor resourceAccessor = null;

  protected static Category category = null;
  protected static Location location = null;

  public HttpResourceAccessor() {
    super(BUNDLE_NAME);
  }

  /**
   * Sets the category and location and makes the accessor; called once at start.
   */
  public static void init(Category _category, Location _location) {
    category = _category;
    location = _location;
    resourceAccessor = new HttpResourceAccessor();
  }

  /**
   * The accessor, or null until init has run.
   */
  public synchronized static HttpResourceAccessor getResourceAccessor() {
    return resourceAccessor;
  }
}
