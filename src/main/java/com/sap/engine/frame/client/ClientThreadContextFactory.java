package com.sap.engine.frame.client;

import com.sap.engine.frame.core.thread.ClientThreadContext;

/**
 * The <code>ClientThreadContextFactory</code> interface is a helper interface
 * to control the creation of a <code>ClientThreadContext</code> <br/> for
 * every client interaction component.<br>
 * 
 */
public interface ClientThreadContextFactory {

	/**
	 * Returns a client thread context obejct on every invocation and for every
	 * client interaction component.
	 * 
	 * @return the client thread context.
	 */
	public ClientThreadContext getThreadContext();
}
