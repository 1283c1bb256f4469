/*
 * Supplies localized strings for the service's GUI and acts as its localization accessor.
 * getString reads from a bundle loaded once when the class initializes, while getResourceAccessor
 * builds one shared instance over the same bundle name.
 */
package com.sap.engine.services.dsr.res;

import com.sap.localization.ResourceAccessor;

import java.util.ResourceBundle;

public class DSRResourceAccessor extends ResourceAccessor {
  private static final String PACKAGE_NAME = "com.sap.engine.services.dsr";
  private static final String RESOURCE_BUNDLE_NAME =
    "com.sap.engine.services.dsr.res.DSRResourceBundle";
  private static final ResourceBundle BUNDLE = ResourceBundle.getBundle(
    RESOURCE_BUNDLE_NAME
  );

  private static DSRResourceAccessor me = null;

  private DSRResourceAccessor(String resourceBundleName) {
    super(resourceBundleName);
  }

  public static DSRResourceAccessor getResourceAccessor() {
    // The instance is created on the first call and returned unchanged on later calls.
    if (me == null) {
      me = new DSRResourceAccessor(RESOURCE_BUNDLE_NAME);
    }
    return me;
  }

  public static String getString(String name) {
    return BUNDLE.getString(name);
  }

  // --- ResourceAccessor interface implementation

  public String getLocationBase() {
    return PACKAGE_NAME;
  }

}
