package com.sap.engine.interfaces.sca.runtime;

import com.sap.engine.interfaces.sca.wire.Message;
import com.sap.engine.interfaces.sca.wire.Result;

/**
 * Root interface that is extends (for example) by ServiceInstance
 * and ImplementationInstance to receive sync/async invocations.
 * 
 * 
 */
public interface SCAProxy {
	
	/**
	 * Accept an incoming Message invocation.
	 * 
	 * @param message
	 *            the dynamic proxy message invocation
	 * @return the result of the method invocation (or null)
	 */
	public Result accept(Message message);

}
