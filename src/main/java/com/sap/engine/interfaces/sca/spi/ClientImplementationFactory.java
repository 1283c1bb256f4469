package com.sap.engine.interfaces.sca.spi;

import commonj.sdo.helper.HelperContext;

/**
 * ClientImplementationFactory is a special form of
 * {@link ComponentImplementationFactory} which does not provide
 * {@link ImplementationInstances}. Instead the returned ImplementationInstances
 * are to be used as client reference for AgentImplementations. Note that these
 * reference instances will never be injected to the Component, since it does
 * not make sens to use a client reference with a client implementation.
 * 
 * 
 */
public interface ClientImplementationFactory extends ComponentImplementationFactory {

	/**
	 * The ClientImplementationFactory will need to do a lot of SDO stuff. To be
	 * in line with the container setting and to prevent nutty classloader
	 * exceptions it is very important that this factory uses the same
	 * HelperContext as the container.
	 * 
	 * @param helperContext HelperContext to be used for all SDO related processing
	 */
	void setHelperContext(HelperContext helperContext);
}
