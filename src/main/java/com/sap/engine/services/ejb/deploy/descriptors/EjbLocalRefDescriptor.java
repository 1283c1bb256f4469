/*
 * Wraps a standard local EJB reference entry and an optional engine-specific one, and answers
 * name, link and interface queries by reading values from them; only the JNDI link comes from the
 * engine-specific entry.
 */
package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.lib.descriptors.j2ee.EjbLinkType;
import com.sap.engine.lib.descriptors.j2ee.EjbLocalRefType;

public class EjbLocalRefDescriptor {
  private EjbLocalRefType ejbLocalRef;
  private com.sap.engine.lib.descriptors.ejbj2eeengine.EjbLocalRefType j2eeEjbLocalRef;
  
  protected EjbLocalRefDescriptor(EjbLocalRefType ejbLocalRef,
    com.sap.engine.lib.descriptors.ejbj2eeengine.EjbLocalRefType j2eeEjbLocalRef) {
      
    this.ejbLocalRef = ejbLocalRef;
    this.j2eeEjbLocalRef = j2eeEjbLocalRef;
  }
  
  public String getReferenceName() {
    return ejbLocalRef.getEjbRefName().get_value();  
  }
  
  /**
   * @see EjbRefDescriptor
   */  
  public String getReferenceJndiLink() {
    // The engine-specific entry may be absent, in which case there is no JNDI binding and null is
    // returned.
    if (j2eeEjbLocalRef != null) {
      return j2eeEjbLocalRef.getJndiName(); 
    }
    else {
      return null;
    }
  }

  public String getReferenceEjbLink() {
    EjbLinkType ejbLink = ejbLocalRef.getEjbLink(); 
    // The ejb-link element is optional, so a missing one gives null rather than a failure.
    if (ejbLink != null) {
      return ejbLink.get_value();
    }
    else {
      return null;
    } 
  }
  
  public String getLocalHomeInterfaceName() {
    return ejbLocalRef.getLocalHome().get_value();
  }  
  
  public String getLocalInterfaceName() {
    return ejbLocalRef.getLocal().get_value();
  }  

}
