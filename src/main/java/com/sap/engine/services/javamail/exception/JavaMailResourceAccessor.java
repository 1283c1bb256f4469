package com.sap.engine.services.javamail.exception;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Locale-specific resource accessor for message strings
 * within this package.
 */
@SuppressWarnings({ "deprecation", "deprecation" })
public class JavaMailResourceAccessor extends ResourceAccessor {

  static private String BUNDLE_NAME = "com.sap.engine.services.javamail.exception.javamailResourceBundle";
 
  // Created on the first call to getResourceAccessor and reused afterwards, so every caller shares
  // one bundle instance.
  static private JavaMailResourceAccessor resourceAccessor = null;
  public static Category category = null;
  public static Location location = null;
 
  /**
   * Creates a ResourceAccessor for this package's resource bundle.
   */
  public JavaMailResourceAccessor() {
    super(BUNDLE_NAME);
  }

  // Sets the static category and location, so calling this on any instance changes the values seen
  // by all users of the class.
  public void init(Category c, Location l) {
    category = c;
    location = l;
  }

  /**
   * ResourceAccessor for this package.
   *
   * @return  std ResourceAccessor for this package - instantiates lazy at the first call
   */
  public static synchronized JavaMailResourceAccessor getResourceAccessor() {
  // The method is synchronized, so concurrent first calls still create only one instance.
  if (resourceAccessor == null) {
    resourceAccessor = new JavaMailResourceAccessor();
  }
  return resourceAccessor;
  }
}
