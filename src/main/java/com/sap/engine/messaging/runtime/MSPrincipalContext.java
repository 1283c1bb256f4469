package com.sap.engine.messaging.runtime;

/**
 * The principal under which a message is processed, as restored by
 * {@link MSSecurityContext#restorePrincipal}. The consumer logs it out when
 * the processing is done.
 */
public interface MSPrincipalContext {

	/**
	 * @return whether a login took place when the principal was restored.
	 */
	public boolean loginPerformed();

	/**
	 * Logs out the principal if a login took place.
	 */
	public void logout();
}
