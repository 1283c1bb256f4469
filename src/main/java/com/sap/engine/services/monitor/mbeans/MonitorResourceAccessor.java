/*
 * Supplies one lazily created, shared resource accessor for the monitor message bundle, which can
 * be dropped and rebuilt on the next request.
 */
package com.sap.engine.services.monitor.mbeans;

import com.sap.localization.ResourceAccessor;

/**
 * Get resource bundle
 * 
 */
public class MonitorResourceAccessor extends ResourceAccessor {
  private static final String BUNDLE_NAME = "com.sap.engine.services.monitor.mbeans.MonitorResourceBundle";
  private static ResourceAccessor resAccessor = null;

  public MonitorResourceAccessor() {
    super(BUNDLE_NAME);
  }

  public static synchronized ResourceAccessor getResourceAccessor(){
    if (resAccessor == null) {
      resAccessor = new MonitorResourceAccessor();
    }
    return resAccessor;
  }
  
  /**
   * After this, the next getResourceAccessor call builds a fresh accessor for the same bundle.
   */
  public static void clearResourceAccessor(){
    resAccessor = null;
  }
  
}
