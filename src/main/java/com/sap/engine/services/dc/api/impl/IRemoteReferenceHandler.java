package com.sap.engine.services.dc.api.impl;

import java.rmi.Remote;

/**
 * Keeps the remote references a processor of the deploy API obtains, so that the session can hand
 * them back to the object broker when it is closed.
 */
public interface IRemoteReferenceHandler {

	public void registerRemoteReference(Remote remote);

	public void releaseRemoteReferences();
}
