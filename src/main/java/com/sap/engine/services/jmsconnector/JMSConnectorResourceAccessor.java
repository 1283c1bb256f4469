/*
 * Provides this service's shared logging locations, the system server category, and one
 * localization accessor bound to the service's resource bundle name.
 */
package com.sap.engine.services.jmsconnector;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class JMSConnectorResourceAccessor extends ResourceAccessor {

  private static final String LOCATION_PATH = "com.sap.engine.services.jmsconnector";
  private static final String ITSAM_LOCATION_PATH = "com.sap.engine.services.jmsconnector.container.jmx";
  private static final String BUNDLE_NAME = "com.sap.engine.services.jmsconnector.JMSConnectorResourceBundle";
  
  /**
   * Created once at class load; getResourceAccessor always returns this same instance.
   */
  private static final ResourceAccessor resourceAccessor = new JMSConnectorResourceAccessor();
  
  public static final Location location = Location.getLocation(LOCATION_PATH);
  public static final Category category = Category.SYS_SERVER;
  public static final Location itsamLocation = Location.getLocation(ITSAM_LOCATION_PATH);

  public JMSConnectorResourceAccessor() {
    super(BUNDLE_NAME);
  }
  
  public static ResourceAccessor getResourceAccessor(){
    return resourceAccessor;  
  }
}
