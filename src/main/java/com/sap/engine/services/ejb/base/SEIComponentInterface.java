package com.sap.engine.services.ejb.base;

/**
 * A local interface used to dispatch service endpoint calls by method name and parameter types.
 */
public interface SEIComponentInterface extends LocalComponentInterface {
	/**
	 * Invokes a service endpoint method.
	 * @param mName - method name
	 * @param params - parameter types
	 * @param args - method arguments
	 * @return return value of the method
	 * @throws Throwable - an exception thrown by the method
	 */
	public Object invoke(String mName, Class[] params, Object[] args) throws Throwable;
}
