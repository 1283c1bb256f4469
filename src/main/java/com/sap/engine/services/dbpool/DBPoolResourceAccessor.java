/*
 * Supplies localized text and logging objects for the pool service. One shared accessor, bound to
 * the DBPool resource bundle, is created when the class loads and is handed out by
 * getResourceAccessor. Category and location serve tracing.
 */
package com.sap.engine.services.dbpool;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class DBPoolResourceAccessor extends ResourceAccessor {

  static final long serialVersionUID = -4495196387350540058L;

  public static final String LOCATION_PATH = "com.sap.engine.services.dbpool";
  
  // Name of the ResourceBundle
  private static final String BUNDLE_NAME = "com.sap.engine.services.dbpool.DBPoolResourceBundle";
  //Singleton ResourceAccessor
  private static final ResourceAccessor RESOURCE_ACCESSOR = new DBPoolResourceAccessor();
  // Category for tracing & logging
  public static final Category category = Category.SYS_SERVER;
  // Location for tracing & logging
  public static final Location location = Location.getLocation( LOCATION_PATH );

  public DBPoolResourceAccessor() {
    super( BUNDLE_NAME );
  }

  /**
   * Returns the instance created at class loading, so every caller shares it, although the public
   * constructor can still build separate ones.
   */
  public static synchronized ResourceAccessor getResourceAccessor() {
    return RESOURCE_ACCESSOR;
  }

}
