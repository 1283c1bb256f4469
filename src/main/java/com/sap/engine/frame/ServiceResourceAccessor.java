/*
 * Eager singleton resource accessor bound to the ServiceResourceBundle bundle name; its private
 * constructor leaves getInstance as the only way to reach the shared instance.
 */
package com.sap.engine.frame;

import com.sap.localization.ResourceAccessor;

public class ServiceResourceAccessor extends ResourceAccessor {
  static final long serialVersionUID = -5496993443136635262L;
  private static final String BUNDLE_NAME = "com.sap.engine.frame.ServiceResourceBundle";
  private static final ServiceResourceAccessor instance = new ServiceResourceAccessor();

  private ServiceResourceAccessor() {
    super(BUNDLE_NAME);
  }

  public static ServiceResourceAccessor getInstance() {
    return instance;
  }
}
