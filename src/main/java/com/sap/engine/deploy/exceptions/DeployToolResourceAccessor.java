package com.sap.engine.deploy.exceptions;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Resource accessor for deploy tools
 */
public class DeployToolResourceAccessor extends ResourceAccessor {
  private static final String BUNDLE_NAME = "com.sap.engine.deploy.ToolBundle";

  /** Singleton instance of the DeployToolResourceAccessor */
  private static ResourceAccessor resourceAccessor = null;
  
  /**
   * Location object used for logging by this class.
   */
  public static Location location = null;   
  
  /**
   * Category object used for logging by this class.
   */    
  public static Category category = null;  
    
  /**
   * This constructor instantiates the ResourceAccessor
   */
  private DeployToolResourceAccessor() {
    super(BUNDLE_NAME);
  }
  
  /**
   * Must be called before any ToolDeploymentException is built; those constructors read all three
   * fields. A second call replaces them.
   */
  public static void init(Category _category, Location _location) {
    category = _category;
    location = _location;
    // The accessor is created here, not in a static initializer, so getResourceAccessor returns
    // null until init has run once.
    resourceAccessor = new DeployToolResourceAccessor();
  }

  /** 
   * Returns a singleton instance of the server resource accessor
   * @return Resource Accessor
   */
  public static ResourceAccessor getResourceAccessor() {
    return resourceAccessor;
  }
}
