/*
 * Gives the locking exceptions one shared accessor for the locking resource bundle, created once
 * when the class loads and reached through getInstance.
 */
package com.sap.engine.frame.core.locking;

import com.sap.localization.ResourceAccessor;

/**
 * ResourceAccessor of the locking
 */ 
public class LockingResourceAccessor extends ResourceAccessor {

  private static final String BUNDLE_NAME =
      "com.sap.engine.frame.core.locking.LockingResourceBundle";

  private static final LockingResourceAccessor instance =
      new LockingResourceAccessor();

  /**
   * Private, so the static instance is the only one the class creates.
   */
  private LockingResourceAccessor() {
    super(BUNDLE_NAME);
  }

  public static LockingResourceAccessor getInstance() {
    return instance;
  }
}
