/*
 * Contract that supplies a bean's JACC-based security provider, built from the bean and a class
 * loader with a propagation flag, and the current principal.
 */
package com.sap.engine.services.ejb3.facades.internal;

import com.sap.engine.services.ejb3.jacc.ContainerJ2EESecurityProvider;
import com.sap.engine.services.ejb3.jacc.JACCException;
import com.sap.engine.services.ejb3.model.Bean;

import java.security.Principal;

/**
 * <p>
 * Security operations related facade interface
 * </p>
 */
public interface SecurityFacade {
	public ContainerJ2EESecurityProvider getSecurityProvider(Bean bean,
			ClassLoader loader, boolean propagatePrvInitSec)
			throws JACCException;

	public Principal getCurrentPrincipal();
}
