/*
 * Supplies one shared resource accessor bound to the connector's resource bundle. It also provides
 * the logging location and the system category that connector code such as ConnectorServiceFrame
 * uses for log messages.
 */
package com.sap.engine.services.connector;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Provides ConnectorResourceBundle.properties resource accessor
 */
public class ConnectorResourceAccessor extends ResourceAccessor
{
  public static String TX_RECOVERY_ROOT_LOC = "com.sap.engine.services.ts.recovery"; 
  public static String LOCATION_PATH        = "com.sap.engine.services.connector";

  private static String BUNDLE_NAME = "com.sap.engine.services.connector.ConnectorResourceBundle";

  /**
   * Created once when the class loads and returned by getResourceAccessor; the constructor stays
   * public, so further instances can still be made.
   */
  private static ResourceAccessor resourceAccessor = new ConnectorResourceAccessor();

  public final static Location location = Location.getLocation(LOCATION_PATH);

  public final static Category category = Category.SYS_SERVER;

  /**
   * Constructor
   */
  public ConnectorResourceAccessor()
  {
    super(BUNDLE_NAME);
  }

  /**
   * @return resource accessor
   */
  public static ResourceAccessor getResourceAccessor()
  {
    return resourceAccessor;
  }
}
