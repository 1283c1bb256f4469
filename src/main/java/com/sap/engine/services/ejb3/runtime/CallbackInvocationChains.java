/*
 * Looks up the InvocationChain that belongs to one lifecycle CallbackType.
 */
package com.sap.engine.services.ejb3.runtime;

public interface CallbackInvocationChains {
	
	public InvocationChain getChain(CallbackType type);

}
