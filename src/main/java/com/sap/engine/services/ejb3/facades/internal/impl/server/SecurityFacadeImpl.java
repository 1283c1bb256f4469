/*
 * Supplies bean security on the server by delegating to engine services. The container security
 * provider comes from the SecurityRuntimeManager registered as a provided interface of the EJB
 * service, and the current principal comes from JACCSecurityManager. No state is kept between
 * calls.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.server;

import com.sap.engine.services.ejb3.facades.internal.SecurityFacade;
import com.sap.engine.services.ejb3.jacc.ContainerJ2EESecurityProvider;
import com.sap.engine.services.ejb3.jacc.JACCException;
import com.sap.engine.services.ejb3.jacc.JACCSecurityManager;
import com.sap.engine.services.ejb3.jacc.SecurityRuntimeManager;
import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import java.security.Principal;

/**
 * 
 * Server-specific implementation of the <code>SecurityFacade</code>. See {@link SecurityFacade} for more details about this class.
 * 
 */
public class SecurityFacadeImpl implements SecurityFacade {

  /**
   * {@inheritDoc}
   */
  public ContainerJ2EESecurityProvider getSecurityProvider(Bean bean, ClassLoader containerCL, boolean disabledSecurityChecks) throws JACCException {
    // Looked up on each call rather than cached, so the manager registered at that moment is used.
    SecurityRuntimeManager srm = ServiceFrame.getService().getProvidedInterface(SecurityRuntimeManager.class);

    return srm.getContainerJ2EESecurityProvider(bean, containerCL, false);
  }

  /**
   * {@inheritDoc}
   */
  public Principal getCurrentPrincipal() {
    return JACCSecurityManager.getCurrentPrincipal();
  }
}
