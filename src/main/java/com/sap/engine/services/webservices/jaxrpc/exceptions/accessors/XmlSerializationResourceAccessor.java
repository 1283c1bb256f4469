package com.sap.engine.services.webservices.jaxrpc.exceptions.accessors;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Exceptions get their bundle through getResourceAccessor rather than by constructing this class
 * themselves.
 */
public class XmlSerializationResourceAccessor extends ResourceAccessor {
  private static String BUNDLE_NAME = "com.sap.engine.services.webservices.jaxrpc.exceptions.accessors.SerializationBundle";
  private static ResourceAccessor resourceAccessor = null;

  public static Category category;
  public static Location  location;
  
  /**
   * Constructor.
   */
  public XmlSerializationResourceAccessor() {                                               
    super(BUNDLE_NAME);
  }

  /**
   * Returns the current Resource Accessor. If it is not created yet a new one is 
   * created in a thread-safe way, else the created one is returned.
   * 
   * @return ResourceAccessor The current Resource Accessor.
   */   
  public static synchronized ResourceAccessor getResourceAccessor() {
    // The method is synchronized, so concurrent first callers cannot each create an accessor;
    // every caller receives the same instance.
    if (resourceAccessor == null) {
      resourceAccessor = new XmlSerializationResourceAccessor();
    }
    return resourceAccessor;
  }
}
