/*
 * Reads a resource-ref from the standard descriptor plus its optional engine-specific entry,
 * turning the res-auth and sharing-scope strings into the int constants declared here and taking
 * the resource link and transactional flag from the engine entry.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.lib.descriptors.ejbj2eeengine.NonTransactional;
import com.sap.engine.lib.descriptors.j2ee.ResourceRefType;

public class ResourceRefDescriptor {
	
  public static final int SERVLET_AUTHORIZATION     = 1;
  public static final int CONTAINER_AUTHORIZATION   = 2;
  public static final int APPLICATION_AUTHORIZATION = 3;

  public static final int RESOURCE_SHAREABLE        = 0;
  public static final int RESOURCE_UNSHAREABLE      = 1;
	
  private ResourceRefType resourceRef;
  private com.sap.engine.lib.descriptors.ejbj2eeengine.ResourceRefType j2eeResourceRef;
	
  protected ResourceRefDescriptor(ResourceRefType resourceRef, 
                                  com.sap.engine.lib.descriptors.ejbj2eeengine.ResourceRefType j2eeResourceRef) {
    this.resourceRef = resourceRef;
    this.j2eeResourceRef = j2eeResourceRef;
  }
	
  public String getResourceType() {
    return resourceRef.getResType().get_value();
  }
	
  public String getResourceLink() {
    // Null when no engine-specific entry was supplied.
    if (j2eeResourceRef != null) {
      return j2eeResourceRef.getResLink();
    } else {
      return null;
    }
  }    
	
  public String getResourceName() {
    return resourceRef.getResRefName().get_value();
  }
	
  /**
   * Case-sensitive mapping: "Application" gives 3 and "Container" gives 2; any other string throws
   * AssertionError carrying it.
   */
  public int getResourceAuthorization() {
    String authorization = resourceRef.getResAuth().get_value();
    if (authorization.equals("Application")) {
      return APPLICATION_AUTHORIZATION;
    } else if (authorization.equals("Container")) {
      return CONTAINER_AUTHORIZATION;
    } else {
      throw new AssertionError(authorization);
    }
  }
	
  /**
   * Transactional unless the engine entry carries a non-transactional element; with no engine
   * entry the reference counts as transactional.
   */
  public boolean isTransactional() {
    if (j2eeResourceRef != null) {
      NonTransactional nonTransactional = j2eeResourceRef.getNonTransactional();
      return !(nonTransactional != null);
    } else {
      return true;
    }
  }

  /**
   * A missing res-sharing-scope defaults to shareable (0); "Unshareable" gives 1, and any other
   * string throws AssertionError.
   */
  public int getResourceSharingScope() {
    if (resourceRef.getResSharingScope() == null) {
      return RESOURCE_SHAREABLE;
    }
    String sharingScope = resourceRef.getResSharingScope().get_value();
    if (sharingScope.equals("Shareable")) {
      return RESOURCE_SHAREABLE;
    } else if (sharingScope.equals("Unshareable")) {
      return RESOURCE_UNSHAREABLE;
    } else {
      throw new AssertionError(sharingScope);
    }
  }
	
}
