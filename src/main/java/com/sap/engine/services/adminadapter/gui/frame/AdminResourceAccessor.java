package com.sap.engine.services.adminadapter.gui.frame;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * The log category and trace location of the admin adapter service, set by its frame at start.
 */
public class AdminResourceAccessor {

  public static Category category = null;
  public static Location location = null;

  /**
   * Called by the service's start before anything is logged.
   */
  public static void init(Category _category, Location _location) {
    category = _category;
    location = _location;
  }
}
