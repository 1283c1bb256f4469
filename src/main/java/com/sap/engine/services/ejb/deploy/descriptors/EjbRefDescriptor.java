package com.sap.engine.services.ejb.deploy.descriptors;

import com.sap.engine.lib.descriptors.j2ee.EjbLinkType;
import com.sap.engine.lib.descriptors.j2ee.EjbRefType;

public class EjbRefDescriptor {
  private EjbRefType ejbRef;
  private com.sap.engine.lib.descriptors.ejbj2eeengine.EjbRefType j2eeEjbRef;
  
  /**
   * ejbRef must not be null, while j2eeEjbRef may be null when there is no engine-specific
   * binding.
   */
  protected EjbRefDescriptor(EjbRefType ejbRef, com.sap.engine.lib.descriptors.ejbj2eeengine.EjbRefType j2eeEjbRef) {
    this.ejbRef = ejbRef;
    this.j2eeEjbRef = j2eeEjbRef;
  }
  
  /**
   * Throws NullPointerException if the ejb-ref-name element is absent.
   */
  public String getReferenceName() {
    return ejbRef.getEjbRefName().get_value();  
  }
  
  /**
   * @return jndi name or null if there is no binding
   */  
  public String getReferenceJndiLink() {
    if (j2eeEjbRef != null) {
      return j2eeEjbRef.getJndiName(); 
    }
    else {
      return null;
    }
  }

  /**
   * @return ejb name or null if no ejb-link is specified for the current ejb-ref
   */
  public String getReferenceEjbLink() {
    EjbLinkType ejbLink = ejbRef.getEjbLink(); 
    if (ejbLink != null) {
      return ejbLink.get_value();
    }
    else {
      return null;
    } 
  }
  
  /**
   * @return home interface name
   */
  public String getHomeInterfaceName() {
    // These throw NullPointerException if the home or remote element is absent.
    return ejbRef.getHome().get_value();
  }  
  
  /**
   * @return remote interface name
   */  
  public String getRemoteInterfaceName() {
    return ejbRef.getRemote().get_value();
  }  

}
