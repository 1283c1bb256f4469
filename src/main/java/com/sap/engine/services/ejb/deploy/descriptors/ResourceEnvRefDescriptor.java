/*
 * Joins a standard resource-env-ref entry with its optional engine-specific counterpart, taking
 * type and name from the first and the JNDI name from the second.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.lib.descriptors.j2ee.ResourceEnvRefType;

public class ResourceEnvRefDescriptor {
    
  private ResourceEnvRefType resourceEnvRef;
  private com.sap.engine.lib.descriptors.ejbj2eeengine.ResourceEnvRefType j2eeResourceEnvRef;
    
  protected ResourceEnvRefDescriptor(ResourceEnvRefType resourceEnvRef, 
                                     com.sap.engine.lib.descriptors.ejbj2eeengine.ResourceEnvRefType j2eeResourceEnvRef) {
    this.resourceEnvRef = resourceEnvRef;
    this.j2eeResourceEnvRef = j2eeResourceEnvRef;
  }
    
  public String getType() {
    return resourceEnvRef.getResourceEnvRefType().get_value();
  }
    
  public String getJndiName() {
    // Null when no engine-specific entry was supplied; getType and getName instead need the
    // standard entry and its child elements present.
    if (j2eeResourceEnvRef != null) {
      return j2eeResourceEnvRef.getJndiName();
    } else {
      return null;
    }
  }    
    
  public String getName() {
    return resourceEnvRef.getResourceEnvRefName().get_value();
  }
    
}
