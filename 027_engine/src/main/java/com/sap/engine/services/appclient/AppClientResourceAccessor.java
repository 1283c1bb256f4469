/*
 * Supplies one lazily created accessor for the app client resource bundle, plus static logging
 * category and location that stay null until init sets them. The getMessage overloads build their
 * text from the message id and, when one is given, an exception message.
 */
package com.sap.engine.services.appclient;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class AppClientResourceAccessor extends ResourceAccessor {

  public static String CATEGORY = "/System/Server";

  public static String LOCATION_PATH = "com.sap.engine.services.appclient";
  
  private static String BUNDLE_NAME = "com.sap.engine.services.appclient.AppClientResourceBundle";

  private static AppClientResourceAccessor resourceAccessor = null;
  
  public static Category category = null;
  public static Location location = null;
  
  public AppClientResourceAccessor() {
    super(BUNDLE_NAME);
  }

  /**
   * Synchronized so that concurrent first calls still create and share a single instance.
   */
  public synchronized static AppClientResourceAccessor getResourceAccessor() {
    if (resourceAccessor == null) {
      resourceAccessor = new AppClientResourceAccessor();
    }
    return resourceAccessor;
  }
  
  /**
   * Writes static fields from an instance method, so any caller replaces the logging targets for
   * every user.
   */
  public void init(Category category, Location location) {
    AppClientResourceAccessor.category = category;
    AppClientResourceAccessor.location = location;
  }
 
  // Messages are not looked up in the bundle; the id itself is returned.
  public String getMessage(String messageId) {
    return messageId;
  }
  
  /**
   * Example: "E1" with "boom" yields "E1 Nested exception is: ", a newline, then "boom".
   */
  public String getMessage(String messageId, String exceptionMessage){
    return messageId + " Nested exception is: \n" + exceptionMessage;    
  }

  // Parameters are ignored.
  public String getMessage(String messageId, String[] parameters) {
    return messageId;
  }

  /**
   * Parameters are ignored here as well; the output matches the two-argument form.
   */
  public String getMessage(String messageId, String[] parameters, String exceptionMessage) {
    return messageId + " Nested exception is: \n" + exceptionMessage;
  }
  
  
}
