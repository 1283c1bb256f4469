package com.sap.engine.services.ts.exceptions;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Accessor of the transaction service's message texts, with the category and location its
 * exceptions are logged to.
 */
public class TSResourceAccessor extends ResourceAccessor {

  private static final long serialVersionUID = 1L;

  private static final String BUNDLE_NAME = "com.sap.engine.services.ts.exceptions.TSResourceBundle";

  private static ResourceAccessor resourceAccessor = new TSResourceAccessor();

  public final static Location location = Location.getLocation("com.sap.engine.services.ts");

  public final static Category category = Category.SYS_SERVER;

  public TSResourceAccessor() {
    super(BUNDLE_NAME);
  }

  public static ResourceAccessor getResourceAccessor() {
    return resourceAccessor;
  }
}
