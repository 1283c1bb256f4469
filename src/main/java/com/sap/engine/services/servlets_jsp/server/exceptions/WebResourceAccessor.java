/*
 * Lazily creates one shared ResourceAccessor over a fixed bundle, which the exception classes use
 * to format messages.
 */
package com.sap.engine.services.servlets_jsp.server.exceptions;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * This class is used for creation of singleton provider of localizable texts.
 *
 */
public class WebResourceAccessor extends ResourceAccessor{
	private static String BUNDLE_NAME = "com.sap.engine.services.servlets_jsp.server.exceptions.servlets_jspServiceBundle";
	private static WebResourceAccessor resourceAccessor = null;
  /**
   * Category and location for exception logging; both stay null until init is called.
   */
  public static Category category = null;
  public static Location location = null;
  
	public WebResourceAccessor(){
		super(BUNDLE_NAME);
	}
  
  /**
   * An instance method that writes static fields, so calling it on any instance changes the
   * settings for all exceptions.
   */
  public void init(Category category, Location location){
    WebResourceAccessor.category = category;
    WebResourceAccessor.location = location;
  }
	
	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
	public synchronized static WebResourceAccessor getResourceAccessor(){
		if(resourceAccessor == null) {
			resourceAccessor = new WebResourceAccessor();
		}
		return resourceAccessor;
	}
	
}
