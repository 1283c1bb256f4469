package com.sap.engine.services.applocking.exception;

import com.sap.localization.ResourceAccessor;

/**
 * The resource accessor for the applocking.
 */
public class AppLockingResourceAccessor extends ResourceAccessor {

	private static final String BUNDLE_NAME = "com.sap.engine.services.applocking.exception.AppLockingResourceBundle";

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final AppLockingResourceAccessor instance = new AppLockingResourceAccessor();

	/**
	 * Calls the constructor of the super class with the name of the resource bundle as parameter.
	 */
  private AppLockingResourceAccessor() {
    // Messages for all applocking exceptions are looked up in this bundle.
    super(BUNDLE_NAME);
  }

  /**
   * Returns the instance of this class.
   * 
   * @return the instance of this class
   */
  public static AppLockingResourceAccessor getInstance() {
    return instance;
  }

}
