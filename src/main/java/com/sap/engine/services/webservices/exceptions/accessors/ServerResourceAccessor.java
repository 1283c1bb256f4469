package com.sap.engine.services.webservices.exceptions.accessors;

import com.sap.localization.ResourceAccessor;

/**
 * The resource accessor of the messages of the web services server; exceptions get it through
 * getResourceAccessor.
 */
public class ServerResourceAccessor extends ResourceAccessor {

  private static final String BUNDLE_NAME = "com.sap.engine.services.webservices.exceptions.accessors.ServerBundle";
  private static ResourceAccessor resourceAccessor = null;

  public ServerResourceAccessor() {
    super(BUNDLE_NAME);
  }

  /**
   * The one accessor, made at the first call.
   */
  public static synchronized ResourceAccessor getResourceAccessor() {
    if (resourceAccessor == null) {
      resourceAccessor = new ServerResourceAccessor();
    }
    return resourceAccessor;
  }
}
