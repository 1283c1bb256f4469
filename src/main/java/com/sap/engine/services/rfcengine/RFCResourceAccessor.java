package com.sap.engine.services.rfcengine;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * The message bundle of the RFC engine service (keys rfc_NNNN, see RFCException) with the
 * category and location its exceptions log to.
 */
public class RFCResourceAccessor extends ResourceAccessor {

  static final long serialVersionUID = 1L;

  private static final String BUNDLE_NAME = "com.sap.engine.services.rfcengine.RFCResourceBundle";
  private static RFCResourceAccessor resourceAccessor = null;

  public static Category category = Category.SYS_SERVER;
  public static Location location = Location.getLocation("com.sap.engine.services.rfcengine");

  public RFCResourceAccessor() {
    super(BUNDLE_NAME);
  }

  /**
   * Sets the category and location of the service; called when the service starts.
   */
  public static void init(Category _category, Location _location) {
    category = _category;
    location = _location;
  }

  public synchronized static RFCResourceAccessor getResourceAccessor() {
    if (resourceAccessor == null) {
      resourceAccessor = new RFCResourceAccessor();
    }
    return resourceAccessor;
  }
}
