package com.sap.engine.services.webservices.espbase.configuration.exceptions;

/**
 * The resource accessor of the messages of the configuration marshallers; its bundle is named by
 * this class's fully qualified name.
 */
public class ResourceAccessor extends com.sap.localization.ResourceAccessor {

  private static final String BUNDLE_NAME = "com.sap.engine.services.webservices.espbase.configuration.exceptions.ResourceAccessor";
  private static com.sap.localization.ResourceAccessor resourceAccessor = null;

  public ResourceAccessor() {
    super(BUNDLE_NAME);
  }

  /**
   * The one accessor, made at the first call.
   */
  public static synchronized com.sap.localization.ResourceAccessor getResourceAccessor() {
    if (resourceAccessor == null) {
      resourceAccessor = new ResourceAccessor();
    }
    return resourceAccessor;
  }
}
