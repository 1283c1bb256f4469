package com.sap.engine.services.rmi_p4.exception;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Log category and trace location of the P4 service, set by the service frame at its start.
 */
public class P4ResourceAccessor extends ResourceAccessor {

  static final long serialVersionUID = 1L;

  public static String CATEGORY = "/System/Server";
  private static final String BUNDLE_NAME = "com.sap.engine.services.rmi_p4.P4ResourceBundle";

  public static Category category = null;
  public static Location location = null;

  public P4ResourceAccessor() {
    super(BUNDLE_NAME);
  }

  public void init(Category category, Location location) {
    P4ResourceAccessor.category = category;
    P4ResourceAccessor.location = location;
  }

}
