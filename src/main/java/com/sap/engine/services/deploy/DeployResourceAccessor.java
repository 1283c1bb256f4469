package com.sap.engine.services.deploy;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Accessor of the deploy service's texts (DeployResourceBundle), with the category and location
 * that the deploy service logs and traces to.
 */
public class DeployResourceAccessor extends ResourceAccessor {

  static final long serialVersionUID = 1L;

  private static final String BUNDLE_NAME = "com.sap.engine.services.deploy.DeployResourceBundle";

  private static final ResourceAccessor resourceAccessor = new DeployResourceAccessor();

  public static final Category category = Category.SYS_SERVER;

  public static final Location location = Location.getLocation("com.sap.engine.services.deploy");

  private DeployResourceAccessor() {
    super(BUNDLE_NAME);
  }

  public static ResourceAccessor getResourceAccessor() {
    return resourceAccessor;
  }
}
