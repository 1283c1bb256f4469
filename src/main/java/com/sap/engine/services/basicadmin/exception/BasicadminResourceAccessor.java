/*
 * Gives one shared ResourceAccessor bound to the basicadmin exception resource bundle; the private
 * constructor makes getInstance the only way to reach it.
 */
package com.sap.engine.services.basicadmin.exception;

import com.sap.localization.ResourceAccessor;

public class BasicadminResourceAccessor extends ResourceAccessor 
{ 
  private static final String BUNDLE_NAME =
    "com.sap.engine.services.basicadmin.exception.BasicadminResourceBundle";

  private static final BasicadminResourceAccessor instance = 
    new BasicadminResourceAccessor();

  private BasicadminResourceAccessor()
  {
    super(BUNDLE_NAME);
  }

  public static BasicadminResourceAccessor getInstance()
  {
    return instance;
  }
}
