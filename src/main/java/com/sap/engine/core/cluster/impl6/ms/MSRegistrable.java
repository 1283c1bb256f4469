package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;

/**
 * Defines the ability for an object to be registered as a notification or reply listener.
 */
interface MSRegistrable {

	public void registerAsListener(int listenerKey) throws ListenerAlreadyRegisteredException;

	public void registerAsErrorListener(int listenerKey);

}
