package com.sap.engine.services.deploy.container;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Accessor of the texts of the deploy containers' interface (ContainerResourceBundle), with the
 * category and location that its exceptions are logged to.
 */
public class ContainerResourceAccessor extends ResourceAccessor {

  static final long serialVersionUID = 1L;

  private static final String BUNDLE_NAME = "com.sap.engine.services.deploy.container.ContainerResourceBundle";

  private static final ResourceAccessor resourceAccessor = new ContainerResourceAccessor();

  public static final Category category = Category.SYS_SERVER;

  public static final Location location = Location.getLocation("com.sap.engine.services.deploy.container");

  private ContainerResourceAccessor() {
    super(BUNDLE_NAME);
  }

  public static ResourceAccessor getResourceAccessor() {
    return resourceAccessor;
  }
}
