/*
 * Gives one shared, eagerly created accessor to this package's localized resource bundle.
 */
package com.sap.engine.admin.model.exception;

import com.sap.localization.ResourceAccessor;

public class ManagementModelResourceAccessor extends ResourceAccessor {

  /**
   * Resolves to com.sap.engine.admin.model.exception.ManagementModelResourceBundle.
   */
  private static final String BUNDLE_NAME = ManagementModelResourceAccessor.class.getPackage().getName() + '.' + "ManagementModelResourceBundle";
  /**
   * Must stay below BUNDLE_NAME because the constructor reads it. That name is computed rather
   * than constant, so reversing the two would pass null.
   */
  private static final ManagementModelResourceAccessor INSTANCE = new ManagementModelResourceAccessor();

  private ManagementModelResourceAccessor() {
    super(BUNDLE_NAME);
  }

  public static ManagementModelResourceAccessor getInstance() {
    return (INSTANCE);
  }
}
