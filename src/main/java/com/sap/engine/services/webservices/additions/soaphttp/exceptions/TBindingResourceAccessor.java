package com.sap.engine.services.webservices.additions.soaphttp.exceptions;

import com.sap.localization.ResourceAccessor;

/**
 * The resource accessor of the messages of the SOAP HTTP transport bindings; their exceptions
 * get it through getResourceAccessor.
 */
public class TBindingResourceAccessor extends ResourceAccessor {

  private static final String BUNDLE_NAME = "com.sap.engine.services.webservices.additions.soaphttp.exceptions.TBindingBundle";
  private static ResourceAccessor resourceAccessor = null;

  public TBindingResourceAccessor() {
    super(BUNDLE_NAME);
  }

  /**
   * The one accessor, made at the first call.
   */
  public static synchronized ResourceAccessor getResourceAccessor() {
    if (resourceAccessor == null) {
      resourceAccessor = new TBindingResourceAccessor();
    }
    return resourceAccessor;
  }
}
