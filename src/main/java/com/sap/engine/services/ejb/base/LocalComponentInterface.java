package com.sap.engine.services.ejb.base;

/**
 * A component interface that has a local lifecycle and exposes its bean identity.
 */
public interface LocalComponentInterface extends ComponentInterface {
	
	/**
	 * Destroys this local component interface instance.
	 */
	public void ejb_destroy();
	
	public BeanIdentity ejb_getBeanIdentity();
}
