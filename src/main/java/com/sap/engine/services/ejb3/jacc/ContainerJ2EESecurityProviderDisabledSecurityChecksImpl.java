package com.sap.engine.services.ejb3.jacc;

import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.services.ejb3.model.Bean;

import java.lang.reflect.Method;

/**
 * Variant used when security checks are disabled: every method is reported unchecked and nothing
 * is excluded, while run-as handling from the base class stays in force.
 */
class ContainerJ2EESecurityProviderDisabledSecurityChecksImpl extends ContainerJ2EESecurityProviderBaseImpl {

  protected ContainerJ2EESecurityProviderDisabledSecurityChecksImpl(
    SecurityContext _jarSecurityContext, Bean bean, ClassLoader _loader) throws JACCException {

    super(_jarSecurityContext, bean, _loader);
    
  }
  
  public void checkMethodPermission(Method methodObject, String interfaceImplementation) {
    // Disabled security checks no permission checks made.
    
  }
  
  public boolean isUnchecked(Method methodObject, String interfaceImplementation) {
    // All operations are invoked because all are unchecked
    
    return true;
    
  }
  
    public boolean isExcluded(Method methodObject, String interfaceImplementation) {
        // Nothing is excluded, because everything is unchecked
        return false;
    }
  

}
