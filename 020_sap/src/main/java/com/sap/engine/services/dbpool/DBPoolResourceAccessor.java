package com.sap.engine.services.dbpool;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * This class is storage place for some constant values.
 */
public class DBPoolResourceAccessor extends ResourceAccessor {

  /**
   * Name of location in JTrace where all exceptions/errors/information messages are written
   */
  public final static String LOCATION_PATH = "com.sap.engine.services.dbpool";
  /**
   * Name of bundle where all localized messages are stored
   */
  private final static String BUNDLE_NAME = "com.sap.engine.services.dbpool.DBPoolResourceBundle";

  /**
   * Constant to simplify access to the {@link ResourceAccessor}
   */
  private static final ResourceAccessor RESOURCE_ACCESSOR = new DBPoolResourceAccessor();

  /**
   * SERVER category for master log where all info/errors are written
   */
  public static final Category category = Category.SYS_SERVER;

  /**
   * JTrace location of the DBPool service
   */
  public static final Location location = Location.getLocation(LOCATION_PATH);

  /**
   * Initialize the ResourceAccessor
   */
  public DBPoolResourceAccessor() {
    // Messages are looked up in BUNDLE_NAME.
    super(BUNDLE_NAME);
  }

  /**
   * This method should be used to retrieve fast accessor to functionality for retrieving of localized messages.
   *
   * To retrieve the messages from DBPool messages properties use code like this:
   *
   *  DBPoolResourceAccessor.getResourceAccessor().getMessage("dbpool_0000").toString();
   *
   * @return {@link ResourceAccessor}
   */
  public static synchronized ResourceAccessor getResourceAccessor() {
    return RESOURCE_ACCESSOR;
  }
}
