/*
 * Chooses the provider for a bean. When security checks are disabled it builds the variant that
 * reports every method unchecked and none excluded; otherwise it builds the standard one backed by
 * the jar's permissions holder. Both constructors can throw JACCException during run-as setup.
 */
package com.sap.engine.services.ejb3.jacc;

import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.services.ejb3.model.Bean;

class ContainerJ2EESecurityProviderFactory {
  
  final static ContainerJ2EESecurityProvider getContainerJ2EESecurityProvider(
    SecurityContext _rootSecurityContext, Bean bean, ClassLoader _loader, JarPermissionsHolder jarPermissionsHolder, boolean disabledSecurityChecks) throws JACCException {

    ContainerJ2EESecurityProvider result = null;
    if (disabledSecurityChecks) {
      result = new ContainerJ2EESecurityProviderDisabledSecurityChecksImpl(_rootSecurityContext, bean, _loader);
    } else {
      result = new ContainerJ2EESecurityProviderStandardImpl(_rootSecurityContext, bean, _loader, jarPermissionsHolder);
    }

    return result;
   
  }

}
